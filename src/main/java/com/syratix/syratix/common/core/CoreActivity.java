/*
 * Builds the top bar and its two drop-down menus, keeps the signed-in user's profile in
 * preferences through SharedPrefUtils, and sends the server tasks for login, logout, player info,
 * new game, leader board, rule acceptance, device registration and the version check. Replies
 * chain one step into the next: a login leads to setPlayerGameInfo, a player info reply to
 * startGame or the rule summary, an accepted rule update back to player info. The static fields
 * carry settings and registration answers across activity instances. onCreate must run before any
 * helper, and setDrawerLayout before the bar's menu buttons are tapped, since their listener uses
 * the menu list and account adapter.
 */
package com.syratix.syratix.common.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.advert.Advertisement;
import app.api.task.GetLatestAppVersionTask;
import app.api.task.GetRuleUpdateSummaryTask;
import app.api.task.LeaderboardTask2;
import app.api.task.LoginTask;
import app.api.task.NewGameTask;
import app.api.task.PlayerGameInfoTask;
import app.api.task.RemoveUserDeviceTask;
import app.api.task.RuleUpdateTask;
import app.callback.ResponseListener;
import app.log.Logger;
import app.model.AppInfoRequest;
import app.model.ChallengeRulesResponse;
import app.model.ChallengeStatusResponse;
import app.model.GameSession;
import app.model.IndividualPastResultVO;
import app.model.InviteDetailsResponse;
import app.model.LeaderBoardVO;
import app.model.LoanParams;
import app.model.PayoutParams;
import app.model.PlayerInfo;
import app.model.RuleUpdateRequest;
import app.model.RuleUpdateRequest2;
import app.model.RulesData;
import app.model.UserDetails;
import app.model.UserProfileResponse;
import app.model.UserRequest;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.FragmentNavigator;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.Util.VolleyJsonRequest;
import com.syratix.syratix.common.adapter.MenuAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of SplashActivity and HomeActivity. It holds the top bar with its two menus, the sign-in
 * dialog's views, the loading and error views, the stored user profile and the state shared by
 * the game screens, which reach it with ((CoreActivity) activity).
 * Server replies to the requests sent here come back to coreResponseCallback, routed by URL.
 */
public class CoreActivity extends FragmentActivity {

    private static final String TAG = CoreActivity.class.getSimpleName();

    /**
     * Rows of the side menu, each opening the screen of the same name (see openMenuItem).
     */
    private static final String[] MENU_LIST = {SyratixConstants.HOME, SyratixConstants.HOW_IT_WORKS,
            SyratixConstants.FAQ, SyratixConstants.RULES, SyratixConstants.OFFICIAL_RULES,
            SyratixConstants.PRIVACY_POLICY, SyratixConstants.LEGAL_RULES, SyratixConstants.QUEUE_RULES,
            SyratixConstants.SYRATIX_101_INFOGRAPHIC, SyratixConstants.QUEUE_POINT_OFFERS,
            SyratixConstants.CURRENT_LOAN, SyratixConstants.QUEUE, SyratixConstants.QUEUE_TOP_THREE_FUNDER,
            SyratixConstants.QUEUE_LEADERBOARD, SyratixConstants.GAME_LEADERBOARD,
            SyratixConstants.CHALLENGE_A_FRIEND, SyratixConstants.INVITE_USER, SyratixConstants.IAF_REPORT,
            SyratixConstants.FREE_PLAY, SyratixConstants.BUY_COINS, SyratixConstants.Notifications,
            SyratixConstants.MY_SYRATIX_DEALS, SyratixConstants.ANALYTIC_PROGRESS, SyratixConstants.PRESS,
            SyratixConstants.BLOG, SyratixConstants.ABOUT, SyratixConstants.CONTACT_US};

    /**
     * Rows of the account menu; MenuAdapter colours the Logout row and puts the unread badge on
     * the Challenges row.
     */
    private static final String[] ACCOUNT_LIST = {SyratixConstants.S_CHALLENGES, SyratixConstants.S_EDIT_PROFILE,
            SyratixConstants.S_MY_PAST_RESULT, SyratixConstants.S_LOGOUT};

    // State shared by the lobby, the game and the spinner, filled from the player info replies
    public static boolean isFreePlayAvailable;
    public static boolean isAdAvailable;
    public static int AdClicksLeft;
    public static boolean isSurveyAvailable;
    public static int surveyClicksLeft;
    /**
     * executePlayerGameInfo sets this and the three fields below from each successful reply; being
     * static, they keep the last reply's values across activity instances and hold false and 0
     * before the first one.
     */
    public static boolean isAdmobMediation;
    public static boolean skipAds;
    public static boolean isFreePlayVideoOptional;
    public static double braintreeServiceFee;
    /**
     * Handed as it is to the game screen with each successful new game reply; this class only
     * reads it.
     */
    public static Advertisement advertisement;

    // Registration wizard answers, read back by the full registration form
    public static String cellPhoneNumber = SyratixConstants.BLANK_STRING;
    /**
     * All nine answers are blanked together in executeUserAuthentication after a successful
     * sign-up reply, so a later registration starts empty.
     */
    public static String email = SyratixConstants.BLANK_STRING;
    public static String inviteCode = SyratixConstants.BLANK_STRING;
    public static String firstName = SyratixConstants.BLANK_STRING;
    public static String lastName = SyratixConstants.BLANK_STRING;
    public static String nickname = SyratixConstants.BLANK_STRING;
    public static String regPassword = SyratixConstants.BLANK_STRING;
    public static String reTypePassword = SyratixConstants.BLANK_STRING;
    public static String zipCode = SyratixConstants.BLANK_STRING;

    /**
     * Always this activity, kept as a field so the anonymous listeners and callbacks below can
     * pass it where an Activity or Context is needed.
     */
    public Activity mActivity;
    public FragmentNavigator fragmentHelper;
    public String currentFragment;
    public boolean isAdvertSplashShown;
    public boolean startedFromDynamicLink;
    public boolean isCurrentSyratixSeries;
    /**
     * True while either drop-down menu is visible; closeMenuList clears it and the bar listener
     * sets it when a menu opens.
     */
    public boolean isMenuOpen;

    // Top bar, looked up in activity_home by setActionbar
    public View imgBtnSyratixLogo, btnMenu, btnUser, btnAccountClose, rltNotification;
    /**
     * Null until setActionbar runs, which is why setUnreadCount checks it before writing the
     * count.
     */
    private TextView txtNotificationCount;
    /**
     * Null until setDrawerLayout runs; closeMenuList tests it before touching either menu, and the
     * row listener compares the tapped list with it to pick MENU_LIST or ACCOUNT_LIST.
     */
    private ListView lstMenu;
    private View lnrAccountMenu;
    /**
     * Redrawn whenever the account menu opens or the unread count changes, so the row decorations
     * follow the stored count.
     */
    private MenuAdapter accountAdapter;

    // Sign-in dialog, built by HomeFragment from dialog_sign_in
    public Dialog signInDialog;
    /**
     * loginAction and setSignInTypeface read these fields directly, so they are null until the
     * sign-in dialog has been built and assigned.
     */
    public EditText edtUsername, edtPassword;
    public Button btnLogin, btnFBLogin, btnForgotPassword;
    public TextView txtLogin;

    /**
     * Held between setLeaderBoardData and the leader board reply, which passes it to whichever
     * past result screen it opens.
     */
    private ArrayList<IndividualPastResultVO> pastResults;
    /**
     * Per activity instance: once startGame has asked for the latest version, later trips to the
     * lobby in the same instance skip the request.
     */
    private boolean isVersionChecked;

    /**
     * Receives the broadcast FCMMessagingService sends after storing the counts of a push
     * message; HomeActivity registers it with intentFilter while it is in front.
     */
    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        // A receiver registered with registerReceiver runs here on the main thread, so it can
        // update the bar views directly.
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives 0, which setUnreadCount stores and which hides the badge.
            setUnreadCount(intent.getIntExtra(SyratixConstants.KEY_INTENT_UNREAD, 0));
            // The pending count also defaults to 0 and is stored without any view change.
            setNotificationCount(intent.getIntExtra(SyratixConstants.KEY_INTENT_PENDING, 0));
        }
    };
    /**
     * Only broadcasts carrying this action reach the receiver when it is registered with this
     * filter.
     */
    public IntentFilter intentFilter = new IntentFilter(SyratixConstants.ACTION_UNREAD_NOTIFICATION);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before anything else, since every helper in this class passes mActivity to
        // preferences, dialogs and tasks.
        mActivity = this;
        // Every screen change in this class goes through this one navigator.
        fragmentHelper = new FragmentNavigator(this);
    }

    /**
     * Looks up the top bar of activity_home and wires its buttons: the menu button opens the side
     * menu, the user button the account menu, the logo goes home and the notification icon opens
     * the challenges.
     */
    public void setActionbar() {
        imgBtnSyratixLogo = findViewById(R.id.imgBtnSyratixLogo);
        btnMenu = findViewById(R.id.btnMenu);
        btnUser = findViewById(R.id.btnUser);
        btnAccountClose = findViewById(R.id.btnAccountClose);
        rltNotification = findViewById(R.id.rltNotification);
        txtNotificationCount = (TextView) findViewById(R.id.txtNotificationCount);

        // One listener serves all five bar buttons and switches on the tapped view's id.
        View.OnClickListener onBarClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // A second tap on the button of the open menu closes it; a tap on the other one
                // switches menus
                boolean wasOpen = isMenuOpen && ((id == R.id.btnMenu) == (lstMenu.getVisibility() == View.VISIBLE));
                // Example: the side menu is open and btnMenu is tapped, so (true == true) makes
                // wasOpen true, both menus close and none reopens; tapping btnUser instead gives
                // (false == true), wasOpen is false and the account menu replaces it. Any tap
                // closes an open menu first, whatever the button.
                closeMenuList();
                if (id == R.id.btnMenu && !wasOpen) {
                    lstMenu.setVisibility(View.VISIBLE);
                    isMenuOpen = true;
                } else if (id == R.id.btnUser && !wasOpen) {
                    // Redraws the account rows so their badge shows the count stored since the
                    // menu was last drawn.
                    accountAdapter.notifyDataSetChanged();
                    lnrAccountMenu.setVisibility(View.VISIBLE);
                    isMenuOpen = true;
                } else if (id == R.id.imgBtnSyratixLogo) {
                    // The logo acts like the Home row: the lobby for a logged-in user, else the
                    // landing screen.
                    reloadGame();
                } else if (id == R.id.rltNotification) {
                    fragmentHelper.loadChallengesFragment(mActivity);
                }
            }
        };
        imgBtnSyratixLogo.setOnClickListener(onBarClick);
        btnMenu.setOnClickListener(onBarClick);
        btnUser.setOnClickListener(onBarClick);
        // btnAccountClose matches no branch of the listener, so its tap only closes the open menu.
        btnAccountClose.setOnClickListener(onBarClick);
        rltNotification.setOnClickListener(onBarClick);
        FontManager.overrideFonts(this, findViewById(R.id.rltActionBar), SyratixConstants.BRANDON_BLACK);
        // Sets the account and notification icons to the stored login state as soon as the bar is
        // wired.
        toggleMenuIcon();
    }

    /**
     * Fills the side menu ("MenuList") and the account menu ("AccountList") with MenuAdapter rows;
     * a tap closes the menu and opens the row's screen.
     */
    public void setDrawerLayout() {
        lstMenu = (ListView) findViewById(R.id.lstMenu);
        lnrAccountMenu = findViewById(R.id.lnrAccountMenu);
        ListView lstAccount = (ListView) findViewById(R.id.lstAccount);
        lstMenu.setAdapter(new MenuAdapter(this, R.layout.list_menu_row, MENU_LIST, SyratixConstants.STRING_MENU_LIST));
        accountAdapter = new MenuAdapter(this, R.layout.list_menu_row, ACCOUNT_LIST, SyratixConstants.STRING_ACCOUNT_LIST);
        lstAccount.setAdapter(accountAdapter);
        AdapterView.OnItemClickListener onRowClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closing first leaves isMenuOpen false when the new screen loads.
                closeMenuList();
                // The position indexes straight into the array that filled the tapped list, so
                // each array must keep the same order as its adapter's rows.
                openMenuItem(parent == lstMenu ? MENU_LIST[position] : ACCOUNT_LIST[position]);
            }
        };
        lstMenu.setOnItemClickListener(onRowClick);
        lstAccount.setOnItemClickListener(onRowClick);
    }

    /**
     * Opens the screen a menu row names.
     */
    private void openMenuItem(String item) {
        // Each case label must be a compile-time constant String, so every SyratixConstants value
        // used here must be a final constant; a row text with no case does nothing.
        switch (item) {
            case SyratixConstants.HOME: reloadGame(); break;
            case SyratixConstants.HOW_IT_WORKS: fragmentHelper.loadHowItWorksFragment(mActivity); break;
            case SyratixConstants.FAQ: fragmentHelper.loadFAQFragment(mActivity); break;
            case SyratixConstants.RULES: fragmentHelper.loadRulesFragment(mActivity); break;
            case SyratixConstants.OFFICIAL_RULES: fragmentHelper.loadOfficialRulesFragment(mActivity, SyratixConstants.BLANK_STRING); break;
            case SyratixConstants.PRIVACY_POLICY: fragmentHelper.loadPrivacyPolicyFragment(mActivity, SyratixConstants.BLANK_STRING); break;
            case SyratixConstants.LEGAL_RULES: fragmentHelper.loadLegalFragment(mActivity); break;
            case SyratixConstants.QUEUE_RULES: fragmentHelper.loadQueueRulesFragment(mActivity); break;
            case SyratixConstants.SYRATIX_101_INFOGRAPHIC: fragmentHelper.loadGenericWebViewFragment(mActivity, SyratixConstants.URL_SYRATIX_101_INFOGRAPHIC, true); break;
            case SyratixConstants.QUEUE_POINT_OFFERS: fragmentHelper.loadGenericWebViewFragment(mActivity, SyratixConstants.URL_QUEUE_POINT_OFFERS, true); break;
            case SyratixConstants.CURRENT_LOAN: fragmentHelper.loadCurrentLoanFragment(mActivity); break;
            case SyratixConstants.QUEUE: fragmentHelper.loadQueueFragment(mActivity); break;
            case SyratixConstants.QUEUE_TOP_THREE_FUNDER: fragmentHelper.loadTopThreeFunderFragment(mActivity); break;
            case SyratixConstants.QUEUE_LEADERBOARD: fragmentHelper.loadQueueLeaderboardFragment(mActivity); break;
            case SyratixConstants.GAME_LEADERBOARD: fragmentHelper.loadGameLeaderboardFragment(mActivity); break;
            // Challenge a Friend and Invite User open the same add friend screen, told apart by
            // FROM_CAF and FROM_IAF.
            case SyratixConstants.CHALLENGE_A_FRIEND: fragmentHelper.loadAddFriendFragment(mActivity, SyratixConstants.FROM_CAF); break;
            case SyratixConstants.INVITE_USER: fragmentHelper.loadAddFriendFragment(mActivity, SyratixConstants.FROM_IAF); break;
            case SyratixConstants.IAF_REPORT: fragmentHelper.loadIAFReport(mActivity); break;
            case SyratixConstants.FREE_PLAY: fragmentHelper.loadFreePlayFragment(mActivity); break;
            case SyratixConstants.BUY_COINS: fragmentHelper.loadBuyCoinsFragment(mActivity, SyratixConstants.BUY_COINS); break;
            case SyratixConstants.Notifications: fragmentHelper.loadNotificationFragment(mActivity); break;
            case SyratixConstants.MY_SYRATIX_DEALS: fragmentHelper.loadMySyratixDealsFragment(mActivity); break;
            case SyratixConstants.ANALYTIC_PROGRESS: fragmentHelper.loadAnalyticProgressFragment(mActivity); break;
            case SyratixConstants.PRESS: fragmentHelper.loadGenericWebViewFragment(mActivity, SyratixConstants.URL_PRESS, true); break;
            case SyratixConstants.BLOG: fragmentHelper.loadGenericWebViewFragment(mActivity, SyratixConstants.URL_BLOG, true); break;
            case SyratixConstants.ABOUT: fragmentHelper.loadAboutFragment(mActivity); break;
            case SyratixConstants.CONTACT_US: fragmentHelper.loadContactFragment(mActivity); break;
            case SyratixConstants.S_CHALLENGES: fragmentHelper.loadChallengesFragment(mActivity); break;
            case SyratixConstants.S_EDIT_PROFILE: fragmentHelper.loadEditFragment(mActivity); break;
            case SyratixConstants.S_MY_PAST_RESULT: fragmentHelper.loadPastResultFragment(mActivity); break;
            // Logout goes through the server before anything is cleared; see logout and
            // finishLogout.
            case SyratixConstants.S_LOGOUT: logout(); break;
            default: break;
        }
    }

    public void closeMenuList() {
        // Before setDrawerLayout has run there are no menus to hide, and only the flag is cleared.
        if (lstMenu != null) {
            lstMenu.setVisibility(View.GONE);
            lnrAccountMenu.setVisibility(View.GONE);
        }
        isMenuOpen = false;
    }

    /**
     * The account button and the notification icon are shown only to a logged-in user.
     */
    public void toggleMenuIcon() {
        // INVISIBLE rather than GONE keeps the button's space, so the rest of the bar does not
        // shift at login or logout.
        btnUser.setVisibility(Utility.isLoggedIn(mActivity) ? View.VISIBLE : View.INVISIBLE);
        setNotificationIcon();
    }

    /**
     * The version update paths call this with false, so no bar button leads away from the update
     * error screen.
     */
    public void enableBar(boolean enable) {
        imgBtnSyratixLogo.setEnabled(enable);
        btnMenu.setEnabled(enable);
        btnUser.setEnabled(enable);
        btnAccountClose.setEnabled(enable);
        rltNotification.setEnabled(enable);
    }

    public void setBarVisibility(boolean isVisible) {
        // GONE takes the whole bar out of the layout, unlike the INVISIBLE used for the single
        // icons.
        findViewById(R.id.rltActionBar).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the notification icon to a logged-in user, with the stored unread count.
     */
    public void setNotificationIcon() {
        rltNotification.setVisibility(Utility.isLoggedIn(mActivity) ? View.VISIBLE : View.INVISIBLE);
        // The -1 default stands for no stored count; setUnreadCount then stores nothing and hides
        // the badge.
        setUnreadCount(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_UNREAD_NOTIFICATION, -1));
    }

    /**
     * Stores a known count (-1 means none is known) and shows a positive one on the notification
     * icon and on the Challenges row of the account menu.
     */
    public void setUnreadCount(int count) {
        // Only counts of 0 or more are stored, so the -1 from an unset preference never overwrites
        // anything. Example: 3 is stored and shown on a visible badge; 0 is stored and the badge
        // is hidden.
        if (count >= 0) {
            SharedPrefUtils.setSharedPrefInteger(mActivity, SyratixConstants.PREF_UNREAD_NOTIFICATION, count);
        }
        if (txtNotificationCount != null) {
            // Concatenating with a String picks the String overload of setText; an int argument
            // would be read as a string resource id.
            txtNotificationCount.setText(count + SyratixConstants.BLANK_STRING);
            txtNotificationCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
        if (accountAdapter != null) {
            accountAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores how many challenges are waiting for an answer.
     */
    public void setNotificationCount(int count) {
        // Unlike setUnreadCount, any value is stored, and nothing on screen changes here.
        SharedPrefUtils.setSharedPrefInteger(mActivity, SyratixConstants.PREF_PENDING_NOTIFICATION, count);
    }

    /**
     * Shows or hides the loading overlay of activity_home, which also blocks taps on the screen.
     */
    public void showLoadingView(boolean show) {
        // Looked up on every call, so a layout without the overlay simply skips it.
        View loadingView = findViewById(R.id.lnrLoadingView);
        if (loadingView != null) {
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens the error screen. The tag (for example userNotLoggedIn, versionUpdate or timeoutError)
     * decides what its Continue button does.
     */
    public void showErrorView(String message, String tag) {
        // The loading overlay is hidden first so it does not cover the error screen.
        showLoadingView(false);
        fragmentHelper.loadErrorFragment(mActivity, message, tag);
    }

    /**
     * Tells the user what a server error code means: a lost login leads to the error screen that
     * offers logging in again, known codes to an alert with their text, anything else to the
     * error screen.
     */
    public void showServerError(String message) {
        // Resource id of the alert text, set by each case that falls through to the alert below.
        int text;
        // A switch on a null String throws NullPointerException, so null is replaced before the
        // switch.
        if (message == null) {
            message = SyratixConstants.MESSAGE_UNKNOWN_ERROR;
        }
        switch (message) {
            case SyratixConstants.SERVER_ERROR_INSUFFICIENT_CREDIT: text = R.string.err_low_credit; break;
            case SyratixConstants.SERVER_ERROR_ILLEGAL_GEOGRAPHY: text = R.string.err_msg_illegal_topography; break;
            case SyratixConstants.SERVER_ERROR_INCORRECT_FREEPLAY_CODE: text = R.string.err_new_game_incorrectFreePlayCode; break;
            case SyratixConstants.SERVER_ERROR_NO_MORE_QUESTION: text = R.string.err_game_no_more_questions; break;
            case SyratixConstants.SERVER_ERROR_EMAIL_EXISTS: text = R.string.err_msg_duplicate_email; break;
            case SyratixConstants.SERVER_ERROR_PHONE_EXISTS: text = R.string.err_msg_duplicate_phone; break;
            // emailDoesNotExist and an invalid phone share the user not found text.
            case "emailDoesNotExist":
            case SyratixConstants.SERVER_ERROR_INVALID_PHONE: text = R.string.err_user_not_found; break;
            case SyratixConstants.SERVER_ERROR_INVALID_DETAILS_PASSED: text = R.string.server_err_invalid_caf_detail_passed; break;
            // This case and the default return before the alert, so only the named codes reach it.
            case SyratixConstants.SERVER_ERROR_USER_NOT_LOGGED_IN:
                showErrorView(getString(R.string.err_user_not_logged_in), SyratixConstants.JSON_NOT_LOGGED_IN);
                return;
            default:
                // The server's own message becomes the error screen's tag.
                showErrorView(getString(R.string.err_error_occurred), message);
                return;
        }
        // Not cancelable, so the alert closes only through its accept button.
        Utility.alertDialog(mActivity, text, false);
    }

    public void closeKeyboard(View view) {
        // Does nothing when the input manager or the view is missing; the view supplies the window
        // token the keyboard belongs to.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Reads the six sign-in fields as they are, so it belongs after the dialog has filled them.
     */
    public void setSignInTypeface() {
        FontManager.overrideFonts(mActivity, txtLogin, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, edtUsername, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, edtPassword, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, btnLogin, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, btnFBLogin, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, btnForgotPassword, SyratixConstants.BRANDON_BLACK);
    }

    /**
     * Login button of the sign-in dialog: checks the email and password, then sends them with
     * LoginTask. The reply goes to executeUserAuthentication.
     */
    public void loginAction() {
        // Only the email is trimmed; the password is sent exactly as typed, spaces included.
        String username = edtUsername.getText().toString().trim();
        String password = edtPassword.getText().toString();
        // The checks run in order and stop at the first failure, so at most one field is marked; a
        // bad email with an empty password marks only the email.
        if (!Utility.isValidEmail(username)) {
            edtUsername.setError(getString(R.string.err_valid_email_add));
        } else if (password.equals(SyratixConstants.BLANK_STRING)) {
            edtPassword.setError(getString(R.string.err_fill_out_field));
        } else if (Utility.isNetworkAvailable(mActivity)) {
            // The overlay stays up until a reply handler hides it: executeUserAuthentication on a
            // refusal, executePlayerGameInfo or the error screen after a success.
            closeKeyboard(edtPassword);
            showLoadingView(true);
            new LoginTask(mActivity, username, password, coreResponseCallback).execute();
        } else {
            Utility.alertDialog(mActivity, R.string.err_internet, false);
        }
    }

    /**
     * Handles a login or sign-up reply: on success the user's token and profile are stored and
     * the lobby is loaded; a refused login shows the login failure text.
     *
     * @param response           the reply, a JSONObject
     * @param isFromRegistration true for the sign-up reply, whose wizard answers are then cleared
     * @param isFacebookLogin    true for a Facebook login (no such login is sent yet)
     */
    public void executeUserAuthentication(Object response, boolean isFromRegistration, boolean isFacebookLogin) {
        try {
            // A reply that is not a JSONObject, or one without the response key, throws and ends
            // in the catch below.
            JSONObject json = (JSONObject) response;
            if (json.getString(SyratixConstants.JSON_RESPONSE).equalsIgnoreCase(SyratixConstants.JSON_TRUE)) {
                JSONObject user = json.getJSONObject(SyratixConstants.JSON_OBJ);
                // The profile is stored from the user object, then the token from the same object;
                // isLoggedIn needs both the stored id and the token.
                saveUserProfile(Utility.getGson().fromJson(user.toString(), PlayerInfo.class));
                SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, user.getString(SyratixConstants.JSON_USER_TOKEN));
                SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_LOGIN, true);
                // Dismissed only while showing, so a login from anywhere else still completes.
                if (signInDialog != null && signInDialog.isShowing()) {
                    signInDialog.dismiss();
                }
                if (isFromRegistration) {
                    // The chained assignment blanks all nine wizard fields in one statement.
                    cellPhoneNumber = email = inviteCode = firstName = lastName = nickname = regPassword = reTypePassword = zipCode = SyratixConstants.BLANK_STRING;
                }
                Logger.i(TAG, "Logged in, registration: " + isFromRegistration + ", facebook: " + isFacebookLogin);
                // The bar icons switch to the logged-in state before the player info request goes
                // out.
                toggleMenuIcon();
                // The overlay shown for the login stays up through this request until its reply.
                setPlayerGameInfo();
            } else {
                showLoadingView(false);
                Utility.alertDialog(mActivity, R.string.txt_msg_login_failure, false);
            }
        } catch (Exception e) {
            // Any parse or cast failure here hides the overlay and opens the server error screen;
            // the failure is caught here, so the callback's JSON error report is not sent.
            e.printStackTrace();
            showLoadingView(false);
            showErrorView(getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
        }
    }

    /**
     * Forgot password button of the sign-in dialog.
     */
    public void forgotPasswordAction() {
        // The dialog is dismissed before the forgot password screen loads, so it does not stay on
        // top of it.
        if (signInDialog != null) {
            signInDialog.dismiss();
        }
        fragmentHelper.loadForgotPasswordFragment(mActivity);
    }

    /**
     * After the server reported a lost login: forgets the user and shows the landing screen, where
     * they can sign in again.
     */
    public void loadLoginAgain() {
        // The profile is cleared first so toggleMenuIcon sees a logged-out user and hides the
        // account and notification icons.
        clearUserProfile(mActivity);
        toggleMenuIcon();
        fragmentHelper.loadHomeFragment(mActivity, SyratixConstants.ERROR_NULL);
    }

    /**
     * Goes back to the start: the lobby for a logged-in user, else the landing screen.
     */
    public void reloadGame() {
        // Login state here is the stored id and token read by Utility.isLoggedIn, not the
        // PREF_IS_LOGIN flag.
        if (Utility.isLoggedIn(mActivity)) {
            setPlayerGameInfo();
        } else {
            fragmentHelper.loadHomeFragment(mActivity, SyratixConstants.ERROR_NULL);
        }
    }

    /**
     * Account menu "Logout": tells the server to forget this device, then forgets the user
     * whatever the reply (see finishLogout).
     */
    private void logout() {
        // Offline, nothing is cleared and the user stays logged in; only the no internet alert is
        // shown.
        if (Utility.isNetworkAvailable(mActivity)) {
            showLoadingView(true);
            // Both a success and an error reply for this request end in finishLogout.
            new RemoveUserDeviceTask(mActivity, getUserRequest(), coreResponseCallback).execute();
        } else {
            Utility.alertDialog(mActivity, R.string.err_internet, false);
        }
    }

    private void finishLogout() {
        // The stored user is cleared before toggleMenuIcon below reads the login state.
        clearUserProfile(mActivity);
        // The device token is sent again after the next login
        SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.UPDATE_FIREBASE_TOKEN, true);
        // Hides the overlay that logout showed before sending the request.
        showLoadingView(false);
        toggleMenuIcon();
        fragmentHelper.loadHomeFragment(mActivity, SyratixConstants.ERROR_NULL);
    }

    /**
     * The stored user id and token, wrapped as the tasks send them.
     */
    private ChallengeStatusResponse getUserRequest() {
        // An unset id gives ERROR_INDICATOR and an unset token BLANK_STRING; the request is built
        // either way.
        UserRequest userRequest = new UserRequest();
        userRequest.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, SyratixConstants.ERROR_INDICATOR));
        userRequest.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, SyratixConstants.BLANK_STRING));
        // The UserRequest travels as the json payload of a ChallengeStatusResponse, the form
        // RemoveUserDeviceTask takes.
        ChallengeStatusResponse request = new ChallengeStatusResponse();
        request.setJson(userRequest);
        return request;
    }

    /**
     * Stores the profile of a player info, login or sign-up reply.
     */
    public void saveUserProfile(PlayerInfo playerInfo) {
        // Every key is written, including null values; SharedPreferences treats putString with
        // null as a removal, so getUserInfo then falls back to that key's default.
        SharedPrefUtils.setSharedPrefString(this, SyratixConstants.PREF_USER_RESPONSE, playerInfo.getResponse());
        SharedPrefUtils.setSharedPrefString(this, SyratixConstants.PREF_USER_MESSAGE, playerInfo.getMessage());
        SharedPrefUtils.setSharedPrefInteger(this, SyratixConstants.PREF_USER_ID, playerInfo.getUser_id());
        SharedPrefUtils.setSharedPrefString(this, SyratixConstants.PREF_USER_AVATAR_URL, playerInfo.getAvatarURL());
        SharedPrefUtils.setSharedPrefInteger(this, SyratixConstants.PREF_USER_CREDIT, playerInfo.getCredit());
        SharedPrefUtils.setSharedPrefInteger(this, SyratixConstants.PREF_USER_FREE_PLAY_CREDIT, playerInfo.getFreePlayCredit());
        SharedPrefUtils.setSharedPrefString(this, SyratixConstants.PREF_USER_EMAIL, playerInfo.getUser_email());
        SharedPrefUtils.setSharedPrefString(this, SyratixConstants.PREF_USER_FULL_NAME, playerInfo.getUser_fullname());
        SharedPrefUtils.setSharedPrefString(this, SyratixConstants.PREF_USER_ZIP_CODE, playerInfo.getZipCode());
        SharedPrefUtils.setSharedPrefString(this, SyratixConstants.PREF_USER_PHONE, playerInfo.getUser_phone());
        SharedPrefUtils.setSharedPrefInteger(this, SyratixConstants.PREF_USER_NEWSLETTER, playerInfo.getNewsletter());
        SharedPrefUtils.setSharedPrefInteger(this, SyratixConstants.PREF_USER_FREE_PLAY_COUNT, playerInfo.getSyratix_free_play_counts());
        SharedPrefUtils.setSharedPrefString(this, SyratixConstants.PREF_USER_NICKNAME, playerInfo.getNickname());
        SharedPrefUtils.setSharedPrefInteger(this, SyratixConstants.PREF_SYRATIX_ID, playerInfo.getSyratix_id());
        SharedPrefUtils.setSharedPrefString(this, SyratixConstants.PREF_FUND_AMOUNT, playerInfo.getFund_amount());
        SharedPrefUtils.setSharedPrefString(this, SyratixConstants.PREF_Q_FACTOR_TOTAL, playerInfo.getqFactorTotal());
        // Stored as text from String.valueOf, so 12.5 is kept as "12.5"; getUserInfo parses it
        // back with Float.parseFloat.
        SharedPrefUtils.setSharedPrefString(this, SyratixConstants.PREF_VIRTUAL_STOCK, String.valueOf(playerInfo.getVirtualStock()));
        SharedPrefUtils.setSharedPrefInteger(this, SyratixConstants.PREF_FREE_PLAY_COUNT, playerInfo.getSyratix_freeplay_total_count());
        SharedPrefUtils.setSharedPrefInteger(this, SyratixConstants.PREF_STAR_QUALITY, playerInfo.getStarQuality());
    }

    /**
     * The stored profile, as saveUserProfile wrote it.
     */
    public PlayerInfo getUserInfo(Activity activity) {
        // Reads through the given activity's context; SharedPrefUtils opens the same single
        // preferences file either way.
        PlayerInfo playerInfo = new PlayerInfo();
        // Unset keys fall back to ERROR_INDICATOR for the user id and the total free play count, 0
        // for the other numbers and BLANK_STRING for text.
        playerInfo.setUser_id(SharedPrefUtils.getSharedPrefInteger(activity, SyratixConstants.PREF_USER_ID, SyratixConstants.ERROR_INDICATOR));
        playerInfo.setAvatarURL(SharedPrefUtils.getSharedPrefString(activity, SyratixConstants.PREF_USER_AVATAR_URL, SyratixConstants.BLANK_STRING));
        playerInfo.setCredit(SharedPrefUtils.getSharedPrefInteger(activity, SyratixConstants.PREF_USER_CREDIT, 0));
        playerInfo.setFreePlayCredit(SharedPrefUtils.getSharedPrefInteger(activity, SyratixConstants.PREF_USER_FREE_PLAY_CREDIT, 0));
        playerInfo.setUser_email(SharedPrefUtils.getSharedPrefString(activity, SyratixConstants.PREF_USER_EMAIL, SyratixConstants.BLANK_STRING));
        playerInfo.setUser_fullname(SharedPrefUtils.getSharedPrefString(activity, SyratixConstants.PREF_USER_FULL_NAME, SyratixConstants.BLANK_STRING));
        playerInfo.setZipCode(SharedPrefUtils.getSharedPrefString(activity, SyratixConstants.PREF_USER_ZIP_CODE, SyratixConstants.BLANK_STRING));
        playerInfo.setUser_phone(SharedPrefUtils.getSharedPrefString(activity, SyratixConstants.PREF_USER_PHONE, SyratixConstants.BLANK_STRING));
        playerInfo.setNewsletter(SharedPrefUtils.getSharedPrefInteger(activity, SyratixConstants.PREF_USER_NEWSLETTER, 0));
        playerInfo.setSyratix_free_play_counts(SharedPrefUtils.getSharedPrefInteger(activity, SyratixConstants.PREF_USER_FREE_PLAY_COUNT, 0));
        playerInfo.setNickname(SharedPrefUtils.getSharedPrefString(activity, SyratixConstants.PREF_USER_NICKNAME, SyratixConstants.BLANK_STRING));
        playerInfo.setSyratix_id(SharedPrefUtils.getSharedPrefInteger(activity, SyratixConstants.PREF_SYRATIX_ID, 0));
        playerInfo.setFund_amount(SharedPrefUtils.getSharedPrefString(activity, SyratixConstants.PREF_FUND_AMOUNT, SyratixConstants.BLANK_STRING));
        playerInfo.setqFactorTotal(SharedPrefUtils.getSharedPrefString(activity, SyratixConstants.PREF_Q_FACTOR_TOTAL, SyratixConstants.BLANK_STRING));
        // Unset, the "0" default parses to 0.0; a value written by saveUserProfile is the text of
        // a number and parses back to it.
        playerInfo.setVirtualStock(Float.parseFloat(SharedPrefUtils.getSharedPrefString(activity, SyratixConstants.PREF_VIRTUAL_STOCK, "0")));
        playerInfo.setSyratix_freeplay_total_count(SharedPrefUtils.getSharedPrefInteger(activity, SyratixConstants.PREF_FREE_PLAY_COUNT, SyratixConstants.ERROR_INDICATOR));
        playerInfo.setStarQuality(SharedPrefUtils.getSharedPrefInteger(activity, SyratixConstants.PREF_STAR_QUALITY, 0));
        return playerInfo;
    }

    /**
     * Forgets the logged-in user: the login flag, the token and the stored profile.
     */
    public void clearUserProfile(Activity activity) {
        SharedPrefUtils.setSharedPrefBoolean(activity, SyratixConstants.PREF_IS_LOGIN, false);
        SharedPrefUtils.setSharedPrefString(activity, SyratixConstants.JSON_USER_TOKEN, SyratixConstants.BLANK_STRING);
        SharedPrefUtils.setSharedPrefInteger(activity, SyratixConstants.PREF_UNREAD_NOTIFICATION, SyratixConstants.ERROR_INDICATOR);
        // Saving a fresh PlayerInfo overwrites every profile key saveUserProfile writes; only the
        // user id is set, to ERROR_INDICATOR, which isLoggedIn reads as no user.
        PlayerInfo noUser = new PlayerInfo();
        noUser.setUser_id(SyratixConstants.ERROR_INDICATOR);
        saveUserProfile(noUser);
    }

    /**
     * Only the credit key changes; the rest of the stored profile is left as it is.
     */
    public void updateUserCredit(Activity activity, int credit) {
        SharedPrefUtils.setSharedPrefInteger(activity, SyratixConstants.PREF_USER_CREDIT, credit);
    }

    /**
     * Stores the user picked to be challenged; the challenge screens read it back.
     */
    public void saveChallengedUserInfo(Activity activity, UserDetails userDetails) {
        // Stored under the PREF_C_ keys, apart from the player's own profile keys, so picking a
        // user to challenge leaves the player's profile untouched.
        SharedPrefUtils.setSharedPrefInteger(activity, SyratixConstants.PREF_C_USER_ID, userDetails.getUserId());
        SharedPrefUtils.setSharedPrefString(activity, SyratixConstants.PREF_C_AVATAR_URL, userDetails.getAvatarURL());
        SharedPrefUtils.setSharedPrefString(activity, SyratixConstants.PREF_C_FULL_NAME, userDetails.getUserFullname());
        SharedPrefUtils.setSharedPrefString(activity, SyratixConstants.PREF_C_NICKNAME, userDetails.getUserNickname());
        SharedPrefUtils.setSharedPrefString(activity, SyratixConstants.PREF_C_EMAIL_CHALLENGED_USER, userDetails.getUserEmail());
    }

    /**
     * The number of loans fully paid (loan status 2) in the payout parameters.
     */
    public int getTotalLoansPaid(PayoutParams payoutParams) {
        int totalPaid = 0;
        // A null list counts as no loans, giving 0.
        if (payoutParams.getPayoutParamsLoanQStatusVOs() != null) {
            for (LoanParams loanParams : payoutParams.getPayoutParamsLoanQStatusVOs()) {
                // The status is compared as text, and a null status is simply not counted;
                // statuses "1", "2", null, "2" give 2.
                if ("2".equals(loanParams.getLoan_status())) {
                    totalPaid++;
                }
            }
        }
        return totalPaid;
    }

    /**
     * Refreshes the player's profile from the server, then opens the lobby (startGame). A user
     * who has not accepted the updated rules is asked to first.
     */
    public void setPlayerGameInfo() {
        if (Utility.isNetworkAvailable(mActivity)) {
            // The overlay stays up through the reply; executePlayerGameInfo, the rule summary
            // reply or the error screen hides it.
            showLoadingView(true);
            new PlayerGameInfoTask(mActivity, coreResponseCallback).execute();
        } else {
            Utility.alertDialog(mActivity, R.string.err_internet, false);
        }
    }

    /**
     * Opens the lobby, unless a deep link has just opened its own screen; the first time in a
     * launch it also asks whether this is the latest app version. HomeActivity adds the launch advert.
     */
    public void startGame() {
        // Example: with startedFromDynamicLink true this call loads no lobby and resets the flag,
        // so the next reloadGame opens the lobby as usual.
        if (!startedFromDynamicLink) {
            fragmentHelper.loadStartFragment(mActivity);
        }
        startedFromDynamicLink = false;
        // The version request goes out after the lobby is loaded; a mandatory update reply then
        // replaces the lobby with the error screen.
        if (!isVersionChecked) {
            isVersionChecked = true;
            new GetLatestAppVersionTask(mActivity, coreResponseCallback).execute();
        }
    }

    /**
     * Starts a game on the server (NewGameTask); the reply opens the game screen.
     *
     * @param from the screen that starts the game
     */
    public void setNewGameData(Activity activity, boolean isFreePlay, String from) {
        Logger.i(TAG, "New game from " + from + ", free play: " + isFreePlay);
        // The network check, alert and task use the activity passed in, not mActivity.
        if (Utility.isNetworkAvailable(activity)) {
            showLoadingView(true);
            // The reply arrives under URL_NEW_GAME: success opens the game screen with its
            // GameSession, a false reply goes through showServerError.
            new NewGameTask(activity, isFreePlay, coreResponseCallback).execute();
        } else {
            Utility.alertDialog(activity, R.string.err_internet, false);
        }
    }

    /**
     * Free play shortcut; FREE_PLAY is only written to the log as the source.
     */
    public void setFreePlayGameData(Activity activity) {
        setNewGameData(activity, true, SyratixConstants.FREE_PLAY);
    }

    /**
     * Fetches the leader board (LeaderboardTask2) to show it with the player's past results on
     * the millionaire screen.
     */
    public void setLeaderBoardData(ArrayList<IndividualPastResultVO> pastResults) {
        // Saved before the request because the reply handler reads the field; a second call before
        // the first reply replaces it.
        this.pastResults = pastResults;
        if (Utility.isNetworkAvailable(mActivity)) {
            showLoadingView(true);
            // Both outcomes of the reply show past results: with the leader board on success,
            // without it on a false reply.
            new LeaderboardTask2(mActivity, coreResponseCallback).execute();
        } else {
            Utility.alertDialog(mActivity, R.string.err_internet, false);
        }
    }

    /**
     * Registers this device's push token for the stored user (setUserDevice).
     */
    public void registerDevice(String token) {
        try {
            RulesData device = new RulesData();
            device.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            device.setRegId(token);
            device.setDeviceType(SyratixConstants.OSNAME);
            device.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, SyratixConstants.ERROR_INDICATOR));
            device.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, SyratixConstants.BLANK_STRING));
            InviteDetailsResponse request = new InviteDetailsResponse();
            request.setJson(device);
            // The request is turned into text by Gson and parsed back as a JSONObject; a
            // JSONException here is logged below and nothing is sent.
            new VolleyJsonRequest(mActivity, SyratixConstants.URL_SET_USER_DEVICE,
                    new JSONObject(Utility.getGson().toJson(request)), coreResponseCallback);
        } catch (JSONException e) {
            Logger.e(TAG, "registerDevice: " + e.getMessage());
        }
    }

    /**
     * Replies to the requests sent from here, routed by request URL.
     */
    private ResponseListener coreResponseCallback = new ResponseListener() {
        // Receives the request URL, the request text and the parsed reply; every case expects a
        // JSONObject.
        @Override
        public void onResponseSuccess(String url, String request, Object response) {
            // Any exception below, such as a failed cast or a missing key, is reported through
            // logJsonException and ends on the server error screen.
            try {
                JSONObject json = (JSONObject) response;
                // A reply without the response key throws here, before the switch, whatever its
                // URL; a missing message becomes the empty string from optString.
                boolean isTrue = json.getString(SyratixConstants.JSON_RESPONSE).equalsIgnoreCase(SyratixConstants.JSON_TRUE);
                String message = json.optString(SyratixConstants.JSON_MESSAGE);
                // A URL with no case below is ignored.
                switch (url) {
                    case SyratixConstants.URL_USER_LOGIN:
                        // Login replies are passed whole, since executeUserAuthentication reads
                        // the response key itself.
                        executeUserAuthentication(json, false, false);
                        break;
                    case SyratixConstants.URL_PLAYER_GAME_INFO:
                        executePlayerGameInfo(json, isTrue, message);
                        break;
                    case SyratixConstants.URL_NEW_GAME:
                        if (isTrue) {
                            // The session is parsed from the reply's object and handed with the
                            // shared advertisement to the game screen.
                            GameSession gameSession = Utility.getGson().fromJson(json.getJSONObject(SyratixConstants.JSON_OBJ).toString(), GameSession.class);
                            fragmentHelper.loadPlayGameFragment(mActivity, gameSession, advertisement);
                        } else {
                            showLoadingView(false);
                            showServerError(message);
                        }
                        break;
                    case SyratixConstants.URL_REMOVE_USER_DEVICE:
                        // Logout completes whatever the reply says, true or false.
                        finishLogout();
                        break;
                    case SyratixConstants.URL_SET_USER_DEVICE:
                        if (isTrue) {
                            // Cleared only on a true reply; a false reply or a failed request
                            // keeps the flag set, so the token is sent again later.
                            SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.UPDATE_FIREBASE_TOKEN, false);
                        }
                        break;
                    case SyratixConstants.URL_GET_LEADER_BOARD:
                        showLoadingView(false);
                        if (isTrue) {
                            LeaderBoardVO leaderBoard = Utility.getGson().fromJson(json.getJSONObject(SyratixConstants.JSON_OBJ).toString(), LeaderBoardVO.class);
                            fragmentHelper.loadPastResultMillionairFragment(mActivity, pastResults, leaderBoard);
                        } else {
                            // A false reply still opens past results, only without the leader
                            // board.
                            fragmentHelper.loadPastResultFragment(mActivity, pastResults);
                        }
                        break;
                    case SyratixConstants.URL_CHECK_URL_UPDATE_SUMMARY:
                        showLoadingView(false);
                        // This reply is parsed whole into ChallengeRulesResponse, and its own
                        // boolean decides the branch instead of isTrue.
                        ChallengeRulesResponse rules = Utility.getGson().fromJson(json.toString(), ChallengeRulesResponse.class);
                        if (rules.isResponse()) {
                            // The summary dialog's accept button sends RuleUpdateTask, whose reply
                            // comes back under URL_ACCEPT_OR_REJECT_RULES.
                            showRuleUpdateDialog(rules.getJson().getRuleSummary(), rules.getJson().getRuleUpdateId());
                        } else {
                            showServerError(message);
                        }
                        break;
                    case SyratixConstants.URL_ACCEPT_OR_REJECT_RULES:
                        if (isTrue) {
                            // Acceptance loads the player info again; the overlay shown by the
                            // accept button stays up through it.
                            setPlayerGameInfo();
                        } else {
                            showLoadingView(false);
                            showServerError(message);
                        }
                        break;
                    case SyratixConstants.URL_CHECK_APP_VERSION:
                        // optJSONObject gives null for a missing object, and the check below then
                        // changes nothing.
                        JSONObject version = json.optJSONObject(SyratixConstants.JSON_OBJ);
                        // Only a mandatory release stops play; an optional one lets the lobby stay
                        if (isTrue && version != null && "1".equals(version.optString("isMandatory"))
                                && !version.optString("version", SyratixConstants.APP_VERSION).equals(SyratixConstants.APP_VERSION)) {
                            // Example: isMandatory "1" with a version other than APP_VERSION shows
                            // the update error screen; isMandatory "0", the same version, or a
                            // missing version (which defaults to APP_VERSION) leaves the lobby as
                            // it is.
                            showErrorView(version.optString("ErrorMessage", SyratixConstants.MSG_UPDATE_APP), "versionUpdate");
                            // With the bar disabled, the update error screen cannot be left
                            // through the logo, menus or notification icon.
                            enableBar(false);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logJsonException(mActivity, url, request, String.valueOf(response), e.getMessage());
                showErrorView(getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
            }
        }

        @Override
        public void onResponseError(String url, String request, Object error) {
            // A failed logout request still clears the user on this device.
            if (SyratixConstants.URL_REMOVE_USER_DEVICE.equals(url)) {
                finishLogout();
            } else if (!SyratixConstants.URL_SET_USER_DEVICE.equals(url) && !SyratixConstants.URL_CHECK_APP_VERSION.equals(url)) {
                showErrorView(getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_TIMEOUT_ERROR);
            }
        }
    };

    /**
     * Player info reply: the profile and the shared flags are stored and the lobby opens. A user
     * yet to accept updated rules gets their summary first; an outdated app, a region outside
     * the game and a lost login get the error screen.
     */
    private void executePlayerGameInfo(JSONObject json, boolean isTrue, String message) throws JSONException {
        if (isTrue) {
            // The fresh profile replaces the stored one, then the four shared static settings are
            // copied from it.
            PlayerInfo playerInfo = Utility.getGson().fromJson(json.getJSONObject(SyratixConstants.JSON_OBJ).toString(), PlayerInfo.class);
            saveUserProfile(playerInfo);
            isAdmobMediation = playerInfo.isAdmobMediation();
            skipAds = playerInfo.toSkipAds();
            isFreePlayVideoOptional = playerInfo.isFreeplayVideoOptional();
            braintreeServiceFee = playerInfo.getBraintreeServiceFee();
            showLoadingView(false);
            startGame();
        } else if (message.equals(SyratixConstants.JSON_YET_TO_EXPLAIN)) {
            RuleUpdateRequest ruleUpdate = new RuleUpdateRequest();
            // The rule update id from the reply's object goes back with the stored id and token to
            // fetch the summary; the overlay stays up until that reply.
            ruleUpdate.setRuleUpdateId(json.getJSONObject(SyratixConstants.JSON_OBJ).getInt("rule_update_id"));
            ruleUpdate.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, SyratixConstants.ERROR_INDICATOR));
            ruleUpdate.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, SyratixConstants.BLANK_STRING));
            UserProfileResponse request = new UserProfileResponse();
            request.setJson(ruleUpdate);
            new GetRuleUpdateSummaryTask(mActivity, request, coreResponseCallback).execute();
        } else if (message.contains("version")) {
            showErrorView(json.getJSONObject(SyratixConstants.JSON_OBJ).getString("ErrorMessage"), "versionUpdate");
            enableBar(false);
        } else if (message.equals(SyratixConstants.SERVER_ERROR_ILLEGAL_GEOGRAPHY)) {
            // The second argument is the error screen's tag, here taken from a string resource.
            showErrorView(getString(R.string.err_msg_illegal_topography), getString(R.string.err_new_game_illegalGeography));
        } else {
            // Every other false reply is treated as a lost login.
            showErrorView(getString(R.string.txt_msg_login_failure), SyratixConstants.JSON_NOT_LOGGED_IN);
        }
    }

    /**
     * Shows the summary of the updated rules; play goes on only after the user accepts them
     * (RuleUpdateTask), which reloads the player info.
     */
    private void showRuleUpdateDialog(String summary, final int ruleUpdateId) {
        final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        // Not cancelable: Back and outside taps leave it open, so its accept button is the only
        // way on.
        dialog.setCancelable(false);
        TextView txtInfo = (TextView) dialog.findViewById(R.id.txtInfo);
        txtInfo.setText(summary);
        FontManager.overrideFonts(mActivity, txtInfo, SyratixConstants.BRANDON_REGULAR);
        dialog.findViewById(R.id.btnAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AppInfoRequest accept = new AppInfoRequest();
                accept.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, SyratixConstants.ERROR_INDICATOR));
                accept.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, SyratixConstants.BLANK_STRING));
                accept.setVersion(SyratixConstants.APP_VERSION);
                accept.setDeviceType(SyratixConstants.OSNAME);
                accept.setRuleUpdateId(ruleUpdateId);
                // Always sent as accepted; the dialog offers no way to reject.
                accept.setIsAccepted(1);
                RuleUpdateRequest2 request = new RuleUpdateRequest2();
                request.setJson(accept);
                // The overlay shown here stays up through the accept reply and the player info
                // request it triggers.
                showLoadingView(true);
                new RuleUpdateTask(mActivity, request, coreResponseCallback).execute();
            }
        });
        dialog.show();
    }
}
