/*
 * Connects commands from Unity to the AppLovin MAX SDK. initApplication reads ad unit ids from
 * manifest metadata and subscribes two notification names. init stores the activity and view
 * group, and initData starts the SDK and then has AdManager create the ad slots. Commands arrive
 * as JSON parsed into CallData: customMethod routes by executeName, while
 * customMethodByStringEvent answers readiness queries with a result string. The working order is
 * initApplication, then init, then the initData command, since initData and the SDK calls use
 * MainActivity.
 */
package com.nf.applovin.max;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinUserService;
import com.nf.ad.AdBase;
import com.nf.applovin.max.adData.InterstitialAdData;
import com.nf.applovin.max.adData.NativeAdData;
import com.nf.applovin.max.adData.RewardedVideoAdData;
import com.nf.applovin.max.resultsData.CommonResultsData;
import com.nf.event.NFEvent;
import com.nf.notification.NFNotification;
import com.nf.service.UnitySendMessage;

public class ApplovinMaxManager extends AdBase {
    private static ApplovinMaxManager instance = null;

    /**
     * Creates the single instance on the first call and registers it as its own delegate through
     * AdBase.setDelegate.
     */
    public static ApplovinMaxManager getInstance() {
        if (instance == null) {
            instance = new ApplovinMaxManager();
            instance.setDelegate(instance);
        }
        return instance;
    }

    /**
     * Unit ids start as empty strings. initApplication overwrites them from metadata, and a key
     * missing there yields null, which AdManager's TextUtils.isEmpty check skips just like an
     * empty id.
     */
    public String RewardAd_AdUnitId = "";
    public String RewardAd_AdUnitId1 = "";
    public String Full_InterstitialAd_AdUnitId = "";
    public String InterstitialAd_AdUnitId = "";
    public String NativeAd_AdUnitId = "";

    public double RewardAdEcpm1 = 0;
    public double RewardAdEcpm2 = 0;

    public Activity MainActivity;
    public ViewGroup MainViewGroup;
    public Application MainApplication;
    private String AppId;

    RewardedVideoAdData mRewardedVideoAdData;
    InterstitialAdData mFullInterstitialAdData;
    InterstitialAdData mInterstitialAdData;
    NativeAdData mNativeAdData;

    public void init(Activity activity, ViewGroup viewGroup) {
        //保留Activity
        MainActivity = activity;
        MainViewGroup = viewGroup;
    }

    /**
     * Must run before AdManager.initAd, which reads the id fields filled here.
     */
    public void initApplication(Application application) {
        //保存上下文环境
        MainApplication = application;

        ApplicationInfo appInfo = null;
        try {
            appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // appInfo stays null only when looking up the app's own package fails; the ids then keep
        // their defaults.
        if (appInfo != null) {
            RewardAd_AdUnitId = appInfo.metaData.getString("RewardAd_AdUnitId");
            RewardAd_AdUnitId1 = appInfo.metaData.getString("RewardAd_AdUnitId1");
            Full_InterstitialAd_AdUnitId = appInfo.metaData.getString("Full_InterstitialAd_AdUnitId");
            InterstitialAd_AdUnitId = appInfo.metaData.getString("InterstitialAd_AdUnitId");
            NativeAd_AdUnitId = appInfo.metaData.getString("NativeAd_AdUnitId");
        }

        // Handlers are named by string, so these names must match customMethod and
        // customMethodByStringEvent below. onDestroy removes both subscriptions.
        NFNotification.Subscribe("Applovin_customMethod", this, "customMethod");
        NFNotification.Subscribe("Applovin_customMethodByString", this, "customMethodByStringEvent");


    }


    /**
     * Clears the stored references. Any later call that uses MainActivity, such as initData, would
     * then receive null.
     */
    public void onDestroy() {
        //释放资源
        MainActivity = null;
        MainViewGroup = null;
        MainApplication = null;

        NFNotification.Unsubscribe("Applovin_customMethod");
        NFNotification.Unsubscribe("Applovin_customMethodByString");
    }

    /**
     * Logs only when debug logging is on, then always sends the string to the Unity object
     * Platform, method PlatformCallBack.
     */
    public static void PlatformCallBack(String str) {
        LogsManager.LogD("PlatformCallBack " + str);
        UnitySendMessage.UnitySendMessage("Platform", "PlatformCallBack", str);
    }

    /**
     * Maps executeName to a small code and then dispatches on it. An unknown name keeps -1 and
     * does nothing. executeName must be non-null, because a string switch on null throws
     * NullPointerException.
     */
    void customMethod(NFEvent e) {
        CallData jsonData = JSON.parseObject(e.getString(), CallData.class);
        int type = -1;
        switch (jsonData.executeName) {
            case "initData":
                type = 0;
                break;
            case "showAd":
                type = 1;
                break;
            case "hideAd":
                type = 2;
                break;
            case "showMediationDebugger":
                type = 3;
                break;
        }
        switch (type) {
            case 0:
                initData();
                break;
            case 1:
                AdManager.getInstance().showAd(jsonData);
                break;
            case 2:
                AdManager.getInstance().hideAd(jsonData);
                break;
            case 3:
                showMediationDebugger();
                break;
        }
    }

    /**
     * The result starts with success true for callBackName. Only isReadyByAD sets valueBool; any
     * other name returns the result unchanged.
     */
    public String customMethodByStringEvent(NFEvent e) {
        CallData jsonData = JSON.parseObject(e.getString(), CallData.class);
        CommonResultsData results = new CommonResultsData(jsonData.callBackName, true, 0, "");
        switch (jsonData.executeName) {
            case "isReadyByAD":
                results.valueBool = AdManager.getInstance().isReady(jsonData);
                break;
        }
        return results.toString();
    }


    /**
     * Needs MainActivity from init. When consent applies and was not given yet, ads are set up
     * only after the dialog is dismissed, and dismissal records consent as granted.
     */
    public void initData() {
        //配置Applovin
        AppLovinSdk.getInstance(MainActivity).setMediationProvider("max");
        // Every branch of the callback ends in exactly one initAd call, so the ad slots are
        // created only after SDK initialization completes.
        AppLovinSdk.initializeSdk(MainActivity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads

                if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES) {
                    // Show user consent dialog
                    if (!AppLovinPrivacySettings.hasUserConsent(MainActivity)) {
                        AppLovinSdk.getInstance(MainActivity).getUserService().showConsentDialog(MainActivity, new AppLovinUserService.OnConsentDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Consent flow has finished
                                AppLovinPrivacySettings.setHasUserConsent(true, MainActivity);
                                AdManager.getInstance().initAd(MainActivity);
                                //start loading ads
                            }
                        });
                    } else {
                        // Consent was given on an earlier start: load ads at once.
                        AdManager.getInstance().initAd(MainActivity);
                    }
                } else if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY) {
                    // No need to show consent dialog, proceed with initialization
                    AppLovinPrivacySettings.setHasUserConsent(false, MainActivity);
                    // When consent does not apply, consent is stored as false before the ads load.
                    AdManager.getInstance().initAd(MainActivity);
                    //start loading ads
                } else {
                    // Consent dialog state is unknown. Proceed with initialization
                    //start loading ads
                    AdManager.getInstance().initAd(MainActivity);
                }


            }
        });
    }

    /**
     * Needs MainActivity, so it must not run before init or after onDestroy.
     */
    public void showMediationDebugger() {
        AppLovinSdk.getInstance(MainActivity).showMediationDebugger();
    }

    public void adShowEvent() {

    }

    /**
     * The older JniService.showAd call: placeId is the scene of the show.
     */
    @Override
    public void showAd(int adType, String placeId) {
        // Only adType and sceneId are set, so callBackName and executeName stay null on this path.
        CallData jsonData = new CallData();
        jsonData.adType = adType;
        jsonData.sceneId = placeId;
        AdManager.getInstance().showAd(jsonData);
    }

    @Override
    public void closeAd(int adType) {
        // Goes to hideAd, which acts only on type 5.
        CallData jsonData = new CallData();
        jsonData.adType = adType;
        AdManager.getInstance().hideAd(jsonData);
    }
}
