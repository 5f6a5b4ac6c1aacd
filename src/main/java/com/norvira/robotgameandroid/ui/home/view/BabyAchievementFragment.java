/*
 * Shows the fragment_achievement layout under a toolbar with a fixed title, and pops itself off
 * the fragment stack when the toolbar's left button is clicked.
 */
package com.norvira.robotgameandroid.ui.home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;

public class BabyAchievementFragment extends BaseCompatFragment {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout llTitleBack;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_achievement;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The title is set here because the bound views are available in initViews.
        toolbarTitle.setText("宝宝成就");
    }


    @OnClick(R.id.fl_toolbar_left_button)
    public void onViewClicked() {
       // Returns to whichever fragment was below this one on the stack.
       pop();
    }
}
