/*
 * Plays the friend and challenge flows of HomeActivity under Robolectric, against the local game
 * server that the StandIns rule starts. It covers inviting by email with contacts suggested, the
 * invitation report, challenging by email or user number, and playing a round to its result from
 * either side. It also covers rejecting an incoming challenge, the filtered and paged history, and
 * the Queue Point totals. Tests move only through taps and push-style intents, then wait with
 * until, which runs the main looper's clock in 100 ms steps while the request threads answer,
 * before reading text, dialogs, list rows or preferences. Several static helpers here are reused
 * by AccountJobsTest.
 */
package com.syratix.syratix.jobs;

import static com.syratix.syratix.AppStart.visibleTexts;
import static com.syratix.syratix.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syratix.syratix.AppStart;
import com.syratix.syratix.R;
import com.syratix.syratix.StandIns;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.view.HomeActivity;
import com.syratix.syratix.view.fragment.AddChallengeFragment;
import com.syratix.syratix.view.fragment.ChallengeFriendFragment;
import com.syratix.syratix.view.fragment.ChallengeGameOverFragment;
import com.syratix.syratix.view.fragment.ChallengeHistoryFragment;
import com.syratix.syratix.view.fragment.ChallengeHistoryFragment2;
import com.syratix.syratix.view.fragment.ChallengePlayGameFragment;
import com.syratix.syratix.view.fragment.ChallengesFragment;
import com.syratix.syratix.view.fragment.InvitationListFragment;
import com.syratix.syratix.view.fragment.PendingGameOverFragment;
import com.syratix.syratix.view.fragment.StartGameFragment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The friend and challenge jobs, from the lobby and the menus, against the game server stand-in:
 * inviting a friend, the invitation report, challenging a friend, playing a challenge, answering
 * incoming challenges, the challenge history and the Queue Point ledger.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeJobsTest {

    @Rule
    public final StandIns standIns = new StandIns();

    @Test
    public void inviteAFriendWithTheOwnPromoCode() throws Exception {
        // StandIns builds a new GameServer for each test, so every test signs in against a server
        // it has not touched before.
        HomeActivity home = AppStart.signInToLobby();
        // Contacts are shared before the invite screen opens, so its email field has suggestions
        // to show.
        shareContacts();
        home.findViewById(R.id.imgBtnBuyCoins).performClick();
        // The invite screen shows the player's own promo code once the server replies.
        until(() -> "SAM123".equals(text(home, R.id.txt_Promo_code_detail)));
        assertTrue(visibleTexts(home).contains("Invite a friend"));
        // The one-time info dialog follows the code
        assertTrue(alert().contains("promo code"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept).performClick();
        AutoCompleteTextView email = home.findViewById(R.id.edt_email);
        // The provider returns two rows, so two addresses are suggested.
        assertEquals("the contacts' addresses are suggested", 2, email.getAdapter().getCount());

        email.setText("newfriend@mail.example");
        home.findViewById(R.id.imgBtnNext).performClick();
        // Sending the invite answers with an alert, and accepting it returns to the lobby.
        until(() -> "Your invitation was sent!".equals(alert()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept).performClick();
        until(() -> shown(home) instanceof StartGameFragment);
    }

    @Test
    public void invitationReportListsTheFriendsWhoJoined() throws Exception {
        HomeActivity home = AppStart.signInToLobby();
        tapRow(home, R.id.lstMenu, SyratixConstants.IAF_REPORT);
        // Waits for list rows as well as the fragment, because the list fills only when the
        // server's reply arrives.
        until(() -> shown(home) instanceof InvitationListFragment && ((ListView) home.findViewById(R.id.lstInvitee)).getChildCount() > 0);
        assertTrue(visibleTexts(home).containsAll(List.of("Bo Park", "bo@mail.example")));
    }

    @Test
    public void playAChallengeToItsResultAndChallengeAgain() throws Exception {
        HomeActivity home = AppStart.signInToLobby();
        // Ann's challenge from the stand-in's data: she scored 30
        openChallenges(home);
        ListView list = home.findViewById(R.id.lstChallenges);
        // openChallenges waits for more than one child, and the first challenge is child 1.
        list.getChildAt(1).findViewById(R.id.imgAccept).performClick();
        until(() -> shown(home) instanceof ChallengePlayGameFragment && home.findViewById(R.id.btnTrue).isShown());
        // The questions alternate true and false: four right, then three wrong
        answer(home, true, "Correct!");
        answer(home, false, "Correct!");
        answer(home, true, "Correct!");
        answer(home, false, "Correct!");
        answer(home, false, "Wrong answer: that is a strike.");
        answer(home, true, "Wrong answer: that is a strike.");
        answer(home, false, "3 Strikes");
        until(() -> shown(home) instanceof ChallengeGameOverFragment);
        // The player's 40 is shown beside the challenger's 30, and the stored game is cleared once
        // the round ends.
        assertTrue(visibleTexts(home).containsAll(List.of("Congratulations", "You won 10 x coins in the challenge a friend game!", "40", "30")));
        assertEquals("", SharedPrefUtils.getSharedPrefString(home, SyratixConstants.PREF_GAME, "none"));

        home.findViewById(R.id.imgBtnChallangeAgain).performClick();
        until(() -> shown(home) instanceof AddChallengeFragment);
        // Challenge again prefills the opponent's user number.
        assertEquals("2", text(home, R.id.edt_user_number));
        // An unknown user number is not found
        setText(home, R.id.edt_user_number, "99");
        home.findViewById(R.id.imgBtnNext).performClick();
        until(() -> home.getString(R.string.err_user_not_found).equals(alert()));
        // dismiss rather than Accept, so the number form stays in place for the retry.
        ShadowDialog.getLatestDialog().dismiss();
        setText(home, R.id.edt_user_number, "2");
        home.findViewById(R.id.imgBtnNext).performClick();
        until(() -> shown(home) instanceof ChallengeFriendFragment && visibleTexts(home).contains("Ann Roe"));
    }

    @Test
    public void challengeAFriendWhoAcceptsFromTheNotificationAfterTheChallengerPlayed() throws Exception {
        HomeActivity home = AppStart.signInToLobby();
        openChallengeFriend(home, "ann@mail.example");
        // The friend's name and coin count are shown before any wager.
        assertTrue(visibleTexts(home).containsAll(List.of("Ann Roe", "x 25")));
        // Wagering 5 coins starts the challenger's round; the play screen then shows the
        // challenger's balance.
        wager(home, "5");
        until(() -> shown(home) instanceof ChallengePlayGameFragment && home.findViewById(R.id.btnTrue).isShown());
        assertEquals("20", text(home, R.id.txtSyratixCoinsValue));
        assertEquals("The sun is a star.", text(home, R.id.txtQuestion));
        // The challenger plays first and waits for the friend
        answer(home, false, "Wrong answer: that is a strike.");
        answer(home, true, "Wrong answer: that is a strike.");
        answer(home, false, "3 Strikes");
        until(() -> shown(home) instanceof PendingGameOverFragment);
        assertTrue(visibleTexts(home).contains("Awaiting Ann's Play"));
        home.btnUser.performClick();
        // Logs out so that the friend can sign in on the same app.
        tapRow(home, R.id.lstAccount, SyratixConstants.S_LOGOUT);
        until(() -> !home.btnUser.isShown());

        // lobby first drains the activities already started, then signs the friend in.
        HomeActivity ann = lobby("ann@mail.example", "quiz456");
        // A push message of type 1 opens the challenges waiting for an answer
        Intent tap = new Intent(ann, HomeActivity.class).putExtra("json", "{\"type\":1}");
        // A new activity built from that intent, as a notification tap would start it.
        HomeActivity challenges = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        until(() -> shown(challenges) instanceof ChallengesFragment && ((ListView) challenges.findViewById(R.id.lstChallenges)).getChildCount() > 1);
        assertTrue(visibleTexts(challenges).containsAll(List.of("Sam Lee has challenged you with 5 coins.", "You have 24 hours 0 mins to respond")));
        ((ListView) challenges.findViewById(R.id.lstChallenges)).getChildAt(1).findViewById(R.id.imgAccept).performClick();
        until(() -> shown(challenges) instanceof ChallengePlayGameFragment && challenges.findViewById(R.id.btnTrue).isShown());
        // The friend's own balance on the play screen.
        assertEquals("35", text(challenges, R.id.txtSyratixCoinsValue));
        answer(challenges, true, "Correct!");
        answer(challenges, true, "Wrong answer: that is a strike.");
        answer(challenges, false, "Wrong answer: that is a strike.");
        answer(challenges, true, "3 Strikes");
        until(() -> shown(challenges) instanceof ChallengeGameOverFragment);
        // The friend's 10 is shown against the challenger's 0.
        assertTrue(visibleTexts(challenges).containsAll(List.of("Congratulations", "Ann", "10", "Sam", "0")));
    }

    @Test
    public void rejectingAChallengeRemovesItsRow() throws Exception {
        HomeActivity home = AppStart.signInToLobby();
        openChallenges(home);
        // The pending count is 1 with one challenge waiting and 0 once it is rejected; the -1
        // default would show only if the key were absent.
        assertEquals(1, SharedPrefUtils.getSharedPrefInteger(home, SyratixConstants.PREF_PENDING_NOTIFICATION, -1));
        assertTrue(visibleTexts(home).containsAll(List.of("Ann Roe has challenged you with 5 coins.", "You have 3 hours 20 mins to respond")));
        ((ListView) home.findViewById(R.id.lstChallenges)).getChildAt(1).findViewById(R.id.imgReject).performClick();
        // With no challenges left, the empty label replaces the list and the screen stays on
        // Challenges.
        until(() -> home.findViewById(R.id.txtNoChallenges).isShown());
        assertFalse(home.findViewById(R.id.lstChallenges).isShown());
        assertEquals(0, SharedPrefUtils.getSharedPrefInteger(home, SyratixConstants.PREF_PENDING_NOTIFICATION, -1));
        assertEquals("Challenges", shown(home).getTag());
    }

    @Test
    public void challengeHistoryFiltersAndPages() throws Exception {
        HomeActivity lobby = AppStart.signInToLobby();
        // The unread count is set first, so the test can see that opening the history resets it
        // and hides the badge.
        SharedPrefUtils.setSharedPrefInteger(lobby, SyratixConstants.PREF_UNREAD_NOTIFICATION, 3);
        // A push message of types 2 to 5 (a challenge answered, won, lost ...) opens the history
        Intent tap = new Intent(lobby, HomeActivity.class).putExtra("json", "{\"type\":3}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        // Waits for the adapter, which is set only after the history arrives.
        until(() -> shown(home) instanceof ChallengeHistoryFragment && ((ListView) home.findViewById(R.id.lstChallenge)).getAdapter() != null);
        assertEquals(0, SharedPrefUtils.getSharedPrefInteger(home, SyratixConstants.PREF_UNREAD_NOTIFICATION, -1));
        assertFalse(home.findViewById(R.id.txtNotificationCount).isShown());

        ListView list = home.findViewById(R.id.lstChallenge);
        // Pages hold 10 rows, so 12 challenges give 10 and then 2, and Next is disabled on the
        // last page.
        assertEquals("All: 12 challenges, 10 on the first page", 10, list.getAdapter().getCount());
        assertEquals("Ann", rowText(list, 0, R.id.txtUser));
        assertEquals("--", rowText(list, 0, R.id.txtCoins));
        home.findViewById(R.id.btnNext).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(home.findViewById(R.id.btnNext).isEnabled());

        Spinner filter = home.findViewById(R.id.spinner_challenge_filter);
        String[] names = home.getResources().getStringArray(R.array.challenge_filter);
        // Expected row counts per filter, in the order of the challenge_filter array; the
        // assertion message names the filter whose count is off.
        int[] counts = {5, 7, 5, 2, 1, 1, 2, 1};
        for (int i = 0; i < counts.length; i++) {
            filter.setSelection(i);
            // The spinner delivers its selection through the main looper, so the looper is idled
            // before the adapter is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(names[i], counts[i], list.getAdapter().getCount());
            if (names[i].equals("Won") || names[i].equals("Lost")) {
                // Won rows show +2 in the coins column and Lost rows -2.
                assertEquals(names[i].equals("Won") ? "+2" : "-2", rowText(list, 0, R.id.txtCoins));
            }
        }
    }

    @Test
    public void queuePointLedgerShowsTotalsRankingsAndRows() throws Exception {
        HomeActivity home = AppStart.signInToLobby();
        // Tapping the Q factor label opens the ledger.
        home.findViewById(R.id.txt_q_factor).performClick();
        until(() -> shown(home) instanceof ChallengeHistoryFragment2 && ((ListView) home.findViewById(R.id.lstQfactors)).getAdapter() != null);
        // Sam's points are in the green queue, his queue, and nowhere else
        assertEquals("120", text(home, R.id.txtQFactorPoint));
        assertEquals("0", text(home, R.id.textOrangePoints));
        assertEquals("0", text(home, R.id.txtYellowQFactorPoint));
        assertEquals("#1", text(home, R.id.txtGreenRanking));
        assertEquals("N/A", text(home, R.id.txtYellowRanking));
        // The purple label comes with the current loan's own reply
        until(() -> "Free $10K".equals(text(home, R.id.txtPurple10KQEntryPoints)));
        assertEquals("loyalty bonus from the virtual stock", "12", text(home, R.id.txtLoyaltyBonus));
        ListView rows = home.findViewById(R.id.lstQfactors);
        // A single ledger row, with its type, points and time.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("GAME", rowText(rows, 0, R.id.txtType));
        assertEquals("120", rowText(rows, 0, R.id.txtPoints));
        assertEquals("10:00:00", rowText(rows, 0, R.id.txtTime));

        // A yellow-queue player's points show as yellow
        home.btnUser.performClick();
        tapRow(home, R.id.lstAccount, SyratixConstants.S_LOGOUT);
        until(() -> !home.btnUser.isShown());
        // Another account, whose points are in the yellow queue, checked the same way.
        HomeActivity lee = lobby("lee@mail.example", "far789");
        lee.findViewById(R.id.txt_q_factor).performClick();
        until(() -> shown(lee) instanceof ChallengeHistoryFragment2 && ((ListView) lee.findViewById(R.id.lstQfactors)).getAdapter() != null);
        assertEquals("45", text(lee, R.id.txtYellowQFactorPoint));
        assertEquals("0", text(lee, R.id.txtQFactorPoint));
        assertEquals("0", text(lee, R.id.textOrangePoints));
        assertEquals("#1", text(lee, R.id.txtYellowRanking));
    }

    /** The device's contacts, readable by the app: Ann (a player) and a friend who is not one yet. */
    static void shareContacts() {
        // Grants READ_CONTACTS so the app's permission check passes, then creates the Contacts
        // provider under the contacts authority.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
    }

    public static class Contacts extends AppStart.ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The phone uri gets numbers in data1 and any other uri gets addresses, so one
            // provider answers both the phone and email lookups with the same two display names.
            boolean phones = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            MatrixCursor rows = new MatrixCursor(new String[]{"data1", "display_name"});
            rows.addRow(new Object[]{phones ? "+1 (555) 010-0002" : "ann@mail.example", "Ann Roe"});
            rows.addRow(new Object[]{phones ? "555-010-0009" : "newfriend@mail.example", "New Friend"});
            return rows;
        }
    }

    /** Signs in as the given account of the stand-in and closes the launch advert, which opens the lobby. */
    static HomeActivity lobby(String email, String password) throws Exception {
        // Launching follows the activity that the splash starts: forget those started before
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // The sign-in itself is done by AppStart.signIn.
        HomeActivity home = AppStart.signIn(email, password);
        // The launch advert follows the sign-in, and closing it opens the lobby.
        waitFor(() -> home.findViewById(R.id.imageButtonClose) != null);
        home.findViewById(R.id.imageButtonClose).performClick();
        waitFor(() -> shown(home) instanceof StartGameFragment);
        return home;
    }

    /** Side menu "Challenge A Friend", the friend's email, Next: the wager screen. */
    static void openChallengeFriend(HomeActivity home, String email) throws Exception {
        tapRow(home, R.id.lstMenu, SyratixConstants.CHALLENGE_A_FRIEND);
        // The screen's title appears once the fragment is laid out.
        until(() -> "Challenge a friend".equals(text(home, R.id.txtChallengeFriend)));
        setText(home, R.id.edt_email, email);
        home.findViewById(R.id.imgBtnNext).performClick();
        // Waits until loading ends and the coin count is filled, so the wager screen has its data.
        until(() -> shown(home) instanceof ChallengeFriendFragment && !home.findViewById(R.id.lnrLoadingView).isShown() && !text(home, R.id.txtNoCoins).isEmpty());
    }

    static void openChallenges(HomeActivity home) throws Exception {
        home.btnUser.performClick();
        tapRow(home, R.id.lstAccount, SyratixConstants.S_CHALLENGES);
        // More than one child means the first challenge row, child 1, exists.
        until(() -> shown(home) instanceof ChallengesFragment && ((ListView) home.findViewById(R.id.lstChallenges)).getChildCount() > 1);
    }

    static void wager(HomeActivity home, String coins) {
        // edtCoin holds the wager, and imgBtnInvitenPlay sends it and starts the round.
        setText(home, R.id.edtCoin, coins);
        home.findViewById(R.id.imgBtnInvitenPlay).performClick();
    }

    /** Answers the question on screen, checks the verdict and goes on to the next question or the result. */
    static void answer(HomeActivity home, boolean value, String verdict) throws Exception {
        // Answers, then waits for the Next button that appears together with the verdict.
        home.findViewById(value ? R.id.btnTrue : R.id.btnFalse).performClick();
        until(() -> home.findViewById(R.id.btnNextQuestion).isShown());
        // The message lists every visible text when the verdict is missing.
        assertTrue(visibleTexts(home).toString(), visibleTexts(home).contains(verdict));
        home.findViewById(R.id.btnNextQuestion).performClick();
        // Done when the next question's buttons show, or when the round has left the play screen
        // for a result.
        until(() -> !(shown(home) instanceof ChallengePlayGameFragment) || home.findViewById(R.id.btnTrue).isShown());
    }

    static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The text of the view, or null while the screen does not show it. */
    static String text(HomeActivity home, int id) {
        TextView view = home.findViewById(id);
        // Null when the id is not in the current layout.
        return view == null ? null : view.getText().toString();
    }

    static void setText(HomeActivity home, int id, String text) {
        ((TextView) home.findViewById(id)).setText(text);
    }

    static String rowText(ListView list, int position, int id) {
        // Builds the row from the adapter with no convert view, so rows that are not laid out on
        // screen can be read too.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The text of the dialog in front, or null. */
    static String alert() {
        // Null when no dialog has been shown yet, or when the latest one is closed.
        if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
            return null;
        }
        View text = ShadowDialog.getLatestDialog().findViewById(R.id.txtInfo);
        // Info dialogs put their text in txtInfo and others in txtDetail; a dialog with neither
        // throws on the line below.
        if (text == null) {
            text = ShadowDialog.getLatestDialog().findViewById(R.id.txtDetail);
        }
        return ((TextView) text).getText().toString();
    }

    static void tapRow(HomeActivity home, int listId, String label) {
        ListView list = home.findViewById(listId);
        // Compares the label of each row as the adapter builds it, then clicks the row, passing
        // its position as the id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(rowText(list, i, R.id.txtLbl))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test at once when no row has that label.
        throw new AssertionError("no menu row " + label);
    }

    /**
     * Runs the main looper, with its clock, in steps of 100 ms while the request threads work,
     * until the check holds: the game screens move on after their animations and delays.
     */
    static void until(BooleanSupplier check) throws InterruptedException {
        // At most 600 steps of 100 ms, a minute of looper time. The 10 ms sleep gives the request
        // threads real time, because advancing the looper's clock does not wait for them.
        for (int step = 0; step < 600 && !AppStart.holds(check); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // A last idle runs whatever is due now; the assertion then fails the test if the steps ran
        // out before the check held.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(check.getAsBoolean());
    }
}
