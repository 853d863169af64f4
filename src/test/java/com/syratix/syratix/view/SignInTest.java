/*
 * Uses AppStart.signIn to submit an email and password through the sign-in dialog, then checks
 * where the server's answer leads. The known account must first close the launch advert, and the
 * lobby is checked only after its rank and queue title are filled. A wrong password must open a
 * message dialog over the sign-in one and leave the lobby fragment absent.
 */
package com.syratix.syratix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.syratix.syratix.AppStart.waitFor;

import android.app.Dialog;
import android.widget.TextView;

import com.syratix.syratix.AppStart;
import com.syratix.syratix.R;
import com.syratix.syratix.StandIns;
import com.syratix.syratix.view.fragment.StartGameFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Signing in through the sign-in dialog of the visitor screen, against the game server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public final StandIns standIns = new StandIns();

    @Test
    public void knownAccountReachesTheLobbyFilledFromTheServer() throws Exception {
        HomeActivity home = AppStart.signIn("sam@mail.example", "trivia123");
        // After sign-in the launch advert comes first; closing it opens the lobby.
        waitFor(() -> home.findViewById(R.id.imageButtonClose) != null);
        home.findViewById(R.id.imageButtonClose).performClick();
        // The wait needs both the rank text "#1" and a non-empty queue title, so the assertions
        // below run only after both are filled.
        waitFor(() -> {
            TextView rank = home.findViewById(R.id.btnLeaderboardPosition);
            TextView queue = home.findViewById(R.id.txtQueueTitle);
            return rank != null && "#1".contentEquals(rank.getText()) && queue.getText().length() > 0;
        });
        // The lobby is the StartGameFragment in the content frame.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof StartGameFragment);
        assertEquals("Fund Coins (25)", ((TextView) home.findViewById(R.id.txt_coins)).getText().toString());
        assertEquals("Bakery oven for Pat", ((TextView) home.findViewById(R.id.txtQueueTitle)).getText().toString());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        HomeActivity home = AppStart.signIn("sam@mail.example", "wrong-password");
        // Failure is detected when the latest dialog is no longer the sign-in dialog, meaning a
        // new dialog has opened over it.
        waitFor(() -> ShadowDialog.getLatestDialog() != home.signInDialog);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.txt_msg_login_failure), ((TextView) alert.findViewById(R.id.txtInfo)).getText().toString());
        // A refused login must not reach the lobby.
        assertFalse(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof StartGameFragment);
    }
}
