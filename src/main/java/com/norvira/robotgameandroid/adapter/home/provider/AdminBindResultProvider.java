/*
 * Renders view type 1, the outcome of a bind request. If the stored phone number equals both the
 * applicant and the admin on the message, the row only says the user became admin and hides the
 * result and account rows. Otherwise it shows the applicant's alias and number with the outcome.
 */
package com.norvira.robotgameandroid.adapter.home.provider;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.norvira.newspeciessdk.utils.StringUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.home.BindMessageAdapter;
import com.norvira.robotgameandroid.bean.home.messagbox.BindMessageBean;
import com.norvira.robotgameandroid.storage.AppPreferences;

@ItemProviderTag(viewType = 1, layout = R.layout.message_item_admin_handle_bind_result)
public class AdminBindResultProvider extends BindMessageBaseProvider {
    public AdminBindResultProvider(BindMessageAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindMessage(BaseViewHolder helper, BindMessageBean bindMessageBean, int position) {
        StringBuffer sb = new StringBuffer();
        // Both branches set all three visibilities because holders are reused across messages of
        // this type.
        if(AppPreferences.getPhoneNum().equals(bindMessageBean.getPhoneNum()) && AppPreferences.getPhoneNum().equals(bindMessageBean.getAdminUser())){
            sb.append(mContext.getString(R.string.you_has_been_become_admin));
            helper.getView(R.id.tv_result).setVisibility(View.GONE);
            helper.getView(R.id.admin_account).setVisibility(View.GONE);
            helper.getView(R.id.tv_account_num).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.admin_account).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_account_num).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_result).setVisibility(View.VISIBLE);
            sb.append(bindMessageBean.getUserAlias());
            sb.append(mContext.getString(R.string.apply_bind_your_robot));
        }
        helper.setText(R.id.tv_message_info, sb);
        // These texts are set even when the first branch hid their views, so unhiding them later
        // shows current values.
        helper.setText(R.id.admin_account, mContext.getString(R.string.apply_user_account));
        helper.setText(R.id.tv_account_num, StringUtils2.formatPhoneNum(bindMessageBean.getPhoneNum()));
        helper.setText(R.id.tv_robot_id, bindMessageBean.getDeviceId());
        // An action type of 5 shows the rejected text; any other value, such as 3, shows the
        // agreed text.
        if(bindMessageBean.getActionType() ==5){
            helper.setText(R.id.tv_result, R.string.has_been_reject);
        }else{
            helper.setText(R.id.tv_result, R.string.has_been_agree);
        }

    }
}
