/*
 * Both clickable views call the same onViewClicked, which tells them apart by id. The next button
 * is bound only for its click and gets no field. The views that hold listeners are kept in fields
 * so that unbind can detach them.
 */
package com.norvira.robotgameandroid.ui.setting.wifi.storybox;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

/**
 * Wires the fragment's fields and its click handler to the layout. unbind undoes this and may run
 * only once.
 */
public class ConfigWifiFragmentFirst_ViewBinding implements Unbinder {
    private ConfigWifiFragmentFirst target;

    private View leftButtonView;
    private View nextButtonView;

    public ConfigWifiFragmentFirst_ViewBinding(final ConfigWifiFragmentFirst target, View source) {
        this.target = target;

        View view;
        // Throws when the layout lacks the id; the text names what was being bound.
        view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'mFlLeftButton' and method 'onViewClicked'");
        target.mFlLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'mFlLeftButton'", FrameLayout.class);
        leftButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // Still required: a layout without btn_next fails here even though no field refers to it.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ConfigWifiFragmentFirst target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only these two view fields exist on the fragment; the next button was never assigned to
        // one.
        target.mFlLeftButton = null;
        target.toolbarTitle = null;

        // Listeners are removed before the references are dropped, since unbind has no other way
        // to reach these views.
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
