/*
 * Holds the display names of the remote-control, Blockly game and train game modules. Each is read
 * from string resources once, when the class loads, so MyApplication.getInstance() must already be
 * set by then.
 */
package com.norvira.robotgameandroid.config;

import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;

/**
 * 模块名称集合
 */
public class ModuleNames {

    public final static String remoteControlModuleName = MyApplication.getInstance()
            .getString(R.string.module_name_remote_control);

    public final static String blocklyGameModuleName = MyApplication.getInstance()
            .getString(R.string.module_name_blockly_game);

    public final static String trainGameModuleName = MyApplication.getInstance()
            .getString(R.string.module_name_train_game);

}
