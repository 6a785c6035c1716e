package com.galvavan.movie.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Stops the shared player, keeps the place of the video last left unfinished, and turns the
 * playing video full screen when the phone is turned on its side.
 */
public class PlayerUtils {

    private static final String PREFS_NAME = "player";
    private static final String KEY_VIDEO = "last_video";
    private static final String KEY_POSITION = "last_position";

    /**
     * Stops whatever plays: the view that played it keeps its place and goes back to its start
     * screen, and the shared MediaPlayer is reset.
     */
    public static void releaseAllVideos() {
        PlayerHolder holder = PlayerHolder.getInstance();
        JCVideoPlayerStandard player = holder.currentPlayer;
        if (player != null) {
            player.onRelease();
            holder.currentPlayer = null;
        }
        // Reset runs even when no view holds the player, so a player left without an owner still
        // stops.
        holder.mediaPlayer.reset();
        PlayerHolder.currentUrl = null;
    }

    /**
     * Called when a player's screen goes away.
     */
    public static void release() {
        releaseAllVideos();
    }

    /**
     * Remembers which video was left unfinished (its id, or its address); "" forgets it.
     */
    public static void saveString(Context context, String video) {
        prefs(context).edit().putString(KEY_VIDEO, video).apply();
    }

    static void saveProgress(Context context, String video, int position) {
        // Only one video is remembered at a time, so saving another overwrites the place of the
        // one before.
        prefs(context).edit().putString(KEY_VIDEO, video).putInt(KEY_POSITION, position).apply();
    }

    /**
     * The place where the given video was left, 0 when it is not the one remembered.
     */
    static int getSavedProgress(Context context, String video) {
        SharedPreferences prefs = prefs(context);
        // A null video always gives 0, and so does any video other than the one remembered.
        if (video != null && video.equals(prefs.getString(KEY_VIDEO, ""))) {
            return prefs.getInt(KEY_POSITION, 0);
        }
        return 0;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Accelerometer listener: turning the phone on its side while a video plays shows it full
     * screen, turning it upright again brings it back. Acts only when the posture changes, so a
     * full screen chosen with the button or left with back stays as the user set it.
     */
    public static class SensorListener implements SensorEventListener {

        private static final float TILT = 7f;
        private static final int UPRIGHT = 1;
        private static final int SIDEWAYS = 2;

        private final JCVideoPlayerStandard player;
        private int posture;

        /**
         * @param player the player to turn, or null for whichever plays now
         */
        public SensorListener(JCVideoPlayerStandard player) {
            this.player = player;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            // A reading within TILT on both axes keeps the last posture, so a phone lying flat
            // changes nothing. x is checked first, so x=8, y=8 counts as sideways. posture starts
            // at 0, so the first clear reading always counts as a change.
            int now = Math.abs(x) > TILT ? SIDEWAYS : Math.abs(y) > TILT ? UPRIGHT : posture;
            if (now == posture) {
                return;
            }
            posture = now;
            // Looked up on each change, so a listener built with null follows whichever view plays
            // at that moment.
            JCVideoPlayerStandard current = player != null ? player : PlayerHolder.getInstance().currentPlayer;
            if (current == null) {
                return;
            }
            if (now == SIDEWAYS && current.state == JCVideoPlayerStandard.STATE_PLAYING
                    && current.screen != JCVideoPlayerStandard.SCREEN_FULLSCREEN) {
                // Left side down reads a positive x, so the picture turns clockwise to stand upright
                current.startFullscreen(x > 0 ? 90 : -90);
            } else if (now == UPRIGHT && current.screen == JCVideoPlayerStandard.SCREEN_FULLSCREEN) {
                current.exitFullscreen();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
