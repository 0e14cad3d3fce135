/*
 * Checks the Firebase bridge: events from JniService.onEventCount and NFNotification pushes are
 * read back from FirebaseAnalytics' event list and user properties, and FirebaseManager's
 * remote-config getters are read without any remote config present.
 */
package com.nf.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nf.Game;
import com.nf.notification.NFNotification;
import com.nf.service.JniService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseManagerTest {

    private static FirebaseAnalytics.Logged last() {
        return FirebaseAnalytics.events.get(FirebaseAnalytics.events.size() - 1);
    }

    @Test
    public void gameEventsAreLoggedWithNumericNamesPrefixed() throws Exception {
        Game.start();
        // A name made only of digits, such as 1001, is logged as e_1001, and the JSON string's
        // fields become the bundle's parameters.
        JniService.onEventCount("1001", "{\"lvl\":\"3\"}");
        assertEquals("e_1001", last().name);
        assertEquals("3", last().params.getString("lvl"));

        // An empty parameter string logs the event with no lvl parameter.
        JniService.onEventCount("level_up", "");
        assertEquals("level_up", last().name);
        assertFalse(last().params.containsKey("lvl"));

        NFNotification.Push("Firebase_setUserProperty", "LogEvent", "vip", "gold");
        assertEquals("gold", FirebaseAnalytics.userProperties.get("vip"));
        // Channel is among the user properties after start; only its presence is checked.
        assertTrue(FirebaseAnalytics.userProperties.containsKey("Channel"));
    }

    @Test
    public void remoteConfigGettersFallBackWithoutRemoteConfig() throws Exception {
        Game.start();
        FirebaseManager firebase = FirebaseManager.getInstance();
        // The keys InterstitialCd and BackToMainAd fall back to 300 and 1, while unknown keys give
        // 0, 0.0 or an empty string.
        assertEquals(300, firebase.getLongValue("InterstitialCd"));
        assertEquals(1, firebase.getLongValue("BackToMainAd"));
        assertEquals(0, firebase.getLongValue("other"));
        assertEquals(0.0, firebase.getDouble("other"), 0);
        assertEquals("", firebase.getStrValue("other"));
    }
}
