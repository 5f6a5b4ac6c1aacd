package com.norvira.robotgameandroid.ui.skill.model;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.mvp.BaseModel;
import com.norvira.robotgameandroid.api.BindingApi;
import com.norvira.robotgameandroid.api.HomeApi;
import com.norvira.robotgameandroid.api.MessageBoxApi;
import com.norvira.robotgameandroid.bean.home.FunctionBean;
import com.norvira.robotgameandroid.bean.home.MainBanner;
import com.norvira.robotgameandroid.bean.home.bind.BindingRobotDataBean;
import com.norvira.robotgameandroid.bean.home.messagbox.LetterBoxEntity;
import com.norvira.robotgameandroid.bean.home.voicecommand.VoiceCommandEntity;
import com.norvira.robotgameandroid.ui.skill.contract.SkillMainContract;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * 技能首页的数据: the same services as the home page of the app.
 */
public class SkillMainModelImpl extends BaseModel implements SkillMainContract.ISkillMainModel {

    public static SkillMainModelImpl newInstance() {
        return new SkillMainModelImpl();
    }

    @Override
    public Observable<MainBanner> getBanner() {
        return RetrofitHelper.create3(HomeApi.class).getBannerList()
                .compose(new ResponseTransformer<>());
    }

    @Override
    public Observable<FunctionBean> getSkills() {
        return RetrofitHelper.create3(HomeApi.class).getFunctionList()
                .compose(new ResponseTransformer<>());
    }

    @Override
    public Observable<VoiceCommandEntity> getVoiceCommands() {
        return RetrofitHelper.create3(HomeApi.class).getVoiceCommands()
                .compose(new ResponseTransformer<>());
    }

    @Override
    public Observable<LetterBoxEntity> getLetterBox() {
        return RetrofitHelper.create3(MessageBoxApi.class).getPromptList()
                .compose(new ResponseTransformer<>());
    }

    @Override
    public Observable<ArrayList<BindingRobotDataBean>> getBoundRobots() {
        return RetrofitHelper.create3(BindingApi.class).getBindRobotList()
                .compose(new ResponseTransformer<>());
    }
}
