/*
 * Holds the shared constants the app reads: server endpoint URLs, JSON field names, preference
 * keys, screen and activity tags, server error codes, display fragments and numeric codes, plus
 * serverUrl, the only method, which moves an endpoint onto another server when a system property
 * is set. There is no state beyond these public static fields. Those declared final with a literal
 * value are compile-time constants that the compiler copies into each class using them. The
 * non-final ones are shared mutable statics that any code can reassign for every later reader.
 * Static initialisers run top to bottom, which matters for ERROR_STRING, read from BLANK_STRING.
 */
package com.syratix.syratix.common.Util;

import java.util.Arrays;
import java.util.List;

/**
 * This is a Global class which is used to define
 * and store Important Global constants that are used
 * throughout the application. These are static constants
 * declared Once and used throughout the Application.
 *
 */
public class SyratixConstants {

    /**
     * Non-final, so any code can reassign it and every later reader sees the new value. It is also
     * not a constant expression, so it cannot serve as a switch case label. Its initialiser runs
     * before ERROR_STRING's, which reads it.
     */
    public static String BLANK_STRING = "";
    /**
     * SPACE_STRING, STRING_SPACE and SPACE hold the same single space, but only the last two are
     * final. They are separate fields, so reassigning SPACE_STRING leaves the other two unchanged.
     */
    public static String SPACE_STRING = " ";
    public static String EXCLAMATION_STRING = "!";
    public static String PTS_STRING = "pts";
    public static final String STRING_SPACE = " ";
    public static final String SPACE = " ";
    /**
     * ANSWER_FALSE, ANSWER_TRUE and ANSWER_NOT_GIVEN form a three-state code whose only rule is
     * that the three values differ. Being non-final ints, they compare correctly with == but
     * cannot be switch case labels, and reassigning one changes it for every reader.
     */
    public static int ANSWER_FALSE = 0;
    public static int ANSWER_TRUE = 1;
    public static int ANSWER_NOT_GIVEN = 2;
    public static int REQUEST_TIMEOUT = 48;
    /**
     * ERROR_NULL equals ANSWER_FALSE and has the same numeric value as ERROR_LONG, so a zero read
     * back cannot by itself show which of these meanings was intended.
     */
    public static int ERROR_NULL = 0;

    /**
     * START_TIMER, QUESTION_TIMER and NEXT_QUESTION_TIMER are plain non-final numbers, so code can
     * overwrite them while the app runs and every later reader sees the change.
     */
    public static int START_TIMER = 10;
    public static int QUESTION_TIMER = 11;
    public static int NEXT_QUESTION_TIMER = 15;
    /**
     * ERROR_BOOLEAN, ERROR_LONG and ERROR_FLOAT equal an ordinary false or zero, so a real result
     * of that value compares equal to the sentinel. ERROR_INT and ERROR_INDICATOR use -1 instead.
     */
    public static final boolean ERROR_BOOLEAN = false;
    /**
     * Initialised from BLANK_STRING when the class loads, after it in textual order. The
     * assignment copies the reference held at that moment, so reassigning BLANK_STRING later
     * leaves ERROR_STRING at its original value. Because the right side reads a non-final field
     * rather than a literal, ERROR_STRING is not a compile-time constant and is not inlined into
     * callers.
     */
    public static final String ERROR_STRING = SyratixConstants.BLANK_STRING;
    /**
     * Being null, comparing a result with ERROR_OBJECT by == is just a null check, and calling
     * equals on ERROR_OBJECT itself throws NullPointerException.
     */
    public static final Object ERROR_OBJECT = null;
    public static final long ERROR_LONG = 0L;
    public static final float ERROR_FLOAT = 0.0F;
    /**
     * FREE_PLAY, PLAY_GAME and the other final String literals are inlined by the compiler into
     * every class that uses them. After editing one, recompile those classes too, or they keep the
     * old text.
     */
    public static final String FREE_PLAY = "FreePlay";
    public static final String PLAY_GAME = "PlayGame";
    /**
     * GAME_TRIVIA and GAME_CHALLENGE are lower case, and equals is case-sensitive, so a value of
     * Trivia would match neither.
     */
    public static String GAME_TRIVIA = "trivia";
    public static String GAME_CHALLENGE = "challenge";
    /**
     * Each PREF_ string is a key under which a value is stored and read back. Changing a key's
     * text means anything already saved under the old text is no longer found. Keys must also stay
     * distinct from each other, or two settings overwrite one another.
     */
    public static String PREF_APP_OPEN_COUNT = "appopencount";
    public static String PREF_LAST_APP_OPEN_COUNT = "lastappopencount";
    public static String PREF_LAST_FREE_PLAY_COUNT = "last-free-play-count";
    public static String PREF_FREE_PLAY_COUNT = "free-play-count";
    public static String PREF_APP_OPEN_COUNT_DIALOG = "isShownAppopencount";
    public static String PREF_APP_OPEN_SIGN_IN_NOW = "isSignedInNow";
    public static String PREF_IS_LOGIN = "isLoggedIn";
    public static String PREF_IS_SOUND_ON = "isSoundOn";
    public static String PREF_COUNTDOWN_TIMER_MILLISECONDS = "countdown_timer_milliseconds";
    public static String PREF_BAD_GAME_AVAILABLE = "badGameAvailable";
    public static String PREF_COOKIE = "cookie";
    public static String PREF_PAYOUT_DETAIL = "payout_detail";
    public static String PREF_CHALLENGE_ID = "challenge_id";
    public static String PREF_GAME = "game";
    public static final int ERROR_INT = -1;
    /**
     * Many final strings from here on contain spaces and capitals. An equals comparison needs the
     * exact text on both sides, so trimming or changing case anywhere breaks the match.
     */
    public static final String TEST_MENU = "Test Menu";
    public static final String IN_HOUSE_ADVERTISING = "InHouseAdvertising";
    public static final String PURCHASE_INTERSTITIAL = "PurchaseInterstitial";
    /**
     * CURRENT_LOAN and QUEUE hold texts unlike their field names. Comparisons go by the value, so
     * renaming the field changes nothing at run time, while editing the text changes every use.
     */
    public static final String CURRENT_LOAN = "Current Funding Recipient";
    public static final String QUEUE = "Loans Funded";
    public static final String SYRATIX_QUEUE = "SyratixQueue";
    public static final String SPONSOR_REWARDS = "SponsorRewards";
    public static final String LEGAL_RULES = "Legal Rules";
    /**
     * S_CHALLENGES and CHALLENGES both hold Challenges, so they compare equal and cannot be told
     * apart by value. Editing one does not carry over to the other.
     */
    public static final String S_CHALLENGES = "Challenges";
    public static final String S_EDIT_PROFILE = "Edit Profile";
    public static final String S_MY_PAST_RESULT = "My Past Results";
    public static final String PAST_RESULT = "PastResult";
    public static final String PAST_RESULT_MILLIONAIRE = "PastResultMillionaire";
    public static final String S_LOGOUT = "Logout";
    public static final String SPINNER = "Spinner";
    public static final String CHALLENGES = "Challenges";
    public static final String ERROR_GAME = "ErrorGame";
    public static final String PRESS = "Press";
    public static final String BLOG = "Blog";
    public static final String Notifications = "Notifications";
    public static final String QUEUE_RULES = "Queue Protocol";
    public static final String SYRATIX_101_INFOGRAPHIC = "Quick Reference";
    public static final String QUEUE_POINT_OFFERS = "Queue Point Offers";
    public static final String QUEUE_LEADERBOARD = "Funding Queues Leaderboard";
    public static final String GAME_LEADERBOARD = "Trivia Leaderboard";
    public static final String TERMINOLOGY = "Terminology";
    /**
     * LEGAL_RULES_PHP, PRIVACY_POLICY_PHP and the infographic paths are relative with no leading
     * slash, so they form a full address only when joined to a base that ends in a slash.
     * serverUrl passes them through unchanged because they do not start with URL_COMMON.
     */
    public static String LEGAL_RULES_PHP = "rulespopup.php";
    public static String QUEUE_PURPLE_INFOGRAPHIC = "assets/css/images/Queue_Purple_Infographic.png";
    public static String QUEUE_ORANGE_INFOGRAPHIC = "assets/css/images/Queue_Orange_Infographic.png";
    public static String QUEUE_GREEN_INFOGRAPHIC = "assets/css/images/Queue_Green_Infographic.png";
    public static String QUEUE_YELLOW_INFOGRAPHIC = "assets/css/images/Queue_Yellow_Infographic.png";
    public static String PRIVACY_POLICY_PHP = "privacypopup.php";
    public static final String RULES = "Game Rules & Policies";
    public static final String CONTACT_US = "Contact Us";
    public static final String ABOUT = "About";
    /**
     * This suffix starts with a slash and SYRATIX_FACEBOOK_URL ends with one, so base, a Facebook
     * user id and this suffix join into the Graph API path for that user's large profile picture.
     * serverUrl leaves such addresses alone.
     */
    public static String SYRATIX_FACEBOOK_PICTURE = "/picture?type=large";
    public static String SYRATIX_SUPPORT_EMAIL = "support@trivia.example";
    public static String SYRATIX_UNSUBSCRIBE_EMAIL = "unsubscribe@trivia.example";
    /**
     * SYRATIX_PRIVACY_URL does not begin with URL_COMMON, so serverUrl never rewrites it.
     */
    public static String SYRATIX_PRIVACY_URL = "https://www.trivia.example/privacy";
    public static final String OFFICIAL_RULES = "Official Rules";
    public static final String WEB_VIEW_GENERIC = "Generic Web View";
    /**
     * Each SERVER_ERROR_ value matches only its exact text, case included. Several share their
     * text with JSON_ fields below: gameAlreadyInProgress, incorrectFreePlayCode,
     * illegalGeography, insufficientCredit, noMoreQuestions and userNotLoggedIn, and unknownError
     * is shared with MESSAGE_UNKNOWN_ERROR. Editing one copy does not update its twin.
     */
    public static final String SERVER_ERROR_GAME_ALREADY_IN_PROGRESS = "gameAlreadyInProgress";
    public static final String SERVER_ERROR_INCORRECT_FREEPLAY_CODE = "incorrectFreePlayCode";
    public static final String SERVER_ERROR_ILLEGAL_GEOGRAPHY = "illegalGeography";
    public static final String SERVER_ERROR_INSUFFICIENT_CREDIT = "insufficientCredit";
    public static final String SERVER_ERROR_NO_MORE_QUESTION = "noMoreQuestions";
    public static final String SERVER_ERROR_USER_NOT_LOGGED_IN = "userNotLoggedIn";
    public static final String SERVER_ERROR_SYRATIX_ENDED = "syratixEnded";
    public static final String SERVER_ERROR_SYRATIX_NOT_OPENED = "syratixNotOpened";
    public static final String SERVER_ERROR_CLOSE_GAME_RECORD = "closeGameRecord";
    public static final String SERVER_CLOSE_CHALLENGE_GAME_RECORD = "closeChallengeGameRecord";
    public static final String SERVER_ERROR_MULTI_LOGIN_NOT_ALLOWED = "multiLoginNotAllowed";
    public static final String SERVER_ERROR_EMAIL_EXISTS = "emailAddressAlreadyExists";
    public static final String SERVER_ERROR_PHONE_EXISTS = "phoneNumberAlreadyExists";
    /**
     * Holds invalidUserDetails, which differs from SERVER_ERROR_INVALID_DETAILS_PASSED, a phrase
     * with spaces and an exclamation mark. Each matches only its own exact text.
     */
    public static final String SERVER_ERROR_INVALID_PHONE = "invalidUserDetails";
    public static final String SERVER_ERROR_MISSING_CHALLENGE_ID = "missingChallengeId";
    public static final String SERVER_ERROR_INVALID_DETAILS_PASSED = "invalid details passed!";
    public static final String SERVER_ERROR_UNKNOWN_ERROR = "unknownError";
    public static final String SERVER_ERROR_UNABLE_TO_CREATE_CHALLENGE = "unableToCreateChallenge";

    //BUY COINS
    public static final String SELECT_EMAIL = "email";
    /**
     * SELECT_EMAIL shares its text with JSON_EMAIL, WS_EMAIL and PARAM_EMAIL, and SELECT_PHONE
     * shares its text with JSON_PHONE. These are separate fields, so editing one leaves the others
     * as they are.
     */
    public static final String SELECT_PHONE = "phone";
    public static final String COUNT_COIN = "No of Coins";
    public static final String METHOD_PAYMENT_BUY_COIN = "Payment Method";
    public static final String METHOD_SIGN_UP = "Registration screen";
    public static final String AD_CONSENT = "Advertiser Consent";
    public static final String SELECT = "select";
    /**
     * Same text as STRING_DOLLER, but a separate final field.
     */
    public static final String DOLLAR_SYMBOL = "$";

    //Activity Tag
    public static final String REGISTRATION_FORM = "RegistrationForm";
    /**
     * Tag values should stay unique among themselves, or code that tells screens apart by tag
     * cannot separate them.
     */
    public static final String DONATE_FORM = "DonateForm";
    /**
     * Unlike its neighbours this tag is lower case with an underscore. Exact comparison means its
     * spelling must be copied, not retyped in the camel-case style around it.
     */
    public static final String ADVERTISER_SPLASH_FRAGMENT = "advertiser_splash";
    public static final String BUY_COINS_FORM = "BuyCoinsForm";
    public static final String REGISTRATION_WIZARD = "RegistrationWizard";
    public static final String REGISTRATION_WIZARD_PASSWORD = "RegistrationWizardPassword";
    public static final String REGISTRATION_WIZARD_EMAIL = "RegistrationWizardEmail";
    public static final String REGISTRATION_WIZARD_NAME = "RegistrationWizardName";
    public static final String REGISTRATION_WIZARD_ZIPCODE = "RegistrationWizardZipCode";
    public static final String REGISTRATION_WIZARD_NICKNAME = "RegistrationWizardNickname";
    public static final String ANALYTIC_PROGRESS = "Analytic Progress";
    public static final String INVITE_USER = "Invite a Friend";
    public static final String QUEUE_TOP_THREE_FUNDER = "Top Funders";
    public static final String ADD_FRIEND = "AddFriend";
    public static final String ADD_CHALLENGE = "AddChallenge";
    /**
     * CHALLENGE_A_FRIEND and CHALLENGE_FRIEND differ only by spacing and the extra word, so exact
     * comparison keeps them apart.
     */
    public static final String CHALLENGE_A_FRIEND = "Challenge A Friend";
    public static final String CHALLENGE_FRIEND = "ChallengeFriend";
    public static final String CHALLENGE_GAME_OVER = "ChallengeGameOver";
    public static final String CHALLENGE_HISTORY = "ChallengeHistory";
    public static final String CHALLENGE_PENDING_GAME_OVER = "PendingGameOver";
    public static final String CHALLENGE_PLAY_GAME = "ChallengePlayGame";
    public static final String BUY_COINS = "BuyCoins";
    /**
     * As a java.text.DecimalFormat pattern, only the gap between the last comma and the end of the
     * integer part sets the grouping size. This pattern therefore groups by three, and 1234567
     * becomes 1,234,567.
     */
    public static final String DECIMAL_FORMAT_GOAL_AMOUNT = "##,##,###";
    /**
     * As a DecimalFormat pattern, 500000, the THERMOMETER_MAX_AMOUNT value, prints as 500,000. The
     * pattern has no fraction part, so fractions are rounded with the format's default HALF_EVEN
     * mode: 2.5 gives 2 and 3.5 gives 4.
     */
    public static final String DECIMAL_FORMAT_US_GOAL_AMOUNT = "#,###,###";

    //URLs
    public static final String URL_COMMON = "https://api.trivia.example/app/";
    /**
     * The address a request to the given URL is sent to: the system property "syratix.server"
     * (for example "http://127.0.0.1:8080/app/" for the stand-in server) in place of URL_COMMON
     * when it is set, else the URL itself. It sits beside URL_COMMON so that VolleyJsonRequest,
     * ProfilePictureUploadTask and the image loads read the setting in one place; callers keep
     * the canonical URL for their listeners, which compare it.
     */
    public static String serverUrl(String url) {
        // The property is read on every call rather than cached, so setting or clearing it while
        // the app runs redirects later calls. When it is unset, getProperty returns null and the
        // URL passes through untouched.
        String server = System.getProperty("syratix.server");
        // Only URLs beginning with URL_COMMON are rewritten, and the rest of the URL is appended
        // to the property value as is. For URL_NEW_GAME that rest is
        // ajaxCom.php?ajax_command=newGameMax_v1_10_0, so the property must end in a slash to form
        // a proper path. With the property set, a null url throws NullPointerException from
        // startsWith. With it unset, the null is returned unchanged.
        return server == null || !url.startsWith(URL_COMMON) ? url : server + url.substring(URL_COMMON.length());
    }
    /**
     * Starts with URL_COMMON, so serverUrl redirects it just like the ajax endpoints.
     */
    public static final String URL_INDEX = "https://api.trivia.example/app/index.php";
    /**
     * These redirect pages are relative and non-final. serverUrl rewrites them only after a caller
     * has put URL_COMMON in front.
     */
    public static String URL_HOWITWORKS = "redirect/howitworks.html";
    public static String URL_FAQ = "redirect/faq.html";
    public static String URL_COMPARISONMATRIX = "redirect/matrix.html";
    public static String URL_SYRATIX_101_INFOGRAPHIC = "redirect/syratix101.html";
    public static String URL_PURPLEQUEUEINFO = "redirect/purpleQueueInfo.html";
    public static String URL_QUEUE_POINT_OFFERS = "redirect/sponsors.html";
    public static String URL_BLOG = "redirect/blog.html";
    public static String URL_PRESS = "redirect/press.html";
    public static String URL_GAMERULESANDPOLICIES = "redirect/gamerulesandpolicies.html";
    /**
     * Ends in ajax_command=, so appending a command name gives the same form as the fixed URLs
     * below. Each of those writes out the full prefix in its own literal instead of concatenating.
     * A change of host or path must therefore be made in every literal, though serverUrl redirects
     * them all at run time.
     */
    public static final String URL_AJAX_COMMAND = "https://api.trivia.example/app/ajaxCom.php?ajax_command=";
    public static final String URL_GET_LEADER_BOARD = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getLeaderBoard";
    public static final String URL_GET_LEADERBOARD_10K = "https://api.trivia.example/app/ajaxCom.php?ajax_command=get10kLeaderboard";
    public static final String URL_GET_GAME_LEADERBOARD_CURRENT = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getGameLeaderboardCurrent";
    public static final String URL_GET_GAME_LEADERBOARD_CURRENT_RANK = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getGameLeaderboardCurrentRank";
    public static final String URL_GET_GAME_LEADERBOARD_PREVIOUS = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getGameLeaderboardPrevious";
    /**
     * Some command names carry a suffix such as _v1_10_0, _V1_8_3 or V_1_10_0, with case and
     * underscores varying between entries. The suffix is part of the command text, so copy it
     * exactly.
     */
    public static final String URL_GET_CURRENT_LOAN_DATA = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getCurrentLoanData_v1_10_0";
    public static final String URL_GET_SYRATIX_QUEUE = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getSyratixInQueue";
    public static final String URL_GET_QUESTION_STATEMENT = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getQuestionStatement";
    public static final String URL_GET_USER_INVITECODE = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getUserInviteCode";
    public static final String URL_NEW_GAME = "https://api.trivia.example/app/ajaxCom.php?ajax_command=newGameMax_v1_10_0";
    public static final String URL_SEND_VIRTUAL_CURRENCY = "https://api.trivia.example/app/ajaxCom.php?ajax_command=sendVirtualCurrency_V1_8_3";
    public static final String URL_SEND_VIRTUAL_CURRENCY_IN_HOUSE = "https://api.trivia.example/app/ajaxCom.php?ajax_command=sendVirtualCurrencyInHouse_v1_9_5";
    public static final String URL_ANSWER_QUESTION = "https://api.trivia.example/app/ajaxCom.php?ajax_command=answerQuestion";
    public static final String URL_GAME_OVER = "https://api.trivia.example/app/ajaxCom.php?ajax_command=gameOverJackpot";
    public static final String URL_BAD_TRIVIA = "https://api.trivia.example/app/ajaxCom.php?ajax_command=endBadGamePlay";
    public static final String URL_USER_LOGIN = "https://api.trivia.example/app/ajaxCom.php?ajax_command=userLogin";
    public static final String URL_FACEBOOK_LOGIN = "https://api.trivia.example/app/ajaxCom.php?ajax_command=FBLogin";
    public static final String URL_LOG_EVENT_OF_USER = "https://api.trivia.example/app/ajaxCom.php?ajax_command=logAdInteraction";
    public static final String URL_GET_CURRENT_SYRATIX_SERIES = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getCurrentSyratixSeries";
    public static final String URL_PLAYER_INFO = "https://api.trivia.example/app/ajaxCom.php?ajax_command=playerInfo";
    public static final String URL_PLAYER_GAME_INFO = "https://api.trivia.example/app/ajaxCom.php?ajax_command=playerGameInfo_V1_10_1";
    public static final String URL_USER_SIGNUP = "https://api.trivia.example/app/ajaxCom.php?ajax_command=userSignUpZip";
    public static final String URL_USER_INFO_DUPLICATE_CHANGE = "https://api.trivia.example/app/ajaxCom.php?ajax_command=userInfoDuplicateCheck";
    public static final String URL_GET_MESSAGES = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getMessages";
    public static final String URL_PASSWORD_RESET = "https://api.trivia.example/app/ajaxCom.php?ajax_command=passwordReset";
    public static final String URL_REMOVE_USER_DEVICE = "https://api.trivia.example/app/ajaxCom.php?ajax_command=removeUserDevice";
    public static final String URL_UPDATE_OWN_PROFILE_INFO = "https://api.trivia.example/app/ajaxCom.php?ajax_command=updateOwnProfileInfoZip";
    public static final String URL_CHECK_APP_VERSION = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getLatestAppVersion";
    public static final String URL_CHECK_URL_UPDATE = "https://api.trivia.example/app/ajaxCom.php?ajax_command=checkRuleUpdate";
    public static final String URL_CHECK_URL_UPDATE_SUMMARY = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getRuleUpdateSummary";
    public static final String URL_ACCEPT_OR_REJECT_RULES = "https://api.trivia.example/app/ajaxCom.php?ajax_command=acceptOrRejectRuleUpdate";
    public static final String URL_INVITE_USER = "https://api.trivia.example/app/ajaxCom.php?ajax_command=inviteUser";
    public static final String URL_SET_USER_DEVICE = "https://api.trivia.example/app/ajaxCom.php?ajax_command=setUserDevice";
    public static final String URL_INDIVIDUAL_PAST_RESULTS = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getIndividualPastResults";
    public static final String URL_CONTACT_SUPPORT = "https://api.trivia.example/app/ajaxCom.php?ajax_command=contactSupport";
    public static final String URL_GET_SPONSOR_REWARD_COUNT = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getSponsorRewardsRemaining";
    public static final String URL_GET_SPONSOR_REWARDS = "https://api.trivia.example/app/ajaxCom.php?ajax_command=listSponsorRewards";
    public static final String URL_CHECK_USER_CREDIT = "https://api.trivia.example/app/ajaxCom.php?ajax_command=checkUserCredit";
    public static final String URL_GET_TOP_THREE_FUNDERS = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getTopThreeFunders";
    public static final String URL_START_CHALLENGE_GAME = "https://api.trivia.example/app/ajaxCom.php?ajax_command=startChallengeGameMax";
    public static final String URL_CHALLENGE_GAME_OVER = "https://api.trivia.example/app/ajaxCom.php?ajax_command=challengeGameOver";
    public static final String URL_ACCEPT_CHALLENGE = "https://api.trivia.example/app/ajaxCom.php?ajax_command=acceptOrRejectChallengeMax";
    public static final String URL_ANSWER_CHALLENGE_QUESTION = "https://api.trivia.example/app/ajaxCom.php?ajax_command=answerChallengeQuestion";
    public static final String URL_GET_USER_CHALLENGE = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getUserChallenge";
    public static final String URL_GET_USER_CHALLENGE_HISTORY = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getUserChallengeHistory";
    public static final String URL_GET_CHALLENGE_QUESTION_STATEMENT = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getChallengeQuestionStatement";
    public static final String URL_BAD_CHALLENGE = "https://api.trivia.example/app/ajaxCom.php?ajax_command=endBadChallengeGame";
    public static final String URL_GET_SPONSOR_DEAL = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getSponsorDeal";
    public static final String URL_GET_PAYOUT_PARAMS = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getTimedJackpotProgressPayoutParams_V1_10_0";
    public static final String URL_GET_QUESTION_AVAILABILITY = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getQuestionAvailability";
    public static final String URL_GET_IN_HOUSE_ADVERTISEMENT = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getInHouseAdvertisement_V1_10_0";
    public static final String URL_CLICKED_IN_HOUSE_ADVERTISEMENT_OFFER = "https://api.trivia.example/app/ajaxCom.php?ajax_command=clickedInHouseAdvertisementOffer";
    public static final String URL_VIEWED_IN_HOUSE_ADVERTISEMENT = "https://api.trivia.example/app/ajaxCom.php?ajax_command=viewedInHouseAdvertisement_V1_10_0";
    public static final String URL_GET_SPLASH_ADVERT = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getSplashAdvert";
    public static final String URL_CLICKED_SPLASH_ADVERTISEMENT_OFFER = "https://api.trivia.example/app/ajaxCom.php?ajax_command=clickedSplashAdvertisementOffer";
    public static final String URL_VIEWED_SPLASH_ADVERTISEMENT = "https://api.trivia.example/app/ajaxCom.php?ajax_command=viewedSplashAdvertisement";
    public static final String URL_INCREASE_AD_COUNT = "https://api.trivia.example/app/ajaxCom.php?ajax_command=increaseAdViewCount_V1_8_7";
    public static final String URL_SEND_FREE_PLAY_TOKEN = "https://api.trivia.example/app/ajaxCom.php?ajax_command=sendFreePlayToken";
    public static final String URL_VERIFY_ZIP_CODE = "https://api.trivia.example/app/ajaxCom.php?ajax_command=verifyZipCode";
    public static final String URL_GET_IAF_REPORT = "https://api.trivia.example/app/ajaxCom.php?ajax_command=IAFreport";
    public static final String URL_GET_Q_FACTOR_REPORT = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getQFReportByUser_V1_9_1";
    public static final String URL_GET_QUEUE_LEADERBOARD = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getQueueLeaderboard_v1_10_0";
    public static final String URL_GET_QUEUE_LEADERBOARD_FREE = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getQueueLeaderboardFree_v1_9_1";
    public static final String URL_GET_QUEUE_LEADERBOARD_ORANGE = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getQueueLeaderboardOrange_v1_9_1";
    public static final String URL_GET_QUEUE_LEADERBOARD_GREEN = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getQueueLeaderboardGreen_v1_9_1";
    public static final String URL_GET_QUEUE_LEADERBOARD_RANKINGS = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getQueueLeaderboardRankingsByUserId_V1_9_1";
    public static final String URL_VERIFY_ZIP_CODE_DONATE = "https://api.trivia.example/app/ajaxCom.php?ajax_command=verifyZipCodeDonate";
    public static final String URL_GENERATE_SPINNER_VALUES = "https://api.trivia.example/app/ajaxCom.php?ajax_command=generateSpinnerValuesV_1_10_0";
    public static final String URL_SEND_SPINNER_REWARD = "https://api.trivia.example/app/ajaxCom.php?ajax_command=claimReward_V_1_10_0";
    public static final String URL_IS_LIMIT_EXCEEDED = "https://api.trivia.example/app/ajaxCom.php?ajax_command=isPurchaseLimitExceeded";
    public static final String URL_BUY_COINS_BT = "https://api.trivia.example/app/ajaxCom.php?ajax_command=buyCoinsBrainTree_v1_10_0";
    public static final String URL_GET_BT_CLIENT_TOKEN = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getBTClientToken";
    public static final String URL_SPONSOR_DEAL_DETAILS = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getSponsorDealDetails";
    public static final String URL_GET_CSRF = "https://api.trivia.example/app/ajaxCom.php?ajax_command=getCSRF";
    public static final String URL_DONATE_BT = "https://api.trivia.example/app/ajaxCom.php?ajax_command=makeDonationBrainTree_v1_10_0";
    public static final String URL_VALIDATE_USER_EMAIL = "https://api.trivia.example/app/ajaxCom.php?ajax_command=validateUserEmail";
    public static final String URL_VALIDATE_USER_NUMBER = "https://api.trivia.example/app/ajaxCom.php?ajax_command=validateUserNumber";
    /**
     * Lacks the URL_ prefix in its name, but its value starts with URL_COMMON, so serverUrl
     * redirects it too.
     */
    public static final String FILE_UPLOAD_URL = "https://api.trivia.example/app/ajaxCom.php?ajax_command=updateProfilePicture";
    public static String AUTH_PASSWORD = "YOUR_AUTH_PASSWORD";
    public static String AUTH_USERNAME = "YOUR_AUTH_USERNAME";
    /**
     * Begins with a slash, so appending it to a directory path with no trailing separator yields
     * the full file path.
     */
    public static String DB_NAME = "/SyratixDB.sqlite";
    public static final String HOME = "Home";
    public static final String FAQ = "FAQ";
    public static final String HOW_IT_WORKS = "How It Works";
    public static final String CONTACT = "Contact";
    public static final String PRIVACY_POLICY = "Privacy Policy";
    public static final String TERMS_UPDATE = "TermsUpdate";
    public static final String FORGOT_PASSWORD = "ForgotPassword";
    /**
     * KIIP_MOMENT holds Game over and GAME_OVER holds GameOver. They differ by a space and a
     * capital, so they never compare equal.
     */
    public static final String KIIP_MOMENT = "Game over";
    public static final String GAME_OVER = "GameOver";
    public static final String MY_SYRATIX_DEALS = "My Syratix Deals";
    public static final String MESSAGE_CARDS = "Messages";
    public static final String DEAL_DETAILS = "Deal detail";
    public static final String IAF_REPORT = "IAFREPORT";
    public static final String Q_HISTORY = "QHistory";
    public static final String EDIT_PROFILE = "EditProfile";
    public static final String START_GAME = "StartGame";
    /**
     * The BITTER_ and BRANDON_ entries hold their own names as text. Only the FONT_FILE_ entries
     * name files, with the .otf extension included.
     */
    public static String BITTER_REGULAR = "BITTER_REGULAR";
    public static String BITTER_BOLD = "BITTER_BOLD";
    public static String BITTER_ITALIC = "BITTER_ITALIC";
    public static String BITTER_BOLD_ITALIC = "BITTER_BOLD_ITALIC";
    public static String BRANDON_REGULAR = "BRANDON_REGULAR";
    public static String BRANDON_BLACK = "BRANDON_BLACK";
    public static String FONT_FILE_BRANDON_BLACK = "Brandon_blk.otf";
    public static String FONT_FILE_BRANDON_REGULAR = "Brandon_reg.otf";
    public static String TIMES_NEW_ROMAN = "TIMES_NEW_ROMAN";
    /**
     * STRING_AUTHORIZATION, STRING_BASIC and STRING_FORMAT together fit HTTP Basic authentication.
     * String.format(STRING_FORMAT, user, password) joins the two with a colon, so user a with
     * password b gives a:b. The header value is STRING_BASIC, whose trailing space is required,
     * followed by the Base64 of that text.
     */
    public static String STRING_AUTHORIZATION = "Authorization";
    public static String STRING_BASIC = "Basic ";
    public static String STRING_FORMAT = "%s:%s";
    public static String STRING_COOKIE = "Cookie";
    public static String STRING_LOGOUT = "Logout";
    public static String STRING_DAILY_AWARD = "Team Trivia Award:";
    public static String WS_EMAIL = "email";

    //JSON KEYS
    public static String JSON_OBJ = "json";
    /**
     * JSON_ keys must match the field names exactly, case included. A lookup with a key of
     * different spelling or case finds a different field or none.
     */
    public static String JSON_USER_TOKEN = "user_token";
    /**
     * JSON_GET_CSRF and JSON_CSRF_TOKEN both hold csrf_token, so either reads the same field.
     */
    public static String JSON_GET_CSRF = "csrf_token";
    /**
     * Holds payout_weekly. The value, not the field name, decides which field is read.
     */
    public static String JSON_PAYOUT_TODAY = "payout_weekly";
    public static String JSON_RESPONSE = "response";
    public static String JSON_MESSAGE = "message";
    public static String JSON_FORM_DATA = "formData";
    public static String JSON_EMAIL_ADDRESS = "emailAddress";
    /**
     * JSON_C_NAME, JSON_C_EMAIL, JSON_C_SUBJECT and JSON_C_MESSAGE differ only after the leading
     * c. Swapping two of them sends a value under the wrong name without any error.
     */
    public static String JSON_C_NAME = "cname";
    public static String JSON_C_EMAIL = "cemail";
    public static String JSON_C_SUBJECT = "csubject";
    public static String JSON_C_MESSAGE = "cmessage";
    public static String JSON_FB_ID = "FBId";
    public static String JSON_ACCOUNT_EMAIL_ADDRESS = "accountEmailAddress";
    public static String JSON_ACCOUNT_PASSWORD = "accountPassword";
    public static String JSON_CSRF_TOKEN = "csrf_token";
    /**
     * JSON_FIRSTNAME and JSON_LASTNAME use camel case, while JSON_FIRST_NAME and JSON_LAST_NAME
     * below use underscores. The two pairs are different keys, so picking the wrong one finds
     * nothing.
     */
    public static String JSON_FIRSTNAME = "firstName";
    public static String JSON_LASTNAME = "lastName";
    public static String JSON_NICKNAME = "nickname";
    public static String JSON_PHONE = "phone";
    public static String JSON_PASSWORD = "password";
    public static String JSON_RETYPEPASSWORD = "retypePassword";
    public static String JSON_ZIPCODE = "zip";
    public static String JSON_INVITE_CODE = "inviteCode";
    /**
     * Holds newsletter, the same text as PREF_USER_NEWSLETTER.
     */
    public static String JSON_NEWSLATTER = "newsletter";
    public static String JSON_VALUE = "value";
    public static String JSON_DATA_TYPE = "dataType";
    public static String JSON_LAST_ANSWER = "last_answer";
    public static String JSON_SYRATIX_ID = "syratix_id";
    /**
     * JSON_FREE_PLAY_TOKEN and JSON_IS_PLAY both hold isFreePlay, so either reads the same field.
     */
    public static String JSON_FREE_PLAY_TOKEN = "isFreePlay";
    public static String JSON_USER_ID = "user_id";
    public static String JSON_FULL_NAME = "fullname";
    public static String JSON_CURRENCY = "currency";
    public static String JSON_AVATAR_URL = "avatarURL";
    public static String JSON_LOG_OUT = "switch_logOut";
    public static String JSON_ADVERTISEMENT_ID = "advertisement_id";
    public static String JSON_ADVERTISEMENT_TRACKING_DETAIL_ID = "advertisement_tracking_detail_id";
    public static String JSON_REWARDED_TYPE = "rewarded_type";
    public static String JSON_LOI_VALUE = "loi_value";
    public static String JSON_USER_NUMBER = "user_number";
    public static String JSON_SPLASH_ID = "splash_id";
    public static String JSON_SPLASH_TRACKING_DETAIL_ID = "splash_tracking_detail_id";
    public static String JSON_PAYMENT_METHOD_NONCE = "payment_method_nonce";
    public static String JSON_CHOICE = "choice";
    /**
     * JSON_TRUE and JSON_FALSE are strings compared with equals, which is case-sensitive: TRUE
     * does not equal JSON_TRUE, although Boolean.parseBoolean accepts it.
     */
    public static String JSON_TRUE = "true";
    public static String JSON_FALSE = "false";
    public static String JSON_OK = "ok";
    public static String JSON_SUCCESS = "success";
    public static String JSON_CLIENT_TOKEN = "client_token";
    public static String JSON_TOKEN_ADDED = "tokens_added";
    public static String JSON_TOKEN_FAILED = "failed";
    public static String JSON_ERROR_MESSAGE = "error_message";
    public static String JSON_NOT_LOGGED_IN = "userNotLoggedIn";
    /**
     * Same text as EVENT_JSON_EXCEPTION, Server Error, with a space and capitals.
     */
    public static String JSON_ERROR_SERVER = "Server Error";
    public static String JSON_PASSWORD_NOT_MATCHED = "passwordDoNotMatch";
    public static String JSON_ILLEGAL_GEOGRAPHY = "illegalGeography";
    public static String JSON_INCORRECT_FREE_PLAY = "incorrectFreePlayCode";
    public static String JSON_EMAIL_NOT_EXIST = "emailDoesNotExist";
    public static String JSON_FAILED_AT_SENDING_EMAIL = "failedAtSendingEmail";
    public static String JSON_INVALID_EMAIL = "invalidEmailAddress";
    public static String JSON_INVITATION_SENT = "invitationSentSuccessfully";
    public static String JSON_BLANK_EMAIL = "blankEmailField";
    public static String JSON_LOAN_Q_STATUS = "loan_q_status";
    public static String JSON_TOP_TWENTY_FOUR = "toptwentyfour";
    public static String JSON_PARTNERS = "partnersJSON";
    /**
     * Holds syratixID, a different key from JSON_SYRATIX_ID, which is syratix_id.
     */
    public static String JSON_GIVLINGID = "syratixID";
    public static String JSON_TILT = "tilt";
    public static String JSON_DUPLICATE = "duplicate";
    public static String JSON_ID = "id";
    public static String JSON_NAME = "name";
    public static String JSON_EMAIL = "email";
    public static String JSON_FIRST_NAME = "first_name";
    public static String JSON_LAST_NAME = "last_name";
    public static String JSON_GAME_DATA = "gameData";
    public static String JSON_STATEMENT = "statement";
    public static String JSON_TOP_THREE = "topThree";
    public static String JSON_AROUND_YOU = "aroundYou";
    public static String JSON_GAME_RECORD_NOT_VALID = "gameRecordNotValid";
    public static String JSON_INVALID = "invalid";
    public static String JSON_VALIDATION_ERROR = "validationError";
    public static String JSON_HTML = "html";
    public static String JSON_SYRATIX_PLAY_COUNTS = "syratix_play_counts";
    public static String JSON_SYRATIX_COMPLETED = "syratix_completed";
    public static String JSON_SECONDS_REMAINING = "SECONDS_REMAINING";
    public static String JSON_IS_PLAY = "isFreePlay";
    public static String JSON_SYRATIX_STARTED = "syratix_started";
    public static String JSON_DATE = "date";
    public static String JSON_TIMEZONE_TYPE = "timezone_type";
    public static String JSON_TIMEZONE = "timezone";
    /**
     * JSON_PARTNERS_, JSON_PARTNERS and JSON_PARTNERS_JSON hold partners, partnersJSON and
     * partners_json. These are three distinct keys.
     */
    public static String JSON_PARTNERS_ = "partners";
    public static String JSON_INFUFFICIENT_CREDIT = "insufficientCredit";
    public static String JSON_NO_MORE_QUESTIONS = "noMoreQuestions";
    public static String JSON_LOW_ON_QUESTIONS = "lowOnQuestions";
    public static String JSON_GAME_ALREADY_IN_PROGRESS = "gameAlreadyInProgress";
    public static String JSON_TWILIO_ERROR = "twilioError";
    public static String JSON_CELL_NUMBER_NOT_SET = "cellNumberNotSet";
    public static String JSON_PAST_RESULT = "past_results";
    public static String JSON_PARTNERS_JSON = "partners_json";
    public static String JSON_EXPIRES = "expires";
    /**
     * Holds userYetToAcceptRuleUpdate. Comparisons go by this value.
     */
    public static String JSON_YET_TO_EXPLAIN = "userYetToAcceptRuleUpdate";
    public static String JSON_RULE_UPDATE_SUMMARY = "ruleUpdateSummary";
    public static String JSON_SPONSOR_IMAGE = "img_url";
    public static String JSON_SPONSOR_QUESTION = "is_sponsor_question";
    public static String JSON_SPONSOR_ID = "sponsor_id";
    public static String JSON_FUNDERS = "funders";
    public static String JSON_FUNDED_AMOUNT = "funded_amount";

    //ERROR MESSAGES
    public static String MESSAGE_3_STRIKES = "3 Strikes";
    public static String MESSAGE_RELOAD = "Reload";
    public static String MESSAGE_RELOAD_GAME = "ReloadGame";
    /**
     * MESSAGE_RELOAD and MESSAGE_RELOAD_GAME differ, and MESSAGE_UNKNOWN_ERROR shares its text
     * with SERVER_ERROR_UNKNOWN_ERROR.
     */
    public static String MESSAGE_UNKNOWN_ERROR = "unknownError";
    public static String MESSAGE_TIMEOUT_ERROR = "timeoutError";

    //Consts
    public static final int REQUEST_PERMISSION_CODE = 1101;
    /**
     * The MESSAGE_ codes run contiguously from 0 to 14, fifteen values, so they can index a
     * fifteen-element array in this order. Inserting a code in the middle would shift every later
     * index.
     */
    public static final int MESSAGE_NICKNAME_FILL = 0;
    public static final int MESSAGE_NICKNAME_TOO_LONG = 1;
    public static final int MESSAGE_EMAIL_FILL = 2;
    public static final int MESSAGE_EMAIL_VALID = 3;
    public static final int MESSAGE_CONFIRM_EMAIL_FILL = 4;
    public static final int MESSAGE_CONFIRM_EMAIL_VALID = 5;
    public static final int MESSAGE_CONFIRM_EMAIL_MATCH = 6;
    public static final int MESSAGE_CELL_NUMBER_FILL = 7;
    public static final int MESSAGE_CELL_NUMBER_VALID = 8;
    public static final int MESSAGE_RETYPE_PASSWORD_FILL = 9;
    public static final int MESSAGE_RETYPE_PASSWORD_NOT_MATCHED = 10;
    public static final int MESSAGE_FIRST_NAME_FILL = 11;
    public static final int MESSAGE_LAST_NAME_FILL = 12;
    public static final int MESSAGE_PASSWORD_FILL = 13;
    public static final int MESSAGE_ZIPCODE_FILL = 14;

    //Other Preferences
    public static String PREF_USER_RESPONSE = "response";
    /**
     * PREF_USER_RESPONSE, PREF_USER_MESSAGE, PREF_USER_ID, PREF_USER_AVATAR_URL and
     * PREF_USER_NICKNAME hold the same text as the matching JSON_ keys. They are still separate
     * fields, so editing a JSON_ key does not rename its preference key.
     */
    public static String PREF_USER_MESSAGE = "message";
    public static String PREF_USER_ID = "user_id";
    public static String PREF_USER_AVATAR_URL = "avatarURL";
    public static String PREF_USER_CREDIT = "credit";
    public static String PREF_USER_FREE_PLAY_CREDIT = "free_play_credit";
    public static String PREF_USER_EMAIL = "user_email";
    public static String PREF_USER_FULL_NAME = "user_fullname";
    public static String PREF_USER_ZIP_CODE = "zipCode";
    public static String PREF_USER_PHONE = "user_phone";
    public static String PREF_USER_NEWSLETTER = "newsletter";
    /**
     * Holds syratix_free_play_counts, a different key from PREF_FREE_PLAY_COUNT, which is
     * free-play-count.
     */
    public static String PREF_USER_FREE_PLAY_COUNT = "syratix_free_play_counts";
    public static String PREF_USER_NICKNAME = "nickname";
    /**
     * This is the same text as JSON_SYRATIX_ID, "syratix_id".
     */
    public static String PREF_SYRATIX_ID = "syratix_id";
    public static String PREF_FUND_AMOUNT = "fund_amount";
    public static String PREF_Q_FACTOR_TOTAL = "q_factor_total";
    public static String PREF_VIRTUAL_STOCK = "virtual_stock";
    public static String PREF_STAR_QUALITY = "star_quality";
    /**
     * Each PREF_C_ key's text equals its own field name.
     */
    public static String PREF_C_EMAIL_CHALLENGED_USER = "PREF_C_EMAIL_CHALLENGED_USER";
    public static String PREF_C_PHONE_CHALLENGED_USER = "PREF_C_PHONE_CHALLENGED_USER";
    public static String PREF_C_FULL_NAME = "PREF_C_FULL_NAME";
    public static String PREF_C_AVATAR_URL = "PREF_C_AVATAR_URL";
    public static String PREF_C_USER_ID = "PREF_C_USER_ID";
    public static String PREF_C_NICKNAME = "PREF_C_NICKNAME";
    public static String PREF_C_FROM = "PREF_C_FROM";
    public static String PREF_UNREAD_NOTIFICATION = "unread_notification";
    public static String PREF_PENDING_NOTIFICATION = "pending_notification";
    public static String PREF_PROMO_CODE = "promocode";
    public static String PREF_IS_PERMITTED = "permission";
    public static String CAN_REQUEST_CONTACT_PERMISSION = "permission_contact_can_request";
    public static String PREF_SIGNIN_USERNAME = "SignIn Username";
    public static String PREF_IS_DATA_CLEARED = "isDataCleared";
    public static String PREF_IS_SHOWN_INFO = "info_displayed";

    /**
     * Same value as ERROR_INT, but non-final, so it cannot be a switch case label and may be
     * reassigned.
     */
    public static int ERROR_INDICATOR = -1;
    public static String TXT_HOW_IT_WORKS = "HowItWorks";
    public static String TXT_RULES = "Rules";
    public static String EMAIL_ADREESS_FROM = "feedback@trivia.example";
    public static String EMAIL_ADDRESS_TO = "developer@mail.example";
    public static String EMAIL_ADREESS_PASSWORD = "YOUR_EMAIL_PASSWORD";
    public static String EMAIL_ADREESS_FILENAME = "ErrorLog.txt";
    /**
     * Ends with a space, a dash and a space, so any text appended comes after the dash.
     */
    public static String EMAIL_ADREESS_SUBJECT = "Syratix android log - ";
    public static String EMAIL_SUBJECT_SERVER_EXCEPTION = "Syratix Server Error found";
    public static String EMAIL_ADREESS_MESSAGE = "Please find attached log file.";
    public static final String MSG_UPDATE_APP = "In order to play, you must have latest version of TriviaPlay.";

    //Logging
    public static String LOG_FILE_NAME = "Syratix";
    /**
     * EVENT_JSON_EXCEPTION_REQUEST_KEY, _RESPONSE_KEY and _API_KEY are three distinct upper-case
     * keys. EVENT_JSON_EXCEPTION shares its text with JSON_ERROR_SERVER.
     */
    public static final String EVENT_JSON_EXCEPTION_REQUEST_KEY = "REQUEST";
    public static final String EVENT_JSON_EXCEPTION_RESPONSE_KEY = "RESPONSE";
    public static final String EVENT_JSON_EXCEPTION_API_KEY = "URL";
    public static final String EVENT_JSON_EXCEPTION = "Server Error";
    /**
     * Upper case, so it differs from JSON_SYRATIX_PLAY_COUNTS, which is lower case.
     */
    public static String INTENT_SYRATIX_PLAY_COUNTS = "SYRATIX_PLAY_COUNTS";

    //Calendar Date Format
    public static final String DATE_FORMAT_TO_SAVE_IMAGE = "yyyyMMdd_HHmmss";

    /**
     * Holds the same text as STRING_ZERO followed by STRING_PERCENT.
     */
    public static String STRING_ZERO_PERCENT = "0%";
    public static String STRING_ZERO = "0";
    public static String STRING_ONE = "1";
    public static String STRING_PERCENT = "%";
    /**
     * STRING_TH, STRING_ST, STRING_ND and STRING_RD are bare suffixes. STRING_1_ST, STRING_2_ND
     * and STRING_3_RD hold the finished forms for the first three places.
     */
    public static String STRING_TH = "th";
    public static String STRING_ST = "st";
    public static String STRING_ND = "nd";
    public static String STRING_RD = "rd";
    public static String STRING_1_ST = "1st";
    public static String STRING_2_ND = "2nd";
    public static String STRING_3_RD = "3rd";
    public static String STRING_HASH = "#";
    public static String TEST_USER = "TestUser";
    public static String STRING_QUEUE = "Queue";
    public static String STRING_LINK = "link";
    public static String STRING_TERMS_AND_CONDITIONS = "Terms and Conditions";
    public static String STRING_FUNDER = "Funders";
    public static String GRAVATAR_URL = "https://en.gravatar.com";
    /**
     * Arrays.asList returns a fixed-size list backed by an array. set works, but add or remove
     * throws UnsupportedOperationException, and since the field is non-final it can also be
     * replaced entirely.
     */
    public static List<String> fbPermissions = Arrays.asList("email", "public_profile");

    public static String STRING_FAQ_THERE_ARE_NO = "There are no";
    /**
     * Several fragments here carry leading or trailing spaces that become separators when joined.
     * MESSAGE_SYRATIX_NO + 12 + MESSAGE_LEADER_BOARD gives Syratix No. 12 Leader Board, and
     * trimming them would run the words together.
     */
    public static String MESSAGE_SYRATIX_NO = "Syratix No. ";
    public static String MESSAGE_LEADER_BOARD = " Leader Board";
    public static String MESSAGE_SCORE_LIST = "Score List: ";
    public static String MESSAGE_AVATAR_URL = "AvatarURL ::";
    /**
     * Ends with a dollar sign, so an amount appended directly reads as a price: with 500,000 it
     * gives " Worth $500,000".
     */
    public static String MESSAGE_WORTH = " Worth $";
    public static String MESSAGE_MULTIPLICATION = "x ";
    public static String MESSAGE_QUESTION = "Question ";
    /**
     * Has two trailing spaces after the equals sign, so text joined after it sits two spaces away.
     */
    public static String MESSAGE_EQUALS = " =  ";
    public static String MESSAGE_POINTS = " Points ";
    public static String MESSAGE_TRY_AGAIN = "Try Again";
    public static String MESSAGE_LEAVE_GAME = "Leave Game";
    public static String STRING_ACCOUNT_LIST = "AccountList";
    public static String STRING_MENU_LIST = "MenuList";
    public static String STRING_DOLLER = "$";
    public static String STRING_DOT = ".";
    /**
     * The dollar sign is a legal character in Java identifiers, so this name compiles as written.
     */
    public static String MESSAGE_FULLY_PAID_$ = "Crowdfunded";
    public static String MESSAGE_MILITARY_DEFERRAL = "Military Deferral";
    public static String MESSAGE_FUNDED_TO_DATE = "Funded To Date: $";
    /**
     * MESSAGE_SET_COOKIE names the HTTP response header that sets cookies, and STRING_COOKIE the
     * request header that sends them back. HTTP treats header names case-insensitively, but equals
     * on these strings does not.
     */
    public static String MESSAGE_SET_COOKIE = "Set-Cookie";
    public static String SYRATIX_FACEBOOK_URL = "https://graph.facebook.com/";
    /**
     * Does not begin with URL_COMMON, so serverUrl leaves it unchanged.
     */
    public static String SYRATIX_WEBSITE = "http://www.trivia.example/";
    public static String TXT_PLAIN_TEXT = "plain/text";
    public static String TXT_SEND_MAIL = "Send mail";

    /**
     * ELEMENT_JSON, JSON_OBJ and KEY_NOTIFICATION_JSON all hold json, so they compare equal.
     */
    public static final String ELEMENT_FILE_PATH = "file_path";
    public static final String ELEMENT_JSON = "json";
    public static final String PARAM_FILE_BODY = "fileElem";
    public static final String PARAM_EMAIL = "email";
    /**
     * Holds userid with no underscore, a different key from JSON_USER_ID, which is user_id.
     */
    public static final String PARAM_USER_ID = "userid";
    /**
     * Already includes the dot. Used as a SimpleDateFormat pattern, DATE_FORMAT_TO_SAVE_IMAGE
     * reads MM as month, mm as minute and HH on a 24-hour clock, so a time of 14:05:09 ends the
     * name in _140509. Adding this extension gives _140509.jpg.
     */
    public static final String CAMERA_IMAGE_FORMAT = ".jpg";
    public static final String APP_DIRECTORY_NAME = "Syratix";
    public static final String APP_VERSION = "1.10.1.0";
    public static final String OSNAME = "Android";
    public static final int EVENT_OS_CODE = 1;
    /**
     * Height and width are equal, making a 200 by 200 square.
     */
    public static final int UPLOAD_IMAGE_HEIGHT = 200;
    public static final int UPLOAD_IMAGE_WIDTH = 200;
    /**
     * If an amount is scaled to the percentage range, 125000 against THERMOMETER_MAX_AMOUNT gives
     * 125000 * 100 / 500000 = 25. Even at the maximum, amount times 100 is 50,000,000, well inside
     * int range.
     */
    public static final int THERMOMETER_MAX_PERCENTAGE = 100;
    public static final int THERMOMETER_MAX_AMOUNT = 500000;

    //Error Messages
    public static String ERR_NETWORK = "Network Error..!!!";
    /**
     * As a DecimalFormat pattern, STRING_DECIMAL_FORMAT groups by three: 1234567 becomes
     * 1,234,567.
     */
    public static String STRING_COLON = ":";
    public static String STRING_COMMA = ",";
    public static String STRING_DECIMAL_FORMAT = "###,###";

    // Notification type constants
    public static final int NOTIFICATION_TYPE_CHALLENGE = 1;
    /**
     * NOTIFICATION_TYPE_ values run from 1 to 7, then 9, then 21 to 26. No constant here holds 8
     * or 10 to 20, so a type with such a number matches none of them.
     */
    public static final int NOTIFICATION_TYPE_CHALLENGE_ACCEPTED = 2;
    public static final int NOTIFICATION_TYPE_CHALLENGE_REJECTED = 3;
    public static final int NOTIFICATION_TYPE_CHALLENGE_WON = 4;
    public static final int NOTIFICATION_TYPE_CHALLENGE_LOSS = 5;
    public static final int NOTIFICATION_TYPE_INVITATION = 6;
    public static final int NOTIFICATION_TYPE_SPONSOR_NOTIFICATION = 7;
    public static final int NOTIFICATION_TYPE_VIDEO_AD_AVAILABLE = 9;
    public static final int NOTIFICATION_TYPE_FUND_COINS = 21;
    public static final int NOTIFICATION_TYPE_FUND_QUEUE = 22;
    public static final int NOTIFICATION_TYPE_CURRENT_RECIPIENT = 23;
    public static final int NOTIFICATION_TYPE_LEADERBOARD = 24;
    public static final int NOTIFICATION_TYPE_OFFERS = 25;
    public static final int NOTIFICATION_TYPE_MESSAGES = 26;

    //Challenge Const
    public static final int FILTER_RECEIVED = 0;
    /**
     * FILTER_ values run contiguously from 0 to 8, with FILTER_ALL last. They can index a
     * nine-element array in this order.
     */
    public static final int FILTER_SENT = 1;
    public static final int FILTER_WON = 2;
    public static final int FILTER_LOST = 3;
    public static final int FILTER_PENDING = 4;
    public static final int FILTER_REJECTED = 5;
    public static final int FILTER_TIED = 6;
    public static final int FILTER_CANCELLED = 7;
    public static final int FILTER_ALL = 8;
    /**
     * FROM_MOBILE and FROM_CAF both equal 1. A switch cannot list both as case labels, and a value
     * of 1 matches either one.
     */
    public static final int FROM_EMAIL = 0;
    public static final int FROM_MOBILE = 1;
    public static final int FROM_CAF = 1;
    public static final int FROM_IAF = 2;
    public static final int FROM_CAF_GAME_OVER = 3;


    /**
     * KEY_INTENT_PENDING and KEY_INTENT_UNREAD are keys for extras. The sender and the reader must
     * use the same text, or the reader finds nothing.
     */
    public static final String KEY_INTENT_PENDING = "pending_count";
    public static final String KEY_INTENT_UNREAD = "unread_count";
    public static final String KEY_NOTIFICATION_JSON = "json";
    public static final String KEY_NOTIFICATION_VIDEO_AD_AVAILABLE = "video_ad";
    /**
     * The sender and the receiver must use this exact string, or the broadcast is not matched.
     */
    public static final String ACTION_UNREAD_NOTIFICATION = "com.syratix.syratix.common.receiver.NotificationReceiver.NOTIFICATION_ACTION";
    /**
     * FIREBASE_TOKEN and UPDATE_FIREBASE_TOKEN are non-final keys, so reassigning one changes
     * where every later read and write goes.
     */
    public static String FIREBASE_TOKEN = "firebase_token";
    public static String UPDATE_FIREBASE_TOKEN = "update_firebase_token";
    /**
     * The int literal 3000 widens to long on assignment, and final static means the same as static
     * final.
     */
    public final static long SPLASH_SLEEP_TIME = 3000;

    /**
     * The name states the value, so changing the number without renaming the field would leave the
     * name stating the old value.
     */
    public static final int DELAY_MESSAGE_700 = 700;
}
