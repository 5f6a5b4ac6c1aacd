/*
 * Drives the home screen by fetching the banner and function list together, handing the combined
 * result to the view, and routing taps on function tiles to child fragments or activities. The
 * robot selection is kept in AppPreferences and shared by several methods. Bound-robot refresh
 * reconciles the stored IMEI and alias with the server list, the video-call path reads that IMEI
 * to check the robot's firmware, and the letter-box load stores a new-letter flag there. Every
 * network call comes from the model as an Observable, and each subscription is added to the
 * inherited disposables container.
 */
package com.norvira.robotgameandroid.ui.home.presenter;

import android.content.Intent;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.api.RobotUpgradeApi;
import com.norvira.robotgameandroid.bean.base.RobotUpdateBean;
import com.norvira.robotgameandroid.bean.home.FunctionBean;
import com.norvira.robotgameandroid.bean.home.HomeMainData;
import com.norvira.robotgameandroid.bean.home.MainBanner;
import com.norvira.robotgameandroid.bean.home.bind.BindingRobotDataBean;
import com.norvira.robotgameandroid.bean.home.messagbox.LetterBoxEntity;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.net.parrot.ParrotManager;
import com.norvira.robotgameandroid.net.socket.SocketService;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.storage.DylblNameChecker;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.game.RemoteControlActivity;
import com.norvira.robotgameandroid.ui.game.blockly.BlocklyActivity;
import com.norvira.robotgameandroid.ui.game.train.TrainActivity;
import com.norvira.robotgameandroid.ui.home.contract.HomeMainContract;
import com.norvira.robotgameandroid.ui.home.repository.HomeDataRepository;
import com.norvira.robotgameandroid.ui.home.view.HomeMainFragment;
import com.norvira.robotgameandroid.ui.home.view.RobotSettingFragment;
import com.norvira.robotgameandroid.ui.home.view.UseGuideFragment;
import com.norvira.robotgameandroid.ui.home.view.VoiceCommandFragment;
import com.norvira.robotgameandroid.ui.home.view.messagebox.MyMessageFragment;
import com.norvira.robotgameandroid.ui.home.view.videomonitor.CallActivity;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理主页
 */

public class HomePresenter extends HomeMainContract.HomeMainPresenter {

    /**
     * Delegates to createRepository, so every call yields a fresh HomeDataRepository; the model
     * field that loadData and the click handlers read comes from the base class.
     */
    @Override
    public HomeMainContract.HomeMainModel getModel() {
        return createRepository();
    }

    public static HomePresenter create() {
        return new HomePresenter();
    }


    public HomeMainContract.HomeMainModel createRepository() {
        return HomeDataRepository.create();
    }


    /**
     * Banner and function requests run together, and zip waits until both have emitted before
     * pairing the first banner with the first function list into one HomeMainData. The view is
     * therefore updated once with both or not at all. If either request fails, zip drops the other
     * and the error goes to the ErrorHandler.
     */
    @Override
    public void loadData() {
        Observable<MainBanner> bannerO = model.getBanner();
        Observable<FunctionBean> functionO = model.getFunctions();

        disposables.add(
                Observable.zip(
                        bannerO,
                        functionO,
                        new BiFunction<MainBanner, FunctionBean, HomeMainData>() {

                            @Override
                            public HomeMainData apply(MainBanner bannerBean,
                                                      FunctionBean functionBean)
                                    throws Exception {
                                return new HomeMainData(bannerBean,functionBean);
                            }
                        }
                ).subscribe(new Consumer<HomeMainData>() {
                    @Override
                    public void accept(HomeMainData homeMainData) throws Exception {
                        // The data is set before showContent, so the content state is entered
                        // already populated.
                        view.showHomeData(homeMainData);
                        view.showContent();
                    }
                }, new ErrorHandler() {
                    // Errors that reach handleApiException keep the base handling and also switch
                    // the view to its network-error state; other failures get only the base
                    // ErrorHandler behaviour.
                    @Override
                    public void handleApiException(ApiException apiException) {
                        super.handleApiException(apiException);
                        view.showNetworkError();
                    }
                })
        );
    }


    /**
     * Dispatches on the function key string sent by the server, and these keys match the
     * functionNames entries in HomeDataRepository. Fragment entries go through the parent
     * MainFragment, so the fragment passed in must be a child of a MainFragment or the cast throws
     * ClassCastException. Keys that match no case, and "coming_soon", do nothing; a null key makes
     * the string switch throw NullPointerException.
     */
    @Override
    public void onFunctionClick(HomeMainFragment fragment, int position,
                                FunctionBean.MainFuncsBean data) {
        switch (data.getFunction()) {
            case "voiceCommand":
                //启动语音命令
                ((MainFragment) fragment.getParentFragment()).switchTo(
                        VoiceCommandFragment.newInstance());
                break;
            case "userGuide":
                //启动使用指南
                ((MainFragment) fragment.getParentFragment()).switchTo(
                        UseGuideFragment.newInstance());
                break;
            case "videoMonitor":
                //启动视频监控
                openVideoCall();
                break;
            case "message":
                //启动我得消息
                ((MainFragment) fragment.getParentFragment()).switchTo(
                        MyMessageFragment.newInstance(false));
                break;
            case "settings":
                //启动设置
                ((MainFragment) fragment.getParentFragment()).switchTo(
                        RobotSettingFragment.newInstance());
                break;
            case "blockly":
                //启动图形化编程
                fragment.startActivity(new Intent(fragment.getActivity(), BlocklyActivity.class));
                break;
            case "remote_control":
                //启动遥控训练
                fragment.startActivity(new Intent(fragment.getActivity(),
                        RemoteControlActivity.class));
                break;
            case "train_dialogue":
                //启动对话训练
                fragment.startActivity(new Intent(fragment.getActivity(), TrainActivity.class));
                break;
            case "coming_soon":
                break;
        }
    }

    /**
     * Asks the server for the package versions installed on the robot with the stored IMEI, and
     * opens CallActivity only if that robot qualifies.
     */
    private void openVideoCall() {
        disposables.add(RetrofitHelper.create3(RobotUpgradeApi.class)
                .checkRobotUpgrade(AppPreferences.getRobotImei())
                .compose(new ResponseTransformer<>())
                .subscribe(new Consumer<RobotUpdateBean>() {
                               @Override
                               public void accept(RobotUpdateBean o) throws Exception {
                                   List<RobotUpdateBean.CurVersionCodeBean> versionList =
                                           o.getCurVersionCode();
                                   // Stays 0 when the list has no entry for the avchat package,
                                   // which then counts as below 200.
                                   int versionCode = 0;
                                   for (RobotUpdateBean.CurVersionCodeBean data : versionList) {
                                       if ("com.norvira.avchat".equals(data.getPackageName())) {
                                           // A version string that is not an integer makes
                                           // parseInt throw; RxJava passes an exception thrown in
                                           // this consumer to the ErrorHandler, so neither the
                                           // toast nor the jump happens.
                                           versionCode = Integer.parseInt(data.getVersionCode());
                                           break;
                                       }
                                   }

                                   // Robots for which DylblNameChecker.isDylblName returns true
                                   // skip the version check; all others need avchat version 200 or
                                   // higher. Example: version 150 on a robot that fails the name
                                   // check shows the upgrade toast, while 200 opens CallActivity.
                                   if (!DylblNameChecker.isDylblName(AppPreferences.getRobotImei()) && versionCode < 200) {
                                       ToastUtils.show("请先为小逗升级固件以使用新版视频功能");
                                   } else {
                                       ((HomeMainContract.HomeMainView) view).jumpTo(CallActivity.class);
                                   }
                               }
                           }
                        , new ErrorHandler()));
    }

    @Override
    public void onAttached() {

    }

    @Override
    public void onMessageClick() {
        // The SocketService is started from the host activity's context before the ParrotManager
        // client is initialised.
        Intent intent = new Intent(view.getHostActivity(), SocketService.class);
        view.getHostActivity().startService(intent);
        ParrotManager.initClient();
    }

    /**
     * Starts two independent requests, the bound-robot refresh and the letter-box check, whose
     * results may arrive in either order.
     */
    @Override
    public void onBannerClick() {
        onRobotBindClick();

        loadLetterBox();
    }

    public void loadLetterBox() {
        disposables.add(model.getLetterBox()
                .subscribe(new Consumer<LetterBoxEntity>() {
                    @Override
                    public void accept(LetterBoxEntity letterBoxEntity) throws Exception {
                        // The flag is written before initStatusLayout runs, so anything the layout
                        // reads from AppPreferences sees the new value.
                        AppPreferences.setLetterState(letterBoxEntity.isHasNewLetter());
                        view.initStatusLayout();
                    }
                }, new ErrorHandler()));
    }


    /**
     * Reconciles the stored robot selection with the server's list of bound robots. Example: with
     * stored IMEI B and list [A, B], B stays selected and its alias is refreshed; with stored IMEI
     * C and the same list, the selection moves to A with A's alias. A null or empty list clears
     * the stored IMEI and shows the empty view.
     */
    @Override
    public void onRobotBindClick() {
        disposables.add(model.getBoundRobots()
                .subscribe(new Consumer<ArrayList<BindingRobotDataBean>>() {
                    @Override
                    public void accept(ArrayList<BindingRobotDataBean> list) throws Exception {
                        if (list != null && list.size() > 0) {
                            String selectImei = AppPreferences.getRobotImei();
                            boolean isSelect = false;
                            for (BindingRobotDataBean bind : list) {
                                if (selectImei.equals(bind.getImei())) {
                                    isSelect = true;
                                    AppPreferences.setRobotAlias(bind.getrAlias());
                                    break;
                                }
                            }
                            // no bound robot matches the stored IMEI: fall back to the first one
                            if (!isSelect) {
                                BindingRobotDataBean bind = list.get(0);
                                AppPreferences.setRobotImei(bind.getImei());
                                AppPreferences.setRobotAlias(bind.getrAlias());
                            }
                            // The alias is read back from AppPreferences so it is the one just
                            // written by whichever branch ran.
                            String robotAlias = AppPreferences.getRobotAlias();

                            // createLoadingView runs before showError, which receives the selected
                            // robot's alias.
                            view.createLoadingView();
                            view.showError(robotAlias);
                        } else {
                            AppPreferences.setRobotImei("");
                            view.showEmptyView();
                        }
                    }
                }, new ErrorHandler()));
    }

}
