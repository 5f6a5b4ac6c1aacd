/*
 * Renders view type 5, the result of an unbind, in the same layout as view type 4. The admin reads
 * "you have unbound" the member's alias, while anyone else reads that the named admin unbound
 * them.
 */
package com.norvira.robotgameandroid.adapter.home.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.norvira.newspeciessdk.utils.StringUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.home.BindMessageAdapter;
import com.norvira.robotgameandroid.bean.home.messagbox.BindMessageBean;
import com.norvira.robotgameandroid.storage.AppPreferences;

@ItemProviderTag(viewType = 5, layout = R.layout.message_item_member_is_unbind)
public class MemberUnbindResultProvider extends BindMessageBaseProvider {
    public MemberUnbindResultProvider(BindMessageAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindMessage(BaseViewHolder helper, BindMessageBean bindMessageBean, int position) {
        StringBuffer sb = new StringBuffer();
        // The test matches on the admin only, so an admin who is also the member still sees the
        // admin wording.
        if (AppPreferences.getPhoneNum().equals(bindMessageBean.getAdminUser())) {
            sb.append(mContext.getString(R.string.you));
            sb.append(mContext.getString(R.string.has_unbind));
            sb.append(bindMessageBean.getUserAlias());
            sb.append(mContext.getString(R.string.bind_to_robot));
        } else {
            sb.append(mContext.getString(R.string.admin));
            sb.append(bindMessageBean.getAdminAlias());
            sb.append(mContext.getString(R.string.unbind_to_robot));
        }
        helper.setText(R.id.tv_message_info, sb.toString());
        // Both branches show the admin's formatted number, whoever reads the message.
        helper.setText(R.id.tv_account_num, StringUtils2.formatPhoneNum(bindMessageBean.getAdminUser()));
        helper.setText(R.id.tv_robot_id, bindMessageBean.getDeviceId());
        helper.setText(R.id.robot_id, R.string.unbind_robot_id);
    }
}
