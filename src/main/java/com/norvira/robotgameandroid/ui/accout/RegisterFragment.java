package com.norvira.robotgameandroid.ui.accout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.helper.FormValidator;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.newspeciessdk.utils.StringUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.AccountApi;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.accout.areacode.AreaCodeActivity;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.widget.InputIdentifyLayout;
import com.norvira.robotgameandroid.widget.InputPhoneAreaCodeLayoutView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

/**
 * First register step: phone number (with area code) and the SMS code sent for it. Next hands
 * them to RegisterFinishFragment.
 */
public class RegisterFragment extends BaseCompatFragment {
    @BindView(R.id.phone_layout) InputPhoneAreaCodeLayoutView phoneLayout;
    @BindView(R.id.identify_layout) InputIdentifyLayout identifyLayout;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.btn_next) Button btnNext;
    private String phoneNumber;

    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_fragment_register;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        toolbarTitle.setText(getString(R.string.account_register));
        /*选择国家区号*/
        phoneLayout.areaCodeView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), AreaCodeActivity.class), 0x66);
            }
        });
        identifyLayout.getIdentifyView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getIdentifyCode();
            }
        });
        btnNext.setEnabled(false);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        FormValidator.getInstance().register(phoneLayout.phoneEdit);
        FormValidator.getInstance().register(identifyLayout.inputEditText);
        FormValidator.getInstance().setSubmitButton(btnNext);
    }

    /** 获取注册验证码 */
    private void getIdentifyCode() {
        if (checkPhoneNumber()) {
            return;
        }
        /*区号，去掉开头的 + 号*/
        String areaCode = phoneLayout.areaCodeView.getText().toString().substring(1);
        identifyLayout.getIdentifyView.setClickable(false);
        identifyLayout.getIdentifyView.setSelected(true);
        RetrofitHelper.create3(AccountApi.class)
            .fetchRegisterCode(phoneNumber, areaCode)
            .compose(new ResponseTransformer<Object>())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(new Consumer<Object>() {
                @Override public void accept(Object o) throws Exception {
                    identifyLayout.countDownTimer.start();
                    ChannelUtils.showToast(getString(R.string.identify_sended));
                }
            }, new ErrorHandler() {
                /*还原原状*/
                @Override public void handleApiException(ApiException e) {
                    super.handleApiException(e);
                    identifyLayout.getIdentifyView.setClickable(true);
                    identifyLayout.getIdentifyView.setSelected(false);
                }
            });
    }

    /** Keeps the number without spaces in phoneNumber; true, with a toast, when it is empty. */
    private boolean checkPhoneNumber() {
        phoneNumber = phoneLayout.removeSpaces(phoneLayout.phoneEdit.getText().toString());
        if (phoneNumber.length() == 0) {
            ChannelUtils.showToast(getString(R.string.phoneNumberCannotEmpty));
            return true;
        }
        return false;
    }

    @OnClick({R.id.fl_toolbar_left_button, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_toolbar_left_button:
                pop();
                break;
            case R.id.btn_next:
                next();
                break;
        }
    }

    /** 下一步：完善资料 */
    private void next() {
        if (checkPhoneNumber()) {
            return;
        }
        String identifyCode = identifyLayout.inputEditText.getText().toString();
        if (StringUtils2.isEmpty(identifyCode)) {
            ChannelUtils.showToast(getString(R.string.identifyCannotEmpty));
            return;
        }
        Bundle args = new Bundle();
        args.putString("PHONE_NUMBER", phoneNumber);
        args.putString("AREA_CODE", phoneLayout.areaCodeView.getText().toString().substring(1));
        args.putString("SECURITY_CODE", identifyCode);
        RegisterFinishFragment fragment = new RegisterFinishFragment();
        fragment.setArguments(args);
        start(fragment);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && 0x66 == requestCode) {
            phoneLayout.setAreaCode(data.getExtras().getString("area_code", "+86"));
        }
    }
}
