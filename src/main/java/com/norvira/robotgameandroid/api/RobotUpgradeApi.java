package com.norvira.robotgameandroid.api;

import com.norvira.newspeciessdk.helper.retrofithelper.entity.HttpResult;
import com.norvira.robotgameandroid.bean.base.RobotUpdateBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 机器人检查更新API接口
 */
public interface RobotUpgradeApi {

    /**
     * 检查机器人的固件更新
     */
    @GET("?service=check_robot_upgrade&module=version")
    Observable<HttpResult<RobotUpdateBean>> checkRobotUpgrade(@Query("imei") String imei);
}
