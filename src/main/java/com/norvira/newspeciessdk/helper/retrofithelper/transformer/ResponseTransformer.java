package com.norvira.newspeciessdk.helper.retrofithelper.transformer;

import com.google.gson.JsonParseException;
import com.norvira.newspeciessdk.helper.retrofithelper.entity.HttpResult;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ServerException;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

/**
 * 请求结果转化: HttpResult<T> -> T.
 * The request runs on the io scheduler and the result arrives on the main thread. Every failure
 * arrives as an ApiException: the server's ret_code and ret_msg, or one of the local codes below.
 */

public class ResponseTransformer<T> implements ObservableTransformer<HttpResult<T>, T> {

    /** No connection, time-out or other I/O failure. */
    static final String CODE_NETWORK = "-1001";
    /** An HTTP status other than 2xx. */
    static final String CODE_HTTP = "-1002";
    /** The body is not the JSON that was expected. */
    static final String CODE_PARSE = "-1003";
    /** Any other failure. */
    static final String CODE_UNKNOWN = "-1000";

    @Override
    public ObservableSource<T> apply(Observable<HttpResult<T>> upstream) {
        return upstream
                .onErrorResumeNext(new Function<Throwable, ObservableSource<HttpResult<T>>>() {
                    @Override
                    public ObservableSource<HttpResult<T>> apply(Throwable throwable) {
                        return Observable.error(toApiException(throwable));
                    }
                })
                .flatMap(new Function<HttpResult<T>, ObservableSource<T>>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public ObservableSource<T> apply(HttpResult<T> result) {
                        if (!result.isSuccess()) {
                            return Observable.error(new ApiException(result.getCode(), result.getMsg(), null));
                        }
                        // RxJava cannot carry null: a reply without "result" (the calls typed
                        // HttpResult<Object>) is passed on as a plain Object.
                        T data = result.getData();
                        return Observable.just(data != null ? data : (T) new Object());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static ApiException toApiException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof ServerException) {
            return new ApiException(((ServerException) e).getCode(), e.getMessage(), e);
        }
        if (e instanceof HttpException) {
            return new ApiException(CODE_HTTP, "服务器异常(" + ((HttpException) e).code() + ")", e);
        }
        if (e instanceof JsonParseException) {
            return new ApiException(CODE_PARSE, "数据解析错误", e);
        }
        if (e instanceof IOException) {
            return new ApiException(CODE_NETWORK, "网络连接失败，请检查网络", e);
        }
        return new ApiException(CODE_UNKNOWN, "未知错误", e);
    }
}
