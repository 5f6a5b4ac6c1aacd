package com.norvira.robotgameandroid.api;

import com.norvira.newspeciessdk.helper.retrofithelper.entity.HttpResult;
import com.norvira.robotgameandroid.bean.factory.FirmwareUpgradeBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 固件升级API接口
 */
public interface FirmwareUpgradeApi {

    /**
     * 获取机器人固件升级信息
     */
    @GET("?service=upgrade_robot&module=version")
    Observable<HttpResult<FirmwareUpgradeBean>> upgradeFirmware(@Query("imei") String imei);
}
