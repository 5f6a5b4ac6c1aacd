/*
 * Binds the device whose IMEI is passed through newInstance, then lets the user continue to Wi-Fi
 * setup or leave. initViews reads the IMEI, shows it and disables the config button.
 * onLazyInitView sends the bind request. A successful response shows the bound status, enables the
 * config button and saves the IMEI. A failure goes to ErrorHandler, and the config button stays
 * disabled.
 */
package com.norvira.robotgameandroid.ui.accout.bind.storybox;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.DeviceBindApi;
import com.norvira.robotgameandroid.bean.account.NsDevice;
import com.norvira.robotgameandroid.config.AppSettings;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.ui.setting.wifi.storybox.ConfigWifiFragmentFirst;

import io.reactivex.functions.Consumer;

import static com.uber.autodispose.AutoDispose.autoDisposable;
import static com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from;

/**
 * 管理员-绑定设备
 */
public class AdministratorBindStoryBoxFragment extends BaseCompatFragment {
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout mFlToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_status_tip)
    TextView mTvStatusTip;
    @BindView(R.id.tv_device_id)
    TextView mTvDeviceId;
    @BindView(R.id.btn_ready_config)
    Button mBtnReadyConfig;
    @BindView(R.id.tv_ignore)
    TextView mTvIgnore;
    /**
     * Set from the arguments in initViews, then sent by requestBind and saved after a successful
     * bind.
     */
    private String imei;

    /**
     * The "bind_imei" key must match the one read in initViews.
     */
    public static AdministratorBindStoryBoxFragment newInstance(String imei) {
        Bundle args = new Bundle();
        AdministratorBindStoryBoxFragment fragment = new AdministratorBindStoryBoxFragment();
        args.putString("bind_imei", imei);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_fragment_bind_device;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        mToolbarTitle.setText(R.string.title_bind_device);
        // Expects the fragment to come from newInstance; without that argument the string is null.
        imei = getArguments().getString("bind_imei");
        // With a null IMEI, string concatenation shows the label followed by the text "null".
        mTvDeviceId.setText(getString(R.string.text_device_id) + imei);
        // Stays disabled until showBindSuccess runs, so Wi-Fi setup can only start after the
        // server accepts the bind.
        mBtnReadyConfig.setEnabled(false);

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The request is sent on lazy init, not in initViews.
        requestBind();
    }

    private void requestBind() {
        // ResponseTransformer unwraps the response into an NsDevice. autoDisposable(from(this))
        // ends the subscription with the fragment's lifecycle, so the callback does not touch
        // views after they are gone.
        RetrofitHelper.create(DeviceBindApi.class).bindDevice(imei)
                .compose(new ResponseTransformer<NsDevice>())
                .as(autoDisposable(from(this)))
                .subscribe(new Consumer<NsDevice>() {
                    @Override
                    public void accept(NsDevice nsDevice) throws Exception {
                        ToastUtils.show(getString(R.string.binding_success));
                        showBindSuccess();
                        // The IMEI is stored only after a successful response, never on failure.
                        AppSettings.saveImei(imei);
                    }
                }, new ErrorHandler());
    }

    private void showBindSuccess() {
        mTvStatusTip.setText(getString(R.string.bind_success));
        mBtnReadyConfig.setEnabled(true);
    }

    @OnClick({R.id.fl_toolbar_left_button, R.id.btn_ready_config, R.id.tv_ignore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_toolbar_left_button:
                pop();
                break;
            case R.id.btn_ready_config:
                // Reachable only after a successful bind, because the button is disabled until
                // then.
                start(ConfigWifiFragmentFirst.newInstance(true));
                break;
            case R.id.tv_ignore:
                // Finishes the whole host activity instead of popping back to the previous
                // fragment.
                activity.finish();
                break;
            default:
                break;
        }
    }
}
