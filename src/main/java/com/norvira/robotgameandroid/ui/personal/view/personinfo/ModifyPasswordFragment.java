/*
 * Changes the account password by way of an SMS code sent to the phone number stored in
 * AppPreferences. The code button asks the server for a code and starts a countdown on the input
 * widget. The finish button, which starts disabled, checks the code and password before calling
 * the forget-password endpoint, and pops the screen on success. The shared FormValidator is handed
 * both inputs and the button each time the screen becomes visible.
 */
package com.norvira.robotgameandroid.ui.personal.view.personinfo;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.helper.FormValidator;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.AccountApi;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.widget.InputIdentifyLayout;
import com.norvira.robotgameandroid.widget.InputPassWordLayoutView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class ModifyPasswordFragment extends BaseCompatFragment {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout flToolbarLeftButton;
    @BindView(R.id.identify_layout)
    InputIdentifyLayout identifyLayout;
    @BindView(R.id.phone_layout)
    ConstraintLayout phoneLayout;
    @BindView(R.id.password_layout)
    InputPassWordLayoutView passwordLayout;
    @BindView(R.id.btn_finish_modify)
    Button btnFinishModify;
    @BindView(R.id.tv_phone_am)
    TextView mTvPhoneAm;

    /**
     * Arguments are an empty Bundle; the phone number is read from preferences instead of being
     * passed in.
     */
    public static ModifyPasswordFragment newInstance() {
        Bundle args = new Bundle();
        ModifyPasswordFragment fragment = new ModifyPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_fragment_modify_password;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        toolbarTitle.setText(R.string.modify_password);
        // The send-code view belongs to the custom identify widget, so its listener is set here by
        // hand instead of through @OnClick.
        identifyLayout.getIdentifyView.setOnClickListener(v -> {
            initStatusLayout();
        });
        //默认按钮为不可点击
        btnFinishModify.setEnabled(false);
        //初始化手机号
        mTvPhoneAm.setText(AppPreferences.getPhoneNum());
    }

    /**
     * FormValidator is a singleton, so the inputs and submit button are registered again whenever
     * this screen becomes visible, not just once in initViews.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        FormValidator.getInstance().register(identifyLayout.inputEditText);
        FormValidator.getInstance().register(passwordLayout.passwordEdit);
        FormValidator.getInstance().setSubmitButton(btnFinishModify);
    }

    /**
     * Handles both back and finish; the binding routes both views here.
     */
    @OnClick({R.id.fl_toolbar_left_button, R.id.btn_finish_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_toolbar_left_button:
                pop();
                break;
            case R.id.btn_finish_modify:
                submitModify();
                break;
        }
    }

    /**
     * Requests a verification code for the displayed phone. The button is made unclickable and
     * selected before the request, so repeated taps cannot send several requests while one is
     * pending.
     */
    private void initStatusLayout() {
        // The text view holds the number set from AppPreferences in initViews, so the same number
        // is used for the code request and the submit.
        String phone = mTvPhoneAm.getText().toString();
        identifyLayout.getIdentifyView.setClickable(false);
        identifyLayout.getIdentifyView.setSelected(true);
        RetrofitHelper.create(AccountApi.class)
                .fetchForgetPasswordCode(phone)
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(response -> {
                    // The countdown starts only after the server confirms the code was sent.
                    identifyLayout.countDownTimer.start();
                    ChannelUtils.showToast(getString(R.string.identify_sended));
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException ex) {
                        // After the base handler deals with an API error, the send button is
                        // restored so the user can ask again.
                        super.handleApiException(ex);
                        identifyLayout.getIdentifyView.setClickable(true);
                        identifyLayout.getIdentifyView.setSelected(false);
                    }
                });
    }

    /**
     * 提交修改密码
     */
    private void submitModify() {
        // Checks run in order and stop at the first failure. With code "1234" and an empty
        // password, the second check shows its toast and no request is made.
        String phone = mTvPhoneAm.getText().toString();
        String password = passwordLayout.passwordEdit.getText().toString();
        String identify = identifyLayout.inputEditText.getText().toString();
        if (identify.length() == 0) {
            ChannelUtils.showToast(getString(R.string.identifyCannotEmpty));
            return;
        }
        if (password.length() == 0) {
            ChannelUtils.showToast(getString(R.string.passwordCannotEmpty));
            return;
        }
        // Runs only on a non-empty password, so isPasswordValid never sees an empty string from
        // here.
        if (!ChannelUtils.isPasswordValid(password)) {
            ChannelUtils.showToast(getString(R.string.passWordIncorrent));
            return;
        }
        // Sends phone, new password and code together. On success the screen shows a toast and
        // pops; errors go to ErrorHandler and keep the form open.
        RetrofitHelper.create(AccountApi.class)
                .forgetPassword(phone, password, identify)
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(response -> {
                    ToastUtils.show(getString(R.string.modify_password_success));
                    pop();
                }, new ErrorHandler());
    }
}
