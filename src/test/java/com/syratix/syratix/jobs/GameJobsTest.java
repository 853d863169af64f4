/*
 * Runs HomeActivity's lobby and game screens under Robolectric against the StandIns server,
 * driving them with clicks and reading back view texts, dialogs and shared preferences. Every wait
 * goes through until, which moves the main looper's clock forward in 100 ms steps. It also
 * requires every Volley request counted as queued to have finished, using the counts kept by the
 * listener that freshStart adds to the app's request queue. The home field is set by settled,
 * lobby or the test itself, and the view helpers read it, so a test must set home before calling
 * text, shown or answer. After each test, leaveNoGameRunning removes any PlayGameFragment so its
 * timer cannot post into later tests.
 */
package com.syratix.syratix.jobs;

import static com.syratix.syratix.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.syratix.syratix.AppStart;
import com.syratix.syratix.R;
import com.syratix.syratix.StandIns;
import com.syratix.syratix.app.AppController;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.core.CoreActivity;
import com.syratix.syratix.view.HomeActivity;
import com.syratix.syratix.view.fragment.ErrorGameFragment;
import com.syratix.syratix.view.fragment.FreePlayFragment;
import com.syratix.syratix.view.fragment.GameOverFragment;
import com.syratix.syratix.view.fragment.HomeFragment;
import com.syratix.syratix.view.fragment.InHouseAdvertisingFragment;
import com.syratix.syratix.view.fragment.PlayGameFragment;
import com.syratix.syratix.view.fragment.SpinnerFragment;
import com.syratix.syratix.view.fragment.SponsorRewardsFragment;
import com.syratix.syratix.view.fragment.StartGameFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The game jobs, from the lobby: what it shows and its gates, a trivia game to its game-over
 * screen, free play with the sponsor video, the spins for a video, a survey and sponsor rewards,
 * and the sound toggle, against the game server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own rule and
     * server.
     */
    @Rule
    public final StandIns standIns = new StandIns();

    /**
     * This field is null until a test signs in, and leaveNoGameRunning checks for that.
     */
    private HomeActivity home;
    /** Requests queued and finished (reply delivered), so that waits can also wait for the replies in flight. */
    private final AtomicInteger queued = new AtomicInteger(), finished = new AtomicInteger();

    @Before
    public void freshStart() {
        // A fresh start has no advert cached yet (a static, which earlier tests in this JVM may have set)
        CoreActivity.advertisement = null;
        // Both counters are instance fields, so they start at zero in each test. A request only
        // counts as done when REQUEST_FINISHED fires, and until compares that count with the
        // queued count.
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) queued.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) finished.incrementAndGet();
        });
    }

    /** A game left on screen keeps its question timer (a java.util.Timer) posting to the main looper of later tests. */
    @After
    public void leaveNoGameRunning() {
        // The null check covers a test that failed before signing in. commitNowAllowingStateLoss
        // removes the fragment at once, even if the activity's state was already saved.
        for (Fragment fragment : home == null ? new ArrayList<Fragment>() : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlayGameFragment) {
                home.getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            }
        }
    }

    @Test
    public void lobbyShowsThePlayersStandingFromTheServer() throws Exception {
        standIns.server.release("1.11.0.0", false); // an optional release does not stop play
        settled(AppStart.signInToLobby());
        // The leaderboard position, the warning icon and the rewards icon at full alpha are all
        // set from lobby replies, so the wait covers every one of them.
        until(() -> "#1".equals(text(R.id.btnLeaderboardPosition)) && home.findViewById(R.id.imgGameWarning).isShown()
                && home.findViewById(R.id.imgSponsorRewards).getAlpha() == 1f);

        assertEquals("3", text(R.id.txtStarQuality));
        assertTrue(home.findViewById(R.id.txtStarQuality).isShown());
        assertEquals("25% : $12,500", text(R.id.txtAmountPaidRight));
        assertEquals("$50,000", text(R.id.txtTotalAmount2));
        assertEquals("3", text(R.id.txtAvailableAds));
        assertEquals("2", text(R.id.txtAvailableSurveys));
        assertFalse("both free plays are used", home.findViewById(R.id.imgBtnFreePlay).isShown());
        assertFalse(home.findViewById(R.id.imgGameStop).isShown());
        // The warning tap shows its dialog straight away; dialogText reads whichever message view
        // that dialog has.
        home.findViewById(R.id.imgGameWarning).performClick();
        assertEquals("You have a few games left before you run out of questions.", dialogText());
    }

    @Test
    public void lobbyShowsThePlayersQueuePoints() throws Exception {
        settled(AppStart.signInToLobby());

        // sam's q_factor_total in the stand-in's accounts (stubs/server/data/accounts.json)
        assertEquals("120", text(R.id.txt_q_factor));
    }

    @Test
    public void lobbyGatesLeadToTheErrorScreen() throws Exception {
        // The session ends elsewhere while the launch advert shows: the lobby's own check catches it
        // (and the error screen stays: until waits for every reply)
        home = AppStart.signIn("sam@mail.example", "trivia123");
        // AppStart.waitFor is used here because only the launch advert is up and there is no lobby
        // yet. The token is overwritten before the advert is closed, so the lobby's check runs
        // with a token the server rejects.
        waitFor(() -> home.findViewById(R.id.imageButtonClose) != null);
        SharedPrefUtils.setSharedPrefString(home, SyratixConstants.JSON_USER_TOKEN, "ended");
        home.findViewById(R.id.imageButtonClose).performClick();
        until(() -> shown() instanceof ErrorGameFragment);
        assertEquals(home.getString(R.string.txt_msg_login_failure), text(R.id.txtError));
        // Continue from the login-failure screen goes back to the visitor screen, which is
        // HomeFragment.
        home.findViewById(R.id.btnContinue).performClick();
        until(() -> shown() instanceof HomeFragment);

        // signIn does not wait for anything; the next until covers the server's region refusal.
        signIn("max@mail.example", "island42");
        until(() -> shown() instanceof ErrorGameFragment);
        assertEquals("Games are not available in your area.", text(R.id.txtError));

        home.btnUser.performClick();
        ListView account = home.findViewById(R.id.lstAccount);
        // Position 3 is Logout only as long as the account list keeps its current row order.
        account.performItemClick(null, 3, 3); // Logout
        until(() -> shown() instanceof HomeFragment);
        // The required release is set before the next sign-in, so this account's lobby goes
        // straight to the update error and the menu is disabled.
        standIns.server.release("1.11.0.0", true);
        signIn("ann@mail.example", "quiz456");
        until(() -> shown() instanceof ErrorGameFragment);
        assertEquals("Please update the app to version 1.11.0.0 to play.", text(R.id.txtError));
        assertFalse(home.btnMenu.isEnabled());
    }

    /** A second failed reply over the lobby: its error screen takes the first one's place, and the lobby does not open again to ask the server. */
    @Test
    public void aSecondErrorOverTheLobbyDoesNotReopenIt() throws Exception {
        settled(AppStart.signInToLobby());
        standIns.server.release("1.11.0.0", true);
        // This is the request count before the two error views; comparing it with the count
        // afterwards shows that neither view sent a new request.
        int asked = queued.get();
        // The two calls come in a row, so the second error screen replaces the first before the
        // looper runs.
        home.showErrorView(home.getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_TIMEOUT_ERROR);
        home.showErrorView(home.getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
        // Task by task, for a lobby and error screen opening each other would never let the looper idle
        for (long end = System.currentTimeMillis() + 2_000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            // Tasks run one at a time, and the deadline is checked inside the inner loop, so an
            // endless chain of tasks cannot hold the test past 2 s. The sleep gives background
            // threads time to deliver replies.
            while (!shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertEquals(asked, queued.get());
        assertEquals(home.getString(R.string.err_server), text(R.id.txtError));
    }

    @Test
    public void gameSpendsACoinScoresTheAnswersAndEndsOnGameOver() throws Exception {
        settled(AppStart.signInToLobby());
        // Starting a game spends one coin: the balance shows "x 24", so the lobby balance was 25.
        home.findViewById(R.id.imgBtnStartGame).performClick();
        until(() -> "The sun is a star.".equals(text(R.id.txtQuestion)));
        assertEquals("x 24", text(R.id.txtSyratixCoinsValue));
        // PREF_GAME holds GAME_TRIVIA during play and becomes empty at game over. The later read
        // uses the default "unset", so an empty value can be told apart from a missing one.
        assertEquals(SyratixConstants.GAME_TRIVIA, SharedPrefUtils.getSharedPrefString(home, SyratixConstants.PREF_GAME, ""));
        // Back does nothing during a game; the fragment in the content frame is still
        // PlayGameFragment afterwards.
        home.onBackPressed();
        assertTrue("back is blocked in a game", shown() instanceof PlayGameFragment);

        // The first answer is right, so the score becomes 10.
        answer(R.id.btnTrue);
        assertEquals("10", text(R.id.txtMyScoreValue));
        String[] wrongly = {"Spiders are insects.", "Water boils at 100 degrees Celsius at sea level.", "The Pacific is the smallest ocean."};
        int[] buttons = {R.id.btnTrue, R.id.btnFalse, R.id.btnTrue};
        // The next three questions get the wrong button each, so the score stays at 10. Each wait
        // also needs btnTrue enabled, so no answer is tapped before the question accepts one.
        for (int i = 0; i < 3; i++) {
            home.findViewById(R.id.btnNextQuestion).performClick();
            String question = wrongly[i];
            until(() -> question.equals(text(R.id.txtQuestion)) && home.findViewById(R.id.btnTrue).isEnabled());
            answer(buttons[i]);
        }
        assertEquals("10", text(R.id.txtMyScoreValue));
        // After the fourth answer, the next button reads as the see-result label.
        assertEquals(home.getString(R.string.txt_see_result), text(R.id.btnNextQuestion));

        home.findViewById(R.id.btnNextQuestion).performClick();
        // The wait also needs Play Again enabled; the team score and both player names come from
        // the server's game-over reply.
        until(() -> shown() instanceof GameOverFragment && home.findViewById(R.id.txtBtnPlayAgain).isEnabled());
        assertEquals("70", text(R.id.txtTeamScore));
        assertEquals("Ann", text(R.id.txtGameOverUserName1));
        assertEquals("Lee", text(R.id.txtGameOverUserName2));
        assertEquals("", SharedPrefUtils.getSharedPrefString(home, SyratixConstants.PREF_GAME, "unset"));
        home.onBackPressed();
        assertTrue(shown() instanceof GameOverFragment);
        home.findViewById(R.id.txtBtnPlayAgain).performClick();
        // Play Again returns to the start screen with the spent coin still gone (24).
        until(() -> shown() instanceof StartGameFragment && "Fund Coins (24)".equals(text(R.id.txt_coins)));
    }

    @Test
    public void anAnswerTriedOfflineCanBeGivenOnceOnline() throws Exception {
        settled(AppStart.signInToLobby());
        home.findViewById(R.id.imgBtnStartGame).performClick();
        until(() -> "The sun is a star.".equals(text(R.id.txtQuestion)));
        // The current network info is kept so it can be restored. With no active network, the
        // answer is refused with the internet alert, and the button takes an answer again after
        // the alert is accepted.
        ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        home.findViewById(R.id.btnTrue).performClick();
        assertEquals(home.getString(R.string.err_internet), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept).performClick();
        assertTrue("the question takes an answer again", home.findViewById(R.id.btnTrue).isEnabled());

        shadowOf(network).setActiveNetworkInfo(online);
        // Once the network is restored, the same answer goes through and gets a verdict.
        answer(R.id.btnTrue);
    }

    @Test
    public void noGameWithoutCoinsAndNoSpinWithoutAVideo() throws Exception {
        // This account has no coins, so the start is refused with a low-credit dialog and the
        // lobby stays.
        lobby("zoe@mail.example", "nocoin41");
        home.findViewById(R.id.imgBtnStartGame).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(home.getString(R.string.err_low_credit), dialogText());
        assertTrue(shown() instanceof StartGameFragment);
        // The dialog is dismissed so it cannot satisfy the next wait, which also asks whether the
        // latest dialog is showing.
        ShadowDialog.getLatestDialog().dismiss();

        // Every ad network's stand-in answers no fill, and this account may not skip the video
        home.findViewById(R.id.imgAvailableAd).performClick();
        until(() -> shown() instanceof SpinnerFragment && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(home.getString(R.string.msg_no_video_ad_available_right_now), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept).performClick();
        // Accepting the no-video dialog returns to the lobby.
        until(() -> shown() instanceof StartGameFragment);
    }

    @Test
    public void freePlayEndsWithTheSponsorVideoASpinAndTheOffer() throws Exception {
        lobby("lee@mail.example", "far789");
        home.findViewById(R.id.imgBtnFreePlay).performClick();
        until(() -> "The sun is a star.".equals(text(R.id.txtQuestion)));
        // This account's balance stays at 5 because a free game spends no coin.
        assertEquals("a free game costs no coin", "x 5", text(R.id.txtSyratixCoinsValue));
        answer(R.id.btnFalse);
        // The wait needs the button both shown and enabled, because the answer buttons are hidden
        // while a verdict is on screen.
        for (int button : new int[]{R.id.btnTrue, R.id.btnFalse}) {
            home.findViewById(R.id.btnNextQuestion).performClick();
            until(() -> home.findViewById(button).isShown() && home.findViewById(button).isEnabled());
            answer(button);
        }
        home.findViewById(R.id.btnNextQuestion).performClick();
        // The last Next opens a platform AlertDialog; its positive button leads on to the sponsor
        // video.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The VideoView never prepares under Robolectric: its 10 s load timeout moves on to the spinner
        untilWheel();
        // The bear head spins the wheel, and the prize dialog that follows starts with the
        // expected greeting.
        home.findViewById(R.id.imageBearHead).performClick();
        until(() -> ShadowDialog.getLatestDialog().isShowing() && dialogText().startsWith("You're a Force for Good!"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept).performClick();
        // Accepting the prize opens the in-house advert. Its offer button starts a VIEW intent for
        // the server's offers address, and closing the advert returns to game over.
        until(() -> shown() instanceof InHouseAdvertisingFragment && home.findViewById(R.id.buttonOffer) != null);
        assertEquals("A free roll with any coffee", text(R.id.textOffer));
        home.findViewById(R.id.buttonOffer).performClick();
        assertEquals(standIns.server.url() + "offers", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.imageButtonClose).performClick();
        until(() -> shown() instanceof GameOverFragment);
    }

    @Test
    public void freePlayCodeStartsAFreeGame() throws Exception {
        lobby("lee@mail.example", "far789");
        // The free-play row is found by its label instead of by a fixed index, and every matching
        // row is clicked.
        home.btnMenu.performClick();
        ListView menu = home.findViewById(R.id.lstMenu);
        for (int row = 0; row < menu.getAdapter().getCount(); row++) {
            if (SyratixConstants.FREE_PLAY.equals(text(menu.getAdapter().getView(row, null, menu), R.id.txtLbl))) {
                menu.performItemClick(null, row, row);
            }
        }
        until(() -> shown() instanceof FreePlayFragment);
        // An empty code is refused with a platform AlertDialog, which alertText reads through its
        // shadow.
        home.findViewById(R.id.btnRedeemFreePlay).performClick();
        assertEquals(home.getString(R.string.err_new_game_incorrectFreePlayCode), alertText());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        ((TextView) home.findViewById(R.id.edtRedeemCode)).setText("FREE1");
        home.findViewById(R.id.btnRedeemFreePlay).performClick();
        until(() -> shown() instanceof PlayGameFragment && "The sun is a star.".equals(text(R.id.txtQuestion)));
        assertEquals("x 5", text(R.id.txtSyratixCoinsValue));
    }

    @Test
    public void videoSpinPaysQueuePoints() throws Exception {
        settled(AppStart.signInToLobby());
        home.findViewById(R.id.imgAvailableAd).performClick();
        // No ad network fills, and this account may skip the video: the wheel opens at once
        untilWheel();
        home.findViewById(R.id.imageBearHead).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String prize = dialogText();
        // The prize text is parsed for "received N points" with thousands separators removed, so
        // "received 1,500 points" gives 1500. With no match, won is 0, and the prize must then
        // mention a coin instead.
        Matcher points = Pattern.compile("received ([\\d,]+) points").matcher(prize);
        int won = points.find() ? Integer.parseInt(points.group(1).replace(",", "")) : 0;
        assertTrue(prize, won > 0 || prize.contains("coin"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept).performClick();

        // The available-ads count drops from 3 to 2 after the spin.
        until(() -> shown() instanceof StartGameFragment && "2".equals(text(R.id.txtAvailableAds)));
        // The stored total becomes 120 plus the points won, because 120 is this account's lobby
        // total. For example, winning 1,500 must give "1620".
        until(() -> String.valueOf(120 + won).equals(SharedPrefUtils.getSharedPrefString(home, SyratixConstants.PREF_Q_FACTOR_TOTAL, "")));
    }

    @Test
    public void surveyClipboardSaysWhenNoSurveyIsThere() throws Exception {
        settled(AppStart.signInToLobby());
        // This is checked without until: the no-survey dialog is already up when performClick
        // returns, even though the lobby shows surveys as available.
        home.findViewById(R.id.imgAvailableSurvey).performClick();
        assertEquals(home.getString(R.string.msg_no_survey_available_right_now), dialogText());
        assertTrue(shown() instanceof StartGameFragment);
    }

    @Test
    public void sponsorRewardSpinUsesUpASpin() throws Exception {
        settled(AppStart.signInToLobby());
        home.findViewById(R.id.imgSponsorRewards).performClick();
        // getChildCount counts the rows laid out, so the wait lasts until both sponsor rows exist.
        until(() -> shown() instanceof SponsorRewardsFragment && ((ListView) home.findViewById(R.id.listSponsorRewards)).getChildCount() == 2);
        ListView list = home.findViewById(R.id.listSponsorRewards);
        assertEquals("Corner Bakery", text(list.getChildAt(0), R.id.textViewSponsorName));
        assertEquals("2", text(list.getChildAt(0), R.id.textViewSpinsRemaining));
        assertEquals("expired last, and closed", "Old Diner", text(list.getChildAt(1), R.id.textViewSponsorName));
        assertTrue(list.getChildAt(1).findViewById(R.id.textViewExpiredStamp).isShown());
        // The expired sponsor is listed last, with its stamp shown and its spin button disabled.
        assertFalse(list.getChildAt(1).findViewById(R.id.imageViewSpin).isEnabled());

        list.getChildAt(0).findViewById(R.id.imageViewSpin).performClick();
        untilWheel();
        // A sponsor spin opens the wheel with its own heading text.
        assertTrue(text(R.id.textViewSpinText).startsWith("Super Spinner!"));
        home.findViewById(R.id.imageBearHead).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept).performClick();
        until(() -> shown() instanceof StartGameFragment);
        home.findViewById(R.id.imgSponsorRewards).performClick();
        until(() -> shown() instanceof SponsorRewardsFragment && ((ListView) home.findViewById(R.id.listSponsorRewards)).getChildCount() == 2);
        // Reopening the list after the spin shows the first sponsor's spins down from 2 to 1.
        assertEquals("1", text(((ListView) home.findViewById(R.id.listSponsorRewards)).getChildAt(0), R.id.textViewSpinsRemaining));
    }

    @Test
    public void soundToggleStopsTheSounds() throws Exception {
        // Every data source reports a 60 s duration so that players can be created. The create
        // listener counts each MediaPlayer, and the count is reset after the lobby so only the
        // game's sounds are counted.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        AtomicInteger sounds = new AtomicInteger();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.incrementAndGet());
        settled(AppStart.signInToLobby());
        ToggleButton toggle = home.findViewById(R.id.toggleBtnSound);
        assertTrue(toggle.isChecked());
        sounds.set(0);

        home.findViewById(R.id.imgBtnStartGame).performClick();
        assertEquals("the start plays its fireworks", 1, sounds.get());
        // The toggle is switched during the start's delay; the count stays at 1 and the preference
        // reads false, so no further player is created.
        toggle.performClick();
        assertFalse(SharedPrefUtils.getSharedPrefBoolean(home, SyratixConstants.PREF_IS_SOUND_ON, true));
        until(() -> shown() instanceof PlayGameFragment && "The sun is a star.".equals(text(R.id.txtQuestion)));
        assertEquals("no sound once it is off", 1, sounds.get());
    }

    /** Signs in with the given account and closes the launch advert, which opens the lobby. */
    private void lobby(String email, String password) throws Exception {
        // The launch advert only closes once its close button exists; closing it opens the lobby,
        // and settled then waits for the lobby's replies.
        home = AppStart.signIn(email, password);
        waitFor(() -> home.findViewById(R.id.imageButtonClose) != null);
        home.findViewById(R.id.imageButtonClose).performClick();
        settled(home);
    }

    /** Waits for the lobby's replies. */
    private void settled(HomeActivity lobby) throws InterruptedException {
        home = lobby;
        // The leaderboard button shows "Loading..." until the standing reply arrives, so this wait
        // covers that reply.
        until(() -> shown() instanceof StartGameFragment && !"Loading...".equals(text(R.id.btnLeaderboardPosition)));
    }

    /** Signs in again through the visitor screen's sign-in dialog. */
    private void signIn(String email, String password) {
        // The caller must wait afterwards, because nothing here waits for the server.
        home.findViewById(R.id.btnSignIn).performClick();
        home.edtUsername.setText(email);
        home.edtPassword.setText(password);
        home.btnLogin.performClick();
    }

    /** Taps an answer button and waits for the stand-in's verdict on the answer panel. */
    private void answer(int button) throws InterruptedException {
        home.findViewById(button).performClick();
        // A verdict has arrived when Next is shown and enabled, the correct-answer text is set,
        // and btnTrue is hidden.
        until(() -> home.findViewById(R.id.btnNextQuestion).isShown() && home.findViewById(R.id.btnNextQuestion).isEnabled()
                && text(R.id.txtCorrectAnswer).length() > 0 && !home.findViewById(R.id.btnTrue).isShown());
    }

    /** Waits for the spinner's values from the stand-in, after which the wheel can be spun. */
    private void untilWheel() throws InterruptedException {
        // The wheel is ready when the spin text ends with the award label and the loading view is
        // GONE.
        until(() -> shown() instanceof SpinnerFragment && text(R.id.textViewSpinText).endsWith("x Queue Point Award")
                && home.findViewById(R.id.lnrLoadingView).getVisibility() == View.GONE);
    }

    /**
     * Like AppStart.waitFor, but moves the main looper's clock on as well (100 ms a step), so
     * delayed steps run (animations, the start button's 2 s burst, the video's load timeout), and
     * waits for the replies in flight too.
     */
    private void until(BooleanSupplier check) throws InterruptedException {
        // A check that already holds still waits while any reply is in flight.
        BooleanSupplier done = () -> finished.get() >= queued.get() && check.getAsBoolean();
        // Each step runs the tasks that fall due within 100 ms of looper time. After 60 s of wall
        // time the loop stops, and the final assertion fails the test if the check still does not
        // hold.
        for (long end = System.currentTimeMillis() + 60_000; !AppStart.holds(done) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    private Fragment shown() {
        // The screen shown is whichever fragment currently fills content_frame.
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private String text(int id) {
        return text(home.getWindow().getDecorView(), id);
    }

    /**
     * A view that cannot be found gives "", so waits on screens not yet shown return false instead
     * of throwing.
     */
    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The text of the dialog in front: the app's alert (txtInfo) or a screen's message dialog (txtDetail). */
    private static String dialogText() {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Each dialog has only one of the two views, so joining them gives that dialog's text.
        return text(dialog, R.id.txtInfo) + text(dialog, R.id.txtDetail);
    }

    private static String alertText() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The latest AlertDialog's message is read through its Robolectric shadow.
        return shadowOf(alert).getMessage().toString();
    }
}
