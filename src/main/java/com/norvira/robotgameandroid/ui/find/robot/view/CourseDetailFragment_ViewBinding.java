/*
 * Extends the album binding with the course screen's play-all button, whose click goes to
 * onHeaderClick. unbind detaches that listener and then lets the parent clear the shared fields.
 */
package com.norvira.robotgameandroid.ui.find.robot.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class CourseDetailFragment_ViewBinding extends BaseAlbumFragment_ViewBinding {
    /**
     * Its own reference, because the parent's target field is private.
     */
    private CourseDetailFragment target3;

    private View albumPlayView;

    public CourseDetailFragment_ViewBinding(final CourseDetailFragment target, View source) {
        super(target, source);

        this.target3 = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_album_play, "method 'onHeaderClick'");
        albumPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeaderClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Guards against a second unbind before anything is cleared.
        if (target3 == null) throw new IllegalStateException("Bindings already cleared.");
        target3 = null;

        albumPlayView.setOnClickListener(null);
        albumPlayView = null;

        // Runs last so the parent clears the shared views after this class has detached its
        // listener.
        super.unbind();
    }
}
