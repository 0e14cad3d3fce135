/*
 * Keeps the load state of one ad unit and the retry and event-reporting logic that each ad format
 * subclass builds on. A subclass calls init first, then reports load results through
 * loadSuccessful and loadFail. loadFail schedules a delayed call to reloadAd on the main thread,
 * and subclasses override reloadAd to start a real SDK load after the base flags the retry.
 * mIsRetrying and mLoadSuccess feed the subclasses' isReady checks. The stat methods fill CallData
 * objects, serialize them to JSON with fastjson and push them through NFNotification under fixed
 * channel names.
 */
package com.nf.applovin.max.adData;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.nf.applovin.max.CallData;
import com.nf.notification.NFNotification;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class AdData {
    public Activity mActivity;
    public int mAdType;
    public String mSceneId;
    public String mAdUnitId;
    /**
     * Set by loadSuccessful and cleared by loadFail, so a failed reload marks the unit not ready
     * even if an earlier ad had loaded.
     */
    public boolean mLoadSuccess;

    public AdStatusData mAdStatusData;

    /**
     * Counts failed loads in a row; loadSuccessful resets it to zero, and loadFail uses it to pick
     * the retry delay.
     */
    public int mRetryAttempt;

    /**
     * mIsRetrying is true from reloadAd until the next load result arrives, which makes the
     * subclasses' isReady return false. mNewHandler is true while a retry is posted and has not
     * run yet, so further failures in that window post no second retry and leave mRetryAttempt
     * unchanged.
     */
    public boolean mIsRetrying, mNewHandler;

    public static String TAG = "Unity_adData";

    /**
     * Must run before any other method, because the subclasses and the stat methods read
     * mAdStatusData and mAdUnitId set here.
     */
    public void init(String adUnitId, Activity activity, int adType) {
        mAdUnitId = adUnitId;
        mActivity = activity;
        mAdType = adType;
        mAdStatusData = new AdStatusData();
    }

    public void loadSuccessful() {
        mRetryAttempt = 0;
        mIsRetrying = false;
        mLoadSuccess = true;
    }

    public void loadFail() {
        mIsRetrying = false;
        mLoadSuccess = false;

        if (mNewHandler) {
            return;
        } else mNewHandler = true;

        mRetryAttempt++;
        // exponential backoff, capped at 2^6 seconds
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, mRetryAttempt)));
        // Worked example: the third failure in a row gives 2^3 = 8 s = 8000 ms, and the seventh or
        // any later one stays at 2^6 = 64000 ms.
        Log.d(TAG, "loadFail: delayMillis " + delayMillis);
        // Posting to the main looper runs reloadAd, and the subclass load it starts, on the UI
        // thread, whichever thread delivered the failure.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared before reloading so that a failure of this new load can schedule the
                // next retry.
                mNewHandler = false;
                reloadAd();
            }
        }, delayMillis);
    }

    public void reloadAd() {
        // The base only flags the retry; each subclass calls this and then starts the SDK load
        // itself.
        mIsRetrying = true;
    }

    /**
     * Maps the numeric mAdType to the name sent in view and click events; any other type gives an
     * empty string.
     */
    public String getAdTypeName() {
        if (mAdType == 4) {
            return "RewardVideo";
        }
        if (mAdType == 3) {
            return "Interstitial";
        }
        if (mAdType == 10) {
            return "Interstitial_Graphic";
        }
        if (mAdType == 5) {
            return "Native";
        }
        if (mAdType == 2) {
            return "Banner_Bottom";
        }
        return "";
    }

    /**
     * Type 4 first sends two extra events, an ad_show event and a scene-show report carrying
     * mSceneId; every type then sends a view event with its type name. Each callBackName ends in
     * the current time in milliseconds.
     */
    public void adShowStatEvent() {
        if (mAdType == 4) {
            CallData data = new CallData();
            data.callBackName = "logEvent_" + System.currentTimeMillis();
            data.eventName = "ad_show";
            data.executeName = "logEvent";
            NFNotification.Push("Appsflyer_customMethod", "", JSONObject.toJSONString(data));

            data = new CallData();
            data.callBackName = "reportAdSceneShow_" + System.currentTimeMillis();
            data.sceneId = mSceneId;
            data.executeName = "reportAdSceneShow";
            NFNotification.Push("Modooplay_customMethod", "", JSONObject.toJSONString(data));
        }

        CallData data = new CallData();
        data.callBackName = "adViewEvent_" + System.currentTimeMillis();
        data.adTypeName = getAdTypeName();
        data.executeName = "adViewEvent";
        NFNotification.Push("Appsflyer_customMethod", "", JSONObject.toJSONString(data));
    }

    public void adClickStatus() {
        CallData data = new CallData();
        data.callBackName = "adClickEvent_" + System.currentTimeMillis();
        data.adTypeName = getAdTypeName();
        data.executeName = "adClickEvent";
        NFNotification.Push("Appsflyer_customMethod", "", JSONObject.toJSONString(data));

        data = new CallData();
        data.callBackName = "reportAdRewardClick_" + System.currentTimeMillis();
        data.sceneId = mSceneId;
        data.executeName = "reportAdRewardClick";
        NFNotification.Push("Modooplay_customMethod", "", JSONObject.toJSONString(data));
    }

    /**
     * Sends one event whose error field joins the unit id, code and message into a single string
     * of the form mid:...,code:...,msg:...
     */
    public void adLoadFailStatEvent(int errorCode, String errorMessage) {
        Log.d(TAG, "adLoadFailStatEvent " + errorMessage);
        CallData callData = new CallData();
        callData.callBackName = "onEvent" + System.currentTimeMillis();
        callData.executeName = "onEvent";
        callData.eventId = "RewardVideoFailDetails";
        callData.eventData = new HashMap<>();
        callData.eventData.put("error", "mid:" + mAdUnitId + ",code:" + errorCode + ",msg:" + errorMessage);
        NFNotification.Push("TalkingData_customMethod", "", JSONObject.toJSONString(callData));
    }
}
