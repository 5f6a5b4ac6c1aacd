/*
 * Lists the members bound to the robot in a two-column grid and lets the account unbind from the
 * robot. After the lazy load, loadMembers fetches the members and records each phone's role in
 * roleMap. It moves the current user's entry to the front and, for admins, appends a blank entry
 * before handing the list to MemberAdapter. roleMap is shared with the adapter through getRoleMap
 * and is read by isAdmin and showUnbindDialog. Unbinding goes through a confirm dialog, then
 * either resets local user data and returns home or reloads the member list.
 */
package com.norvira.robotgameandroid.ui.setting;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitClient;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResultTransformer;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.setting.MemberAdapter;
import com.norvira.robotgameandroid.api.DeviceBindApi;
import com.norvira.robotgameandroid.bean.base.RobotType;
import com.norvira.robotgameandroid.bean.home.bind.BindingMemberDataBean;
import com.norvira.robotgameandroid.controller.PlaybackControllerFactory;
import com.norvira.robotgameandroid.device.DeviceStateHolder;
import com.norvira.robotgameandroid.helper.ApiErrorCallback;
import com.norvira.robotgameandroid.helper.MusicPlayerHolder;
import com.norvira.robotgameandroid.settings.AppSettings;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.widget.ConfirmDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 家庭成员
 */
public class FamilyMemberFragment extends BaseCompatFragment {
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout llTitleBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_unbind)
    Button btnUnbind;
    /**
     * Inside loadMembers' callback, the parameter that is also named members shadows this field.
     */
    private ArrayList<BindingMemberDataBean> members = new ArrayList<>();
    /**
     * Maps a phone number to "admin" or to a non-admin marker. Entries persist across reloads and
     * are overwritten only when the same phone appears again.
     */
    private HashMap<String, String> roleMap = new HashMap<>();
    private MemberAdapter adapter;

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
    protected View getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        toolbarTitle.setText(R.string.title_family_member);
        // Seeds the adapter with one blank bean while loading is shown; loadMembers later replaces
        // the whole data set.
        members.add(new BindingMemberDataBean());
        showLoading();
        adapter = new MemberAdapter(this, members);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Members are fetched only when the base class triggers the lazy load, after initView has
     * created the adapter that the callback writes to.
     */
    @Override
    public void onLazyLoad(Bundle bundle) {
        super.onLazyLoad(bundle);
        loadMembers();
    }

    /**
     * The subscription is disposed at the matching lifecycle end event, so the callbacks do not
     * run against a torn-down view.
     */
    private void loadMembers() {
        RetrofitClient.create(DeviceBindApi.class).getBindingMembers()
                .compose(new ResultTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<ArrayList<BindingMemberDataBean>>() {
                    @Override
                    public void accept(ArrayList<BindingMemberDataBean> members) throws Exception {
                        // A single pass fills roleMap and finds the entry whose phone equals the
                        // stored user phone. If there are duplicates, the last match wins.
                        BindingMemberDataBean myself = null;
                        for (BindingMemberDataBean member : members) {
                            if ("admin".equals(member.getRole())) {
                                roleMap.put(member.getPhoneNum(), "admin");
                            } else {
                                roleMap.put(member.getPhoneNum(), "memebr");
                            }
                            if (AppSettings.getUserPhone().equals(member.getPhoneNum())) {
                                myself = member;
                            }
                        }
                        // Example: a fetched list [A, B, me] becomes [me, A, B]. If the user is an
                        // admin, the list then ends with a blank bean, giving [me, A, B, blank].
                        if (myself != null) {
                            members.remove(myself);
                            AppSettings.setUserPhone(myself.getPhoneNum());
                            members.add(0, myself);
                        }
                        //管理者可以添加成员
                        if (isAdmin()) {
                            members.add(new BindingMemberDataBean());
                        }
                        // isAdmin reads roleMap, which was filled earlier in this callback, so the
                        // flag matches this response.
                        adapter.setAdmin(isAdmin());
                        adapter.replaceData(members);
                        showContent();
                    }
                }, new ApiErrorCallback() {
                    @Override
                    public void onApiException(ApiException exception) {
                        super.onApiException(exception);
                        // Switches to the error state after the inherited error handling has run.
                        showError();
                    }
                });
    }

    /**
     * True only when the stored user phone maps to "admin". A phone missing from roleMap gives
     * null, and therefore false.
     */
    private boolean isAdmin() {
        return "admin".equals(getRoleMap().get(AppSettings.getUserPhone()));
    }

    /**
     * Both buttons share one handler, and the id of the clicked view picks the action.
     */
    @OnClick({R.id.fl_toolbar_left_button, R.id.btn_unbind})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.fl_toolbar_left_button:
                goBack();
                break;
            case R.id.btn_unbind:
                onUnbindClick();
                break;
        }
    }

    /**
     * 解绑机器人
     */
    private void onUnbindClick() {
        showUnbindDialog();
    }

    /**
     * Returns the live map rather than a copy, so callers see entries added by later loads.
     */
    public HashMap<String, String> getRoleMap() {
        return roleMap;
    }

    private void showUnbindDialog() {
        // Chooses the reminder text by whether the account phone maps to "admin"; isAdmin uses the
        // user phone instead. A missing entry selects the non-admin text.
        String role = roleMap.get(AppSettings.getAccountPhone());
        String remind = "admin".equals(role) ? getString(R.string.home_remind_all_member_unbind)
                : getString(R.string.home_remind_unbind);
        ConfirmDialog.newInstance().showConfirm(remind,
                getString(R.string.bind_think_more),
                getString(R.string.bind_text_unbind), new ConfirmDialog.SimpleConfirmListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                // The unbind request is sent only when the dialog reports confirm.
                unbindMember();
            }
        }).show(getFragmentManager());
    }

    private void unbindMember() {
        // Unbinds the account phone from the robot. What happens next depends on whether that
        // phone is also the stored user phone.
        RetrofitClient.create(DeviceBindApi.class).unbindRobot(AppSettings.getAccountPhone())
                .compose(new ResultTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        ToastUtils.show("");
                        // When the account and user phones match, playback is released, user info
                        // is cleared and the app goes home. Otherwise the member list is reloaded
                        // to reflect the server's new member set.
                        if (AppSettings.getAccountPhone().equals(AppSettings.getUserPhone())) {
                            //清除设备数据
                            PlaybackControllerFactory.getInstance().release();
                            if (DeviceStateHolder.getInstance().getRobotType() == RobotType.STORY_BOX) {
                                MusicPlayerHolder.getInstance().stop();
                            }
                            //清除用户信息数据
                            AppSettings.clearUserInfo();
                            goHome();
                        } else {
                            loadMembers();
                        }
                    }
                }, new ApiErrorCallback());
    }


}
