/*
 * Checks attribution through the JNI Appsflyer commands. initData replies to the game with Organic
 * or Non-organic and stores that word under afStatus in the SIData preferences. getUserAfStatus
 * answers true for an organic user, and each event command sends an AppsFlyerLib event and answers
 * success. Tests that want non-organic conversion data set the system property
 * appsflyer.media_source, and the After method clears it so it does not carry into the next test.
 */
package com.nf.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nf.Game;
import com.nf.normal.AppActivity;
import com.nf.service.JniService;
import com.satori.sdk.io.event.openudid.OpenUDIDClient;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppsflyerManagerTest {

    @After
    public void organic() {
        System.clearProperty("appsflyer.media_source");
    }

    private static void init() throws Exception {
        Game.call("Appsflyer_customMethod", "{\"callBackName\":\"af_init\",\"executeName\":\"initData\"}");
    }

    /**
     * Reads valueBool from the synchronous answer; true goes with the Organic status, as the first
     * test shows.
     */
    private static boolean afStatusOrganic() {
        String answer = JniService.customMethodByString("Appsflyer_customMethodByString", "{\"callBackName\":\"s\",\"executeName\":\"getUserAfStatus\"}");
        return JSONObject.parseObject(answer).getBooleanValue("valueBool");
    }

    /**
     * Reads the stored status straight from preferences, giving an empty string when none has been
     * written.
     */
    private static String stored(AppActivity activity) {
        return activity.getSharedPreferences("SIData", Context.MODE_PRIVATE).getString("afStatus", "");
    }

    @Test
    public void withoutPlayServicesTheInstallIsOrganicAndEventsAnswerTheirSend() throws Exception {
        AppActivity activity = Game.start();
        init();
        // Without Play Services, initData settles on Organic and still answers success.
        assertEquals("Organic", Game.reply("af_init").getString("msg"));
        assertTrue(Game.reply("af_init").getBooleanValue("success"));
        assertTrue(afStatusOrganic());
        assertEquals("Organic", stored(activity));

        Game.call("Appsflyer_customMethod", "{\"callBackName\":\"lvl\",\"executeName\":\"levelAchievedEvent\",\"level\":3}");
        assertTrue(Game.reply("lvl").getBooleanValue("success"));
        // The last recorded event is the level event, with 3 under af_level.
        AppsFlyerLib.Event event = AppsFlyerLib.events.get(AppsFlyerLib.events.size() - 1);
        assertEquals("af_level_achieved", event.name);
        assertEquals(3, event.values.get("af_level"));
        // Each command gets its own callBackName so its success reply is read on its own; the last
        // event keeps the given eventName, custom.
        for (String name : new String[]{"adClickEvent", "adViewEvent", "loginEvent", "completeRegistrationEvent", "logEvent"}) {
            Game.call("Appsflyer_customMethod", "{\"callBackName\":\"" + name + "\",\"executeName\":\"" + name + "\",\"eventName\":\"custom\"}");
            assertTrue(name, Game.reply(name).getBooleanValue("success"));
        }
        assertEquals("custom", AppsFlyerLib.events.get(AppsFlyerLib.events.size() - 1).name);
    }

    @Test
    public void eventValuesGetTheirKeyOnlyWhenTheCallerGaveOne() throws Exception {
        Game.start();
        // With no eventValues, adClickEvent still fills af_adrev_ad_type; when eventValues are
        // given they replace the defaults, so only k remains and af_level is absent.
        Game.call("Appsflyer_customMethod", "{\"callBackName\":\"a\",\"executeName\":\"adClickEvent\"}");
        Map<String, Object> values = AppsFlyerLib.events.get(AppsFlyerLib.events.size() - 1).values;
        assertTrue(values.containsKey("af_adrev_ad_type"));
        Game.call("Appsflyer_customMethod", "{\"callBackName\":\"b\",\"executeName\":\"levelAchievedEvent\",\"level\":0,\"eventValues\":{\"k\":1}}");
        values = AppsFlyerLib.events.get(AppsFlyerLib.events.size() - 1).values;
        assertEquals(Map.of("k", 1), values);
    }

    @Test
    public void aStoredStatusAnswersFirstAndLaterConversionDataMayOnlyMakeItNonOrganic() throws Exception {
        AppActivity activity = Game.start();
        // commit writes synchronously, so the stored Organic is in place before initData reads it.
        activity.getSharedPreferences("SIData", Context.MODE_PRIVATE).edit().putString("afStatus", "Organic").commit();
        System.setProperty("appsflyer.media_source", "ads_network");
        // Sent without settling: the first reply, taken from the stored status, is already
        // present; settling then delivers non-organic conversion data, which replaces both the
        // reply and the stored status.
        JniService.customMethod("Appsflyer_customMethod", "{\"callBackName\":\"af_init\",\"executeName\":\"initData\"}");
        assertEquals("Organic", Game.reply("af_init").getString("msg"));
        Game.settle();
        assertEquals("Non-organic", Game.reply("af_init").getString("msg"));
        assertFalse(afStatusOrganic());
        assertEquals("Non-organic", stored(activity));

        // With the property cleared, a new init still answers Non-organic, so a stored non-organic
        // status is not turned back to organic.
        System.clearProperty("appsflyer.media_source");
        UnityPlayer.messages.clear();
        init();
        assertEquals("Non-organic", Game.reply("af_init").getString("msg"));
        assertEquals("Non-organic", stored(activity));
    }

    @Test
    public void onAFirstRunConversionDataIsAdoptedAndSetsTheUserProperties() throws Exception {
        AppActivity activity = Game.start();
        System.setProperty("appsflyer.media_source", "ads_network");
        init();
        assertEquals("Non-organic", Game.reply("af_init").getString("msg"));
        assertEquals("Non-organic", stored(activity));
        // Adopting conversion data also sets the Firebase user properties appsflyer_device_id and
        // openudid, from the AppsFlyer UID and the OpenUDID.
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(activity), FirebaseAnalytics.userProperties.get("appsflyer_device_id"));
        assertEquals(OpenUDIDClient.getOpenUDID(activity), FirebaseAnalytics.userProperties.get("openudid"));
    }

    @Test
    public void aFailedReferrerConnectionCountsAsOrganicAndIsStored() throws Exception {
        AppActivity activity = Game.start();
        // Calls googleInstallReferrer directly with a bare CallData; the failed referrer
        // connection is answered and stored as Organic, and mFinalIsNull ends false.
        CallData request = new CallData();
        request.callBackName = "referrer";
        AppsflyerManager.getInstance().googleInstallReferrer(request);
        assertEquals("Organic", Game.reply("referrer").getString("msg"));
        assertEquals("Organic", stored(activity));
        assertFalse(AppsflyerManager.getInstance().mFinalIsNull);
    }
}
