package com.norvira.robotgameandroid.api;

import com.norvira.newspeciessdk.helper.retrofithelper.entity.HttpResult;
import com.norvira.robotgameandroid.bean.account.NsDevice;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 设备(故事机)绑定API接口
 */
public interface DeviceBindApi {

    /**
     * 绑定设备: 管理员绑定或成员申请绑定
     */
    @GET("?service=binding&module=binding&operation=initiate_bind")
    Observable<HttpResult<NsDevice>> bindDevice(@Query("imei") String imei);
}
