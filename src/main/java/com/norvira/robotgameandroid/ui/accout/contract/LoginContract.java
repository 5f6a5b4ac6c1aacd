package com.norvira.robotgameandroid.ui.accout.contract;

import com.norvira.newspeciessdk.mvp.ActivityView;
import com.norvira.newspeciessdk.mvp.Contract;
import com.norvira.robotgameandroid.bean.account.LoginInfoBean;
import com.norvira.robotgameandroid.bean.account.UserInfo;

import io.reactivex.Observable;

/**
 * Contract of the account screens: password login (LoginFragment) and the last register step
 * (RegisterFinishFragment), both served by LoginPresenter over LoginModel.
 */
public interface LoginContract {

    /**
     * M
     */
    interface LoginService extends Contract {

        Observable<LoginInfoBean> login(String phoneNum, String pwd);

        /**
         * Stores the logged-in user (login state, phone, token, avatar, name, account history).
         */
        void saveUserInfo(UserInfo userInfo);
    }

    /**
     * V of the login screen.
     */
    interface LoginView extends ActivityView {

        void onLoginSuccess();

        void onLoginFailed();
    }

    /**
     * V of the register screens.
     */
    interface RegisterView extends ActivityView {

        void onRegisterSuccess();
    }

    /**
     * P
     */
    abstract class BasePresenter
            extends com.norvira.newspeciessdk.mvp.BasePresenter<LoginService, LoginView> {

        public abstract void login(String phoneNum, String pwd);

        /**
         * Frees what the presenter holds besides its subscriptions; called on detach.
         */
        public abstract void release();

        @Override
        public void onAttached() {
            // Nothing to load when the view attaches: every request starts from a user action.
        }

        @Override
        public void detach() {
            release();
            super.detach();
        }
    }
}
