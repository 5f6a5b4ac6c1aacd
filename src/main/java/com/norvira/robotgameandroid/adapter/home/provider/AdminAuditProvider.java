/*
 * Renders view type 6, telling the applicant that the named admin is reviewing the request. The
 * account row shows the admin's formatted phone number and the device id, and the result line
 * always reads as awaiting review.
 */
package com.norvira.robotgameandroid.adapter.home.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.norvira.newspeciessdk.utils.StringUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.home.BindMessageAdapter;
import com.norvira.robotgameandroid.bean.home.messagbox.BindMessageBean;

@ItemProviderTag(viewType = 6, layout = R.layout.message_item_admin_handle_bind_result)
public class AdminAuditProvider extends BindMessageBaseProvider {
    public AdminAuditProvider(BindMessageAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindMessage(BaseViewHolder helper, BindMessageBean bindMessageBean, int position) {
        helper.setText(R.id.tv_message_info, mContext.getString(R.string.admin) + bindMessageBean.getAdminAlias() + mContext.getString(R.string.is_audir_your_apply));
        helper.setText(R.id.admin_account, mContext.getString(R.string.admin_account));
        // The number shown is the admin's, to match the admin account label set above.
        helper.setText(R.id.tv_account_num, StringUtils2.formatPhoneNum(bindMessageBean.getAdminUser()));
        helper.setText(R.id.tv_robot_id, bindMessageBean.getDeviceId());
        helper.setText(R.id.tv_result, R.string.wait_audit_ing);
    }
}
