package com.norvira.robotgameandroid.api;

import com.norvira.newspeciessdk.helper.retrofithelper.entity.HttpResult;
import com.norvira.robotgameandroid.bean.account.NsDevice;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 机器人设备API接口
 */
public interface DeviceApi {

    /**
     * 管理员绑定机器人
     */
    @GET("?service=binding&module=binding&operation=initiate_bind")
    Observable<HttpResult<NsDevice>> bindDevice(@Query("imei") String imei);
}
