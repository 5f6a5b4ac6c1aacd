package com.norvira.robotgameandroid.ui.skill.view.videomonitor.storybox;

/**
 * Events of a call to the story box, for the call screen.
 */
public interface StoryBoxCallListener {

    /** The box cannot be reached (or went away). */
    void onCameraDropped();

    /** The box is reached: its camera can be shown. */
    void onConnected();
}
