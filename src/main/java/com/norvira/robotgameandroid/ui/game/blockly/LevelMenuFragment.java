/*
 * Level picker for the block-coding game: ten level buttons, an exit button and a continue button
 * all route through onViewClicked to the host BlocklyActivity, which switches to the game
 * fragment. The continue row is revealed when the host shows this menu with SHOW_CONTINUE set,
 * which happens when the game asks to return to the menu.
 */
package com.norvira.robotgameandroid.ui.game.blockly;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;

public class LevelMenuFragment extends BaseCompatFragment {

    /**
     * These views are bound by LevelMenuFragment_ViewBinding; each is a required view, and every
     * button also gets onViewClicked as its click handler.
     */
    @BindView(R.id.btn_exit_game)
    Button mBtnExitGame;
    @BindView(R.id.btn_level1)
    Button mBtnLevel1;
    @BindView(R.id.btn_level2)
    Button mBtnLevel2;
    @BindView(R.id.btn_level3)
    Button mBtnLevel3;
    @BindView(R.id.btn_level4)
    Button mBtnLevel4;
    @BindView(R.id.btn_level5)
    Button mBtnLevel5;
    @BindView(R.id.btn_level6)
    Button mBtnLevel6;
    @BindView(R.id.btn_level7)
    Button mBtnLevel7;
    @BindView(R.id.btn_level8)
    Button mBtnLevel8;
    @BindView(R.id.btn_level9)
    Button mBtnLevel9;
    @BindView(R.id.btn_level10)
    Button mBtnLevel10;
    @BindView(R.id.btn_continue_game)
    Button mBtnContinueGame;
    @BindView(R.id.rl_continue_game)
    RelativeLayout mRlContinueGame;
    @BindView(R.id.level_menu)
    ConstraintLayout mLevelMenu;

    public static LevelMenuFragment newInstance() {
        LevelMenuFragment fragment = new LevelMenuFragment();
        // An empty Bundle is set so getArguments in onSupportVisible has a Bundle to read even
        // before the host supplies one.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blockly_level_menu;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onSupportVisible() {
        immersionEnabled = false;
        super.onSupportVisible();
        // Read on every show. This fragment only ever makes the row visible and never hides it
        // again. The flag is set by BlocklyActivity.showContinueMenu.
        if (getArguments().getBoolean("SHOW_CONTINUE", false)){
            mRlContinueGame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each level button passes its own number, from 1 to 10, to inflateView, so btn_level7 opens
     * the game at level 7. The host must be a BlocklyActivity or the casts fail.
     */
    @OnClick({R.id.btn_exit_game, R.id.btn_level1, R.id.btn_level2, R.id.btn_level3, R.id.btn_level4, R.id.btn_level5, R.id.btn_level6, R.id.btn_level7, R.id.btn_level8, R.id.btn_level9, R.id.btn_level10, R.id.btn_continue_game})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_exit_game:
                // Exit finishes the whole host activity, not just this fragment.
                activity.finish();
                break;
            case R.id.btn_level1:
                inflateLayout(1);
                break;
            case R.id.btn_level2:
                inflateLayout(2);
                break;
            case R.id.btn_level3:
                inflateLayout(3);
                break;
            case R.id.btn_level4:
                inflateLayout(4);
                break;
            case R.id.btn_level5:
                inflateLayout(5);
                break;
            case R.id.btn_level6:
                inflateLayout(6);
                break;
            case R.id.btn_level7:
                inflateLayout(7);
                break;
            case R.id.btn_level8:
                inflateLayout(8);
                break;
            case R.id.btn_level9:
                inflateLayout(9);
                break;
            case R.id.btn_level10:
                inflateLayout(10);
                break;
            case R.id.btn_continue_game:
                // Continue goes through the host's initStatusLayout, which only shows the game
                // fragment and leaves its TURN_LEVEL argument untouched.
                initStatusLayout();
                break;
            default:
                break;
        }
    }

    private void initStatusLayout() {
        ((BlocklyActivity)activity).initStatusLayout();
    }

    private void inflateLayout(int level) {
        ((BlocklyActivity)activity).inflateView(level);
    }
}
