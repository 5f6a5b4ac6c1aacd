/*
 * Compares the robot's firmware with the server, shows current and latest versions, and sends the
 * upgrade over the socket while progress events arrive over EventBus. upgradeStatus links the
 * server result, the button and click handling. bindUpgradeInfo derives the status, and
 * onUpgradeClick sets UPGRADING and sends the packages. A Handler ticks each second and, once
 * timeoutMillis has passed since AppPreferences.noValue, asks the server to reset and rebinds the
 * result.
 */
package com.norvira.robotgameandroid.ui.home.view.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.percent.PercentRelativeLayout;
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
import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.newspeciessdk.utils.JsonUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.HomeApi;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.home.UpgradeInfoBean;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.net.socket.SocketService;
import com.norvira.robotgameandroid.net.socket.remoting.RemotingException;
import com.norvira.robotgameandroid.protocol.CommandBuilder;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FirmwareUpgradeFragment extends BaseCompatFragment {
	@BindView(R.id.fl_toolbar_left_button)
	FrameLayout              llTitleBack;
	@BindView(R.id.toolbar_title)
	TextView                 toolbarTitle;
	@BindView(R.id.tv_current_version)
	TextView                 mTvCurrentVersion;
	@BindView(R.id.tv_latest_version)
	TextView                 mTvLatestVersion;
	@BindView(R.id.rl_content_view)
	PercentRelativeLayout    mContentView;
	@BindView(R.id.download_tip)
	TextView                 downloadTip;
	@BindView(R.id.progress_bar)
	ProgressBar              progressBar;
	@BindView(R.id.btn_upgrade)
	Button                   btnUpgrade;
	/**
	 * Overwritten by every bindUpgradeInfo call.
	 */
	private UpgradeStatus upgradeStatus = UpgradeStatus.WAIT_UPGRADE;
	private List<UpgradeInfoBean.UpgradePacakge> upgradePackages;
	/**
	 * In milliseconds: 150 s at first and after a progress event of exactly 100, and 30 s while
	 * the reported progress is below 100.
	 */
	private int timeoutMillis = 150 * 1000;
	/**
	 * Each message 1 compares the time elapsed since noValue with timeoutMillis. For example, with
	 * noValue at 0 and a 30000 ms limit, the tick at 31000 toasts, stops the loop and resets the
	 * server's info; earlier ticks only reschedule themselves.
	 */
	private Handler timeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				//若在timeoutMillis 之后还未收到升级消息，则刷新升级状态
				if (System.currentTimeMillis() - AppPreferences.noValue > timeoutMillis) {
					ToastUtils.show(getString(R.string.upgrade_time_out));
					timeoutHandler.removeMessages(1);
					refreshUpgradeInfo();
				} else {
					timeoutHandler.sendEmptyMessageDelayed(1, 1000);
				}
			}
		}
	};
	
	public static FirmwareUpgradeFragment newInstance() {
		// Stamps the start time that the timeout loop measures from.
		AppPreferences.noValue = System.currentTimeMillis();
		FirmwareUpgradeFragment fragment = new FirmwareUpgradeFragment();
		
		return fragment;
	}
	
	/**
	 * Starts SocketService early so a socket client can already exist when sendUpgradeMessage
	 * needs one.
	 */
	@Override
	public void initCommonFields() {
		super.initCommonFields();
		Intent intent = new Intent(getActivity(), SocketService.class);
		getActivity().startService(intent);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_firmware_upgrade;
	}
	
	@Override
	public void initViews(View view, Bundle savedInstanceState) {
		toolbarTitle.setText(R.string.home_title_firmware_upgrade);
		showLoading();
	}
	
	@Override
	protected View getStatusTargetView() {
		return mContentView;
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		loadUpgradeInfo();
	}
	
	/**
	 * Events reach this fragment only while it is visible; any that arrive while it is hidden are
	 * missed.
	 */
	@Override
	public void onSupportVisible() {
		EventBus.getDefault().register(this);
		super.onSupportVisible();
	}
	
	@Override
	public void onSupportInvisible() {
		EventBus.getDefault().unregister(this);
		super.onSupportInvisible();
	}
	
	/**
	 * Removes all pending ticks so the timeout loop stops together with the view.
	 */
	@Override
	public void onDestroyView() {
		timeoutHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}
	
	private void loadUpgradeInfo() {
		RetrofitHelper.create3(HomeApi.class)
		              .checkUpgrade(AppPreferences.getRobotImei())
		              .compose(new ResponseTransformer<>())
		              .as(AutoDispose.autoDisposable(
				              AndroidLifecycleScopeProvider.from(this)))
		              .subscribe(new Consumer<UpgradeInfoBean>() {
			              @Override
			              public void accept(UpgradeInfoBean upgradeInfoBean) throws Exception {
				              bindUpgradeInfo(upgradeInfoBean);
				              showContent();
				              // An empty package list means there is nothing to install, so the
				              // screen reports this and closes. A reload after success that finds
				              // no packages closes it the same way.
				              if (upgradeStatus == UpgradeStatus.GRADE_FINISH) {
					              ChannelUtils.show(getString(R.string.current_is_last_version));
					              pop();
				              }
			              }
		              }, new ErrorHandler() {
			              @Override
			              public void handleApiException(ApiException e) {
				              super.handleApiException(e);
				              showNetworkError();
			              }
		              });
	}
	
	private void bindUpgradeInfo(UpgradeInfoBean upgradeInfoBean) {
		upgradePackages = upgradeInfoBean.getUpgradePacakges();
		String oldVersion = upgradeInfoBean.getRobotVersion();
		String newVersion = upgradeInfoBean.getLatestRobotVersion();
		mTvCurrentVersion.setText(oldVersion);
		mTvLatestVersion.setText(newVersion);
		AppPreferences.setCurrentVersionCode(upgradeInfoBean.getRobotVersion());
		// An empty list gives GRADE_FINISH, any package with status 1 gives UPGRADING, and
		// otherwise the status is WAIT_UPGRADE. For example, statuses [0, 1, 0] stop the loop at
		// index 1 with UPGRADING.
		if (upgradePackages.size() > 0) {
			upgradeStatus = UpgradeStatus.WAIT_UPGRADE;
			for (int i = 0; i < upgradePackages.size(); i++) {
				if (upgradePackages.get(i)
				                   .getStatus() == 1) {
					upgradeStatus = UpgradeStatus.UPGRADING;
					break;
				}
			}
		} else {
			upgradeStatus = UpgradeStatus.GRADE_FINISH;
			LogUtils2.info("FirmwareUpgradeFragment", "onGetRespondJson()  已是最新版本");
		}
		updateButtonState();
	}
	
	private void updateButtonState() {
		// The button is disabled only in UPGRADING, so no second upgrade can start mid-run.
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
				btnUpgrade.setEnabled(true);
				btnUpgrade.setText(R.string.upgrade_success);
				break;
		}
	}
	
	@OnClick({R.id.fl_toolbar_left_button, R.id.btn_upgrade})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.fl_toolbar_left_button:
				pop();
				break;
			case R.id.btn_upgrade:
				onUpgradeClick();
				break;
			default:
				break;
		}
	}
	
	private void onUpgradeClick() {
		// WAIT_UPGRADE flips the state first, restarts the tick loop from an empty queue and then
		// sends the packages as JSON. UPGRADING has no case here.
		switch (upgradeStatus) {
			case WAIT_UPGRADE:
				upgradeStatus = UpgradeStatus.UPGRADING;
				updateButtonState();
				LogUtils2.info("FirmwareUpgradeFragment", "");
				timeoutHandler.removeCallbacksAndMessages(null);
				timeoutHandler.sendEmptyMessage(1);
				sendUpgradeMessage(JsonUtils.toJson(upgradePackages));
				break;
			case GRADE_FINISH:
				timeoutHandler.removeMessages(1);
				ToastUtils.show(getString(R.string.current_is_last_version));
				break;
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventMsg msg) {
		// 4004 opens the offline dialog, 4003 carries JSON progress, 4002 reloads the info and
		// 4001 reports failure and resets the UI and the server.
		if (4004 == msg.getMsgId()) {
			showExitDialog();
		} else if (4003 == msg.getMsgId()) {
			JsonObject jsonObject = JsonUtils.parse(msg.getBody());
			String title = jsonObject.get("packageName")
			                         .getAsString();
			// The float is truncated, so 99.9 becomes 99 and keeps the 30 s limit. Only exactly
			// 100 restores 150 s and clears the tip if the package name contains "upgrading".
			int progress = (int) jsonObject.get("progress")
			                               .getAsFloat();
			progressBar.setProgress(progress);
			downloadTip.setText("" + title);
			if (progress == 100) {
				timeoutMillis = 150 * 1000;
				if (title.contains("upgrading")) {
					downloadTip.setText("");
				} else {
					downloadTip.setText("" + title);
				}
			} else {
				timeoutMillis = 30 * 1000;
			}
		} else if (4002 == msg.getMsgId()) {
			LogUtils2.info("FirmwareUpgradeFragment", "onEventMainThread() EventMsg.UPGRADE_SUCCESS ");
			loadUpgradeInfo();
		} else if (4001 == msg.getMsgId()) {
			ToastUtils.show(getString(R.string.upgrade_fail));
			refreshUpgradeInfo();
			downloadTip.setText("");
			progressBar.setProgress(0);
		}
	}
	
	/**
	 * Unlike loadUpgradeInfo, it neither changes the loading state nor pops on GRADE_FINISH; it
	 * only rebinds versions, status and button.
	 */
	private void refreshUpgradeInfo() {
		RetrofitHelper.create3(HomeApi.class)
		              .resetUpgradeInfo(AppPreferences.getRobotImei())
		              .compose(new ResponseTransformer<>())
		              .as(AutoDispose.autoDisposable(
				              AndroidLifecycleScopeProvider.from(this)))
		              .subscribe(new Consumer<UpgradeInfoBean>() {
			              @Override
			              public void accept(UpgradeInfoBean upgradeInfoBean) throws Exception {
				              bindUpgradeInfo(upgradeInfoBean);
			              }
		              }, new ErrorHandler());
	}
	
	private void showExitDialog() {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
		builder.setTitle(R.string.home_title_firmware_upgrade);
		builder.setMessage(R.string.robot_offline);
		builder.setPositiveButton(R.string.text_confirm_modify, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				pop();
			}
		});
		builder.show();
	}
	
	
	private void sendUpgradeMessage(String msg) {
		// Restamps noValue so the timeout counts from this send.
		AppPreferences.noValue = System.currentTimeMillis();
		CommandBuilder commandBuilder = CommandBuilder.getInstance();
		String buildJson = commandBuilder.buildUpgrade(msg);
		// Built from the logged-in phone number, the robot IMEI with "_upgrade" appended, and the
		// upgrade command JSON.
		com.norvira.robotgameandroid.net.socket.remoting.Message
				mMessage =
				new com.norvira.robotgameandroid.net.socket.remoting.Message(AppPreferences.getPhoneNum(),
				                                                              AppPreferences
						                                                              .getRobotImei() +
						                                                              "_upgrade",
				                                                              buildJson);
		try {
			// Without a socket client, the service is started and this message is not sent. The
			// tick loop keeps running until the timeout fires.
			if (null != SocketService.getSockeClient()) {
				SocketService.getSockeClient()
				             .sendMsg(mMessage);
			} else {
				Intent intent = new Intent(getActivity(), SocketService.class);
				getActivity().startService(intent);
			}
		} catch (RemotingException e) {
			e.printStackTrace();
		}
	}
	
	enum UpgradeStatus {
		WAIT_UPGRADE, UPGRADING, GRADE_FINISH
	}
}
