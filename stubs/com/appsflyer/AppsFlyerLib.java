/**
 * Stand-in for the AppsFlyer SDK's entry point: a small replacement of its server that keeps the
 * events it is sent and attributes the install from the system property appsflyer.media_source.
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerStub";
    private static final int ERROR_NOT_STARTED = 1;

    /** One event as it was sent. */
    public static class Event {
        public final String name;
        public final Map<String, Object> values;

        Event(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    /** Every event sent, in order. */
    public static final List<Event> events = new CopyOnWriteArrayList<>();

    private static AppsFlyerLib instance;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    /**
     * Kept but never read here, while the real SDK uses this switch to decide whether to collect
     * the device's OAID.
     */
    private boolean collectOaid;

    public void init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
    }

    public void setCollectOaid(boolean collectOaid) {
        this.collectOaid = collectOaid;
    }

    public void start(Context context) {
        AppsFlyerConversionListener listener = conversionListener;
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(devKey)) {
            mainHandler.post(() -> listener.onConversionDataFail("AppsFlyer not started: no dev key given to init"));
            return;
        }
        Map<String, Object> data = new HashMap<>();
        String mediaSource = System.getProperty("appsflyer.media_source");
        if (!TextUtils.isEmpty(mediaSource)) {
            data.put("af_status", "Non-organic");
            data.put("media_source", mediaSource);
        } else {
            data.put("af_status", "Organic");
        }
        mainHandler.post(() -> listener.onConversionDataSuccess(data));
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        if (TextUtils.isEmpty(devKey)) {
            Log.w(TAG, "event " + eventName + " refused: AppsFlyer not started");
            mainHandler.post(() -> listener.onError(ERROR_NOT_STARTED, "AppsFlyer not started: no dev key given to init"));
            return;
        }
        events.add(new Event(eventName, new HashMap<>(eventValues)));
        Log.d(TAG, "event " + eventName + " " + eventValues);
        mainHandler.post(listener::onSuccess);
    }

    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer_stub", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).commit();
        }
        return uid;
    }
}
