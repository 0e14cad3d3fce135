/*
 * Robolectric tests of the permission bridge. The game asks through JniService and Game.call,
 * Robolectric's shadow activity records the request, and Game.answerPermissions plays back the
 * user's answer. The checks cover the result logs, the request code forwarded to the game, the
 * status query, asking again once granted, the app-settings intent, and the request code used for
 * malformed input.
 */
package com.nf.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;

import com.nf.Game;
import com.nf.normal.AppActivity;
import com.nf.service.JniService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    /**
     * Checks whether any log line captured by Robolectric has exactly this message.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void theAnswerReachesTheActivityMethodOfItsCodeAndTheGame() throws Exception {
        AppActivity activity = Game.start();
        // CheckAndroidPermission answers "0" before vibrate is granted and "1" after.
        assertEquals("0", JniService.customMethodByString("CheckAndroidPermission", Manifest.permission.VIBRATE));
        // The argument is the permission and the request code joined by '|', and 1001 is the code
        // under which the result is reported.
        Game.call("DynamicPermission", Manifest.permission.VIBRATE + "|1001");
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
        Game.answerPermissions(activity, false);
        assertTrue(logged("permissionVibrateFail"));
        // The code of the refused request reaches the game through OnRequestPermissionsResult.
        assertEquals("1001", Game.received("OnRequestPermissionsResult"));

        Game.call("DynamicPermission", Manifest.permission.VIBRATE + "|1001");
        Game.answerPermissions(activity, true);
        assertTrue(logged("permissionVibrateSuccess"));
        assertEquals("1", JniService.customMethodByString("CheckAndroidPermission", Manifest.permission.VIBRATE));

        ShadowLog.clear();
        // The log is cleared first, so the success seen here comes from asking again once granted,
        // with no new dialog answer given.
        Game.call("DynamicPermission", Manifest.permission.VIBRATE + "|1001");
        assertTrue(logged("permissionVibrateSuccess"));

        // This opens the application-details settings page for this package.
        Game.call("GotoPermissionSetting", "");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.bakingbowel.ex", settings.getDataString());
    }

    @Test
    public void aMissingOrNonNumericCodeAsksWithCodeZero() throws Exception {
        AppActivity activity = Game.start();
        Game.call("DynamicPermission", Manifest.permission.CAMERA);
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        Game.answerPermissions(activity, false);
        // A missing code and the non-numeric "x" both give request code 0, and the permission
        // before '|' is still the one requested.
        Game.call("DynamicPermission", Manifest.permission.CAMERA + "|x");
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void aCancelledDialogCountsAsRefused() throws Exception {
        AppActivity activity = Game.start();
        ShadowLog.clear();
        // Empty permission and result arrays, as when the dialog is cancelled, are expected to log
        // the refusal for code 1001.
        PermissionUtils.onRequestPermissionsResult(activity, 1001, new String[0], new int[0]);
        assertTrue(logged("permissionVibrateFail"));
    }
}
