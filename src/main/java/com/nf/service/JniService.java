/*
 * Provides static entry points for the native game layer, each doing the Android-side work. init
 * must run first to store the activity; every method that uses appActivity depends on it. Calls
 * that touch UI are posted with runOnUiThread or a main-looper Handler. SDK calls go through
 * static delegates and are skipped when a delegate is null. Names without a local branch go
 * through NFNotification to whichever handler is subscribed. onEventCount reuses Bundles through
 * mBundlePool.
 */
package com.nf.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.nf.ad.AdBase;
import com.nf.base.BaseAppActivity;
import com.nf.base.CommonBase;
import com.nf.cinterface.ShareCallBack;
import com.nf.download.DownloadUtil;
import com.nf.notification.EventName;
import com.nf.notification.EventType;
import com.nf.notification.NFNotification;
import com.nf.permission.PermissionUtils;
import com.nf.share.ShareUtil;
import com.nf.um.UMBase;
import com.nf.um.UMShareBase;
import com.nf.util.AppInfoUtil;
import com.nf.util.DeviceUtil;
import com.nf.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//注意：尽量把cpp不需要关心的东西都封装到，此反射类现为常规Java类即可
public class JniService
{
    public static boolean isDebug = false;
    private static BaseAppActivity appActivity;
    /**
     * onEventCount removes one Bundle from here and adds it back afterwards, so calls made one
     * after another keep reusing a single Bundle.
     */
    private static ArrayList<Bundle> mBundlePool = new ArrayList<>();

    /**
     * Must be called before initSdk, hideLogo, the ad, vibrate, share and permission methods;
     * until then appActivity is null and they throw.
     */
    public static void init(BaseAppActivity activity) {
        appActivity = activity;
    }

    /**
     * The on_lineServe argument is not used. The activity's initSdk runs on the UI thread, which
     * for AppActivity is where the SDK managers are set up.
     */
    public static void initSdk(int on_lineServe) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appActivity.initSdk();
            }
        });
    }

    public static void hideLogo() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appActivity.hideLogo();
            }
        });
    }

    public static String getChannel() {
        return AppInfoUtil.mChannelId;
    }

    /**
     * Returns an empty string when no UMBase delegate is registered.
     */
    public static String GetDeviceIdAS() {
        if (UMBase.getDelegate() != null) {
            return UMBase.getDelegate().getUTDID();
        }
        return "";
    }

    //游戏退出
    public static void exitGame(int mOnlineServe) {
        // Skipped when no CommonBase delegate is registered; the argument plays no part.
        if (CommonBase.getDelegate() != null) {
            CommonBase.getDelegate().exitGame();
        }
    }

    public static boolean isVisitor() {
        return true;
    }

    public static void onLogin(int mOnlineServe) {

    }

    /**
     * 打开GooglePlay排行榜
     */
    public static void openGPLeaderboards() {

    }

    /**
     * 提交分数到GooglePlay
     */
  public static void submitScoreToGP(int i, int type){

    }

    public static void sentTeaEvent(String key, String value){

    }

    public static String getAbTestKeyValue(String key, String defaultvalue){

        return  "";
    }

    /////////////////////////////////////////////////////////////////

    //IphoneX刘海
    public static boolean isIphoneX() {
        // Asks ScreenUtil whether the activity's screen has a notch.
        return ScreenUtil.hasNotchInScreen(appActivity);
    }

    //patry 中台数据
    public static void setUserLevelAndroid(int level) {
        Map<String, Integer> paramsMap = new HashMap<>();
        paramsMap.put("level", level);
    }

    public static void setPlayerLevel(int mPlayerLevel) {
        if (UMBase.getDelegate() != null) {
            UMBase.getDelegate().setMUPlayerLevel(mPlayerLevel);
        }
    }

    public static void bonus(int type, int amount) {
        if (UMBase.getDelegate() != null) {
            UMBase.getDelegate().bonus(type, amount);
        }
    }

    public static void buy(String name, float price) {
        if (UMBase.getDelegate() != null) {
            UMBase.getDelegate().buy(name, 1, price);
        }
    }

    //Modo仪表盘打点
    public static void crossEvent(int level, int type) {
        // Type 1 starts the level and 2 finishes it; any other value counts as a failure. So level
        // 12 with type 3 calls failLevel("12").
        if (type == 1) {
            if (UMBase.getDelegate() != null) {
                UMBase.getDelegate().startLevel(level + "");
            }
        } else if (type == 2) {
            if (UMBase.getDelegate() != null) {
                UMBase.getDelegate().finishLevel(level + "");
            }
        } else {
            if (UMBase.getDelegate() != null) {
                UMBase.getDelegate().failLevel(level + "");
            }
        }
    }

    public static void toPay(int ids, int count) {
        // The count is left out of the returned string, so ids 42 with count 3 goes back to Unity
        // at once as "42#1".
        PaymentReturnData(ids + "#" + 1); //订单流水号
    }

    public static void PaymentReturnData(String data) {
        UnitySendMessage.PaymentReturnData(data);
    }

    private static void setShareCallBack() {
        // The callback is installed only when the delegate exists and has none yet, so repeated
        // calls do not replace it. Login results go to Unity through LoginData, while share
        // results are ignored.
        if (UMShareBase.getDelegate() != null && !UMShareBase.getDelegate().isSetCallBack()) {
            ShareCallBack callBack = new ShareCallBack() {
                @Override
                public void onLoginCallBack(String resultMsg) {
                    UnitySendMessage.LoginData(resultMsg);
                }

                @Override
                public void onShareCallBack(int retCode) {

                }
            };
            UMShareBase.getDelegate().setCallBack(callBack);
        }
    }

    public static void pushUserData(String data) {
        UnitySendMessage.UserLoginData(data);
    }

    /**
     * Handler.post always queues the share on the main looper, even when called from the main
     * thread, unlike runOnUiThread, which runs at once there.
     */
    public static void toShare(final String title, final String desc, final String file) {
        (new Handler(Looper.getMainLooper())).post(() -> ShareUtil.shareImageNew(appActivity, title, desc, file));
    }

    /**
     * Only ad_type and place_id reach the ad delegate; the delegate is checked on the UI thread,
     * at the moment the runnable runs.
     */
    public static void showAd(final int ad_type, final String place_id, int business, int mOnlineServe) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AdBase.getDelegate() != null) {
                    AdBase.getDelegate().showAd(ad_type, place_id);
                }
            }
        });
    }

    public static void closeAd(final int ad_type) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AdBase.getDelegate() != null) {
                    AdBase.getDelegate().closeAd(ad_type);
                }
            }
        });
    }

    //获取广告状态
    @Deprecated
    public static boolean getADStatus(int ad_type) {
        return false;
    }

    /**
     * time_ms is passed to DeviceUtil.vibrator on the UI thread; AppActivity tags the VIBRATE
     * permission with request code 1001.
     */
    public static void vibrate(final int time_ms) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceUtil.vibrator(appActivity, time_ms);
            }
        });
    }

    /*=========================================================================================*/

    public static void copyTextToClipboard(String mapKey) {
        // Any failure while copying is printed and swallowed, so the caller gets no signal.
        try {
            appActivity.copyTextToClipboard(mapKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加群
    public static boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended unchanged at the end of the URL, so it must already be URL-safe.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            appActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    //下载App
    public static void downloadApp(String app_url) {
        DownloadUtil.getInstance().init(appActivity, app_url);
    }

    /**
     * ScanFile, DynamicPermission and GotoPermissionSetting are handled here. Any other name goes
     * to NFNotification as a single param with an empty type, and is dropped if nothing subscribed
     * to it. A null eventid throws.
     */
    public static void customMethod(String eventid, String params) {
        if (eventid.equals("ScanFile")) {
            ShareUtil.scanFile(appActivity, params);
        } else if (eventid.equals("DynamicPermission")) {
            // 格式：权限|请求码
            String datas[] = params.split("\\|");
            int request_code = 0;
            if (datas.length > 1) {
                try {
                    request_code = Integer.parseInt(datas[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Only datas[0] is requested, so each call asks for one permission, and parts after
            // the second are ignored.
            PermissionUtils.create(appActivity).addRequestCode(request_code).permissions(datas[0]).request();
        }else if (eventid.equals("GotoPermissionSetting")) {// 跳转到app设置界面
            PermissionUtils.gotoPermissionSetting(appActivity);
        } else {
            NFNotification.Push(eventid, EventType.Empty, params);
        }
    }

    public static String customMethodByString(String eventid, String params) {
        // Returns "1" when the named permission is already granted and "0" otherwise; other names
        // fall through to the subscribed handler's result, or "" when there is none.
        if (eventid.equals("CheckAndroidPermission")) {
            return PermissionUtils.checkSelfPermission(appActivity, params) ? "1" : "0";
        }
        return NFNotification.PushGetString(eventid,EventType.Empty,params);
    }

    /*=========================================================================================*/

    //buliy上报Catch Exception
    public static void buylyCatchException(String msg) {
        // Pushed under the value "postCatchedException" with type customize and the message as the
        // only param.
        NFNotification.Push(EventName.Bugly_Catch_Exception ,EventType.Customize, msg);
    }

    //buriedLog 打点
    public static void onEventCount(String event_name, String map_params) {
        Bundle bundle;
        // A pooled Bundle is cleared so keys from the previous event do not leak into this one.
        if (mBundlePool.size() > 0) {
            bundle = mBundlePool.get(0);
            mBundlePool.remove(bundle);
            bundle.clear();
        } else {
            bundle = new Bundle();
        }

        // An empty string skips parsing; a null one throws, and malformed JSON throws from
        // fastjson without being caught here.
        if(!map_params.isEmpty()) {
            JSONObject jsonObject = JSONObject.parseObject(map_params);
            for(String key : jsonObject.getInnerMap().keySet()){
                // Every value is stored as a string, so {"lv":3} becomes the key "lv" with the
                // value "3".
                bundle.putString(key,jsonObject.getString(key));
            }
        }
        // LogEvent does not end in "Bundle", so NFNotification leaves this Bundle alone. The
        // handler runs synchronously inside Push, so the Bundle is no longer needed when the next
        // line returns it to the pool.
        NFNotification.Push(EventName.Firebase_onEvent, EventType.LogEvent, event_name, bundle);
        mBundlePool.add(bundle);
    }

}
