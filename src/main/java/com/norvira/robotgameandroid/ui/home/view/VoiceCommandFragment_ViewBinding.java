/*
 * Binds VoiceCommandFragment's toolbar back button, title and recycler view to views in source.
 * Debounced back-button clicks call onBackClicked, and unbind undoes all of this.
 */
package com.norvira.robotgameandroid.ui.home.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class VoiceCommandFragment_ViewBinding implements Unbinder {
    private VoiceCommandFragment target;

    /**
     * Held only so that unbind can detach the back button's click listener.
     */
    private View toolbarLeftButton;

    public VoiceCommandFragment_ViewBinding(final VoiceCommandFragment target, View source) {
        this.target = target;

        // The description names the field and method that need this view, and it goes into the
        // error if the view is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'llTitleBack' and method 'onBackClicked'");
        target.llTitleBack = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'llTitleBack'", FrameLayout.class);
        toolbarLeftButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VoiceCommandFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTitleBack = null;
        target.toolbarTitle = null;
        target.recyclerView = null;

        toolbarLeftButton.setOnClickListener(null);
        toolbarLeftButton = null;

    }
}
