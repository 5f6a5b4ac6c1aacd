/*
 * Hosts the training screens, starting with TrainFragment, and slides fragments in horizontally.
 */
package com.norvira.robotgameandroid.ui.game.train;

import android.os.Bundle;

import com.norvira.robotgameandroid.R;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 训练对话（教机器人说话）
 */
public class TrainActivity extends BaseCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Loading the root only when no TrainFragment is present stops a recreated activity, whose
        // fragments are restored, from stacking a second one.
        if (findFragment(TrainFragment.class) == null) {
            loadRootFragment(R.id.fl_content, TrainFragment.newInstance());
        }
    }

    @Override
    public FragmentAnimator createFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }
}
