/*
 * Binds the story box's play queue, marking the song the player holder names as current with the
 * primary colour and a playing mark.
 */
package com.norvira.robotgameandroid.adapter.media;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.helper.MusicPlayerHolder;
import com.solvodor.music.data.SolvodorSongInfoData;

import java.util.List;

/**
 * The story box's queue: one row a song, the song the box is at highlighted.
 */
public class MusicListAdapter extends BaseQuickAdapter<SolvodorSongInfoData, BaseViewHolder> {

    public MusicListAdapter(List<SolvodorSongInfoData> data) {
        super(R.layout.res_play_list_dialog_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SolvodorSongInfoData item) {
        // The title is taken straight from the song's field.
        helper.setText(R.id.tv_media_name, item.mTitle);
        // Compared by song id read at bind time; a row with an empty id never matches, even if the
        // current song's id is empty too, and a change of song shows only after the rows are
        // rebound.
        SolvodorSongInfoData current = MusicPlayerHolder.songInfo;
        // Rows are recycled, so every row sets both states.
        if (current != null && !TextUtils.isEmpty(item.mSongId) && item.mSongId.equals(current.mSongId)) {
            helper.setTextColor(R.id.tv_media_name, MyApplication.getInstance().getResources().getColor(R.color.colorPrimary));
            helper.getView(R.id.iv_playing_mark).setVisibility(View.VISIBLE);
        } else {
            helper.setTextColor(R.id.tv_media_name, Color.WHITE);
            helper.getView(R.id.iv_playing_mark).setVisibility(View.GONE);
        }
    }
}
