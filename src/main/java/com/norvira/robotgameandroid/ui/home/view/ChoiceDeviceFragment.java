/*
 * Lists the robots bound to the account and lets the user pick one, using ChoiceDevicePresenter.
 * onLazyInitView starts loadBindings, and the presenter answers with showBindings. Tapping a row
 * calls bindRobot, which stores the choice and calls back initStatusLayout to redraw the rows. A
 * footer button opens AddBindRobotFragment. EventBus registration lasts only while the fragment is
 * visible, so the reload message 4011 is acted on only then.
 */
package com.norvira.robotgameandroid.ui.home.view;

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
import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.home.RobotChoiceAdapter;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.home.bind.BindingRobotDataBean;
import com.norvira.robotgameandroid.ui.base.fragment.BaseMVPCompatFragment;
import com.norvira.robotgameandroid.ui.home.contract.robotbind.RobotBindContract;
import com.norvira.robotgameandroid.ui.home.presenter2.ChoiceDevicePresenter;
import com.norvira.robotgameandroid.ui.home.view.bind.AddBindRobotFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoiceDeviceFragment extends BaseMVPCompatFragment<RobotBindContract.RobotBindPresenter, RobotBindContract.RobotBindModel> implements RobotBindContract.RobotBindView {

    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout llTitleBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv_robot_devices)
    RecyclerView recyclerView;
    private RobotChoiceAdapter adapter;
    private View footerView;
    /**
     * The adapter's initial backing list. showBindings later replaces the adapter data with the
     * list the presenter sends.
     */
    private ArrayList<BindingRobotDataBean> robots = new ArrayList<>();

    public static ChoiceDeviceFragment newInstance() {
        Bundle args = new Bundle();
        ChoiceDeviceFragment fragment = new ChoiceDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        return ChoiceDevicePresenter.newInstance();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_choice_devices;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The loading state is shown first and stays until the presenter reports content or an
        // error after loadBindings.
        showLoading();
        toolbarTitle.setText(getString(R.string.choose_device));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        adapter = new RobotChoiceAdapter(robots);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean at the tapped position goes to the presenter, which saves its IMEI and
                // alias as the current robot.
                presenter.bindRobot((BindingRobotDataBean) adapter.getItem(position));
            }
        });
        // Inflating with a null parent means the layout_ attributes on the footer's root element
        // are not applied.
        footerView = LayoutInflater.from(context).inflate(R.layout.btn_add_device,null);
        footerView.findViewById(R.id.btn_add_robot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(AddBindRobotFragment.newInstance());
            }
        });
        // The footer is added after its button listener is set, and it sits below all robot rows.
        adapter.addFooterView(footerView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 接收EventBus发送来的状态码
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        // Only message id 4011 reloads the bindings; every other id is ignored.
        if (msg.getMsgId() == 4011) {
            presenter.loadBindings();
        }
    }


    @Override
    public View getStatusTargetView() {
        // Loading, error and content states are applied over the robot list view.
        return recyclerView;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load is deferred until lazy initialisation, not started in initViews.
        presenter.loadBindings();
    }


    @OnClick({R.id.fl_toolbar_left_button})
    public void onBackClicked() {
        pop();
    }

    @Override
    public void showBindings(ArrayList<BindingRobotDataBean> robotDataBeans) {
        // The list may be null, because the presenter forwards it even when nothing was returned.
        adapter.setNewData(robotDataBeans);
    }

    @Override
    public void initStatusLayout() {
        // Redraws the current rows without reloading. The presenter calls this after bindRobot has
        // stored a new selection.
        adapter.notifyDataSetChanged();
    }
}
