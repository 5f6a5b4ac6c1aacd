/*
 * Lists the user's bound robot devices, lets the user switch to one of them, and offers a footer
 * button that opens a QR scanning page. The screen starts with an empty list and a loading state.
 * onLazyInitView asks the presenter for the devices, and showDeviceList and refreshDeviceList are
 * the view callbacks that put results on screen. Tapping a row passes that device to the
 * presenter's switchDevice, and onSwitchDeviceSuccess shows a toast and closes the page. An
 * EventBus subscription reloads the list on message id 4011; it is registered in initUI and
 * released in onDestroy.
 */
package com.norvira.robotgameandroid.ui.skill.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvira.newspeciessdk.base.BasePresenter;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.skill.DeviceListAdapter;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.home.bind.BindingRobotDataBean;
import com.norvira.robotgameandroid.ui.accout.bind.QrCodeZbarFragment;
import com.norvira.robotgameandroid.ui.base.fragment.BaseMVPCompatFragment;
import com.norvira.robotgameandroid.ui.skill.contract.device.ChoiceDeviceContract;
import com.norvira.robotgameandroid.ui.skill.presenter.device.ChoiceDevicePresenterImpl;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoiceDeviceFragment extends BaseMVPCompatFragment<ChoiceDeviceContract.ChoiceDevicePresenter, ChoiceDeviceContract.IChoiceDeviceModel> implements ChoiceDeviceContract.IChoiceDeviceView {

    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout llTitleBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv_robot_devices)
    RecyclerView recyclerView;

    private DeviceListAdapter adapter;
    /**
     * Starts empty and is handed to the adapter in initUI, so no rows appear until showDeviceList
     * passes the loaded list to setNewData.
     */
    private ArrayList<BindingRobotDataBean> robotList = new ArrayList<>();
    private View footerView;

    /**
     * Attaches an empty Bundle so getArguments is non-null, although nothing in this class reads
     * arguments.
     */
    public static ChoiceDeviceFragment newInstance() {
        Bundle args = new Bundle();
        ChoiceDeviceFragment fragment = new ChoiceDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.skill_fragment_choice_devices;
    }

    @Override
    public BasePresenter initPresenter() {
        return ChoiceDevicePresenterImpl.newInstance();
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // Subscribes onEventMainThread. The matching unregister happens in onDestroy, not when the
        // view is destroyed.
        EventBus.getDefault().register(this);
        // The loading state covers recyclerView, the view returned by getLoadingTargetView.
        showLoading();
        toolbarTitle.setText(getString(R.string.choose_device));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        adapter = new DeviceListAdapter(robotList);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Casts the clicked item back to the bean type the adapter was built with and
                // leaves the switch to the presenter; success comes back through
                // onSwitchDeviceSuccess.
                mPresenter.switchDevice((BindingRobotDataBean) adapter.getItem(position));
            }
        });

        // Inflated with no parent because the adapter attaches it as a footer, so it sits after
        // the last device row whatever the list size, including an empty list.
        footerView = LayoutInflater.from(mContext).inflate(R.layout.btn_add_device, null);
        footerView.findViewById(R.id.btn_add_robot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pushes QrCodeZbarFragment on top of this page instead of replacing it, so going
                // back returns here.
                start(QrCodeZbarFragment.newInstance());
            }
        });
        adapter.addFooterView(footerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    // 绑定关系变化时重新加载设备列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        if (msg.getMsgId() == 4011) {
            mPresenter.loadDeviceList();
        }
    }


    @OnClick(R.id.fl_toolbar_left_button)
    public void onBackClicked() {
        goBack();
    }

    @Override
    public View getLoadingTargetView() {
        return recyclerView;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load happens here, after super, rather than in initUI, so the request waits
        // until the fragment is first shown.
        mPresenter.loadDeviceList();
    }

    @Override
    public void showDeviceList(ArrayList<BindingRobotDataBean> bindingRobots) {
        // Replaces the adapter's data with the given list; the footer is not part of the data and
        // stays in place.
        adapter.setNewData(bindingRobots);
    }

    @Override
    public void refreshDeviceList() {
        // Redraws rows from the data the adapter already holds, for changes made to that list in
        // place.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSwitchDeviceSuccess() {
        ToastUtils.show(getString(R.string.device_switch_success));
        // The page is closed only after the presenter reports success; a failed switch leaves the
        // list open.
        closePage();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches the fragment during or after its
        // teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
