/*
 * Shows the personal-center menu as a multi-type list. Type 10 rows carry a name, icon and
 * divider; type 11 rows use an empty layout and have nothing bound. A type-10 row with no target
 * fragment is treated as the version row, showing the app version and an update mark. Rows that do
 * have a fragment show a navigation arrow instead.
 */
package com.norvira.robotgameandroid.adapter.personal;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.personal.PersonalItem;
import com.norvira.robotgameandroid.storage.AppPreferences;

import java.util.List;

public class PersonalAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public PersonalAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(10, R.layout.personal_item_personal_main);
        addItemType(11, R.layout.personal_item_personal_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        convertItem(helper, item);
    }

    /**
     * Only type 10 is bound; any other type, including 11, falls through the switch untouched.
     */
    protected void convertItem(BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        switch (multiItemEntity.getItemType()){
            case 10:
                bindPersonalItem(baseViewHolder, (PersonalItem) multiItemEntity);
                break;
        }
    }

    private void bindPersonalItem(BaseViewHolder holder, PersonalItem item){
        holder.setText(R.id.tv_personal_item_name, mContext.getResources().getString(item.getItemName()));
        ((ImageView)holder.getView(R.id.iv_personal_item_icon)).setImageResource(item.getIconRes());
        // Both branches set the arrow, the mark and the version views, so a recycled row never
        // keeps another row's state.
        if (item.getFragmentName() == null) {
            holder.getView(R.id.iv_right_arrow).setVisibility(View.GONE);

            // Outside the release server the label gets a test-server suffix, overwriting the text
            // just set above.
            if (!MyApplication.isReleaseServer) {
                holder.setText(R.id.tv_personal_item_name, mContext.getResources().getString(item.getItemName()) + "_测试服z-finally");
            }

            // The mark shows when the stored latest version code is higher than the installed one.
            // For example, latest 25 against installed 24 shows it, while 24 against 24 hides it.
            if (AppPreferences.getLatestVersion() > ChannelUtils.getVersionCode(MyApplication.getInstance())) {
                holder.getView(R.id.iv_setting_new_mark).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_setting_new_mark).setVisibility(View.GONE);
            }
            holder.setText(R.id.tv_version_name, "v"+ChannelUtils.getVersionName(MyApplication.getInstance()));
            holder.getView(R.id.tv_version_name).setVisibility(View.VISIBLE);
            
        } else {
            holder.getView(R.id.tv_version_name).setVisibility(View.GONE);
            holder.getView(R.id.iv_right_arrow).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_setting_new_mark).setVisibility(View.GONE);
        }
        holder.getView(R.id.iv_divider).setVisibility(item.isBottomLine()?View.VISIBLE:View.GONE);
    }
}
