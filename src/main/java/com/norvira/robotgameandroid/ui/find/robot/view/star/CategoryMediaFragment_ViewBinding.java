/*
 * Wires CategoryMediaFragment's views from its inflated layout. The album and song tabs become
 * both fields and click sources routed to the fragment's OnClick, while the play-song text and the
 * child container are plain field bindings. The two tab views are also kept here so that unbind
 * can detach their listeners after the fragment's fields are nulled.
 */
package com.norvira.robotgameandroid.ui.find.robot.view.star;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class CategoryMediaFragment_ViewBinding implements Unbinder {
    private CategoryMediaFragment target;

    private View albumTabView;
    private View songTabView;

    public CategoryMediaFragment_ViewBinding(final CategoryMediaFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_category_album, "field 'mCktCtgAlbum' and method 'OnClick'");
        target.mCktCtgAlbum = Utils.castView(view, R.id.tv_category_album, "field 'mCktCtgAlbum'", CheckedTextView.class);
        albumTabView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid
        // double tap reaches OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_category_song, "field 'mCktCtgSong' and method 'OnClick'");
        target.mCktCtgSong = Utils.castView(view, R.id.tv_category_song, "field 'mCktCtgSong'", CheckedTextView.class);
        songTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mCktPlaySong = Utils.findRequiredViewAsType(source, R.id.tv_play_song, "field 'mCktPlaySong'", TextView.class);
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CategoryMediaFragment target = this.target;
        // Calling unbind twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCktCtgAlbum = null;
        target.mCktCtgSong = null;
        target.mCktPlaySong = null;
        target.mFlContainer = null;

        // Removing the listeners drops the anonymous classes that reference the fragment, so the
        // tab views no longer keep it reachable.
        albumTabView.setOnClickListener(null);
        albumTabView = null;
        songTabView.setOnClickListener(null);
        songTabView = null;
    }
}
