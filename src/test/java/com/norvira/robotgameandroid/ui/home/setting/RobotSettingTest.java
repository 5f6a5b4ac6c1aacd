/*
 * Checks the robot settings and the switch between robots for an account bound to two new robots,
 * the first of which is current. Once the settings are open, the test finds rows by the text they
 * show: the current robot's id, and the firmware version whose row carries the new mark. It then
 * opens the robot choice page, picks the second robot, and checks that the stored current imei
 * follows. Finally it checks that the add button opens the binding page.
 */
package com.norvira.robotgameandroid.ui.home.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.AppFlow;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.home.view.ChoiceDeviceFragment;
import com.norvira.robotgameandroid.ui.home.view.bind.AddBindRobotFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 3 and 4: the robot settings show the robot and its firmware; switching to another bound robot. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class RobotSettingTest {

    @Test
    public void settingsShowTheRobotAndSwitchToAnotherOne() throws Exception {
        String first = "R" + System.nanoTime();
        // The different first letter and a separate nanoTime call keep the two robot ids distinct.
        String second = "S" + System.nanoTime();
        SettingFlow.accountWithRobots(first, second);
        MainActivity activity = SettingFlow.startHome();
        View settings = SettingFlow.openSettings(activity);
        RecyclerView rows = settings.findViewById(R.id.rv_robot_setting);
        // the robot's id, and its firmware with the mark of a newer one
        assertNotNull(AppFlow.viewWithText(rows, first));
        // The mark is looked up in the parent of the version text, the view that holds both.
        View firmwareRow = (View) AppFlow.viewWithText(rows, "1.0.0").getParent();
        assertEquals(View.VISIBLE, firmwareRow.findViewById(R.id.iv_setting_new_mark).getVisibility());

        SettingFlow.clickRow(settings, R.id.rv_robot_setting, "My robot");
        AppFlow.waitFor(() -> AppFlow.topPage(activity) instanceof ChoiceDeviceFragment);
        View choice = AppFlow.topPage(activity).getView();
        // The robot list is loaded after the page opens, so the test waits for the second robot's
        // row.
        AppFlow.waitFor(() -> choice.findViewById(R.id.rv_robot_devices) != null
                && AppFlow.viewWithText(choice.findViewById(R.id.rv_robot_devices), second) != null);
        AppFlow.clickRow(choice.findViewById(R.id.rv_robot_devices), second);
        // Choosing the row stores its imei as the current robot before any wait, right after the
        // click.
        assertEquals(second, AppPreferences.getRobotImei());

        choice.findViewById(R.id.btn_add_robot).performClick();
        AppFlow.waitFor(() -> AppFlow.topPage(activity) instanceof AddBindRobotFragment);
    }
}
