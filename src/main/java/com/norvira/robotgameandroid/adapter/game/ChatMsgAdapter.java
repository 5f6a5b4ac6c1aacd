/*
 * Shows a chat conversation in which type 0 messages use the left-hand layout and type 1 messages
 * use the right-hand layout. Both sides show text and time, and only the right side also loads the
 * stored user's avatar.
 */
package com.norvira.robotgameandroid.adapter.game;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.game.train.ChatMsgEntity;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.storage.ImageUtils2;

import java.util.List;

public class ChatMsgAdapter extends BaseMultiItemQuickAdapter<ChatMsgEntity, BaseViewHolder> {

    public ChatMsgAdapter(List<ChatMsgEntity> data) {
        super(data);
        addItemType(0, R.layout.chatting_item_msg_text_left);
        addItemType(1, R.layout.chatting_item_msg_text_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMsgEntity item) {
        bindChatMsg(helper, item);
    }

    protected void bindChatMsg(BaseViewHolder holder, ChatMsgEntity entity) {
        // Any item type other than 0 or 1 gets no text bound, so its row keeps whatever the layout
        // or a recycled view held.
        switch (entity.getItemType()) {
            case 0:
                bindLeftMessage(holder, entity);
                break;
            case 1:
                bindRightMessage(holder, entity);
                break;
        }
    }

    private void bindRightMessage(BaseViewHolder holder, ChatMsgEntity entity) {
        holder.setText(R.id.tv_chatcontent, entity.getMessage());
        holder.setText(R.id.tv_time, entity.getDate());
        ImageView ivUserHead = holder.getView(R.id.iv_userhead);
        // Every right-side row shows the same head portrait from preferences, whatever the
        // message.
        ImageUtils2.displayAvatar(AppPreferences.getHeadPortraitUrl(), ivUserHead);
    }

    /**
     * Left rows have no avatar binding, so any avatar they show comes from the layout itself.
     */
    private void bindLeftMessage(BaseViewHolder holder, ChatMsgEntity entity) {
        holder.setText(R.id.tv_time, entity.getDate());
        holder.setText(R.id.tv_chatcontent, entity.getMessage());
    }
}
