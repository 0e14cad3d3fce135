/*
 * Singleton that routes JSON commands, arriving by direct call or by notification, to
 * ModooplayManager and sends results and callbacks back to Unity. setApplication reads the app id,
 * strategy id and H5 id from the manifest meta-data and subscribes the two notification handlers.
 * init stores the activity and optional view group used by commands such as statOpenudid.
 * customMethod runs commands that return nothing, while customMethodByString answers queries at
 * once with a serialized result. onDestroy clears the references and both subscriptions, so
 * setApplication must run again before notifications reach this object.
 */
package com.nf.modooplay.oversea;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.nf.applovin.max.LogsManager;
import com.nf.event.NFEvent;
import com.nf.modooplay.oversea.callData.CallData;
import com.nf.modooplay.oversea.resultsData.CommonResultsData;
import com.nf.notification.NFNotification;
import com.nf.service.UnitySendMessage;
import com.satori.sdk.io.event.openudid.OpenUDIDClient;

public class CommonBaseManger {
    private static CommonBaseManger instance = null;
    public Application MainApplication;
    public Activity MainActivity;
    public ViewGroup MainViewGroup;
    /**
     * Starting values, kept only when setApplication cannot read the application info.
     */
    public String Modooplay_APP_ID = "YOUR_MODOOPLAY_APP_ID";
    public int Modooplay_Strategy_Id = 399;
    public int Modooplay_H5_Id = 5120;

    public static CommonBaseManger getInstance() {
        if (instance == null)
            instance = new CommonBaseManger();
        return instance;
    }
    public void setApplication(Application app) {
        MainApplication = app;
        ApplicationInfo applicationInfo = null;
        try {
            // GET_META_DATA is needed for applicationInfo.metaData to be filled in.
            applicationInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (applicationInfo != null) {
            Modooplay_APP_ID = applicationInfo.metaData.getString("Modooplay_APP_ID");
            // Bundle.getInt returns 0 for an absent key and getString returns null, so a missing
            // entry still overwrites the starting value.
            Modooplay_Strategy_Id = applicationInfo.metaData.getInt("Modooplay_Strategy_Id");
            Modooplay_H5_Id = applicationInfo.metaData.getInt("Modooplay_H5_Id");
        }
        // Subscribing after the meta-data is read means incoming commands already see the
        // configured ids.
        NFNotification.Subscribe("Modooplay_customMethod", this, "customMethodByEvent");
        NFNotification.Subscribe("Modooplay_customMethodByString", this, "customMethodByStringEvent");
    }
    public void init(Activity MainActivity,ViewGroup MainViewGroup) {
        this.MainActivity = MainActivity;
        this.MainViewGroup = MainViewGroup;
    }
    /**
     * Leaves MainViewGroup as an earlier call set it.
     */
    public void init(Activity MainActivity) {
        this.MainActivity = MainActivity;
    }
    public void onDestroy() {
        // With the activity cleared, commands that need it, such as statOpenudid, must wait for
        // another init.
        MainActivity = null;
        MainViewGroup = null;
        MainApplication = null;
        // Removes both names subscribed in setApplication.
        NFNotification.Unsubscribe("Modooplay_customMethod");
        NFNotification.Unsubscribe("Modooplay_customMethodByString");
    }
    public void modooplayInit() {
        // Builds a minimal request with debug output off and "TestInit" as the callback name
        // passed to ModooplayManager.
        CallData cd = new CallData();
        cd.canDebug = false;
        cd.callBackName = "TestInit";
        ModooplayManager.getInstance().init(cd);
    }

    public boolean IsModooplayInit() {
        // Reads ModooplayManager's InitEnd flag directly.
        return ModooplayManager.getInstance().InitEnd;
    }

    public void customMethodByEvent(NFEvent event) {
        // Goes through the singleton, which is this same object whenever this instance came from
        // getInstance.
        CommonBaseManger.getInstance().customMethod(event.getString());
    }

    public String customMethodByStringEvent(NFEvent event) {
        // The returned string is the serialized result built by customMethodByString.
        return customMethodByString(event.getString());
    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        // Forwards permission results unchanged; ModooplayManager does the handling.
        ModooplayManager.getInstance().onRequestPermissionsResult(requestCode,permissions,results);
    }

    /**
     * Static, so it can be called without the instance; logs the data, then delivers it to the
     * Unity object "Platform", method "PlatformCallBack".
     */
    public static void PlatformCallBack(String data) {
        LogsManager.LogD("PlatformCallBack " + data);
        UnitySendMessage.UnitySendMessage("Platform", "PlatformCallBack", data);
    }

    public void rewardVideoAdClick() {
        // Same Unity target object as PlatformCallBack, with no payload.
        UnitySendMessage.UnitySendMessage("Platform", "RewardVideoAdClick", null);
    }
    public void customMethod(String json) {
        CallData cd = JSON.parseObject(json, CallData.class);
        // JSON without executeName leaves it null, and the string switch then throws
        // NullPointerException; unknown names fall through and do nothing.
        switch (cd.executeName) {
            case "showDebugLog":
                // Changes local logging state only; nothing is forwarded.
                LogsManager.getInstance().ShowDebugLog = cd.showDebugLog;
                break;
            case "modooplayInit":
                ModooplayManager.getInstance().init(cd);
                break;
            case "richOXInit":
                ModooplayManager.getInstance().richOXInit(cd);
                break;
            case "logout":
                ModooplayManager.getInstance().logout(cd);
                break;
            case "reportAppEvent":
                ModooplayManager.getInstance().reportAppEvent(cd);
                break;
            case "queryEventValue":
                ModooplayManager.getInstance().queryEventValue(cd);
                break;
            case "getUserInfo":
                ModooplayManager.getInstance().getUserInfo(cd);
                break;

            case "registerVisitor":
                ModooplayManager.getInstance().registerVisitor(cd);
                break;
            case "startBindAccount":
                ModooplayManager.getInstance().startBindAccount(cd);
                break;
            case "registerWithWechat":
                ModooplayManager.getInstance().registerWithWechat(cd);
                break;
            case "getStrategyConfig":
                ModooplayManager.getInstance().getStrategyConfig(cd);
                break;
            case "doMission":
                ModooplayManager.getInstance().doMission(cd);
                break;
            case "doCustomRulesMission":
                ModooplayManager.getInstance().doCustomRulesMission(cd);
                break;
            case "queryAssetInfo":
                ModooplayManager.getInstance().queryAssetInfo(cd);
                break;
            case "extremeWithdrawNew":
                ModooplayManager.getInstance().extremeWithdrawNew(cd);
                break;
            case "withdrawNew":
                ModooplayManager.getInstance().withdrawNew(cd);
                break;
            case "transform":
                ModooplayManager.getInstance().transform(cd);
                break;

            case "queryProgress":
                ModooplayManager.getInstance().queryProgress(cd);
                break;

            case "queryPiggyBankList":
                ModooplayManager.getInstance().queryPiggyBankList(cd);
                break;
            case "piggyBankWithdraw":
                ModooplayManager.getInstance().piggyBankWithdraw(cd);
                break;
            case "reportCustomRetention":
                // Takes no request data; like showDebugPage and reportGameMatch, it does not
                // receive the parsed CallData.
                ModooplayManager.getInstance().reportCustomRetention();
                break;
            case "startRetrieveInviter":
                ModooplayManager.getInstance().startRetrieveInviter(cd);
                break;

            case "savePrivacyData":
                ModooplayManager.getInstance().savePrivacyData(cd);
                break;
            case "queryPrivacyData":
                ModooplayManager.getInstance().queryPrivacyData(cd);
                break;
            case "showDebugPage":
                ModooplayManager.getInstance().showDebugPage();
                break;
            case "reportGameMatch":
                ModooplayManager.getInstance().reportGameMatch();
                break;
            case "reportStartPlay":
                ModooplayManager.getInstance().reportStartPlay(cd);
                break;
            case "reportEndPlay":
                ModooplayManager.getInstance().reportEndPlay(cd);
                break;
            case "reportAdSceneShow":
                ModooplayManager.getInstance().reportAdSceneShow(cd);
                break;
            case "reportAdRewardClick":
                ModooplayManager.getInstance().reportAdRewardClick(cd);
                break;
            case "reportResourceRequired":
                ModooplayManager.getInstance().reportResourceRequired(cd);
                break;
            case "reportResourceUsed":
                ModooplayManager.getInstance().reportResourceUsed(cd);
                break;
            case "reportWithDraw":
                ModooplayManager.getInstance().reportWithDraw(cd);
                break;
            case "reportWithDrawFail":
                ModooplayManager.getInstance().reportWithDrawFail(cd);
                break;
            case "reportPayment":
                ModooplayManager.getInstance().reportPayment(cd);
                break;
            case "sendwadimpForMax":
                ModooplayManager.getInstance().sendwadimpForMax(cd);
                break;
            case "globalWithdraw":
                ModooplayManager.getInstance().globalWithdraw(cd);
                break;
            case "changerStrategyId":
                // Overrides the id read from meta-data until setApplication runs again.
                Modooplay_Strategy_Id = cd.strategyId;
                break;

            case "richoxh5Init":
                ModooplayManager.getInstance().richoxh5Init(cd);
                break;
            case "richoxh5NativeScene":
                ModooplayManager.getInstance().richoxh5NativeScene(cd);
                break;
            case "statOpenudid":
                // Sets the OpenUDID as the Firebase user property "openudid". MainActivity must
                // have been set through init.
                NFNotification.Push("Firebase_setUserProperty", "LogEvent", "openudid", OpenUDIDClient.getOpenUDID(MainActivity));
                break;
        }
    }
    public String customMethodByString(String json) {
        CallData cd = JSON.parseObject(json, CallData.class);
        // Default answer built from the echoed callback name and the fixed values true, 0 and an
        // empty message; names not handled below return it unchanged.
        CommonResultsData crd = new CommonResultsData(cd.callBackName,true,0,"");
        switch (cd.executeName) {
            case "hadModooplayInit":
                // Reports whether ModooplayManager has set its initialization flag.
                crd.valueBool = CommonBaseManger.getInstance().IsModooplayInit();
                break;
            case "richoxh5Initialized":
                crd.valueBool = ModooplayManager.getInstance().richoxh5Initialized(cd);
                break;
        }
        // The response is whatever CommonResultsData.toString produces for the filled object.
        return crd.toString();
    }


}
