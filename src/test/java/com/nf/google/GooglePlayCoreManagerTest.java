/*
 * Checks that both the GotoReview JNI command and an appUpdate notification start a view intent on
 * the app's market details page.
 */
package com.nf.google;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nf.Game;
import com.nf.normal.AppActivity;
import com.nf.notification.NFNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayCoreManagerTest {

    @Test
    public void reviewAndUpdateOpenTheStorePage() throws Exception {
        AppActivity activity = Game.start();
        Game.call("GooglePlayCore_customMethod", "{\"executeName\":\"GotoReview\"}");
        // Each started activity is taken off the shadow's queue once, so the later check reads
        // only the intent from appUpdate.
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals("market://details?id=com.bakingbowel.ex", review.getDataString());

        NFNotification.Push("GooglePlayCore_customMethod", "appUpdate");
        assertEquals("market://details?id=com.bakingbowel.ex", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
