package com.norvira.robotgameandroid.ui.skill.contract;

import com.norvira.newspeciessdk.mvp.ActivityView;
import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.mvp.Contract;
import com.norvira.robotgameandroid.bean.home.FunctionBean;
import com.norvira.robotgameandroid.bean.home.HomeMainData;
import com.norvira.robotgameandroid.bean.home.MainBanner;
import com.norvira.robotgameandroid.bean.home.bind.BindingRobotDataBean;
import com.norvira.robotgameandroid.bean.home.messagbox.LetterBoxEntity;
import com.norvira.robotgameandroid.bean.home.voicecommand.VoiceCommandEntity;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * 技能首页的契约部分
 */
public interface SkillMainContract {

    interface ISkillMainModel extends Contract {

        Observable<MainBanner> getBanner();

        Observable<FunctionBean> getSkills();

        Observable<VoiceCommandEntity> getVoiceCommands();

        Observable<LetterBoxEntity> getLetterBox();

        Observable<ArrayList<BindingRobotDataBean>> getBoundRobots();
    }

    interface ISkillMainView extends ActivityView {

        void showHomeData(HomeMainData data);

        void showBanner(MainBanner banner);

        /**
         * Shows or hides the unread-message dot as the stored letter state says.
         */
        void updateRedPoint();
    }

    abstract class SkillMainPresenter extends BasePresenter<ISkillMainModel, ISkillMainView> {

        public abstract void loadBanner();

        /**
         * Loads the skill and voice rows; the view shows them, or the network error.
         */
        public abstract void loadHomeData();

        /**
         * The page became visible: the unread-message state is fetched again.
         */
        public abstract void refreshOnVisible();

        /**
         * The page's activity resumed: the dot follows the stored state (a push may have set it).
         */
        public abstract void refreshOnResume();

        /**
         * The story box reported in: its rows are loaded again.
         */
        public abstract void onStoryBoxLogin();

        /**
         * The account's bindings changed: the selected device is checked against them.
         */
        public abstract void refreshBinding();
    }
}
