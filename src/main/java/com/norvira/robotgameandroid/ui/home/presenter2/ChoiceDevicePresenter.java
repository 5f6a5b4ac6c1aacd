/*
 * Loads the robots bound to the account through a binding model, keeps the stored robot IMEI and
 * alias in step with that list, and passes the list to the view. loadBindings subscribes to the
 * model's stream. On success it reconciles the saved selection with the returned list, then calls
 * showContent and showBindings. API failures go to showNetworkError. bindRobot records a new
 * selection and asks the view to redraw. getModel builds a new BindingRepository on each call.
 */
package com.norvira.robotgameandroid.ui.home.presenter2;

import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.robotgameandroid.bean.home.bind.BindingRobotDataBean;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.home.contract.robotbind.RobotBindContract;
import com.norvira.robotgameandroid.ui.home.repository.BindingRepository;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class ChoiceDevicePresenter extends RobotBindContract.RobotBindPresenter {

    @Override
    public RobotBindContract.RobotBindModel getModel() {
        return newChoiceModel();
    }

    public static ChoiceDevicePresenter newInstance() {
        return new ChoiceDevicePresenter();
    }

    @Override
    public void onAttached() {

    }

    public RobotBindContract.RobotBindModel newChoiceModel() {
        return BindingRepository.create();
    }

    @Override
    public void loadBindings() {
        disposables.add(model.getBindings().subscribe(new Consumer<ArrayList<BindingRobotDataBean>>() {
            @Override
            public void accept(ArrayList<BindingRobotDataBean> bindingRobotDataBeans) throws Exception {
                if(bindingRobotDataBeans != null && bindingRobotDataBeans.size() > 0){
                    // The first entry whose IMEI equals the saved one wins and the loop stops
                    // there. On a match only the alias is rewritten, so a renamed robot stays
                    // selected under its new alias.
                    String imei = AppPreferences.getRobotImei();
                    boolean isContains = false;
                    for (BindingRobotDataBean dataBean : bindingRobotDataBeans) {
                        if(imei.equals(dataBean.getImei())){
                            isContains = true;
                            AppPreferences.setRobotAlias(dataBean.getrAlias());
                            break;
                        }
                    }
                    // 已保存的机器人不在绑定列表中时，默认选中第一个
                    if(!isContains){
                        // Example: saved IMEI "A" and a list of robots B and C give no match, so B
                        // becomes the stored robot along with B's alias.
                        BindingRobotDataBean firstDataBean = bindingRobotDataBeans.get(0);
                        AppPreferences.setRobotImei(firstDataBean.getImei());
                        AppPreferences.setRobotAlias(firstDataBean.getrAlias());
                    }
                }else {
                    // A null or empty list clears the saved IMEI but leaves the stored alias as it
                    // was.
                    AppPreferences.setRobotImei("");
                }
                // showContent runs before showBindings on every success, including the empty case,
                // so the list handed on may be null.
                view.showContent();
                view.showBindings(bindingRobotDataBeans);
            }
        }, new ErrorHandler() {
            @Override
            public void handleApiException(ApiException e) {
                // The default ErrorHandler handling runs first, then the view switches to its
                // network error layout.
                super.handleApiException(e);
                view.showNetworkError();
            }
        }));
    }

    @Override
    public void bindRobot(BindingRobotDataBean bindingRobotDataBean) {
        // The robot manager is reset before the new IMEI and alias are stored. Then only
        // initStatusLayout is called, so the view redraws its rows without fetching the list
        // again.
        RobotManager.getInstance().reset();
        AppPreferences.setRobotImei(bindingRobotDataBean.getImei());
        AppPreferences.setRobotAlias(bindingRobotDataBean.getrAlias());
        view.initStatusLayout();
    }
}
