/*
 * Routes binding messages to six specific row providers plus an empty fallback. The view type
 * depends on the message's action type and on whether its admin user is the phone number stored in
 * AppPreferences. An empty admin user, action type 4 or any unknown action type gives type 0,
 * which EmptyItemProvider renders as a blank row.
 */
package com.norvira.robotgameandroid.adapter.home;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.norvira.robotgameandroid.adapter.EmptyItemProvider;
import com.norvira.robotgameandroid.adapter.home.provider.AdminApplyProvider;
import com.norvira.robotgameandroid.adapter.home.provider.AdminAuditProvider;
import com.norvira.robotgameandroid.adapter.home.provider.AdminBindResultProvider;
import com.norvira.robotgameandroid.adapter.home.provider.MemberApplyResultProvider;
import com.norvira.robotgameandroid.adapter.home.provider.MemberIsUnbindProvider;
import com.norvira.robotgameandroid.adapter.home.provider.MemberUnbindResultProvider;
import com.norvira.robotgameandroid.bean.home.messagbox.BindMessageBean;
import com.norvira.robotgameandroid.net.socket.common.utils.StringUtils;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.home.view.messagebox.BindMessageDetailFragment;

import java.util.List;

public class BindMessageAdapter extends MultipleItemRvAdapter<BindMessageBean, BaseViewHolder> {

    private BindMessageDetailFragment fragment;

    public BindMessageAdapter(BindMessageDetailFragment fragment, List<BindMessageBean> data) {
        super(data);
        // The fragment is set before finishInitialize(), because that call triggers
        // registerItemProvider, which passes the fragment to AdminApplyProvider.
        this.fragment = fragment;
        finishInitialize();
    }

    @Override protected int getViewType(BindMessageBean data) {
        return resolveViewType(data);
    }

    /**
     * For example, actionType 3 with an admin equal to the stored phone number gives 2, and with
     * any other admin gives 6.
     */
    protected int resolveViewType(BindMessageBean messageBean) {
        // Checking for an empty admin first keeps the equals calls below from running on a missing
        // admin user.
        if (StringUtils.isEmpty(messageBean.getAdminUser())) return 0;
        switch (messageBean.getActionType()) {
            case 0:
                if (messageBean.getAdminUser().equals(AppPreferences.getPhoneNum())) {
                    return 1;
                }
                return 3;
            case 1:
                return 4;
            case 2:
                return 5;
            case 3:
                // The comparison here is the other way round from cases 0 and 5, so the stored
                // phone number must be non-null.
                if (AppPreferences.getPhoneNum().equals(messageBean.getAdminUser())) {
                    return 2;
                }

                return 6;
            case 4:
                break;
            // Action type 5 maps to the same types as action type 0.
            case 5:
                if (messageBean.getAdminUser().equals(AppPreferences.getPhoneNum())) {
                    return 1;
                }
                return 3;
        }
        return 0;
    }

    /**
     * Each provider declares its own view type, and every value resolveViewType can return must
     * have a registered provider; EmptyItemProvider covers 0.
     */
    @Override public void registerItemProvider() {
        mProviderDelegate.registerProvider(new AdminApplyProvider(this, fragment));
        mProviderDelegate.registerProvider(new AdminBindResultProvider(this));
        mProviderDelegate.registerProvider(new MemberApplyResultProvider(this));
        mProviderDelegate.registerProvider(new MemberUnbindResultProvider(this));
        mProviderDelegate.registerProvider(new AdminAuditProvider(this));
        mProviderDelegate.registerProvider(new MemberIsUnbindProvider(this));
        mProviderDelegate.registerProvider(new EmptyItemProvider());
    }
}
