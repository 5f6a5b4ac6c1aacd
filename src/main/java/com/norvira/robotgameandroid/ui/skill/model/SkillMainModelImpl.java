package com.norvira.robotgameandroid.ui.skill.model;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.robotgameandroid.api.HomeApi;
import com.norvira.robotgameandroid.bean.home.FunctionBean;
import com.norvira.robotgameandroid.bean.home.voicecommand.VoiceCommandEntity;
import com.norvira.robotgameandroid.ui.home.repository.HomeDataRepository;
import com.norvira.robotgameandroid.ui.skill.contract.SkillMainContract;

import io.reactivex.Observable;

/**
 * 技能首页的数据: the same services as the home page of the app (banner, letter box and bound
 * robots come from HomeDataRepository; the skills are its function list).
 */
public class SkillMainModelImpl extends HomeDataRepository implements SkillMainContract.ISkillMainModel {

    public static SkillMainModelImpl newInstance() {
        return new SkillMainModelImpl();
    }

    @Override
    public Observable<FunctionBean> getSkills() {
        return getFunctions();
    }

    @Override
    public Observable<VoiceCommandEntity> getVoiceCommands() {
        return RetrofitHelper.create3(HomeApi.class).getVoiceCommands()
                .compose(new ResponseTransformer<>());
    }
}
