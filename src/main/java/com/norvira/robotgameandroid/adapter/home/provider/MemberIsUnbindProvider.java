/*
 * Renders view type 4, an unbind notice whose wording depends on who reads it. The device id and
 * unbind label are always shown, and the account row shows either the unbound member or the admin.
 */
package com.norvira.robotgameandroid.adapter.home.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.norvira.newspeciessdk.utils.StringUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.home.BindMessageAdapter;
import com.norvira.robotgameandroid.bean.home.messagbox.BindMessageBean;
import com.norvira.robotgameandroid.storage.AppPreferences;

@ItemProviderTag(viewType = 4, layout = R.layout.message_item_member_is_unbind)
public class MemberIsUnbindProvider extends BindMessageBaseProvider {
    public MemberIsUnbindProvider(BindMessageAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindMessage(BaseViewHolder helper, BindMessageBean bindMessageBean, int position) {
        helper.setText(R.id.tv_robot_id, bindMessageBean.getDeviceId());
        helper.setText(R.id.robot_id, R.string.unbind_robot_id);
        // The admin branch needs the stored number to equal the admin and differ from the member.
        // If an admin unbinds themselves, both match, so the "you" wording with the admin account
        // is shown.
        if (AppPreferences.getPhoneNum().equals(bindMessageBean.getAdminUser()) && !AppPreferences.getPhoneNum().equals(bindMessageBean.getPhoneNum())) {
            helper.setText(R.id.tv_account_num, StringUtils2.formatPhoneNum(bindMessageBean.getPhoneNum()));
            helper.setText(R.id.admin_account, mContext.getString(R.string.unbind_user_account));
            helper.setText(R.id.tv_message_info, bindMessageBean.getUserAlias() + mContext.getString(R.string.has_been_unbind_with_robot));
        } else {
            helper.setText(R.id.tv_account_num, StringUtils2.formatPhoneNum(bindMessageBean.getAdminUser()));
            helper.setText(R.id.admin_account, mContext.getString(R.string.admin_account));
            helper.setText(R.id.tv_message_info, mContext.getString(R.string.you) + mContext.getString(R.string.has_been_unbind_with_robot));
        }
    }
}
