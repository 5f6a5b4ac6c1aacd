/*
 * Lists the members bound to the robot in a two-column grid and records each phone number's role.
 * It also offers unbinding through a confirmation dialog. loadMembers fetches the list, fills
 * roleMap, moves the logged-in user's entry to the front and hands the list to
 * FamilyMemberAdapter. isAdmin and the dialog both read roleMap and the stored account number, so
 * they are meaningful only after a load has finished.
 */
package com.norvira.robotgameandroid.ui.home.view.setting;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.home.FamilyMemberAdapter;
import com.norvira.robotgameandroid.api.BindingApi;
import com.norvira.robotgameandroid.bean.home.bind.BindingMemberDataBean;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class FamilyMemberFragment extends BaseCompatFragment {
	@BindView(R.id.fl_toolbar_left_button)
	FrameLayout         llTitleBack;
	@BindView(R.id.toolbar_title)
	TextView            toolbarTitle;
	@BindView(R.id.recycler_view)
	RecyclerView        recyclerView;
	@BindView(R.id.btn_unbind)
	Button              btnUnbind;
	private FamilyMemberAdapter adapter;
	/**
	 * Seeds the adapter before the first response arrives; replaceData later swaps in the real
	 * list.
	 */
	private ArrayList<BindingMemberDataBean> members = new ArrayList<>();
	/**
	 * Maps phone number to role string. Each load overwrites entries by key but never clears the
	 * map.
	 */
	private HashMap<String, String> roleMap          = new HashMap<>();
	
	public static FamilyMemberFragment newInstance() {
		Bundle args = new Bundle();
		FamilyMemberFragment fragment = new FamilyMemberFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_home_member;
	}
	
	@Override
	protected View getStatusTargetView() {
		return recyclerView;
	}
	
	@Override
	public void initViews(View view, Bundle savedInstanceState) {
		toolbarTitle.setText(R.string.title_family_member);
		// One empty entry gives the grid an item while the loading state shows. It is dropped when
		// loadMembers calls replaceData.
		members.add(new BindingMemberDataBean());
		showLoading();
		adapter = new FamilyMemberAdapter(this, members);
		GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		loadMembers();
	}
	
	private void loadMembers() {
		// AutoDispose ties the request to this fragment's lifecycle, so a late response is not
		// delivered after the fragment ends.
		RetrofitHelper.create3(BindingApi.class)
		              .getBindUserList()
		              .compose(new ResponseTransformer<>())
		              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
		              .subscribe(new Consumer<ArrayList<BindingMemberDataBean>>() {
			              @Override
			              public void accept(ArrayList<BindingMemberDataBean> memberDataBeans) throws Exception {
				              BindingMemberDataBean adminBean = null;
				              // Anything not "admin" is stored as "memebr". The entry matching the
				              // logged-in phone number becomes adminBean, so that variable holds
				              // the current user whatever their role.
				              for (BindingMemberDataBean dataBean : memberDataBeans) {
					              if ("admin".equals(dataBean.getRole())) {
						              roleMap.put(dataBean.getPhoneNum(), "admin");
					              } else {
						              roleMap.put(dataBean.getPhoneNum(), "memebr");
					              }
					              if (AppPreferences.getPhoneNum()
					                                .equals(dataBean.getPhoneNum())) {
						              adminBean = dataBean;
					              }
				              }
				              // the current user is listed first
				              memberDataBeans.remove(adminBean);
				              AppPreferences.setAccountNum(adminBean.getPhoneNum());
				              memberDataBeans.add(0, adminBean);
				              // Only an admin gets one extra empty entry after the real members
				              // and selectable items.
				              if (isAdmin()) {
					              memberDataBeans.add(new BindingMemberDataBean());
				              }
				              adapter.setSelectable(isAdmin());
				              adapter.replaceData(memberDataBeans);
				              showContent();
			              }
		              }, new ErrorHandler() {
			              @Override
			              public void handleApiException(ApiException e) {
				              super.handleApiException(e);
				              showNetworkError();
			              }
		              });
		
	}
	
	/**
	 * With roleMap {"A":"admin", "B":"memebr"}, this is true for A and false for B. A number not
	 * yet loaded gives null, so the result is false.
	 */
	private boolean isAdmin() {
		HashMap<String, String> roleMap = getRoleMap();
		String role = roleMap.get(AppPreferences.getPhoneNum());
		
		return "admin".equals(role);
	}
	
	@OnClick({R.id.fl_toolbar_left_button, R.id.btn_unbind})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.fl_toolbar_left_button:
				pop();
				break;
			case R.id.btn_unbind:
				onUnbindClick();
				break;
			default:
				break;
		}
	}
	
	private void onUnbindClick() {
		showUnbindDialog();
	}
	
	/**
	 * Returns the live map rather than a copy.
	 */
	public HashMap<String, String> getRoleMap() {
		return roleMap;
	}
	
	private void showUnbindDialog() {
		NiceDialog.init().setLayoutId(R.layout.base_dialog_confirm).setConvertListener(
				new ViewConvertListener() {
					@Override
					protected void convertView(com.othershe.nicedialog.ViewHolder holder, final BaseNiceDialog dialog) {
						// An admin account sees the warning that every member will be unbound; any
						// other role sees the plain unbind text.
						String role = roleMap.get(AppPreferences.getAccountNum());
						if ("admin".equals(role)) {
							holder.setText(R.id.tv_unbind_tip,
							         getString(R.string.home_remind_all_member_unbind));
						} else {
							holder.setText(R.id.tv_unbind_tip,
							         getString(R.string.home_remind_unbind));
						}
						holder.getView(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						// Confirm starts the request and then dismisses. setOutCancel(false)
						// blocks closing the dialog by tapping outside it.
						holder.getView(R.id.btn_possitive).setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										unbindMember();
										dialog.dismiss();
									}
								});
					}
				}).setDimAmount(0.3f)
		  .setMargin(58)
		  .setHeight(250)
		  .setOutCancel(false)
		  .setAnimStyle(R.style.EnterExitAnimation)
		  .show(getFragmentManager());
	}
	
	/**
	 * Unbinds the stored account number. If that number is the user's own, RobotManager is reset,
	 * the stored IMEI is emptied and the stack returns to a new MainFragment. Otherwise the list
	 * reloads. A failure goes only to ErrorHandler.
	 */
	private void unbindMember() {
		RetrofitHelper.create3(BindingApi.class)
		              .unbindPhone(AppPreferences.getAccountNum())
		              .compose(new ResponseTransformer<>())
		              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
		              .subscribe(new Consumer<Object>() {
			              @Override
			              public void accept(Object o) throws Exception {
				              ToastUtils.show(getString(R.string.has_unbind));
				              if (AppPreferences.getAccountNum()
										.equals(AppPreferences.getPhoneNum())) {
					              RobotManager.getInstance().reset();
					              AppPreferences.setRobotImei("");
					              startWithPopTo(MainFragment.newInstance(), MainFragment.class, true);
				              } else {
					              loadMembers();
				              }
			              }
		              }, new ErrorHandler());
	}
}
