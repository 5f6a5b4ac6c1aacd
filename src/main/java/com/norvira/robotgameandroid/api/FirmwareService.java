package com.norvira.robotgameandroid.api;

import com.norvira.newspeciessdk.helper.retrofithelper.entity.HttpResult;
import com.norvira.robotgameandroid.bean.home.UpgradeInfoBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 固件版本与升级API接口
 */
public interface FirmwareService {

    /**
     * 获取设备的固件升级信息
     */
    @GET("?service=upgrade_robot&module=version")
    Observable<HttpResult<UpgradeInfoBean>> getUpgradeInfo(@Query("imei") String imei);

    /**
     * 重置并重新查询设备的固件升级信息
     */
    @GET("?service=reset_upgrade_info&module=version")
    Observable<HttpResult<UpgradeInfoBean>> queryUpgradeInfo(@Query("imei") String imei);

    /**
     * 故事机最新固件的版本描述(JSON), 在厂商的版本地址(作为 base URL)下
     */
    @GET(".")
    Observable<ResponseBody> getStoryBoxVersion();
}
