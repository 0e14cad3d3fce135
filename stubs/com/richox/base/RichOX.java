/** Stand-in for the RichOX SDK's entry point: init, the device id and app events, kept in memory;
 *  answers come on the main looper. */
package com.richox.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RichOX {
    /** The config of the last successful init; null before one. */
    public static CommonBuilder config;
    /** Reported app events: name to the last value reported ("" for a report without a value). */
    public static final Map<String, String> events = new HashMap<>();

    public static void init(Context context, CommonBuilder builder, InitCallback callback) {
        post(() -> {
            if (builder == null || TextUtils.isEmpty(builder.appId)) {
                callback.onFailed(-1, "no app id");
            } else {
                config = builder;
                callback.onSuccess();
            }
        });
    }

    /** One id per install: ANDROID_ID, else a random UUID, kept in SharedPreferences. */
    public static String genDefaultDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("richox", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static void reportAppEvent(String name) {
        events.put(name, "");
    }

    public static void reportAppEvent(String name, String value) {
        events.put(name, value);
    }

    public static void queryEventValue(String name, CommonCallback<String> callback) {
        post(() -> {
            String value = events.get(name);
            if (value == null) {
                callback.onFailed(-1, "event never reported: " + name);
            } else {
                callback.onSuccess(value);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
