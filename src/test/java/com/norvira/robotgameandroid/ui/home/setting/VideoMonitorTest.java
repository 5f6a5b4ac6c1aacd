package com.norvira.robotgameandroid.ui.home.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.norvira.message.AppMessage;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.AppFlow;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.home.messagebox.MessageFlow;
import com.norvira.robotgameandroid.ui.home.view.videomonitor.CallActivity;
import com.norvira.robotgameandroid.ui.home.view.videomonitor.VideoActivity;
import com.peergine.plugin.android.pgLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: the video call rings the robot, which picks up; the video screen steers it and hangs up. */
@RunWith(RobolectricTestRunner.class)
public class VideoMonitorTest {

    @Test
    public void robotPicksUpAndIsSteeredFromTheVideoScreen() throws Exception {
        SettingFlow.accountWithRobots("R" + System.nanoTime());
        MainActivity main = SettingFlow.startHome();
        AppFlow.waitFor(() -> !AppPreferences.getRobotImei().isEmpty());
        while (pgLink.nextReceived(0) != null) {
            // texts of earlier calls in this JVM
        }
        AppFlow.clickRow(main.findViewById(R.id.rv_home_footer), "Video call");
        // the robot's avchat package is new enough: the call screen opens and rings
        CallActivity call = (CallActivity) start(CallActivity.class);
        assertEquals("ringing", pgLink.nextReceived(5000));
        // the robot picked up: the video screen replaces the call screen
        VideoActivity video = (VideoActivity) start(VideoActivity.class);
        assertTrue(call.isFinishing());

        View up = video.findViewById(R.id.btn_up);
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        up.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(AppMessage.RobotAction.ActionDirection.UP, action(pgLink.nextReceived(1000)).getDirection());
        assertEquals(AppMessage.RobotAction.ActionDirection.KEEP, action(pgLink.nextReceived(1000)).getDirection());

        video.findViewById(R.id.ll_hung_up).performClick();
        MessageFlow.idle();
        assertTrue(video.isFinishing());
    }

    /** The activity the app started next, created as the system does, once it is the expected one. */
    private static Activity start(Class<? extends Activity> cls) throws Exception {
        final Intent[] next = new Intent[1];
        AppFlow.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && cls.getName().equals(next[0].getComponent().getClassName()));
        Activity activity = Robolectric.buildActivity(cls, next[0]).setup().get();
        MessageFlow.idle();
        return activity;
    }

    /** The first robot action of a command the robot received. */
    private static AppMessage.RobotAction action(String command) throws Exception {
        byte[] data = Base64.decode(command.replace("MSG:", "").replace("@", ""), Base64.DEFAULT);
        return AppMessage.Request.parseFrom(data).getActions().getActions(0).getAction(0);
    }
}
