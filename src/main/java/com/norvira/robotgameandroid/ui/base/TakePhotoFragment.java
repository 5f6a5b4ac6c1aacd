/*
 * Base for fragments that let the user pick an image from the gallery through TakePhoto.
 * Subclasses call changeAvatar and must handle the picked image in takeSuccess; failure and cancel
 * are only logged here. Every activity result passes to the TakePhoto instance before the
 * superclass sees it.
 */
package com.norvira.robotgameandroid.ui.base;

import android.content.Intent;
import android.os.Bundle;

import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.TResult;

/**
 * 可选取图片的Fragment基类：changeAvatar() 打开相册，结果回到 takeSuccess / takeFail
 */
public abstract class TakePhotoFragment extends BaseCompatFragment implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;

    /**
     * Created on first use with this fragment as both host and result listener. Code should use
     * this getter, not the field, which stays null until then.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passing each result to TakePhoto first lets it receive the gallery reply it asked for.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onLazyInit(savedInstanceState);
    }

    /**
     * 页面第一次可见时调用一次
     */
    public void onLazyInit(Bundle savedInstanceState) {
        // Only logs here; subclasses override it to do their first-show setup.
        LogUtils2.info("TakePhotoFragment", "onLazyInit() " + getClass().getSimpleName());
    }

    /**
     * 从相册选取新头像
     */
    protected void changeAvatar() {
        getTakePhoto().onPickFromGallery();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtils2.info("TakePhotoFragment", "takeFail() msg == " + msg);
    }

    @Override
    public void takeCancel() {
        LogUtils2.info("TakePhotoFragment", "takeCancel()");
    }
}
