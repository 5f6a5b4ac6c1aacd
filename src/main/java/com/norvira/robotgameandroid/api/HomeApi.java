/*
 * Declares home-screen Retrofit endpoints for upgrade state, the function and banner lists and
 * voice commands, each returned as an RxJava Observable of HttpResult.
 */
package com.norvira.robotgameandroid.api;

import com.norvira.newspeciessdk.helper.retrofithelper.entity.HttpResult;
import com.norvira.robotgameandroid.bean.home.FunctionBean;
import com.norvira.robotgameandroid.bean.home.MainBanner;
import com.norvira.robotgameandroid.bean.home.UpgradeInfoBean;
import com.norvira.robotgameandroid.bean.home.voicecommand.VoiceCommandEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HomeApi {

    /**
     * Uses the same service and module as FirmwareUpgradeApi.upgradeFirmware but parses the reply
     * as UpgradeInfoBean, so a change to that response has to suit both beans.
     */
    @GET("?service=upgrade_robot&module=version")
    Observable<HttpResult<UpgradeInfoBean>> checkUpgrade(@Query("imei") String imei);

    /**
     * Takes the same imei argument and parses into the same reply type as checkUpgrade.
     */
    @GET("?service=reset_upgrade_info&module=version")
    Observable<HttpResult<UpgradeInfoBean>> resetUpgradeInfo(@Query("imei") String imei);

    @GET("?service=fetch_function_list")
    Observable<HttpResult<FunctionBean>> getFunctionList();

    @GET("?service=fetch_banner_list")
    Observable<HttpResult<MainBanner>> getBannerList();

    @GET("?service=pull_voice_cmd_instruction&module=voice_cmd")
    Observable<HttpResult<VoiceCommandEntity>> getVoiceCommands();

}
