package com.norvira.robotgameandroid.ui.personal;

import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.AppFlow;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.personal.view.personinfo.PersonalInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The personal tab: its rows, the personal info page, and the version row's update check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalMainFragmentTest {

    @Test
    public void rowsOpenPersonalInfoAndCheckTheVersion() throws Exception {
        AppFlow.loginNewAccount();
        final MainActivity activity = (MainActivity) AppFlow.startFromLauncher();
        activity.findViewById(R.id.menu_item_personal).performClick();
        final RecyclerView rows = activity.findViewById(R.id.rv_personal);
        AppFlow.waitFor(() -> rows.isShown() && rows.getChildCount() == 4);
        assertNotNull(AppFlow.viewWithText(rows, "v1.0"));

        // the version row asks the server; the published package is this version
        AppFlow.clickRow(rows, versionLabel(rows));
        AppFlow.waitFor(() -> ShadowToast.getLatestToast() != null && "You have the latest version".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString()));

        AppFlow.clickRow(rows, "Personal info");
        AppFlow.waitFor(() -> AppFlow.topPage(activity) instanceof PersonalInfoFragment);
    }

    /** The version row's label (a marker is added on builds not on the release server). */
    private static String versionLabel(RecyclerView rows) {
        TextView name = rows.getChildAt(3).findViewById(R.id.tv_personal_item_name);
        return name.getText().toString();
    }
}
