package com.norvira.robotgameandroid.ui.home.bind;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.AppFlow;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.home.messagebox.MessageFlow;
import com.norvira.robotgameandroid.ui.home.view.bind.AddBindRobotFragment;
import com.norvira.robotgameandroid.ui.home.view.bind.QrCodeZbarActivity;

import cn.szx.simplescanner.zbar.Result;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The binding steps the bind tests share: from the no-robot popup to the scanned robot id. */
final class BindFlow {

    private BindFlow() {
    }

    /** A logged-in account without robot: its fast-bind popup opens the add-robot page. */
    static void openAddRobot(MainActivity activity) throws Exception {
        AppFlow.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_fast_bind).performClick();
        AppFlow.waitFor(() -> AppFlow.topPage(activity) instanceof AddBindRobotFragment);
    }

    /**
     * The scan button opens the scanner; the camera reads the robot's QR code (the scanner's
     * result handler gets its text) and the scanner's result returns to the page.
     */
    static void scan(MainActivity activity, String code) throws Exception {
        AppFlow.topPage(activity).getView().findViewById(R.id.fl_toolbar_right_button).performClick();
        final ShadowActivity.IntentForResult[] forResult = new ShadowActivity.IntentForResult[1];
        MessageFlow.waitFor(() -> {
            forResult[0] = shadowOf(activity).getNextStartedActivityForResult();
            return forResult[0] != null
                    && QrCodeZbarActivity.class.getName().equals(forResult[0].intent.getComponent().getClassName());
        });
        Activity scanner = Robolectric.buildActivity(QrCodeZbarActivity.class, forResult[0].intent).setup().get();
        ((QrCodeZbarActivity) scanner).handleResult(new Result(code));
        shadowOf(activity).receiveResult(forResult[0].intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        MessageFlow.idle();
    }
}
