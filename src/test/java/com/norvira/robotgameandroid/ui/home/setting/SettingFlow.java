package com.norvira.robotgameandroid.ui.home.setting;

import android.view.View;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.AppFlow;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.home.messagebox.MessageFlow;
import com.norvira.robotgameandroid.ui.home.view.RobotSettingFragment;

/** What the robot-setting tests share: an account with robots, started logged in, on the robot settings. */
public final class SettingFlow {

    private SettingFlow() {
    }

    /** A new account logged in, administrator of new robots with these ids (the first one is current). */
    public static String accountWithRobots(String... imeis) {
        String phone = AppFlow.loginNewAccount();
        for (String imei : imeis) {
            MessageFlow.initiateBind(imei);
        }
        return phone;
    }

    /** The app started from its launcher, with its home tab's function grid loaded. */
    public static MainActivity startHome() throws Exception {
        MainActivity activity = (MainActivity) AppFlow.startFromLauncher();
        AppFlow.waitFor(() -> activity.findViewById(R.id.rv_home_footer) != null
                && AppFlow.viewWithText(activity.findViewById(R.id.rv_home_footer), "Robot settings") != null);
        return activity;
    }

    /**
     * The robot settings opened from the home grid once the home has chosen the current robot,
     * and shown once its firmware check has answered.
     */
    public static View openSettings(MainActivity activity) throws Exception {
        AppFlow.waitFor(() -> !AppPreferences.getRobotImei().isEmpty());
        AppFlow.clickRow(activity.findViewById(R.id.rv_home_footer), "Robot settings");
        AppFlow.waitFor(() -> AppFlow.topPage(activity) instanceof RobotSettingFragment);
        View page = AppFlow.topPage(activity).getView();
        MessageFlow.waitFor(() -> AppFlow.viewWithText(page, "1.0.0") != null);
        return page;
    }

    /** A row of the page's list by the text it shows. */
    public static void clickRow(View page, int listId, String text) {
        AppFlow.clickRow(page.findViewById(listId), text);
    }
}
