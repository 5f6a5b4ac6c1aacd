/*
 * Binds album rows and opens an album on the hosting fragment's stack when a row is tapped. The
 * play scene and edit mode are plain fields read while binding and at removal time, so they should
 * be set before the rows they affect are bound. A removal calls the server first and drops the row
 * only on success, tied to the fragment's lifecycle so a reply after the fragment ends is
 * discarded.
 */
package com.norvira.robotgameandroid.adapter.find;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.robotgameandroid.ImageLoader;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.AlbumApi;
import com.norvira.robotgameandroid.api.ApiClient;
import com.norvira.robotgameandroid.bean.base.PlayScene;
import com.norvira.robotgameandroid.bean.find.category.Album;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.resource.view.AlbumFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

import io.reactivex.Observable;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Album rows of the find screens: cover, name and track count. A tap opens the album on the given
 * fragment's stack. In edit mode a long press removes the album from the user's list that the
 * play scene names: STAR = collected albums, any other scene = play history.
 */
public class AlbumAdapter extends BaseQuickAdapter<Album, BaseViewHolder> {
    /**
     * Used both to push the album page and as the lifecycle scope of removal requests.
     */
    private final SupportFragment fragment;
    /**
     * Stays COMMON unless set, which makes a removal go to play history.
     */
    private PlayScene playScene = PlayScene.COMMON;
    private boolean editMode;

    public AlbumAdapter(SupportFragment fragment, List<Album> data) {
        super(R.layout.item_star_album, data);
        this.fragment = fragment;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The numeric id is turned into a string by concatenation, which is what the album
                // page takes.
                AlbumAdapter.this.fragment.start(AlbumFragment.newInstance(getItem(position).getId() + ""));
            }
        });
    }

    public void setPlayScene(PlayScene playScene) {
        this.playScene = playScene;
    }

    /**
     * Only sets the flag; rows already on screen keep their long-press behaviour until they are
     * bound again, so the list must be refreshed for the change to show.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Album album) {
        ImageLoader.loadImage(album.getImageUrl(), (ImageView) helper.getView(R.id.iv_album_icon), 0,
                R.drawable.find_place_holder_course);
        helper.setText(R.id.tv_album_name, album.getName());
        helper.setText(R.id.tv_album_count, album.getSingleCount() + "首");
        // Outside edit mode the listener is set to null, which clears one left on a recycled row
        // that was bound in edit mode.
        helper.itemView.setOnLongClickListener(editMode ? new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                removeAlbum(album);
                // Returning true consumes the long press, so no tap, and no album page, follows
                // it.
                return true;
            }
        } : null);
    }

    /**
     * The row goes once the server has removed the album; a failed call leaves it.
     */
    private void removeAlbum(final Album album) {
        AlbumApi api = RetrofitHelper.create(AlbumApi.class, ApiClient.getBaseUrl());
        // The scene is read when the removal starts, not when the row was bound.
        Observable<Object> request = playScene == PlayScene.STAR
                ? api.removeCollectAlbum(album.getId()).compose(new ResponseTransformer<Object>())
                : api.removeHistoryAlbum(album.getId()).compose(new ResponseTransformer<Object>());
        request.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment)))
                .subscribe(o -> {
                    // The position is looked up again on success because rows may have moved while
                    // the request ran; if the album is already gone, indexOf gives -1 and nothing
                    // is removed.
                    int position = getData().indexOf(album);
                    if (position >= 0) {
                        remove(position);
                    }
                }, new ErrorHandler());
    }
}
