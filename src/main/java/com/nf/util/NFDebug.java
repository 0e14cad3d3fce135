/*
 * Writes messages to the Android log under one fixed tag, at debug, info, error or warning level.
 */
package com.nf.util;

import android.util.Log;

public class NFDebug {
    private static final String TAG = "NFDebug";

    public static void LogD(String message) {
        Log.d(TAG, message);
    }

    public static void LogI(String message) {
        Log.i(TAG, message);
    }

    public static void LogE(String message) {
        Log.e(TAG, message);
    }

    public static void LogW(String message) {
        Log.w(TAG, message);
    }
}
