/*
 * Connects ModifyNickNameFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's fields, and attaches click listeners that call the
 * fragment's handlers. unbind undoes this exactly once: it clears the fields and detaches the
 * listeners, and a second call throws.
 */
package com.norvira.robotgameandroid.ui.personal.view.personinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class ModifyNickNameFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; the null check makes a repeated unbind fail fast.
     */
    private ModifyNickNameFragment target;

    /**
     * Kept only so unbind can remove the listener that was attached here.
     */
    private View backView;

    private View delView;

    private View rightView;

    public ModifyNickNameFragment_ViewBinding(final ModifyNickNameFragment target, View source) {
        this.target = target;
        View view;

        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in the error message.
        view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'llTitleBack' and method 'onBackViewClicked'");
        target.llTitleBack = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'llTitleBack'", FrameLayout.class);
        backView = view;
        // A debouncing listener drops a click that follows another too closely, so a double tap
        // cannot pop twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackViewClicked();
            }
        });

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_text_right, "field 'mTvTextRight' and method 'onViewClicked'");
        target.mTvTextRight = Utils.castView(view, R.id.tv_text_right, "field 'mTvTextRight'", TextView.class);
        rightView = view;
        // The save text and the clear button both call onViewClicked, which switches on the id of
        // the view it is given.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);

        view = Utils.findRequiredView(source, R.id.fl_del, "field 'mFlDel' and method 'onViewClicked'");
        target.mFlDel = Utils.castView(view, R.id.fl_del, "field 'mFlDel'", FrameLayout.class);
        delView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyNickNameFragment target = this.target;
        // Reads target into a local first, so the fields can still be cleared after this.target is
        // set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the fragment's references to the destroyed view tree.
        target.llTitleBack = null;
        target.toolbarTitle = null;
        target.mTvTextRight = null;
        target.mEditText = null;
        target.mFlDel = null;

        // Only the three clickable views got listeners, so only those three are detached.
        backView.setOnClickListener(null);
        backView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        delView.setOnClickListener(null);
        delView = null;
    }
}
