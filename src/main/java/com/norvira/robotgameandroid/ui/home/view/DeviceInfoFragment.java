/*
 * Shows the robot's alias, device id and firmware version, and links to the family member,
 * firmware upgrade and Wi-Fi settings screens. initViews fills the text fields from
 * AppPreferences, and onActivityCreated then asks the server for upgrade packages. A successful
 * reply rewrites the version text, saves it back to AppPreferences, and sets both firmwareStatus
 * and the new-mark dot. The firmware row's click handler reads firmwareStatus to choose between a
 * toast and the upgrade screen, so what it does depends on whether that reply has arrived.
 */
package com.norvira.robotgameandroid.ui.home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.HomeApi;
import com.norvira.robotgameandroid.bean.home.UpgradeInfoBean;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.ui.home.view.setting.FamilyMemberFragment;
import com.norvira.robotgameandroid.ui.home.view.setting.FirmwareUpgradeFragment;
import com.norvira.robotgameandroid.ui.home.view.setting.WifiConfigFragment;

import io.reactivex.functions.Consumer;

import java.util.List;

public class DeviceInfoFragment extends BaseCompatFragment
{
	@BindView(R.id.fl_toolbar_left_button) FrameLayout	llTitleBack;
	@BindView(R.id.toolbar_title) TextView				toolbarTitle;
	@BindView(R.id.rl_device_name) RelativeLayout		rlDeviceName;
	@BindView(R.id.rl_home_member) RelativeLayout		rlHomeMember;
	@BindView(R.id.rl_firmware_version) RelativeLayout	rlFirmwareVersion;
	@BindView(R.id.rl_wifi_setting) RelativeLayout		rlWifiSetting;
	@BindView(R.id.tv_device_name) TextView				tvDeviceName;
	@BindView(R.id.tv_firmware_version) TextView		tvFirmwareVersion;
	@BindView(R.id.tv_device_id) TextView				tvDeviceId;
	@BindView(R.id.iv_new_mark) ImageView				newMarkPoint;

	// 2 current version is latest
	private int firmwareStatus = 0;

	/**
	 * Returns a new fragment whose arguments are an empty Bundle, and nothing in this class reads
	 * from them.
	 */
	public static DeviceInfoFragment initStatusLayout()
	{
		DeviceInfoFragment settingFragment = null;
		Bundle args = new Bundle();
		settingFragment = new DeviceInfoFragment();
		settingFragment.setArguments(args);
		return settingFragment;
	}

	/**
	 * The version that initViews shows from AppPreferences is replaced when this server reply arrives.
	 */
	@Override public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		//加载升级情况
		loadUpgradeInfo();
	}

	@Override public void initViews(View rootView, Bundle savedInstanceState)
	{
		toolbarTitle.setText(R.string.title_device_info);
		tvDeviceName.setText(AppPreferences.getRobotAlias());
		tvDeviceId.setText(AppPreferences.getRobotImei());
		tvFirmwareVersion.setText(AppPreferences.getCurrentVersionCode());
	}

	@OnClick(R.id.fl_toolbar_left_button) public void onViewClicked()
	{
		// The toolbar back button leaves this screen through pop() from the base fragment.
		pop();
	}

	/**
	 * One handler serves three rows and tells them apart by view id. Rows other than firmware
	 * always push their fragment with start.
	 */
	@OnClick({R.id.rl_home_member, R.id.rl_firmware_version, R.id.rl_wifi_setting}) public void onViewClicked(View view)
	{
		switch (view.getId())
		{
			case R.id.rl_home_member:
				start(FamilyMemberFragment.newInstance());
				break;

			case R.id.rl_firmware_version:
				// firmwareStatus starts at 0 and only becomes 2 after a successful reply with no
				// packages. Before the reply arrives, or after a failed request, the row still
				// opens FirmwareUpgradeFragment.
				if (firmwareStatus == 2)
				{
					ToastUtils.show(getString(R.string.current_is_last_version));
				}
				else
				{
					start(FirmwareUpgradeFragment.newInstance());
				}
				break;

			case R.id.rl_wifi_setting:
				start(WifiConfigFragment.newInstance(false));
				break;
		}
	}

	/**
	 * 加载升级包
	 */
	private void loadUpgradeInfo()
	{
		// Asks the server for upgrade packages for the current device id. Errors go to
		// ErrorHandler and leave the status and the new-mark dot unchanged.
		RetrofitHelper.create(HomeApi.class)
				 .checkUpgrade(AppPreferences.getRobotImei())
				 .compose(new ResponseTransformer<UpgradeInfoBean>())
				 .subscribe(new Consumer<UpgradeInfoBean>()
				 {
					 // Receives the bean emitted after ResponseTransformer. The version text and
					 // saved version are replaced whether or not any packages exist.
					 @Override public void accept(UpgradeInfoBean upgradeInfo) throws Exception
					 {
						 List<UpgradeInfoBean.UpgradePacakge> upgradePackages = upgradeInfo.getUpgradePacakges();
						 //更新当前版本
						 tvFirmwareVersion.setText(upgradeInfo.getRobotVersion());
						 // The reported version is also saved, so the next initViews shows it
						 // before the request returns.
						 AppPreferences.setCurrentVersionCode(upgradeInfo.getRobotVersion());
						 //是否有可升级的包
						 if (upgradePackages.size() > 0)
						 {
							 // With at least one package, status 0 lets the firmware row open the
							 // upgrade screen, and the visible dot flags the pending update.
							 firmwareStatus = 0;

							 newMarkPoint.setVisibility(View.VISIBLE);
						 }
						 else
						 {
							 // With an empty list, the dot is hidden and status 2 makes the
							 // firmware row show the already-latest toast instead.
							 newMarkPoint.setVisibility(View.GONE);

							 firmwareStatus = 2;

							 LogUtils2.debug("DeviceInfoFragment", "onGetRespondJson()  已是最新版本");
						 }
					 }
				 }, new ErrorHandler());
	}

	@Override public int getLayoutId()
	{
		return R.layout.home_fragment_device_info;
	}
}
