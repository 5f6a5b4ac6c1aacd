/*
 * Base for the bind-message row providers. It casts the list's untyped item to BindMessageBean,
 * wires a delete button on every row, then hands the rest of the binding to the subclass's
 * bindMessage. Click and long-click go to hooks that by default do nothing and do not consume the
 * press. Delete sends a status update to the server and removes the row from the adapter only
 * after the request succeeds.
 */
package com.norvira.robotgameandroid.adapter.home.provider;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.norvira.newspeciessdk.utils.JsonUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.home.BindMessageAdapter;
import com.norvira.robotgameandroid.bean.home.messagbox.BindMessageBean;
import com.norvira.robotgameandroid.bean.home.messagbox.BindMessageUpdateInfo;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.home.repository.MessageRepository;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public abstract class BindMessageBaseProvider extends BaseItemProvider {

    /**
     * Adapter whose data is searched and edited after a delete; every subclass passes it through
     * the constructor.
     */
    private BindMessageAdapter adapter;

    @Override
    public void convert(BaseViewHolder helper, Object o, int position) {
        // The cast assumes the adapter routes only BindMessageBean items to these providers; any
        // other type fails with ClassCastException.
        renderMessage(helper, (BindMessageBean) o, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object o, int position) {
        handleClick(helper, (BindMessageBean) o, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object o, int position) {
        return handleLongClick(helper, (BindMessageBean) o, position);
    }

    public BindMessageBaseProvider(BindMessageAdapter adapter) {
        this.adapter = adapter;
    }

    public void renderMessage(final BaseViewHolder helper, final BindMessageBean bindMessageBean, final int position) {
        // Delete is wired before the subclass binds, so a subclass could still replace that
        // listener.
        bindDeleteAction(helper, bindMessageBean);
        bindMessage(helper, bindMessageBean, position);
    }

    private void bindDeleteAction(final BaseViewHolder helper, final BindMessageBean bindMessageBean) {
        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<BindMessageUpdateInfo> bindMessages = new ArrayList<BindMessageUpdateInfo>();
                // Sends a one-element list pairing the message id with status value 2, serialised
                // to JSON as the request body.
                bindMessages.add(new BindMessageUpdateInfo(bindMessageBean.getId(), 2));
                LogUtils2.debug("BindMessageBaseProvider", "deleteMessage() == " + JsonUtils.toJson(bindMessages));
                MessageRepository.create().updateBindMessages(JsonUtils.toJson(bindMessages))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object t) throws Exception {
                                // The position is looked up from the message when the response arrives,
                                // because rows may have moved or the holder been recycled in between.
                                int index = adapter.getData().indexOf(bindMessageBean);
                                // The index is -1 when the message is already gone; for example,
                                // on a double tap the second response removes nothing.
                                if (index >= 0) {
                                    adapter.remove(index);
                                }
                            }
                        }, new ErrorHandler());
            }
        });
    }

    public abstract void bindMessage(final BaseViewHolder helper, final BindMessageBean bindMessageBean, final int position);

    /**
     * Does nothing by default; subclasses override it to react to a row tap.
     */
    public void handleClick(final BaseViewHolder helper, final BindMessageBean bindMessageBean, final int position) {
    }

    /**
     * Returns false so the long press is not consumed.
     */
    public boolean handleLongClick(final BaseViewHolder helper, final BindMessageBean bindMessageBean, final int position) {
        return false;
    }
}
