/*
 * Launches the app from its splash with AppStart.launch and checks two results of the payout
 * request. The play count is passed to HomeActivity as an intent extra, and the whole reply is
 * stored as a JSON string under PREF_PAYOUT_DETAIL.
 */
package com.syratix.syratix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syratix.syratix.AppStart;
import com.syratix.syratix.StandIns;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.SyratixConstants;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start against the game server stand-in: the splash fetches the payout parameters. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final StandIns standIns = new StandIns();

    @Test
    public void startStoresThePayoutParametersAndOpensHomeWithThePlayCount() throws Exception {
        Activity screen = AppStart.launch();

        assertTrue(screen instanceof HomeActivity);
        // The first loan in progress in the stand-in's reply (stubs/server/data/replies.json) is at 35 %.
        assertEquals(35, screen.getIntent().getIntExtra(SyratixConstants.INTENT_SYRATIX_PLAY_COUNTS, -1));
        // The "{}" default parses to an empty object, so a missing preference fails at
        // getJSONObject and not at parsing.
        JSONObject stored = new JSONObject(SharedPrefUtils.getSharedPrefString(screen, SyratixConstants.PREF_PAYOUT_DETAIL, "{}"));
        assertEquals("Bakery oven for Pat", stored.getJSONObject(SyratixConstants.JSON_OBJ).getString("current_goal_title"));
    }
}
