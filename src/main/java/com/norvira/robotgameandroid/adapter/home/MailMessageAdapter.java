/*
 * Routes mail messages to a text provider, a message provider or an empty fallback by sub type.
 * Sub types 2, 3, 4 and 6 share type 2, sub type 5 uses type 1, and anything else uses type 0,
 * which EmptyItemProvider renders as a blank row.
 */
package com.norvira.robotgameandroid.adapter.home;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.norvira.robotgameandroid.adapter.EmptyItemProvider;
import com.norvira.robotgameandroid.adapter.home.provider.MailMessageProvider;
import com.norvira.robotgameandroid.adapter.home.provider.MailTextProvider;
import com.norvira.robotgameandroid.bean.home.messagbox.me.MailMessageBean;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class MailMessageAdapter extends MultipleItemRvAdapter<MailMessageBean, BaseViewHolder> {

    private SupportFragment fragment;

    public MailMessageAdapter(SupportFragment fragment, List<MailMessageBean> data) {
        super(data);
        // The fragment is set before finishInitialize() so that registerItemProvider can hand it
        // to both mail providers.
        this.fragment = fragment;
        finishInitialize();
    }

    @Override protected int getViewType(MailMessageBean data) {
        return resolveViewType(data);
    }

    protected int resolveViewType(MailMessageBean messageBean) {
        switch (messageBean.getSubType()) {
            case 2:
            case 3:
            case 4:
            case 6:
                return 2;

            case 5:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Each provider declares its own view type, and together they must cover 0, 1 and 2 so that
     * every sub type has a renderer.
     */
    @Override public void registerItemProvider() {
        mProviderDelegate.registerProvider(new MailTextProvider(fragment, this));
        mProviderDelegate.registerProvider(new MailMessageProvider(fragment, this));
        mProviderDelegate.registerProvider(new EmptyItemProvider());
    }
}
