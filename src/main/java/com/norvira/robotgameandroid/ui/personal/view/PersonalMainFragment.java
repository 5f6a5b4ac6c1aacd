/*
 * Shows the personal tab as a list of four rows and reacts to taps on them. The rows are a spacer,
 * the personal info entry, another spacer and the version entry. A PersonalItem with a target
 * class opens that page: the page is created by reflection and the parent MainFragment is asked to
 * switch to it. The version entry has no class, so a tap on it runs an app update check instead.
 * The list is redrawn whenever the fragment becomes visible.
 */
package com.norvira.robotgameandroid.ui.personal.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.personal.PersonalAdapter;
import com.norvira.robotgameandroid.bean.base.AppUpdateCallback;
import com.norvira.robotgameandroid.bean.personal.PersonalEmptyItem;
import com.norvira.robotgameandroid.bean.personal.PersonalItem;
import com.norvira.robotgameandroid.helper.tools.AppUpdateManager;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.ui.personal.view.personinfo.PersonalInfoFragment;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 个人中心（主页第三个Tab）：个人信息、版本
 */
public class PersonalMainFragment extends BaseCompatFragment {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv_personal)
    RecyclerView rvPersonal;

    private List<MultiItemEntity> items = new ArrayList<>();
    private PersonalAdapter adapter;

    public static PersonalMainFragment newInstance() {
        Bundle args = new Bundle();
        PersonalMainFragment fragment = new PersonalMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_fragment_main;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        toolbarTitle.setText(R.string.tab_personal);
        // Cleared first, so a second initViews on the same instance does not add the rows twice.
        items.clear();
        items.add(new PersonalEmptyItem());
        // The class given here is created with Class.newInstance on tap, so it needs an accessible
        // no-argument constructor.
        items.add(new PersonalItem(R.drawable.img_default_avatar, R.string.module_name_personal_info, PersonalInfoFragment.class, true));
        items.add(new PersonalEmptyItem());
        // 没有目标页面的一项是版本项
        items.add(new PersonalItem(R.drawable.home_icon_firmware_upgrade, R.string.personal_item_version, null, false));
        adapter = new PersonalAdapter(items);
        rvPersonal.setLayoutManager(new LinearLayoutManager(context));
        rvPersonal.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is read against items, the list the adapter was built from; rows
                // that are not a PersonalItem ignore taps.
                MultiItemEntity entity = items.get(position);
                if (entity instanceof PersonalItem) {
                    onPersonalItemClick((PersonalItem) entity);
                }
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // 版本项的新版本标记可能已变化
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void onPersonalItemClick(PersonalItem item) {
        if (item.getFragmentName() == null) {
            checkAppUpdate();
            return;
        }
        try {
            // Needs this fragment to be a child of MainFragment and the target to be a
            // SupportFragment. If the class cannot be instantiated or accessed, the error is only
            // logged and the tap does nothing.
            SupportFragment page = (SupportFragment) item.getFragmentName().newInstance();
            ((MainFragment) getParentFragment()).switchTo(page);
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            LogUtils2.error("PersonalMainFragment", "onPersonalItemClick() " + item.getFragmentName(), e);
        }
    }

    private void checkAppUpdate() {
        // The host activity must be a SupportActivity, both for this cast and for the update
        // dialog.
        final SupportActivity supportActivity = (SupportActivity) activity;
        AppUpdateManager.getInstance().checkUpdate(supportActivity, new AppUpdateCallback() {
            @Override
            public void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                AppUpdateManager.getInstance().showUpdateDialog(supportActivity, updateApp, updateAppManager);
            }

            @Override
            public void noNewApp(String error) {
                // The error text is not shown; every outcome without a new version gives the same
                // toast.
                ToastUtils.show(getString(R.string.current_is_last_version));
            }
        });
    }
}
