/*
 * Runs a ten-segment prize wheel whose values, winning segment, multiplier, coin flag and claim
 * token come from a server task. On creation it preloads ads and requests the values. When the
 * reply arrives it draws the wheel and either shows it at once or first runs a rewarded-ad
 * waterfall whose callbacks set isRewardedAdValid and then call showSpinner. Tapping the wheel
 * animates it onto the winning segment, claims the reward with the token and shows a dialog that
 * sends the user back to the game-over, in-house ad or start screen. rotateWheel needs the cloves
 * that executeGenerateSpinnerValues sets.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.callback.ResponseListener;
import app.model.GameOverData;
import app.model.ResultLeaderBoardPartnerVO;
import app.model.AdvertisingScreen;
import app.model.RewardedType;
import app.model.ScoreData;
import app.model.SpinnerClove;
import app.model.AdUnit;
import app.advert.Advertisement;
import app.api.task.SpinnerValuesTask;
import app.api.task.ClaimRewardTask;
import app.log.Logger;
import com.plattysoft.leonids.ParticleSystem;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.core.CoreActivity;
import com.syratix.syratix.view.HomeActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ogury.core.OguryError;
import com.ogury.ed.OguryInterstitialAdListener;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is set through newInstance, onAttach or the view lifecycle, not through fragment
 * arguments.
 */
public class SpinnerFragment extends Fragment {

    private View mView;
    private ImageView imageViewBearHead;
    private ImageView imageViewPiePieces;
    private TextView bannerHeader;
    private RelativeLayout bannerLayout;
    private Activity mActivity;
    /**
     * Passed unchanged to SpinnerValuesTask; it is always 0 when the fragment comes from the
     * game-over factory.
     */
    private int mLoiValue;
    /**
     * Multiplier from the server, used both in the heading text and to scale the winning value
     * into points.
     */
    private int mWinningMultiplier;
    /**
     * When true the win adds one free-play credit instead of reporting points.
     */
    private boolean mIsCoinReward;
    /**
     * When true the wheel is only revealed after an ad callback sets isRewardedAdValid; without it
     * showSpinner sends the user home.
     */
    private boolean mPlayAdFirst;
    /**
     * Token from the spinner reply, handed to ClaimRewardTask when the spin animation ends.
     */
    private String mRewardToken;
    private RewardedType mRewardedTypeEnum;
    /**
     * Segment 0, whose mid angle (0 degrees) is where the rotation starts.
     */
    private SpinnerClove mStartingClove;
    /**
     * Segment picked by the server's winning_index; the animation stops on it and its value is the
     * prize.
     */
    private SpinnerClove mWinningClove;

    /**
     * Context kept only to be passed back into the game-over or in-house ad fragment after the win
     * dialog.
     */
    private int teamScore;
    private ArrayList<ScoreData> scoreVOs = new ArrayList<>();
    private ArrayList<ResultLeaderBoardPartnerVO> resultLeaderBoardPartnersVOs;
    private GameOverData gameOverVO;
    private Advertisement advertisement;
    /**
     * Chooses where the win dialog's button leads; any screen other than game over or in-house ad
     * leads home.
     */
    private AdvertisingScreen returnToScreen = AdvertisingScreen.StartGameScreen;
    private boolean clickedIntoVideoAd = true;
    /**
     * Set true by ad display, completion or reward callbacks, or when ads are skipped; showSpinner
     * reads it to decide between revealing the wheel and going home.
     */
    private boolean isRewardedAdValid = false;

    // Required empty public constructor
    public SpinnerFragment() {
    }

    /**
     * Walks angles in 36 degree steps, so segment n has mid 36n and spans plus or minus 18
     * degrees; n = 3 gives mid 108, min 90, max 126, and ten segments fill 360 degrees.
     */
    private SpinnerClove buildClove(int cloveNumber, int value) {
        float angleInDegrees = 0.0f;
        SpinnerClove clove = new SpinnerClove();
        // The loop only adds 36 per pass; fields are set on the pass where x equals cloveNumber,
        // so a negative number leaves the clove unset.
        for (int x = 0; x <= cloveNumber; x++) {
            if (x == cloveNumber) {
                clove.setMidValue(angleInDegrees);
                clove.setMinValue(angleInDegrees - 18.0f);
                clove.setMaxValue(angleInDegrees + 18.0f);
                clove.setValue(value);
                clove.setIndex(cloveNumber);
                // Only segment 0 goes below zero (-18), and its minimum wraps to 342 so its range
                // straddles 0 degrees.
                if (clove.getMinValue() < 0) { clove.setMinValue(342.0f); }
            }
            angleInDegrees += 36.0f;
        }
        return clove;
    }

    /**
     * Utility method converts a JSONArray to an int array.
     *
     * @param jsonArray JSONArray - array to convert.
     * @return int[] - converted int array.
     */
    public static int[] convertJSonArray2IntArray(JSONArray jsonArray) {
        // The array is sized from the JSON length; optInt turns an entry that is not a number into
        // 0, so ["5", "x", 10] becomes [5, 0, 10].
        int[] intArray = new int[jsonArray.length()];
        int x = 0;
        final int SIZE = jsonArray.length();
        while (x < SIZE) {
            intArray[x] = jsonArray.optInt(x);
            x++;
        }
        return intArray;
    }

    /**
     * Tries ad sources in a fixed order: Ogury UltraHigh, High, Facebook rewarded video, Ogury
     * Mid, Low, then AppLovin; the first ready one is shown. Every source found not ready is asked
     * to load, so a later call may find it ready.
     */
    private void displayAd() {
        if (((HomeActivity) mActivity).getOguryInterstitialAd(AdUnit.UltraHigh).isLoaded()) {
            showOguryOEDAd(AdUnit.UltraHigh);
        }else {
            ((HomeActivity) mActivity).loadOguryInterstitialAd(AdUnit.UltraHigh);
            if (((HomeActivity) mActivity).getOguryInterstitialAd(AdUnit.High).isLoaded()) {
                showOguryOEDAd(AdUnit.High);
            } else {
                ((HomeActivity) mActivity).loadOguryInterstitialAd(AdUnit.High);
                // The Facebook ad counts only when it is loaded and not invalidated; otherwise
                // loadFbRewardedVideoAd requests a fresh one before the chain moves on.
                if (((HomeActivity) mActivity).getFbRewardedVideoAd().isAdLoaded() && !((HomeActivity) mActivity).getFbRewardedVideoAd().isAdInvalidated()) {
                    ((HomeActivity) mActivity).getFbRewardedVideoAd().show();
                } else {
                    loadFbRewardedVideoAd();
                    if (((HomeActivity) mActivity).getOguryInterstitialAd(AdUnit.Mid).isLoaded()) {
                        showOguryOEDAd(AdUnit.Mid);
                    } else {
                        ((HomeActivity) mActivity).loadOguryInterstitialAd(AdUnit.Mid);
                        if (((HomeActivity) mActivity).getOguryInterstitialAd(AdUnit.Low).isLoaded()) {
                            showOguryOEDAd(AdUnit.Low);
                        } else {
                            ((HomeActivity) mActivity).loadOguryInterstitialAd(AdUnit.Low);
                            if (((HomeActivity) mActivity).getAppLovinIncentivizedAd() != null && ((HomeActivity) mActivity).getAppLovinIncentivizedAd().isAdReadyToDisplay()) {
                                showApLovinIncentivizedAd();
                            } else {
                                ((HomeActivity) mActivity).loadAppLovinAd();
                                // With no ad ready and skipAds set, the event is logged and the
                                // reward is granted anyway, so showSpinner reveals the wheel.
                                if (CoreActivity.skipAds) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("userid", SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, SyratixConstants.ERROR_INDICATOR));
                                    bundle.putString("zipcode", SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_USER_ZIP_CODE, SyratixConstants.BLANK_STRING));
                                    FirebaseAnalytics.getInstance(mActivity).logEvent("no_video_available", bundle);
                                    isRewardedAdValid = true;
                                    showSpinner();
                                } else {
                                    // Without skipAds the same analytics event is logged, and the
                                    // error dialog's button returns the user home.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("userid", SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, SyratixConstants.ERROR_INDICATOR));
                                    bundle.putString("zipcode", SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_USER_ZIP_CODE, SyratixConstants.BLANK_STRING));
                                    FirebaseAnalytics.getInstance(mActivity).logEvent("no_video_available", bundle);
                                    showErrorDialog(getActivity().getResources().getString(R.string.msg_no_video_ad_available_right_now));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mediation path with a single source: a cached AdMob rewarded ad is shown; otherwise a new
     * one is requested and the same skipAds fallback as displayAd applies.
     */
    private void displayAdmobAd() {
        if (((HomeActivity) mActivity).getAdMobRewardedAd() != null) {
            showAdMobRewardedAd();
        } else {
            ((HomeActivity) mActivity).loadAdMobRewardedAd();
            if (CoreActivity.skipAds) {
                Bundle bundle = new Bundle();
                bundle.putInt("userid", SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, SyratixConstants.ERROR_INDICATOR));
                bundle.putString("zipcode", SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_USER_ZIP_CODE, SyratixConstants.BLANK_STRING));
                FirebaseAnalytics.getInstance(mActivity).logEvent("no_video_available", bundle);
                isRewardedAdValid = true;
                showSpinner();
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("userid", SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, SyratixConstants.ERROR_INDICATOR));
                bundle.putString("zipcode", SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_USER_ZIP_CODE, SyratixConstants.BLANK_STRING));
                FirebaseAnalytics.getInstance(mActivity).logEvent("no_video_available", bundle);
                showErrorDialog(getActivity().getResources().getString(R.string.msg_no_video_ad_available_right_now));
            }
        }
    }

    /**
     * Method will initialize angles for the wheel.
     *
     * @param numbers int[] - numbers to draw.
     * @return List<SpinnerClove> - returns a List of SpinnerClove objects for values.
     */
    private List<SpinnerClove> drawWheel(int[] numbers) {
        // Needs at least ten numbers; position x fills the image tagged SpinnerValue_(x+1), so
        // numbers[0] goes to SpinnerValue_1 and becomes segment 0.
        List<SpinnerClove> cloves = new ArrayList<SpinnerClove>();
        for (int x = 0; x < 10; x++) {
            int value = numbers[x];
            ImageView imageView = (ImageView) mView.findViewWithTag("SpinnerValue_" + (x + 1));
            // A value with no matching drawable gets resource id 0 from getNumberImageResourceId.
            imageView.setImageResource(getNumberImageResourceId(value));
            imageView.setAlpha(1.0f);
            cloves.add(this.buildClove(x, value));
        }
        return cloves;
    }

    /**
     * Handles the spinner-values reply; if response is not true or message is not ok it returns
     * with no change, leaving the loading view up.
     */
    private void executeGenerateSpinnerValues(Object object) throws JSONException {
        if (object instanceof JSONObject) {
            JSONObject mainObject = (JSONObject) object;
            String response = mainObject.getString(SyratixConstants.JSON_RESPONSE);
            String message = mainObject.getString(SyratixConstants.JSON_MESSAGE);
            if (response.equalsIgnoreCase(SyratixConstants.JSON_TRUE) && message.equalsIgnoreCase(SyratixConstants.JSON_OK)) {
                JSONObject dataObject = mainObject.getJSONObject(SyratixConstants.JSON_OBJ);
                if (dataObject != null) {
                    // Reads spinner_values, winning_index, winning_multiplier, reward_token and
                    // is_coin; a missing key makes getInt, getString or getBoolean throw
                    // JSONException to the callback.
                    final int[] veloises = convertJSonArray2IntArray(dataObject.getJSONArray("spinner_values"));
                    final int winningCloveNumber = dataObject.getInt("winning_index");
                    mWinningMultiplier = dataObject.getInt("winning_multiplier");
                    mRewardToken = dataObject.getString("reward_token");
                    mIsCoinReward = dataObject.getBoolean("is_coin");
                    TextView textViewSpinText = (TextView) mView.findViewById(R.id.textViewSpinText);
                    // Three reward types (super survey, sponsor reward, super in-house video) get
                    // the Super Spinner heading; every other type gets the activate heading, e.g.
                    // "Spin to Activate 3x Queue Point Award".
                    if (mRewardedTypeEnum != RewardedType.TookSuperSurvey && mRewardedTypeEnum != RewardedType.SponsorReward && mRewardedTypeEnum != RewardedType.WatchedSuperInHouseVideo) {
                        textViewSpinText.setText("Spin to Activate " + mWinningMultiplier + "x Queue Point Award");
                    } else {
                        textViewSpinText.setText("Super Spinner! " + mWinningMultiplier + "x Queue Point Award");
                    }
                    // The length check comes before drawWheel, which indexes exactly ten entries;
                    // a wrong count is logged to analytics and thrown so the callback shows the
                    // server error view.
                    if (veloises == null || veloises.length != 10) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("userid", SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, SyratixConstants.ERROR_INDICATOR));
                        FirebaseAnalytics.getInstance(mActivity).logEvent("no_spinner_values", bundle);
                        throw new JSONException("Spinner values are null or less than 10.");
                    }
                    List<SpinnerClove> cloves = this.drawWheel(veloises);
                    mStartingClove = cloves.get(0);
                    // winning_index must be 0 to 9, since cloves holds exactly ten entries.
                    mWinningClove = cloves.get(winningCloveNumber);
                    if (mPlayAdFirst) {
                        // Only WatchedAdvertisement leads to an ad; the return skips the error
                        // dialog below, and the ad's callbacks later call showSpinner.
                        switch (mRewardedTypeEnum) {
                            case WatchedAdvertisement:
                                try {
                                    // The isAdmobMediation flag picks between the single AdMob
                                    // source and the multi-network waterfall.
                                    if (CoreActivity.isAdmobMediation) {
                                        displayAdmobAd();
                                    } else {
                                        displayAd();
                                    }
                                    return;
                                } catch (Exception e) {
                                    break;
                                }
                            default:
                                break;
                        }
                        // Any other reward type, or a failure showing the ad, ends in an error.
                        showErrorDialog("An error has occurred.  Please try again later.");
                    } else {
                        // No ad is required, so the wheel is revealed straight away.
                        showSpinner();
                    }
                }
            }
        }
    }

    /**
     * Utility method to get image resource identifier associated with the number.
     * @param number int - spinner value.
     * @return int - resource identifier associated w/ the number.
     */
    private int getNumberImageResourceId(int number) {
        // Maps the ten prize values the wheel can show to their drawables; any other number keeps
        // 0.
        int resourceId = 0;
        switch (number) {
            case 1:
                resourceId = R.drawable.number1;
                break;
            case 5:
                resourceId = R.drawable.number5;
                break;
            case 10:
                resourceId = R.drawable.number10;
                break;
            case 20:
                resourceId = R.drawable.number20;
                break;
            case 30:
                resourceId = R.drawable.number30;
                break;
            case 40:
                resourceId = R.drawable.number40;
                break;
            case 50:
                resourceId = R.drawable.number50;
                break;
            case 75:
                resourceId = R.drawable.number75;
                break;
            case 100:
                resourceId = R.drawable.number100;
                break;
            case 500:
                resourceId = R.drawable.number500;
                break;
        }
        return resourceId;
    }

    /**
     * Factory used after a game: it never plays an ad first, sets the level value to 0, and keeps
     * the game data so the win dialog can reopen the chosen screen.
     */
    public static SpinnerFragment newInstance(Activity activity, int score, ArrayList<ScoreData> scoreData, ArrayList<ResultLeaderBoardPartnerVO> leaderboardPartnersVOs, GameOverData gameOverVO, Advertisement thisAd, RewardedType rewardedTypeEnum, AdvertisingScreen thisReturnToScreen) {
        SpinnerFragment newFragment = new SpinnerFragment();
        newFragment.teamScore = score;
        newFragment.scoreVOs = scoreData;
        newFragment.gameOverVO = gameOverVO;
        newFragment.resultLeaderBoardPartnersVOs = leaderboardPartnersVOs;
        newFragment.mActivity = activity;
        newFragment.advertisement = thisAd;
        newFragment.mPlayAdFirst = false;
        newFragment.mRewardedTypeEnum = rewardedTypeEnum;
        newFragment.mLoiValue = 0;
        newFragment.returnToScreen = thisReturnToScreen;
        return newFragment;
    }

    /**
     * New Fragment needs activity and play Ad first.
     *
     * @param activity    Activity - just like it says.
     * @param playAdFirst boolean - play Ad as first part of fragment.
     * @return SpinnerFragment - Instance of SpinnerFragment.
     */
    public static SpinnerFragment newInstance(Activity activity, boolean playAdFirst, RewardedType rewardedTypeEnum, int LOIValue) {
        SpinnerFragment newFragment = new SpinnerFragment();
        newFragment.mActivity = activity;
        newFragment.mPlayAdFirst = playAdFirst;
        newFragment.mRewardedTypeEnum = rewardedTypeEnum;
        newFragment.mLoiValue = LOIValue;
        newFragment.returnToScreen = AdvertisingScreen.StartGameScreen;
        return newFragment;
    }

    /**
     * Plays the 'luckyspin' sound.
     */
    private void playSpinnerSound() {
        // Started right after the rotation animation begins, so the sound plays during the spin.
        Utility.playSound(mActivity, R.raw.luckyspin);
    }

    /**
     * Loads StartFragment
     */
    private void returnToHomeScreen() {
        ((CoreActivity) mActivity).fragmentHelper.loadStartFragment(mActivity);
    }

    /**
     * Spins the wheel.
     */
    private void rotateWheel() {

        // The whole inner layout rotates, carrying the ten value images with it.
        ViewGroup spinnerLayout = (ConstraintLayout) mView.findViewById(R.id.spinnerInnerLayout);
        // Both tap targets are disabled so another tap cannot start a second spin or a second
        // reward claim.
        imageViewBearHead.setEnabled(false);
        imageViewPiePieces.setEnabled(false);

        Log.i("SpinnerFragment:rotate", String.format("Starting value: %d", mStartingClove.getValue()));
        Log.i("SpinnerFragment:rotate", String.format("Starting index: %d", mStartingClove.getIndex()));

        Log.i("SpinnerFragment:rotate", String.format("Winning value: %d", mWinningClove.getValue()));
        Log.i("SpinnerFragment:rotate", String.format("Winning index: %d", mWinningClove.getIndex()));

        // The end angle is negative, so the wheel turns counter-clockwise: two full turns (720)
        // plus the winning mid angle. For segment 3 (mid 108) it goes from 0 to -828, which puts
        // segment 3 where segment 0 began.
        float sign = -1.0F;
        float degrees = (mWinningClove.getMidValue() + 720.0f) * sign;

        // Both pivots are 0.5 relative to the layout, so it spins around its centre.
        RotateAnimation rotateAnimation = new RotateAnimation(mStartingClove.getMidValue(), degrees,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The winning segment's image is looked up by the same tag scheme as drawWheel,
                // index plus one.
                ImageView imageView = (ImageView) mView.findViewWithTag("SpinnerValue_" + (mWinningClove.getIndex() + 1));
                imageView.setAlpha(1.0f);
                // The reward is claimed with the server token at the moment the wheel stops,
                // before the dialog appears.
                new ClaimRewardTask(mActivity, mRewardedTypeEnum, iResponseCallback).execute(mRewardToken);

                Utility.playSound(getActivity(), R.raw.fire_works_one);

                showEmission();

                // The win dialog waits 2000 ms so the fireworks sound and particles play first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showWinnerDialog(mWinningClove.getValue());
                    }
                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Over 4000 ms the wheel decelerates; fill-after keeps it at the final angle instead of
        // snapping back.
        rotateAnimation.setDuration(4000);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setFillAfter(true);
        spinnerLayout.startAnimation(rotateAnimation);
        playSpinnerSound();
    }

    /**
     * The content callback must be set before show so that dismiss and show-failure are caught.
     * Earning the reward reveals the wheel at once; dismissing or failing without a reward
     * requests a new ad and lets showSpinner send the user home.
     */
    private void showAdMobRewardedAd() {
        ((HomeActivity) mActivity).getAdMobRewardedAd().setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Without an earned reward, the next ad is requested and showSpinner goes home.
                if (!isRewardedAdValid) {
                    ((HomeActivity) mActivity).loadAdMobRewardedAd();
                    showSpinner();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                // A show failure is treated like a dismissal with no reward.
                if (!isRewardedAdValid) {
                    ((HomeActivity) mActivity).loadAdMobRewardedAd();
                    showSpinner();
                }
            }
        });
        ((HomeActivity) mActivity).getAdMobRewardedAd().show(mActivity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                // The flag is set before showSpinner so the wheel is revealed; the later dismiss
                // callback then does nothing because the flag is already true.
                isRewardedAdValid = true;
                ((HomeActivity) mActivity).loadAdMobRewardedAd();
                showSpinner();
            }
        });
    }

    /**
     * Checks again that the ad exists and is ready, since the method does nothing otherwise and no
     * callback would ever call showSpinner.
     */
    private void showApLovinIncentivizedAd() {
        if (((HomeActivity) mActivity).getAppLovinIncentivizedAd() != null && ((HomeActivity) mActivity).getAppLovinIncentivizedAd().isAdReadyToDisplay()) {
            AppLovinAdDisplayListener appLovinAdDisplayListener = new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd ad) {
                    Logger.i("showAppLovinAd:adDisplayed ", "Ad successfully displayed.");
                    clickedIntoVideoAd = true;
                    // Display alone counts as a valid reward here, before reward verification
                    // runs.
                    isRewardedAdValid = true;
                }

                @Override
                public void adHidden(AppLovinAd ad) {
                    Logger.i("showAppLovinAd:adHidden ", "Ad successfully hidden.");
                    ((HomeActivity) mActivity).setAppLovinIncentivizedAd(null);
                    ((HomeActivity) mActivity).loadAppLovinAd();
                    // On hide the cached ad is cleared and a new one requested before the wheel is
                    // revealed or the user sent home.
                    showSpinner();
                }
            };
            AppLovinAdClickListener appLovinAdClickListener = new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd ad) {
                    clickedIntoVideoAd = true;
                }
            };
            // Only a verified reward sets the flag; over-quota, rejection, failed validation and
            // decline leave it as it is.
            AppLovinAdRewardListener appLovinAdRewardListener = new AppLovinAdRewardListener() {
                @Override
                public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
                    isRewardedAdValid = true;
                }

                @Override
                public void userOverQuota(AppLovinAd ad, Map<String, String> response) {

                }

                @Override
                public void userRewardRejected(AppLovinAd ad, Map<String, String> response) {

                }

                @Override
                public void validationRequestFailed(AppLovinAd ad, int responseCode) {

                }

                @Override
                public void userDeclinedToViewAd(AppLovinAd ad) {

                }
            };
            ((HomeActivity) mActivity).getAppLovinIncentivizedAd().show(mActivity, appLovinAdRewardListener, null, appLovinAdDisplayListener, appLovinAdClickListener);
        }
    }

    /**
     * Fires three one-shot bursts of 70 star particles, each capped at 100 and living 3000 ms with
     * a 200 ms fade, from the host's logo, menu and user buttons.
     */
    private void showEmission() {
        ParticleSystem emitter = new ParticleSystem(mActivity, 100, R.drawable.ic_star, 3000);
        emitter.setScaleRange(0.7f, 1.3f);
        emitter.setSpeedRange(0.1f, 0.25f);
        emitter.setScaleRange(1f, 3f);
        emitter.setFadeOut(200, new AccelerateInterpolator());
        emitter.oneShot(((CoreActivity) mActivity).imgBtnSyratixLogo, 70);

        ParticleSystem emitter2 = new ParticleSystem(mActivity, 100, R.drawable.ic_star_one, 3000);
        emitter2.setScaleRange(0.7f, 1.3f);
        emitter2.setSpeedRange(0.1f, 0.25f);
        emitter2.setScaleRange(1f, 3f);
        emitter2.setFadeOut(200, new AccelerateInterpolator());
        emitter2.oneShot(((CoreActivity) mActivity).btnMenu, 70);

        ParticleSystem emitter3 = new ParticleSystem(mActivity, 100, R.drawable.ic_star_three, 3000);
        emitter3.setScaleRange(0.7f, 1.3f);
        emitter3.setSpeedRange(0.1f, 0.25f);
        emitter3.setScaleRange(1f, 3f);
        emitter3.setFadeOut(200, new AccelerateInterpolator());
        emitter3.oneShot(((CoreActivity) mActivity).btnUser, 70);
    }

    private void showErrorDialog(String errorMessage) {
        // Does nothing unless the fragment is attached, since the dialog needs a live activity.
        if (mActivity != null && isAdded()) {
            final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_invite_user);

            // The dialog cannot be dismissed by touch or back, so its button, which always leads
            // home, is the only way out.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            final TextView txtDetail = (TextView) dialog.findViewById(R.id.txtDetail);
            ImageButton acceptButton = (ImageButton) dialog.findViewById(R.id.btnAccept);

            txtDetail.setText(errorMessage);

            FontManager.overrideFonts(mActivity, txtDetail, SyratixConstants.BRANDON_REGULAR);
            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    returnToHomeScreen();
                }
            });
            dialog.show();
        }
    }

    /**
     * The listener is replaced before show so these callbacks belong to this spin: display counts
     * as the reward, and on close the same slot is reloaded before showSpinner runs.
     */
    private void showOguryOEDAd(AdUnit oguryAdType) {
        ((HomeActivity) mActivity).getOguryInterstitialAd(oguryAdType).setListener(new OguryInterstitialAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdError(OguryError e) {

            }

            @Override
            public void onAdDisplayed() {
                Logger.i("showOguryAd:onAdDisplayed ", "Ad successfully displayed.");
                clickedIntoVideoAd = true;
                isRewardedAdValid = true;
            }

            @Override
            public void onAdClosed() {
                Logger.i("showOguryAd:onAdClosed ", "Ad successfully hidden.");
                ((HomeActivity) mActivity).loadOguryInterstitialAd(oguryAdType);
                showSpinner();
            }

            @Override
            public void onAdClicked() {
                clickedIntoVideoAd = true;
            }
        });
        ((HomeActivity) mActivity).getOguryInterstitialAd(oguryAdType).show();
    }

    /**
     * Shared endpoint of every ad path: if an ad was required and no reward callback fired it goes
     * home; otherwise it drops the loading view and shows the bar disabled, leaving the wheel as
     * the only control.
     */
    private void showSpinner() {
        if (mPlayAdFirst && !isRewardedAdValid) {
            returnToHomeScreen();
        } else {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).setBarVisibility(true);
            ((CoreActivity) mActivity).enableBar(false);
        }
    }

    /**
     * Utility method to show winner dialog.
     */
    private void showWinnerDialog(final int winningValue) {
        // The prize dialog is shown only while the fragment is attached; the view may have
        // detached during the 2000 ms delay.
        if (mActivity != null && isAdded()) {
            String message;
            if (mIsCoinReward) {
                // Coin wins add one to the stored free-play credit, starting from 0 if none is
                // stored.
                SharedPrefUtils.setSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_FREE_PLAY_CREDIT, SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_FREE_PLAY_CREDIT, 0) + 1);
                message = String.format("You're a Force for Good!\nSince this was your first '1' on the spinner wheel today, you get one Quizbee coin.");
            } else {
                // Points are value times multiplier with locale grouping, e.g. 500 at 4x formats
                // as 2,000 in a US locale.
                String format = NumberFormat.getIntegerInstance().format(winningValue * mWinningMultiplier);
                message = String.format(Locale.US, "You're a Force for Good!\nYour multiplier was %dx and \nYou received %s points.", mWinningMultiplier, format);
            }
            // The counter drops by one for each win dialog shown.
            CoreActivity.AdClicksLeft--;
            final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_invite_user);

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            final TextView txtDetail = (TextView) dialog.findViewById(R.id.txtDetail);
            ImageButton acceptButton = (ImageButton) dialog.findViewById(R.id.btnAccept);

            txtDetail.setText(message);

            FontManager.overrideFonts(mActivity, txtDetail, SyratixConstants.BRANDON_REGULAR);
            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The game-over screen is reopened with its flag true and the in-house ad
                    // screen with the kept advertisement, both with the kept score data.
                    if (returnToScreen == AdvertisingScreen.GameOverScreen) {
                        ((CoreActivity) mActivity).fragmentHelper.loadGameOverFragment(mActivity, teamScore, scoreVOs, resultLeaderBoardPartnersVOs, gameOverVO, true);
                    }else if (returnToScreen == AdvertisingScreen.InHouseAdvertisingScreen) {
                        ((CoreActivity) mActivity).fragmentHelper.loadInHouseAdvertisingFragment(mActivity, teamScore, scoreVOs, resultLeaderBoardPartnersVOs, gameOverVO, advertisement, false);
                    } else {
                        returnToHomeScreen();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Requests a new Facebook rewarded video only when none is cached, it is not loaded, or it was
     * invalidated, so a ready ad is not replaced.
     */
    public void loadFbRewardedVideoAd() {
        if (((HomeActivity) mActivity).getFbRewardedVideoAd() == null || !((HomeActivity) mActivity).getFbRewardedVideoAd().isAdLoaded() || ((HomeActivity) mActivity).getFbRewardedVideoAd().isAdInvalidated()) {
            RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Logger.e("loadFbRewardedVideoAd:onError ", "Ad load failed with error code: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Logger.i("loadFbRewardedVideoAd:onAdLoaded ", "Ad loaded successfully");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    clickedIntoVideoAd = true;
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // don't need to do anything here
                }

                @Override
                public void onRewardedVideoCompleted() {
                    // Completion, not display, marks the Facebook reward as valid.
                    isRewardedAdValid = true;
                }

                @Override
                public void onRewardedVideoClosed() {
                    Logger.i("loadFbRewardedVideoAd:onRewardedVideoClosed ", "Ad successfully closed.");
                    ((HomeActivity) mActivity).setFbRewardedVideoAd(null);
                    // The cached ad is cleared first, so this call passes its null check and
                    // requests a fresh ad before showSpinner runs.
                    loadFbRewardedVideoAd();
                    showSpinner();
                }
            };
            ((HomeActivity) mActivity).loadFbRewardedVideoAd(rewardedVideoAdListener);
        }
    }

    /**
     * Shared by SpinnerValuesTask and ClaimRewardTask; only the spinner-values endpoint URL,
     * matched by exact string, is handled, and any other URL or error reply is ignored.
     */
    private ResponseListener iResponseCallback = new ResponseListener() {
        @Override
        public void onResponseSuccess(String url, String tag, Object object) {
            switch (url) {

                case "https://api.trivia.example/app/ajaxCom.php?ajax_command=generateSpinnerValuesV_1_10_0":
                    try {
                        executeGenerateSpinnerValues(object);
                    } catch (JSONException j) {
                        // A JSONException from parsing or from the ten-value check is logged with
                        // the raw reply and turned into the server error view.
                        j.printStackTrace();
                        Utility.logJsonException(mActivity, url, tag, object.toString(), j.getMessage());
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
                    }
                    break;
            }
        }

        @Override
        public void onResponseError(String url, String tag, Object object) { }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mActivity comes from newInstance or onAttach; without it no values are requested and the
        // wheel stays empty.
        if (mActivity != null) {
            try {
                TextView spinText = (TextView) mView.findViewById(R.id.textViewSpinText);
                FontManager.overrideFonts(mActivity, spinText, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, bannerHeader, SyratixConstants.BRANDON_REGULAR);

                // Both the bear head and the pie pieces are wired to the same listener, so either
                // one starts the spin.
                imageViewBearHead = (ImageView) mView.findViewById(R.id.imageBearHead);
                imageViewBearHead.setOnClickListener(onClickListener);
                imageViewPiePieces = (ImageView) mView.findViewById(R.id.imageViewPiePieces);
                imageViewPiePieces.setOnClickListener(onClickListener);

                ((CoreActivity) mActivity).showLoadingView(true);
                ((CoreActivity) mActivity).enableBar(false);
                new SpinnerValuesTask(mActivity, mRewardedTypeEnum, mLoiValue, iResponseCallback).execute();
                // Clears the stored game value to the blank string when the spinner opens.
                SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_GAME, SyratixConstants.BLANK_STRING);
            } catch (Exception e) {
                // Any failure during setup is recorded to Crashlytics and swallowed, leaving the
                // fragment without a request.
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps are ignored once the fragment has no activity.
            if (getActivity() != null) {
                switch (view.getId()) {
                    case R.id.imageBearHead:
                    case R.id.imageViewPiePieces:
                        rotateWheel();
                        break;
                }
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces the activity given to newInstance with the hosting one when available, so
        // mActivity is the current host.
        if (getActivity() != null) { mActivity = getActivity(); }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is kept because onActivityCreated, drawWheel and rotateWheel all find their views
        // through it.
        mView = inflater.inflate(R.layout.fragment_spinner, container, false);
        AdView adMobBannerAd = (AdView) mView.findViewById(R.id.adMobBannerView);
        bannerHeader = (TextView) mView.findViewById(R.id.bannerHeader);
        bannerLayout = (RelativeLayout) mView.findViewById(R.id.bannerContainer);
        // The banner view shows only under AdMob mediation; its container starts hidden and is
        // shown only after an ad loads in that mode.
        adMobBannerAd.setVisibility(CoreActivity.isAdmobMediation ? View.VISIBLE : View.GONE);
        bannerLayout.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner request is sent even when mediation is off and the banner view is gone.
        adMobBannerAd.loadAd(adRequest);
        adMobBannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (CoreActivity.isAdmobMediation) {
                    bannerLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (CoreActivity.isAdmobMediation) {
                    bannerLayout.setVisibility(View.GONE);
                }
            }
        });
        // Preloads the Facebook rewarded video so displayAd may find it ready when the spinner
        // reply arrives.
        loadFbRewardedVideoAd();
        return mView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
