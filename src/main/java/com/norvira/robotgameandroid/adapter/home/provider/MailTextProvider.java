/*
 * Binds one kind of mailbox row, a text message, inside a multi-provider list, and turns taps into
 * server calls followed by navigation. bindItem fills the title, type icon and unread mark, and
 * wires the row and delete listeners. Opening a row first marks it read on the server; only on
 * success does it go to a push-resource, plain-text or web detail screen, chosen from the
 * message's sub-type and content. Deleting calls the message repository and, on success, removes
 * the row from the shared adapter's data. Both calls are tied to the host fragment's lifecycle
 * through AutoDispose, so results that arrive after it is torn down are dropped.
 */
package com.norvira.robotgameandroid.adapter.home.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.utils.JsonUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.home.MailMessageAdapter;
import com.norvira.robotgameandroid.api.MessageBoxApi;
import com.norvira.robotgameandroid.bean.home.messagbox.PushResource;
import com.norvira.robotgameandroid.bean.home.messagbox.me.MailMessageBean;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.home.repository.MessageRepository;
import com.norvira.robotgameandroid.ui.home.view.messagebox.MessageTextDetailFragment;
import com.norvira.robotgameandroid.ui.home.view.messagebox.PushResourceDetailFragment;
import com.norvira.robotgameandroid.ui.home.view.messagebox.URLDetailFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * The tag makes the multi-provider adapter use this provider and the item_mail_text layout for
 * items whose view type is 2, so every item routed here is cast to MailMessageBean.
 */
@SuppressWarnings("rawtypes")
@ItemProviderTag(
        viewType = 2,
        layout = R.layout.item_mail_text
)
public class MailTextProvider extends BaseItemProvider {
    /**
     * Host fragment: the lifecycle scope for both requests and the screen that detail pages are
     * pushed onto.
     */
    private SupportFragment fragment;
    /**
     * Adapter whose data list a successful delete removes the row from.
     */
    private MailMessageAdapter mailAdapter;

    public MailTextProvider(SupportFragment fragment, MailMessageAdapter mailAdapter) {
        this.fragment = fragment;
        this.mailAdapter = mailAdapter;
    }

    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        bindItem(holder, (MailMessageBean) data, position);
    }

    /**
     * Runs on every bind, including for recycled views, so the listeners are replaced each time
     * and capture the bean currently shown in this row.
     */
    public void bindItem(final BaseViewHolder holder, final MailMessageBean bean, final int adapterPosition) {
        bindDeleteButton(holder, bean);

        holder.setText(R.id.tv_title, bean.getTitle());

        // Sub-type picks the icon: 6 push media, 3 upgrade, 4 activity, 2 resource. Sub-type 6 is
        // also the one openMessageDetail treats as a push resource.
        switch (bean.getSubType()) {
            case 6:
                ((ImageView) holder.getView(R.id.iv_type_icon)).setImageResource(R.drawable.home_icon_msg_media_push);
                break;
            case 3:
                ((ImageView) holder.getView(R.id.iv_type_icon)).setImageResource(R.drawable.home_icon_msg_upgrade);
                break;
            case 4:
                ((ImageView) holder.getView(R.id.iv_type_icon)).setImageResource(R.drawable.home_icon_msg_activity);
                break;
            case 2:
                ((ImageView) holder.getView(R.id.iv_type_icon)).setImageResource(R.drawable.home_icon_msg_resource);
                break;
        }

        holder.getView(R.id.layout_mail_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMessageDetail(holder, bean, adapterPosition);
            }
        });

        switch (bean.getMsgStatus()) {
            //0为未读状态，1为已读状态
            case 0:
                holder.getView(R.id.iv_setting_new_mark).setVisibility(
                        View.VISIBLE);
                break;
            case 1:
                holder.getView(R.id.iv_setting_new_mark).setVisibility(
                        View.GONE);
                break;
        }
    }

    /**
     * Navigation happens only after the server accepts the read mark; if the request fails,
     * ErrorHandler receives the error and no detail screen opens. Id and type are sent as strings
     * built by concatenation, so id 57 becomes "57".
     */
    public void openMessageDetail(BaseViewHolder holder, final MailMessageBean bean, int adapterPosition) {
        RetrofitHelper.create3(MessageBoxApi.class)
                .markPromptRead("" + bean.getId(), "" + bean.getMsgType())
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment)))
                .subscribe(new Consumer<Object>() {
                       @Override
                       public void accept(Object o) throws Exception {
                           final String contentUrl = bean.getContentUrl();
                           String contentText = bean.getContentText();
                           String title = bean.getTitle();
                           // A message with neither a URL nor text has nothing to show, so it is
                           // marked read but the list screen stays.
                           if (TextUtils.isEmpty(contentUrl) && TextUtils.isEmpty(contentText)) {
                               return;
                           }

                           // Sub-type 6 is checked before the URL: its text is JSON parsed into a
                           // PushResource, whose push and media ids feed the detail screen.
                           if (bean.getSubType() == 6) {
                               PushResource resource = JsonUtils.fromJson(contentText, PushResource.class);
                               PushResourceDetailFragment fragment = PushResourceDetailFragment.newInstance(title, resource.getPushId(), resource.getMediaId());
                               // The qualified name is needed because the local variable fragment
                               // shadows the field.
                               MailTextProvider.this.fragment.start(fragment);
                           } else if (TextUtils.isEmpty(contentUrl)) {
                               // Text-only messages open the plain text screen with the message
                               // title; for example, sub-type 3 with an empty URL and text "hi"
                               // lands here.
                               MessageTextDetailFragment fragment = MessageTextDetailFragment.newInstance(title, contentText);
                               MailTextProvider.this.fragment.start(fragment);
                           } else {
                               // Any other message with a URL opens the web page under a fixed
                               // title from resources rather than the message title.
                               URLDetailFragment fragment = URLDetailFragment.newInstance(mContext.getString(R.string.home_title_message_detial), contentUrl, false);
                               MailTextProvider.this.fragment.start(fragment);
                           }
                       }
                   },
                        new ErrorHandler());

    }

    /**
     * The delete tap goes through MessageRepository and removes the row locally only after the
     * call succeeds; a failure goes to ErrorHandler and the row stays.
     */
    private void bindDeleteButton(final BaseViewHolder holder, final MailMessageBean bean) {
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageRepository.create().bindMessage("" + bean.getId(), "" + bean.getMsgType())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment)))
                        .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   // The bean's current index is looked up at success time,
                                   // because earlier removals or rebinding may have shifted this row.
                                   int index = mailAdapter.getData().indexOf(bean);
                                   // indexOf gives -1 when the bean has already left the list, for
                                   // example after a reload, so nothing is removed.
                                   if (index >= 0) {
                                       mailAdapter.remove(index);
                                   }
                               }
                           },
                                new ErrorHandler());
            }
        });
    }

    /**
     * Library-level item click; it leads to the same read-then-open path as the row click listener
     * set in bindItem.
     */
    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        openMessageDetail(helper, (MailMessageBean) data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return handleLongClick(helper, (MailMessageBean) data, position);
    }

    /**
     * Returns false so long presses are not consumed; a subclass can override this hook to handle
     * them.
     */
    public boolean handleLongClick(BaseViewHolder helper, MailMessageBean data, int position) {
        return false;
    }
}
