package com.norvira.robotgameandroid.ui.skill.view.videomonitor.storybox;

/**
 * Events of the story box's video, for the video screen.
 */
public interface StoryBoxVideoListener {

    /** The box went away or hung up. */
    void onCameraDropped();

    void onVideoStarted();

    void onVideoStopped();

    /** The video cannot start: the box is not reached. */
    void onVideoFailed();
}
