package com.norvira.robotgameandroid.helper;

import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;

import io.reactivex.functions.Consumer;

/**
 * The error end of a request's subscribe: an ApiException (every failure that went through
 * ResponseTransformer) goes to handleApiException, which shows its message; anything else is only
 * logged. Subclasses override handleApiException to update their page, and call super for the
 * message.
 */
public class ErrorHandler implements Consumer<Throwable> {

    private static final String TAG = "ErrorHandler";

    @Override
    public void accept(Throwable throwable) {
        if (throwable instanceof ApiException) {
            handleApiException((ApiException) throwable);
        } else {
            LogUtils2.error(TAG, "request failed", throwable);
        }
    }

    public void handleApiException(ApiException e) {
        LogUtils2.error(TAG, "request failed: " + e.getCode() + " " + e.getDisplayMessage(), e);
        ToastUtils.show(e.getDisplayMessage());
    }
}
