/*
 * Checks three helpers through the calls the app's own screens make. The logged-in flag is set by
 * a sign-in reply and removed by clearing the profile. The stored cookie is read back by a
 * request. playSound starts players only while the sound preference is on, and stops all of them
 * at once. The StandIns rule brings up the local servers and mail for each test.
 */
package com.syratix.syratix.common.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;

import app.callback.ResponseListener;

import com.syratix.syratix.R;
import com.syratix.syratix.StandIns;
import com.syratix.syratix.view.HomeActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The stored login, the cookie and the sounds, as the app's flows write and read them. */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Rule
    public final StandIns standIns = new StandIns();

    /**
     * The preferences written through this context are the ones passed to the request and to
     * playSound.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSignInCountsAsLoggedInUntilTheProfileIsCleared() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).create().get();
        // Starts from a cleared profile so that the first check measures the sign-in alone.
        activity.clearUserProfile(activity);
        assertFalse(Utility.isLoggedIn(activity));
        // A reply shaped like the server's sign-in answer: response true, with a user id, token
        // and nickname under json. Both boolean flags are left false.
        activity.executeUserAuthentication(new JSONObject("{\"response\":\"true\",\"message\":\"ok\","
                + "\"json\":{\"user_id\":7,\"user_token\":\"tok7\",\"nickname\":\"pat\"}}"), false, false);
        assertTrue(Utility.isLoggedIn(activity));
        activity.clearUserProfile(activity);
        assertFalse(Utility.isLoggedIn(activity));
    }

    @Test
    public void anExpiredCookieIsDroppedBeforeTheNextRequest() {
        // This cookie carries an expires attribute. The test expects getCookie to return an empty
        // string and remove the stored preference, which the "gone" default then shows.
        SharedPrefUtils.setSharedPrefString(app, SyratixConstants.PREF_COOKIE, "PHPSESSID=1; expires=Wed, 01 Jan 2031 00:00:00 GMT");
        VolleyJsonRequest request = new VolleyJsonRequest(app, "http://127.0.0.1:1/app/ajaxCom.php?ajax_command=none", new ResponseListener() {
            public void onResponseSuccess(String url, String message, Object response) { }
            public void onResponseError(String url, String message, Object error) { }
        });
        assertEquals("", request.getCookie());
        assertEquals("gone", SharedPrefUtils.getSharedPrefString(app, SyratixConstants.PREF_COOKIE, "gone"));
        // A cookie with no expiry is read back unchanged by the request built earlier, so
        // getCookie reads the preference on each call.
        SharedPrefUtils.setSharedPrefString(app, SyratixConstants.PREF_COOKIE, "PHPSESSID=2");
        assertEquals("PHPSESSID=2", request.getCookie());
    }

    @Test
    public void soundsPlayOnlyWhileTheSoundIsOnAndStopTogether() {
        // Gives every data source a 60-second length, so the shadowed players can prepare and
        // still be playing when checked.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        SharedPrefUtils.setSharedPrefBoolean(app, SyratixConstants.PREF_IS_SOUND_ON, false);
        // With the sound off, playSound returns null and starts nothing.
        assertNull(Utility.playSound(app, R.raw.timer));

        SharedPrefUtils.setSharedPrefBoolean(app, SyratixConstants.PREF_IS_SOUND_ON, true);
        MediaPlayer timer = Utility.playSound(app, R.raw.timer);
        MediaPlayer applause = Utility.playSound(app, R.raw.applause);
        assertTrue(timer.isPlaying() && applause.isPlaying());
        // Resource id 0 plays nothing; the test expects it to release every player started so far,
        // and both reach END.
        Utility.playSound(app, 0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(timer).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(applause).getState());
    }
}
