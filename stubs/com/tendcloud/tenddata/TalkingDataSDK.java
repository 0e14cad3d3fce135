/**
 * Stand-in for the TalkingData SDK: a small replacement of its server that keeps and logs each
 * event it is sent, and gives one device id per install.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class TalkingDataSDK {
    private static final String TAG = "TalkingDataStub";

    /** One event as it was sent: its id and a copy of its parameters (null when none). */
    public static class Event {
        public final String eventId;
        public final Map<String, Object> params;

        Event(String eventId, Map<String, Object> params) {
            this.eventId = eventId;
            this.params = params;
        }
    }

    public static volatile String appId;
    public static volatile String channelId;
    public static volatile String custom;
    /** Every event sent, in order. */
    public static final List<Event> events = new CopyOnWriteArrayList<>();

    public static void init(Context context, String appId, String channelId, String custom) {
        TalkingDataSDK.appId = appId;
        TalkingDataSDK.channelId = channelId;
        TalkingDataSDK.custom = custom;
        Log.d(TAG, "init app id " + appId + ", channel " + channelId);
    }

    public static void onEvent(Context context, String eventId, Map<String, Object> params) {
        events.add(new Event(eventId, params == null ? null : new HashMap<>(params)));
        Log.d(TAG, "event " + eventId + " " + params);
    }

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("talkingdata_stub", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }
}
