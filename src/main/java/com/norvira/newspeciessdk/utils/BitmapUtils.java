package com.norvira.newspeciessdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norvira.newspeciessdk.global.GlobalApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存/读取: a path that is not absolute is a file name in the app's files directory.
 */

public class BitmapUtils {

    public interface OnSaveListener {
        void onSavedSuccess();

        void onSavedFailed();
    }

    /**
     * @return the decoded image, or null when there is no readable image at path
     */
    public static Bitmap loadBitmap(String path) {
        if (path == null) {
            return null;
        }
        File file = resolve(GlobalApplication.getContext(), path);
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /**
     * Writes bitmap as PNG to path, replacing the file, then tells listener the outcome.
     */
    public static void saveBitmap(Context context, String path, Bitmap bitmap, OnSaveListener listener) {
        File file = resolve(context, path);
        boolean saved;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtils2.error("BitmapUtils", "saveBitmap() " + file, e);
            saved = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    saved = false;
                }
            }
        }
        if (saved) {
            listener.onSavedSuccess();
        } else {
            listener.onSavedFailed();
        }
    }

    private static File resolve(Context context, String path) {
        File file = new File(path);
        return file.isAbsolute() ? file : new File(context.getFilesDir(), path);
    }
}
