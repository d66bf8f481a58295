/*
 * Stand-in for SafeDK's runtime logger (com.safedk.android.utils.Logger): lines go to android.util.Log.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static final String TAG = "SafeDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
