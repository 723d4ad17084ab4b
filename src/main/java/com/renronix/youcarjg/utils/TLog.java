/*
 * Static wrappers over android.util.Log, each gated by the mutable DEBUG flag, so setting DEBUG to
 * false silences them all. The single-argument forms use the fixed tag.
 */
package com.renronix.youcarjg.utils;

import android.util.Log;

/**
 * 日志打印
 */
public class TLog {

    public final static String LOG_TAG = "love_jinan";

    public static boolean DEBUG = true;

    public static final void log(String msg) {
        if (DEBUG) {
            Log.i(LOG_TAG, msg);
        }
    }

    public static final void log(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static final void error(String msg) {
        if (DEBUG) {
            // Concatenating with an empty string turns a null message into the text "null" instead
            // of passing null to Log.
            Log.e(LOG_TAG, "" + msg);
        }
    }

    public static final void analytics(String msg) {
        if (DEBUG) {
            Log.d(LOG_TAG, msg);
        }
    }

    public static final void logv(String msg) {
        if (DEBUG) {
            Log.v(LOG_TAG, msg);
        }
    }

    public static final void warn(String msg) {
        if (DEBUG) {
            Log.w(LOG_TAG, msg);
        }
    }
}
