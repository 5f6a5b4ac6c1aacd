/*
 * Data layer for the home screen, where each method issues one API request through
 * RetrofitHelper.create3 and composes ResponseTransformer to produce the bean type it returns.
 * Nothing is cached, so every subscription sends a fresh request. The three arrays of icons,
 * titles and function names are index-aligned. For example, index 1 pairs the video-capture icon,
 * the video-call title and the key "videoMonitor". Those keys match the cases that
 * HomePresenter.onFunctionClick switches on.
 */
package com.norvira.robotgameandroid.ui.home.repository;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.mvp.BaseModel;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.BindingApi;
import com.norvira.robotgameandroid.api.HomeApi;
import com.norvira.robotgameandroid.api.MessageBoxApi;
import com.norvira.robotgameandroid.bean.home.FunctionBean;
import com.norvira.robotgameandroid.bean.home.MainBanner;
import com.norvira.robotgameandroid.bean.home.bind.BindingRobotDataBean;
import com.norvira.robotgameandroid.bean.home.messagbox.LetterBoxEntity;
import com.norvira.robotgameandroid.ui.home.contract.HomeMainContract;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * 数据层
 * 负责处理数据并返回
 * <p>
 * 该包名下的类均为该功能的数据变换或使用的数据层
 */

public class HomeDataRepository extends BaseModel implements HomeMainContract.HomeMainModel {


    //图标对应的资源ID
    private int[] iconResIds = {
            R.drawable.home_icon_voice_command,
            R.drawable.home_icon_video_capture,
            R.drawable.home_icon_robot_info,
            R.drawable.home_icon_my_message,
            R.drawable.home_icon_use_guide,
            R.drawable.home_icon_come_soon
    };
    //标题对应的String
    private int[] titleResIds = {
            R.string.module_name_voice_command,
            R.string.module_name_video_call,
            R.string.module_name_robot_setting,
            R.string.module_name_my_message,
            R.string.module_name_use_guide,
            R.string.module_name_come_soon
    };
    //方法名
    private String[] functionNames = {
            "voiceCommand",
            "videoMonitor",
            "settings",
            "message",
            "userGuide",
            "coming_soon"
    };


    /**
     * Returns a new instance on each call; HomePresenter.createRepository calls this every time a
     * model is requested.
     */
    public static HomeDataRepository create() {
        return new HomeDataRepository();
    }

    @Override
    public Observable<LetterBoxEntity> getLetterBox() {
        // Same endpoint and transformation as MessageRepository.getMailList; HomePresenter uses it
        // only for the new-letter flag.
        return RetrofitHelper.create3(MessageBoxApi.class).getPromptList()
                .compose(new ResponseTransformer<>());
    }

    @Override
    public Observable<ArrayList<BindingRobotDataBean>> getBoundRobots() {
        // Shares its request with BindingRepository.getBindings; HomePresenter uses the result to
        // reconcile the stored robot IMEI.
        return RetrofitHelper.create3(BindingApi.class).getBindRobotList()
                .compose(new ResponseTransformer<>());
    }

    /**
     * Zipped with getFunctions in HomePresenter.loadData, so a failure here also fails the whole
     * home load.
     */
    @Override
    public Observable<MainBanner> getBanner() {
        return RetrofitHelper.create3(HomeApi.class).getBannerList()
                .compose(new ResponseTransformer<>());
    }



    @Override
    public Observable<FunctionBean> getFunctions() {
        return RetrofitHelper.create3(HomeApi.class).getFunctionList()
                .compose(new ResponseTransformer<>());
    }

}
