/*
 * A test resource fragment that inflates test_layout and, once its view exists, sets a fixed text
 * on the label. It then starts the frame animation held by the iv_play_anim image and calls the
 * base class's startAnimation.
 */
package com.norvira.robotgameandroid.ui.resource.view.base;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norvira.robotgameandroid.R;

public class TestBase extends BaseResourceFragment {
    @BindView(R.id.textView9)
    TextView mTextView9;
    @BindView(R.id.iv_play_anim)
    ImageView mIvPlayAnim;

    @Override
    protected int getContentLayoutId() {
        return R.layout.test_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextView9.setText("哈哈哈");
        // The cast requires the layout to give this image an AnimationDrawable; any other drawable
        // throws ClassCastException, and a missing one fails on start.
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvPlayAnim.getDrawable();
        animationDrawable.start();
        startAnimation();
    }


}
