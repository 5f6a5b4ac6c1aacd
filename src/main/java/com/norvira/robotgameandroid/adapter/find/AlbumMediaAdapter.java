/*
 * Binds media rows, colours the one the shared player holds as current, and hands the whole list
 * to that player when a row is tapped. The star is shown only in the STAR scene; tapping it sends
 * add or remove by the media's current flag. The flag is flipped locally only after the server
 * accepts, and only that row is redrawn. Requests are bound to the fragment's lifecycle.
 */
package com.norvira.robotgameandroid.adapter.find;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.AlbumApi;
import com.norvira.robotgameandroid.api.ApiClient;
import com.norvira.robotgameandroid.bean.base.PlayScene;
import com.norvira.robotgameandroid.bean.find.entity.Media;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.helper.MediaPlayerHelper;
import com.norvira.robotgameandroid.ui.resource.view.PlayingMediaActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

import io.reactivex.Observable;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Media rows of the find screens. The media being played is drawn in the playing colour. A tap
 * makes the list the play list, the tapped media the current one, and opens the player on it. In
 * the STAR scene each row has a star that adds or removes the media from the favourites.
 */
public class AlbumMediaAdapter extends BaseQuickAdapter<Media, BaseViewHolder> {
    private final SupportFragment fragment;
    private PlayScene playScene = PlayScene.COMMON;

    public AlbumMediaAdapter(SupportFragment fragment, List<Media> data) {
        super(R.layout.res_recycler_view_item_media, data);
        this.fragment = fragment;
    }

    public void setPlayScene(PlayScene playScene) {
        this.playScene = playScene;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Media media) {
        TextView tvName = helper.getView(R.id.tv_media_name);
        tvName.setText(media.getName());
        // The current media is read at bind time, so a row only changes colour when it is bound
        // again.
        Media current = MediaPlayerHelper.getInstance().getCurrentMedia();
        // Compared by id, so a different object for the same media still counts as playing; with
        // no current media no row is highlighted.
        boolean playing = current != null && current.getId() == media.getId();
        tvName.setTextColor(ContextCompat.getColor(tvName.getContext(),
                playing ? R.color.find_playing_color : R.color.common_text_color_one));

        helper.getView(R.id.cl_media).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full adapter list becomes the play list, so the player can step to the
                // neighbours of the tapped row.
                MediaPlayerHelper.getInstance().setPlayList(getData());
                MediaPlayerHelper.getInstance().setCurrentMedia(media);
                // Every row is rebound so the old current row loses the playing colour and the new
                // one gains it.
                notifyDataSetChanged();
                PlayingMediaActivity.start(media.getId(), false);
            }
        });

        Button btnStar = helper.getView(R.id.btn_star);
        // Both branches set visibility because rows are recycled.
        if (playScene == PlayScene.STAR) {
            btnStar.setVisibility(View.VISIBLE);
            btnStar.setBackgroundResource(media.isFavorite() ? R.drawable.find_personal_star_true : R.drawable.find_personal_star_false);
            btnStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFavorite(media);
                }
            });
        } else {
            btnStar.setVisibility(View.GONE);
        }
    }

    /**
     * The flag flips once the server confirms; a failed call leaves the row as it was.
     */
    private void toggleFavorite(final Media media) {
        AlbumApi api = RetrofitHelper.create(AlbumApi.class, ApiClient.getBaseUrl());
        // Add or remove is chosen from the flag at tap time; two quick taps before a reply both
        // send the same action.
        Observable<Object> request = media.isFavorite()
                ? api.removeFavorite(media.getId()).compose(new ResponseTransformer<Object>())
                : api.addFavorite(media.getId()).compose(new ResponseTransformer<Object>());
        request.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment)))
                .subscribe(o -> {
                    media.setFavorite(!media.isFavorite());
                    int position = getData().indexOf(media);
                    if (position >= 0) {
                        // notifyItemChanged takes an adapter position, which counts header views;
                        // with one header, media at data index 2 is item 3.
                        notifyItemChanged(position + getHeaderLayoutCount());
                    }
                }, new ErrorHandler());
    }
}
