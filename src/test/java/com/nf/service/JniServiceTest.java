/*
 * Robolectric tests of the JniService bridge that the game calls: device features (vibration,
 * clipboard, QQ group link, download, share, media scan, channel, activity results, exit),
 * TalkingData analytics events, crash reports, payments and user data. Each test starts the app
 * with Game.start and makes game-side calls. It then reads Robolectric shadows, the TalkingDataSDK
 * and CrashReport lists, or Game.received for what was sent back to the game.
 */
package com.nf.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.nf.Game;
import com.nf.normal.AppActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TalkingDataSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowProcess;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JniServiceTest {

    /**
     * Returns the last entry of TalkingDataSDK.events, and throws IndexOutOfBoundsException if no
     * event has been recorded yet.
     */
    private static TalkingDataSDK.Event lastEvent() {
        return TalkingDataSDK.events.get(TalkingDataSDK.events.size() - 1);
    }

    @Test
    public void deviceCallsReachTheSystem() throws Exception {
        AppActivity activity = Game.start();
        JniService.vibrate(200);
        // Vibration is checked only after Game.settle, so the call may be posted rather than run
        // at once.
        Game.settle();
        assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        JniService.copyTextToClipboard("invite-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertTrue(JniService.joinQQGroup("k1"));
        // The group key ends the launched URI in encoded form, with "&k=k1" appearing as
        // %26k%3Dk1.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("%26k%3Dk1"));
        JniService.downloadApp("https://example.com/app.apk");
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request is expected to be enqueued with the download manager.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        JniService.toShare("Title", "Text", "/sdcard/shot.png");
        Game.settle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Text", send.getStringExtra(Intent.EXTRA_TEXT));
        // The shared path is wrapped by the app's file provider: /sdcard/shot.png becomes the
        // content URI whose path is root followed by the full file path.
        assertEquals("content://com.bakingbowel.ex.fileprovider/root/sdcard/shot.png", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        Game.call("ScanFile", "/sdcard/shot.png");
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/shot.png"));
        assertFalse(JniService.isIphoneX());
        assertEquals("YOUR_CHANNEL", JniService.getChannel());

        Intent picker = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(picker, 7);
        // Result code -1 is Activity.RESULT_OK, and the game is expected to receive
        // "requestCode|resultCode", here "7|-1".
        shadowOf(activity).receiveResult(picker, -1, null);
        assertEquals("7|-1", Game.received("OnActivityResult"));
        JniService.exitGame(0);
        // Robolectric records that the process killed itself, which is how exitGame is checked.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void gameAnalyticsBecomeTalkingDataEvents() throws Exception {
        Game.start();
        assertEquals(TalkingDataSDK.getDeviceId(Game.controller.get()), JniService.GetDeviceIdAS());
        JniService.setPlayerLevel(5);
        // Analytics calls map to events. setPlayerLevel sends the level as a number and buy sends
        // count 1. crossEvent picks level_start, level_finish or level_fail for states 1, 2 and 0,
        // with the level given as the string "12".
        assertEquals(Map.of("level", 5), lastEvent().params);
        JniService.bonus(2, 100);
        assertEquals("bonus", lastEvent().eventId);
        JniService.buy("gems", 0.99f);
        assertEquals(1, lastEvent().params.get("count"));
        JniService.crossEvent(12, 1);
        assertEquals("level_start", lastEvent().eventId);
        assertEquals("12", lastEvent().params.get("level"));
        JniService.crossEvent(12, 2);
        assertEquals("level_finish", lastEvent().eventId);
        JniService.crossEvent(12, 0);
        assertEquals("level_fail", lastEvent().eventId);

        // Custom methods reach TalkingData as well. TalkingData_OnEvent takes the event id as its
        // whole argument, while TalkingData_customMethod takes JSON whose executeName, eventId and
        // eventData choose the call, its id and its parameters.
        JniService.customMethod("TalkingData_OnEvent", "click_key");
        assertEquals("click_key", lastEvent().eventId);
        JniService.customMethod("TalkingData_customMethod", "{\"executeName\":\"onEvent\",\"eventId\":\"level_up\",\"eventData\":{\"lvl\":3}}");
        assertEquals("level_up", lastEvent().eventId);
        assertEquals(3, lastEvent().params.get("lvl"));
    }

    @Test
    public void crashesPaymentsAndUserDataReachTheirReceivers() throws Exception {
        Game.start();
        JniService.buylyCatchException("level 3 failed to load");
        assertEquals("level 3 failed to load", CrashReport.exceptions.get(CrashReport.exceptions.size() - 1).getMessage());
        JniService.toPay(3, 5);
        // toPay(3, 5) is answered on PaymentReturnData as "3#1", and user data reaches
        // UserLoginData unchanged.
        assertEquals("3#1", Game.received("PaymentReturnData"));
        JniService.pushUserData("{\"name\":\"player\"}");
        assertEquals("{\"name\":\"player\"}", Game.received("UserLoginData"));
    }
}
