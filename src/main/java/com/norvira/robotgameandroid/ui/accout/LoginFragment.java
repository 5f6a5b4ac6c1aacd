/*
 * Runs the phone-and-password login screen and routes to registration, password reset, quick login
 * and a third-party login helper. initViews sizes the status-bar spacer, registers for EventBus
 * and watches both inputs so the login button follows their lengths. onLazyInitView pre-fills the
 * last saved phone number from LitePal. doLogin hands the credentials to the presenter, which
 * answers through onLoginSuccess or onLoginFailed, and both clear the loading state set before the
 * call. An EventBus message with id 8002 finishes the host activity after a delay, and the
 * subscription is released in onDestroy.
 */
package com.norvira.robotgameandroid.ui.accout;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.BarUtils;
import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.account.AccountNum;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.accout.contract.LoginContract;
import com.norvira.robotgameandroid.ui.accout.contract.LoginContract.LoginService;
import com.norvira.robotgameandroid.ui.accout.presenter.LoginPresenter;
import com.norvira.robotgameandroid.ui.base.fragment.BaseMVPCompatFragment;
import com.norvira.robotgameandroid.widget.InputPassWordLayoutView;
import com.norvira.robotgameandroid.widget.InputPhoneNumberView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class LoginFragment extends BaseMVPCompatFragment<LoginContract.BasePresenter, LoginService> implements LoginContract.LoginView {

    @BindView(R.id.password_layout)
    InputPassWordLayoutView passwordLayout;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.input_phone_num_layout)
    InputPhoneNumberView mInputPhoneNumberView;
    @BindView(R.id.et_pwd_am)
    EditText mEtPassword;
    @BindView(R.id.rl_forget_register)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.btn_wx_login)
    SuperTextView mBtnWxLogin;
    @BindView(R.id.space_status)
    Space mSpace;
    @BindView(R.id.tv_quick_login)
    TextView mTvQuickLogin;
    @BindView(R.id.ll_third_party_login)
    LinearLayout mLlThirdPartyLogin;

    /**
     * Lengths cached by the two input listeners so updateLoginButton can judge both without
     * reading the views; both stay 0 until the first text change.
     */
    private int phoneLength;// 手机号码的长度
    private int passwordLength;// 密码的长度

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        // An empty Bundle is attached so getArguments is non-null for instances made here.
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_fragment_login;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(LoginFragment.this);
        }
        // 动态设置状态栏高度
        int statusBarHeight = BarUtils.getStatusBarHeight();
        LogUtils2.info("LoginFragment", "initUI() statusBar == " + statusBarHeight);
        // The Space spacer takes the status bar's height so the content below starts under the
        // bar.
        mSpace.getLayoutParams().height = statusBarHeight;

        // 判断手机号是否为空
        if (mInputPhoneNumberView.phoneEdit.getEditableText().length() == 0) {
            btnLogin.setEnabled(false);
        } else {
            btnLogin.setEnabled(true);
        }
        // 监听输入框变化
        mInputPhoneNumberView.setOnPhoneNumTextListener(new InputPhoneNumberView.PhoneNumTextListener() {
            @Override
            public void onPhoneTextChanged(Editable s) {
                // Recorded before updateLoginButton so its check sees the new phone length.
                phoneLength = s.length();
                updateLoginButton();
            }

            @Override
            public void onHistoryExpanded() {
                // While the history list is open the login controls are hidden; onHistoryCollapsed
                // shows the same five views again.
                hideLoginViews();
            }

            @Override
            public void onHistoryCollapsed() {
                showLoginViews();
            }

            // Choosing another number wipes the password, which drops passwordLength to 0 through
            // the watcher below and disables login.
            @Override
            public void onPhoneNumberReplaced() {
                // 清空密码输入框
                clearPassword();
            }
        });
        passwordLayout.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordLength = s.length();
                updateLoginButton();
            }
        });
    }

    /**
     * Example: phone 11 characters and password 0 gives disabled; typing one password character
     * gives enabled.
     */
    private void updateLoginButton() {
        if (phoneLength > 0 && passwordLength > 0) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // findLast returns the most recently stored AccountNum row, or null when none was saved,
        // in which case the field is left as it is.
        AccountNum account = LitePal.findLast(AccountNum.class);
        if (account != null) {
            mInputPhoneNumberView.phoneEdit.setText(account.getPhoneNum());
            mInputPhoneNumberView.phoneEdit.setSelection(mInputPhoneNumberView.phoneEdit.getText().length());// 光标移到末尾
        }
    }

    /**
     * 展开历史登录后隐藏登录部分布局
     */
    private void hideLoginViews() {
        btnLogin.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.GONE);
        mRelativeLayout.setVisibility(View.GONE);
        mLlThirdPartyLogin.setVisibility(View.GONE);
        mBtnWxLogin.setVisibility(View.GONE);
    }

    /**
     * 收起历史登录后显现登录部分布局
     */
    private void showLoginViews() {
        btnLogin.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.VISIBLE);
        mRelativeLayout.setVisibility(View.VISIBLE);
        mLlThirdPartyLogin.setVisibility(View.VISIBLE);
        mBtnWxLogin.setVisibility(View.VISIBLE);
    }

    /**
     * One handler for five clickable views, told apart by id; each branch opens another screen or
     * starts a login, and unknown ids are ignored.
     */
    @OnClick({R.id.register, R.id.forget_password, R.id.btn_login, R.id.btn_wx_login, R.id.tv_quick_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register://注册
                openRegister();
                break;
            case R.id.forget_password://忘记密码
                openForgetPassword();
                break;
            case R.id.btn_login://登录
                doLogin();
                break;
            case R.id.btn_wx_login://微信登录
                MyApplication.getWxHelper().login("wx_register");
                break;
            case R.id.tv_quick_login:
                start(QuickLoginFragment.newInstance());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // immersionBar comes from the base class and may be null; when present, dark status-bar
        // text is reapplied on every resume.
        if (immersionBar != null) {
            immersionBar
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time this screen becomes visible again, for example on return from register or
        // reset, so a password typed earlier does not remain in the field.
        clearPassword();
    }

    private void clearPassword() {
        passwordLayout.passwordEdit.getText().clear();
    }

    private void openRegister() {
        start(RegisterFragment.newInstance());
    }

    private void openForgetPassword() {
        start(ForgetPasswordFragment.newInstance());
    }

    /**
     * Unlike the reset screen, no format checks run here; only an empty phone or password stops
     * the request, each with its own toast.
     */
    private void doLogin() {
        String phoneNum = mInputPhoneNumberView.phoneEdit.getText().toString();
        String password = mEtPassword.getText().toString();
        if (phoneNum.length() == 0) {
            ToastUtils.show(getString(R.string.phoneNumberCannotEmpty));
            return;
        }
        if (password.length() == 0) {
            ToastUtils.show(getString(R.string.passwordCannotEmpty));
            return;
        }
        // 登录
        setLoginLoading(true);
        // Each reply path, onLoginSuccess and onLoginFailed, calls setLoginLoading(false) to
        // restore the button.
        presenter.login(phoneNum, password);
    }

    /**
     * Switches the button between a disabled in-progress label and the enabled normal label.
     */
    private void setLoginLoading(boolean isLoading) {
        if (isLoading) {
            btnLogin.setText("登录中...");
            btnLogin.setEnabled(false);
        } else {
            btnLogin.setEnabled(true);
            btnLogin.setText(getString(R.string.login));
        }
    }

    @Override
    public void onLoginSuccess() {
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the current task, this login screen included,
        // so Back from MainActivity does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        setLoginLoading(false);
    }

    @Override
    public void onLoginFailed() {
        setLoginLoading(false);
    }

    @Override
    public BasePresenter getPresenter() {
        return LoginPresenter.create();
    }

    /**
     * Delivered on the main thread. Only id 8002 is acted on: the host activity is finished 500 ms
     * later, and getActivity is checked again inside the Runnable because the fragment may be
     * detached by then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        switch (msg.getMsgId()) {
            case 8002:
                //关闭当前Activity
                if (getActivity() != null) {
                    MyApplication.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }, 500);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so a destroyed fragment stops receiving events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(LoginFragment.this);
        }
    }
}
