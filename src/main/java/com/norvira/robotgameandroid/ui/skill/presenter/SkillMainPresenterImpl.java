/*
 * Drives the skill home page: each load method subscribes to one or more model requests and hands
 * the result to the view, adding every subscription to disposables. loadHomeData joins the skill
 * list and the voice commands into one HomeMainData. refreshOnVisible writes the unread-letter
 * flag into AppPreferences before asking the view to redraw the dot, while refreshOnResume redraws
 * it from the stored flag alone. refreshBinding updates the stored robot selection and then calls
 * loadHomeData, as onStoryBoxLogin does.
 */
package com.norvira.robotgameandroid.ui.skill.presenter;

import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.robotgameandroid.bean.home.FunctionBean;
import com.norvira.robotgameandroid.bean.home.HomeMainData;
import com.norvira.robotgameandroid.bean.home.MainBanner;
import com.norvira.robotgameandroid.bean.home.SkillList;
import com.norvira.robotgameandroid.bean.home.VoiceInstructionList;
import com.norvira.robotgameandroid.bean.home.bind.BindingRobotDataBean;
import com.norvira.robotgameandroid.bean.home.messagbox.LetterBoxEntity;
import com.norvira.robotgameandroid.bean.home.voicecommand.VoiceCommandEntity;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.skill.contract.SkillMainContract;
import com.norvira.robotgameandroid.ui.skill.model.SkillMainModelImpl;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 技能首页
 */
public class SkillMainPresenterImpl extends SkillMainContract.SkillMainPresenter {

    public static SkillMainPresenterImpl newInstance() {
        return new SkillMainPresenterImpl();
    }

    @Override
    public SkillMainContract.ISkillMainModel getModel() {
        // A new model object is returned on each call.
        return SkillMainModelImpl.newInstance();
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void loadBanner() {
        disposables.add(model.getBanner()
                .subscribe(new Consumer<MainBanner>() {
                    @Override
                    public void accept(MainBanner banner) throws Exception {
                        view.showBanner(banner);
                    }
                }, new ErrorHandler()));
    }

    /**
     * If either request fails, neither row is shown and the view shows the network error.
     */
    @Override
    public void loadHomeData() {
        // zip pairs the first skills value with the first voice-command value, so the view gets
        // one HomeMainData only after both requests have emitted.
        disposables.add(Observable.zip(model.getSkills(), model.getVoiceCommands(),
                new BiFunction<FunctionBean, VoiceCommandEntity, HomeMainData>() {
                    @Override
                    public HomeMainData apply(FunctionBean skills, VoiceCommandEntity voiceCommands) {
                        // Only the main functions of the skill result go into the skill row.
                        return new HomeMainData(new SkillList(skills.getMainFuncs()),
                                new VoiceInstructionList(voiceCommands.getCommands()));
                    }
                })
                .subscribe(new Consumer<HomeMainData>() {
                    @Override
                    public void accept(HomeMainData homeMainData) throws Exception {
                        view.showHomeData(homeMainData);
                        // showContent comes after showHomeData, so the content state is switched
                        // on only once the rows are filled.
                        view.showContent();
                    }
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException e) {
                        // The default handling runs first; the network-error view is added for
                        // ApiException failures only.
                        super.handleApiException(e);
                        view.showNetworkError();
                    }
                }));
    }

    @Override
    public void refreshOnVisible() {
        disposables.add(model.getLetterBox()
                .subscribe(new Consumer<LetterBoxEntity>() {
                    @Override
                    public void accept(LetterBoxEntity letterBoxEntity) throws Exception {
                        // The flag is stored before updateRedPoint because the view reads the dot
                        // state from AppPreferences, not from this entity.
                        AppPreferences.setLetterState(letterBoxEntity.isHasNewLetter());
                        view.updateRedPoint();
                    }
                }, new ErrorHandler()));
    }

    @Override
    public void refreshOnResume() {
        view.updateRedPoint();
    }

    @Override
    public void onStoryBoxLogin() {
        loadHomeData();
    }

    /**
     * The selected device stays if it is still bound, else the first bound one is selected; with
     * none bound the selection is cleared. The rows are then loaded again.
     */
    @Override
    public void refreshBinding() {
        disposables.add(model.getBoundRobots()
                .subscribe(new Consumer<ArrayList<BindingRobotDataBean>>() {
                    @Override
                    public void accept(ArrayList<BindingRobotDataBean> list) throws Exception {
                        if (list != null && list.size() > 0) {
                            // The first bound robot is the fallback, and the loop replaces it with
                            // the one whose IMEI matches the stored one. For example, with stored
                            // B and list [A, B], B is kept; with stored C, A is selected and A's
                            // alias is stored.
                            BindingRobotDataBean selected = list.get(0);
                            for (BindingRobotDataBean bind : list) {
                                if (AppPreferences.getRobotImei().equals(bind.getImei())) {
                                    selected = bind;
                                    break;
                                }
                            }
                            AppPreferences.setRobotImei(selected.getImei());
                            AppPreferences.setRobotAlias(selected.getrAlias());
                        } else {
                            // With a null or empty list only the stored IMEI is reset; the alias
                            // is not touched.
                            AppPreferences.setRobotImei("");
                        }
                        // The rows are reloaded in both branches, after the stored selection has
                        // been written.
                        loadHomeData();
                    }
                }, new ErrorHandler()));
    }
}
