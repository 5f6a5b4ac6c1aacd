/*
 * Connects the login view to LoginModel. login subscribes to the model's request; on success it
 * saves the user info, records login way 0 and calls view.onLoginSuccess. An API error goes first
 * to ErrorHandler's own handling and then to view.onLoginFailed. The subscription is added to the
 * inherited disposables container.
 */
package com.norvira.robotgameandroid.ui.accout.presenter;

import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.robotgameandroid.bean.account.LoginInfoBean;
import com.norvira.robotgameandroid.bean.account.UserInfo;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.accout.contract.LoginContract.BasePresenter;
import com.norvira.robotgameandroid.ui.accout.contract.LoginContract.LoginService;
import com.norvira.robotgameandroid.ui.accout.model.LoginModel;

import io.reactivex.functions.Consumer;

public class LoginPresenter extends BasePresenter {


    public static LoginPresenter create() {
        return new LoginPresenter();
    }

    @Override
    public LoginService getModel() {
        return createModel();
    }

    /**
     * Each call builds a new LoginModel, so getModel returns a fresh instance every time it is
     * called.
     */
    public LoginService createModel() {
        return LoginModel.create();
    }

    @Override
    public void login(String phoneNum, String pwd) {
        // Added to disposables so this request is disposed together with the presenter's
        // other subscriptions.
        disposables.add(model.login(phoneNum, pwd).subscribe(new Consumer<LoginInfoBean>() {
            @Override
            public void accept(LoginInfoBean loginInfoBean) throws Exception {
                // The user info comes from the nested getUserLoginInfo object, not from the
                // top-level bean.
                UserInfo userInfo = loginInfoBean.getUserLoginInfo();
                // Storage runs before the view is notified, so anything the view reads from
                // AppPreferences inside onLoginSuccess has already been written.
                model.saveUserInfo(userInfo);
                // This password path records 0 as the login way.
                AppPreferences.setLoginWay(0);
                view.onLoginSuccess();
            }
        }, new ErrorHandler() {
            @Override
            public void handleApiException(ApiException apiException) {
                // The super call comes first, so ErrorHandler's default handling runs before the
                // view learns that login failed.
                super.handleApiException(apiException);
                view.onLoginFailed();
            }
        }));
    }

    @Override
    public void release() {

    }
}
