/*
 * Butter Knife binding for BlocklyGameFragment: the constructor finds the activity_container view
 * as a FrameLayout and stores it in mFrameLayout, and unbind clears that field.
 */
package com.norvira.robotgameandroid.ui.game.blockly;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class BlocklyGameFragment_ViewBinding implements Unbinder {
    private BlocklyGameFragment fragment;

    public BlocklyGameFragment_ViewBinding(BlocklyGameFragment fragment, View view) {
        this.fragment = fragment;
        fragment.mFrameLayout = Utils.findRequiredViewAsType(view,R.id.activity_container,"field 'mFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BlocklyGameFragment fragment = this.fragment;
        if(fragment == null) {
            // A second unbind finds the fragment reference already cleared and throws.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            fragment.mFrameLayout = null;

        }
    }
}
