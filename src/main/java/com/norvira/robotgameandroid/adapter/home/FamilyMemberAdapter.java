/*
 * Lists the members bound to a robot. Each row shows the avatar, nickname, phone number and an
 * admin mark, and the stored account number is highlighted. When selectable is on, the last
 * position turns into an "add member" slot, and tapping any other row makes that member the stored
 * account and redraws the list. Member rows are greyed out for a viewer whose role, looked up in
 * the fragment's role map, equals the literal checked in bindMember, unless the row is the
 * viewer's own.
 */
package com.norvira.robotgameandroid.adapter.home;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.ImageLoader2;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.home.bind.BindingMemberDataBean;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.home.view.setting.AddMemberFragment;
import com.norvira.robotgameandroid.ui.home.view.setting.FamilyMemberFragment;

import java.util.List;

/**
 * 家庭成员适配器
 */
public class FamilyMemberAdapter extends BaseQuickAdapter<BindingMemberDataBean, BaseViewHolder> {

    /**
     * Supplies the role map used for greying and starts AddMemberFragment from the add slot.
     */
    private FamilyMemberFragment fragment;
    /**
     * Defaults to false, so there is no add slot and taps do nothing until setSelectable(true) is
     * called.
     */
    private boolean selectable;

    public FamilyMemberAdapter(FamilyMemberFragment fragment, List<BindingMemberDataBean> data) {
        super(R.layout.home_recycle_item_family_member, data);
        this.fragment = fragment;
    }

    @Override protected void convert(BaseViewHolder helper, BindingMemberDataBean item) {
        bindMember(helper, item);
    }

    protected void bindMember(final BaseViewHolder holder, final BindingMemberDataBean member) {
        // AppPreferences.getAccountNum() must be non-null here; the background is cleared in the
        // other branch so recycled rows do not keep the highlight.
        if (AppPreferences.getAccountNum().equals(member.getPhoneNum())) {
            holder.getView(R.id.rl_add_member_bg).setBackgroundResource(R.drawable.shape_empty_round_corner);
        } else {
            holder.getView(R.id.rl_add_member_bg).setBackground(null);
        }
        // In selectable mode the last position shows the add slot, whatever member data it holds;
        // with 4 items, position 3 becomes "add member".
        if ((holder.getAdapterPosition() == getItemCount() - 1) && isSelectable()) {
            holder.setImageResource(R.id.iv_avatar, R.drawable.home_img_family_member_add);
            holder.setText(R.id.tv_user_nick_name, R.string.add_member);
            holder.getView(R.id.ll_account).setVisibility(View.GONE);
            holder.getView(R.id.iv_admin_mark).setVisibility(View.GONE);
        } else {
            // Only the exact role string "admin" shows the mark.
            if ("admin".equals(member.getRole())) {
                holder.getView(R.id.iv_admin_mark).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_admin_mark).setVisibility(View.GONE);
            }
            // The avatar is cropped to a circle, and the default photo shows until it loads.
            ImageLoader2.with(mContext).asBitmap().load(member.getHeadPortraits())
                    .placeholder(R.drawable.default_photo).apply(new RequestOptions().circleCrop()).into(
                    (ImageView) holder.getView(R.id.iv_avatar));
            holder.getView(R.id.ll_account).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_account_num, member.getPhoneNum());
            holder.setText(R.id.tv_user_nick_name, member.getuAlias());

            // All three text views change together, so they always share the same greyed or normal
            // state.
            if ("memebr".equals(fragment.getRoleMap().get(AppPreferences.getPhoneNum())) &&
                    !AppPreferences.getPhoneNum().equals(member.getPhoneNum())) {
                setHintColor(holder, R.id.tv_account_num, true);
                setHintColor(holder, R.id.tv_account, true);
                setHintColor(holder, R.id.tv_user_nick_name, true);
            } else {
                setHintColor(holder, R.id.tv_account_num, false);
                setHintColor(holder, R.id.tv_account, false);
                setHintColor(holder, R.id.tv_user_nick_name, false);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Position and mode are read again at tap time, because the row may have moved or
                // the mode may have changed since binding.
                if ((holder.getAdapterPosition() == getItemCount() - 1) && isSelectable()) {
                    fragment.start(AddMemberFragment.newInstance(AppPreferences.getRobotImei()));
                } else if (isSelectable()) {
                    // notifyDataSetChanged rebinds every row, so the highlight moves from the old
                    // account to the new one.
                    AppPreferences.setAccountNum(member.getPhoneNum());
                    notifyDataSetChanged();
                }
            }
        });
    }

    public boolean isSelectable() {
        return selectable;
    }

    /**
     * The view's original ColorStateList is saved in a tag keyed by viewId the first time it is
     * seen, before any grey is applied. Passing false later restores that saved list, so a
     * recycled view can switch back and forth.
     */
    private void setHintColor(BaseViewHolder holder, int viewId, boolean grey) {
        TextView view = holder.getView(viewId);
        if (view.getTag(viewId) == null) {
            view.setTag(viewId, view.getTextColors());
        }
        if (grey) {
            view.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.hintTextColor));
        } else {
            view.setTextColor((ColorStateList) view.getTag(viewId));
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
