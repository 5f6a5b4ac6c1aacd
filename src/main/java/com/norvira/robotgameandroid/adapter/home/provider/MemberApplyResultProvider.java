/*
 * Renders view type 3, telling the member the admin's decision on their bind request. The text is
 * "admin" plus the admin's alias plus a reject or agree phrase, followed by the admin's formatted
 * number and the device id.
 */
package com.norvira.robotgameandroid.adapter.home.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.norvira.newspeciessdk.utils.StringUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.home.BindMessageAdapter;
import com.norvira.robotgameandroid.bean.home.messagbox.BindMessageBean;

@ItemProviderTag(viewType = 3, layout = R.layout.message_item_member_apply_bind_result)
public class MemberApplyResultProvider extends BindMessageBaseProvider{
    public MemberApplyResultProvider(BindMessageAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindMessage(BaseViewHolder helper, BindMessageBean bindMessageBean, int position) {
        StringBuffer sb = new StringBuffer();
        sb.append(mContext.getString(R.string.admin));
        sb.append(bindMessageBean.getAdminAlias());
        // Action type 5 means rejected; any other value reads as agreed, the same test
        // AdminBindResultProvider uses.
        if(bindMessageBean.getActionType()==5){
            sb.append(mContext.getString(R.string.reject_your_bind_apply));
        }else{
            sb.append(mContext.getString(R.string.agree_your_bind_apply));
        }
        helper.setText(R.id.tv_message_info, sb.toString());
        helper.setText(R.id.tv_account_num, StringUtils2.formatPhoneNum(bindMessageBean.getAdminUser()));
        helper.setText(R.id.tv_robot_id, bindMessageBean.getDeviceId());
    }
}
