/*
 * Drives a password-reset screen where the user enters a phone number, requests a verification
 * code for it, then submits phone, code and new password to the account API. On success it leaves
 * for the previous fragment. initViews wires the code button and the phone field's listeners.
 * onSupportVisible hands the three inputs and the finish button to the shared FormValidator. The
 * two request methods repeat the same phone checks before calling the server, and both calls are
 * bound to this fragment's lifecycle through AutoDispose, so their callbacks are dropped once it
 * is torn down.
 */
package com.norvira.robotgameandroid.ui.accout;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.helper.FormValidator;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.AccountApi;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.widget.InputIdentifyLayout;
import com.norvira.robotgameandroid.widget.InputPassWordLayoutView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

/**
 * 描述：忘记密码
 */
public class ForgetPasswordFragment extends BaseCompatFragment {
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout flToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.identify_layout)
    InputIdentifyLayout identifyLayout;
    /**
     * Frame drawn around the phone field; its background is swapped between two drawables as the
     * field gains or loses focus.
     */
    @BindView(R.id.phone_layout)
    ConstraintLayout phoneLayout;
    @BindView(R.id.password_layout)
    InputPassWordLayoutView passwordLayout;
    @BindView(R.id.btn_finish_modify)
    Button btnFinishModify;
    @BindView(R.id.btn_del_num)
    ImageView mBtnDelNum;
    /**
     * Buttons beside the phone field, shown only while it holds text.
     */
    @BindView(R.id.ll_right_buttons)
    LinearLayout mLlRightButtons;
    @BindView(R.id.et_phone_am)
    EditText mEtPhoneAm;

    public static ForgetPasswordFragment newInstance() {
        return new ForgetPasswordFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.account_fragment_forget_password;
    }


    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        toolbarTitle.setText(R.string.title_forget_password);
        // The code button is reached through the custom layout's getIdentifyView field rather than
        // a @BindView, so it gets a plain listener here instead of going through the @OnClick
        // handler.
        identifyLayout.getIdentifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIdentifyCode();
            }
        });
        // The finish button starts disabled. This class never enables it again itself; the
        // FormValidator registration in onSupportVisible is the only other place it is handed to.
        btnFinishModify.setEnabled(false);
        initPhoneInput();
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every onSupportVisible, so the shared FormValidator instance is pointed at these
        // three inputs and this submit button each time this screen comes back to the front.
        FormValidator.getInstance().register(mEtPhoneAm);
        FormValidator.getInstance().register(identifyLayout.inputEditText);
        FormValidator.getInstance().register(passwordLayout.passwordEdit);
        FormValidator.getInstance().setSubmitButton(btnFinishModify);
    }


    /**
     * Shared handler for the back area and the finish button, told apart by view id; any other id
     * falls through and does nothing.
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
            default:
                break;
        }
    }

    /**
     * Checks the phone number, then asks the server to send a code to it. The button is made
     * unclickable and selected before the request so further taps do nothing while it is pending.
     * Example: an empty field shows the empty-number toast and returns before the button is
     * touched.
     */
    private void sendIdentifyCode() {
        String phoneNum = mEtPhoneAm.getText().toString();
        // Empty is tested before format so a blank field gets its own message rather than the
        // format one.
        if (phoneNum.length() == 0) {
            ChannelUtils.showToast(getString(R.string.phoneNumberCannotEmpty));
            return;
        }
        if (!ChannelUtils.isPhoneNumber(phoneNum)) {
            ChannelUtils.showToast(getString(R.string.phoneNumberIncorrent));
            return;
        }
        identifyLayout.getIdentifyView.setClickable(false);
        identifyLayout.getIdentifyView.setSelected(true);
        RetrofitHelper.create3(AccountApi.class).fetchForgetPasswordCode(phoneNum)
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The code button is left unclickable here; in this class only the
                        // API-error path below makes it clickable again.
                        identifyLayout.countDownTimer.start();
                        ChannelUtils.showToast(getString(R.string.identify_sended));
                    }
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException e) {
                        // Runs the base error handling first, then makes the code button clickable
                        // and unselected again so the user can request another code.
                        super.handleApiException(e);
                        identifyLayout.getIdentifyView.setClickable(true);
                        identifyLayout.getIdentifyView.setSelected(false);
                    }
                });
    }

    /**
     * Checks fields in a fixed order: phone empty, phone format, code empty, password empty,
     * password format. It stops at the first failure with that check's toast, so one tap shows one
     * message. Example: a valid phone with both code and password empty reports only the missing
     * code. Only when every check passes are phone, password and code sent together.
     */
    private void submitModify() {
        String phoneNum = mEtPhoneAm.getText().toString();
        String password = passwordLayout.passwordEdit.getText().toString();
        String identifyCode = identifyLayout.inputEditText.getText().toString();
        if (phoneNum.length() == 0) {
            ChannelUtils.showToast(getString(R.string.phoneNumberCannotEmpty));
            return;
        }

        if (!ChannelUtils.isPhoneNumber(phoneNum)) {
            ChannelUtils.showToast(getString(R.string.phoneNumberIncorrent));
            return;
        }
        if (identifyCode.length() == 0) {
            ChannelUtils.showToast(getString(R.string.identifyCannotEmpty));
            return;
        }
        if (password.length() == 0) {
            ChannelUtils.showToast(getString(R.string.passwordCannotEmpty));
            return;
        }
        if (!ChannelUtils.isPassword(password)) {
            ChannelUtils.showToast(getString(R.string.passWordIncorrent));
            return;
        }
        RetrofitHelper.create3(AccountApi.class).forgetPassword(phoneNum, password, identifyCode)
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ToastUtils.show(ForgetPasswordFragment.this.getString(R.string.modify_password_success));
                        // The fragment is popped only after the server accepts the change; errors
                        // go to the plain ErrorHandler and keep the user on this screen.
                        pop();
                    }
                }, new ErrorHandler());
    }

    /**
     * Clearing the text makes the TextWatcher below see length 0 and hide mLlRightButtons.
     */
    @OnClick(R.id.btn_del_num)
    public void onViewClicked() {
        mEtPhoneAm.getText().clear();
    }


    private void initPhoneInput() {
        mEtPhoneAm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing the first digit makes the side buttons visible, deleting the
                // last one hides them again.
                if (s.length() == 0) {
                    mLlRightButtons.setVisibility(View.GONE);
                } else {
                    mLlRightButtons.setVisibility(View.VISIBLE);
                }
            }
        });
        mEtPhoneAm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The null check covers focus events arriving after unbind has set phoneLayout
                    // to null.
                    if (phoneLayout != null) {
                        phoneLayout.setBackgroundResource(R.drawable.shape_edit_text_bg_orange);
                    }
                } else {
                    if (phoneLayout != null) {
                        phoneLayout.setBackgroundResource(R.drawable.shape_edit_text_bg_gray);
                    }
                }
            }
        });
    }
}
