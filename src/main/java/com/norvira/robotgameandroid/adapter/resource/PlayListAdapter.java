package com.norvira.robotgameandroid.adapter.resource;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.resource.entity.Media;

import java.util.List;

public class PlayListAdapter extends BaseQuickAdapter<Media, BaseViewHolder> {

    /**
     * The playing screen whose current media the list highlights.
     */
    public interface Host {
        Media getCurrentMedia();
    }

    private Host activity;

    public PlayListAdapter(Host activity, List<Media> data) {
        super(R.layout.res_play_list_dialog_item, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Media item) {
        bindPlayItem(helper, item);
    }

    /**
     * The current media is fetched from the activity on every bind. When there is none, the row
     * shows its name with white text and no mark.
     */
    protected void bindPlayItem(BaseViewHolder helper, Media media) {
        helper.setText(R.id.tv_media_name, media.getName());
        Media currentMedia = activity.getCurrentMedia();
        if (currentMedia == null) {
            helper.setTextColor(R.id.tv_media_name, Color.WHITE);
            helper.getView(R.id.iv_playing_mark).setVisibility(View.GONE);
            return;
        }
        // Media ids are compared to find the playing row. Every other row is reset to white text
        // with no mark, so recycled rows lose an old highlight.
        if (media.getMediaId() == currentMedia.getMediaId()) {
            // 显示正在播放的音频高亮状态
            helper.setTextColor(R.id.tv_media_name, MyApplication.getInstance().getResources().getColor(R.color.colorPrimary));
            helper.getView(R.id.iv_playing_mark).setVisibility(View.VISIBLE);
        } else {
            helper.setTextColor(R.id.tv_media_name, Color.WHITE);
            helper.getView(R.id.iv_playing_mark).setVisibility(View.GONE);
        }
    }
}
