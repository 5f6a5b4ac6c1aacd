/*
 * Lets the user enter a Wi-Fi name and password and starts a WifiConfigurator run with them. A
 * loading dialog stays up until the run reports back or a 30-second timeout fires. initViews
 * prefills the name, and any password saved for that name, from the phone's current connection;
 * WifiStateReceiver refreshes that prefill and the wifiConnected flag on each network state change
 * while the page is visible. submitConfig starts a run only while wifiConnected is true. The
 * configurator's success and failure callbacks cancel the pending timeout and post a message, so
 * WifiConfigHandler hides the dialog.
 */
package com.norvira.robotgameandroid.ui.setting.wifi.storybox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.solvodor.music.config.WifiConfigurator;
import com.solvodor.music.config.WifiConfiguratorImpl;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.util.FastClickChecker;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.widget.InputPassWordLayoutView;
import com.norvira.robotgameandroid.widget.InputTextLayoutView;

import java.lang.ref.WeakReference;

/**
 * The fragment is its own ConfigCallback, so configHelper reports results straight to
 * onConfigSuccess and onConfigFail.
 */
public class ConfigWifiFragmentSecond extends BaseCompatFragment implements WifiConfigurator.ConfigCallback {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout mFlLeftButton;
    @BindView(R.id.wifi_layout)
    InputTextLayoutView wifiLayout;
    @BindView(R.id.password_layout)
    InputPassWordLayoutView passwordLayout;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.anim_view)
    LottieAnimationView mAnimationView;
    @BindView(R.id.tv_ignore)
    TextView mTvIgnore;


    /**
     * Built in initViews with this fragment as the callback; stopConfig checks for null, so it can
     * run before then.
     */
    private WifiConfigurator configHelper;
    /**
     * True when the phone had a Wi-Fi connection at the last loadWifiInfo call; while it is false,
     * a finish click starts nothing.
     */
    private boolean wifiConnected;
    private WifiStateReceiver wifiStateReceiver;
    /**
     * Taken from the bind_access argument; it only decides whether the skip link is visible.
     */
    private boolean bindAccess;


    /**
     * Receives delayed message 0 from submitConfig and messages 1 and 2 from the config callbacks;
     * onDestroyView clears everything still queued.
     */
    private Handler handler = new WifiConfigHandler(this);

    /**
     * Message 0: configuration timed out, 1: succeeded, 2: failed.
     */
    private static class WifiConfigHandler extends Handler {

        /**
         * Held weakly so that a queued timeout message does not keep a closed fragment alive.
         */
        private final WeakReference<ConfigWifiFragmentSecond> activityRef;

        public WifiConfigHandler(ConfigWifiFragmentSecond fragment) {
            this.activityRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Timeout: no callback arrived within 30 seconds, so the run is stopped as well as
                // the dialog hidden, after a failure toast.
                case 0:
                    com.norvira.newspeciessdk.ui.toast.ToastUtils.show("网络配置失败，请重试");
                    activityRef.get().stopConfig();
                    activityRef.get().hideProgress();
                    break;
                // Messages 1 and 2 differ only in which callback sent them; that callback has
                // already shown its own toast.
                case 1:
                    activityRef.get().hideProgress();
                    break;
                case 2:
                    activityRef.get().hideProgress();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * initIot must not be null, because it is unboxed for putBoolean.
     */
    public static ConfigWifiFragmentSecond newInstance(Boolean initIot) {
        Bundle args = new Bundle();
        args.putBoolean("bind_access", initIot);
        ConfigWifiFragmentSecond fragment = new ConfigWifiFragmentSecond();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        bindAccess = getArguments().getBoolean("bind_access", false);
        toolbarTitle.setText(getString(R.string.my_config_wifi));
        // Runs after the views are bound, because loadWifiInfo writes into wifiLayout and
        // passwordLayout.
        wifiConnected = loadWifiInfo();

        mTvIgnore.setVisibility(bindAccess ? View.VISIBLE : View.INVISIBLE);

        configHelper = new WifiConfiguratorImpl(context, this);
        // Created here but registered only while the page is visible, in onVisible and
        // onSupportInvisible.
        wifiStateReceiver = new WifiStateReceiver();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The animation asset loads through a callback, and looping playback starts only once the
        // composition is ready.
        LottieComposition.Factory.fromAssetFileName(context, "configure_network.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                mAnimationView.setComposition(composition);
                // -1 repeats the animation forever
                mAnimationView.setRepeatCount(-1);
                mAnimationView.playAnimation();
            }
        });
    }

    @OnClick({R.id.btn_finish, R.id.fl_toolbar_left_button, R.id.tv_ignore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_toolbar_left_button:
                pop();
                break;
            case R.id.btn_finish:
                submitConfig();
                break;
            // Skipping leaves the page the same way the back button does.
            case R.id.tv_ignore:
                pop();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_fragment_config_wifi_second;
    }


    @Override
    public void onVisible() {
        super.onVisible();
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Must be paired with the unregister in onSupportInvisible. While registered, it keeps
        // wifiConnected current.
        context.registerReceiver(wifiStateReceiver, wifiFilter);
    }

    @Override
    public void onSupportInvisible() {
        mAnimationView.cancelAnimation();
        context.unregisterReceiver(wifiStateReceiver);
        super.onSupportInvisible();
    }

    /**
     * Only the name is checked for emptiness; an empty password is passed to the configurator as
     * is.
     */
    private void submitConfig() {
        String wifiName = wifiLayout.editText.getText().toString();
        String wifiPwd = passwordLayout.passwordEdit.getText().toString();
        if (wifiName.length() == 0) {
            ToastUtils.show(getString(R.string.inputWifiName));
            return;
        }
        // Any exception from the system service or the configurator is only logged, leaving the
        // page idle with no dialog.
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // When not connected, the click has no visible effect: no dialog and no toast.
            if (wifiConnected) {
                // The phone's current IP, as the int that WifiInfo reports, goes to the
                // configurator along with the credentials.
                int ipAddress = wifiInfo.getIpAddress();
                // Saves the password under "SSID-" plus the name (for a name of Home, the key is
                // SSID-Home), so loadWifiInfo can prefill it the next time that network is
                // current.
                FastClickChecker.getInstance().putString(context, "SSID-" + wifiName, wifiPwd);
                configHelper.start(wifiName, wifiPwd, ipAddress);
                showConnecting();
                // gives up after 30 seconds without a result
                handler.sendEmptyMessageDelayed(0, 30000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showConnecting() {
        loadingDialog.show();
    }


    private void hideProgress() {
        dismissLoadingDialog();
    }

    private void stopConfig() {
        if (configHelper != null)
            configHelper.stop();
    }

    @Override
    public void onConfigSuccess() {
        ToastUtils.show(getString(R.string.text_config_wifi_success));
        stopConfig();
        // Cancels the 30-second timeout so it cannot fire after a result has arrived.
        handler.removeMessages(0);
        Message message = handler.obtainMessage(1);
        handler.sendMessage(message);
        pop();
    }

    @Override
    public void onConfigFail() {
        ToastUtils.show(getString(R.string.text_config_wifi_fail));
        stopConfig();
        // Same steps as on success, except the page stays open so the user can try again.
        handler.removeMessages(0);
        Message message = handler.obtainMessage(2);
        handler.sendMessage(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending timeout so WifiConfigHandler cannot act on views that are gone.
        handler.removeCallbacksAndMessages(null);
        stopConfig();
    }


    /**
     * Non-static, so it can write wifiConnected and the input fields directly.
     */
    private class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                wifiConnected = loadWifiInfo();
            }
        }
    }

    /**
     * 加载wifi信息
     */
    private boolean loadWifiInfo() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // An empty SSID or a network id of -1 counts as not connected; only the name hint is set,
        // and the fields keep whatever text they already held.
        if (TextUtils.isEmpty(wifiInfo.getSSID()) || wifiInfo.getNetworkId() == -1) {
            wifiLayout.editText.setHint(getString(R.string.text_type_wifi_name));
            return false;
        } else {
            // The reported SSID carries surrounding quotes, which are stripped: "Home" in quotes
            // becomes Home.
            wifiLayout.editText.setText(wifiInfo.getSSID().replace("\"", ""));
            // Looks up the password saved by submitConfig under the same SSID- key.
            String lastSubmitPwd = FastClickChecker.getInstance().getString(context, "SSID-" + wifiLayout.editText.getText().toString(), null);
            if (!TextUtils.isEmpty(lastSubmitPwd)) {
                passwordLayout.passwordEdit.setText(lastSubmitPwd);
            } else {
                passwordLayout.passwordEdit.setHint(getString(R.string.text_type_wifi_password));
            }
            // Moves the cursor to the end of any prefilled password.
            passwordLayout.passwordEdit.setSelection(passwordLayout.passwordEdit.getText().length());
            return true;
        }
    }
}
