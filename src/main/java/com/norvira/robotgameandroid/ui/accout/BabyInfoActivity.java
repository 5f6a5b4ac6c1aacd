package com.norvira.robotgameandroid.ui.accout;

import android.os.Bundle;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.base.activity.BaseCompatActivity;

/**
 * 新生信息
 */
public class BabyInfoActivity extends BaseCompatActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        BabyInfoFragment babyInfoFragment = b(BabyInfoFragment.class);
        if (babyInfoFragment == null) {
            babyInfoFragment = BabyInfoFragment.newInstance();
            a(R.id.cl_container, babyInfoFragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }
}
