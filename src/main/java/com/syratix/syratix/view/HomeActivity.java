/*
 * Hosts the app's main screen. onCreate builds the layout and picks the first fragment, either
 * from a JSON notification extra or from the login state. It then starts Ogury, asks for consent,
 * and registers a Firebase dynamic-link handler and a notification channel. When the consent
 * prompt answers or fails, startSdks initializes the ad networks and preloads rewarded and
 * interstitial ads; fragments read the loaded objects through the public getters. Replies for the
 * splash advert and for ending an interrupted game all return through the shared
 * iResponseCallback. onResume rechecks shared preferences for an interrupted game and the unread
 * count, and registers a receiver that onPause unregisters.
 */
package com.syratix.syratix.view;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.api.task.EndBadChallengeTask;
import app.api.task.EndBadGameTask;
import app.api.task.GetSplashAdvertTask;
import app.callback.ResponseListener;
import app.model.AdUnit;
import app.model.ChallengeStartRequest;
import app.model.ChallengeStatusResponse;
import app.model.EndBadChallengeRequest;
import app.model.GetUserChallengeResponse;
import app.model.Notification;
import app.model.UserRequest;
import app.advert.SplashScreen;
import app.log.Logger;
import com.google.gson.JsonSyntaxException;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.ogury.cm.OguryChoiceManager;
import com.ogury.cm.OguryConsentListener;
import com.ogury.core.OguryError;
import com.ogury.ed.OguryInterstitialAd;
import com.ogury.ed.OguryInterstitialAdListener;
import com.ogury.sdk.Ogury;
import com.ogury.sdk.OguryConfiguration;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends CoreActivity {
    /**
     * Log tag for this activity's Log and Logger calls.
     */
    private String TAG = HomeActivity.class.getSimpleName();
    /**
     * Request code for the runtime READ_CONTACTS request. onRequestPermissionsResult handles only
     * results carrying this code and passes every other code to super.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 124;
    /**
     * Request code for the app-details settings screen opened from the denial dialog.
     * onActivityResult matches it to either dismiss that dialog or ask again.
     */
    private final int REQUEST_CODE_SETTINGS_ASK_PERMISSIONS = 1010;
    /**
     * Static, so it is shared by every instance and outlives this one. onCreate overwrites it only
     * when the launch intent has extras; if the extras lack the key, getInt stores 0.
     * setFragmentView passes it to the home fragment.
     */
    public static int SYRATIX_PLAY_COUNTS;
    /**
     * The launch intent, cached in onCreate. onResume checks its "json" extra to tell a
     * notification launch from a normal one.
     */
    private Intent intent;
    /**
     * True from the moment the interrupted-game dialog is shown until its accept button is tapped.
     * onResume checks it so a second dialog is not opened on top of the first.
     */
    private boolean isDialogVisible = false;
    /**
     * Banner for the daily-award message. onCreate hides it with GONE; showBannerNotification
     * makes it visible and animates it.
     */
    private TextView txtDailyAward;
    /**
     * Makes showAnimation run its banner at most once per activity instance.
     */
    private boolean isAnimShown;
    /**
     * Exposed through getIsInHouseVideoPointsAwarded and setIsInHouseVideoPointsAwarded for
     * callers outside this class.
     */
    private boolean isInHouseVideoPointsAwarded = false;
    /**
     * Replaced with a new instance on every loadFbRewardedVideoAd call; it stays null until the
     * first call.
     */
    RewardedVideoAd fbRewardedVideoAd;
    /**
     * One Ogury interstitial per AdUnit tier. setOguryInterstitialAd fills these fields and
     * getOguryInterstitialAd reads them; startSdks loads all four.
     */
    OguryInterstitialAd oguryInterstitialAdUltraHigh;
    OguryInterstitialAd oguryInterstitialAdHigh;
    OguryInterstitialAd oguryInterstitialAdMid;
    OguryInterstitialAd oguryInterstitialAdLow;
    /**
     * Static flag that is true between onResume and onPause. Other classes can read it to know
     * whether this screen is in the foreground.
     */
    public static boolean isActivityVisible;
    /**
     * The contacts-permission denial dialog, kept in a field so that onActivityResult can dismiss
     * it when the user returns from the settings screen.
     */
    private Dialog dialogPermission;
    /**
     * Created once by loadIncentivizedAppLovinAd and reused by later preloads.
     * isAppLovinAdReadyToPlay checks it.
     */
    private AppLovinIncentivizedInterstitial mAppLovinIncentivizedAd;
    /**
     * Filled by loadInterstitialAppLovinAd only when it is still null.
     */
    private AppLovinAd mAppLovinAd;

    /**
     * Null until an AdMob rewarded load succeeds, and set back to null when a load fails.
     * getAdMobRewardedAd can therefore return null.
     */
    private RewardedAd adMobRewardedAd;

    /**
     * Maps the integer error codes passed to AppLovin load failures onto readable names for
     * logging. UNDEFINED, with value 0, is the fallback for codes that are not listed.
     */
    private enum AdErrorCode {
        FETCH_AD_TIMEOUT(-102),
        NO_NETWORK(-103),
        NO_FILL(204),
        UNABLE_TO_RENDER_AD(-6),
        INVALID_ZONE(-7),
        INVALID_AD_TOKEN(-8),
        UNSPECIFIED_ERROR(-1),

        INCENTIVIZED_NO_AD_PRELOADED(-300),
        INCENTIVIZED_UNKNOWN_SERVER_ERROR(-400),
        INCENTIVIZED_SERVER_TIMEOUT(-500),
        INCENTIVIZED_USER_CLOSED_VIDEO(-600),

        INVALID_RESPONSE(-800),
        INVALID_URL(-900),

        UNABLE_TO_PREPARE_NATIVE_AD(-700),
        NATIVE_AD_IMPRESSION_ALREADY_TRACKED(-702),

        UNABLE_TO_PRECACHE_RESOURCES(-200),
        UNABLE_TO_PRECACHE_IMAGE_RESOURCES(-201),
        UNABLE_TO_PRECACHE_VIDEO_RESOURCES(-202),

        MEDIATION_ADAPTER_LOAD_FAILED(-5001),
        MEDIATION_ADAPTER_LOAD_FAILED_ON_RENDER(-5002),
        MEDIATION_ADAPTER_RENDER_NOT_READY_AD(-5003),

        MEDIATION_ADAPTER_TIMEOUT(-5101),
        MEDIATION_ADAPTER_IMMEDIATE_TIMEOUT(-5102),
        MEDIATION_ADAPTER_DISABLED(-5103),
        MEDIATION_ADAPTER_READY_AD(-5104),

        UNDEFINED(0);

        private int value;

        AdErrorCode(final int newValue) {
            value = newValue;
        }

        public int id() {
            return value;
        }

        /**
         * Returns the AdErrorCode for the given code, or UNDEFINED if none matches.
         */
        public static AdErrorCode fromId(final int id) {
            // Linear scan over every constant; the first constant whose value equals id is
            // returned. For example, fromId(-103) gives NO_NETWORK, fromId(0) matches UNDEFINED
            // directly, and an unlisted code such as 42 falls through to UNDEFINED.
            for (AdErrorCode errorCode : AdErrorCode.values()) {
                if (errorCode.value == id) {
                    return errorCode;
                }
            }
            return UNDEFINED;
        }

        /**
         * Runs the same scan but returns the constant's name. For an unlisted code the raw number
         * is appended so it is not lost: 42 gives "UNDEFINED_42". Code 0 matches UNDEFINED itself
         * and gives "UNDEFINED" with no suffix.
         */
        public static String descriptionFromId(int id) {
            for (AdErrorCode errorCode : AdErrorCode.values()) {
                if (errorCode.value == id) {
                    return errorCode.name();
                }
            }
            return UNDEFINED.name() + "_" + id;
        }
    }

    /**
     * Passed to MobileAds.initialize in startSdks. The first AdMob rewarded load waits until
     * initialization completes and runs whatever the reported status is.
     */
    private final OnInitializationCompleteListener onInitializationCompleteListener = initializationStatus -> {
        loadAdMobRewardedAd();
    };

    /**
     * Both the answer and the error path call startSdks. Ad SDKs therefore start after the consent
     * prompt in every case, using whatever consent state Ogury holds at that point.
     */
    private final OguryConsentListener oguryConsentListener = new OguryConsentListener() {
        @Override
        public void onComplete(OguryChoiceManager.Answer answer) {
            startSdks();
        }

        @Override
        public void onError(OguryError oguryError) {
            startSdks();
        }
    };

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
        }
    };

    public boolean getIsInHouseVideoPointsAwarded() {
        return isInHouseVideoPointsAwarded;
    }

    /**
     * Fragments reach the Facebook rewarded ad through this getter. It returns null until
     * loadFbRewardedVideoAd has run.
     */
    public RewardedVideoAd getFbRewardedVideoAd() {
        return fbRewardedVideoAd;
    }

    public void setFbRewardedVideoAd(RewardedVideoAd fbRewardedVideoAd) {
        this.fbRewardedVideoAd = fbRewardedVideoAd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup below sits inside one try block. An exception at any step, such as malformed
        // notification JSON, skips every later step, including the Ogury start, dynamic links and
        // the notification channel.
        super.onCreate(savedInstanceState);
        try {
            // mActivity comes from CoreActivity. When it is null, onCreate skips the layout and
            // all SDK setup.
            if (mActivity != null) {
                // requestFeature must be called before setContentView; the platform throws if
                // window features are requested after content is set.
                getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
                setContentView(R.layout.activity_home);
                setDrawerLayout();
                setActionbar();
                txtDailyAward = (TextView) findViewById(R.id.txtDailyAward);
                txtDailyAward.setVisibility(View.GONE);
                intent = getIntent();
                Bundle extras = intent.getExtras();
                // getExtras returns null when the intent carries no extras, and in that case
                // SYRATIX_PLAY_COUNTS keeps its previous static value.
                if (extras != null) {
                    SYRATIX_PLAY_COUNTS = extras.getInt(SyratixConstants.INTENT_SYRATIX_PLAY_COUNTS);
                }
                // The presence of the "json" extra decides the route: a notification payload goes
                // to setNotificationFragments, and anything else takes the normal login-based
                // start.
                if (intent.getStringExtra("json") == null) {
                    setFragmentView();
                } else {
                    String jsonNotification = intent.getStringExtra("json");
                    // Gson maps the payload onto Notification. Malformed JSON throws
                    // JsonSyntaxException, which the outer catch prints.
                    setNotificationFragments(new Gson().fromJson(jsonNotification, Notification.class));
                }

                // Ogury is configured with the key from resources before the consent prompt.
                // oguryConsentListener then calls startSdks, so every ad load waits for this
                // prompt.
                Ogury.start(new OguryConfiguration.Builder(this, mActivity.getResources().getString(R.string.ogury_key)).build());
                OguryChoiceManager.ask(mActivity, oguryConsentListener);
                createDynamicLinkListener();
                createNotificationChannel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves any Firebase dynamic link carried by the launch intent and maps its path to a
     * screen. Both callbacks are tied to this activity, so Firebase stops delivering them once the
     * activity stops.
     */
    private void createDynamicLinkListener() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        Uri deepLink = null;
                        // The result object is null when the intent carries no dynamic link.
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }

                        // Routing needs an exact path match: "/offers" opens the offers web view,
                        // but "/offers/" falls to default. Each routed case sets
                        // isAdvertSplashShown to true, which makes startGame skip the splash
                        // advert.
                        if (deepLink != null && deepLink.getPath() != null) {
                            switch (deepLink.getPath()) {
                                case "/fundqueue":
                                    startedFromDynamicLink = true;
                                    isAdvertSplashShown = true;
                                    fragmentHelper.loadPurchaseInterstitial(mActivity, "DonateForm");
                                    break;
                                case "/fundcoins":
                                    startedFromDynamicLink = true;
                                    isAdvertSplashShown = true;
                                    fragmentHelper.loadPurchaseInterstitial(mActivity, "BuyCoins");
                                    break;
                                case "/offers":
                                    startedFromDynamicLink = true;
                                    isAdvertSplashShown = true;
                                    fragmentHelper.loadGenericWebViewFragment(mActivity, SyratixConstants.URL_QUEUE_POINT_OFFERS, true);
                                    break;
                                case "/messages":
                                    startedFromDynamicLink = true;
                                    isAdvertSplashShown = true;
                                    fragmentHelper.loadMessageCardFragment(mActivity);
                                    break;
                                case "/current":
                                    startedFromDynamicLink = true;
                                    isAdvertSplashShown = true;
                                    fragmentHelper.loadCurrentLoanFragment(mActivity);
                                    break;
                                case "/leaderboard":
                                    startedFromDynamicLink = true;
                                    isAdvertSplashShown = true;
                                    fragmentHelper.loadQueueLeaderboardFragment(mActivity);
                                    break;
                                default:
                                    // An unknown path clears both flags, so the splash advert can
                                    // still appear and the launch is not treated as coming from a
                                    // link.
                                    startedFromDynamicLink = false;
                                    isAdvertSplashShown = false;
                                    break;
                            }
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failure is only logged; whatever screen onCreate chose stays in place.
                        Log.w(TAG, "getDynamicLink:onFailure", e);
                    }
                });
    }

    /**
     * Creates the high-importance notification channel on API 26 and above, then fetches the FCM
     * token on every API level.
     */
    private void createNotificationChannel() {
        // Create channel to show notifications.
        String channelId = "com.syratix.syratix.common.fcm";
        String channelName = "Quizzly Notifications";

        // NotificationChannel exists only from Android O. Below that the whole block is skipped
        // and only the token fetch runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Create the channel object with the unique channel ID
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Quizzly Notifications");

            // Configure lights and vibration for the channel
            notificationChannel.enableLights(true);
            // The pattern alternates off and on durations in milliseconds: wait 200, vibrate 1000,
            // wait 200, vibrate 1000.
            notificationChannel.setVibrationPattern(new long[]{
                    200, 1000, 200, 1000});
            notificationChannel.enableVibration(true);

            // Calling createNotificationChannel again with the same ID on later launches does not
            // add a second channel.
            notificationManager.createNotificationChannel(notificationChannel);

            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            channel.canBypassDnd();
        }

        // The token arrives asynchronously. A failed fetch is logged and nothing is registered.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }
                        // The token is sent to registerDevice only when the UPDATE_FIREBASE_TOKEN
                        // preference is true. It defaults to false, so by default the token is
                        // dropped.
                        boolean isFireBase = SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.UPDATE_FIREBASE_TOKEN, false);
                        if (!isFireBase) {
                            return;
                        }
                        String token = task.getResult();
                        registerDevice(token);
                    }
                });
    }

    /**
     * Each notification type opens its screen through fragmentHelper. The case labels must be
     * compile-time constants for the switch to compile.
     */
    private void setNotificationFragments(Notification notification) {
        if (mActivity != null) {
            try {
                // Route to the screen that matches the notification type
                switch (notification.getType()) {
                    case SyratixConstants.NOTIFICATION_TYPE_CHALLENGE:
                        fragmentHelper.loadChallengesFragment(mActivity);
                        break;
                    case SyratixConstants.NOTIFICATION_TYPE_CHALLENGE_ACCEPTED:
                    case SyratixConstants.NOTIFICATION_TYPE_CHALLENGE_REJECTED:
                    case SyratixConstants.NOTIFICATION_TYPE_CHALLENGE_WON:
                    case SyratixConstants.NOTIFICATION_TYPE_CHALLENGE_LOSS:
                        // The four challenge-outcome types all share the challenge history screen.
                        fragmentHelper.loadChallengeHistoryFragment(mActivity);
                        break;
                    case SyratixConstants.NOTIFICATION_TYPE_INVITATION:
                        // Invitations go through setPlayerGameInfo, the same path a logged-in user
                        // takes on a normal start.
                        setPlayerGameInfo();
                        break;
                    case SyratixConstants.NOTIFICATION_TYPE_SPONSOR_NOTIFICATION:
                        fragmentHelper.loadStartFragment(mActivity);
                        // A sponsor notification opens the start screen and shows its text in an
                        // alert on top of it.
                        Utility.alertDialog(mActivity, notification.getText(), false);
                        break;
                    case SyratixConstants.NOTIFICATION_TYPE_FUND_COINS:
                        fragmentHelper.loadPurchaseInterstitial(mActivity, "BuyCoins");
                        break;
                    case SyratixConstants.NOTIFICATION_TYPE_FUND_QUEUE:
                        fragmentHelper.loadPurchaseInterstitial(mActivity, "DonateForm");
                        break;
                    case SyratixConstants.NOTIFICATION_TYPE_CURRENT_RECIPIENT:
                        fragmentHelper.loadCurrentLoanFragment(mActivity);
                        break;
                    case SyratixConstants.NOTIFICATION_TYPE_LEADERBOARD:
                        fragmentHelper.loadQueueLeaderboardFragment(mActivity);
                        break;
                    case SyratixConstants.NOTIFICATION_TYPE_OFFERS:
                        fragmentHelper.loadGenericWebViewFragment(mActivity, SyratixConstants.URL_QUEUE_POINT_OFFERS, true);
                        break;
                    case SyratixConstants.NOTIFICATION_TYPE_MESSAGES:
                        fragmentHelper.loadMessageCardFragment(mActivity);
                        break;
                    default:
                        // Any type not listed falls back to the start screen.
                        fragmentHelper.loadStartFragment(mActivity);
                        break;
                }
            } catch (Exception e) {
                // Any exception, including a NullPointerException from a null notification, is
                // printed and no further routing happens.
                e.printStackTrace();
            }
        }
    }

    /**
     * A logged-out user gets the home fragment with the play count from the launch extras. A
     * logged-in user goes through setPlayerGameInfo.
     */
    private void setFragmentView() {
        if (mActivity != null) {
            try {
                boolean isLogin = Utility.isLoggedIn(mActivity);
                if (!isLogin) {
                    fragmentHelper.loadHomeFragment(mActivity, SYRATIX_PLAY_COUNTS);
                } else {
                    setPlayerGameInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds the fragment on top of the back stack by using the entry's name as the fragment tag.
     * It only works when fragments are added with the same string as tag and back-stack name. With
     * an empty back stack, getBackStackEntryAt(-1) throws; findFragmentByTag returns null when no
     * fragment carries that tag.
     */
    private Fragment getCurrentFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
        String tag = backStackEntry.getName();

        return fragmentManager.findFragmentByTag(tag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on return from the app-details settings screen. RESULT_OK dismisses the denial
        // dialog. Any other result calls requestContactsPermission, which asks again only if the
        // permission is still missing.
        if (requestCode == REQUEST_CODE_SETTINGS_ASK_PERMISSIONS) {
            try {
                if (resultCode == RESULT_OK) {
                    Logger.i(TAG, "1010 called");
                    if (dialogPermission != null && dialogPermission.isShowing()) {
                        dialogPermission.dismiss();
                    }
                } else {
                    requestContactsPermission();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the splash advert at most once: not after a dynamic link set isAdvertSplashShown, and
     * not when the extras carry "shownSplash".
     */
    @Override
    public void startGame() {
        // getExtras can be null, so an empty Bundle takes its place and getBoolean then returns
        // false.
        super.startGame();
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        boolean isFromDailyAward = extras.getBoolean("shownSplash");
        if (!isAdvertSplashShown && !isFromDailyAward) {
            isAdvertSplashShown = true;
            // The mark is stored on the activity's intent as well as in the field, so later reads
            // of this intent's extras see that the splash was already requested.
            getIntent().putExtra("shownSplash", true);
            // The reply comes back to iResponseCallback, whose splash-URL branch passes it to
            // getAdvertisementValues.
            new GetSplashAdvertTask(mActivity, iResponseCallback).execute();
        }
    }

    /**
     * Shows the daily-award banner at most once per instance. It is skipped when the intent extras
     * carry "shownAnim".
     */
    public void showAnimation() {
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        boolean isFromCardActivity = extras.getBoolean("shownAnim");

        if (!isAnimShown && !isFromCardActivity) {
            isAnimShown = true;
            extras.putBoolean("shownAnim", true);
            // The payout detail is JSON text stored in preferences. If the text is not a JSON
            // object, or lacks the obj key or "game_current_jackpot", a JSONException is caught
            // and no banner appears. isAnimShown is already true at that point, so this instance
            // never retries.
            String payoutInfo = SharedPrefUtils.getSharedPrefString(HomeActivity.this, SyratixConstants.PREF_PAYOUT_DETAIL, SyratixConstants.BLANK_STRING);

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(payoutInfo);
                JSONObject jsonObjectValues = jsonObject.getJSONObject(SyratixConstants.JSON_OBJ);
                String dailyAwardPoints = jsonObjectValues.getString("game_current_jackpot");
                if (dailyAwardPoints != null) {
                    // Locale.US fixes the formatting. For example, a jackpot of "250" produces
                    // STRING_DAILY_AWARD followed by " $250/Queue Points".
                    String message = String.format(Locale.US, "%s $%s/Queue Points", SyratixConstants.STRING_DAILY_AWARD, dailyAwardPoints);
                    showBannerNotification(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Waits 1000 ms, then animates the message on the UI thread. new Handler() binds to the
     * calling thread's Looper, so this must be called from a thread that has one, such as the main
     * thread.
     */
    public void showBannerNotification(String message) {

        new Handler().postDelayed(new Runnable() {

            public void run() {
                mActivity.runOnUiThread(new Runnable() {

                    public void run() {
                        txtDailyAward.setText(message);
                        txtDailyAward.setVisibility(View.VISIBLE);

                        Animation myanim = AnimationUtils.loadAnimation(mActivity, R.anim.myanim);
                        // The view stays visible while R.anim.myanim plays.
                        txtDailyAward.startAnimation(myanim);

                        myanim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                txtDailyAward.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // INVISIBLE keeps the banner's layout space when the animation
                                // ends, unlike the GONE set in onCreate.
                                txtDailyAward.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                });
            }
        }, 1000);
    }

    /**
     * Reports an interrupted game to the server so it can be closed. Trivia and challenge games
     * each send their own request; any other gameType just hides the loader. A missing user id is
     * sent as -1 and a missing token as an empty string. The reply arrives in iResponseCallback's
     * non-splash branch.
     */
    public void setBadGame(String gameType) {
        if (mActivity != null) {
            try {
                boolean isInternetAvailable = Utility.isNetworkAvailable(mActivity);
                if (isInternetAvailable) {
                    showLoadingView(true);
                    // A null gameType throws NullPointerException here; the catch below prints it
                    // and hides the loader.
                    if (gameType.equals(SyratixConstants.GAME_TRIVIA)) {
                        ChallengeStatusResponse challengeStatusResponse = new ChallengeStatusResponse();
                        UserRequest userRequest = new UserRequest();
                        userRequest.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1));
                        userRequest.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, ""));
                        challengeStatusResponse.setJson(userRequest);

                        new EndBadGameTask(mActivity, challengeStatusResponse, iResponseCallback).execute();
                    } else if (gameType.equals(SyratixConstants.GAME_CHALLENGE)) {
                        EndBadChallengeRequest endBadChallengeRequest = new EndBadChallengeRequest();
                        ChallengeStartRequest challengeStartRequest = new ChallengeStartRequest();
                        challengeStartRequest.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1));
                        challengeStartRequest.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, ""));
                        // A challenge additionally needs the stored challenge id, which is -1 when
                        // it was never saved.
                        challengeStartRequest.setChallengeId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_CHALLENGE_ID, -1));
                        endBadChallengeRequest.setJson(challengeStartRequest);
                        new EndBadChallengeTask(mActivity, endBadChallengeRequest, iResponseCallback).execute();
                    } else {
                        showLoadingView(false);
                    }
                } else {
                    showLoadingView(false);
                    // Without a network the stored bad-game preferences are left untouched, so the
                    // next onResume offers the interrupted-game dialog again.
                    Utility.alertDialog(mActivity, R.string.err_internet, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showLoadingView(false);
            }
        }
    }

    /**
     * One listener shared by GetSplashAdvertTask, EndBadGameTask and EndBadChallengeTask. It tells
     * the replies apart only by URL: the splash endpoint's exact URL goes to
     * getAdvertisementValues, and every other URL is parsed as a GetUserChallengeResponse.
     */
    ResponseListener iResponseCallback = new ResponseListener() {

        @Override
        public void onResponseSuccess(String url, String ajax_command, Object jsonObject) {
            if (mActivity != null) {
                if ("https://api.trivia.example/app/ajaxCom.php?ajax_command=getSplashAdvert".equals(url)) {
                    try {
                        getAdvertisementValues(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utility.logJsonException(mActivity, url, ajax_command, jsonObject.toString(), e.getMessage());
                    }
                } else {
                    try {
                        // The reply must be a JSONObject. Any other type throws
                        // ClassCastException, which the generic catch below turns into the error
                        // view.
                        GetUserChallengeResponse getUserChallengeResponse = new Gson().fromJson(((JSONObject) jsonObject).toString(), GetUserChallengeResponse.class);
                        // Only a positive response clears the stored interrupted-game state and
                        // reloads player info. A negative one shows the server's message and
                        // leaves the state in place, so onResume asks again.
                        if (getUserChallengeResponse.isResponse()) {
                            // Clear the stored bad-game state
                            SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_BAD_GAME_AVAILABLE, false);
                            SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_GAME, SyratixConstants.ERROR_STRING);
                            setPlayerGameInfo();
                        } else {
                            showLoadingView(false);
                            showServerError(getUserChallengeResponse.getMessage());
                        }
                    } catch (JsonSyntaxException e) {
                        // Unparseable JSON shows the server error view and logs the raw payload
                        // together with the parse message.
                        showErrorView(getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
                        Utility.logJsonException(mActivity, url, ajax_command, jsonObject.toString(), e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        showLoadingView(false);
                        showErrorView(getResources().getString(R.string.err_error_occurred), mActivity.getResources().getString(R.string.err_error_occurred));
                    }

                }
            }
        }

        @Override
        public void onResponseError(String url, String ajax_command, Object error) {
            if (mActivity != null) {
                try {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),
                            SyratixConstants.MESSAGE_TIMEOUT_ERROR);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    };

    /**
     * Only a JSONObject is handled, and anything else is ignored. The response field is compared
     * to JSON_TRUE ignoring case. A missing key throws JSONException to the caller, which logs the
     * payload. When the check passes, the obj object is mapped to SplashScreen and shown as the
     * advertiser splash fragment.
     */
    public void getAdvertisementValues(Object jsonObject) throws JSONException {
        if (jsonObject instanceof JSONObject) {
            Gson gson = new Gson();
            JSONObject jsonObjectParams = ((JSONObject) jsonObject);
            String response = jsonObjectParams.getString(SyratixConstants.JSON_RESPONSE);
            if (response.equalsIgnoreCase(SyratixConstants.JSON_TRUE)) {
                JSONObject jsonObjectValues = jsonObjectParams.getJSONObject(SyratixConstants.JSON_OBJ);
                if (jsonObjectValues != null) {
                    SplashScreen splashScreen = gson.fromJson(jsonObjectValues.toString(), SplashScreen.class);
                    fragmentHelper.loadAdvertiserSplashFragment(mActivity, splashScreen);
                }
            }
        }
    }

    /**
     * Asks for READ_CONTACTS, only on API 23 and up when the permission is not held; below 23
     * there is nothing to request at runtime.
     */
    public void requestContactsPermission() {
        if (mActivity != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    // The user's choice comes back through onRequestPermissionsResult with
                    // REQUEST_CODE_ASK_PERMISSIONS.
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                            REQUEST_CODE_ASK_PERMISSIONS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (requestCode != REQUEST_CODE_ASK_PERMISSIONS) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, nothing else to do
            } else {
                // A new dialog is built on each denial and replaces the previous reference in the
                // field.
                dialogPermission = new Dialog(mActivity);
                dialogPermission.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogPermission.setContentView(R.layout.dialog_permission_deny);
                dialogPermission.setCanceledOnTouchOutside(false);
                // The dialog cannot be closed by back or by an outside tap, so the user must pick
                // one of its buttons.
                dialogPermission.setCancelable(false);
                TextView txtTitle = dialogPermission.findViewById(R.id.txtTitle);
                TextView txtDescription = dialogPermission.findViewById(R.id.txtDescription);
                Button btnRequestAgain = dialogPermission.findViewById(R.id.btnRequestAgain);
                Button btnSettings = dialogPermission.findViewById(R.id.btnSettings);
                FontManager.overrideFonts(mActivity, txtTitle, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtDescription, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, btnRequestAgain, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, btnSettings, SyratixConstants.BRANDON_BLACK);
                btnRequestAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogPermission.dismiss();
                        // The dialog is dismissed before requesting again, so the system prompt is
                        // not shown behind it.
                        requestContactsPermission();

                    }
                });

                btnSettings.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogPermission.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package: URI opens this app's own details page. startActivityForResult
                        // routes the return to onActivityResult through
                        // REQUEST_CODE_SETTINGS_ASK_PERMISSIONS.
                        Uri uri = Uri.parse("package:" + getApplicationContext().getPackageName());
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_CODE_SETTINGS_ASK_PERMISSIONS);
                    }
                });
                String desc = "";
                boolean isCompleteDeny;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // After a denial, shouldShowRequestPermissionRationale returning false means
                    // the system will not show the prompt again, so only the settings path is
                    // offered.
                    isCompleteDeny = !shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS);
                } else {
                    // Below API 23 the denial is treated as complete, which shows the Settings
                    // button and hides the request-again button.
                    isCompleteDeny = true;
                }
                if (isCompleteDeny) {
                    btnRequestAgain.setVisibility(View.GONE);
                    btnSettings.setVisibility(View.VISIBLE);
                    desc = getResources().getString(R.string.permission_denied_completely);
                } else {
                    btnRequestAgain.setVisibility(View.VISIBLE);
                    btnSettings.setVisibility(View.GONE);
                    desc = getResources().getString(R.string.permission_denied);
                }
                txtDescription.setText(desc);

                // Guards against calling show on a dialog that is already showing.
                if (dialogPermission != null && !dialogPermission.isShowing()) {
                    dialogPermission.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the user that a game was interrupted; the only way out is the accept button, which
     * reports the game to the server through setBadGame. The gameType string is the value onResume
     * read from PREF_GAME.
     */
    public void showGameInterruptedDialog(final String gameType) {
        final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        dialog.setCanceledOnTouchOutside(true);
        // Outside-touch cancelling also requires the dialog to be cancelable, so calling
        // setCancelable(false) last means neither back nor an outside tap closes it.
        dialog.setCancelable(false);
        TextView txtInfo = dialog.findViewById(R.id.txtInfo);
        txtInfo.setText(mActivity.getResources().getString(R.string.dialog_message_bad_game));
        FontManager.overrideFonts(mActivity, txtInfo, SyratixConstants.BRANDON_REGULAR);
        ImageButton btnAccept = (ImageButton) dialog.findViewById(R.id.btnAccept);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog.dismiss();
                // The flag is cleared before the server call so a later onResume can show the
                // dialog again if the report fails.
                isDialogVisible = false;
                Logger.e(TAG, "Bad game was : " + gameType);
                HomeActivity.this.setBadGame(gameType);
            }
        });
        // The flag is set before show so that an onResume arriving while the dialog is open does
        // not open another.
        isDialogVisible = true;
        dialog.show();
    }

    /**
     * Replaces the tier's ad with a new instance, attaches a listener that only logs, then starts
     * loading. setOguryInterstitialAd must run first; otherwise getOguryInterstitialAd would
     * return the old instance or null.
     */
    public void loadOguryInterstitialAd(AdUnit adUnit) {
        setOguryInterstitialAd(adUnit);

        getOguryInterstitialAd(adUnit).setListener(new OguryInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                Logger.i("loadOguryInterstitialAd:onAdLoaded ", "Ad successfully loaded.");
            }

            @Override
            public void onAdDisplayed() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdError(OguryError oguryError) {
                Logger.i("loadOguryInterstitialAd:onAdError ", oguryError.getMessage());
            }

            @Override
            public void onAdClosed() {
            }
        });

        getOguryInterstitialAd(adUnit).load();
    }

    /**
     * Returns the field for the given tier. The result is null when that tier has not been set
     * yet, and always null for any tier not listed in the switch.
     */
    public OguryInterstitialAd getOguryInterstitialAd(AdUnit adUnit) {
        OguryInterstitialAd ogury = null;
        switch (adUnit) {
            case UltraHigh:
                ogury = oguryInterstitialAdUltraHigh;
                break;
            case High:
                ogury = oguryInterstitialAdHigh;
                break;
            case Mid:
                ogury = oguryInterstitialAdMid;
                break;
            case Low:
                ogury = oguryInterstitialAdLow;
                break;
            default:
                break;
        }
        return ogury;
    }

    /**
     * Builds a new Ogury interstitial from the tier's adUnit string and stores it in that tier's
     * field, dropping any previous instance.
     */
    public void setOguryInterstitialAd(AdUnit adUnit) {
        switch (adUnit) {
            case UltraHigh:
                oguryInterstitialAdUltraHigh = new OguryInterstitialAd(this, adUnit.adUnit);
                break;
            case High:
                oguryInterstitialAdHigh = new OguryInterstitialAd(this, adUnit.adUnit);
                break;
            case Mid:
                oguryInterstitialAdMid = new OguryInterstitialAd(this, adUnit.adUnit);
                break;
            case Low:
                oguryInterstitialAdLow = new OguryInterstitialAd(this, adUnit.adUnit);
                break;
            default:
                break;
        }
    }

    /**
     * Creates a new rewarded ad on every call, replacing the field, and loads it. All load and
     * reward callbacks go to the listener the caller passes in.
     */
    public void loadFbRewardedVideoAd(RewardedVideoAdListener rewardedVideoAdListener) {
        fbRewardedVideoAd = new RewardedVideoAd(mActivity, "YOUR_FACEBOOK_PLACEMENT_ID");
        fbRewardedVideoAd.loadAd(
                fbRewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }

    /**
     * Delegates to the rewarded AppLovin preload; interstitial loading is not triggered from here.
     */
    public void loadAppLovinAd() {
        loadIncentivizedAppLovinAd();
    }

    public void setIsInHouseVideoPointsAwarded(boolean isInHouseVideoPointsAwarded) {
        this.isInHouseVideoPointsAwarded = isInHouseVideoPointsAwarded;
    }

    /**
     * Runs once the Ogury consent prompt answers or fails. Steps in order: Audience Network init,
     * AppLovin init and rewarded preload, the AppLovin consent flag, the four Ogury tiers, then
     * MobileAds init, whose callback loads the AdMob rewarded ad. The AppLovin preload is started
     * before setHasUserConsent is called.
     */
    private void startSdks() {
        AudienceNetworkAds.initialize(mActivity);
        AppLovinSdk.initializeSdk(mActivity);
        loadAppLovinAd();
        // The boolean from Ogury's TCF v2 check is passed to AppLovin as its user-consent flag.
        AppLovinPrivacySettings.setHasUserConsent(OguryChoiceManager.TcfV2.isAccepted(5), mActivity);
        loadOguryInterstitialAd(AdUnit.UltraHigh);
        loadOguryInterstitialAd(AdUnit.High);
        loadOguryInterstitialAd(AdUnit.Mid);
        loadOguryInterstitialAd(AdUnit.Low);
        MobileAds.initialize(this, onInitializationCompleteListener);
    }

    public AppLovinAd getAppLovinAd() {
        return mAppLovinAd;
    }

    public void setAppLovinAd(AppLovinAd appLovinAd) {
        this.mAppLovinAd = appLovinAd;
    }

    public AppLovinIncentivizedInterstitial getAppLovinIncentivizedAd() {
        return mAppLovinIncentivizedAd;
    }

    public void setAppLovinIncentivizedAd(AppLovinIncentivizedInterstitial appLovinAd) {
        this.mAppLovinIncentivizedAd = appLovinAd;
    }

    /**
     * Creates the incentivized interstitial only once and reuses it afterwards. It preloads only
     * when no ad is ready, so repeated calls after a successful load do nothing.
     */
    private void loadIncentivizedAppLovinAd() {
        if (mAppLovinIncentivizedAd == null) {
            mAppLovinIncentivizedAd = AppLovinIncentivizedInterstitial.create(mActivity);
        }

        if (!mAppLovinIncentivizedAd.isAdReadyToDisplay()) {
            mAppLovinIncentivizedAd.preload(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(final AppLovinAd appLovinAd) {
                    // Stores the same instance that was just preloaded.
                    HomeActivity.this.setAppLovinIncentivizedAd(mAppLovinIncentivizedAd);
                    Logger.i("loadAppLovinAd:adReceived ", "Ad successfully loaded.");
                }

                @Override
                public void failedToReceiveAd(int errorCodeValue) {
                    // The raw code is mapped for the log; for example, -103 is logged as
                    // NO_NETWORK and an unlisted code as UNDEFINED.
                    AdErrorCode errorCode = AdErrorCode.fromId(errorCodeValue);
                    Logger.e("loadAppLovinAd:failedToReceiveAd ", "Ad load failed with error code: " + errorCode.name());
                }
            });
        }
    }

    /**
     * Requests a full-screen interstitial from the AppLovin ad service only while mAppLovinAd is
     * still null, and keeps the received ad in that field.
     */
    private void loadInterstitialAppLovinAd() {
        if (mAppLovinAd == null) {
            AppLovinSdk.getInstance(mActivity)
                    .getAdService()
                    .loadNextAd(
                            AppLovinAdSize.INTERSTITIAL,
                            new AppLovinAdLoadListener() {
                                @Override
                                public void adReceived(final AppLovinAd appLovinAd) {
                                    mAppLovinAd = appLovinAd;
                                    HomeActivity.this.setAppLovinAd(mAppLovinAd);
                                    Logger.i("loadAppLovinAd:adReceived ", "Ad successfully loaded.");
                                }

                                @Override
                                public void failedToReceiveAd(int errorCodeValue) {
                                    AdErrorCode errorCode = AdErrorCode.fromId(errorCodeValue);
                                    Logger.e("loadAppLovinAd:failedToReceiveAd ", "Ad load failed with error code: " + errorCode.name());
                                }
                            });
        }
    }

    /**
     * True only when the incentivized instance exists and reports an ad ready to display.
     */
    public boolean isAppLovinAdReadyToPlay() {
        return getAppLovinIncentivizedAd() != null && getAppLovinIncentivizedAd().isAdReadyToDisplay();
    }

    public void loadAdMobRewardedAd() {
        // AdMob's "npa" network extra is set to "1", which requests non-personalized ads, whenever
        // the Ogury TCF check returns false.
        boolean isTCFConsentGiven = OguryChoiceManager.TcfV2.isAccepted(459);
        Bundle extras = new Bundle();
        extras.putString("npa", isTCFConsentGiven ? "0" : "1");

        Bundle bundle = new Bundle();
        // The analytics event carries the user id, or ERROR_INDICATOR when no user id is stored.
        // The event name records the consent outcome.
        bundle.putInt("userid", SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, SyratixConstants.ERROR_INDICATOR));
        FirebaseAnalytics mFirebaseAnalytics = null;
        if (isTCFConsentGiven) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
            mFirebaseAnalytics.logEvent("vendor_google_accepted_yes", bundle);
        } else {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
            mFirebaseAnalytics.logEvent("vendor_google_accepted_no", bundle);
        }

        // Loading is asynchronous. adMobRewardedAd is set only when the load succeeds and reset to
        // null when it fails, so callers must check getAdMobRewardedAd for null.
        RewardedAd.load(this, "YOUR_ADMOB_REWARDED_AD_UNIT_ID", new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        Logger.i("loadAdMobRewardedAd:onRewardedAdLoaded ", "Ad successfully loaded.");
                        adMobRewardedAd = rewardedAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Handle the error.
                        Logger.e("loadAdMobRewardedAd:onRewardedAdFailedToLoad ", "Ad load failed with error: " + adError.getMessage());
                        adMobRewardedAd = null;
                    }
                }
        );
    }

    public RewardedAd getAdMobRewardedAd() {
        return adMobRewardedAd;
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.i(TAG, "Activity onStop");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onResume() {
        // registerReceiver runs on every resume and is paired with unregisterReceiver in onPause.
        super.onResume();
        Logger.i(TAG, "onResume called");
        if (mActivity != null) {
            try {
                isActivityVisible = true;

                Logger.i(TAG, "Activity onResume");

                registerReceiver(notificationReceiver, intentFilter);

                // Player info is refreshed only for launches without a notification payload, and
                // only when the current fragment is named "Home" and the login preference is true.
                if (intent != null && intent.getStringExtra("json") == null) {
                    boolean isLogin = SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_LOGIN, false);
                    if (fragmentHelper.getCurrentFragmentName() != null && fragmentHelper.getCurrentFragmentName().trim().equals("Home") && isLogin) {
                        setPlayerGameInfo();
                    }
                }
                // The dialog is shown whenever PREF_GAME holds anything other than BLANK_STRING
                // and no dialog is already open. The stored value becomes the gameType that
                // setBadGame later reports.
                String bad_game = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_GAME, SyratixConstants.ERROR_STRING);
                boolean isBadGameAvailable = SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.PREF_BAD_GAME_AVAILABLE, false);
                if (!bad_game.equals(SyratixConstants.BLANK_STRING)) {
                    if (isBadGameAvailable || !bad_game.equals(SyratixConstants.BLANK_STRING)) {
                        if (!isDialogVisible) {
                            showGameInterruptedDialog(bad_game);
                        }
                    }
                }
                // The unread notification count is passed on as stored, or -1 when none is stored.
                int counts = SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_UNREAD_NOTIFICATION, -1);
                setUnreadCount(counts);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mActivity != null) {
            try {
                isActivityVisible = false;
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered, for example if registration failed in onResume; the catch absorbs
                // it.
                unregisterReceiver(notificationReceiver);
                Logger.i(TAG, "Activity onPause");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // On an empty back stack getCurrentFragment throws, and a missing fragment leads to a
            // NullPointerException. Both are caught below, so the press is ignored.
            Fragment fragment = getCurrentFragment();
            // Back is ignored on the in-game, advertising, game-over, spinner and
            // advertiser-splash screens, so those flows cannot be left part way.
            if (fragment.getTag() == "PlayGame"
                    || fragment.getTag() == "InHouseAdvertising" || fragment.getTag() == "GameOver"
                    || fragment.getTag() == "Spinner" || fragment.getTag() == "advertiser_splash")
                return;
            else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                // With only one entry left the activity finishes instead of popping, which avoids
                // an empty fragment container.
                mActivity.finish();
            } else {
                // After a normal pop, the action bar is shown and enabled again.
                super.onBackPressed();
                ((CoreActivity) mActivity).setBarVisibility(true);
                ((CoreActivity) mActivity).enableBar(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
