/*
 * Drives the app under Robolectric from a signed-in lobby through the invite and challenge
 * screens. It checks which entries the device refuses with a field error and which the server
 * refuses with an alert or an error screen. Each test signs in, clicks views, and then blocks on
 * the until helper from ChallengeJobsTest until the expected alert text or fragment appears.
 * openChallengeFriend, wager, shown, alert and tapRow also come from ChallengeJobsTest, so these
 * tests rely on how those helpers behave. Some tests change the server's release or the stored
 * coin balance partway through to reach a particular refusal.
 */
package com.syratix.syratix.jobs;

import static com.syratix.syratix.AppStart.visibleTexts;
import static com.syratix.syratix.jobs.ChallengeJobsTest.alert;
import static com.syratix.syratix.jobs.ChallengeJobsTest.lobby;
import static com.syratix.syratix.jobs.ChallengeJobsTest.openChallengeFriend;
import static com.syratix.syratix.jobs.ChallengeJobsTest.shown;
import static com.syratix.syratix.jobs.ChallengeJobsTest.tapRow;
import static com.syratix.syratix.jobs.ChallengeJobsTest.text;
import static com.syratix.syratix.jobs.ChallengeJobsTest.until;
import static com.syratix.syratix.jobs.ChallengeJobsTest.wager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.syratix.syratix.AppStart;
import com.syratix.syratix.R;
import com.syratix.syratix.StandIns;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.view.HomeActivity;
import com.syratix.syratix.view.fragment.AddFriendFragment;
import com.syratix.syratix.view.fragment.ChallengeFriendFragment;
import com.syratix.syratix.view.fragment.ErrorGameFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Who may be invited or challenged, and when a challenge may start: the user's own details, a
 * friend already playing or unknown, a wager above the coins, an outdated app, a sleeping winner.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeRulesTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule;
     * anOutdatedAppCannotStartAChallenge reaches its server through this field.
     */
    @Rule
    public final StandIns standIns = new StandIns();

    @Test
    public void inviteRefusesTheUserAndAFriendWhoAlreadyPlays() throws Exception {
        HomeActivity home = AppStart.signInToLobby();
        ChallengeJobsTest.shareContacts();
        // The buy-coins alert is opened and accepted first, because that is the path to the invite
        // form whose email and phone fields are used below.
        home.findViewById(R.id.imgBtnBuyCoins).performClick();
        until(() -> alert() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept).performClick();
        AutoCompleteTextView email = home.findViewById(R.id.edt_email);
        // The signed-in account's own address is refused on the device: the error sits on the
        // field, and the accepted alert is gone with no new dialog showing.
        email.setText("sam@mail.example");
        home.findViewById(R.id.imgBtnNext).performClick();
        assertEquals(home.getString(R.string.server_err_invalid_iaf_detail_passed), email.getError().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Ann picked from the contacts by name: her number belongs to a player already
        AutoCompleteTextView phone = home.findViewById(R.id.edt_phone);
        // Focus comes before the text so the auto-complete reacts to the typed name. The wait
        // lasts until exactly one contact matches, and clicking that row puts the contact's
        // display name in the field.
        phone.requestFocus();
        phone.setText("Ann");
        until(() -> phone.getAdapter().getCount() == 1);
        phone.getAdapter().getView(0, null, null).performClick();
        assertEquals("Ann Roe", phone.getText().toString());
        home.findViewById(R.id.imgBtnNext).performClick();
        // This refusal comes from the server as an alert, and the invite form stays in the content
        // frame.
        until(() -> home.getString(R.string.err_msg_duplicate_phone).equals(alert()));
        assertTrue(shown(home) instanceof AddFriendFragment);

        // The same pick, then a new email typed instead: the invite goes out without the picked number
        email.requestFocus();
        email.setText("newfriend@mail.example");
        home.findViewById(R.id.imgBtnNext).performClick();
        // The success alert is matched by its literal text rather than by a string resource.
        until(() -> "Your invitation was sent!".equals(alert()));
    }

    @Test
    public void challengeRefusesTheUserAndAnUnknownFriend() throws Exception {
        HomeActivity home = AppStart.signInToLobby();
        // The challenge screen is reached through the menu row labelled by the constant; its
        // heading text confirms that it opened.
        tapRow(home, R.id.lstMenu, SyratixConstants.CHALLENGE_A_FRIEND);
        until(() -> "Challenge a friend".equals(text(home, R.id.txtChallengeFriend)));
        AutoCompleteTextView email = home.findViewById(R.id.edt_email);
        email.setText("sam@mail.example");
        home.findViewById(R.id.imgBtnNext).performClick();
        // The own-address check here uses the challenge string rather than the invite string.
        // Because alert() is null, no request reached the server.
        assertEquals(home.getString(R.string.server_err_invalid_caf_detail_passed), email.getError().toString());
        assertNull(alert());

        // The server does not know this address; its refusal arrives as an alert, and
        // AddFriendFragment is left in the content frame.
        email.setText("nobody@mail.example");
        home.findViewById(R.id.imgBtnNext).performClick();
        until(() -> home.getString(R.string.err_user_not_found).equals(alert()));
        assertTrue(shown(home) instanceof AddFriendFragment);
    }

    @Test
    public void wagerAboveTheCoinsIsRefusedHereAndByTheServer() throws Exception {
        HomeActivity home = AppStart.signInToLobby();
        openChallengeFriend(home, "ann@mail.example");
        // A wager of 26 is above the coins stored on the device, so it is refused on the field and
        // no alert appears.
        wager(home, "26");
        EditText coins = home.findViewById(R.id.edtCoin);
        assertEquals(home.getString(R.string.err_low_credit), coins.getError().toString());
        assertNull(alert());

        // A stale balance on the device lets the wager through to the server, which refuses it
        SharedPrefUtils.setSharedPrefInteger(home, SyratixConstants.PREF_USER_CREDIT, 100);
        // The stored credit is now 100, so the local check passes and the server sends back the
        // same low-credit text; the challenge screen stays.
        wager(home, "26");
        until(() -> home.getString(R.string.err_low_credit).equals(alert()));
        assertTrue(shown(home) instanceof ChallengeFriendFragment);
    }

    @Test
    public void anOutdatedAppCannotStartAChallenge() throws Exception {
        HomeActivity home = AppStart.signInToLobby();
        openChallengeFriend(home, "ann@mail.example");
        // The release is made required (true) only after the challenge screen is open, so the
        // check at wager time is the one that catches it.
        standIns.server.release("1.11.0.0", true);
        wager(home, "5");
        until(() -> shown(home) instanceof ErrorGameFragment);
        assertTrue(visibleTexts(home).contains("Please update the app to version 1.11.0.0 to play."));
        // The menu button is disabled while this error screen is shown.
        assertFalse(home.btnMenu.isEnabled());
        // Continue leads to the app's download page
        home.findViewById(R.id.btnContinue).performClick();
        // getNextStartedActivity returns the intent the Continue click fired; it must be a VIEW
        // intent whose data ends with the download suffix.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertTrue(next.getDataString().endsWith("android.download"));
    }

    @Test
    public void aFirstPlaceWinnerAsleepCannotStartAChallenge() throws Exception {
        // The server answers a wager of 1 from this account with the sleeping first-place winner
        // message on the error screen.
        HomeActivity lee = lobby("lee@mail.example", "far789");
        openChallengeFriend(lee, "sam@mail.example");
        wager(lee, "1");
        until(() -> shown(lee) instanceof ErrorGameFragment);
        assertTrue(visibleTexts(lee).contains("Congratulations on winning First Place! First Place winners can win once every 30 days. Your account will now be put to sleep for 30 days."));
    }
}
