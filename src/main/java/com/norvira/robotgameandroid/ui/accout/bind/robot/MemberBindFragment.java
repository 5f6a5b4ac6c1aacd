/*
 * Shows the administrator name and account for a device and lets a member ask to bind it, then
 * waits for the answer through EventBus. initView reads the arguments set by newInstance and
 * registers for events; onDestroy unregisters. Pressing bind sends the request through the device
 * API, and its success result is not used. onEventMain returns to the root on message 6002 and
 * goes back on 6001. The error callback returns to the root on code "0604".
 */
package com.norvira.robotgameandroid.ui.accout.bind.robot;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitClient;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.DeviceApi;
import com.norvira.robotgameandroid.bean.account.NsDevice;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.helper.ApiErrorCallback;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberBindFragment extends BaseCompatFragment {

    private String robotId;
    private String accountNum;
    private String adminName;


    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout flToolbarLeftButton;
    @BindView(R.id.tv_admin_name)
    TextView tvAdminName;
    @BindView(R.id.tv_admin_account)
    TextView tvAdminAccount;
    @BindView(R.id.btn_binding)
    Button btnBinding;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * newInstance and initView share this key, so the admin-name argument is written and read
     * under the same name. The other two keys are literals and must match in both places.
     */
    private static String aliasKey = "alias";

    public static MemberBindFragment newInstance(String robotId, String accountNum, String adminName) {
        Bundle bundle = new Bundle();
        bundle.putString("robotID", robotId);
        bundle.putString("accoutNum", accountNum);
        bundle.putString(aliasKey, adminName);
        MemberBindFragment fragment = new MemberBindFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Registration lasts until onDestroy. onEventMain runs on the main thread for each
        // EventMsg posted in between.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // This assumes getArguments is non-null, which holds when the fragment is created through
        // newInstance.
        robotId = bundle.getString("robotID");
        accountNum = bundle.getString("accoutNum");
        adminName = bundle.getString(aliasKey);
        toolbarTitle.setText(R.string.title_bind_device);
        tvAdminAccount.setText(accountNum);
        // The name is appended directly to the label, so a missing alias shows as the text "null".
        tvAdminName.setText(getString(R.string.text_adminstrator) + adminName);
    }

    @OnClick({R.id.fl_toolbar_left_button, R.id.btn_binding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_toolbar_left_button:
                goBack();
                break;
            case R.id.btn_binding:
                requestBind();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(EventMsg msg) {
        switch (msg.getMsgId()) {
            case 6002:
                ToastUtils.show(getString(R.string.text_bind_audit_success));
                popToRoot();
                break;
            case 6001:
                ToastUtils.show(getString(R.string.text_bind_audit_fail));
                goBack();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void requestBind() {
        RetrofitClient.create(DeviceApi.class)
                .bindDevice(robotId)
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<NsDevice>() {
                    @Override
                    public void accept(NsDevice device) throws Exception {
                    }
                }, new ApiErrorCallback() {
                    @Override
                    public void onApiException(ApiException exception) {
                        // The base callback runs first for every API error, and only the code
                        // "0604" also returns to the root.
                        super.onApiException(exception);
                        String code = exception.code;
                        if ("0604".equals(code)) {
                            popToRoot();
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_admin_audit;
    }
}
