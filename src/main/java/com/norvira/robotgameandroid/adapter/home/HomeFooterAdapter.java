package com.norvira.robotgameandroid.adapter.home;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.home.FunctionBean;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.storage.ImageUtils2;

import java.util.List;

/**
 * Shows the home-screen function strip: each entry gets an icon and a name. Only the "message"
 * entry shows a red dot, taken from the stored letter state. trailingCount decides which trailing
 * positions drop their margin view.
 */
public class HomeFooterAdapter extends BaseQuickAdapter<FunctionBean.MainFuncsBean, BaseViewHolder> {

    /**
     * The constructor always replaces this default with its own argument.
     */
    private int trailingCount = 3;

    public HomeFooterAdapter(List<FunctionBean.MainFuncsBean> data, int trailingCount) {
        super(R.layout.item_home_footer, data);
        this.trailingCount = trailingCount;
    }

    @Override protected void convert(BaseViewHolder helper, FunctionBean.MainFuncsBean item) {
        bindFooter(helper, item);
    }

    protected void bindFooter(BaseViewHolder holder, FunctionBean.MainFuncsBean footer) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_home_footer_icon);
        ImageUtils2.displayAvatar(footer.getIcon(), imageView);
        holder.setText(R.id.tv_home_footer_name, footer.getName());

        // getFunction() must be non-null, since equals is called on it.
        if (footer.getFunction().equals("message")) {
            //消息盒子条目特殊处理
            boolean state = AppPreferences.isLetterState();
            holder.getView(R.id.iv_red_point).setVisibility(state ? View.VISIBLE : View.GONE);
        } else {
            holder.getView(R.id.iv_red_point).setVisibility(View.GONE);
        }
        // The margin is hidden from position getItemCount()-1-trailingCount onward; for example,
        // with 8 items and a trailingCount of 3, positions 4 to 7 hide it and positions 0 to 3
        // show it.
        if (holder.getLayoutPosition() >= (getItemCount() - 1 - trailingCount)) {
            holder.getView(R.id.margin_view).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.margin_view).setVisibility(View.VISIBLE);
        }
    }
}
