/*
 * Lists trained question-and-answer pairs, each in a swipe-menu row. Tapping the content opens
 * ModifyChatFragment for a result, passing the entry's question, answer and id. Tapping delete
 * calls TrainApi.deleteTrain; on success it closes the swipe menu, drops the entry from the list
 * and shows a toast. The request is tied to the owning fragment's lifecycle, and failures go to
 * ErrorHandler.
 */
package com.norvira.robotgameandroid.adapter.game;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.TrainApi;
import com.norvira.robotgameandroid.bean.game.train.TrainHistoryMsgEntity;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.game.train.ModifyChatFragment;
import com.norvira.robotgameandroid.ui.game.train.TrainRecordListFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import me.yokeyword.fragmentation.SupportFragment;

public class TrainHistoryAdapter extends BaseQuickAdapter<TrainHistoryMsgEntity, BaseViewHolder> {

    /**
     * The host fragment is used both to start the edit screen and as the lifecycle scope for the
     * delete request.
     */
    private SupportFragment fragment;

    public TrainHistoryAdapter(TrainRecordListFragment fragment) {
        // The adapter is built without a data list, so it shows nothing until data is supplied.
        super(R.layout.game_item_rv_train_history);
        this.fragment = fragment;
    }

    @Override protected void convert(BaseViewHolder helper, TrainHistoryMsgEntity item) {
        bindHistory(helper, item);
    }

    protected void bindHistory(final BaseViewHolder holder, final TrainHistoryMsgEntity entity) {
        holder.setText(R.id.tv_train_question, entity.get_question());
        holder.setText(R.id.tv_train_answer, entity.get_answer());
        holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The edit result comes back to the host fragment under request code 10002, so the
                // fragment must check that code to refresh the edited row.
                fragment.startForResult(
                        ModifyChatFragment.newInstance(entity.get_question(), entity.get_answer(), entity.get_id()),
                        10002);
            }
        });
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The response passes through ResponseTransformer before subscribe, and
                // AutoDispose drops the subscription when the fragment's lifecycle ends, so a late
                // response does not touch a destroyed view.
                RetrofitHelper.create3(TrainApi.class).deleteTrain(entity.get_id()).compose(
                        new ResponseTransformer<>()).as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(fragment))).subscribe(new Consumer<Object>() {
                    @Override public void accept(Object object) throws Exception {
                        LogUtils2.log(TAG, "删除学说话 id= " + entity.get_id() + "成功");
                        ((EasySwipeMenuLayout) holder.getView(R.id.es_layout)).resetStatus();
                        // The position is looked up from the entity when the response arrives,
                        // since other rows may have moved while the request was pending.
                        int position = getData().indexOf(entity);
                        // indexOf returns -1 if the entry has already left the list, and in that
                        // case nothing is removed.
                        if (position >= 0) {
                            remove(position);
                        }
                        // The toast is shown even when the entry was no longer found in the list.
                        ToastUtils.show(mContext.getResources().getString(R.string.tip_delete_success));
                    }
                }, new ErrorHandler());
            }
        });
    }

}
