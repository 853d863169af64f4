package com.syratix.syratix.common.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings and stored profile. Every key lives in one preferences file,
 * and each getter hands back the given default while its key has not been written.
 */
public class SharedPrefUtils {

    private static final String PREF_FILE_NAME = "SyratixPrefs";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharedPrefString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void setSharedPrefString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static int getSharedPrefInteger(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static void setSharedPrefInteger(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getSharedPrefBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setSharedPrefBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static long getSharedPrefLong(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    public static void setSharedPrefLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    /**
     * Drops the stored cookie, so the next request is sent without a Cookie header until the
     * server sets a new one.
     */
    public static void removeCookie(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
