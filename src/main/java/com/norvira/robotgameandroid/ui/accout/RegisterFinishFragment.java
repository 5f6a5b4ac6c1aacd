/*
 * Completes registration. Its arguments carry the phone number, area code and security code, and
 * the screen collects a nickname of up to 12 characters and a password. After the checks pass, it
 * sends them through the account API's login call, with extra parameters naming the user info
 * register service. On success the returned user info is saved through the model, and
 * onRegisterSuccess opens the main activity in a fresh task. Tapping the check row toggles the
 * protocol checkbox, and the protocol text opens the protocol screen.
 */
package com.norvira.robotgameandroid.ui.accout;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.helper.FormValidator;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.newspeciessdk.utils.StringUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.AccountApi;
import com.norvira.robotgameandroid.bean.account.LoginInfoBean;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.accout.contract.LoginContract;
import com.norvira.robotgameandroid.ui.accout.contract.LoginContract.LoginService;
import com.norvira.robotgameandroid.ui.accout.contract.LoginContract.RegisterView;
import com.norvira.robotgameandroid.ui.accout.presenter.LoginPresenter;
import com.norvira.robotgameandroid.ui.base.fragment.BaseMVPCompatFragment;
import com.norvira.robotgameandroid.widget.InputPassWordLayoutView;
import com.norvira.robotgameandroid.widget.InputTextLayoutView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * The MVP base receives LoginPresenter from getPresenter; the model field used after a successful
 * request is inherited from that base.
 */
public class RegisterFinishFragment extends BaseMVPCompatFragment<LoginContract.BasePresenter, LoginService> implements RegisterView {
    @BindView (R.id.nick_name_layout) InputTextLayoutView nameLayout;
    @BindView (R.id.password_layout) InputPassWordLayoutView passwordLayout;
    @BindView (R.id.cb_allow_protocol) CheckBox cbAllowProtocol;
    @BindView (R.id.ll_check) LinearLayout mLinearLayoutCheck;
    @BindView (R.id.tv_read_protocol) TextView tvReadProtocol;
    @BindView (R.id.btn_finish_modify) Button btnFinishModify;
    @BindView (R.id.iv_left_button_icon) ImageView ivBack;
    @BindView (R.id.fl_toolbar_left_button) FrameLayout flToolbarLeftButton;
    @BindView (R.id.toolbar_title) TextView toolbarTitle;
    /**
     * Read from the arguments in initViews and sent with the register request.
     */
    private String phoneNumber;
    private String areaCode;

    @Override public int getLayoutId() {
        return R.layout.account_fragment_register_finish;
    }

    @Override public void initViews(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The fragment that opens this one must set PHONE_NUMBER and AREA_CODE; SECURITY_CODE is
        // read later, when the request is sent.
        phoneNumber = bundle.getString("PHONE_NUMBER");
        areaCode = bundle.getString("AREA_CODE");
        // Caps the nickname at 12 characters; extra typed or pasted text is cut off.
        InputFilter[] filters = { new InputFilter.LengthFilter(12) };
        nameLayout.editText.setFilters(filters);
        toolbarTitle.setText(R.string.complete_data);
    }

    @Override public void onSupportVisible() {
        super.onSupportVisible();
        FormValidator.getInstance().register(passwordLayout.passwordEdit);
        FormValidator.getInstance().register(nameLayout.editText);
        // The protocol checkbox is registered with the validator as a one-element view array, next
        // to the two text inputs.
        FormValidator.getInstance().register(new View[]{ cbAllowProtocol });
        FormValidator.getInstance().setSubmitButton(btnFinishModify);
    }

    @OnClick({
        R.id.ll_check, R.id.tv_read_protocol, R.id.btn_finish_modify
    }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_check:
                // The whole row toggles the checkbox, so tapping its label works like tapping the
                // box.
                cbAllowProtocol.setChecked(!cbAllowProtocol.isChecked());
                break;
            case R.id.tv_read_protocol:
                Intent intentProtocol = new Intent(activity, ProtocolAcitivity.class);
                startActivity(intentProtocol);
                break;
            case R.id.btn_finish_modify:
                register();
                break;
        }
    }

    public void createLoadingView() {

    }

    /**
     * Checks run in this order: nickname, empty password, password format, protocol. Each failure
     * shows a toast and returns before any request is sent.
     */
    private void register() {
        final String name = nameLayout.editText.getText().toString();
        String password = passwordLayout.passwordEdit.getText().toString();
        if (StringUtils2.isEmpty(name)) {
            ChannelUtils.showToast(getString(R.string.nickNameCannotEmpty));
            return;
        }

        // The password is empty only at length 0, while the nickname is tested with
        // StringUtils2.isEmpty.
        if (password.length() == 0) {
            ChannelUtils.showToast(getString(R.string.passwordCannotEmpty));
            return;
        }

        // ChannelUtils.isValidPassword decides which passwords are accepted.
        if (!ChannelUtils.isValidPassword(password)) {
            ChannelUtils.showToast(getString(R.string.passWordIncorrent));
            return;
        }

        if (!cbAllowProtocol.isChecked()) {
            ChannelUtils.showToast(getString(R.string.readProtocolFirst));
            return;
        }
        // Registration goes through the login endpoint, and the "user_info_register" service name
        // and the nickname travel in this extra map.
        final Map<String, String> params = new HashMap<>();
        params.put("service", "user_info_register");
        params.put("user_name", name);
        // The security code is read from the arguments when the request is built, not in
        // initViews.
        RetrofitHelper.create3(AccountApi.class)
            .login(phoneNumber, password, areaCode, getArguments().getString("SECURITY_CODE"), params)
            .compose(new ResponseTransformer<LoginInfoBean>())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(new Consumer<LoginInfoBean>() {
                @Override public void accept(LoginInfoBean bean) throws Exception {
                    // Saves the user info before navigating, so the main screen starts with it
                    // stored.
                    model.saveUserInfo(bean.getUserLoginInfo());
                    onRegisterSuccess();
                }
            }, new ErrorHandler());
    }

    @OnClick (R.id.fl_toolbar_left_button)
    public void onViewClicked() {
        // The back button pops this fragment and returns to the previous step; it doesn't go
        // through the id switch above.
        pop();
    }

    @Override
    public BasePresenter getPresenter() {
        // Supplies the presenter from LoginPresenter.create to the MVP base.
        return LoginPresenter.create();
    }

    @Override public void onRegisterSuccess() {
        //跳转主页
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the current task, registration screens
        // included, so Back from the main screen doesn't return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
