/*
 * Declares '.' POST endpoints for renaming the user, uploading an avatar and sending feedback.
 * None names a service in its path. The caller's map therefore supplies the operation and any
 * other values beside the fixed field or file part.
 */
package com.norvira.robotgameandroid.api;

import com.norvira.newspeciessdk.helper.retrofithelper.entity.HttpResult;
import com.norvira.robotgameandroid.bean.personal.AvatarBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * 修改用户信息相关接口API
 */
public interface ProfileApi {
    /**
     * Only user_name is a fixed field; a null key or value in params makes Retrofit throw.
     */
    @POST(".")
    @FormUrlEncoded
    Observable<HttpResult<Object>> updateUserName(@Field("user_name") String userName,
                                         @FieldMap Map<String, String> params);

    /**
     * Multipart request: each partMap entry becomes a part named by its key, followed by the
     * single file part in body. The reply parses into AvatarBean.
     */
    @POST(".")
    @Multipart
    Observable<HttpResult<AvatarBean>> uploadAvatar(@PartMap Map<String, RequestBody> partMap,
                                           @Part MultipartBody.Part body);

    /**
     * The feedback text goes in the content field; everything else, the operation included, must
     * come from params.
     */
    @POST(".")
    @FormUrlEncoded
    Observable<HttpResult<Object>> submitFeedback(@Field("content") String content,
                                         @FieldMap Map<String, String> params);
}
