/*
 * Declares Retrofit endpoints for login, WeChat linking, security codes, registration, password
 * reset and account edits. Each returns an RxJava Observable of HttpResult, which sends nothing
 * until it is subscribed. Paths starting with '?' resolve against the client's base URL and choose
 * the server operation by their service value. The '.' POST methods go to the base URL itself and
 * carry only form fields.
 */
package com.norvira.robotgameandroid.api;

import com.norvira.newspeciessdk.helper.retrofithelper.entity.HttpResult;
import com.norvira.robotgameandroid.bean.account.BabyInfo;
import com.norvira.robotgameandroid.bean.account.LoginInfoBean;
import com.norvira.robotgameandroid.bean.account.WxBindStatus;
import com.norvira.robotgameandroid.bean.account.WxLoginInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 用户登录注册相关接口API
 */
public interface AccountApi {

    /**
     * 密码登录
     */
    @POST("?service=user_login")
    @FormUrlEncoded
    Observable<HttpResult<LoginInfoBean>> loginWithPassword(@Field("phone_num") String phoneNum,
                                                   @Field("password") String password);

    /**
     * 快捷登录
     */
    @GET("?service=user_quick_login")
    Observable<HttpResult<LoginInfoBean>> quickLogin(@Query("phone_num") String phoneNum,
                                            @Query("securityCode") String securityCode,
                                            @Query("areaCode") String areaCode);

    /**
     * 快捷登录验证码
     */
    @GET("?service=fetch_security_code&purpose=quickLogin")
    Observable<HttpResult<Object>> fetchQuickLoginCode(@Query("phone_num") String phoneNum,
                                              @Query("area_code") String areaCode);

    /**
     * 获取微信绑定状态
     */
    @GET("?service=service_wx_bind_status")
    Observable<HttpResult<WxBindStatus>> getWxBindStatus();

    /**
     * 绑定微信账号
     */
    @GET("?service=service_wx_bind")
    Observable<HttpResult<Object>> bindWxAccount(@Query("code") String code);

    /**
     * 发送微信账号注册验证码
     */
    @GET("?service=fetch_security_code&purpose=wxRegister")
    Observable<HttpResult<Object>> fetchWxRegisterCode(@Query("phone_num") String phoneNum,
                                              @Query("area_code") String areaCode);

    /**
     * 微信登录
     */
    @GET("?service=service_wx_login")
    Observable<HttpResult<WxLoginInfo>> wxLogin(@Query("code") String code);

    /**
     * 获取注册验证码
     */
    @GET("?service=fetch_security_code&purpose=register")
    Observable<HttpResult<Object>> fetchRegisterCode(@Query("phone_num") String phoneNum,
                                            @Query("area_code") String areaCode);

    /**
     * The path names no service, so the operation and every registration value travel in params.
     * Retrofit throws IllegalArgumentException for a null key or value in a FieldMap.
     */
    @POST(".")
    @FormUrlEncoded
    Observable<HttpResult<Object>> registerAccount(@FieldMap Map<String, String> params);

    @POST(".")
    @FormUrlEncoded
    Observable<HttpResult<LoginInfoBean>> login(@Field("phone_num") String phoneNum,
                                       @Field("password") String password,
                                       @Field("area_code") String areaCode,
                                       @Field("securityCode") String securityCode,
                                       @FieldMap Map<String, String> params);

    /**
     * Unlike the other code fetchers, only the phone number is sent, with no area_code.
     */
    @GET("?service=fetch_security_code&purpose=forget_password")
    Observable<HttpResult<Object>> fetchForgetPasswordCode(@Query("phone_num") String phoneNum);

    /**
     * Sends the new password together with security_code. The reply data is declared Object, so no
     * bean is parsed from it.
     */
    @POST("?service=forget_password")
    @FormUrlEncoded
    Observable<HttpResult<Object>> forgetPassword(@Field("phone_num") String phoneNum,
                                         @Field("password") String password,
                                         @Field("security_code") String securityCode);

    /**
     * Sends phone, area code, security code and WeChat openid in one request, and parses the reply
     * into WxLoginInfo, the same type wxLogin returns.
     */
    @GET("?service=service_wx_security_bind")
    Observable<HttpResult<WxLoginInfo>> bindWxSecurity(@Query("phone_num") String phoneNum,
                                              @Query("area_code") String areaCode,
                                              @Query("security_code") String securityCode,
                                              @Query("openid") String openid);

    /**
     * No argument is passed beyond the service selector fixed in the path.
     */
    @GET("?service=service_wx_unbind")
    Observable<HttpResult<Object>> unbindWx();

    /**
     * relation=1 is fixed in the path, so every call asks for the same relation; the data is a
     * list of BabyInfo.
     */
    @GET("?service=get_user_members&relation=1")
    Observable<HttpResult<List<BabyInfo>>> getBabyList();

    /**
     * Uses the same '.' form POST as registerAccount: all content, the operation included, comes
     * from params.
     */
    @POST(".")
    @FormUrlEncoded
    Observable<HttpResult<Object>> changeAccountInfo(@FieldMap Map<String, String> params);
}
