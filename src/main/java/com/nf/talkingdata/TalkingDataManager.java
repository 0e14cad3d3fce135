/*
 * Starts TalkingData with an app id from the manifest meta-data and the stored channel id. It then
 * listens on two NFNotification channels and, as UMBase's delegate, turns the game's level, bonus
 * and purchase calls into named events. Every path ends in the two-argument onEvent, which hands
 * the event id and a parameter map to TalkingDataSDK along with the stored application.
 * initApplication must therefore run before any event, or mApplication is null.
 */
package com.nf.talkingdata;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nf.event.NFEvent;
import com.nf.notification.EventName;
import com.nf.notification.NFNotification;
import com.nf.um.UMBase;
import com.nf.util.AppInfoUtil;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * TalkingData events: ad click keys and ad load failures from the bus, and the game's level,
 * bonus and purchase calls as the UMBase delegate.
 */
public class TalkingDataManager extends UMBase {
    private static TalkingDataManager instance = null;
    private Application mApplication;

    public static TalkingDataManager getInstance() {
        if (instance == null) {
            instance = new TalkingDataManager();
            // Registration happens only on the first getInstance, so UMBase's delegate is unset
            // until then.
            instance.setDelegate(instance);
        }
        return instance;
    }

    public void initApplication(Application application) {
        mApplication = application;
        // Stays empty when the package lookup fails. When the meta-data lacks TD_APP_ID,
        // Bundle.getString gives null instead.
        String appId = "";
        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            appId = appInfo.metaData.getString("TD_APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The channel id is whatever AppInfoUtil.mChannelId holds now; Common.initApplication is
        // what fills it.
        TalkingDataSDK.init(application, appId, AppInfoUtil.mChannelId, "");

        // Handlers are bound by method-name string, so renaming them breaks these subscriptions.
        NFNotification.Subscribe(EventName.TalkingData_OnEvent, this, "onEvent");
        NFNotification.Subscribe(EventName.TalkingData_customMethod, this, "customMethod");
    }

    private void onEvent(NFEvent evt) {
        // The event's first parameter is taken as the event id, and it is sent with a null
        // parameter map.
        onEvent(evt.getString(), null);
    }

    /**
     * The payload is JSON with executeName "onEvent", eventId and eventData.
     */
    private void customMethod(NFEvent evt) {
        // For example, {"executeName":"onEvent","eventId":"e1","eventData":{"k":1}} sends event e1
        // with k=1.
        JSONObject jsonData = JSON.parseObject(evt.getString());
        // Any other executeName is ignored. A payload with no executeName gives null, and a switch
        // on a null String throws NullPointerException.
        switch (jsonData.getString("executeName")) {
            case "onEvent":
                // fastjson's JSONObject is a Map<String, Object>, so eventData passes straight
                // through as the params. A missing eventData passes null.
                onEvent(jsonData.getString("eventId"), jsonData.getJSONObject("eventData"));
                break;
        }
    }

    private void onEvent(String eventId, Map<String, Object> params) {
        TalkingDataSDK.onEvent(mApplication, eventId, params);
    }

    private void onEvent(String eventId, String key, Object value) {
        // Wraps a single key and value in a one-entry map, the shape the level events use.
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        onEvent(eventId, params);
    }

    @Override
    public String getUTDID() {
        // Returns TalkingData's device id for the stored application.
        return TalkingDataSDK.getDeviceId(mApplication);
    }

    @Override
    public void setMUPlayerLevel(int level) {
        // Level 5, for example, is sent as event player_level with {level=5}, the level boxed as
        // an Integer.
        onEvent("player_level", "level", level);
    }

    @Override
    public void bonus(int type, int amount) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("amount", amount);
        // Both values go into the map as Integers, under the event name bonus.
        onEvent("bonus", params);
    }

    @Override
    public void buy(String name, int count, float price) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("count", count);
        // The price is boxed as a Float, so 0.99f is sent as a float, not a double.
        params.put("price", price);
        onEvent("buy", params);
    }

    @Override
    public void startLevel(String level) {
        // The level string is sent as given, under level_start; finish and fail use the same key.
        onEvent("level_start", "level", level);
    }

    @Override
    public void finishLevel(String level) {
        onEvent("level_finish", "level", level);
    }

    @Override
    public void failLevel(String level) {
        onEvent("level_fail", "level", level);
    }
}
