/*
 * Connects the collect icon and the play-all text to AlbumFragment.onHeaderClick through debounced
 * click listeners, on top of the bindings made by BaseAlbumFragment_ViewBinding. unbind detaches
 * both listeners and then lets the base class clear its own bindings.
 */
package com.norvira.robotgameandroid.ui.find.robot.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class AlbumFragment_ViewBinding extends BaseAlbumFragment_ViewBinding {
    /**
     * Non-null only while bound; unbind uses it to detect a second call.
     */
    private AlbumFragment target2;

    private View collectView;
    private View playView2;

    public AlbumFragment_ViewBinding(final AlbumFragment target, View source) {
        super(target, source);
        this.target2 = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_album_collect, "method 'onHeaderClick'");
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeaderClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_album_play, "method 'onHeaderClick'");
        playView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeaderClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of touching views whose bindings are already cleared.
        if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
        target2 = null;

        collectView.setOnClickListener(null);
        collectView = null;
        playView2.setOnClickListener(null);
        playView2 = null;
        super.unbind();
    }
}
