/*
 * Links the detail fragment's fields to views in its inflated layout and sends clicks on the
 * toolbar button and the play button to onViewClicked. Every lookup is required, so a missing id
 * or a wrong view type fails while binding, and the description string names the field in that
 * error. The two clickable views are kept so that unbind can detach their listeners. unbind clears
 * every field and may be called only once.
 */
package com.norvira.robotgameandroid.ui.home.view.messagebox;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class PushResourceDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as cleared.
     */
    private PushResourceDetailFragment target;

    /**
     * Held only so that unbind can remove the click listener later.
     */
    private View viewToolbarLeftButton;
    private View viewStartPlay;

    public PushResourceDetailFragment_ViewBinding(final PushResourceDetailFragment target, View source) {
        this.target = target;

        View view;
        // The message names both the field and the click method, since this view serves both.
        view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton' and method 'onViewClicked'");
        target.mFlToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton'", FrameLayout.class);
        viewToolbarLeftButton = view;
        // The debouncing listener ignores a second click that comes too soon after the first, so a
        // double tap does not pop twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mTvMediaName = Utils.findRequiredViewAsType(source, R.id.tv_media_name, "field 'mTvMediaName'", TextView.class);
        target.mTvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'mTvAlbumName'", TextView.class);
        target.mTvAlbumIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_album_introduction, "field 'mTvAlbumIntroduction'", TextView.class);
        target.mIvAlbumImg = Utils.findRequiredViewAsType(source, R.id.iv_album_img, "field 'mIvAlbumImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_start_play, "field 'mBtnStartPlay' and method 'onViewClicked'");
        target.mBtnStartPlay = Utils.castView(view, R.id.btn_start_play, "field 'mBtnStartPlay'", Button.class);
        viewStartPlay = view;
        // The same debounce applies here, so one tap starts playback only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTopBg'", ImageView.class);
        target.mConstraintLayoutContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mConstraintLayoutContent'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        PushResourceDetailFragment target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later call is seen as a repeat.
        this.target = null;

        target.mFlToolbarLeftButton = null;
        target.mToolbarTitle = null;
        target.mTvMediaName = null;
        target.mTvAlbumName = null;
        target.mTvAlbumIntroduction = null;
        target.mIvAlbumImg = null;
        target.mBtnStartPlay = null;
        target.ivTopBg = null;
        target.mConstraintLayoutContent = null;

        // Removing the listeners drops the anonymous click objects, which still reference the
        // fragment.
        viewToolbarLeftButton.setOnClickListener(null);
        viewToolbarLeftButton = null;
        viewStartPlay.setOnClickListener(null);
        viewStartPlay = null;
    }
}
