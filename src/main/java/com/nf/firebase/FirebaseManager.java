/*
 * Singleton that turns game calls and notification events into Firebase Analytics logging and, on
 * request, starts the Remote Config setup it inherits. initAnalytics keeps the first activity it
 * is given, subscribes the event and user-property handlers, and builds the analytics instance on
 * the thread pool. Until that task has assigned mFirebaseAnalytics, every logging method silently
 * drops its work. isFirebase is a second gate, set once initialization has been requested.
 */
package com.nf.firebase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nf.cinterface.CallBack1;
import com.nf.event.NFEvent;
import com.nf.notification.NFNotification;
import com.nf.pool.NFThreadPool;
import com.nf.util.AppInfoUtil;
import com.nf.util.Util;

public class FirebaseManager extends FBRemoteConfig {
    private static FirebaseManager instance = null;
    private Activity appActivity;
    private String mFavoriteFood;
    public boolean isOpenRunSend = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    private final static String KEY_FAVORITE_FOOD = "favorite_food";
    private boolean isFirebase = false;

    public static FirebaseManager getInstance() {
        if (instance == null) {
            instance = new FirebaseManager();
            // Runs only when the instance is first created, so the delegate is registered once.
            instance.setDelegate(instance);
        }
        return instance;
    }


    public void initAnalytics(Activity appActivity) {
        // Resource 0 and a null callback mean Remote Config is never set up on this path.
        initAnalytics(appActivity, 0, null);
    }

    public void initAnalytics(Activity appActivity, int resource,CallBack1 callBack) {
        // Only the first activity is kept; later calls reuse it.
        if (this.appActivity == null) {
            this.appActivity = appActivity;
        }

        NFNotification.Subscribe("Firebase_onEvent", this, "onEvent");
        NFNotification.Subscribe("Firebase_setUserProperty", this, "setUserProperty");

        isFirebase = true;
        // Assigned before the background task is submitted, so the fetch started there finds the
        // callback when it completes.
        mCallBack = callBack;
        NFThreadPool.Submit("FB_INIT", new Runnable() {
            @Override
            public void run() {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(FirebaseManager.this.appActivity);
                mFirebaseAnalytics.setUserProperty("Channel", AppInfoUtil.getChannelId(FirebaseManager.this.appActivity));
                mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
                // A value saved by an earlier run is read back and set again as the user property;
                // nothing happens when none was saved.
                String food = getUserFavoriteFood();
                if (food != null) {
                    setUserFavoriteFood(food);
                }
                if(resource != 0){
                    initFirebaseRemoteConfig(FirebaseManager.this.appActivity,resource);
                }
            }
        }, "initSdk");
    }

    public void initApplication(Context base, String para) {
    }

    public void onPageStart(String name) {
        if (mFirebaseAnalytics != null && isFirebase) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        }
    }

    public void onLevel(String name) {
        if (mFirebaseAnalytics != null && isFirebase) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.LEVEL_NAME, name);
            // Default parameters are attached to every later event, so the level name goes with
            // each event until it is replaced.
            mFirebaseAnalytics.setDefaultEventParameters(bundle);
        }
    }

    private void onEvent(final NFEvent evt) {
        if (evt != null) {
            // Argument 0 is the event name and argument 1 its Bundle of parameters.
            onEvent(evt.getString(0), (Bundle) evt.getObject(1));
        }
    }

    private void setUserProperty(final NFEvent evt) {
        if (evt == null || mFirebaseAnalytics == null || !isFirebase) return;
        mFirebaseAnalytics.setUserProperty(evt.getString(0), evt.getString(1));
    }

    public void onEvent(String eventId, final Bundle params) {
        // isOpenRunSend chooses between logging on the thread pool, keyed by the event id, and
        // logging on the caller's thread; both branches apply the same naming rule.
        if (isOpenRunSend) {
            NFThreadPool.Submit("FBLogEvent", new Runnable() {
                @Override
                public void run() {
                    // Ids that Util.isNumeric accepts get an "e_" prefix, so "1001" becomes
                    // "e_1001", because Firebase event names must start with a letter.
                    final String finalName = Util.isNumeric(eventId) ? "e_" + eventId : eventId;
                    logEventNoRun(finalName, params);
                }
            }, eventId);
        } else {
            final String finalName = Util.isNumeric(eventId) ? "e_" + eventId : eventId;
            logEventNoRun(finalName, params);
        }
    }


    /**
     * Always runs on the pool and, unlike onEvent, passes the name through without the numeric
     * prefix.
     */
    public void LogEvent(final String shortName, final Bundle bundle) {
        NFThreadPool.Submit("FBLogEvent", new Runnable() {
            @Override
            public void run() {
                logEventNoRun(shortName, bundle);
            }
        }, shortName);
    }

    private void logEventNoRun(String eventName, Bundle bundle) {
        if (mFirebaseAnalytics != null && isFirebase) {
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    private String getUserFavoriteFood() {
        if (appActivity != null) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appActivity);
            return sharedPref.getString(KEY_FAVORITE_FOOD, null);
        }
        return null;
    }

    private void setUserFavoriteFood(String input) {
        mFavoriteFood = input;
        if (appActivity != null) {
            // apply() writes the preference asynchronously; the user property is set on the
            // analytics instance, which the init task has already created before calling this.
            PreferenceManager.getDefaultSharedPreferences(appActivity).edit().putString(KEY_FAVORITE_FOOD, mFavoriteFood).apply();
            mFirebaseAnalytics.setUserProperty(KEY_FAVORITE_FOOD, mFavoriteFood);
        }
    }
}
