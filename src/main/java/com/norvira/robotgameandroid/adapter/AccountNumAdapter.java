/*
 * Shows each AccountNum as one row with its phone number and a delete button. Taps on the button
 * go to the adapter's item-child click listener, which the owner sets.
 */
package com.norvira.robotgameandroid.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.account.AccountNum;

import java.util.List;

public class AccountNumAdapter extends BaseQuickAdapter<AccountNum, BaseViewHolder> {

    public AccountNumAdapter(List<AccountNum> data) {
        super(R.layout.item_account_num, data);
    }

    @Override protected void convert(BaseViewHolder helper, AccountNum item) {
        bindAccountNum(helper, item);
    }

    protected void bindAccountNum(BaseViewHolder helper, AccountNum accountNum) {
        helper.setText(R.id.tv_account_num, accountNum.getPhoneNum());
        // Registering the button sends its taps to the child-click callback rather than the row
        // click.
        helper.addOnClickListener(R.id.btn_del_num);
    }
}
