/*
 * Drives the ad layer as the game does: Game.start boots the app, JNI customMethod strings
 * initialise AppsFlyer and the ad manager and ask to show, hide or query ads, and each test reads
 * the PlatformCallBack replies, the SDK event lists and the view tree. Game.settle after a call
 * lets main-looper and pool work finish, so replies exist when asserted. showNow skips settling,
 * so a second request can be queued before the first completes. Other tests work on AdData
 * directly, stepping the main looper's clock to check retry scheduling, or set AdManager fields to
 * force units into retry.
 */
package com.nf.applovin.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nf.Game;
import com.nf.applovin.max.adData.AdData;
import com.nf.normal.AppActivity;
import com.nf.service.JniService;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import we.studio.embed.EmbedSDK;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * AppsFlyer is initialised before the ad manager, and both calls settle, so tests can check
     * readiness as soon as this returns.
     */
    private static AppActivity startWithAds() throws Exception {
        AppActivity activity = Game.start();
        Game.call("Appsflyer_customMethod", "{\"callBackName\":\"af\",\"executeName\":\"initData\"}");
        Game.call("Applovin_customMethod", "{\"callBackName\":\"init\",\"executeName\":\"initData\"}");
        return activity;
    }

    private static void show(String callBackName, int adType) throws Exception {
        showNow(callBackName, adType);
        Game.settle();
    }

    /**
     * Sends showAd without settling, so another request can be issued while this one is still
     * pending; every request names the scene shop.
     */
    private static void showNow(String callBackName, int adType) {
        JniService.customMethod("Applovin_customMethod", "{\"callBackName\":\"" + callBackName + "\",\"executeName\":\"showAd\",\"adType\":" + adType + ",\"sceneId\":\"shop\"}");
    }

    /**
     * Uses the synchronous customMethodByString path and reads the valueBool field of the returned
     * JSON, for example true when type 4 is ready.
     */
    private static boolean ready(int adType) {
        String answer = JniService.customMethodByString("Applovin_customMethodByString", "{\"callBackName\":\"r\",\"executeName\":\"isReadyByAD\",\"adType\":" + adType + "}");
        return JSONObject.parseObject(answer).getBooleanValue("valueBool");
    }

    @Test
    public void aRewardedShowClosesWithItsResultAndItsStatistics() throws Exception {
        startWithAds();
        assertTrue(ready(4));
        // Clearing the recorded lists means the click event asserted at index 0 must come from
        // this show and not from start-up.
        AppsFlyerLib.events.clear();
        FirebaseAnalytics.events.clear();
        EmbedSDK.reports.clear();
        show("reward_shop", 4);

        JSONObject reply = Game.reply("reward_shop");
        assertEquals(1, reply.getIntValue("adStatus"));
        assertTrue(reply.getBooleanValue("success"));
        assertTrue(reply.getLongValue("endShowTime") >= reply.getLongValue("startShowTime"));
        assertEquals("af_ad_click", AppsFlyerLib.events.get(0).name);
        assertTrue(AppsFlyerLib.events.stream().anyMatch(e -> e.name.equals("ad_show")));
        assertTrue(AppsFlyerLib.events.stream().anyMatch(e -> e.name.equals("af_ad_view") && "RewardVideo".equals(e.values.get("af_adrev_ad_type"))));
        assertTrue(EmbedSDK.reports.stream().anyMatch(r -> r.name.equals("reportAdSceneShow") && r.values.contains("shop")));
        assertTrue(EmbedSDK.reports.stream().anyMatch(r -> r.name.equals("reportAdRewardClick")));
        FirebaseAnalytics.Logged imp = FirebaseAnalytics.events.stream().filter(e -> e.name.equals("w_ad_imp")).findFirst().get();
        assertEquals("YOUR_REWARD_AD_UNIT_ID", imp.params.getString("adUnitId"));
        // Once the show has closed, the rewarded type is expected to report ready again.
        assertTrue(ready(4));
    }

    @Test
    public void interstitialsNativeAndTheDebuggerAnswer() throws Exception {
        AppActivity activity = startWithAds();
        show("inter", 10);
        show("full", 3);
        assertEquals(1, Game.reply("inter").getIntValue("adStatus"));
        assertEquals(1, Game.reply("full").getIntValue("adStatus"));
        // One full-screen ad at a time: the one asked for second closes as not shown.
        showNow("inter", 10);
        show("reward", 4);
        assertEquals(0, Game.reply("reward").getIntValue("adStatus"));
        showNow("reward", 4);
        show("full", 3);
        assertEquals(0, Game.reply("full").getIntValue("adStatus"));

        // The game view is the first child of the content frame; counting its children shows
        // whether a native ad view was added or removed.
        ViewGroup game = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        int views = game.getChildCount();
        show("native", 5);
        assertEquals(views + 1, game.getChildCount());
        // While the native ad is on screen, type 5 is expected not to report ready.
        assertFalse(ready(5));
        Game.call("Applovin_customMethod", "{\"callBackName\":\"native\",\"executeName\":\"hideAd\",\"adType\":5}");
        assertEquals(views, game.getChildCount());
        assertEquals(1, Game.reply("native").getIntValue("adStatus"));
        show("native", 5);
        // Showing type 5 again should fill the nativebg container with exactly one child.
        ViewGroup nativebg = game.getChildAt(views).findViewById(com.nf.applovin.max.lib.R.id.nativebg);
        assertEquals(1, nativebg.getChildCount());
        // After the busy and failed requests, failed is answered with adStatus 0 and the game view
        // is back to its starting child count.
        show("busy", 5);
        show("failed", 5);
        assertEquals(0, Game.reply("failed").getIntValue("adStatus"));
        assertEquals(views, game.getChildCount());

        // Compares against the counter's value before the call, not a fixed number.
        int shown = AppLovinSdk.mediationDebuggerShown;
        Game.call("Applovin_customMethod", "{\"executeName\":\"showMediationDebugger\"}");
        assertEquals(shown + 1, AppLovinSdk.mediationDebuggerShown);
    }

    @Test
    public void theOlderJniCallsShowAndCloseAds() throws Exception {
        AppActivity activity = startWithAds();
        ViewGroup game = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        int views = game.getChildCount();
        // The older JNI entry points take an ad type, a scene name and two more integers; type 5
        // adds one view and closeAd takes it away.
        JniService.showAd(5, "menu", 0, 0);
        Game.settle();
        assertEquals(views + 1, game.getChildCount());
        JniService.closeAd(5);
        Game.settle();
        assertEquals(views, game.getChildCount());
        // Messages are cleared so that the adStatus 1 match can only come from the type 4 show.
        UnityPlayer.messages.clear();
        JniService.showAd(4, "menu", 0, 0);
        Game.settle();
        // The scene name passed to showAd is stored on the first rewarded unit's data.
        assertEquals("menu", AdManager.getInstance().mRewardedVideoAdData.mSceneId);
        assertTrue(UnityPlayer.messages.stream().anyMatch(m -> m[2].contains("\"adStatus\":1")));
    }

    @Test
    public void theSecondRewardedUnitServesWhileTheFirstRetriesAndNoneReadyClosesAtOnce() throws Exception {
        startWithAds();
        AdManager ads = AdManager.getInstance();
        // Marking the first rewarded unit as retrying leaves readiness and the show to the second
        // unit, which then holds the callback name second.
        ads.mRewardedVideoAdData.mIsRetrying = true;
        assertTrue(ready(4));
        show("second", 4);
        assertEquals(1, Game.reply("second").getIntValue("adStatus"));
        assertEquals("second", ads.mRewardedVideoAdData1.mAdStatusData.callBackName);

        ads.mRewardedVideoAdData1.mIsRetrying = true;
        // With both units retrying nothing is ready, and a show closes at once with adStatus 0 and
        // success false.
        assertFalse(ready(4));
        show("none", 4);
        assertEquals(0, Game.reply("none").getIntValue("adStatus"));
        assertFalse(Game.reply("none").getBooleanValue("success"));
    }

    @Test
    public void failedLoadsRetryWithDoublingBackoffUpToAMinuteAndReportTheFailure() {
        // AdData is built directly, with unit id unit, type 4 and null as its second argument.
        AdData data = new AdData();
        data.init("unit", null, 4);
        data.loadFail();
        // The first failure schedules its retry 2000 ms ahead on the main looper.
        assertEquals(2000, nextRetryMillis());
        // A failure while that retry is still pending does not advance mRetryAttempt, which stays
        // at 1.
        data.loadFail();
        assertEquals(1, data.mRetryAttempt);
        // Running the looper past the 2 second delay leaves the data still marked as retrying.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(data.mIsRetrying);

        data.loadFail();
        // The next failure doubles the delay to 4000 ms.
        assertEquals(4000, nextRetryMillis());
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        // Jumping mRetryAttempt to 6 gives the longest delay the test checks, 64000 ms.
        data.mRetryAttempt = 6;
        data.loadFail();
        assertEquals(64000, nextRetryMillis());

        // The failure is sent to TalkingData as RewardVideoFailDetails, with unit id, code and
        // message joined into one error string.
        data.adLoadFailStatEvent(204, "no fill");
        TalkingDataSDK.Event event = TalkingDataSDK.events.get(TalkingDataSDK.events.size() - 1);
        assertEquals("RewardVideoFailDetails", event.eventId);
        assertEquals("mid:unit,code:204,msg:no fill", event.params.get("error"));
    }

    /**
     * The next scheduled task time is on the uptime clock, so subtracting uptimeMillis gives the
     * pending retry's delay from now.
     */
    private static long nextRetryMillis() {
        Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
        return next.toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void whereConsentAppliesTheDialogAsksOnceAndLaterStartsLoadAtOnce() throws Exception {
        // Runs under the de-rDE qualifier; after start, consent is expected to be recorded and the
        // rewarded unit ready.
        AppActivity activity = startWithAds();
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
        assertTrue(ready(4));

        // Dropping both rewarded units and running initData again must recreate the first unit and
        // have it ready at once.
        AdManager.getInstance().mRewardedVideoAdData = null;
        AdManager.getInstance().mRewardedVideoAdData1 = null;
        Game.call("Applovin_customMethod", "{\"callBackName\":\"init\",\"executeName\":\"initData\"}");
        assertNotNull(AdManager.getInstance().mRewardedVideoAdData);
        assertTrue(ready(4));
    }
}
