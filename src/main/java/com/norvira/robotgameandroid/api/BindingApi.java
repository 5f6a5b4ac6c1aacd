/*
 * Declares Retrofit endpoints for robot binding: starting a bind and looking up the admin by imei,
 * listing bound members and robots, and unbinding a phone. All share module=binding in the path.
 * The two list calls differ only by their fixed bind_type value.
 */
package com.norvira.robotgameandroid.api;

import com.norvira.newspeciessdk.helper.retrofithelper.entity.HttpResult;
import com.norvira.robotgameandroid.bean.home.bind.BindingMemberDataBean;
import com.norvira.robotgameandroid.bean.home.bind.BindingRobotDataBean;
import com.norvira.robotgameandroid.bean.home.bind.VerifyBindAdminBean;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 手机配对绑定相关接口API
 */
public interface BindingApi {

    /**
     * 发起绑定请求
     */
    @GET("?service=binding&module=binding&operation=initiate_bind")
    Observable<HttpResult<Object>> initiateBind(@Query("imei") String imei);

    /**
     * 查询机器绑定的管理员信息
     */
    @GET("?service=verify_binding_admin&module=binding")
    Observable<HttpResult<VerifyBindAdminBean>> verifyBindAdmin(@Query("imei") String imei);

    /**
     * 获取已绑定的成员列表
     */
    @GET("?service=qry_bind_relation&module=binding&bind_type=bind_user")
    Observable<HttpResult<ArrayList<BindingMemberDataBean>>> getBindUserList();

    /**
     * 获取已绑定的机器人列表
     */
    @GET("?service=qry_bind_relation&module=binding&bind_type=bind_robot")
    Observable<HttpResult<ArrayList<BindingRobotDataBean>>> getBindRobotList();

    /**
     * No imei is sent here; the only argument is the phone number to remove, sent under the key
     * unbind_phone_num.
     */
    @GET("?service=unbind&module=binding")
    Observable<HttpResult<Object>> unbindPhone(@Query("unbind_phone_num") String unbindNum);
}
