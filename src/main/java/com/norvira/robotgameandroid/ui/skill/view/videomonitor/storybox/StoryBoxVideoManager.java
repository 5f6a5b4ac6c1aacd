package com.norvira.robotgameandroid.ui.skill.view.videomonitor.storybox;

import android.content.Context;
import android.media.AudioManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norvira.robotgameandroid.helper.peergine.VideoPlayView;
import com.peergine.a.a.c;
import com.peergine.plugin.android.pgDevVideoOut;
import com.peergine.plugin.android.pgLink;

/**
 * The video call with the story box over the Peergine link (its peer id is its device id): the
 * call screen calls the box and learns whether it is reached (events reach it while it is
 * attached), the video screen shows the box's camera in a view of its own and switches the phone's
 * microphone, which starts muted, on and off. A hang-up or the box going away ends the call.
 */
public class StoryBoxVideoManager {

    private static final StoryBoxVideoManager INSTANCE = new StoryBoxVideoManager();

    private Context context;
    private StoryBoxCallListener callListener;
    private StoryBoxVideoListener videoListener;
    private StoryBoxCallActivity callScreen;
    private pgLink link;
    private boolean connected;
    private boolean videoStarted;
    private VideoPlayView videoView;

    /** Draws the frames of the box's camera into the video view. */
    private final pgDevVideoOut.OnCallback videoOut = new pgDevVideoOut.OnCallback() {
        @Override
        public int Open(int iDevNO) {
            return iDevNO;
        }

        @Override
        public void Close(int iDevID) {
        }

        @Override
        public void Image(int iDevID, byte[] data, int iFormat, int iCodec, int iWidth, int iHeight,
                          int iOffsetX, int iOffsetY, int iRenderWidth, int iRenderHeight) {
            VideoPlayView view = videoView;
            // Only packed RGB frames (format 0) can be drawn.
            if (view != null && iFormat == 0) {
                view.drawFrame(data, iWidth, iHeight, iOffsetX, iOffsetY, iRenderWidth);
            }
        }

        @Override
        public void Clean(int iDevID) {
        }
    };

    public static StoryBoxVideoManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        c.init(this.context);
    }

    public void setCallListener(StoryBoxCallListener callListener) {
        this.callListener = callListener;
    }

    public void setVideoListener(StoryBoxVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /** The call screen is in front: call events reach it until detach. */
    public void attach(StoryBoxCallActivity activity) {
        callScreen = activity;
    }

    public void detach() {
        callScreen = null;
    }

    /** Calls the box; the answer comes to the call listener. */
    public void call(String deviceId) {
        closeLink();
        link = pgLink.connect(deviceId, new pgLink.Listener() {
            @Override
            public void onEvent(String sAct, String sData, String sPeer) {
                onLinkEvent(sAct, sData);
            }
        });
    }

    private void onLinkEvent(String act, String data) {
        if ("Connect".equals(act)) {
            connected = true;
            if (callScreen != null && callListener != null) {
                callListener.onConnected();
            }
        } else if ("Offline".equals(act) || ("Message".equals(act) && "HANG_UP".equals(data))) {
            connected = false;
            if (callScreen != null && callListener != null) {
                callListener.onCameraDropped();
            }
            if (videoListener != null) {
                videoListener.onCameraDropped();
            }
        }
    }

    /** The view the box's camera is shown in fills the layout. */
    public void addVideoView(LinearLayout layout) {
        videoView = new VideoPlayView(layout.getContext());
        layout.addView(videoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeVideoView(LinearLayout layout) {
        if (videoView != null) {
            layout.removeView(videoView);
            videoView = null;
        }
    }

    /** Shows the camera of the box the call reached; the microphone starts muted. */
    public void startVideo() {
        if (link == null || !connected) {
            if (videoListener != null) {
                videoListener.onVideoFailed();
            }
            return;
        }
        setAudioEnabled(false);
        pgDevVideoOut.SetCallback(videoOut);
        videoStarted = true;
        if (videoListener != null) {
            videoListener.onVideoStarted();
        }
    }

    /** Whether the box hears the phone's microphone. */
    public void setAudioEnabled(boolean enabled) {
        if (context != null) {
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setMicrophoneMute(!enabled);
        }
    }

    /** Tells the box the call is over and ends it. */
    public void hangUp() {
        if (link != null) {
            link.send("HANG_UP");
        }
        closeLink();
    }

    /** Ends the call and gives the microphone back; no listener is called any more. */
    public void release() {
        closeLink();
        setAudioEnabled(true);
        callListener = null;
        videoListener = null;
        videoView = null;
    }

    private void closeLink() {
        if (link != null) {
            link.close();
            link = null;
        }
        connected = false;
        if (videoStarted) {
            videoStarted = false;
            pgDevVideoOut.SetCallback(null);
            if (videoListener != null) {
                videoListener.onVideoStopped();
            }
        }
    }
}
