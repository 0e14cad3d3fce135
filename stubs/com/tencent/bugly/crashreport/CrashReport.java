/**
 * Stand-in for Bugly's crash reporter: a small replacement of its server that, once started with
 * an app id, keeps and logs each caught exception it is sent.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrashReport {
    private static final String TAG = "BuglyStub";

    /** The app id it was started with (null before initCrashReport). */
    public static volatile String appId;
    public static volatile boolean isDebug;
    /** Every caught exception sent after the start, in order. */
    public static final List<Throwable> exceptions = new CopyOnWriteArrayList<>();

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        CrashReport.isDebug = isDebug;
        Log.d(TAG, "started with app id " + appId);
    }

    public static void postCatchedException(Throwable t) {
        if (TextUtils.isEmpty(appId)) {
            Log.w(TAG, "exception refused, Bugly not started: " + t);
            return;
        }
        exceptions.add(t);
        Log.e(TAG, "caught exception reported", t);
    }
}
