/*
 * Connects the album fragment's fields to views in an inflated layout and clears them again. The
 * constructor looks up each required view by id and assigns it to the matching fragment field. The
 * play indicator and back button also get click listeners that forward to the fragment's onClick.
 * unbind nulls every field, detaches those two listeners, and may run only once per binding.
 */
package com.norvira.robotgameandroid.ui.find.robot.view;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

/**
 * Holds the fragment until unbind, after which a second unbind call throws.
 */
public class BaseAlbumFragment_ViewBinding implements Unbinder {
    private BaseAlbumFragment target;

    /**
     * Kept so unbind can detach the click listener it set.
     */
    private View playImgView;

    private View backView;

    /**
     * Must run after the fragment's layout is inflated, since every lookup is required and fails
     * for a missing or wrongly typed view.
     */
    public BaseAlbumFragment_ViewBinding(final BaseAlbumFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the string names the field in that error.
        target.mIvAlbumImg = Utils.findRequiredViewAsType(source, R.id.iv_album_img, "field 'mIvAlbumImg'", ImageView.class);
        target.mTvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'mTvAlbumName'", TextView.class);
        target.mLlAgeTag = Utils.findRequiredViewAsType(source, R.id.ll_album_age_tag, "field 'mLlAgeTag'", LinearLayout.class);
        target.mTvSongNum = Utils.findRequiredViewAsType(source, R.id.tv_album_song_num, "field 'mTvSongNum'", TextView.class);
        target.mTvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_album_paly_num, "field 'mTvPlayNum'", TextView.class);
        target.mTvAlbumDesc = Utils.findRequiredViewAsType(source, R.id.tv_album_desc, "field 'mTvAlbumDesc'", TextView.class);
        target.mTvPlayAll = Utils.findRequiredViewAsType(source, R.id.tv_album_play, "field 'mTvPlayAll'", TextView.class);
        target.mIvAlbumCollect = Utils.findRequiredViewAsType(source, R.id.iv_album_collect, "field 'mIvAlbumCollect'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", CoordinatorLayout.class);
        target.mFlHeaderContent = Utils.findRequiredViewAsType(source, R.id.fl_header_content, "field 'mFlHeaderContent'", FrameLayout.class);
        // Fetched as a plain View first because the same view is both a field and a click source,
        // then cast separately.
        view = Utils.findRequiredView(source, R.id.iv_play_img, "field 'mIvPlayImg' and method 'onClick'");
        target.mIvPlayImg = Utils.castView(view, R.id.iv_play_img, "field 'mIvPlayImg'", ImageView.class);
        playImgView = view;
        // The debouncing listener ignores a repeated click until its reset runs on the main
        // thread, so a double tap triggers onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvSourceName = Utils.findRequiredViewAsType(source, R.id.tv_source_name, "field 'tvSourceName'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
        target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeaderLayout'", LinearLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mIvAlbumBg = Utils.findRequiredViewAsType(source, R.id.iv_album_bg, "field 'mIvAlbumBg'", ImageView.class);
        target.mLlAlbumInfoHead = Utils.findRequiredViewAsType(source, R.id.ll_album_info_head, "field 'mLlAlbumInfoHead'", LinearLayout.class);
        // The back button only routes clicks; the fragment keeps no field for it.
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied into a local so the field can be nulled before the views are cleared.
        BaseAlbumFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling first makes any later unbind call throw.
        this.target = null;

        target.mIvAlbumImg = null;
        target.mTvAlbumName = null;
        target.mLlAgeTag = null;
        target.mTvSongNum = null;
        target.mTvPlayNum = null;
        target.mTvAlbumDesc = null;
        target.mTvPlayAll = null;
        target.mIvAlbumCollect = null;
        target.mRecyclerView = null;
        target.mLlContent = null;
        target.mFlHeaderContent = null;
        target.mIvPlayImg = null;
        target.tvSourceName = null;
        target.mToolbar = null;
        target.mToolbarLayout = null;
        target.mHeaderLayout = null;
        target.mAppBarLayout = null;
        target.tvTitle = null;
        target.mIvAlbumBg = null;
        target.mLlAlbumInfoHead = null;

        // Removing the listeners drops the anonymous classes that refer to the fragment, so the
        // views no longer keep it alive.
        playImgView.setOnClickListener(null);
        playImgView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
