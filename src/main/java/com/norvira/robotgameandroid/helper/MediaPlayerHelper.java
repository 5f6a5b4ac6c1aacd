package com.norvira.robotgameandroid.helper;

import com.norvira.robotgameandroid.bean.find.entity.Media;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's play list of the find screens: the medias to play, the one being played and the
 * course they come from. The sound itself is played by MusicManager.
 */
public class MediaPlayerHelper {
    private static MediaPlayerHelper instance;

    private final List<Media> playList = new ArrayList<>();
    private Media currentMedia;
    /** Id of the course whose album is played, -1 while none is. */
    private int currentCourseId = -1;

    public static synchronized MediaPlayerHelper getInstance() {
        if (instance == null) {
            instance = new MediaPlayerHelper();
        }
        return instance;
    }

    /** Replaces the play list by a copy of medias. */
    public void setPlayList(List<Media> medias) {
        playList.clear();
        playList.addAll(medias);
    }

    /** The media being played on the phone, null before one is chosen. */
    public Media getCurrentMedia() {
        return currentMedia;
    }

    public void setCurrentMedia(Media media) {
        currentMedia = media;
    }

    public void setCurrentCourseId(int courseId) {
        currentCourseId = courseId;
    }

    /** Plays the current media on the phone; nothing happens while there is none. */
    public void play() {
        if (currentMedia == null) {
            return;
        }
        MusicManager.getInstance().play(currentMedia.getPlaySource());
    }

    public boolean isPlaying() {
        return MusicManager.getInstance().isPlaying();
    }
}
