/*
 * Bridges Unity to the AppsFlyer SDK. initApplication reads the dev key from manifest meta-data
 * and subscribes two NFNotification handlers, which parse each JSON payload into CallData and
 * dispatch on executeName. The event helpers fill in standard AppsFlyer event names and
 * parameters. logEvent then sends them and reports success or failure to Unity's "Platform" object
 * through PlatformCallBack. initData starts the SDK and works out whether the install is organic,
 * using a saved status, Google Play Services availability, the install referrer and the conversion
 * callback; every path that settles a status reports it through ConversionFinish. initActivity
 * must run before initData or logEvent, because both use the stored activity and context.
 */
package com.nf.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.nf.appsflyer.resutlsData.CommonResultsData;
import com.nf.appsflyer.resutlsData.ResultsData;
import com.nf.event.NFEvent;
import com.nf.notification.NFNotification;
import com.nf.service.UnitySendMessage;

import java.util.HashMap;
import java.util.Map;

public class AppsflyerManager {
    private static String TAG = "unity_af";

    /**
     * Created on the first getInstance call, with no locking.
     */
    private static AppsflyerManager instance;
    public static AppsflyerManager getInstance() {
        if (instance == null) {
            instance = new AppsflyerManager();
        }
        return instance;
    }

    private Activity mActivity;
    private Context mContext;
    /**
     * AppsFlyer dev key from the "AF_DEV_KEY" manifest meta-data entry; it stays null if the
     * application info cannot be read.
     */
    private String AppId;

    /**
     * Last known attribution status string, "Organic" or another value from AppsFlyer or the
     * referrer; it is persisted under "afStatus" in the "SIData" preferences.
     */
    public String afStatus;
    /**
     * Stays true until initData or a callback settles the status; customMethodByStringEvent
     * returns it for "getUserAfStatus".
     */
    public boolean isOrganic = true;
    /**
     * Set false when initData starts the SDK and set true each time a status is reported to Unity.
     */
    public boolean ConversionFinish = false;

    public void initApplication(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null) {
            AppId = appInfo.metaData.getString("AF_DEV_KEY");
        }

        // The handler methods are given by name here, so customMethod and
        // customMethodByStringEvent must keep these names.
        NFNotification.Subscribe("Appsflyer_customMethod", this, "customMethod");
        NFNotification.Subscribe("Appsflyer_customMethodByString", this, "customMethodByStringEvent");
    }

    public void initActivity(Activity activity) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
    }

    void customMethod(NFEvent event) {
        String jsonStr = event.getString();
        CallData jsonData = JSON.parseObject(jsonStr, CallData.class);
        // Any executeName not listed falls through the switch and is ignored.
        switch (jsonData.executeName) {
            case "initData":
                initData(jsonData);
                break;
            case "adClickEvent":
                adClickEvent(jsonData);
                break;
            case "adViewEvent":
                adViewEvent(jsonData);
                break;
            case "loginEvent":
                loginEvent(jsonData);
                break;
            case "completeRegistrationEvent":
                completeRegistrationEvent(jsonData);
                break;
            case "levelAchievedEvent":
                levelAchievedEvent(jsonData);
                break;
            case "logEvent":
                logEvent(jsonData);
                break;
        }
    }

    public String customMethodByStringEvent(NFEvent event) {
        String jsonStr = event.getString();
        CallData jsonData = JSON.parseObject(jsonStr, CallData.class);
        // The result starts as a success with code 0; only "getUserAfStatus" fills valueBool, and
        // the string is returned directly instead of going through PlatformCallBack.
        CommonResultsData resultsData = new CommonResultsData(jsonData.callBackName, true, 0, "");

        switch (jsonData.executeName) {
            case "getUserAfStatus":
                resultsData.valueBool = isOrganic;
                break;
        }
        return resultsData.toString();
    }

    public void adClickEvent(CallData jsonData) {
        jsonData.eventName = "af_ad_click";
        // If the caller supplied eventValues, the ad type is added only when non-empty; otherwise
        // a new map always gets it, even when it is empty or null. Example: adTypeName "" with no
        // map sends {"af_adrev_ad_type": ""}.
        if(jsonData.eventValues != null) {
            if (!TextUtils.isEmpty(jsonData.adTypeName)) {
                jsonData.eventValues.put("af_adrev_ad_type", jsonData.adTypeName);
            }
        } else {
            jsonData.eventValues = new HashMap<>();
            jsonData.eventValues.put("af_adrev_ad_type", jsonData.adTypeName);
        }
        logEvent(jsonData);
    }

    public void adViewEvent(CallData jsonData) {
        jsonData.eventName = "af_ad_view";
        // Same merging rule as adClickEvent, sent under af_ad_view.
        if(jsonData.eventValues != null) {
            if (!TextUtils.isEmpty(jsonData.adTypeName)) {
                jsonData.eventValues.put("af_adrev_ad_type", jsonData.adTypeName);
            }
        } else {
            jsonData.eventValues = new HashMap<>();
            jsonData.eventValues.put("af_adrev_ad_type", jsonData.adTypeName);
        }
        logEvent(jsonData);
    }

    public void levelAchievedEvent(CallData jsonData) {
        jsonData.eventName = "af_level_achieved";
        if(jsonData.eventValues != null) {
            // Level 0 is treated as unset when a map was supplied, but it is still written into a
            // fresh map.
            if (jsonData.level != 0) {
                jsonData.eventValues.put("af_level", jsonData.level);
            }
        } else {
            jsonData.eventValues = new HashMap<>();
            jsonData.eventValues.put("af_level", jsonData.level);
        }
        logEvent(jsonData);
    }

    public void loginEvent(CallData jsonData) {
        // Sends whatever eventValues came with the call; logEvent puts an empty map in place of
        // null.
        jsonData.eventName = "af_login";
        logEvent(jsonData);
    }

    public void completeRegistrationEvent(CallData jsonData) {
        jsonData.eventName = "af_complete_registration";
        if(jsonData.eventValues != null) {
            // Same rule as the ad events: an empty registration method is skipped only when a map
            // was supplied.
            if (!TextUtils.isEmpty(jsonData.registrationMethod)) {
                jsonData.eventValues.put("af_registration_method", jsonData.registrationMethod);
            }
        } else {
            jsonData.eventValues = new HashMap<>();
            jsonData.eventValues.put("af_registration_method", jsonData.registrationMethod);
        }
        logEvent(jsonData);
    }

    public void logEvent(CallData jsonData) {
        Map<String, Object> eventValues = jsonData.eventValues;
        // AppsFlyer gets an empty map instead of null; the local variable leaves
        // jsonData.eventValues untouched.
        if (eventValues == null) {
            eventValues = new HashMap<>();
        }
        AppsFlyerLib.getInstance().logEvent(mContext, jsonData.eventName, eventValues, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "Event sent successfully");
                // Both outcomes answer on the request's callBackName: success with code 0, failure
                // with the SDK's error code and description.
                ResultsData resultsData = new ResultsData(jsonData.callBackName, true, 0, "Event sent successfully");
                PlatformCallBack(resultsData.toString());
            }
            @Override
            public void onError(int errorCode, String errorDesc) {
                Log.d(TAG, "Event failed to be sent:\n" +
                        "Error code: " + errorCode + "\n"
                        + "Error description: " + errorDesc);
                ResultsData resultsData = new ResultsData(jsonData.callBackName, false, errorCode, errorDesc);
                PlatformCallBack(resultsData.toString());
            }
        });
    }

    /**
     * True when no status was saved at the start of initData. The conversion callback may then
     * overwrite the status freely; otherwise it may only replace it with a differing non-organic
     * value.
     */
    boolean mFinalIsNull = true;
    String getAfStatus() {
        // Preferences are read through mActivity, so initActivity must have run first.
        SharedPreferences preferences = mActivity.getSharedPreferences("SIData", Context.MODE_PRIVATE);
        return preferences.getString("afStatus","");
    }
    void saveAfStatus(String afStatus) {
        SharedPreferences sPreferences = mActivity.getSharedPreferences("SIData", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sPreferences.edit();
        edit.putString("afStatus", afStatus);
        // apply writes in the background; the in-memory fields already hold the new value.
        edit.apply();
    }

    void ConversionFinish(CallData jsonData){
        ConversionFinish = true;
        // Reports isOrganic as the success flag and the status string as the message, with code 0.
        // This can run more than once per initData, for example from the saved-status path and
        // again when conversion data arrives, so Unity may get several callbacks on the same name.
        ResultsData resultsData = new ResultsData(jsonData.callBackName, isOrganic, 0, afStatus);
        PlatformCallBack(resultsData.toString());
    }
    void initData(CallData jsonData){
        // This local shadows the field; the field is only set once a branch below or a callback
        // decides the status.
        String afStatus = getAfStatus();
        mFinalIsNull = TextUtils.isEmpty(afStatus);

        AppsFlyerConversionListener  conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Every attribute is logged, but only the "af_status" key changes state.
                for (String attrName : conversionData.keySet()) {
                    Object attributeValue = conversionData.get(attrName);
                    Log.d(TAG, "attribute: " + attrName + " = " + attributeValue);
                    if (attrName.equals("af_status")){

                        // With no saved status, whatever AppsFlyer reports is adopted and
                        // persisted.
                        if (mFinalIsNull){
                            AppsflyerManager.this.afStatus = String.valueOf(attributeValue);
                            isOrganic = AppsflyerManager.this.afStatus.equals("Organic");
                            saveAfStatus(AppsflyerManager.this.afStatus);
                        }
                        else {
                            // A saved status is replaced only by a non-organic value that differs.
                            // Example: saved "Organic" and reported "Non-organic" gives afStatus
                            // "Non-organic" and isOrganic false, while a reported "Organic" never
                            // replaces a saved value.
                            String afstatus = String.valueOf(attributeValue);
                            if (!attributeValue.equals("Organic") && !AppsflyerManager.this.afStatus.equals(afstatus)){
                                AppsflyerManager.this.afStatus = afstatus;
                                isOrganic = AppsflyerManager.this.afStatus.equals("Organic");
                                saveAfStatus(AppsflyerManager.this.afStatus);
                            }
                        }
                    }
                }
                // Reports to Unity before the user-property push; this runs even when no af_status
                // key arrived.
                ConversionFinish(jsonData);
                setUserProperty(conversionData);
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.e(TAG, "error getting conversion data: " + errorMessage);
                // A failure still reports the current status, so Unity gets an answer.
                ConversionFinish(jsonData);
            }
            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {

            }
            @Override
            public void onAttributionFailure(String errorMessage) {

            }
        };

        // Reset before the SDK starts, so the flag tracks completion of this run.
        ConversionFinish = false;
        // The listener is registered here, so conversion callbacks can arrive after the
        // synchronous branch below has already reported.
        AppsFlyerLib.getInstance().init(AppId, conversionDataListener, mActivity);
        //设置启用自动获取 OAID 的功能
        AppsFlyerLib.getInstance().setCollectOaid(true) ;
        AppsFlyerLib.getInstance().start(mActivity);

        // A saved status is reported at once, without checking Play Services or the referrer.
        if (!mFinalIsNull) {
            Log.d(TAG, "mAfStatus: " + afStatus);
            this.afStatus  = afStatus;
            this.isOrganic = afStatus.equals("Organic");
            ConversionFinish(jsonData);
        }
        else {
            // Without Play Services the referrer lookup is skipped and the install is taken as
            // organic; this is not saved, so the next initData checks again.
            int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity);
            if (resultCode != ConnectionResult.SUCCESS){
                Log.e(TAG, "Google is null: "+ resultCode);
                this.afStatus  = "Organic";
                isOrganic = true;
                ConversionFinish(jsonData);
            }
            else {
                googleInstallReferrer(jsonData);
            }
        }
    }
    void setUserProperty(Map<String, Object> attributionData){
        try {
            // Pushes only when the attribution data carries af_status; the callBackName is made
            // unique with the current time.
            if (attributionData.containsKey("af_status")) {
                CallData jsonData = new CallData();
                jsonData.callBackName = "statOpenudid_" + System.currentTimeMillis();
                jsonData.executeName = "statOpenudid";
                //设置属性appsflyer_id
                NFNotification.Push("Firebase_setUserProperty", "LogEvent", "appsflyer_device_id", AppsFlyerLib.getInstance().getAppsFlyerUID(mActivity));
                // Sends a statOpenudid request, serialized as JSON, to the
                // "Modooplay_customMethod" subscriber.
                NFNotification.Push("Modooplay_customMethod", "", JSONObject.toJSONString(jsonData));
            }
        }
        catch (Exception | Error e){

        }
    }
    void googleInstallReferrer(CallData jsonData){
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(mActivity).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {

            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Set to "Organic" before the result is checked, so the default branch saves and
                // reports "Organic".
                afStatus = "Organic";
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String referrer = response.getInstallReferrer();

                            Log.d(TAG, "referrer " + referrer);
                            if (referrer != null && referrer.length() > 0){

                                // A referrer containing "utm_medium=organic" keeps "Organic", so
                                // isOrganic becomes true. mFinalIsNull turns false, so later
                                // conversion data may only change the status to a differing
                                // non-organic value. Any other non-empty referrer is saved as
                                // "Non-Organic" with mFinalIsNull true, so AppsFlyer's own
                                // af_status may replace it later.
                                if (referrer.indexOf("utm_medium=organic") >= 0) {
                                    isOrganic = afStatus.equals("Organic");
                                    mFinalIsNull = false;
                                    saveAfStatus(afStatus);
                                    ConversionFinish(jsonData);
                                }
                                else {
                                    mFinalIsNull = true;
                                    afStatus = "Non-Organic";
                                    isOrganic = false;
                                    saveAfStatus(afStatus);
                                    ConversionFinish(jsonData);
                                }
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        // Connection failed or API not available: treat as organic
                        isOrganic = afStatus.equals("Organic");
                        // Marks the status as saved, so the conversion callback treats it like a
                        // stored "Organic".
                        mFinalIsNull = false;
                        saveAfStatus(afStatus);
                        ConversionFinish(jsonData);
                        break;
                }
                Log.d(TAG, "responseCode "+ responseCode);
                // The connection is closed after either branch once the result has been handled.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        });
    }


    /**
     * Delivers a JSON result string to the PlatformCallBack method of Unity's "Platform" object.
     */
    static public void PlatformCallBack(String jsonString) {
        UnitySendMessage.UnitySendMessage("Platform", "PlatformCallBack", jsonString);
    }
}
