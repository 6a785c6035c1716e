package com.galvavan.movie.player;

import android.media.MediaPlayer;

/**
 * Holds the one MediaPlayer that all player views share, the view that uses it now and the
 * address it plays. Starting a video in one view stops the video of the view before it.
 */
public class PlayerHolder {

    private static PlayerHolder instance;

    /**
     * Address of the video now playing, null when none plays.
     */
    public static String currentUrl;

    /**
     * Created once and reset between videos, so it is never null.
     */
    public final MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * The player view that uses mediaPlayer now, null when none does.
     */
    JCVideoPlayerStandard currentPlayer;

    /**
     * Creates the single holder on first call; every later call returns that same object, so its
     * MediaPlayer is shared by all views.
     */
    public static PlayerHolder getInstance() {
        if (instance == null) {
            instance = new PlayerHolder();
        }
        return instance;
    }
}
