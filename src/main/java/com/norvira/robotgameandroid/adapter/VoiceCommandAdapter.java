/*
 * Drives a two-level expandable list of voice commands: VoiceCommandGroup rows use type 0 and
 * CommandChild rows use type 1. Tapping a group row calls the adapter's expand or collapse, which
 * inserts or removes that group's children in the flat list. Each rebind recomputes the group's
 * icon, arrow and dividers from its expanded state and its position.
 */
package com.norvira.robotgameandroid.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.robotgameandroid.ImageLoader2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.base.CommandChild;
import com.norvira.robotgameandroid.bean.home.voicecommand.VoiceCommandGroup;

import java.util.List;

public class VoiceCommandAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Needed by ImageLoader2 to load group icons.
     */
    private Context context;

    public VoiceCommandAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        // These type numbers must match what each MultiItemEntity reports from getItemType(), or
        // the casts in bindEntity fail.
        addItemType(0, R.layout.item_expandable_voice_group);
        addItemType(1, R.layout.item_expandable_voice_child);
    }

    @Override protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        bindEntity(helper, item);
    }

    /**
     * Chooses the branch by the holder's view type and then casts the entity, so a group must
     * report type 0 and a child type 1.
     */
    protected void bindEntity(BaseViewHolder holder, MultiItemEntity entity) {
        switch (holder.getItemViewType()) {
            case 0:
                final VoiceCommandGroup group = (VoiceCommandGroup) entity;
                ImageView ivIcon = holder.getView(R.id.iv_icon);
                final boolean expanded = group.isExpanded();
                holder.setText(R.id.tv_command_group_name, group.groupName)
                        .setImageResource(R.id.icon_expand_flag,
                                expanded ? R.drawable.icon_expandled : R.drawable.icon_not_expanded);
                // An expanded group hides its bottom divider so it joins its children visually,
                // while a collapsed group shows both dividers.
                if (expanded) {
                    holder.getView(R.id.iv_bottom_divider).setVisibility(View.GONE);
                    holder.getView(R.id.iv_top_divider).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_top_divider).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_bottom_divider).setVisibility(View.VISIBLE);
                }
                // This check runs after the expanded branch and overrides it, so the first row
                // never has a top divider; for example, position 0 expanded shows neither divider.
                if (holder.getLayoutPosition() == 0) {
                    holder.getView(R.id.iv_top_divider).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.iv_top_divider).setVisibility(View.VISIBLE);
                }
                // The default voice-command icon stays in place while the remote image loads, or
                // if it fails.
                ImageLoader2.with(context).load(group.imgUrl).apply(
                        new RequestOptions().placeholder(R.drawable.icon_voice_command)).into(ivIcon);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // The position is read at tap time, not at bind time, because expanding or
                        // collapsing earlier groups shifts this row.
                        int pos = holder.getAdapterPosition();
                        // The group's current state, read when tapped, decides the direction, so
                        // repeated taps alternate between expand and collapse.
                        if (group.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 1:
                CommandChild commandChild = (CommandChild) entity;
                holder.setText(R.id.tv_content, commandChild.getContent());
                break;
            default:
                break;
        }
    }


}
