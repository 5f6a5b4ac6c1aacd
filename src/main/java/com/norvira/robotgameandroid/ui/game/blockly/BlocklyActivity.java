/*
 * Hosts the block-coding game as two fragments sharing one container: the level menu sits at index
 * 0 of fragments and the game at index 1, and only one is shown at a time. The menu calls
 * inflateView or initStatusLayout to switch to the game, and the game calls showContinueMenu to
 * come back. Each switch passes its data by replacing the target fragment's arguments before
 * showing it.
 */
package com.norvira.robotgameandroid.ui.game.blockly;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.base.ScanActivity;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;

import me.yokeyword.fragmentation.SupportFragment;

public class BlocklyActivity extends BaseCompatActivity {


    private SupportFragment[] fragments = new SupportFragment[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before any content view is set, so both window
        // calls come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_blockly;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ScanActivity.launch(this);

        SupportFragment fragment = findFragment(LevelMenuFragment.class);
        // A null result means a fresh start, so both fragments are created and the menu at
        // position 0 is shown. Otherwise both fragments are recovered from the restored fragment
        // manager.
        if (fragment == null) {
            fragments[0] = LevelMenuFragment.newInstance();
            fragments[1] = BlocklyGameFragment.newInstance();
            loadMultipleRootFragment(R.id.fl_container, 0, fragments[0], fragments[1]);
        } else {
            // 使用已恢复的 Fragment
            fragments[0] = fragment;
            fragments[1] = findFragment(BlocklyGameFragment.class);
        }
    }

    public void initStatusLayout() {
        showHideFragment(fragments[1]);
    }

    public void showContinueMenu(){
        Bundle menuArgument = new Bundle();
        menuArgument.putBoolean("SHOW_CONTINUE",true);
        fragments[0].setArguments(menuArgument);
        showHideFragment(fragments[0]);
    }

    public void inflateView(int level) {
        Bundle mainArgument = new Bundle();
        mainArgument.putInt("TURN_LEVEL",level);
        fragments[1].setArguments(mainArgument);
        showHideFragment(fragments[1]);
    }
}
