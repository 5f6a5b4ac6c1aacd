/*
 * Connects ModifyPasswordFragment to its inflated layout. The constructor finds each required
 * view, casts it to the field's type, and attaches debouncing click listeners to the back and
 * finish views, both of which call onViewClicked. unbind may run only once: it clears every
 * injected field and detaches the two listeners.
 */
package com.norvira.robotgameandroid.ui.personal.view.personinfo;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.widget.InputIdentifyLayout;
import com.norvira.robotgameandroid.widget.InputPassWordLayoutView;

public class ModifyPasswordFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which makes a second unbind throw instead of clearing again.
     */
    private ModifyPasswordFragment target;

    /**
     * Back and finish views are kept so unbind can detach their listeners.
     */
    private View backView;

    private View finishView;

    public ModifyPasswordFragment_ViewBinding(final ModifyPasswordFragment target, View source) {
        this.target = target;
        View view;

        // Back is routed to onViewClicked rather than its own method; the switch there tells it
        // apart by id and calls pop.
        view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton' and method 'onViewClicked'");
        target.flToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton'", FrameLayout.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);

        // findRequiredViewAsType fails with an error naming the field if the view under this id is
        // not an InputIdentifyLayout.
        target.identifyLayout = Utils.findRequiredViewAsType(source, R.id.identify_layout, "field 'identifyLayout'", InputIdentifyLayout.class);

        target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", ConstraintLayout.class);

        target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", InputPassWordLayoutView.class);

        // The finish button is only bound here; the fragment sets whether it is enabled.
        view = Utils.findRequiredView(source, R.id.btn_finish_modify, "field 'btnFinishModify' and method 'onViewClicked'");
        target.btnFinishModify = Utils.castView(view, R.id.btn_finish_modify, "field 'btnFinishModify'", Button.class);
        finishView = view;
        // Debouncing drops a second quick tap, so one press cannot submit the form twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The phone text view is read by both network calls in the fragment, so it must be bound
        // before any click.
        target.mTvPhoneAm = Utils.findRequiredViewAsType(source, R.id.tv_phone_am, "field 'mTvPhoneAm'", TextView.class);
    }

    @Override
    public void unbind() {
        ModifyPasswordFragment target = this.target;
        // Reading target into a local lets the fields be nulled after the guard field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flToolbarLeftButton = null;
        target.toolbarTitle = null;
        target.identifyLayout = null;
        target.phoneLayout = null;
        target.passwordLayout = null;
        target.btnFinishModify = null;
        target.mTvPhoneAm = null;

        // Only these two views had listeners, so only these two are detached.
        backView.setOnClickListener(null);
        backView = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
