/*
 * Loads images into ImageViews through ImageLoader2, using Glide request options and targets, as
 * circles, as rounded-corner rectangles or unchanged. Avatars follow a cache-then-network path:
 * displayLocalOrRemote shows the saved file at once and a network load then replaces it, while
 * saveAvatar downloads an image and writes a circle-cropped copy to a file. toCircleBitmap
 * performs the square crop and circle masking used on both sides of that path.
 */
package com.norvira.robotgameandroid.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norvira.newspeciessdk.global.GlobalApplication;
import com.norvira.newspeciessdk.helper.UrlCacheKey;
import com.norvira.newspeciessdk.utils.BitmapUtils;
import com.norvira.newspeciessdk.utils.DensityUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.utils.StringUtils2;
import com.norvira.robotgameandroid.ImageLoader2;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片加载与保存工具
 */

public class ImageUtils2 {
    /**
     * 加载本地图片 或者 网络图片
     */
    public static void displayLocalOrRemote(String url, final ImageView imageView, String savePath, boolean showHeadCircle) {
        // The cached file is shown first. If a URL is given, the remote image is then loaded over
        // it, circle-cropped.
        Bitmap avatarBmp = BitmapUtils.loadBitmap(savePath);
        // A cached file that decodes is shown right away, circle-cropped in memory when
        // showHeadCircle is set.
        if (null != avatarBmp) {
            if (showHeadCircle) {
                imageView.setImageBitmap(toCircleBitmap(avatarBmp));
            } else {
                imageView.setImageBitmap(avatarBmp);
            }

            // With no URL the cached image stays. Otherwise the network load replaces it when
            // done, and that image is always circle-cropped, whatever showHeadCircle says.
            if (!TextUtils.isEmpty(url)) {
                loadAvatarFromUrl(url, imageView);
            }

        } else {
            // Without a cached file the URL is loaded even when it is empty; the default avatar
            // set in loadAvatarFromUrl stands in while loading and on failure.
            loadAvatarFromUrl(url, imageView);
        }
    }

    private static void loadAvatarFromUrl(String url, ImageView imageView) {
        // The default avatar is shown while loading and on error, and circleCrop makes the network
        // image round.
        ImageLoader2.with(MyApplication.getInstance())
                .asBitmap()
                .load(url)
                .placeholder(R.drawable.img_default_avatar)
                .error(R.drawable.img_default_avatar)
                .apply(new RequestOptions().circleCrop())
                .into(imageView);
    }


    /**
     * 加载头像
     */
    public static void displayAvatar(String filePath, ImageView imageView) {
        displayCircleImage(filePath, imageView, true);
    }

    /**
     * 圆形角图片加载
     */
    public static void displayCircleImage(String url, ImageView imageView, boolean isCircle) {
        Context context = GlobalApplication.getContext();
        if (isCircle) {
            // A non-empty URL is wrapped in UrlCacheKey before loading; an empty or null URL is
            // passed on unchanged.
            ImageLoader2.with(context)
                    .asBitmap()
                    .load(!StringUtils2.isEmpty(url) ? new UrlCacheKey(url) : url)
                    .placeholder(R.drawable.place_holder_circle)
                    .into(new BitmapImageViewTarget(imageView) {
                        // The circle comes from a RoundedBitmapDrawable at display time, so the
                        // decoded bitmap itself is not altered, only drawn round.
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            drawable.setCircular(true);
                            imageView.setImageDrawable(drawable);
                        }
                    });
        } else {
            // The non-circle path loads with no placeholder and no transform.
            ImageLoader2.with(context)
                    .load(!StringUtils2.isEmpty(url) ? new UrlCacheKey(url) : url)
                    .into(imageView);
        }
    }


    public static void displayRoundedImage(String filePath, ImageView imageView) {
        // Uses a 6 dp corner radius.
        displayRoundedCorners(filePath, imageView, 6);
    }


    /**
     * 圆角图片加载
     */
    public static void displayRoundedCorners(String url, ImageView imageView, int num) {
        // num is a corner radius in dp, converted by DensityUtils.dpToPx; the second argument, 0,
        // is the margin.
        ImageLoader2.with(GlobalApplication.getContext())
                .load(!StringUtils2.isEmpty(url) ? new UrlCacheKey(url) : url)
                .placeholder(R.drawable.placeholder_resource_mid)
                /**
                 * corner = 圆角角度
                 * margin = 图片边框宽度
                 */
                .transform(new RoundedCornersTransformation(DensityUtils.dpToPx(num), 0)).into(imageView);
    }


    /**
     * 保存头像
     */
    public static void saveAvatar(String imgUrl, final String savePath) {
        // An empty URL only logs a warning, so any file already at savePath is left as it is.
        if (TextUtils.isEmpty(imgUrl)) {
            LogUtils2.warn("ImageUtils", "saveAvatar failed url is empty");
            return;
        }

        ImageLoader2.with(GlobalApplication.getContext()).asBitmap().load(imgUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                        // This runs in the load callback, so the file is written after saveAvatar
                        // has already returned, and it holds the circle-cropped bitmap.
                        saveBitmap(toCircleBitmap(bitmap), savePath);
                    }
                });
    }


    /**
     * 保存头像
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        // Success and failure are only logged; no result reaches the caller.
        BitmapUtils.saveBitmap(GlobalApplication.getContext(), path, bitmap, new BitmapUtils.OnSaveListener() {
            @Override
            public void onSavedSuccess() {
                // 保存成功
                LogUtils2.debug("ImageUtils", "头像onSavedSuccess");

            }

            @Override
            public void onSavedFailed() {
                // 保存失败
                LogUtils2.error("ImageUtils", "头像 onSavedFailed()");
            }
        });
    }



    /**
     * 转换成圆形bitmap
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {

        // Portrait and square images keep their top square, and landscape images keep the
        // horizontally centred square; the output side is the shorter side.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        if (width <= height) {
            // For 100x300, the radius is 50, the source rect is (0,0,100,100) and the output is
            // 100x100. The integer division rounds an odd side down, so 101 gives a radius of 50.
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            // For 300x100, clip is 100, the source rect is (100,0,200,100), the radius is 50 and
            // the output is 100x100.
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        // The output is square because the chosen branch set both width and height to the shorter
        // side.
        Bitmap output = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // The canvas starts fully transparent, so pixels outside the circle stay clear.
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(0xff424242);
        // Only this circle's alpha matters here, because the next step replaces its colour with
        // the image.
        canvas.drawCircle(roundPx, roundPx, roundPx, paint);

        // SRC_IN keeps the drawn bitmap only where the circle was painted, and src is scaled into
        // dst.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }
}
