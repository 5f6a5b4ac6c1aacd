/*
 * Lists media items whose look and tap behaviour depend on a play scene set by the host. A tap
 * either opens the item's album (search results) or starts the player; in play history it first
 * records a play event. In the favourites scene each row also gets a star button that adds or
 * removes the favourite on the server and redraws the row on success. The row name is highlighted
 * when its media id matches the last-played id kept in AppPreferences.
 */
package com.norvira.robotgameandroid.adapter.resource;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.ResourceApi;
import com.norvira.robotgameandroid.api.ServerUrls;
import com.norvira.robotgameandroid.bluetooth.BleConnector;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.bean.resource.entity.Media;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.resource.view.AlbumFragment;
import com.norvira.robotgameandroid.ui.resource.view.PlayingMediaActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

import io.reactivex.functions.Consumer;
import me.yokeyword.fragmentation.SupportFragment;

public class MediaListAdapter extends BaseQuickAdapter<Media, BaseViewHolder> {
    /**
     * Defaults to COMMON: no star button, and a tap plays immediately.
     */
    private PlayScene playScene = PlayScene.COMMON;
    private final BleConnector dataManager;
    /**
     * Taken from the fragment once in the constructor, so the adapter must be created while the
     * fragment is attached for the star toast to have a context.
     */
    private Activity activity;
    private SupportFragment fragment;

    /**
     * The click handler reads the scene at tap time, but star visibility is set during bind, so
     * rows already on screen keep their star button state until they are rebound.
     */
    public void setPlayScene(PlayScene playScene) {
        this.playScene = playScene;
    }

    public MediaListAdapter(SupportFragment fragment, List<Media> data) {
        super(R.layout.res_recycler_view_item_media, data);
        this.fragment = fragment;
        this.activity = this.fragment.getActivity();
        dataManager = RobotManager.getConnector();
    }

    @Override
    protected void convert(BaseViewHolder helper, Media item) {
        bindMedia(helper, item);
    }

    protected void bindMedia(final BaseViewHolder helper, final Media media) {
        TextView tvName = (TextView) helper.getView(R.id.tv_media_name);
        tvName.setText(media.getName());

        ConstraintLayout mediaLayout = (ConstraintLayout) helper.getView(R.id.cl_media);
        Button btnStar = (Button) helper.getView(R.id.btn_star);

        mediaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search results open the album instead of playing. The start goes through the
                // parent fragment, which therefore has to be a SupportFragment.
                if (playScene == PlayScene.SEARCH) {
                    AlbumFragment fragment = AlbumFragment.newInstance("" + media.getAlbumId());
                    ((SupportFragment) MediaListAdapter.this.fragment.getParentFragment()).start(fragment);
                } else {
                    playMedia(media);
                }
            }
        });
        // The star button exists only in the favourites scene; the other scenes hide it explicitly
        // so recycled rows do not keep it.
        if (playScene == PlayScene.STAR) {
            btnStar.setVisibility(View.VISIBLE);
            if (media.isStar()) {
                btnStar.setBackgroundResource(R.drawable.icon_res_music_star_solid);
            } else {
                btnStar.setBackgroundResource(R.drawable.icon_res_music_star_empty);
            }

            btnStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils2.log("MHY_AlbumAdapter", "点击了 收藏取消 == " + media.getName());
                    // The layout position is taken at tap time, so the row redrawn later is the
                    // one where this item sits then, not where it was first bound.
                    toggleStar(media, helper.getLayoutPosition());
                }
            });
        } else {
            btnStar.setVisibility(View.GONE);
        }
        //高亮显示上次播放的音频
        if (media.getMediaId() == AppPreferences.getLastPlayMedia()) {
            tvName.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.colorPrimary));
        } else {
            tvName.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.common_text_color_one));
        }

    }

    /**
     * The action comes from the current flag: a starred item sends "delete", an unstarred one
     * "add". On success the flag flips, a toast appears only when the item became starred, and
     * notifyItemChanged rebinds the row so the icon matches. On failure the flag and icon stay as
     * they were.
     */
    private void toggleStar(final Media media, final int position) {
        String albumId = "" + media.getAlbumId();
        String mediaId = "" + media.getMediaId();
        String action = media.isStar() ? "delete" : "add";
        RetrofitHelper.create3(ResourceApi.class).updateFavoriteMedia(albumId, mediaId, action)
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment)))
                .subscribe(new Consumer<Object>() {
                       @Override
                       public void accept(Object o) throws Exception {
                           media.setStar(!media.isStar());
                           if (media.isStar()) {
                               ToastUtils.show(activity.getString(R.string.res_toa_star_success));
                           }
                           notifyItemChanged(position);
                       }

                   },
                        new ErrorHandler());
    }

    /**
     * SEARCH routes taps to the album, STAR shows the star button, HISTORY records a play event
     * before playing, and COMMON just plays.
     */
    public enum PlayScene {
        HISTORY, SEARCH, COMMON, STAR
    }

    private void playMedia(final Media media) {
        if (playScene == PlayScene.HISTORY) {
            // History plays call the event server rather than the default one, passing the item's
            // record id; the player opens only after that call succeeds.
            RetrofitHelper.create2(ResourceApi.class, ServerUrls.getInstance().getEventUrl()).recordPlayRecordEvent(media.getRecordId())
                    .compose(new ResponseTransformer<>())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment)))
                    .subscribe(new Consumer<Object>() {
                           @Override
                           public void accept(Object o) throws Exception {
                               PlayingMediaActivity.start(Integer.valueOf(media.getMediaId()), false);
                           }
                       },
                            new ErrorHandler());
        } else {
            PlayingMediaActivity.start(Integer.valueOf(media.getMediaId()), false);
        }
    }

}
