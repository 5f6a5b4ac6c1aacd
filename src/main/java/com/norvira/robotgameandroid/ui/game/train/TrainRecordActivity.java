/*
 * Hosts the training-history screen: it inflates activity_train, puts TrainRecordListFragment in
 * fl_content as the root fragment, and uses horizontal slide transitions between fragments.
 */
package com.norvira.robotgameandroid.ui.game.train;

import android.os.Bundle;

import com.norvira.robotgameandroid.R;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class TrainRecordActivity extends BaseCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The root fragment is loaded only when none is found, for example after the activity is
        // recreated with its fragments restored, so it is never added twice.
        if (findFragment(TrainRecordListFragment.class) == null) {
            loadRootFragment(R.id.fl_content, TrainRecordListFragment.newInstance());
        }
    }

    /**
     * 当前Activity的内容切换效果
     */
    @Override
    public FragmentAnimator createFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }
}
