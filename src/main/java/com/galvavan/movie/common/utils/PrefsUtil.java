/*
 * Static read and write helpers over one private SharedPreferences file named by prefsName, opened
 * from the application context on every call. put checks the value's runtime type, calls the
 * matching editor method and commits synchronously. Each getter returns the stored value, or a
 * default when the key is absent.
 */
package com.galvavan.movie.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvavan.movie.common.application.ApplicationData;

import java.util.Set;

/**
 * SharedPreferences 存取工具
 */
public class PrefsUtil {
    /**
     * Changing this sends every later call to another preferences file; values in the old file
     * stay.
     */
    public static String prefsName = "app";
    public static void put(String key, Object value) {

        SharedPreferences settings = ApplicationData.globalContext.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // A null value matches no branch and reaches the IllegalArgumentException, as does any
        // type not listed, such as a Set.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Double) {
            // A Double is stored as its text, so 3.5 becomes "3.5" and must be read with getString
            // and parsed; getFloat or getLong on that key would throw ClassCastException.
            String newValue = String.valueOf(((Double) value).doubleValue());
            editor.putString(key, newValue);
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else {
            throw new IllegalArgumentException("not support type");
        }

        // commit writes to disk before returning, and its success flag is discarded here.
        editor.commit();
    }

    public static String getString(String key) {
        // Returns null when the key is missing; the single-argument int, float and long getters
        // return 0, and getBoolean returns false.
        return getString(key, (String) null);
    }

    public static String getString(String key, String defValue) {
        return ApplicationData.globalContext.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).getString(key, defValue);

    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return ApplicationData.globalContext.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static float getFloat(String key) {
        return getFloat(key, 0);
    }

    public static float getFloat(String key, float defValue) {
        return ApplicationData.globalContext.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).getFloat(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return ApplicationData.globalContext.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static long getLong(String key) {
        return getLong(key, 0);
    }

    public static long getLong(String key, long defValue) {
        return ApplicationData.globalContext.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static Set<String> getStringSet(String key) {
        return getStringSet(key, null);
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return ApplicationData.globalContext.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).getStringSet(key, defValue);
    }

    public static boolean contains(String key) {

        return ApplicationData.globalContext.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).contains(key);
    }


    /**
     * Returns commit's result, which is true when the change was written; removing an absent key
     * still commits.
     */
    public static boolean remove(String key) {

        return ApplicationData.globalContext.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    /**
     * Unlike the other members this is an instance method, so it needs a PrefsUtil object; it
     * empties the whole current file.
     */
    public boolean clear() {
        return ApplicationData.globalContext.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).edit().clear().commit();
    }

}
