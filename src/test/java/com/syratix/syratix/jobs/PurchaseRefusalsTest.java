/*
 * Reuses PurchaseJobsTest's helpers to push the buy and donate forms into each refusal and checks
 * the message shown for it. The zip test signs in with a different account, closes its launch
 * advert and tries both forms from the lobby. The payment test runs a series of attempts on one
 * form, and their order matters: the same nonce is refused differently the second time, and a new
 * payment straight after a successful one is refused as a duplicate.
 */
package com.syratix.syratix.jobs;

import static com.syratix.syratix.AppStart.visibleTexts;
import static com.syratix.syratix.AppStart.waitFor;
import static com.syratix.syratix.jobs.PurchaseJobsTest.coins;
import static com.syratix.syratix.jobs.PurchaseJobsTest.openForm;
import static com.syratix.syratix.jobs.PurchaseJobsTest.pay;
import static com.syratix.syratix.jobs.PurchaseJobsTest.returnToGame;
import static com.syratix.syratix.jobs.PurchaseJobsTest.shown;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.syratix.syratix.AppStart;
import com.syratix.syratix.R;
import com.syratix.syratix.StandIns;
import com.syratix.syratix.view.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The purchase gates and the payment gateway's refusals, as the buy and donate forms show them:
 * the zip check, the purchase limit, an expired card, a reused payment nonce, a duplicate payment.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRefusalsTest {

    @Rule
    public final StandIns standIns = new StandIns();

    /**
     * Polls until the text is among those visibleTexts reports on screen.
     */
    private static void waitForText(HomeActivity home, String text) throws InterruptedException {
        waitFor(() -> visibleTexts(home).contains(text));
    }

    @Test
    public void zipOutsideTheAllowedAreasIsRefusedOnBothForms() throws Exception {
        // This account starts with 5 coins, and its zip code is the one refused.
        HomeActivity home = AppStart.signIn("lee@mail.example", "far789");
        waitFor(() -> home.findViewById(R.id.imageButtonClose) != null);
        home.findViewById(R.id.imageButtonClose).performClick();
        waitFor(() -> "Fund Coins (5)".equals(coins(home)));

        openForm(home, R.id.txt_coins);
        // The refusal comes only after openForm has seen the form visible, so the zip check runs
        // as the form opens.
        waitForText(home, "Not available in your area.");
        // Dismissing the refusal returns to the StartGame lobby, so the donate figure can be tried
        // from there.
        returnToGame();
        waitFor(() -> "StartGame".equals(shown(home)));

        openForm(home, R.id.txt_virtual_stock);
        waitForText(home, "Not available in your area.");
    }

    @Test
    public void refusedPaymentsAreShownWithTheGatewaysReason() throws Exception {
        HomeActivity home = AppStart.signInToLobby();
        openForm(home, R.id.txt_coins);

        ((EditText) home.findViewById(R.id.edtQuantity)).setText("2000");
        // Tapped directly rather than through pay, since pay would wait for a drop-in request;
        // 2000 coins is over the purchase limit.
        home.findViewById(R.id.btnBuyThem).performClick();
        waitForText(home, home.getString(R.string.limit_reached));
        // Each dialog is cancelled rather than answered with its positive button, and the next
        // attempt reuses the same form.
        ShadowDialog.getLatestDialog().cancel();

        // The first use of this nonce is refused for its expiry date.
        pay(home, "4", "nonce-of-an-expired-card");
        waitForText(home, home.getString(R.string.err_buy_coins_expiration_date_is_invalid));
        ShadowDialog.getLatestDialog().cancel();

        // The same nonce again is refused because a nonce can be used only once.
        pay(home, "4", "nonce-of-an-expired-card");
        waitForText(home, home.getString(R.string.err_buy_coins_cannot_use_a_payment_method_nonce_more_than_once));
        ShadowDialog.getLatestDialog().cancel();

        // A fresh nonce pays, which sets up the duplicate case below.
        pay(home, "4", "nonce-1");
        waitForText(home, home.getString(R.string.txt_buy_coins_buy_sucess));
        ShadowDialog.getLatestDialog().cancel();

        // The same payment again at once: the gateway takes it for a duplicate, shown as an error
        pay(home, "4", "nonce-2");
        waitFor(() -> "ErrorGame".equals(shown(home)));
        assertTrue(visibleTexts(home).contains(home.getString(R.string.err_error_occurred)));
    }
}
