/*
 * Lets the user send a Wi-Fi name and password to a connected robot, then waits for the robot's
 * Wi-Fi status events before saving the network and moving on. initViews fills the form from the
 * wifi layout's current entry, or otherwise from the phone's network name. A tap on finish runs
 * sendWifiConfig, which builds the command, shows a loading overlay and starts the handler timers.
 * Results arrive through onWifiMsg on the main thread: event 4006 saves the credentials and
 * navigates, and 4007 reports a disconnect. The flags connectRequested, waitingForDisconnect and
 * sendAllowed decide which events are acted on.
 */
package com.norvira.robotgameandroid.ui.home.view.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.global.GlobalApplication;
import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.newspeciessdk.utils.DeviceUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.utils.StringUtils2;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.ImageLoader2;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.protocol.CommandBuilder;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.base.WifiState;
import com.norvira.robotgameandroid.bean.home.WifiInfo;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.base.ScanActivity;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.widget.InputPassWordLayoutView;
import com.norvira.robotgameandroid.widget.WiFiNameLayoutView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * @描述: Wifi配置页面
 */

public class WifiConfigFragment extends BaseCompatFragment {

  @BindView(R.id.fl_toolbar_left_button)
  FrameLayout mFlLeftButton;

  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;

  @BindView(R.id.wifi_layout)
  WiFiNameLayoutView wifiLayout;

  @BindView(R.id.password_layout)
  InputPassWordLayoutView passwordLayout;

  @BindView(R.id.btn_finish)
  Button btnFinish;

  @BindView(R.id.btn_wifi_skip)
  Button skip;

  @BindView(R.id.fl_bottom)
  FrameLayout mFlBottom;

  @BindView(R.id.tv_connect_tip)
  TextView mTvConnectTip;

  @BindView(R.id.loading_anim)
  ImageView mLoadingView;

  @BindView(R.id.fl_loading)
  FrameLayout mFrameLayoutLoading;
  /**
   * Holds the ssid and password of the latest send until saveWifiInfo stores them; it is set to
   * null after a successful save.
   */
  private WifiInfo wifiInfo = new WifiInfo();

  /**
   * 启动判断标志
   */
  private boolean bindAccess;
  /**
   * true 发出重启机器人wifi连接请求，准备接受wifi disconnect 广播
   */
  private boolean waitingForDisconnect = false;
  /**
   * true 机器人发出的连接请求
   */
  private boolean connectRequested = false;
  /**
   * False for the first 1000 ms after each send; while it is false, 4006 and 4007 events get no
   * toast, loading change or navigation.
   */
  private boolean sendAllowed = true;
  /**
   * The handler holds the fragment only weakly, so pending delayed messages do not keep it
   * reachable; onDestroy also removes those messages.
   */
  private Handler handler = new WifiConfigHandler(this);

  /**
   * The flag becomes the bind_access argument read in initViews; a null Boolean would fail when
   * unboxed for putBoolean, so callers must pass a non-null value.
   */
  public static WifiConfigFragment newInstance(Boolean bindAccess) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("bind_access", bindAccess);
    WifiConfigFragment fragment = new WifiConfigFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void initViews(View view, Bundle savedInstanceState) {
    // This registration pairs with the unregister in onDestroy; onWifiMsg receives events only
    // between the two.
    EventBus.getDefault().register(this);
    bindAccess = getArguments().getBoolean("bind_access", false);
    // bindAccess ，true流为绑定流程，显示有“跳过”选项，false 流程为从home到wifi配置，没有显示跳过
    if (bindAccess) {
      mFlLeftButton.setVisibility(View.GONE);
      skip.setVisibility(View.VISIBLE);
    } else {
      mFlLeftButton.setVisibility(View.VISIBLE);
      skip.setVisibility(View.GONE);
    }
    toolbarTitle.setText(getString(R.string.home_text_config_wifi));

    wifiLayout.setWifiNameEditTextListener(new WiFiNameLayoutView.WifiNameEditListener() {
      @Override
      public void onTextChanged2(Editable s) {
        // Finish is enabled only while the name field is non-empty; sendWifiConfig still checks
        // the length again before sending.
        btnFinish.setEnabled(s.length() > 0);
      }

      @Override
      public void onHistoryExpanded() {
        hideInputViews();
      }

      @Override
      public void onHistoryCollapsed() {
        initStatusLayout();
      }

      @Override
      public void onClearClicked() {
        clearPassword();
      }
    });

    // A current entry fills both the name and the password fields; without one, only the name is
    // prefilled from DeviceUtils and the password field is left as it is.
    WifiInfo currentWifi = wifiLayout.getCurrentWifi();
    if (currentWifi != null) {
      wifiLayout.wifiNameEditText.setText(currentWifi.getWifiName());
      passwordLayout.passwordEdit.setText(currentWifi.getWifiPassword());
    } else {
      wifiLayout.wifiNameEditText.setText(DeviceUtils.getCurrentWifiName());
    }
    ImageLoader2.with(GlobalApplication.getContext()).asGif().load(R.drawable.loading_anim).into(mLoadingView);
    ScanActivity.launch(getActivity());
  }

  /**
   * Hides the lower part of the form while the history list is expanded; initStatusLayout shows it
   * again.
   */
  private void hideInputViews() {
    mFlBottom.setVisibility(View.GONE);
    mTvConnectTip.setVisibility(View.GONE);
    btnFinish.setVisibility(View.GONE);
    passwordLayout.setVisibility(View.GONE);
  }

  /**
   * Shows the views that hideInputViews hid. When the wifi layout reports a current entry, it
   * refills both fields from that entry and overwrites whatever the user had typed.
   */
  private void initStatusLayout() {
    mFlBottom.setVisibility(View.VISIBLE);
    mTvConnectTip.setVisibility(View.VISIBLE);
    btnFinish.setVisibility(View.VISIBLE);
    passwordLayout.setVisibility(View.VISIBLE);

    if (wifiLayout.getCurrentWifi() != null) {
      wifiLayout.wifiNameEditText.setText(wifiLayout.getCurrentWifi().getWifiName());
      passwordLayout.passwordEdit.setText(wifiLayout.getCurrentWifi().getWifiPassword());
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.home_fragment_wifi_setting;
  }

  @OnClick({ R.id.btn_finish, R.id.btn_wifi_skip, R.id.fl_toolbar_left_button })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.fl_toolbar_left_button:
        pop();
        break;
      case R.id.btn_finish:
        sendWifiConfig();
        break;
      case R.id.btn_wifi_skip:
        // Skip replaces the stack down to MainFragment; initViews makes this button visible only
        // in the bind flow.
        startWithPopTo(MainFragment.newInstance(), MainFragment.class, true);
      default:
        break;
    }
  }

  private void sendWifiConfig() {
    // Nothing is sent without a connected robot: the user gets a toast, and neither timer starts.
    if (!RobotManager.getInstance().isConnected()) {
      ChannelUtils.showToast(getString(R.string.please_connect_ble));
      return;
    }

    String ssid = wifiLayout.wifiNameEditText.getText().toString();
    String password = passwordLayout.passwordEdit.getText().toString();

    if (ssid.length() == 0) {
      ChannelUtils.showToast(getString(R.string.inputWifiName));
      return;
    }
    // An empty password is accepted here; only an empty ssid is rejected above.
    String request = CommandBuilder.getInstance().buildWifi(ssid, password);

    if (wifiInfo != null) {
      // 本次配置的ssid 和 password 暂存
      wifiInfo.setWifiName(ssid);
      wifiInfo.setWifiPassword(password);
    }

    // Two timers start: message 100 after 1000 ms re-enables event handling, and message 30 after
    // 30000 ms hides the loading view with a timeout toast. Success does not remove the timeout;
    // only a new send or onDestroy does.
    sendAllowed = false;
    handler.sendEmptyMessageDelayed(100, 1000);

    RobotManager.getInstance().sendMessage(request);
    // Marks that a later 4006 event counts as the answer to this send; 4008 also sets the flag,
    // and nothing resets it.
    connectRequested = true;

    hideSoftInput();
    LogUtils2.info("BaseCompatFragment", "发出配置网络的消息：ssid == " + ssid);
    // Arms a one-shot disconnect notice: the next 4007 event clears this flag whether or not the
    // notice is shown.
    waitingForDisconnect = true;
    // 显示加载框
    createLoadingView();
    // 超时检测
    handler.removeMessages(30);
    handler.sendEmptyMessageDelayed(30, 30 * 1000);
  }

  private void createLoadingView() {
    mFrameLayoutLoading.setVisibility(View.VISIBLE);
  }

  private void hideLoading() {
    if (mFrameLayoutLoading.getVisibility() == View.VISIBLE) {
      mFrameLayoutLoading.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Drops the pending timeout, the 1000 ms re-enable and any posted navigation, so none of them
    // runs on a destroyed fragment.
    handler.removeCallbacksAndMessages(null);
    EventBus.getDefault().unregister(this);
  }

  private void clearPassword() {
    passwordLayout.passwordEdit.getText().clear();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onWifiMsg(EventMsg eventMsg) {
    switch (eventMsg.getMsgId()) {
      case 4008:
        connectRequested = true;
        break;
      case 4006:
        // wifi 已连接
        if (connectRequested && sendAllowed) {
          hideLoading();
          saveWifiInfo();
          ChannelUtils.showToast(getString(R.string.wifi_connected));
          // Navigation happens 1500 ms after the toast. It is posted on the page handler, which
          // onDestroy clears.
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              // bindAccess picks the destination: the binding flow replaces the stack down to
              // MainFragment, and the home flow returns to the previous page.
              if (bindAccess) {
                // 绑定流程：进入主界面
                startWithPopTo(MainFragment.newInstance(), MainFragment.class, true);
              } else {
                pop();
              }
            }
          }, 1500);
        }
        break;
      case 4007:
        // wifi 已断开
        if (waitingForDisconnect && sendAllowed) {
          hideLoading();
          ChannelUtils.showToast(getString(R.string.wifi_disconnected));
        }
        waitingForDisconnect = false;
        break;
      default:
        break;
    }
  }

  /**
   * 保存本次连接成功的wifi信息，并删除同名的历史记录
   */
  private void saveWifiInfo() {
    // Nothing is stored when there is no pending entry or its name is empty.
    if (wifiInfo == null || StringUtils2.isEmpty(wifiInfo.getWifiName())) {
      return;
    }
    // The app-wide Wi-Fi status is updated before the database work, so it shows the connection
    // even if the save below fails.
    MyApplication.getInstance().getWifiStatus().wifiState.setName(wifiInfo.getWifiName());
    MyApplication.getInstance()
        .getWifiStatus()
        .wifiState.setState(WifiState.State.CONNECTED);

    List<WifiInfo> list = LitePal.findAll(WifiInfo.class);
    if (list.size() > 0) {
      // 删除同名历史wifi
      for (WifiInfo wifi : list) {
        // Only the first history row with the same name is deleted, because the loop stops at it.
        if (wifi.getWifiName().equals(wifiInfo.getWifiName())) {
          wifi.delete();
          break;
        }
      }
    }

    // After a successful save the entry is dropped, so a repeated 4006 event returns early above
    // instead of saving it again.
    if (wifiInfo.save()) {
      wifiInfo = null;
    }
  }

  /**
   * The no-argument Handler constructor binds to the Looper of the thread that created the
   * fragment, so messages are handled on that thread.
   */
  private static class WifiConfigHandler extends Handler {
    private final WeakReference<WifiConfigFragment> fragmentRef;

    public WifiConfigHandler(WifiConfigFragment fragment) {
      fragmentRef = new WeakReference<WifiConfigFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        // The 30 s timeout. hideLoading's visibility check makes the hide do nothing if a success
        // already hid the overlay, but the toast is still shown.
        case 30:
          fragmentRef.get().hideLoading();
          ToastUtils.show("配网超时，请重试");
          break;
        case 100:
          // Ends the 1000 ms window after a send, so onWifiMsg acts on status events again.
          fragmentRef.get().sendAllowed = true;
          break;
      }
    }
  }
}
