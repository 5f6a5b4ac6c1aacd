/*
 * Builds the game menu: each GameMainItemBean becomes one card with a name, description, icon,
 * background colour and divider-line colour.
 */
package com.norvira.robotgameandroid.adapter.game;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.game.GameMainItemBean;

import java.util.List;

public class GameMainAdapter extends BaseQuickAdapter<GameMainItemBean, BaseViewHolder> {

    public GameMainAdapter(List<GameMainItemBean> data) {
        super(R.layout.item_game_main, data);
    }

    @Override protected void convert(BaseViewHolder helper, GameMainItemBean item) {
        bindGameItem(helper, item);
    }

    protected void bindGameItem(BaseViewHolder holder, GameMainItemBean itemBean) {
        holder.setText(R.id.tv_game_name, itemBean.getName());
        ImageView iconView = (ImageView) holder.getView(R.id.iv_game_icon);
        // getIconResId must return a drawable resource id, because it is applied directly and not
        // loaded from a URL.
        iconView.setImageResource(itemBean.getIconResId());
        // getBgColor and getLineColor return colour resource ids, which are resolved through
        // Resources here, not ARGB values.
        holder.getView(R.id.cl_bg).setBackgroundColor(mContext.getResources().getColor(itemBean.getBgColor()));
        holder.getView(R.id.iv_line).setBackgroundColor(mContext.getResources().getColor(itemBean.getLineColor()));
        holder.setText(R.id.tv_game_desc, itemBean.getModuleDesc());
    }
}
