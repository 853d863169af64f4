/*
 * Drives SplashActivity and HomeActivity through the account flows under Robolectric, with the
 * local game server and the GreenMail server that the StandIns rule starts for each test. Each
 * test builds an activity and clicks the views a player would. It then lets queued work and the
 * request threads finish through AppStart's settle and waitFor, and asserts on the fragment in
 * content_frame, the latest dialog, stored preferences or received mail. The static helpers are
 * shared steps, some of them reused by other job tests. alertAfter reads ShadowDialog's latest
 * dialog, so a test records the dialog already in front before triggering the next one.
 */
package com.syratix.syratix.jobs;

import static com.syratix.syratix.AppStart.settle;
import static com.syratix.syratix.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.icegreen.greenmail.util.GreenMailUtil;
import com.syratix.syratix.AppStart;
import com.syratix.syratix.R;
import com.syratix.syratix.StandIns;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.view.HomeActivity;
import com.syratix.syratix.view.SplashActivity;
import com.syratix.syratix.view.fragment.StartGameFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs: start, password reset, registration, profile, sign-out, rules, errors, recovery. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * A new rule instance per test method: the servers, mail and system properties are set up
     * before each test and torn down after it.
     */
    @Rule
    public final StandIns standIns = new StandIns();

    /** HomeActivity as the splash opens it for a new user: the visitor landing. */
    static HomeActivity home() throws Exception {
        // A play count of 0 is the extra that opens the visitor landing rather than the
        // returning-player screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra(SyratixConstants.INTENT_SYRATIX_PLAY_COUNTS, 0);
        // setup runs create, start, resume and visible, so the first fragment is committed; settle
        // then gives posted work 300 ms to run.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        settle(300);
        return home;
    }

    static String shownTag(HomeActivity home) {
        // Screens are told apart by the tag their fragment was added with. The result is null
        // while content_frame holds no fragment, and the string comparisons in the tests then
        // fail.
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        return shown == null ? null : shown.getTag();
    }

    /** Types the text key by key as a keyboard does (the phone field formats as it goes), which clears a shown error. */
    static void type(EditText field, String text) {
        // Clearing first makes the field end with exactly the given characters. Appending each
        // character to the Editable lets any TextWatcher run after every key, as the phone
        // formatting needs.
        field.beginBatchEdit();
        field.setText("");
        for (char key : text.toCharArray()) {
            field.getText().append(key);
        }
        field.endBatchEdit();
    }

    /** The gallery's media store as the picture picker's answer reaches it: one image, its file in the _data column. */
    public static class Gallery extends AppStart.ReadOnlyProvider {
        /**
         * Static so the test can set the file before Robolectric creates the provider. Every query
         * returns it, whatever the uri, projection or selection.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // One column, _data, and one row, so a reader taking the image path from that column
            // gets the temporary file's absolute path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a PNG.
            return "image/png";
        }
    }

    /** Taps the row of the side menu (lstMenu) or account menu (lstAccount) with this label, and lets the screen open. */
    static void tapRow(HomeActivity home, int listId, String label) throws InterruptedException {
        // Reuses the row click from ChallengeJobsTest, then gives the opened screen 300 ms of
        // looper time to attach.
        ChallengeJobsTest.tapRow(home, listId, label);
        settle(300);
    }

    /** The text of the alert in front, once one other than the given dialog is showing. */
    static String alertAfter(Dialog before) throws InterruptedException {
        // Waits until the latest dialog is a different one and is showing, so the text read below
        // belongs to the new alert and not to a dialog already in front.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        String text = ((TextView) alert.findViewById(R.id.txtInfo)).getText().toString();
        // Pressing Accept closes the alert, so the next step acts on the screen beneath it.
        alert.findViewById(R.id.btnAccept).performClick();
        return text;
    }

    /** Accepts the terms on the filled registration form and submits it, plays on from the welcome and closes the launch advert: the lobby. */
    static void signUpToLobby(HomeActivity home) throws InterruptedException {
        ((CheckBox) home.findViewById(R.id.chkCondition)).setChecked(true);
        // The test expects a welcome dialog with a play-game link once the server accepts the
        // form.
        home.findViewById(R.id.btnRegistrationSubmit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtPlayGame) != null);
        // Play from the welcome leads to the launch advert, whose close button is waited for
        // because it appears only after that view loads.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtPlayGame).performClick();
        waitFor(() -> home.findViewById(R.id.imageButtonClose) != null);
        home.findViewById(R.id.imageButtonClose).performClick();
        // The lobby is reached when StartGameFragment holds content_frame.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof StartGameFragment);
    }

    /** J1, J40: a start that gets no reply mails the developers after 10 s and offers a report after 30 s. */
    @Test
    public void slowStartMailsTheDevelopersAndOffersAReport() throws Exception {
        // Port 0 picks a free loopback port. Connections complete into the backlog of 10, but
        // nothing accepts or answers them, so the splash's start request hangs instead of failing
        // fast.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            // Overrides the address StandIns set, for this test only; StandIns clears the property
            // afterwards.
            System.setProperty("syratix.server", "http://127.0.0.1:" + silent.getLocalPort() + "/app/");
            Robolectric.buildActivity(SplashActivity.class).setup();
            // Moves the main looper's clock 10 s ahead, the delay after which a start with no
            // reply sends the developer mail.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // The mail goes out on another thread, so this waits up to 10 s of real time for the
            // first message.
            assertTrue(standIns.mail.waitForIncomingEmail(10_000, 1));
            assertTrue(GreenMailUtil.getBody(standIns.mail.getReceivedMessages()[0]).contains("Splash screen took longer than 10 seconds"));
            // The first recipient must be the app's fixed developer address from SyratixConstants.
            assertEquals(SyratixConstants.EMAIL_ADDRESS_TO, standIns.mail.getReceivedMessages()[0].getAllRecipients()[0].toString());

            // Twenty more seconds, 30 in all since launch, bring up the report offer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());
            // Sending from the offer produces the second mail.
            offer.findViewById(R.id.txtSendEmail).performClick();
            assertTrue(standIns.mail.waitForIncomingEmail(10_000, 2));
        }
    }

    /** J4: the reset is refused for an unknown email and sent for a known one, which leaves the screen. */
    @Test
    public void passwordResetAnswersByEmail() throws Exception {
        HomeActivity home = home();
        // Opens the sign-in dialog; its forgot-password button swaps in the reset screen.
        home.findViewById(R.id.btnSignIn).performClick();
        home.btnForgotPassword.performClick();
        settle(300);
        EditText email = home.findViewById(R.id.edtEmailAddress);
        email.setText("nobody@mail.example");
        home.findViewById(R.id.btnResetPassword).performClick();
        // An unknown address gets an alert over the sign-in dialog, and the reset screen stays in
        // place for another try.
        assertEquals(home.getString(R.string.txt_msg_password_reset_emailDoesNotExist), alertAfter(home.signInDialog));
        assertEquals("ForgotPassword", shownTag(home));

        // Recorded so that the next alertAfter waits for the success alert rather than returning
        // this one.
        Dialog refused = ShadowDialog.getLatestDialog();
        email.setText("sam@mail.example");
        home.findViewById(R.id.btnResetPassword).performClick();
        assertEquals(home.getString(R.string.txt_msg_password_reset_sucess), alertAfter(refused));
        // After the success alert the app is expected to return to the landing tagged Home.
        settle(300);
        assertEquals("Home", shownTag(home));
    }

    /** J5: Join & Play through every wizard step to a signed-in player; a taken phone and email are reported on the way. */
    @Test
    public void registrationWizardSignsUpANewPlayer() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.btnJoinPlay).performClick();
        settle(300);
        EditText phone = home.findViewById(R.id.cellPhoneInput);
        // Ten digits typed one by one; the server already has this number, so the check below
        // reports it as taken.
        type(phone, "5550100001");
        // The key-up event dispatched after typing starts the duplicate check against the server.
        phone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_1));
        waitFor(() -> phone.getError() != null);
        assertEquals(home.getString(R.string.err_msg_duplicate_phone), phone.getError().toString());
        type(phone, "5550100009");
        phone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_9));
        // An unused number: the error shown above must clear before submit is pressed.
        waitFor(() -> phone.getError() == null);
        home.findViewById(R.id.btnCellPhoneSubmit).performClick();
        settle(300);

        EditText email = home.findViewById(R.id.emailInput);
        // setText is enough here, because the email is checked on submit and not per key.
        email.setText("sam@mail.example");
        home.findViewById(R.id.btnEmailSubmit).performClick();
        waitFor(() -> email.getError() != null);
        assertEquals(home.getString(R.string.err_msg_duplicate_email), email.getError().toString());
        // With a free email, submit leads to the invite-code step, which the wait below detects by
        // its Skip button.
        type(email, "kit@mail.example");
        home.findViewById(R.id.btnEmailSubmit).performClick();
        waitFor(() -> home.findViewById(R.id.btnInviteCodeSkip) != null);
        home.findViewById(R.id.btnInviteCodeSkip).performClick();
        // Each wizard step is a new fragment, so settle gives it 300 ms to attach before its
        // fields are looked up.
        settle(300);
        ((EditText) home.findViewById(R.id.editFirstName)).setText("Kit");
        ((EditText) home.findViewById(R.id.editLastName)).setText("Cole");
        home.findViewById(R.id.btnNameNext).performClick();
        settle(300);
        ((EditText) home.findViewById(R.id.editNickname)).setText("Kit");
        home.findViewById(R.id.btnNicknameNext).performClick();
        settle(300);
        ((EditText) home.findViewById(R.id.editPassword)).setText("secret12");
        ((EditText) home.findViewById(R.id.editReTypePassword)).setText("secret12");
        home.findViewById(R.id.btnPasswordNext).performClick();
        settle(300);
        ((EditText) home.findViewById(R.id.editZipCode)).setText("60601");
        home.findViewById(R.id.btnZipCodeNext).performClick();
        settle(300);

        // After the zip step the wizard hands over to the full registration form. The form is
        // prefilled with the email and the phone entered earlier, the phone as plain digits.
        assertEquals("RegistrationForm", shownTag(home));
        assertEquals("kit@mail.example", ((EditText) home.findViewById(R.id.edtConfirmEmail)).getText().toString());
        assertEquals("5550100009", ((EditText) home.findViewById(R.id.edtCellPhone)).getText().toString());
        signUpToLobby(home);
        // The new player is stored as signed in, with the email used, and the lobby shows the
        // nickname.
        assertTrue(Utility.isLoggedIn(home));
        assertEquals("kit@mail.example", SharedPrefUtils.getSharedPrefString(home, SyratixConstants.PREF_USER_EMAIL, ""));
        assertTrue(AppStart.visibleTexts(home).contains("Kit"));
    }

    /** J5: the full form checks a nickname and a phone as they are typed, and marks the fields and the invite code the server refuses. */
    @Test
    public void registrationFormShowsWhatTheServerRefuses() throws Exception {
        HomeActivity home = home();
        // This form is reached from How It Works' Join & Play rather than from the wizard.
        home.btnMenu.performClick();
        tapRow(home, R.id.lstMenu, SyratixConstants.HOW_IT_WORKS);
        home.findViewById(R.id.btnHIWJoinAndPlay).performClick();
        settle(300);
        EditText nickname = home.findViewById(R.id.edtNickName);
        type(nickname, "sam");
        // Enter, as a key-down event, starts the nickname's duplicate check.
        nickname.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> nickname.getError() != null);
        assertEquals(home.getString(R.string.err_msg_duplicate_nickname), nickname.getError().toString());
        // Enter in the phone field checks a number written as the wizard formats it, as submit takes it
        EditText phone = home.findViewById(R.id.edtCellPhone);
        type(phone, "(555) 010-0002");
        phone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> phone.getError() != null);
        assertEquals(home.getString(R.string.err_msg_duplicate_phone), phone.getError().toString());

        // Field ids given by name and resolved at run time with getIdentifier, so a single loop
        // fills the form. The phone and email here are taken, and the promo code is one the server
        // refuses.
        String[][] form = {{"edtFirstName", "Kit"}, {"edtLastName", "Cole"}, {"edtNickName", "Kit"}, {"edtCellPhone", "5550100002"},
                {"edtEmail", "ann@mail.example"}, {"edtConfirmEmail", "ann@mail.example"}, {"edtPassword", "secret12"},
                {"edtReTypePassword", "secret12"}, {"edtZipCode", "60601"}, {"edtPromoCode", "NOCODE"}};
        for (String[] field : form) {
            // type rather than setText, so each field's watchers run as they do while typing.
            type(home.findViewById(home.getResources().getIdentifier(field[0], "id", home.getPackageName())), field[1]);
        }
        ((CheckBox) home.findViewById(R.id.chkCondition)).setChecked(true);
        home.findViewById(R.id.btnRegistrationSubmit).performClick();
        EditText email = home.findViewById(R.id.edtEmail);
        // A single submit is expected to mark both the phone and the email.
        waitFor(() -> phone.getError() != null && email.getError() != null);
        assertEquals(home.getString(R.string.err_msg_duplicate_phone), phone.getError().toString());
        assertEquals(home.getString(R.string.err_msg_duplicate_email), email.getError().toString());

        // With a free phone and email, the remaining refusal is the invite code, whose error is
        // the literal text checked below.
        type(phone, "5550100009");
        type(email, "kit@mail.example");
        type(home.findViewById(R.id.edtConfirmEmail), "kit@mail.example");
        home.findViewById(R.id.btnRegistrationSubmit).performClick();
        EditText promoCode = home.findViewById(R.id.edtPromoCode);
        waitFor(() -> promoCode.getError() != null);
        assertEquals("Invalid Invite Code", promoCode.getError().toString());
        // A refused registration leaves the player signed out.
        assertFalse(Utility.isLoggedIn(home));
    }

    /** J30: the account menu's profile screen refuses a taken phone and a zip outside the game's area, saves the rest, uploads a picture. */
    @Test
    public void editProfileSavesTheChangesAndUploadsAPicture() throws Exception {
        // The signed-in account's profile holds the email and the zip 10001 checked below.
        HomeActivity home = AppStart.signInToLobby();
        home.btnUser.performClick();
        tapRow(home, R.id.lstAccount, SyratixConstants.S_EDIT_PROFILE);
        assertEquals("EditProfile", shownTag(home));
        EditText email = home.findViewById(R.id.edtEmail);
        EditText phone = home.findViewById(R.id.edtPhone);
        EditText zip = home.findViewById(R.id.edtZipCode);
        assertEquals("sam@mail.example", email.getText().toString());
        assertEquals("10001", zip.getText().toString());

        // A phone that another player has is refused on Save, with an error on the field.
        type(phone, "5550100002");
        home.findViewById(R.id.btnSave).performClick();
        waitFor(() -> phone.getError() != null);
        assertEquals(home.getString(R.string.err_msg_duplicate_phone), phone.getError().toString());
        type(phone, "5550100011");
        // A zip outside the game's area is refused with an alert rather than a field error; before
        // is recorded so that alertAfter waits for that alert.
        type(zip, "99950");
        Dialog before = ShadowDialog.getLatestDialog();
        home.findViewById(R.id.btnSave).performClick();
        assertEquals(home.getString(R.string.err_msg_illegal_topography), alertAfter(before));

        // Email, zip and password change in one save. The toast marks success, and the phone and
        // zip are then read back from preferences.
        type(email, "sam.lee@mail.example");
        type(zip, "60601");
        type(home.findViewById(R.id.edtPassword), "newpass1");
        type(home.findViewById(R.id.edtReTypePassword), "newpass1");
        home.findViewById(R.id.btnSave).performClick();
        waitFor(() -> "Your profile has been updated.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5550100011", SharedPrefUtils.getSharedPrefString(home, SyratixConstants.PREF_USER_PHONE, ""));
        assertEquals("60601", SharedPrefUtils.getSharedPrefString(home, SyratixConstants.PREF_USER_ZIP_CODE, ""));

        // A picture of its own size (the stand-in's default avatar is 16 x 16)
        File picture = File.createTempFile("picture", ".png");
        // A 40 by 30 PNG in a temporary file, so the later width and height checks can pass only
        // for the uploaded picture.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        Gallery.path = picture.getAbsolutePath();
        // Registers Gallery under the media authority, so the content uri handed back below
        // resolves to the temporary file.
        Robolectric.setupContentProvider(Gallery.class, "media");
        home.findViewById(R.id.btnChangePicture).performClick();
        // The picker is started for a result, and the shadow hands back the intent it was given.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick as a gallery would, with a content uri that the Gallery provider
        // serves.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        waitFor(() -> "Your profile picture has been updated.".equals(ShadowToast.getTextOfLatestToast()));

        // The server keeps the new sign-in: after signing out, the new email and password let the player in.
        home.btnUser.performClick();
        // Signing out and back in with the new email and password shows that the server stored
        // them.
        tapRow(home, R.id.lstAccount, SyratixConstants.S_LOGOUT);
        waitFor(() -> "Home".equals(shownTag(home)));
        home.findViewById(R.id.btnSignIn).performClick();
        home.edtUsername.setText("sam.lee@mail.example");
        home.edtPassword.setText("newpass1");
        home.btnLogin.performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof StartGameFragment);
        // and the profile shows the new picture
        home.btnUser.performClick();
        tapRow(home, R.id.lstAccount, SyratixConstants.S_EDIT_PROFILE);
        ImageView shown = home.findViewById(R.id.imgProfilePicture);
        // The picture loads asynchronously, so this waits until the drawable is a bitmap with the
        // uploaded width.
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 40);
        assertEquals(30, ((BitmapDrawable) shown.getDrawable()).getBitmap().getHeight());
    }

    /** J31: Logout in the account menu tells the server, forgets the player and shows the visitor landing. */
    @Test
    public void logoutForgetsThePlayer() throws Exception {
        HomeActivity home = AppStart.signInToLobby();
        // A second of looper time lets the lobby's own requests finish before the account menu
        // opens.
        settle(1000);
        home.btnUser.performClick();
        tapRow(home, R.id.lstAccount, SyratixConstants.S_LOGOUT);
        waitFor(() -> "Home".equals(shownTag(home)));
        assertFalse(Utility.isLoggedIn(home));
        // After logout the stored user id is -1; the default of 0 would appear only if the key
        // were missing.
        assertEquals(-1, SharedPrefUtils.getSharedPrefInteger(home, SyratixConstants.PREF_USER_ID, 0));
        // Logout sets the push-token flag, so the token is sent again.
        assertTrue("the push token is sent again at the next sign-in", SharedPrefUtils.getSharedPrefBoolean(home, SyratixConstants.UPDATE_FIREBASE_TOKEN, false));
        // The account button is hidden but keeps its space: INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, home.btnUser.getVisibility());
    }

    /** J32: a player yet to accept updated rules sees their summary first, and reaches the lobby once they accept. */
    @Test
    public void updatedRulesMustBeAcceptedBeforePlay() throws Exception {
        // An account that has not yet accepted the latest rules.
        HomeActivity home = AppStart.signIn("kim@mail.example", "rules321");
        // The rules dialog takes the place of the sign-in dialog and must be showing before the
        // lobby check.
        waitFor(() -> ShadowDialog.getLatestDialog() != home.signInDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) rules.findViewById(R.id.txtInfo)).getText().toString().startsWith("The rules have changed"));
        // Until the rules are accepted, the lobby is not shown.
        assertFalse(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof StartGameFragment);

        // Accepting leads on to the launch advert and then the lobby, as for any sign-in.
        rules.findViewById(R.id.btnAccept).performClick();
        waitFor(() -> home.findViewById(R.id.imageButtonClose) != null);
        home.findViewById(R.id.imageButtonClose).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof StartGameFragment);
    }

    /** J11: a game left unfinished is ended on the server at the next start, trivia and challenge alike, and play goes on. */
    @Test
    public void interruptedGameIsEndedAtTheNextStart() throws Exception {
        // Signs in once, so the stored session is there for both relaunches in the loop.
        HomeActivity first = AppStart.signIn("sam@mail.example", "trivia123");
        waitFor(() -> Utility.isLoggedIn(first));
        for (String game : new String[]{SyratixConstants.GAME_TRIVIA, SyratixConstants.GAME_CHALLENGE}) {
            // Each pass stores a game in progress with challenge id 900, then relaunches
            // HomeActivity as the splash would.
            SharedPrefUtils.setSharedPrefString(first, SyratixConstants.PREF_GAME, game);
            SharedPrefUtils.setSharedPrefInteger(first, SyratixConstants.PREF_CHALLENGE_ID, 900);
            HomeActivity home = home();
            // The relaunch first asks about the unfinished game.
            Dialog interrupted = ShadowDialog.getLatestDialog();
            assertEquals(home.getString(R.string.dialog_message_bad_game), ((TextView) interrupted.findViewById(R.id.txtInfo)).getText().toString());
            interrupted.findViewById(R.id.btnAccept).performClick();
            // Accepting ends the game: the stored game is cleared and the lobby fragment tagged
            // StartGame is added.
            waitFor(() -> SharedPrefUtils.getSharedPrefString(home, SyratixConstants.PREF_GAME, "").isEmpty()
                    && home.getSupportFragmentManager().findFragmentByTag("StartGame") != null);
        }
    }

    /** J39: Continue on the error screen follows its tag: support, store link, or reload; a timeout offers to send the log. */
    @Test
    public void errorScreenContinueFollowsItsTag() throws Exception {
        HomeActivity home = home();
        // A server message shown on the error screen; for this message, Continue leads to the
        // Contact screen.
        home.showServerError("Your account is on hold. Please contact support.");
        settle(300);
        assertEquals("ErrorGame", shownTag(home));
        home.findViewById(R.id.btnContinue).performClick();
        settle(300);
        assertEquals("Contact", shownTag(home));

        // With the versionUpdate tag, Continue opens the store link as a VIEW intent instead of
        // another screen.
        home.showErrorView("Please install the new version.", "versionUpdate");
        settle(300);
        home.findViewById(R.id.btnContinue).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://api.trivia.example/app/android.download", store.getDataString());

        // An unknown error returns to the landing.
        home.showServerError("unknownError");
        settle(300);
        home.findViewById(R.id.btnContinue).performClick();
        settle(300);
        assertEquals("Home", shownTag(home));

        // The timeout tag shows, along with the error, a dialog offering to send the log.
        home.showErrorView(home.getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_TIMEOUT_ERROR);
        settle(300);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue("a timeout offers to send the log", offer.isShowing());
        assertEquals(home.getString(R.string.btn_send_txt), ((TextView) offer.findViewById(R.id.txtSendEmail)).getText().toString());
    }
}
