/*
 * Container activity that shows BabyInfoFragment as its root in cl_container. It looks for an
 * existing instance first, so recreation does not add a second copy.
 */
package com.norvira.robotgameandroid.ui.accout;

import android.os.Bundle;

import com.norvira.robotgameandroid.R;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;

/**
 * 新生信息
 */
public class BabyInfoActivity extends BaseCompatActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        BabyInfoFragment babyInfoFragment = findFragment(BabyInfoFragment.class);
        if (babyInfoFragment == null) {
            babyInfoFragment = BabyInfoFragment.newInstance();
            loadRootFragment(R.id.cl_container, babyInfoFragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }
}
