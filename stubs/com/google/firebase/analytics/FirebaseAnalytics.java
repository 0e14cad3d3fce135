/**
 * Stand-in for Firebase Analytics: a small replacement of its server that keeps the events, user
 * properties and collection switch it is given, refusing event names Firebase refuses.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalyticsStub";

    public static final class Param {
        public static final String ITEM_NAME = "item_name";
        public static final String LEVEL_NAME = "level_name";
    }

    public static final class Event {
        public static final String VIEW_ITEM = "view_item";
    }

    /** One logged event: its name and a copy of its parameters, defaults merged in. */
    public static final class Logged {
        public final String name;
        public final Bundle params;

        Logged(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static final List<Logged> events = new CopyOnWriteArrayList<>();
    public static final Map<String, String> userProperties = new ConcurrentHashMap<>();
    public static volatile boolean collectionEnabled = true;
    /** The application context, remembered by getInstance (the Firebase app). */
    public static volatile Context appContext;

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            appContext = context.getApplicationContext();
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    private volatile Bundle defaultParams;

    public void logEvent(String name, Bundle params) {
        // Only the name pattern is checked, so names beginning with firebase_, google_ or ga_ are
        // kept here, while Firebase refuses those prefixes.
        if (name == null || !name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")) {
            Log.w(TAG, "event name refused: " + name);
            return;
        }
        if (!collectionEnabled) {
            Log.w(TAG, "collection disabled, event dropped: " + name);
            return;
        }
        Bundle copy = defaultParams == null ? new Bundle() : new Bundle(defaultParams);
        if (params != null) {
            copy.putAll(params);
        }
        events.add(new Logged(name, copy));
        Log.d(TAG, "event " + name + " " + copy);
    }

    /**
     * The name and value are stored without any check, unlike Firebase, which refuses property
     * names over 24 characters and values over 36.
     */
    public void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setDefaultEventParameters(Bundle params) {
        defaultParams = params == null ? null : new Bundle(params);
    }
}
