/*
 * Renders a pending bind request, view type 2, for the admin to answer. The row shows the
 * applicant's alias, formatted phone number and device id, and the agree and reject buttons each
 * send a request keyed by the applicant's phone number and the device id. Both actions show the
 * fragment's loading state first, and on success ask the fragment to reload its messages, so the
 * list is refreshed from the server rather than edited in place. Failures go to ErrorHandler, and
 * the delete button comes from the base provider.
 */
package com.norvira.robotgameandroid.adapter.home.provider;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.utils.StringUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.home.BindMessageAdapter;
import com.norvira.robotgameandroid.api.MessageBoxApi;
import com.norvira.robotgameandroid.bean.home.messagbox.BindMessageBean;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.home.view.messagebox.BindMessageDetailFragment;

import io.reactivex.functions.Consumer;

@ItemProviderTag(viewType = 2, layout = R.layout.message_item_admin_handle_bind_apply)
public class AdminApplyProvider extends BindMessageBaseProvider {

    /**
     * Used to show loading and to reload the list after an answer, so it must stay attached while
     * a request is running.
     */
    private BindMessageDetailFragment fragment;

    public AdminApplyProvider(BindMessageAdapter adapter, BindMessageDetailFragment fragment) {
        super(adapter);
        this.fragment = fragment;
    }

    @Override
    public void bindMessage(BaseViewHolder helper, BindMessageBean bindMessageBean, int position) {
        StringBuffer sb = new StringBuffer()
                .append(bindMessageBean.getUserAlias())
                .append(mContext.getString(R.string.apply_bind_your_robot));
        helper.setText(R.id.admin_account, mContext.getString(R.string.apply_user_account));
        helper.setText(R.id.tv_message_info, sb.toString());
        helper.setText(R.id.tv_account_num, StringUtils2.formatPhoneNum(bindMessageBean.getPhoneNum()));
        helper.setText(R.id.tv_robot_id, bindMessageBean.getDeviceId());
        // Listeners are set again on every bind, so a recycled row acts on the message it
        // currently shows rather than the one it showed before.
        helper.getView(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeApply(bindMessageBean);
            }
        });
        helper.getView(R.id.btn_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectApply(bindMessageBean);
            }
        });
    }

    private void rejectApply(final BindMessageBean bindMessageBean) {
        fragment.showLoading();
        // The success payload is ignored; success only triggers a reload, which is how the
        // answered request leaves or changes in the list.
        RetrofitHelper.create3(MessageBoxApi.class)
                .rejectJoinMember(bindMessageBean.getPhoneNum(), bindMessageBean.getDeviceId())
                .compose(new ResponseTransformer<>())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object abInquiryResponse) throws Exception {
                        fragment.loadMessages();
                    }
                }, new ErrorHandler());
    }

    /**
     * Same flow as rejectApply with the confirm call; both send the applicant's phone number and
     * device id, not the admin's.
     */
    private void agreeApply(final BindMessageBean bindMessageBean) {
        fragment.showLoading();
        RetrofitHelper.create3(MessageBoxApi.class)
                .confirmJoinMember(bindMessageBean.getPhoneNum(), bindMessageBean.getDeviceId())
                .compose(new ResponseTransformer<>())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object abInquiryResponse) throws Exception {
                        fragment.loadMessages();
                    }
                }, new ErrorHandler());
    }
}
