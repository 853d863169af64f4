/*
 * Drives the home activity under Robolectric through its information screens and checks what each
 * one shows. Each test opens a screen from the side menu, a lobby button or a link, then polls
 * with waitFor until the fragment in the content frame and its texts match, since the screens fill
 * in from asynchronous requests. The private helpers read screens back: rows draws every adapter
 * row to a string, texts gathers visible TextView text, tapLink fires a ClickableSpan, and
 * findWebView locates a page's WebView. Navigation and timing come from AppStart and the other job
 * tests, and the StandIns rule supplies the server these screens talk to.
 */
package com.syratix.syratix.jobs;

import static com.syratix.syratix.AppStart.settle;
import static com.syratix.syratix.AppStart.visibleTexts;
import static com.syratix.syratix.AppStart.waitFor;
import static com.syratix.syratix.jobs.AccountJobsTest.tapRow;
import static com.syratix.syratix.jobs.ChallengeJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syratix.syratix.AppStart;
import com.syratix.syratix.R;
import com.syratix.syratix.StandIns;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.view.HomeActivity;
import com.syratix.syratix.view.fragment.AboutFragment;
import com.syratix.syratix.view.fragment.ContactUsFragment;
import com.syratix.syratix.view.fragment.CurrentLoanFragment;
import com.syratix.syratix.view.fragment.FaqFragment;
import com.syratix.syratix.view.fragment.GameOverFragment;
import com.syratix.syratix.view.fragment.GameLeaderboardFragment;
import com.syratix.syratix.view.fragment.HomeFragment;
import com.syratix.syratix.view.fragment.HowItWorksFragment;
import com.syratix.syratix.view.fragment.LegalRulesFragment;
import com.syratix.syratix.view.fragment.MessageCardFragment;
import com.syratix.syratix.view.fragment.OfficialRulesFragment;
import com.syratix.syratix.view.fragment.PastResultFragment;
import com.syratix.syratix.view.fragment.PastResultMillionaireFragment;
import com.syratix.syratix.view.fragment.PlayGameFragment;
import com.syratix.syratix.view.fragment.PrivacyPolicyFragment;
import com.syratix.syratix.view.fragment.QueueFragment;
import com.syratix.syratix.view.fragment.QueueProtocolFragment;
import com.syratix.syratix.view.fragment.RulesFragment;
import com.syratix.syratix.view.fragment.StartGameFragment;
import com.syratix.syratix.view.fragment.TopThreeFundersFragment;
import com.syratix.syratix.view.fragment.WebViewFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Info jobs: funding recipient, queue and trivia leaderboards, messages, loans funded and top
 * funders, past results, the help and rules pages and contact support, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {

    /**
     * As a JUnit rule it is applied around every test; one test stops its server field so that the
     * leaderboard requests fail.
     */
    @Rule
    public final StandIns standIns = new StandIns();

    /** The home screen as a visitor opens it, without the start screen's request. */
    private HomeActivity visitor() throws Exception {
        // Starts the activity with a play count of zero under the play-count key, instead of
        // whatever value the start screen would pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra(SyratixConstants.INTENT_SYRATIX_PLAY_COUNTS, 0);
        // setup() runs create, start, postCreate, resume and visible, so the views exist and are
        // attached before any test looks them up.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Lets the startup work of the freshly built activity run before callers start tapping.
        settle(300);
        return home;
    }

    /**
     * Tests tell which screen is showing by the class of the fragment in content_frame; this
     * returns null while nothing has been placed there.
     */
    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The texts of a list's rows as its adapter draws them, one string a row. */
    private static List<String> rows(ListView list) {
        // An unset adapter yields an empty list rather than failing, so a waitFor comparing rows
        // keeps polling until the screen sets one.
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<>();
            // Passing null as the convert view makes the adapter build a fresh row, so the text is
            // read even when the ListView has not laid out or recycled any children.
            texts(list.getAdapter().getView(i, null, list), texts);
            // A row's texts are joined with single spaces, so a name view and a points view
            // holding "Name" and "300" become "Name 300".
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    private static void texts(View view, List<String> texts) {
        // Only the view's own visibility is checked, not its parents'. EditTexts and Buttons are
        // TextViews too, so their text is collected, while empty ones are skipped.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        // The walk is depth first, and a parent's text comes before its children's, so the order
        // matches the layout order of the views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Taps the link on this phrase in a text of the screen, as LinkMovementMethod would. */
    private static void tapLink(View view, String phrase) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            // Only the first place the phrase occurs is searched; when it is absent, at is -1 and
            // an empty array is used instead of asking for spans over a negative range.
            int at = text.toString().indexOf(phrase);
            // getSpans returns any span that overlaps the range, so a link covering only part of
            // the phrase still counts.
            ClickableSpan[] links = at < 0 ? new ClickableSpan[0] : text.getSpans(at, at + phrase.length(), ClickableSpan.class);
            if (links.length > 0) {
                // Calling onClick directly does what a tap through LinkMovementMethod would do,
                // without needing a touch event or a layout.
                links[0].onClick(view);
                return;
            }
        }
        // A TextView whose text holds no link for the phrase falls through to here, and as it is
        // not a ViewGroup the loop does nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tapLink(((ViewGroup) view).getChildAt(i), phrase);
        }
    }

    @Test
    public void currentFundingRecipientFromTheLobbyPanelAndTheMenu() throws Exception {
        // Signs in and lands on the lobby, where the analytics progress panel is tappable.
        HomeActivity home = AppStart.signInToLobby();
        home.findViewById(R.id.rlt_analytic_progress).performClick();
        // The screen counts as loaded only once the funded share and amount line appears, as the
        // recipient data arrives after the fragment is shown.
        waitFor(() -> shown(home) instanceof CurrentLoanFragment && visibleTexts(home).contains("25% : $12,500"));
        assertTrue(visibleTexts(home).containsAll(Arrays.asList("Pat Doe", "Springfield, IL", "Buys an oven for her bakery.",
                "Bakery oven for Pat", "$150,000", "$50,000")));

        // Back from the recipient screen returns to the lobby, which lets the same screen be
        // reached a second time from the menu.
        home.onBackPressed();
        waitFor(() -> shown(home) instanceof StartGameFragment);
        tapRow(home, R.id.lstMenu, SyratixConstants.CURRENT_LOAN);
        waitFor(() -> shown(home) instanceof CurrentLoanFragment && visibleTexts(home).contains("Pat Doe"));
    }

    @Test
    public void fundingQueueLeaderboardTabsEachShowTheirQueue() throws Exception {
        HomeActivity home = AppStart.signInToLobby();
        // A nonzero unread count is set first, so the check below shows that opening the
        // leaderboard resets the stored count to zero.
        home.setUnreadCount(2);
        tapRow(home, R.id.lstMenu, SyratixConstants.QUEUE_LEADERBOARD);
        ListView list = home.findViewById(R.id.listQueueLeaderboard);
        // Green and orange together first, most Queue Points first
        waitFor(() -> rows(list).equals(Arrays.asList("Ann 300", "Sam 120")));
        // The current recipient from the cached payout, the boxes from getCurrentLoanData
        waitFor(() -> "Free\n$10K".contentEquals(((TextView) home.findViewById(R.id.button10kLeaderboard)).getText()));
        assertEquals("Pat Doe", ((TextView) home.findViewById(R.id.txtCurrentLoanFullName)).getText().toString());
        assertEquals("Crowdfund $50K\nFunding Box", ((TextView) home.findViewById(R.id.txtCurrentLoan)).getText().toString());
        assertEquals(0, SharedPrefUtils.getSharedPrefInteger(home, SyratixConstants.PREF_UNREAD_NOTIFICATION, -1));

        // The tabs and the expected queues pair up by index; a null entry means that tab shows an
        // empty list.
        int[] tabs = {R.id.buttonQueueLeaderboardGreen, R.id.buttonQueueLeaderboardOrange, R.id.buttonQueueLeaderboardYellow, R.id.button10kLeaderboard};
        String[] queues = {"Sam 120", "Ann 300", "Lee 45", null};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            // expected is a new local in each pass, so the lambda captures the value for this tab
            // rather than a variable that changes.
            List<String> expected = queues[i] == null ? new ArrayList<>() : Arrays.asList(queues[i]);
            waitFor(() -> rows(list).equals(expected));
        }
    }

    @Test
    public void aLeaderboardErrorArrivingAfterTheUserLeftIsAToast() throws Exception {
        HomeActivity home = visitor();
        // With the server stopped, every request the leaderboard screen makes fails.
        standIns.server.stop();
        ChallengeJobsTest.tapRow(home, R.id.lstMenu, SyratixConstants.QUEUE_LEADERBOARD);
        // Commits the menu's fragment transaction at once, so the back press below pops the
        // leaderboard itself rather than running before it is added.
        home.getSupportFragmentManager().executePendingTransactions();
        // Back before the failed requests report: the leaderboard screen is gone when they do
        home.onBackPressed();
        assertTrue(shown(home) instanceof HomeFragment);

        // The failure reports arrive after the screen is gone, and the test expects a generic
        // error toast while the landing screen stays in place.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(home.getString(R.string.err_error_occurred), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(home) instanceof HomeFragment);
    }

    @Test
    public void triviaLeaderboardFromTheRankButtonShowsCurrentAndPrevious() throws Exception {
        HomeActivity home = AppStart.signInToLobby();
        home.findViewById(R.id.btnLeaderboardPosition).performClick();
        waitFor(() -> shown(home) instanceof GameLeaderboardFragment);
        ListView list = home.findViewById(R.id.listGameLeaderboard);
        // The pattern has no regex metacharacters, so matches acts as an exact comparison of the
        // single row.
        waitFor(() -> rows(list).size() == 1 && rows(list).get(0).matches("1 Ann Lee Sam 150"));
        assertTrue(visibleTexts(home).contains("Team Trivia Award: $500/Queue Points"));

        // The previous button swaps the list to the earlier game's leaderboard, whose row differs
        // only in its score.
        home.findViewById(R.id.buttonGameLeaderboardPrevious).performClick();
        waitFor(() -> rows(list).size() == 1 && rows(list).get(0).matches("1 Ann Lee Sam 210"));
    }

    @Test
    public void messagesFromTheLobbyClearTheUnreadCountAndCloseToTheLobby() throws Exception {
        HomeActivity home = AppStart.signInToLobby();
        // Three unread messages are set so that opening the message cards can be seen to reset
        // both the stored count and the badge.
        home.setUnreadCount(3);
        home.findViewById(R.id.imgBtnChallenge).performClick();
        waitFor(() -> shown(home) instanceof MessageCardFragment);
        ListView list = home.findViewById(R.id.listMessageCard);
        waitFor(() -> rows(list).equals(Arrays.asList("Current Game Team Trivia Award: $500/Queue Points",
                "Welcome Every game you play helps fund a loan.")));
        assertEquals(0, SharedPrefUtils.getSharedPrefInteger(home, SyratixConstants.PREF_UNREAD_NOTIFICATION, -1));
        assertEquals(View.GONE, home.findViewById(R.id.txtNotificationCount).getVisibility());

        // Back from a page opened over it, the rebuilt list shows the cards fetched again
        tapRow(home, R.id.lstMenu, SyratixConstants.FAQ);
        // Back pops the FAQ and rebuilds the message screen's views.
        home.onBackPressed();
        waitFor(() -> shown(home) instanceof MessageCardFragment);
        // The list is looked up again because the rebuilt fragment has a new ListView, and the
        // earlier reference belongs to the discarded view tree.
        ListView again = home.findViewById(R.id.listMessageCard);
        // Two cards again shows that the rebuilt screen fetched the messages a second time.
        waitFor(() -> again.getCount() == 2);

        // The close button goes straight to the lobby instead of stepping back through the FAQ.
        home.findViewById(R.id.btnMessagesClose).performClick();
        waitFor(() -> shown(home) instanceof StartGameFragment);
    }

    @Test
    public void loansFundedShowTheCachedQueueWithBiosAndTopFundersComeFromTheServer() throws Exception {
        // launch is declared to return a more general activity type, so it is cast to reach
        // HomeActivity members.
        HomeActivity home = (HomeActivity) AppStart.launch();
        tapRow(home, R.id.lstMenu, SyratixConstants.QUEUE);
        assertTrue(shown(home) instanceof QueueFragment);
        ListView queue = home.findViewById(R.id.list_queue);
        List<String> loans = rows(queue);
        // The queue rows are read without waiting, as this list fills from data already held
        // rather than from a request.
        assertEquals(3, loans.size());
        assertTrue(loans.get(1), loans.get(1).startsWith("Pat Doe Springfield, IL"));
        // Clicks position 1 with id 1, the row checked above, which opens a dialog with that
        // loan's bio.
        queue.performItemClick(null, 1, 1);
        settle(100);
        assertEquals("Buys an oven for her bakery.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDetail)).getText().toString());
        // Accepting dismisses the bio dialog before the menu is used again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept).performClick();

        tapRow(home, R.id.lstMenu, SyratixConstants.QUEUE_TOP_THREE_FUNDER);
        assertTrue(shown(home) instanceof TopThreeFundersFragment);
        ListView funders = home.findViewById(R.id.list_funder);
        waitFor(() -> rows(funders).equals(Arrays.asList("1. Ann $900", "2. Sam $500", "3. Lee $120")));

        // Zoe's donation of $200 puts her among them
        HomeActivity donor = ChallengeJobsTest.lobby("zoe@mail.example", "nocoin41");
        PurchaseJobsTest.openForm(donor, R.id.txt_virtual_stock);
        PurchaseJobsTest.pay(donor, "200", "nonce-1");
        waitFor(() -> visibleTexts(donor).contains(donor.getString(R.string.txt_buy_coins_buy_sucess)));
        PurchaseJobsTest.returnToGame();
        // The coin label has to show the new total before the funders list is opened, so the
        // donation has been credited by then.
        waitFor(() -> "Fund Coins (400)".equals(PurchaseJobsTest.coins(donor)));
        tapRow(donor, R.id.lstMenu, SyratixConstants.QUEUE_TOP_THREE_FUNDER);
        ListView after = donor.findViewById(R.id.list_funder);
        // The third place changes after the purchase, so the list is fetched from the server
        // rather than reused from the first activity.
        waitFor(() -> rows(after).equals(Arrays.asList("1. Ann $900", "2. Sam $500", "3. Zoe $200")));
    }

    @Test
    public void pastResultsFromTheAccountMenuAndTheMillionaireLeaderboard() throws Exception {
        // A new player signs up through the Join & Play form and plays one game
        HomeActivity home = visitor();
        tapRow(home, R.id.lstMenu, SyratixConstants.HOW_IT_WORKS);
        home.findViewById(R.id.btnHIWJoinAndPlay).performClick();
        settle(300);
        // Each pair holds a view id's resource name and the text to type; getIdentifier turns the
        // name into the id at run time.
        String[][] form = {{"edtFirstName", "Kit"}, {"edtLastName", "Cole"}, {"edtNickName", "Kit"}, {"edtCellPhone", "5550100009"},
                {"edtEmail", "kit@mail.example"}, {"edtConfirmEmail", "kit@mail.example"}, {"edtPassword", "secret12"},
                {"edtReTypePassword", "secret12"}, {"edtZipCode", "60601"}};
        for (String[] field : form) {
            AccountJobsTest.type(home.findViewById(home.getResources().getIdentifier(field[0], "id", home.getPackageName())), field[1]);
        }
        AccountJobsTest.signUpToLobby(home);
        home.findViewById(R.id.imgBtnStartGame).performClick();
        until(() -> shown(home) instanceof PlayGameFragment);
        // The first answer right, then three strikes
        for (int answer : new int[]{R.id.btnTrue, R.id.btnTrue, R.id.btnFalse, R.id.btnTrue}) {
            // An answer is tapped only once its button is both shown and enabled, as the buttons
            // become live after each question loads.
            until(() -> home.findViewById(answer).isShown() && home.findViewById(answer).isEnabled());
            home.findViewById(answer).performClick();
            View next = home.findViewById(R.id.btnNextQuestion);
            // The next button is pressed only after the answer buttons hide and it is enabled,
            // which marks the answer as recorded.
            until(() -> !home.findViewById(R.id.btnTrue).isShown() && next.isShown() && next.isEnabled());
            next.performClick();
        }
        // A new player is offered the sponsor video first
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The negative button declines the dialog, which leads on to the game over screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        until(() -> shown(home) instanceof GameOverFragment && home.findViewById(R.id.txtBtnPlayAgain).isEnabled());
        // Strips every non-digit from the game number label, so a label such as "Game #57" yields
        // "57" for the check on the past results screen.
        String game = ((TextView) home.findViewById(R.id.txtGameOverSyratixNo)).getText().toString().replaceAll("\\D", "");
        home.findViewById(R.id.txtBtnPlayAgain).performClick();
        until(() -> shown(home) instanceof StartGameFragment);

        // btnUser opens the account menu, whose list holds the past results row.
        home.btnUser.performClick();
        tapRow(home, R.id.lstAccount, SyratixConstants.S_MY_PAST_RESULT);
        waitFor(() -> shown(home) instanceof PastResultFragment && visibleTexts(home).contains("#2"));
        // The list of visible texts is the failure message, so a mismatch shows what the screen
        // actually held.
        assertTrue(visibleTexts(home).toString(), visibleTexts(home).containsAll(Arrays.asList("Kit Cole", game, "70", "Kit:", "10pts", "Ann:", "40pts", "Lee:", "20pts")));

        home.findViewById(R.id.btnPastResultsMillionaire).performClick();
        waitFor(() -> shown(home) instanceof PastResultMillionaireFragment);
        // An extra settle after the fragment appears gives its requests time to fill the texts
        // read below.
        settle(300);
        // The day's best team from getLeaderBoard above the player's own results
        List<String> texts = visibleTexts(home);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("150", "Ann:", "60pts", "Lee:", "40pts", "Sam:", "50pts")));
        // Hidden views are skipped by visibleTexts, so a champion heading left hidden does not
        // appear in the list.
        assertFalse("the champion block stays hidden", texts.contains("Current champion team"));
        List<String> results = rows(home.findViewById(R.id.lstPastResultMillionaire));
        // The player's own results are expected last in the list, below the team rows.
        assertTrue(results.toString(), results.get(results.size() - 1).contains("#2"));
    }

    @Test
    public void loansFundedOpenedTwiceGoesBackInOneStep() throws Exception {
        HomeActivity home = visitor();
        tapRow(home, R.id.lstMenu, SyratixConstants.QUEUE);
        // Opening the same menu entry twice must not push a second back-stack entry, so one back
        // press below reaches the landing screen.
        tapRow(home, R.id.lstMenu, SyratixConstants.QUEUE);
        assertTrue(shown(home) instanceof QueueFragment);
        home.onBackPressed();
        waitFor(() -> shown(home) instanceof HomeFragment);
    }

    @Test
    public void helpPagesOpenFromTheMenuAndTheirLinks() throws Exception {
        HomeActivity home = visitor();
        // Each row holds a menu key, the expected fragment class, and either the URL the page's
        // WebView last loaded or a text visible on screen.
        Object[][] pages = {
                {SyratixConstants.HOW_IT_WORKS, HowItWorksFragment.class, "Earn Queue Points"},
                {SyratixConstants.FAQ, FaqFragment.class, "How do I play?"},
                {SyratixConstants.RULES, RulesFragment.class, "Three strikes end the game."},
                {SyratixConstants.LEGAL_RULES, LegalRulesFragment.class, "Terms of Use"},
                {SyratixConstants.QUEUE_RULES, QueueProtocolFragment.class, "The queues"},
                {SyratixConstants.ABOUT, AboutFragment.class, "Copyright. All rights reserved."},
                {SyratixConstants.OFFICIAL_RULES, OfficialRulesFragment.class, "https://api.trivia.example/app/rulespopup.php"},
                {SyratixConstants.PRIVACY_POLICY, PrivacyPolicyFragment.class, "https://api.trivia.example/app/privacypopup.php"},
                {SyratixConstants.QUEUE_POINT_OFFERS, WebViewFragment.class, "https://api.trivia.example/app/redirect/sponsors.html"}};
        for (Object[] page : pages) {
            tapRow(home, R.id.lstMenu, (String) page[0]);
            // The menu key is the failure message, so a wrong class names the page that caused it.
            assertEquals(page[0].toString(), page[1], shown(home).getClass());
            WebView web = findWebView(shown(home).getView());
            // Pages without a WebView give a null URL, and they must then match by visible text
            // instead.
            String seen = web == null ? null : shadowOf(web).getLastLoadedUrl();
            assertTrue(page[0] + ": " + seen, page[2].equals(seen) || visibleTexts(home).contains(page[2]));
        }

        // An e-mail link on a rules page opens the mail chooser
        tapRow(home, R.id.lstMenu, SyratixConstants.OFFICIAL_RULES);
        WebView rules = findWebView(shown(home).getView());
        // The page's client returning true means it handles the mailto link itself rather than
        // loading it in the WebView.
        assertTrue(shadowOf(rules).getWebViewClient().shouldOverrideUrlLoading(rules, "mailto:rules@mail.example"));
        // Robolectric records started activities, and the next one here is the chooser that wraps
        // the mail intent.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The address goes in the EXTRA_EMAIL array, and the first entry must be the address from
        // the link.
        assertEquals("rules@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // About links to the official rules (whose Back returns to About), the privacy policy and the contact form
        tapRow(home, R.id.lstMenu, SyratixConstants.ABOUT);
        tapLink(shown(home).getView(), "official rules");
        settle(300);
        assertTrue(shown(home) instanceof OfficialRulesFragment);
        // The official rules page's own back button, not the activity's, has to return to About.
        home.findViewById(R.id.btnHIWOfficialRulesBack).performClick();
        settle(300);
        assertTrue(shown(home) instanceof AboutFragment);
        tapLink(shown(home).getView(), "privacy policy");
        settle(300);
        assertTrue(shown(home) instanceof PrivacyPolicyFragment);
        // About is opened again from the menu because the privacy page has replaced it.
        tapRow(home, R.id.lstMenu, SyratixConstants.ABOUT);
        tapLink(shown(home).getView(), "Contact us");
        settle(300);
        assertTrue(shown(home) instanceof ContactUsFragment);

        // The FAQ's terms link opens the rules web page
        tapRow(home, R.id.lstMenu, SyratixConstants.FAQ);
        // The FAQ links its terms phrase by the same constant the app uses, so the test finds it
        // even if the wording changes.
        tapLink(shown(home).getView(), SyratixConstants.STRING_TERMS_AND_CONDITIONS);
        settle(300);
        assertTrue(shown(home) instanceof WebViewFragment);
        assertEquals("https://api.trivia.example/app/rulespopup.php", shadowOf(findWebView(shown(home).getView())).getLastLoadedUrl());
    }

    private static WebView findWebView(View view) {
        // A null view, as from a fragment without a view, fails both checks and yields null.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // Searches depth first and returns the first WebView found, so a page with several would
        // give the earliest in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = findWebView(((ViewGroup) view).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }

    @Test
    public void contactSupportChecksTheEmailThenSendsAndGoesToTheStart() throws Exception {
        HomeActivity home = AppStart.signInToLobby();
        tapRow(home, R.id.lstMenu, SyratixConstants.CONTACT_US);
        // A name of spaces alone is refused, and its error stays on the field
        fill(home, "  ", "sam@mail.example", "Prizes", "When is the draw?");
        home.findViewById(R.id.btnSubmit).performClick();
        settle(300);
        assertEquals(home.getString(R.string.err_fill_out_field), String.valueOf(((EditText) home.findViewById(R.id.edtName)).getError()));

        // The name is now filled, so the email check is the first to fail.
        fill(home, "Sam", "sam@mail", "Prizes", "When is the draw?");
        home.findViewById(R.id.btnSubmit).performClick();
        settle(300);
        assertEquals(home.getString(R.string.err_valid_email_add), String.valueOf(((EditText) home.findViewById(R.id.edtEmail)).getError()));
        assertTrue(shown(home) instanceof ContactUsFragment);
        // No toast yet shows that the invalid form sent nothing; this relies on Robolectric
        // clearing recorded toasts between tests.
        assertNull(ShadowToast.getTextOfLatestToast());

        fill(home, "Sam", "sam@mail.example", "Prizes", "When is the draw?");
        home.findViewById(R.id.btnSubmit).performClick();
        // A valid form is sent and the signed-in user goes to the lobby, with the thank-you toast.
        waitFor(() -> shown(home) instanceof StartGameFragment);
        assertEquals(home.getString(R.string.txt_msg_contact_us), ShadowToast.getTextOfLatestToast());

        // Signed out, a sent message leads back to the landing screen
        home.btnUser.performClick();
        tapRow(home, R.id.lstAccount, SyratixConstants.S_LOGOUT);
        waitFor(() -> shown(home) instanceof HomeFragment);
        tapRow(home, R.id.lstMenu, SyratixConstants.CONTACT_US);
        fill(home, "Bo", "bo@mail.example", "Hello", "How do I join?");
        // Clearing the recorded toasts makes the wait below pass only on the toast from this
        // submit, not the earlier one.
        ShadowToast.reset();
        home.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        settle(300);
        // Signed out, the user ends on the landing screen instead of the lobby.
        assertTrue(shown(home) instanceof HomeFragment);
    }

    /**
     * Sets all four fields on every call, so a later call overwrites what an earlier one typed.
     */
    private static void fill(HomeActivity home, String name, String email, String subject, String message) {
        ((EditText) home.findViewById(R.id.edtName)).setText(name);
        ((EditText) home.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) home.findViewById(R.id.edtSubject)).setText(subject);
        ((EditText) home.findViewById(R.id.edtMessage)).setText(message);
    }
}
