/*
 * Robolectric test that launches the app through Game.start and checks its start-up wiring: the
 * application class, the ad and strategy managers' configured ids and their link to the launched
 * activity, the logo view being removed by a game call, and that custom game calls stop answering
 * once the activity is paused, stopped and destroyed.
 */
package com.nf.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.nf.Game;
import com.nf.applovin.max.ApplovinMaxManager;
import com.nf.modooplay.oversea.CommonBaseManger;
import com.nf.service.JniService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void androidStartsTheAppAndTheGameBindsHidesAndLeaves() throws Exception {
        AppActivity activity = Game.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals("YOUR_REWARD_AD_UNIT_ID", ApplovinMaxManager.getInstance().RewardAd_AdUnitId);
        assertEquals(399, CommonBaseManger.getInstance().Modooplay_Strategy_Id);
        assertSame(activity, ApplovinMaxManager.getInstance().MainActivity);
        assertSame(activity, CommonBaseManger.getInstance().MainActivity);

        // The first child under the content frame is the game view, which is expected to hold
        // exactly one child until hideLogo runs.
        ViewGroup game = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, game.getChildCount());
        JniService.hideLogo();
        // The child count is checked again only after Game.settle, so hideLogo does not need to
        // act synchronously.
        Game.settle();
        assertEquals(0, game.getChildCount());

        // The query names callBackName "r", and while the activity lives the answer is expected to
        // contain that name.
        String ask = "{\"callBackName\":\"r\",\"executeName\":\"hadModooplayInit\"}";
        assertTrue(JniService.customMethodByString("Modooplay_customMethodByString", ask).contains("\"r\""));
        Game.controller.pause().stop().destroy();
        // After destroy, both the Modooplay and the Applovin entry points answer with the empty
        // string.
        assertEquals("", JniService.customMethodByString("Modooplay_customMethodByString", ask));
        assertEquals("", JniService.customMethodByString("Applovin_customMethodByString", ask));
    }
}
