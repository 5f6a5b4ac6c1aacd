/*
 * Drives code-based login: the user enters a phone number with a country area code, asks the
 * server for a verification code, then submits number, code and area code. The check methods read
 * the phone number and code from the inputs into fields, and both the code request and the login
 * reuse those fields. On success the user info is saved. A new user then continues to the baby
 * info fragment, while an existing user has quick login recorded as the login way and the main
 * activity opens in a fresh task. The area code is picked in a separate activity, whose result
 * under request code 0x66 updates the area code view.
 */
package com.norvira.robotgameandroid.ui.accout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.helper.FormValidator;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.utils.StringUtils2;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.AccountApi;
import com.norvira.robotgameandroid.bean.account.LoginInfoBean;
import com.norvira.robotgameandroid.bean.account.UserInfo;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.accout.areacode.AreaCodeActivity;
import com.norvira.robotgameandroid.ui.accout.model.LoginModel;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.widget.InputIdentifyLayout;
import com.norvira.robotgameandroid.widget.InputPhoneAreaCodeLayoutView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

public class QuickLoginFragment extends BaseCompatFragment {
    @BindView(R.id.phone_layout) InputPhoneAreaCodeLayoutView phoneLayout;
    @BindView(R.id.identify_layout) InputIdentifyLayout identifyLayout;
    @BindView(R.id.fl_toolbar_left_button) FrameLayout flToolbarLeftButton;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.iv_left_button_icon) ImageView ivBack;
    @BindView(R.id.btn_quick_login) Button btnQuickLogin;
    @BindView(R.id.cb_allow_protocol) CheckBox mCbAllowProtocol;
    @BindView(R.id.tv_user_protocol) TextView mTvUserProtocol;
    /**
     * Taken from the phone layout in initViews; its text starts with "+", which is stripped before
     * each request.
     */
    TextView areaCodeView;
    private String areaCode;
    /**
     * Written by checkPhoneNumber with spaces removed; the request methods read it only after that
     * check passes.
     */
    private String phoneNumber;
    /**
     * Written by checkIdentifyCode as the raw text, without trimming.
     */
    private String inputCode;

    public static QuickLoginFragment newInstance() {
        // Nothing is passed in; the bundle is empty.
        Bundle args = new Bundle();
        QuickLoginFragment fragment = new QuickLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_fragment_quick_login;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Pre-fills the phone field with the stored number so a returning user need not retype it.
        final String phoneNum = AppPreferences.getPhoneNum();
        phoneLayout.phoneEdit.setText(phoneNum);
        areaCodeView = phoneLayout.areaCodeView;
        /*选择国家区号*/
        areaCodeView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // 0x66 is the request code that onActivityResult matches before it accepts the
                // chosen area code.
                startActivityForResult(new Intent(getActivity(), AreaCodeActivity.class), 0x66);
            }
        });
        toolbarTitle.setText(getString(R.string.text_quick_login));
        identifyLayout.getIdentifyView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getIdentifyCode();
            }
        });
    }

    /** 获取验证码 */
    public void getIdentifyCode() {
        // checkPhoneNumber returns true on failure, so true means stop; it has already shown its
        // toast.
        if (checkPhoneNumber()) {
            return;
        }
        /*区号，去掉开头的 + 号*/
        areaCode = areaCodeView.getText().toString().substring(1);
        LogUtils2.debug("BaseCompatFragment", "getIdentifyCode() == " + areaCode);
        // Disables the get-code button and marks it selected while the request is in flight, so it
        // can't be tapped again; the API error handler below restores both states.
        identifyLayout.getIdentifyView.setClickable(false);
        identifyLayout.getIdentifyView.setSelected(true);
        RetrofitHelper.create3(AccountApi.class)
            .fetchQuickLoginCode(phoneNumber, areaCode)
            .compose(new ResponseTransformer<Object>())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(new Consumer<Object>() {
                @Override public void accept(Object o) throws Exception {
                    // The countdown starts only after the server accepts the request.
                    identifyLayout.countDownTimer.start();
                    ToastUtils.show(getString(R.string.identify_sended));
                }
            }, new ErrorHandler() {
                /*还原原状*/
                @Override public void handleApiException(ApiException e) {
                    // Restores the button only inside handleApiException, after the base handler
                    // has dealt with the error.
                    super.handleApiException(e);
                    identifyLayout.getIdentifyView.setClickable(true);
                    identifyLayout.getIdentifyView.setSelected(false);
                }
            });
    }

    private boolean checkPhoneNumber() {
        // removeSpaces turns spaced input such as "138 0000 0000" into "13800000000".
        phoneNumber = phoneLayout.removeSpaces(phoneLayout.phoneEdit.getText().toString());
        // Only an empty number is rejected here; the format is not checked.
        if (phoneNumber.length() == 0) {
            ChannelUtils.showToast(getString(R.string.phoneNumberCannotEmpty));
            return true;
        }
        return false;
    }

    @OnClick({
        R.id.fl_toolbar_left_button, R.id.btn_quick_login, R.id.tv_user_protocol
    }) public void onViewClicked(View view) {
        // One handler serves three views and chooses the branch by the clicked view's id.
        switch (view.getId()) {
            case R.id.fl_toolbar_left_button:
                // If a LoginFragment is already on the stack, pop back to it. Otherwise, as when
                // this fragment was loaded as the root, startWithPop replaces this fragment with a
                // new LoginFragment.
                final LoginFragment loginFragment = findFragment(LoginFragment.class);
                if (loginFragment == null) {
                    startWithPop(LoginFragment.newInstance());
                } else {
                    pop();
                }
                break;
            case R.id.btn_quick_login:
                quickLogin();
                break;
            case R.id.tv_user_protocol:
                Intent intentProtocol = new Intent(activity, ProtocolAcitivity.class);
                startActivity(intentProtocol);
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Registers the inputs and the submit button each time this fragment becomes visible,
        // because getInstance returns one shared validator that other account screens also
        // register with.
        FormValidator.getInstance().register(phoneLayout.phoneEdit);
        FormValidator.getInstance().register(identifyLayout.inputEditText);
        FormValidator.getInstance().setSubmitButton(btnQuickLogin);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so a cancelled pick leaves the area code unchanged.
        if (resultCode == Activity.RESULT_OK && 0x66 == requestCode) {
            // Falls back to "+86" when the picker returns no area_code extra.
            String area_code = data.getExtras().getString("area_code", "+86");
            phoneLayout.setAreaCode(area_code);
        }
    }

    /** 一键登录 */
    private void quickLogin() {
        // Checks run in the order phone, code, protocol; each shows its own toast and stops at the
        // first failure, and the first two also fill phoneNumber and inputCode.
        if (checkPhoneNumber()) {
            return;
        }

        if (checkIdentifyCode()) {
            return;
        }

        // Login is refused until the protocol checkbox is ticked.
        if (!mCbAllowProtocol.isChecked()) {
            ChannelUtils.showToast(getString(R.string.readProtocolFirst));
            return;
        }
        // Read again here because the user may have picked a different area code since requesting
        // the code.
        areaCode = areaCodeView.getText().toString().substring(1);
        RetrofitHelper.create3(AccountApi.class)
            .quickLogin(phoneNumber, inputCode, areaCode)
            .compose(new ResponseTransformer<LoginInfoBean>())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(new Consumer<LoginInfoBean>() {
                @Override public void accept(LoginInfoBean bean) throws Exception {
                    UserInfo userInfo1 = bean.getUserLoginInfo();
                    UserInfo userInfo = bean.getUserLoginInfo();
                    // Saved before branching, so both the new-user and returning-user paths have
                    // it stored.
                    LoginModel.create().saveUserInfo(userInfo);
                    // New users go to baby info, and this path does not record a login way for
                    // them.
                    if (userInfo1.isNew()) {
                        BabyInfoFragment fragment = BabyInfoFragment.newInstance();
                        start(fragment);
                    } else {
                        //记录登录方式：1 为快捷登录
                        AppPreferences.setLoginWay(0x01);
                        Intent intent = new Intent(activity, MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK clears the current task, login screens
                        // included, so Back from the main screen doesn't return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            }, new ErrorHandler());
    }

    /** 检测验证码是否为空 */
    private boolean checkIdentifyCode() {
        inputCode = identifyLayout.inputEditText.getText().toString();
        // An empty code stops the login with a toast; returning true means failure, as in
        // checkPhoneNumber.
        if (StringUtils2.isEmpty(inputCode)) {
            ChannelUtils.showToast(getString(R.string.identifyCannotEmpty));
            return true;
        }
        return false;
    }
}
