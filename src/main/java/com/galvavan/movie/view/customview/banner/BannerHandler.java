package com.galvavan.movie.view.customview.banner;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler for the repeating tasks of banners and their dots.
 */
public class BannerHandler extends Handler {

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread made the
     * handler.
     */
    public BannerHandler() {
        super(Looper.getMainLooper());
    }

    public void postTaskDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    /**
     * Removes every pending post of that task.
     */
    public void removeTask(Runnable task) {
        removeCallbacks(task);
    }
}
