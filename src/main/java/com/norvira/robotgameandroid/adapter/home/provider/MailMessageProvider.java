/*
 * Renders view type 1 mail rows with a title, a fixed bind-message icon and a new mark driven by
 * msgStatus. Tapping the row layout and the provider's own onClick both call handleMailClick,
 * which opens the bind message detail screen through the hosting fragment. Delete calls the
 * repository's bindMessage with the id and type as strings and removes the row only after success.
 * Items are cast to MailMessageBean, so the adapter must route only that type here.
 */
package com.norvira.robotgameandroid.adapter.home.provider;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.home.MailMessageAdapter;
import com.norvira.robotgameandroid.bean.home.messagbox.me.MailMessageBean;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.home.repository.MessageRepository;
import com.norvira.robotgameandroid.ui.home.view.messagebox.BindMessageDetailFragment;

import io.reactivex.functions.Consumer;
import me.yokeyword.fragmentation.SupportFragment;

@ItemProviderTag(viewType = 1, layout = R.layout.item_mail_text)
public class MailMessageProvider extends BaseItemProvider {

    /**
     * The hosting fragment, used to push the detail screen.
     */
    private SupportFragment fragment;
    /**
     * Adapter whose data is searched and edited when a delete succeeds.
     */
    private MailMessageAdapter adapter;

    @Override
    public void convert(BaseViewHolder helper, Object o, int position) {
        bindMailItem(helper, (MailMessageBean) o, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object o, int position) {
        handleMailClick(helper, (MailMessageBean) o, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object o, int position) {
        return handleLongClick(helper, (MailMessageBean) o, position);
    }

    public MailMessageProvider(SupportFragment fragment, MailMessageAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    public void bindMailItem(final BaseViewHolder helper, final MailMessageBean mailMessageBean, final int position) {
        helper.setText(R.id.tv_title, mailMessageBean.getTitle());
        // Reset on every bind; the captured position is not used by handleMailClick, so a stale
        // value does no harm.
        helper.getView(R.id.layout_mail_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleMailClick(helper, mailMessageBean, position);
            }
        });
        ((ImageView) helper.getView(R.id.iv_type_icon)).setImageResource(R.drawable.home_icon_bind_message);
        bindDeleteAction(helper, mailMessageBean);
        // Status 0 shows the new mark and 1 hides it; other values leave the mark as it was.
        switch (mailMessageBean.getMsgStatus()) {
            case 0:
                helper.getView(R.id.iv_setting_new_mark).setVisibility(View.VISIBLE);
                break;
            case 1:
                helper.getView(R.id.iv_setting_new_mark).setVisibility(View.GONE);
                break;
        }
    }

    public void handleMailClick(final BaseViewHolder helper, final MailMessageBean mailMessageBean, final int position) {
        // Opens the same detail screen whatever mail was tapped; the mail itself is not passed on.
        fragment.start(BindMessageDetailFragment.newInstance(false));
    }

    private void bindDeleteAction(final BaseViewHolder helper, final MailMessageBean mailMessageBean) {
        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Id and type are sent as strings, e.g. id 12 and type 3 become "12" and "3".
                MessageRepository.create().bindMessage(mailMessageBean.getId() + "",
                        mailMessageBean.getMsgType() + "")
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object t) throws Exception {
                                // Looked up again when the response arrives because rows may have
                                // shifted; -1 means the mail is already gone.
                                int index = adapter.getData().indexOf(mailMessageBean);
                                if (index >= 0) {
                                    adapter.remove(index);
                                }
                            }
                        }, new ErrorHandler());
            }
        });
    }

    /**
     * Returns false so the long press is not consumed.
     */
    public boolean handleLongClick(final BaseViewHolder helper, final MailMessageBean mailMessageBean, final int position) {
        return false;
    }
}
