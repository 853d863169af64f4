/*
 * Drives HomeActivity under Robolectric through the purchase journeys, each from the place a user
 * starts it. Coin purchases and donations go through the purchase interstitial, the buy form and a
 * drop-in whose answer is set before it runs. Push messages are fed to FCMMessagingService, and
 * view links are resolved through the package manager. Each test either signs in with AppStart or
 * builds HomeActivity directly with a zero play count. It then alternates taps with waitFor or
 * settle, so queued main-looper work and server replies finish before anything is asserted.
 * Several of the package-visible static helpers are also imported by PurchaseRefusalsTest, so
 * changing them changes both classes.
 */
package com.syratix.syratix.jobs;

import static com.syratix.syratix.AppStart.settle;
import static com.syratix.syratix.AppStart.visibleTexts;
import static com.syratix.syratix.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.braintreepayments.api.dropin.DropInActivity;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.dropin.utils.PaymentMethodType;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.syratix.syratix.AppStart;
import com.syratix.syratix.R;
import com.syratix.syratix.StandIns;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.fcm.FCMMessagingService;
import com.syratix.syratix.view.HomeActivity;
import com.syratix.syratix.view.fragment.PlayGameFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.AdUnit;

/**
 * The Purchase group's jobs, each from where the user starts it, against the game server stand-in:
 * buying coins, donating, push notifications, deep links, the launch advert, the ad SDK start,
 * deals and the notification list.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {

    /**
     * JUnit creates a new test object, and so a new rule, for each test method; the launch advert
     * test reads its server URL to build the expected offer link.
     */
    @Rule
    public final StandIns standIns = new StandIns();

    /**
     * Names the current screen by the tag of the fragment in R.id.content_frame, or null when none
     * is attached, so waitFor lambdas comparing with equals simply keep polling.
     */
    static String shown(HomeActivity home) {
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        return shown == null ? null : shown.getTag();
    }

    /**
     * Gives the lobby coin label, such as "Fund Coins (25)", or null while the lobby view is not
     * in the layout, so it can be polled before the lobby appears.
     */
    static String coins(HomeActivity home) {
        TextView coins = home.findViewById(R.id.txt_coins);
        return coins == null ? null : coins.getText().toString();
    }

    /** Lobby figure (coin count or Donate) > purchase interstitial > Continue > the form, once its client token came. */
    static void openForm(HomeActivity home, int lobbyFigure) throws Exception {
        // The lobby figure leads to the interstitial first, and its submitButton exists only once
        // that screen is attached, hence the wait before the click.
        home.findViewById(lobbyFigure).performClick();
        waitFor(() -> home.findViewById(R.id.submitButton) != null);
        home.findViewById(R.id.submitButton).performClick();
        // Presence is not enough: the form's scroll view must also be VISIBLE before callers type
        // into it.
        waitFor(() -> {
            View form = home.findViewById(R.id.scrollViewBuyCoins);
            return form != null && form.getVisibility() == View.VISIBLE;
        });
    }

    /** Types the quantity, taps the buy button and, once the limit check lets it, answers the drop-in: a nonce pays, null cancels. */
    static void pay(HomeActivity home, String quantity, String nonce) throws Exception {
        // Drains every activity-for-result already recorded, so the request read below is the one
        // this buy tap starts and not an earlier one.
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // the activities started before, the app's own among them
        }
        ((EditText) home.findViewById(R.id.edtQuantity)).setText(quantity);
        home.findViewById(R.id.btnBuyThem).performClick();
        // peek leaves the request queued, so the next line can consume exactly that request once
        // the buy tap has started it.
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        // Set before the drop-in is built, so it is in place during setup; null answers as a
        // cancel, a DropInResult with a VISA nonce as a payment.
        DropInActivity.testResult = nonce == null ? null : new DropInResult(PaymentMethodType.VISA, new PaymentMethodNonce(nonce));
        try {
            // The drop-in runs with the app's own request intent, and its result code and intent
            // are handed back to HomeActivity as the answer to that request.
            DropInActivity dropIn = Robolectric.buildActivity(DropInActivity.class, request.intent).setup().get();
            shadowOf(home).receiveResult(request.intent, shadowOf(dropIn).getResultCode(), shadowOf(dropIn).getResultIntent());
        } finally {
            // Cleared in finally because the field is static: a leftover result would answer a
            // later drop-in even if this one threw.
            DropInActivity.testResult = null;
        }
    }

    /**
     * Presses the positive button of whatever dialog is latest, so callers first wait for that
     * dialog's message; a latest dialog that is not an AlertDialog throws ClassCastException.
     */
    static void returnToGame() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * The menu is opened first because the row is looked up in R.id.lstMenu by its label, with the
     * matching left to AccountJobsTest.tapRow.
     */
    static void tapMenuRow(HomeActivity home, String label) throws Exception {
        home.btnMenu.performClick();
        AccountJobsTest.tapRow(home, R.id.lstMenu, label);
    }

    /**
     * setup() takes the activity through create, start and resume; settle(100) then lets posted
     * work and fragment transactions run before the caller inspects the screen.
     */
    private static HomeActivity startHome(Intent intent) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        settle(100);
        return home;
    }

    /**
     * Supplies the play-count extra that the splash otherwise fills in (35 in SplashActivityTest),
     * fixed at 0 here so HomeActivity can be launched directly.
     */
    private static Intent homeIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra(SyratixConstants.INTENT_SYRATIX_PLAY_COUNTS, 0);
    }

    @Test
    public void buyCoinsFromTheLobbyCountsThemOnlyWhenPaid() throws Exception {
        HomeActivity home = AppStart.signInToLobby();
        // The signed-in account starts with 25 coins, the base for the sums below.
        assertEquals("Fund Coins (25)", coins(home));
        openForm(home, R.id.txt_coins);
        // With no quantity the total is only the fee, $0.30; typing 4 gives 4 × $0.50 + $0.30 =
        // $2.30.
        assertTrue(visibleTexts(home).contains("Total: $0.30"));
        ((EditText) home.findViewById(R.id.edtQuantity)).setText("4");
        assertTrue("50 cents a coin and the fee", visibleTexts(home).contains("Total: $2.30"));

        // A cancelled drop-in comes first: after posted work has run, no success message may be on
        // screen.
        pay(home, "4", null);
        settle(300);
        assertFalse("a cancelled drop-in buys nothing", visibleTexts(home).contains(home.getString(R.string.txt_buy_coins_buy_sucess)));

        // A paid purchase of 4 moves the count from 25 to 29, but only once the success dialog is
        // dismissed.
        pay(home, "4", "nonce-1");
        waitFor(() -> visibleTexts(home).contains(home.getString(R.string.txt_buy_coins_buy_sucess)));
        returnToGame();
        waitFor(() -> "Fund Coins (29)".equals(coins(home)));
    }

    @Test
    public void buyFormIsFreeAgainWhenACancelledDropInReturnsToIt() throws Exception {
        HomeActivity home = AppStart.signInToLobby();
        openForm(home, R.id.txt_coins);
        pay(home, "4", null);
        // The drop-in covered the form, so its return resumes the form, which checks the zip code again
        Fragment form = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Two separate commits are needed: a single transaction to RESUMED on an already resumed
        // fragment changes nothing, so the form would get no pause and resume.
        home.getSupportFragmentManager().beginTransaction().setMaxLifecycle(form, Lifecycle.State.STARTED).commitNow();
        home.getSupportFragmentManager().beginTransaction().setMaxLifecycle(form, Lifecycle.State.RESUMED).commitNow();
        // The check must end with the loading view hidden and the buy button shown again.
        waitFor(() -> !home.findViewById(R.id.lnrLoadingView).isShown());
        assertTrue(home.findViewById(R.id.btnBuyThem).isShown());
    }

    @Test
    public void donationFromTheLobbyGivesTwoCoinsADollar() throws Exception {
        HomeActivity home = AppStart.signInToLobby();
        // The virtual stock figure is the donate entry point, reached through the same
        // interstitial and form as coins.
        openForm(home, R.id.txt_virtual_stock);
        assertTrue(visibleTexts(home).contains("Choose how much to donate to Pat Doe"));
        // Exact equality with TYPE_CLASS_NUMBER also rules out decimal and signed flags, which
        // keeps the amount to whole dollars.
        assertEquals("whole dollars", InputType.TYPE_CLASS_NUMBER, ((EditText) home.findViewById(R.id.edtQuantity)).getInputType());

        // Donating 3 dollars at two coins a dollar adds 6: 25 + 6 = 31.
        pay(home, "3", "nonce-1");
        waitFor(() -> visibleTexts(home).contains(home.getString(R.string.txt_buy_coins_buy_sucess)));
        returnToGame();
        waitFor(() -> "Fund Coins (31)".equals(coins(home)));
        // The donated amount is also stored as a string under PREF_FUND_AMOUNT; the "" default
        // makes a missing write fail.
        assertEquals("3", SharedPrefUtils.getSharedPrefString(home, SyratixConstants.PREF_FUND_AMOUNT, ""));
    }

    @Test
    public void pushShowsANotificationCountsItAndItsTapOpensTheScreenOfItsType() throws Exception {
        HomeActivity home = AppStart.signInToLobby();
        // The push arrives as a "message" extra holding JSON: type 21, its text, badge 4,
        // challenge_count 2 and notificationId 5.
        Intent push = new Intent(home, FCMMessagingService.class)
                .putExtra("message", "{\"type\":21,\"text\":\"Crowdfund a coin\",\"badge\":4,\"challenge_count\":2,\"notificationId\":5}");
        // create() and startCommand(0, 1) run the service's onCreate and onStartCommand with flags
        // 0 and start id 1, the same path a push would take.
        Robolectric.buildService(FCMMessagingService.class, push).create().startCommand(0, 1);
        settle(100);

        // The notification is looked up by 5, the payload's notificationId.
        Notification notification = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5);
        assertEquals("Crowdfund a coin", shadowOf(notification).getContentText().toString());
        // badge lands in PREF_UNREAD_NOTIFICATION and challenge_count in
        // PREF_PENDING_NOTIFICATION; the -1 defaults make a missing write fail.
        assertEquals(4, SharedPrefUtils.getSharedPrefInteger(home, SyratixConstants.PREF_UNREAD_NOTIFICATION, -1));
        assertEquals(2, SharedPrefUtils.getSharedPrefInteger(home, SyratixConstants.PREF_PENDING_NOTIFICATION, -1));
        View alerts = home.findViewById(R.id.rltNotification), count = home.findViewById(R.id.txtNotificationCount);
        assertEquals("4", ((TextView) count).getText().toString());
        // Compares laid-out edges: the alerts block must start at or right of MENU's right edge,
        // and the count at or right of its label.
        assertTrue("the count beside its label, clear of MENU", alerts.getLeft() >= home.btnMenu.getRight()
                && count.getLeft() >= home.findViewById(R.id.txtNotificationLabel).getRight());

        // getSavedIntent gives the intent behind the notification's PendingIntent, which is reused
        // below as the base for other types.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // A type 21 tap lands on the purchase interstitial first, and its submit button leads on
        // to the form.
        HomeActivity tapped = startHome(tap);
        tapped.findViewById(R.id.submitButton).performClick();
        settle(100);
        assertEquals("type 21 buys coins", "BuyCoinsForm", shown(tapped));

        // new Intent(tap) copies the extras and putExtra replaces json, so only the type differs
        // between launches.
        tapped = startHome(new Intent(tap).putExtra("json", "{\"type\":22}"));
        tapped.findViewById(R.id.submitButton).performClick();
        settle(100);
        assertEquals("type 22 donates", "DonateForm", shown(tapped));

        // Each pair is a notification type and the fragment tag it must open directly, with no
        // interstitial; 2 and 5 share a screen, as do 9 and 7.
        String[][] routes = {{"1", "Challenges"}, {"2", "ChallengeHistory"}, {"5", "ChallengeHistory"},
                {"23", "Current Funding Recipient"}, {"24", "Funding Queues Leaderboard"}, {"25", "Generic Web View"},
                {"26", "Messages"}, {"9", "StartGame"}, {"7", "StartGame"}};
        for (String[] route : routes) {
            tapped = startHome(new Intent(tap).putExtra("json", "{\"type\":" + route[0] + ",\"text\":\"Alert text\"}"));
            assertEquals("type " + route[0], route[1], shown(tapped));
        }
        // tapped still holds the loop's last activity, so this checks the text of type 7.
        assertTrue("type 7 shows its text", visibleTexts(tapped).contains("Alert text"));
        // Type 6 reaches StartGame only later, so its tag is waited for instead of being read
        // right after the start.
        HomeActivity reloaded = startHome(new Intent(tap).putExtra("json", "{\"type\":6}"));
        waitFor(() -> reloaded.getSupportFragmentManager().findFragmentByTag("StartGame") != null);
    }

    @Test
    public void deepLinksOpenTheirScreensWithoutTheLaunchAdvert() throws Exception {
        AppStart.signInToLobby();
        // Each pair is a URL path and the fragment tag it must end on; an advert screen in its
        // place would fail the exact tag check.
        String[][] links = {{"/fundqueue", "DonateForm"}, {"/fundcoins", "BuyCoinsForm"}, {"/offers", "Generic Web View"},
                {"/messages", "Messages"}, {"/current", "Current Funding Recipient"}, {"/leaderboard", "Funding Queues Leaderboard"}};
        List<HomeActivity> opened = new ArrayList<>();
        for (String[] link : links) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.trivia.example" + link[0]));
            // resolveActivity checks through the manifest's intent filters that the https view
            // link is handled by HomeActivity before it is started.
            String activity = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name;
            assertEquals(HomeActivity.class.getName(), activity);
            // The intent is made explicit with the resolved class and keeps its data URI for the
            // activity to read.
            opened.add(startHome(view.setClassName(RuntimeEnvironment.getApplication(), activity)));
        }
        // One long settle covers all six activities, since every one was started before any is
        // checked.
        settle(1_500);
        for (int i = 0; i < links.length; i++) {
            HomeActivity home = opened.get(i);
            // The two form links stop at the purchase interstitial, as the lobby figures do, and
            // its submit button leads to the form.
            if (links[i][1].endsWith("Form")) {
                assertEquals(links[i][0], "PurchaseInterstitial", shown(home));
                home.findViewById(R.id.submitButton).performClick();
                settle(100);
            }
            assertEquals(links[i][0], links[i][1], shown(home));
        }
    }

    @Test
    public void launchAdvertOpensItsOfferAndClosesToTheLobby() throws Exception {
        HomeActivity home = AppStart.signIn("sam@mail.example", "trivia123");
        // After sign-in the advert is shown under the tag advertiser_splash.
        waitFor(() -> "advertiser_splash".equals(shown(home)));
        assertTrue(visibleTexts(home).containsAll(List.of("Corner Bakery", "Fresh bread every morning.", "Go")));
        // The wait needs a BitmapDrawable, a decoded image, not just any drawable on the logo
        // view.
        waitFor(() -> ((ImageView) home.findViewById(R.id.imageLogo)).getDrawable() instanceof BitmapDrawable);
        settle(200);
        home.findViewById(R.id.btnSplashLink).performClick();
        // The link button starts an external view intent rather than an in-app screen, aimed at
        // the offers path of the rule's server.
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(standIns.server.url() + "offers", browser.getDataString());
        // Closing the advert leads to the lobby, recognised by its coin count of 25.
        home.findViewById(R.id.imageButtonClose).performClick();
        waitFor(() -> "Fund Coins (25)".equals(coins(home)));

        // The next launch shows the next advert, whose button buys coins
        HomeActivity next = startHome(homeIntent());
        waitFor(() -> "advertiser_splash".equals(shown(next)));
        // The button's text is awaited because it changes from the first advert's "Go" to "Buy
        // coins" only once the next advert is shown.
        waitFor(() -> "Buy coins".equals(((TextView) next.findViewById(R.id.btnSplashLink)).getText().toString()));
        next.findViewById(R.id.btnSplashLink).performClick();
        // This advert's button takes the same route as the lobby figure: interstitial first, then
        // the buy form.
        waitFor(() -> "PurchaseInterstitial".equals(shown(next)));
        next.findViewById(R.id.submitButton).performClick();
        settle(100);
        assertEquals("BuyCoinsForm", shown(next));
    }

    @Test
    public void consentAnswerStartsTheAdSdks() throws Exception {
        HomeActivity home = startHome(homeIntent());
        // Every AdUnit value must have an interstitial built; a unit without one fails with its
        // name as the message.
        for (AdUnit unit : AdUnit.values()) {
            assertNotNull(unit.name(), home.getOguryInterstitialAd(unit));
        }
        assertNotNull(home.getAppLovinIncentivizedAd());
    }

    @Test
    public void dealsFromTheirMenuRowsShowABarcodeThatCanBeMarkedUsed() throws Exception {
        HomeActivity home = startHome(homeIntent());
        tapMenuRow(home, "My Syratix Deals");
        ListView deals = home.findViewById(R.id.list_deals);
        // The list holds 5 deals, and index 1 below is the second row.
        assertEquals(5, deals.getAdapter().getCount());
        // getChildAt counts the laid-out rows from the top of the list, which setup and settle
        // have already drawn.
        deals.getChildAt(1).findViewById(R.id.btn_get_deal).performClick();
        settle(200);
        assertEquals("Deal detail", shown(home));
        // The barcode bitmap is set as the image view's background, not its image, so that is
        // where it is checked.
        assertTrue("the zxing barcode", home.findViewById(R.id.img_barcode).getBackground() instanceof BitmapDrawable);

        home.findViewById(R.id.btnMarkDeal).performClick();
        assertTrue(visibleTexts(home).contains(home.getString(R.string.txt_lbl_deal_dialog)));
        // Marking a deal used asks for confirmation first, and only accepting it shows the used
        // marker.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_used).getVisibility());
        // Back returns from the detail, and the list still has 5 deals after one was marked used.
        home.onBackPressed();
        settle(200);
        assertEquals("back to the list", 5, ((ListView) home.findViewById(R.id.list_deals)).getAdapter().getCount());

        // The menu still works after the deals screens; this row opens a screen tagged with its
        // own label.
        tapMenuRow(home, "Analytic Progress");
        assertEquals("My deals screen", "Analytic Progress", shown(home));
    }

    @Test
    public void sponsorFreePlayFromTheNotificationListStartsAGame() throws Exception {
        HomeActivity home = AppStart.signInToLobby();
        // The first row of the notification list is the sponsor's free play, which asks before
        // starting a game.
        tapMenuRow(home, "Notifications");
        ((ListView) home.findViewById(R.id.list_notifications)).getChildAt(0).performClick();
        assertTrue(visibleTexts(home).contains("Play a free game from our sponsor?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept).performClick();

        // The game newGameMax_v1_10_0 set up on the server, for a coin, opens at its first question
        waitFor(() -> visibleTexts(home).containsAll(Arrays.asList("The sun is a star.", "x 24")));
        // The class check confirms the shown questions belong to the game screen and not to a
        // dialog.
        Fragment game = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(game instanceof PlayGameFragment);
        // Its question timer would otherwise go on posting to later tests' main looper
        home.getSupportFragmentManager().beginTransaction().remove(game).commitNowAllowingStateLoss();
    }
}
