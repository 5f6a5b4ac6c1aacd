/*
 * Builds the game home screen: three parallel arrays are zipped by index into one list item each,
 * the list is shown in a vertical RecyclerView, and tapping a row opens the screen for that row.
 * initCommonFields fills the shared items list and initViews hands that list to the adapter. A
 * click reads the tapped item's module name and matches it against the keys in launchGameByName2.
 */
package com.norvira.robotgameandroid.ui.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.game.GameMainAdapter;
import com.norvira.robotgameandroid.bean.game.GameMainItemBean;
import com.norvira.robotgameandroid.config.ModuleNames;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.ui.game.blockly.BlocklyActivity;
import com.norvira.robotgameandroid.ui.game.train.TrainRecordActivity;

import java.util.ArrayList;
import java.util.List;

public class GameMainFragment extends BaseCompatFragment {

    /**
     * Index i of this array and of the five that follow describes one module, so all six must keep
     * the same order. The loop in initCommonFields runs to this array's length and reads the same
     * index from each of the others.
     */
    private int[] moduleIcons = new int[]{
            R.drawable.game_img_remote_control,
            R.drawable.game_img_blockly,
            R.drawable.game_img_train
    };

    private int[] moduleColors = new int[]{
            R.color.game_remote_control,
            R.color.game_blockly,
            R.color.game_train
    };

    private int[] moduleLineColors = new int[]{
            R.color.game_line_remote_control,
            R.color.game_line_blockly,
            R.color.game_line_train
    };

    private int[] moduleDescs = new int[]{
            R.string.text_game_desc_remote_control,
            R.string.text_game_desc_blockly,
            R.string.text_game_desc_train
    };

    private String[] moduleNames = new String[]{
            ModuleNames.remoteControlModuleName,
            ModuleNames.blocklyGameModuleName,
            ModuleNames.trainGameModuleName
    };

    // Keys used to pick the activity to launch when an item is clicked
    private String[] moduleKeys = new String[]{
            "REMOTE_CONTROL_NAME",
            "PROGRAMME_GAME",
            "TRAIN_ROBOT"
    };

    @BindView(R.id.cl_game_main) RecyclerView rvGameMain;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.toolbar_title) TextView tvTitle;
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout mLeftFrameLayout;

    /**
     * Filled by initCommonFields and handed to the adapter in initViews.
     */
    private List<GameMainItemBean> items = new ArrayList<>();
    private GameMainAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.game_fragment_main;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        tvTitle.setText(R.string.title_intel_game);
        mLeftFrameLayout.setVisibility(View.GONE);
        adapter = new GameMainAdapter(items);
        rvGameMain.setAdapter(adapter);
        rvGameMain.setLayoutManager(new LinearLayoutManager(activity));
        // A row tap passes the item's module name on; only names equal to a key in
        // launchGameByName2 open anything.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GameMainItemBean item = (GameMainItemBean) adapter.getItem(position);
                launchGameByName2(item.getModuleName());
            }
        });
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    /**
     * Each case matches one entry of moduleKeys: the remote control screen is opened through its
     * start helper, and the other two through a plain Intent. A name that matches none of the keys
     * is only logged.
     */
    private void launchGameByName2(String moduleName){
        LogUtils2.info("BaseCompatFragment","launchGameByName() == "+moduleName);
        switch (moduleName){
            case "REMOTE_CONTROL_NAME":
                RemoteControlActivity.start(getActivity());
                break;
            case "PROGRAMME_GAME":
                startActivity(new Intent(activity,BlocklyActivity.class));
                break;
            case "TRAIN_ROBOT":
                startActivity(new Intent(activity,TrainRecordActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void initCommonFields() {
        super.initCommonFields();
        // Each call appends one item per module, three with the arrays as they are, so calling it
        // twice would list every module twice.
        for (int i = 0; i < moduleIcons.length; i++) {
            items.add(new GameMainItemBean(moduleIcons[i], moduleNames[i],
                    moduleColors[i], moduleLineColors[i],moduleKeys[i],getString(moduleDescs[i])));
        }
    }
}
