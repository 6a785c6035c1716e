/*
 * Static logging wrappers over android.util.Log that print only while the public enabled flag is
 * true. The flag starts false, so nothing is logged until some caller sets it.
 */
package com.galvavan.movie.common.utils;

import android.util.Log;

/**
 * Debug log utils
 * description: 提供一些log打印输出
 */
public class DebugLog {

    /**
     * Tag used by the overloads that take only a message.
     */
    private static final String TAG = "enlight";
    public static boolean enabled = false;

    /**
     * Throws so that even reflective construction fails; the class is used only through its static
     * members.
     */
    private DebugLog() {
        /* Protect from instantiations */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void info(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }

    public static void verbose(String msg) {
        if (enabled) {
            Log.v(TAG, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    /**
     * Like the tagged info overload, this method and the next two write through Log.i under the
     * caller's tag, still gated by enabled.
     */
    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
}
