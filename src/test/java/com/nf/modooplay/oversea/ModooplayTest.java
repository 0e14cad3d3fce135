/*
 * Exercises the Modooplay commands end to end: send picks a unique callBackName, issues the
 * command through JniService.customMethod, settles and returns the last reply with that name,
 * while ask uses the synchronous path for boolean queries. The first test runs init with the
 * permission dialog granted, then walks user, event, strategy, privacy, reporting and H5 commands
 * in order, because later steps rely on state earlier ones left, such as the registered user or
 * the strategy balance. The other tests check amount handling, failure codes and the bundles sent
 * to EmbedSDK and Firebase.
 */
package com.nf.modooplay.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nf.Game;
import com.nf.applovin.max.LogsManager;
import com.nf.normal.AppActivity;
import com.nf.service.JniService;
import com.richox.base.ROXUser;
import com.richox.sdk.core.scene.NativeScene;
import com.richox.strategy.normal.ROXNormalStrategy;
import com.tgcenter.unified.sdk.api.TGCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import we.studio.embed.EmbedSDK;

@RunWith(RobolectricTestRunner.class)
public class ModooplayTest {

    /**
     * Sends one Modooplay command with its fields, and returns the game's reply to it.
     */
    private static JSONObject send(String executeName, String fields) throws Exception {
        // System.nanoTime makes each name unique, so reply never returns an earlier answer to the
        // same command.
        String callBackName = executeName + "_" + System.nanoTime();
        Game.call("Modooplay_customMethod", "{\"callBackName\":\"" + callBackName + "\",\"executeName\":\"" + executeName + "\"" + fields + "}");
        return Game.reply(callBackName);
    }

    private static boolean ask(String executeName) {
        String answer = JniService.customMethodByString("Modooplay_customMethodByString", "{\"callBackName\":\"a\",\"executeName\":\"" + executeName + "\"}");
        return JSONObject.parseObject(answer).getBooleanValue("valueBool");
    }

    private static FirebaseAnalytics.Logged lastEvent() {
        return FirebaseAnalytics.events.get(FirebaseAnalytics.events.size() - 1);
    }

    @Test
    public void initAsksForPermissionsThenEveryCommandAnswersTheGame() throws Exception {
        AppActivity activity = Game.start();
        Game.call("Modooplay_customMethod", "{\"callBackName\":\"init\",\"executeName\":\"modooplayInit\"}");
        // No reply arrives until the permission request is answered; granting it completes init
        // and sets the TGCenter channel.
        assertNull(Game.reply("init"));
        Game.answerPermissions(activity, true);
        assertTrue(Game.reply("init").getBooleanValue("success"));
        assertTrue(ask("hadModooplayInit"));
        assertEquals("YOUR_CHANNEL", TGCenter.config.channel);

        assertTrue(send("richOXInit", "").getBooleanValue("success"));
        JSONObject user = send("registerVisitor", ",\"source\":\"game\"");
        // getUserInfo returns the userId that registerVisitor created, and fails once logout has
        // run.
        assertEquals(user.getString("userId"), send("getUserInfo", "").getString("userId"));
        assertFalse(send("startRetrieveInviter", "").getBooleanValue("success"));
        assertTrue(send("logout", "").getBooleanValue("success"));
        assertFalse(send("getUserInfo", "").getBooleanValue("success"));

        send("reportAppEvent", ",\"eventName\":\"open\",\"eventValue\":\"7\"");
        // The value reported for open comes back from queryEventValue.
        assertEquals("7", send("queryEventValue", ",\"eventName\":\"open\"").getString("queryEventValue"));

        // Strategy 399 is the configured one, and the balance is read from that same instance
        // before the missions.
        assertEquals(399, send("getStrategyConfig", "").getIntValue("strategyId"));
        double before = ROXNormalStrategy.getInstance(399).balance;
        send("doMission", ",\"missionId\":\"m1\",\"amount\":2.5");
        send("doCustomRulesMission", ",\"missionId\":\"m1\",\"tid\":\"t\"");
        send("transform", ",\"missionId\":\"m2\"");
        JSONObject assets = send("queryAssetInfo", "");
        // doMission with 2.5, followed by doCustomRulesMission and transform, raises the balance
        // by 4.5 in all, which is read back as the first asset stock.
        assertEquals(before + 4.5, assets.getJSONArray("assetStocks").getJSONObject(0).getDoubleValue("amount"), 1e-9);
        assertTrue(send("withdrawNew", ",\"missionId\":\"w\"").getBooleanValue("success"));
        assertTrue(send("extremeWithdrawNew", ",\"missionId\":\"w\"").getBooleanValue("success"));
        assertTrue(send("globalWithdraw", ",\"missionId\":\"w\",\"payeeAccount\":\"acc\"").getBooleanValue("success"));
        // After three withdraw calls on w, queryProgress counts 3 for it; without a missionList
        // the answer also holds m2.
        assertEquals(3, send("queryProgress", ",\"missionList\":[\"w\"]").getJSONObject("missions").getIntValue("w"));
        assertNotNull(send("queryProgress", "").getJSONObject("missions").get("m2"));

        assertTrue(send("savePrivacyData", ",\"saveKey\":\"age\",\"saveValue\":\"18\"").getBooleanValue("success"));
        assertEquals("18", send("queryPrivacyData", ",\"queryKeys\":[\"age\"]").getJSONObject("privacyData").getString("age"));
        assertTrue(send("queryPiggyBankList", "").getBooleanValue("success"));

        // reportEndPlay goes to EmbedSDK and also to Firebase as w_end_play, with timeS 42 sent as
        // the string 42 under time.
        send("reportEndPlay", ",\"eventName\":\"lvl3\",\"result\":\"win\",\"timeS\":42");
        assertEquals("reportEndPlay", EmbedSDK.reports.get(EmbedSDK.reports.size() - 1).name);
        assertEquals("w_end_play", lastEvent().name);
        assertEquals("42", lastEvent().params.getString("time"));
        // paramString is itself JSON text whose fields become the w_ad_imp parameters, so revenue
        // 0.5 arrives as the string 0.5.
        send("sendwadimpForMax", ",\"paramString\":\"{\\\"adUnitId\\\":\\\"u\\\",\\\"revenue\\\":0.5}\"");
        assertEquals("w_ad_imp", lastEvent().name);
        assertEquals("0.5", lastEvent().params.getString("revenue"));

        int retention = TGCenter.retentionReports.size();
        send("reportCustomRetention", "");
        assertEquals(retention + 1, TGCenter.retentionReports.size());

        send("richoxh5Init", "");
        assertTrue(ask("richoxh5Initialized"));
        // The scene is captured before richoxh5NativeScene so its shows counter can be checked
        // after the call.
        NativeScene scene = ModooplayManager.getInstance().richoxh5Scene;
        send("richoxh5NativeScene", "");
        assertEquals(1, scene.shows);

        send("showDebugLog", ",\"showDebugLog\":true");
        assertTrue(LogsManager.getInstance().ShowDebugLog);
        send("showDebugLog", ",\"showDebugLog\":false");
        send("statOpenudid", "");
        assertNotNull(FirebaseAnalytics.userProperties.get("openudid"));
        // changerStrategyId writes the new id into CommonBaseManger.
        send("changerStrategyId", ",\"strategyId\":400");
        assertEquals(400, CommonBaseManger.getInstance().Modooplay_Strategy_Id);
    }

    @Test
    public void amountsAndMissionListsPickTheirOverloads() throws Exception {
        Game.start();
        ROXNormalStrategy strategy = ROXNormalStrategy.getInstance(399);
        double before = strategy.balance;
        // An amount of 0 on doMission adds 1, and transform applies its negative amount as given,
        // so the balance ends 0.5 above the start.
        send("doMission", ",\"missionId\":\"m\",\"amount\":0");
        assertEquals(before + 1, strategy.balance, 1e-9);
        send("transform", ",\"missionId\":\"m\",\"amount\":-0.5");
        assertEquals(before + 0.5, strategy.balance, 1e-9);
        // With a missionList, queryProgress answers for the listed missions only, one entry here.
        JSONObject only = send("queryProgress", ",\"missionList\":[\"m\"]");
        assertEquals(1, only.getJSONObject("missions").size());
    }

    @Test
    public void strategyFailuresReachTheGameWithTheirCode() throws Exception {
        Game.start();
        // A zero balance makes withdrawNew fail with code -2, and globalWithdraw fails as well.
        ROXNormalStrategy.getInstance(399).balance = 0;
        JSONObject refused = send("withdrawNew", ",\"missionId\":\"w\"");
        assertFalse(refused.getBooleanValue("success"));
        assertEquals(-2, refused.getIntValue("code"));
        assertFalse(send("globalWithdraw", ",\"missionId\":\"w\"").getBooleanValue("success"));
        // Querying a key never saved, or saving under an empty key, answers code -1.
        JSONObject none = send("queryPrivacyData", ",\"queryKeys\":[\"never_saved\"]");
        assertEquals(-1, none.getIntValue("code"));
        assertEquals(-1, send("savePrivacyData", ",\"saveKey\":\"\"").getIntValue("code"));
        // With no current ROXUser, getUserInfo fails.
        ROXUser.user = null;
        assertFalse(send("getUserInfo", "").getBooleanValue("success"));
    }

    @Test
    public void reportsGoToEmbedSdkAndFirebaseWithFreshBundles() throws Exception {
        Game.start();
        send("reportStartPlay", ",\"eventName\":\"lvl1\"");
        Bundle start = lastEvent().params;
        // reportStartPlay puts the eventName under item_id.
        assertEquals("lvl1", start.getString("item_id"));
        send("reportGameMatch", "");
        assertEquals("w_game_match", lastEvent().name);
        // reportGameMatch with no fields logs w_game_match with an empty bundle, so no parameter
        // carries over from the previous report.
        assertTrue(lastEvent().params.isEmpty());
        send("reportResourceUsed", ",\"resourceType\":\"coin\",\"amount\":2");
        // The integer amount 2 is sent as the string 2.0 under value, and source is left out when
        // it is not given.
        assertEquals("2.0", lastEvent().params.getString("value"));
        assertFalse(lastEvent().params.containsKey("source"));

        int reports = EmbedSDK.reports.size();
        int events = FirebaseAnalytics.events.size();
        // reportAdRewardClick with no fields sends nothing to EmbedSDK or to Firebase.
        send("reportAdRewardClick", "");
        assertEquals(reports, EmbedSDK.reports.size());
        assertEquals(events, FirebaseAnalytics.events.size());
    }
}
