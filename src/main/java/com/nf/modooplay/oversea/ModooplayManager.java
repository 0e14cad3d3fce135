/*
 * Bridges requests from a host layer, each carried as a CallData with a callback name, to the
 * RichOX, TGCenter and EmbedSDK libraries. Most calls are asynchronous: each SDK callback is
 * wrapped in a ResultsData or one of its subclasses, keyed by the request's callBackName, and its
 * string form is handed to CommonBaseManger.PlatformCallBack. State is shared through the
 * singleton and through CommonBaseManger, which supplies the main activity, the app id, the
 * strategy id and the H5 id. Startup runs init, then the permission check, then initModooPlay. The
 * report methods send each event both to EmbedSDK and, through onSendFireBase, to a Firebase event
 * notification, and richoxh5Init must run before richoxh5NativeScene can show anything.
 */
package com.nf.modooplay.oversea;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.nf.applovin.max.LogsManager;
import com.nf.modooplay.oversea.callData.CallData;
import com.nf.modooplay.oversea.callData.SendwadimpForMaxData;
import com.nf.modooplay.oversea.resultsData.NormalAssetsInfoData;
import com.nf.modooplay.oversea.resultsData.NormalMissionResultData;
import com.nf.modooplay.oversea.resultsData.NormalMissionsProgressData;
import com.nf.modooplay.oversea.resultsData.NormalTransformResultData;
import com.nf.modooplay.oversea.resultsData.PrivacyInfosData;
import com.nf.modooplay.oversea.resultsData.QueryEventValueData;
import com.nf.modooplay.oversea.resultsData.QueryPiggyBankListData;
import com.nf.modooplay.oversea.resultsData.ResultsData;
import com.nf.modooplay.oversea.resultsData.StrategyConfigData;
import com.nf.modooplay.oversea.resultsData.UserBeanData;
import com.nf.modooplay.oversea.resultsData.WithdrawData;
import com.nf.notification.NFNotification;
import com.nf.util.AppInfoUtil;
import com.richox.base.CommonBuilder;
import com.richox.base.CommonCallback;
import com.richox.base.InitCallback;
import com.richox.base.ROXUser;
import com.richox.base.RichOX;
import com.richox.base.bean.user.ROXUserInfo;
import com.richox.sdk.RichOXH5;
import com.richox.sdk.RichOXH5Error;
import com.richox.sdk.core.scene.NativeScene;
import com.richox.sdk.core.scene.SceneListener;
import com.richox.strategy.normal.ROXNormalStrategy;
import com.richox.strategy.normal.bean.GlobalWithdrawInfo;
import com.richox.strategy.normal.bean.NormalAssetStock;
import com.richox.strategy.normal.bean.NormalAssetsInfo;
import com.richox.strategy.normal.bean.NormalMissionResult;
import com.richox.strategy.normal.bean.NormalMissionsProgress;
import com.richox.strategy.normal.bean.NormalStrategyConfig;
import com.richox.strategy.normal.bean.NormalTransformResult;
import com.richox.toolbox.RichOXToolbox;
import com.richox.toolbox.bean.PiggyBank;
import com.richox.toolbox.bean.PrivacyInfo;
import com.tgcenter.unified.sdk.api.InitConfig;
import com.tgcenter.unified.sdk.api.PermissionUtil;
import com.tgcenter.unified.sdk.api.TGCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import we.studio.embed.EmbedSDK;

public class ModooplayManager
{
    /**
     * Log tag used only by the H5 scene listener; the other methods log through LogsManager.
     */
    static public String TAG = "unity_sdk";

    /**
     * Copied from CallData in init and passed to TGCenter as its debug mode once initModooPlay
     * runs.
     */
    boolean mCanDebug = false;
    /**
     * Guards initModooPlay against running twice. init resets it to false, so calling init again
     * lets TGCenter initialise once more.
     */
    public boolean InitEnd = false;//是否初始化完成

    /**
     * Equals 4096; onRequestPermissionsResult acts only on results carrying this code.
     */
    private final static int PERMISSION_REQUEST_CODE = 1 << 12;

    /**
     * Checked as a group: if any one of them is missing, the system dialog is shown for the whole
     * array.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_SETTINGS,
    };

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static ModooplayManager instance = null;

    /**
     * Holds Bundles between onSendFireBase calls so that one can be cleared and reused instead of
     * built anew.
     */
    private ArrayList<Bundle> mBundlePool = new ArrayList<>();

    /**
     * Stored by init because initModooPlay may run later, after the permission dialog, and needs
     * the name to report completion. A second init before that point overwrites it.
     */
    String mCallBackName;

    /**
     * Lazily creates the single instance on first use; every caller shares its fields, including
     * InitEnd and the bundle pool.
     */
    public static ModooplayManager getInstance()
    {
        if (instance == null)
        {
            instance = new ModooplayManager();
        }
        return instance;
    }

    /**
     * Starts the TGCenter setup. It records the debug flag and callback name, clears InitEnd, then
     * lets requestPermissions decide whether initialisation happens now or after the user answers
     * the dialog.
     */
    public void init(CallData jsonData)
    {
        mCanDebug = jsonData.canDebug;
        mCallBackName = jsonData.callBackName;

        InitEnd = false;

        requestPermissions();
    }

    /**
     * Two paths lead to initModooPlay: if all permissions are already held it is posted to the UI
     * thread at once; otherwise the dialog is shown and onRequestPermissionsResult continues the
     * work.
     */
    private void requestPermissions() {
        if (!PermissionUtil.checkSelfPermissions(CommonBaseManger.getInstance().MainActivity, PERMISSIONS)) {
            LogsManager.LogD("requestPermissions");
            // The result of this request goes to the activity, not to this class, so the activity
            // has to forward it to onRequestPermissionsResult or initModooPlay never runs on this
            // path.
            ActivityCompat.requestPermissions(CommonBaseManger.getInstance().MainActivity, PERMISSIONS,
                    PERMISSION_REQUEST_CODE);
        } else {
            LogsManager.LogD("has Permissions");
            // Posted to the UI thread so TGCenter.init runs there on both paths, matching the
            // permission-result path.
            CommonBaseManger.getInstance().MainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initModooPlay();
                }
            });
        }
    }

    /**
     * Only requestCode 4096 is handled. grantResults is not read, so initialisation goes ahead
     * whether the user granted or denied the permissions.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            LogsManager.LogD("onRequestPermissionsResult");
            CommonBaseManger.getInstance().MainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initModooPlay();
                }
            });
        }
    }

    /**
     * Runs TGCenter initialisation once and reports success to the callback stored by init.
     */
    private void initModooPlay() {
        if (InitEnd) {
            LogsManager.LogD("initModooPlay 已经初始化");
            return;
        }

        LogsManager.LogD("initModooPlay");
        // Set before TGCenter.init, so a second post that reaches this method while the flag is
        // still true returns early instead of initialising twice.
        InitEnd = true;

        InitConfig config = InitConfig.newBuilder()
                .setDebugMode(mCanDebug)
                .setChannel(AppInfoUtil.mChannelId)
                .build();

        TGCenter.init(CommonBaseManger.getInstance().MainActivity, config);
        // Success with code 0 is sent as soon as TGCenter.init returns; no result from that call
        // is checked.
        CommonBaseManger.PlatformCallBack(new ResultsData(mCallBackName, true, 0, "").toString());
    }


    /**
     * Initialises RichOX with a generated device id, the app id and the channel. Unlike init, it
     * answers through the callBackName of this request, with the SDK's code and message when it
     * fails.
     */
    public void richOXInit(final CallData jsonData)
    {
        String deviceId = RichOX.genDefaultDeviceId(CommonBaseManger.getInstance().MainActivity);

        CommonBuilder builder = new CommonBuilder.Builder()

                .setAppId(CommonBaseManger.getInstance().Modooplay_APP_ID)
                .setDeviceId(deviceId)
                .setChannel(AppInfoUtil.mChannelId)

                .build();
        RichOX.init(CommonBaseManger.getInstance().MainActivity, builder, new InitCallback() {
            @Override
            public void onSuccess() {
                LogsManager.LogD("RichOX initSdk Init success");

                CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, true, 0, "").toString());

            }

            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogD("RichOX initSdk Init result code is : " + code + " msg is : " + msg);
                CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, code, msg).toString());
            }
        });


    }

    /**
     * The TGCenter cache is cleared only after RichOX confirms the logout; on failure the cache is
     * kept and the SDK's code and message are passed back.
     */
    public void logout(final CallData jsonData)
    {
        ROXUser.logout(new CommonCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                LogsManager.LogD("the response is :" + result);
                TGCenter.clearCache(CommonBaseManger.getInstance().MainActivity);
                CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, true, 0, "").toString());
            }

            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("code is " + code + " msg: " + msg);
                CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, code, msg).toString());
            }
        });
    }

    /**
     * Unpacks the event name and value from CallData and forwards them to the two-argument
     * overload; no callback is sent.
     */
    public void reportAppEvent(CallData jsonData)
    {
        reportAppEvent(jsonData.eventName, jsonData.eventValue);
    }

    /**
     * A null or empty eventValue selects the name-only RichOX call. For example, ("level_up", "")
     * reports just the name, while ("level_up", "3") also sends the value.
     */
    public void reportAppEvent(String eventName,String eventValue)
    {
        if (!TextUtils.isEmpty(eventValue)) {
            RichOX.reportAppEvent(eventName, eventValue);
        } else {
            RichOX.reportAppEvent(eventName);
        }
    }

    /**
     * On success the value string from RichOX is attached to a QueryEventValueData, so the host
     * receives it next to the usual success fields.
     */
    public void queryEventValue(final CallData jsonData){
        RichOX.queryEventValue(jsonData.eventName, new CommonCallback<String>() {

            @Override
            public void onSuccess(String queryEventValue) {
                LogsManager.LogD("the queryEventValue is :" + queryEventValue);

                QueryEventValueData data = new QueryEventValueData(jsonData.callBackName, true, 0, "");
                data.queryEventValue = queryEventValue;
                CommonBaseManger.PlatformCallBack(data.toString());
            }

            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("code is " + code + " msg: " + msg);
                CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, code, msg).toString());
            }
        });
    }

    /**
     * Like registerVisitor and getUserInfo, it copies the returned ROXUserInfo into a UserBeanData
     * through reloadROXUserInfo before reporting it.
     */
    public void startRetrieveInviter(final CallData jsonData)
    {
        ROXUser.startRetrieveInviter(new CommonCallback<ROXUserInfo>() {

            @Override
            public void onSuccess(ROXUserInfo info) {
                LogsManager.LogD("the response is :" + info);

                UserBeanData data = new UserBeanData(jsonData.callBackName, true, 0, "");
                data.reloadROXUserInfo(info);
                CommonBaseManger.PlatformCallBack(data.toString());
            }

            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("code is " + code + " msg: " + msg);
                CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, code, msg).toString());
            }
        });
    }

    /**
     * Registers a visitor account for the given source and returns the resulting user info in the
     * same UserBeanData form as getUserInfo.
     */
    public void registerVisitor(final CallData jsonData)
    {
        ROXUser.registerVisitor(jsonData.source, new CommonCallback<ROXUserInfo>() {

            @Override
            public void onSuccess(ROXUserInfo info) {
                LogsManager.LogD("the response is :" + info.toString());

                UserBeanData data = new UserBeanData(jsonData.callBackName, true, 0, "");
                data.reloadROXUserInfo(info);
                CommonBaseManger.PlatformCallBack(data.toString());
            }

            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("code is " + code + " msg: " + msg);
                CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, code, msg).toString());
            }
        });
    }

    public void getUserInfo(final CallData jsonData)
    {
        ROXUser.getUserInfo(
                new CommonCallback<ROXUserInfo>() {

                    @Override
                    public void onSuccess(ROXUserInfo info) {
                        LogsManager.LogD("the response is :" + info);

                        UserBeanData data = new UserBeanData(jsonData.callBackName, true, 0, "");
                        data.reloadROXUserInfo(info);
                        CommonBaseManger.PlatformCallBack(data.toString());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        LogsManager.LogE("code is " + code + " msg: " + msg);
                        CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, code, msg).toString());
                    }
                }
        );
    }

    /**
     * Every strategy call in this class looks up the ROXNormalStrategy instance by
     * CommonBaseManger's Modooplay_Strategy_Id, so they all act on the same strategy.
     */
    public void getStrategyConfig(final CallData jsonData)
    {
        ROXNormalStrategy.getInstance(CommonBaseManger.getInstance().Modooplay_Strategy_Id).getStrategyConfig(new CommonCallback<NormalStrategyConfig>() {
            @Override
            public void onSuccess(NormalStrategyConfig normalStrategyConfig) {
                LogsManager.LogD("the common info is " + normalStrategyConfig.toString());
                StrategyConfigData data = new StrategyConfigData(jsonData.callBackName, true, 0, "");
                data.reloadNormalStrategyConfig(normalStrategyConfig);
                CommonBaseManger.PlatformCallBack(data.toString());
            }

            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + msg);
                CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, code, msg).toString());
            }
        });
    }

    /**
     * Exactly 0.0 means no amount was given. For example, amount 0.0 calls doMission(missionId,
     * callback), while amount 2.5 calls the overload that also passes 2.5.
     */
    public void doMission(final CallData jsonData)
    {
        CommonCallback<NormalMissionResult> callback = new CommonCallback<NormalMissionResult>() {
            @Override
            public void onSuccess(NormalMissionResult normalMissionResult) {
                LogsManager.LogD("the result is  " + normalMissionResult.toString());

                NormalMissionResultData data = new NormalMissionResultData(jsonData.callBackName, true, 0, "");
                data.reloadData(normalMissionResult);
                CommonBaseManger.PlatformCallBack(data.toString());
            }

            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + msg);
                CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, code, msg).toString());
            }
        };

        if (jsonData.amount == 0.0)
        {
            ROXNormalStrategy.getInstance(CommonBaseManger.getInstance().Modooplay_Strategy_Id).doMission(jsonData.missionId, callback);
        }
        else
        {
            ROXNormalStrategy.getInstance(CommonBaseManger.getInstance().Modooplay_Strategy_Id).doMission(jsonData.missionId, jsonData.amount, callback);
        }
    }

    /**
     * A null or empty tid picks the overload without tid; otherwise the tid is passed along with
     * the mission id.
     */
    public void doCustomRulesMission(final CallData jsonData)
    {
        CommonCallback<NormalMissionResult> callback = new CommonCallback<NormalMissionResult>() {
            @Override
            public void onSuccess(NormalMissionResult normalMissionResult) {
                LogsManager.LogD("the result is  " + normalMissionResult.toString());

                NormalMissionResultData data = new NormalMissionResultData(jsonData.callBackName, true, 0, "");
                data.reloadData(normalMissionResult);
                CommonBaseManger.PlatformCallBack(data.toString());
            }

            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + msg);
                CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, code, msg).toString());
            }
        };

        if (TextUtils.isEmpty(jsonData.tid))
        {
            ROXNormalStrategy.getInstance(CommonBaseManger.getInstance().Modooplay_Strategy_Id).doCustomRulesMission(jsonData.missionId, callback);
        }
        else
        {
            ROXNormalStrategy.getInstance(CommonBaseManger.getInstance().Modooplay_Strategy_Id).doCustomRulesMission(jsonData.missionId, jsonData.tid, callback);
        }
    }

    public void queryAssetInfo(final CallData jsonData)
    {
        ROXNormalStrategy.getInstance(CommonBaseManger.getInstance().Modooplay_Strategy_Id).queryAssetInfo(new CommonCallback<NormalAssetsInfo>() {
            @Override
            public void onSuccess(NormalAssetsInfo normalAssetsInfo) {
                // A success that returns no object is reported as a failure with code -1, so the
                // host never receives a success without asset data.
                if (normalAssetsInfo != null) {

                    NormalAssetsInfoData data = new NormalAssetsInfoData(jsonData.callBackName, true, 0, "");
                    data.reloadData(normalAssetsInfo);
                    CommonBaseManger.PlatformCallBack(data.toString());
                } else {
                    LogsManager.LogE("the info is null");
                    CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, -1, "the info is null").toString());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + msg);
                CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, code, msg).toString());
            }
        });
    }

    /**
     * Like withdrawNew and globalWithdraw, it reports success as a WithdrawData built from the
     * list of asset stocks returned by the strategy.
     */
    public void extremeWithdrawNew(final CallData jsonData)
    {
        ROXNormalStrategy.getInstance(CommonBaseManger.getInstance().Modooplay_Strategy_Id).extremeWithdrawNew(jsonData.missionId, new CommonCallback<List<NormalAssetStock>>() {
            @Override
            public void onSuccess(List<NormalAssetStock> normalAssetStocks) {
                WithdrawData data = new WithdrawData(jsonData.callBackName, true, 0, "");
                data.reloadData(normalAssetStocks);
                CommonBaseManger.PlatformCallBack(data.toString());
            }

            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + msg);
                CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, code, msg).toString());
            }
        });
    }

    public void withdrawNew(final CallData jsonData)
    {
        // Passes the payee details from CallData unchanged; any checking of them is left to the
        // strategy.
        ROXNormalStrategy.getInstance(CommonBaseManger.getInstance().Modooplay_Strategy_Id)
                .withdrawNew(jsonData.missionId, jsonData.realName, jsonData.cardId, jsonData.phoneNumber, new CommonCallback<List<NormalAssetStock>>() {
                    @Override
                    public void onSuccess(List<NormalAssetStock> normalAssetStocks) {
                        WithdrawData data = new WithdrawData(jsonData.callBackName, true, 0, "");
                        data.reloadData(normalAssetStocks);
                        CommonBaseManger.PlatformCallBack(data.toString());
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        LogsManager.LogE("the code is " + errCode + " the msg is : " + msg);
                        CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, errCode, msg).toString());
                    }
                });
    }

    /**
     * Uses the same 0.0 rule as doMission to choose between the overloads with and without an
     * amount, and reports a null result as failure -1.
     */
    public void transform(final CallData jsonData)
    {
        CommonCallback<NormalTransformResult> callback = new CommonCallback<NormalTransformResult>() {
            @Override
            public void onSuccess(NormalTransformResult normalTransformResult) {
                if (normalTransformResult != null) {

                    NormalTransformResultData data = new NormalTransformResultData(jsonData.callBackName, true, 0, "");
                    data.reloadData(normalTransformResult);
                    CommonBaseManger.PlatformCallBack(data.toString());
                } else {
                    LogsManager.LogE("the normalTransformResult is null");
                    CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, -1, "the normalTransformResult is null").toString());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + msg);
                CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, code, msg).toString());
            }
        };

        if (jsonData.amount == 0.0)
        {
            ROXNormalStrategy.getInstance(CommonBaseManger.getInstance().Modooplay_Strategy_Id).transform(jsonData.missionId, callback);
        }
        else
        {
            ROXNormalStrategy.getInstance(CommonBaseManger.getInstance().Modooplay_Strategy_Id).transform(jsonData.missionId, jsonData.amount, callback);
        }
    }

    public void queryProgress(final CallData jsonData)
    {
        CommonCallback<NormalMissionsProgress> callback = new CommonCallback<NormalMissionsProgress>() {
            @Override
            public void onSuccess(NormalMissionsProgress normalMissionsProgress) {
                LogsManager.LogD(normalMissionsProgress.toString());
                // A progress object whose mission list is null is reported as failure -1, even
                // though the SDK called onSuccess.
                if (normalMissionsProgress.getMissionList() != null) {

                    NormalMissionsProgressData data = new NormalMissionsProgressData(jsonData.callBackName, true, 0, "");
                    data.reloadData(normalMissionsProgress);
                    CommonBaseManger.PlatformCallBack(data.toString());
                } else {
                    LogsManager.LogE("the getMissionList is null");
                    CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, -1, "the getMissionList is null").toString());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + msg);
                CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, code, msg).toString());
            }
        };

        // A null or empty missionList asks for all missions' progress; otherwise only the listed
        // missions are queried.
        if (jsonData.missionList == null || jsonData.missionList.size() == 0)
        {
            ROXNormalStrategy.getInstance(CommonBaseManger.getInstance().Modooplay_Strategy_Id).queryAllProgress(callback);
        }
        else
        {
            ROXNormalStrategy.getInstance(CommonBaseManger.getInstance().Modooplay_Strategy_Id).queryProgress(jsonData.missionList, callback);
        }
    }

    public void queryPiggyBankList(final CallData jsonData)
    {
        // Fetches the piggy banks and returns them through QueryPiggyBankListData.reloadData.
        RichOXToolbox.queryPiggyBankList(new CommonCallback<List<PiggyBank>>() {
            @Override
            public void onSuccess(List<PiggyBank> piggyBanks) {
                QueryPiggyBankListData data = new QueryPiggyBankListData(jsonData.callBackName, true, 0, "");
                data.reloadData(piggyBanks);
                CommonBaseManger.PlatformCallBack(data.toString());
            }

            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + msg);
                CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, code, msg).toString());
            }
        });
    }

    public void piggyBankWithdraw(final CallData jsonData)
    {
        // On success only the flag and code 0 are returned; the Boolean from the SDK is not read.
        RichOXToolbox.piggyBankWithdraw(jsonData.piggyBankId, new CommonCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, true, 0, "").toString());
            }

            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + msg);
                CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, code, msg).toString());
            }
        });
    }

    public void registerWithWechat(CallData jsonData)
    {
    }

    public void startBindAccount(CallData jsonData)
    {
    }

    /**
     * Passes fixed arguments to TGCenter; it takes no CallData and sends no callback.
     */
    public void reportCustomRetention()
    {
        TGCenter.reportCustomRetention(CommonBaseManger.getInstance().MainActivity, 2, 1);
    }

    public void savePrivacyData(final CallData jsonData)
    {
        RichOXToolbox.savePrivacyData(jsonData.saveKey, jsonData.saveValue, new CommonCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // A false result from the SDK counts as a failure, with code -1 and the message
                // "save false", rather than as a success.
                if (aBoolean) {
                    CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, aBoolean, 0, "").toString());
                } else {
                    CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, -1, "save false").toString());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + msg);
                CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, code, msg).toString());
            }
        });
    }

    public void queryPrivacyData(final CallData jsonData)
    {
        RichOXToolbox.queryPrivacyDataList(jsonData.queryKeys, new CommonCallback<List<PrivacyInfo>>() {
            @Override
            public void onSuccess(List<PrivacyInfo> privacyInfos) {
                // A null or empty list is turned into failure -1, so a query that finds no keys
                // reaches the host as an error.
                if (privacyInfos != null && privacyInfos.size() > 0) {
                    PrivacyInfosData data = new PrivacyInfosData(jsonData.callBackName, true, 0, "");
                    data.reloadData(privacyInfos);
                    CommonBaseManger.PlatformCallBack(data.toString());
                } else {
                    LogsManager.LogE("the queryKeys is null");
                    CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, -1, "the queryKeys is null").toString());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + msg);
                CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, code, msg).toString());
            }
        });
    }

    /**
     * Opens the TGCenter debug page on the main activity; nothing is sent back to the host.
     */
    public void showDebugPage()
    {
        TGCenter.showDebugPage(CommonBaseManger.getInstance().MainActivity);

    }

    /**
     * This method and the report methods below send each event twice: once to EmbedSDK, and once
     * as a Firebase event named with a "w_" prefix. This one sends no parameters.
     */
    public void reportGameMatch()
    {
        EmbedSDK.reportGameMatch(CommonBaseManger.getInstance().MainActivity);
        onSendFireBase("w_game_match", null);
    }
    public void reportStartPlay(CallData jsonData)
    {
        // The event name is sent to EmbedSDK as is, and to Firebase under the key "item_id".
        EmbedSDK.reportStartPlay(CommonBaseManger.getInstance().MainActivity, jsonData.eventName);
        Map<String, String> map = new HashMap<String, String>();
        map.put("item_id", jsonData.eventName);
        onSendFireBase("w_start_play", map);
    }

    public void reportEndPlay(CallData jsonData)
    {
        // The time value goes to Firebase as text. A numeric timeS of 30, for example, becomes the
        // string "30".
        EmbedSDK.reportEndPlay(CommonBaseManger.getInstance().MainActivity, jsonData.eventName, jsonData.result, jsonData.timeS);
        Map<String, String> map = new HashMap<String, String>();
        map.put("item_id", jsonData.eventName);
        map.put("result", jsonData.result);
        map.put("time", String.valueOf(jsonData.timeS));
        onSendFireBase("w_end_play", map);
    }

    public void reportAdSceneShow(CallData jsonData)
    {
        // The scene id is sent to EmbedSDK and to Firebase as "item_id". Unlike
        // reportAdRewardClick, an empty id is not filtered out.
        EmbedSDK.reportAdSceneShow(CommonBaseManger.getInstance().MainActivity, jsonData.sceneId);
        Map<String, String> map = new HashMap<String, String>();
        map.put("item_id", jsonData.sceneId);
        onSendFireBase("w_adscene_show", map);
    }

    public void reportAdRewardClick(CallData jsonData)
    {
        // An empty or null sceneId stops the method before either report, so nothing reaches
        // EmbedSDK or Firebase.
        if(TextUtils.isEmpty(jsonData.sceneId))
        {
            LogsManager.LogE("the sceneId is null");
            return;
        }

        EmbedSDK.reportAdRewardClick(CommonBaseManger.getInstance().MainActivity, jsonData.sceneId);

        Map<String, String> map = new HashMap<String, String>();
        map.put("item_id", jsonData.sceneId);
        onSendFireBase("w_adreward_click", map);
    }

    public void reportResourceRequired(CallData jsonData)
    {
        // Reported to Firebase as "w_coin_acquired", with item_type, the amount in String.valueOf
        // form under "value", and source.
        EmbedSDK.reportResourceRequired(CommonBaseManger.getInstance().MainActivity, jsonData.resourceType, jsonData.amount, jsonData.source);

        Map<String, String> map = new HashMap<String, String>();
        map.put("item_type", jsonData.resourceType);
        map.put("value", String.valueOf(jsonData.amount));
        map.put("source", jsonData.source);
        onSendFireBase("w_coin_acquired", map);
    }

    public void reportResourceUsed(CallData jsonData)
    {
        // Reported to Firebase as "w_coin_used". Unlike reportResourceRequired, no source is sent.
        EmbedSDK.reportResourceUsed(CommonBaseManger.getInstance().MainActivity, jsonData.resourceType, jsonData.amount);

        Map<String, String> map = new HashMap<String, String>();
        map.put("item_type", jsonData.resourceType);
        map.put("value", String.valueOf(jsonData.amount));
        onSendFireBase("w_coin_used", map);
    }

    public void reportWithDraw(CallData jsonData)
    {
        // Firebase also gets "type" from payCurrency, which is not passed to EmbedSDK.
        EmbedSDK.reportWithDraw(CommonBaseManger.getInstance().MainActivity, jsonData.missionId, jsonData.amount);

        Map<String, String> map = new HashMap<String, String>();
        map.put("item_id", jsonData.missionId);
        map.put("value", String.valueOf(jsonData.amount));
        map.put("type", jsonData.payCurrency);
        onSendFireBase("w_withdraw", map);
    }

    public void reportWithDrawFail(CallData jsonData)
    {
        // Here "type" comes from missionType, whereas reportWithDraw fills it from payCurrency.
        EmbedSDK.reportWithDrawFail(CommonBaseManger.getInstance().MainActivity, jsonData.missionId, jsonData.amount, jsonData.missionType, jsonData.description);

        Map<String, String> map = new HashMap<String, String>();
        map.put("item_id", jsonData.missionId);
        map.put("value", String.valueOf(jsonData.amount));
        map.put("type", jsonData.missionType);
        map.put("description", jsonData.description);
        onSendFireBase("w_withdraw_fail", map);
    }

    public void reportPayment(CallData jsonData)
    {
        // All four payment fields go to EmbedSDK and to Firebase unchanged, under lower-case keys
        // without separators.
        EmbedSDK.reportPayment(CommonBaseManger.getInstance().MainActivity,
                jsonData.transactionId,
                jsonData.paymentType,
                jsonData.currencyType,
                jsonData.currencyAmount);

        Map<String, String> map = new HashMap<String, String>();
        map.put("transactionid", jsonData.transactionId);
        map.put("paymenttype", jsonData.paymentType);
        map.put("currencytype", jsonData.currencyType);
        map.put("currencyamount", jsonData.currencyAmount);
        onSendFireBase("w_payment", map);
    }

    /**
     * Turns a JSON string of ad-impression parameters into a map and reports it as the custom
     * event "w_ad_imp" to EmbedSDK and to Firebase.
     */
    public void sendwadimpForMax( CallData jsonData)
    {
        // An empty or null payload returns at once, and no callback or error is sent back.
        if(TextUtils.isEmpty(jsonData.paramString))
        {
            return;
        }

        try {
            // Parsed with fastjson; a null result, or any exception thrown while parsing or
            // reporting, ends the method silently apart from the printed stack trace.
            SendwadimpForMaxData sendData = JSON.parseObject(jsonData.paramString, SendwadimpForMaxData.class);
            if (sendData == null) {
                return;
            }

            EmbedSDK.reportCustomEvent(CommonBaseManger.getInstance().MainActivity, "w_ad_imp", sendData.GetMap());

            onSendFireBase("w_ad_imp", sendData.GetMap());

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    public void globalWithdraw(final CallData jsonData)
    {
        // Builds the payee record from CallData. The remark is always the fixed text "ID
        // withdraw", whatever the request holds.
        final  GlobalWithdrawInfo.Builder builder = new GlobalWithdrawInfo.Builder();
        builder.setPayeeAccount(jsonData.payeeAccount);
        builder.setWalletChannel(jsonData.walletChannel);
        builder.setPayeeName(jsonData.payeeName);
        builder.setPayRemark("ID withdraw");


        GlobalWithdrawInfo globalWithdrawInfo = builder.build();


        // The result is handled exactly as in withdrawNew: asset stocks go into WithdrawData, and
        // failures carry the SDK's code and message.
        ROXNormalStrategy.getInstance(CommonBaseManger.getInstance().Modooplay_Strategy_Id).globalWithdraw(jsonData.missionId, globalWithdrawInfo, new CommonCallback<List<NormalAssetStock>>() {
            @Override
            public void onSuccess(List<NormalAssetStock> normalAssetStocks) {
                WithdrawData data = new WithdrawData(jsonData.callBackName, true, 0, "");
                data.reloadData(normalAssetStocks);
                CommonBaseManger.PlatformCallBack(data.toString());
            }

            @Override
            public void onFailed(int errCode, String msg) {
                LogsManager.LogE("the code is " + errCode + " the msg is : " + msg);
                CommonBaseManger.PlatformCallBack(new ResultsData(jsonData.callBackName, false, errCode, msg).toString());
            }
        });
    }

    // Reuses pooled bundles to forward the event to Firebase
    void onSendFireBase(String eventName,  Map<String, String> map) {
        // Each call takes the first pooled bundle, clears it, fills it and puts it back after
        // pushing. Pool sizes go 0 → 1 on the first call and stay at 1 for sequential calls after
        // that.
        Bundle bundle = null;

        if (mBundlePool.size() > 0) {
            bundle = mBundlePool.get(0);
            mBundlePool.remove(bundle);
            // Clearing removes the previous event's keys, so parameters from one event do not leak
            // into the next.
            bundle.clear();
        } else {
            bundle = new Bundle();
        }


        // A null map, as with reportGameMatch, sends the event with an empty bundle.
        if (map != null) {

            for (String paramKey : map.keySet()) {
                String value = map.get(paramKey);
                bundle.putString(paramKey, value);
            }
        }

        // The bundle goes out as a "Firebase_onEvent" notification with the "LogEvent" action and
        // the event name; map values are stored as strings.
        NFNotification.Push("Firebase_onEvent", "LogEvent", eventName, bundle);
        mBundlePool.add(bundle);
    }

    /* HTML5 */
    NativeScene richoxh5Scene;
    /**
     * Sets up RichOX H5 with the application context, builds a native scene from Modooplay_H5_Id
     * converted to a string, and starts loading it. The listener only logs, and no callback
     * reaches the host.
     */
    void richoxh5Init( CallData jsonData)
    {
        RichOXH5.init(CommonBaseManger.getInstance().MainActivity.getApplicationContext());

        String sceneId = String.valueOf(CommonBaseManger.getInstance().Modooplay_H5_Id);
        // The scene is kept in a field because richoxh5NativeScene shows it later, and only once
        // it reports ready.
        richoxh5Scene = new NativeScene(CommonBaseManger.getInstance().MainActivity.getApplicationContext(), sceneId);

        richoxh5Scene.setSceneListener(new SceneListener() {
            @Override
            public void onLoaded() {
                Log.d(TAG, "on loaded");
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFailed(RichOXH5Error richOXH5Error) {

            }

            @Override
            public void onLoadFailed(RichOXH5Error richOXH5Error) {
                // 展示失败处理策略
                Log.d(TAG, "on onLoadFailed");
                CommonBaseManger.getInstance().MainActivity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {

                            }
                        }
                );

            }

            @Override
            public void onShown() {
                Log.d(TAG, "on onShown");
            }

            @Override
            public void onClick() {
                Log.d(TAG, "on onClick");
            }

            @Override
            public void onClose() {
                Log.d(TAG, "on onClose");
            }

        });
        richoxh5Scene.load();

    }

    /**
     * Reports the H5 library's own initialised state; it does not check whether the scene has been
     * created or loaded.
     */
    boolean richoxh5Initialized(CallData jsonData)
    {
        return RichOXH5.initialized();
    }


    /**
     * Does nothing, and tells no one, if richoxh5Init has not run or the scene has not finished
     * loading.
     */
    void richoxh5NativeScene( CallData jsonData)
    {
        if(richoxh5Scene != null && richoxh5Scene.isReady())
        {
            // On the UI thread it reads the scene's native info, records that the scene was shown,
            // and then displays it.
            CommonBaseManger.getInstance().MainActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {

                        richoxh5Scene.getNativeInfo();
                        richoxh5Scene.reportSceneShown();
                        richoxh5Scene.showScene();
                    }
                }
            );


        }

    }
}
