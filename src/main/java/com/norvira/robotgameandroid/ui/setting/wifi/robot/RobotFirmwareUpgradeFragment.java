/*
 * Shows the robot's current and latest firmware versions and runs a firmware upgrade over the
 * socket connection. fetchUpgradeInfo loads the versions and package list, bindUpgradeInfo turns
 * them into one of three states, and updateButtonState shows that state on the button. Pressing
 * the button while waiting sends the packages as JSON through SocketService and starts a handler
 * check once per second that reloads the info after a quiet period. EventBus messages then report
 * progress (4003), failure (4001, 4004) or success (4002). AppSettings.lastUpgradeTime and
 * timeoutMillis together decide when that check gives up.
 */
package com.norvira.robotgameandroid.ui.setting.wifi.robot;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.utils.JsonUtils;
import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.FirmwareService;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.home.UpgradeInfoBean;
import com.norvira.robotgameandroid.config.AppSettings;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.net.socket.SocketService;
import com.norvira.robotgameandroid.net.socket.remoting.Message;
import com.norvira.robotgameandroid.net.socket.remoting.RemotingException;
import com.norvira.robotgameandroid.protocol.CommandBuilder;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RobotFirmwareUpgradeFragment extends BaseCompatFragment {


    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout llTitleBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.download_tip)
    TextView downloadTip;
    @BindView(R.id.btn_upgrade)
    Button btnUpgrade;
    @BindView(R.id.tv_current_version)
    TextView mTvCurrentVersion;
    @BindView(R.id.tv_latest_version)
    TextView mTvLatestVersion;
    @BindView(R.id.cl_content)
    PercentRelativeLayout mContentView;


    /**
     * Package list from the last response; it is sent as-is, as JSON, in the upgrade command.
     */
    private List<UpgradeInfoBean.UpgradePacakge> upgradePackages;
    /**
     * Replaced by bindUpgradeInfo on every response and by startUpgrade when an upgrade begins.
     */
    private UpgradeStatus upgradeStatus = UpgradeStatus.WAIT_UPGRADE;

    //等待升级，正在升级，升级完成三种状态
    enum UpgradeStatus {
        WAIT_UPGRADE, UPGRADING, GRADE_FINISH
    }

    /**
     * 30 * 5000 = 150000 ms until the first progress event; event 4003 then sets it to 150000 at
     * 100% and to 30000 below that.
     */
    private int timeoutMillis = 30 * 5000;
    /**
     * Posted two seconds after a response reports no packages, which closes the screen.
     */
    private Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            pop();
        }
    };

    private Handler handler = new UpgradeHandler(this);

    /**
     * Static and holding only a weak reference, so delayed messages queued here do not keep the
     * fragment itself alive.
     */
    private static class UpgradeHandler extends Handler {

        private final WeakReference<RobotFirmwareUpgradeFragment> fragmentRef;

        public UpgradeHandler(RobotFirmwareUpgradeFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Message 1 is the timeout poll. Example: with timeoutMillis 150000, 151 s after
            // lastUpgradeTime it stops and reloads; at 10 s it checks again in 1000 ms.
            if (msg.what == 1) {
                long passTime = System.currentTimeMillis() - AppSettings.lastUpgradeTime;
                if (passTime > fragmentRef.get().timeoutMillis) {
                    //超时
                    ToastUtils.show("");
                    removeMessages(1);
                    fragmentRef.get().reloadUpgradeInfo();
                } else {
                    //未超时，隔一秒后再次检测
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    }


    public static RobotFirmwareUpgradeFragment newInstance() {
        // Stamps the start time here; sendUpgradeMessage stamps it again when the command is
        // actually sent.
        AppSettings.lastUpgradeTime = System.currentTimeMillis();
        return new RobotFirmwareUpgradeFragment();
    }

    @Override
    public void initCommonFields() {
        super.initCommonFields();
        // Starts the socket service early so a client may already exist when the upgrade is sent.
        Intent intent = new Intent(getActivity(), SocketService.class);
        getActivity().startService(intent);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        toolbarTitle.setText(R.string.title_firmware_upgrade);
        // The loading state lasts until fetchUpgradeInfo succeeds and calls showContent.
        showLoading();

    }

    @Override
    protected View getStatusTargetView() {
        return mContentView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fetchUpgradeInfo();
    }

    @Override
    public void onSupportVisible() {
        // Registered only while visible, so progress and result events are ignored while the
        // screen is hidden.
        EventBus.getDefault().register(this);
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        EventBus.getDefault().unregister(this);
        super.onSupportInvisible();
    }

    private void fetchUpgradeInfo() {
        // ResponseTransformer unwraps the response into UpgradeInfoBean; only an ApiException also
        // switches to the network error view.
        RetrofitHelper.create(FirmwareService.class).getUpgradeInfo(AppSettings.getDeviceId())
                .compose(new ResponseTransformer<UpgradeInfoBean>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<UpgradeInfoBean>() {
                    @Override
                    public void accept(UpgradeInfoBean upgradePackageResultBean) throws Exception {
                        bindUpgradeInfo(upgradePackageResultBean);
                        showContent();

                        // Reached on the first load and again after success event 4002, so an
                        // upgrade that finished closes this screen after two seconds.
                        if (upgradeStatus == UpgradeStatus.GRADE_FINISH) {
                            ChannelUtils.show("");
                            handler.postDelayed(exitRunnable, 2 * 1000);
                        }
                    }
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException apiException) {
                        super.handleApiException(apiException);
                        showNetworkError();
                    }
                });
    }

    private void bindUpgradeInfo(UpgradeInfoBean upgradeInfoBean) {
        // Example: packages with statuses [0, 1] give UPGRADING, [0, 0] give WAIT_UPGRADE, and an
        // empty list gives GRADE_FINISH.
        upgradePackages = upgradeInfoBean.getUpgradePacakges();
        String currentVersion = upgradeInfoBean.getRobotVersion();
        String latestVersion = upgradeInfoBean.getLatestRobotVersion();

        mTvCurrentVersion.setText(currentVersion);
        mTvLatestVersion.setText(latestVersion);
        // Saves the robot's current version to AppSettings on every bind, including reloads.
        AppSettings.setRobotVersion(upgradeInfoBean.getRobotVersion());

        if (upgradePackages.size() > 0) {
            upgradeStatus = UpgradeStatus.WAIT_UPGRADE;
            for (int i = 0; i < upgradePackages.size(); i++) {
                if (upgradePackages.get(i).getStatus() == 1) {
                    upgradeStatus = UpgradeStatus.UPGRADING;
                    break;
                }
            }
        } else {
            upgradeStatus = UpgradeStatus.GRADE_FINISH;
            LogUtils.info("FirmwareUpgradeFragment", "onGetRespondJson()  已是最新版本");
        }

        updateButtonState();
    }

    private void updateButtonState() {
        switch (upgradeStatus) {
            case WAIT_UPGRADE:
                btnUpgrade.setText(R.string.text_start_upgrade);
                btnUpgrade.setEnabled(true);
                break;

            case UPGRADING:
                btnUpgrade.setText(R.string.upgrading);
                btnUpgrade.setEnabled(false);
                break;

            case GRADE_FINISH:
                // Stays enabled in the finished state so a tap reaches startUpgrade and shows the
                // already-latest toast.
                btnUpgrade.setEnabled(true);
                btnUpgrade.setText(R.string.upgrade_success);
                break;

            default:
                break;
        }

    }

    /**
     * 处理点击事件
     */
    @OnClick({R.id.btn_upgrade, R.id.fl_toolbar_left_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_upgrade:
                startUpgrade();
                break;
            case R.id.fl_toolbar_left_button:
                pop();
                break;
        }

    }

    /**
     * 开始升级
     */
    private void startUpgrade() {
        // Only WAIT_UPGRADE sends a command; a tap while UPGRADING falls to default and does
        // nothing.
        switch (upgradeStatus) {
            case WAIT_UPGRADE:
                upgradeStatus = UpgradeStatus.UPGRADING;
                updateButtonState();

                LogUtils.info("FirmwareUpgradeFragment", "");
                // Clears pending polls and any posted exitRunnable, then queues the first poll.
                // That poll runs after this method returns, by which time sendUpgradeMessage has
                // restamped lastUpgradeTime.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(1);
                sendUpgradeMessage(JsonUtils.toJson(upgradePackages));
                break;
            case GRADE_FINISH:
                handler.removeMessages(1);
                ToastUtils.show(getString(R.string.current_is_last_version));
                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg event) {
        if (4004 == event.getMsgId()) {
            //弹出对话框
            showUpgradeFailDialog();
        } else if (4003 == event.getMsgId()) {

            //获取更新的包名和进度值
            JsonObject upgradeProgress = JsonUtils.parse(event.getBody());
            // The event body is JSON with packageName and progress; progress is cut to an int, so
            // 99.7 becomes 99.
            String upgradePacakgName = upgradeProgress.get("packageName").getAsString();
            int progress = (int) upgradeProgress.get("progress").getAsFloat();

            //更新进度
            progressBar.setProgress(progress);
            downloadTip.setText(upgradePacakgName + "");

            // The running poll reads timeoutMillis on every tick, but it still measures from when
            // the command was sent, because progress events do not restamp lastUpgradeTime.
            if (progress == 100) {
                timeoutMillis = 150000;
                if (upgradePacakgName.contains("upgrading")) {
                    downloadTip.setText("");
                } else {
                    downloadTip.setText(upgradePacakgName + "");
                }
            } else {
                timeoutMillis = 30000;
            }

        } else if (4002 == event.getMsgId()) {
            LogUtils.info("FirmwareUpgradeFragment", "onEventMainThread() EventMsg.UPGRADE_SUCCESS ");
            // Refetches the info, which ends in GRADE_FINISH and an automatic close once no
            // packages remain.
            fetchUpgradeInfo();
        } else if (4001 == event.getMsgId()) {
            ToastUtils.show(getString(R.string.upgrade_fail));
            // Resets progress and reloads the state, so the button returns to whatever the server
            // now reports.
            reloadUpgradeInfo();
            downloadTip.setText("");
            progressBar.setProgress(0);
        }

    }

    /**
     * Uses the query endpoint and only rebinds; it neither calls showContent nor schedules
     * exitRunnable.
     */
    private void reloadUpgradeInfo() {
        RetrofitHelper.create(FirmwareService.class).queryUpgradeInfo(AppSettings.getDeviceId())
                .compose(new ResponseTransformer<UpgradeInfoBean>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<UpgradeInfoBean>() {
                    @Override
                    public void accept(UpgradeInfoBean upgradeInfoBean) throws Exception {
                        bindUpgradeInfo(upgradeInfoBean);
                    }
                }, new ErrorHandler());
    }

    /**
     * Dialog whose button closes this screen.
     */
    private void showUpgradeFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("");
        builder.setMessage("");
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                pop();
            }
        });
        builder.show();
    }

    private void sendUpgradeMessage(String messagePacakge) {
        // Restamped before sending, so the poll's timeout counts from this moment.
        AppSettings.lastUpgradeTime = System.currentTimeMillis();
        String messageContent = CommandBuilder.getInstance().buildUpgrade(messagePacakge);
        // Sent from the user id to the device id with the suffix "_upgrade".
        Message message = new Message(AppSettings.getUserId(), AppSettings.getDeviceId() + "_upgrade", messageContent);
        try {
            if (SocketService.getSockeClient() != null) {
                SocketService.getSockeClient().sendMsg(message);
            } else {
                Intent intent = new Intent(getActivity(), SocketService.class);
                getActivity().startService(intent);
            }
        } catch (RemotingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops all pending polls and any queued exitRunnable when the fragment stops.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_firmware_upgrade;
    }
}
