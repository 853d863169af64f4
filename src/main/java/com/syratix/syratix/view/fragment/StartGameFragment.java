/*
 * Runs the home screen where a player starts a paid or free trivia game, and shows coins,
 * Q-factor, star quality, leaderboard rank, the ad and survey counters, and the current funding
 * goal with its countdown. onCreateView inflates and binds the layout. onActivityCreated then
 * wires the controls to the shared onClick listener and requests player info and payout progress,
 * and onResume requests rank, question availability and sponsor rewards and initialises Pollfish.
 * The requests report back through iResponseCallback, which routes each reply by endpoint to an
 * execute method; that method parses the JSON, updates SharedPreferences and the static flags on
 * CoreActivity (free play, ad and survey availability and counts, cached advertisement), then
 * redraws the matching views. Payout data is stored as JSON in preferences and read back by
 * setAnalyticProgress, which drives the progress bar, the arrow and a CountDownTimer that
 * onDestroyView cancels.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.advert.Advertisement;
import app.api.task.GetSponsorRewardsRemainingTask;
import app.api.task.InHouseAdTask;
import app.api.task.JackpotProgressTask;
import app.api.task.LeaderboardRankTask;
import app.api.task.PlayerGameInfoTask;
import app.api.task.QuestionAvailabilityTask;
import app.callback.ResponseListener;
import app.log.Logger;
import app.model.LoanParams;
import app.model.PayoutParams;
import app.model.PlayerInfo;
import app.model.QueueType;
import app.model.RewardedType;

import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.main.PollFish;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.FragmentNavigator;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;
import com.syratix.syratix.view.HomeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.ogury.cm.OguryChoiceManager;
import com.plattysoft.leonids.ParticleSystem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartGameFragment extends Fragment {

    /**
     * Used as the log tag, and also passed to setNewGameData as the source name when a paid game
     * starts from this screen.
     */
    private String TAG = StartGameFragment.class.getSimpleName();
    /**
     * Kept from onCreateView so onActivityCreated can find the views ButterKnife does not bind,
     * and so rotateSponsorRewardsButton can look up its layout.
     */
    private View rootView;
    private ImageButton imgBtnIcon;
    private TextView imgBtnStartGame;
    @BindView(R.id.imgInfo)
    public ImageView imgInfo;
    @BindView(R.id.imgSurveyInfo)
    public ImageView imgSurveyInfo;
    @BindView(R.id.imgQueueInfo)
    public ImageView imgQueueInfo;
    private TextView imgBtnFreePlay;
    private TextView txtUserName;
    @BindView(R.id.txtArrowMiddle)
    TextView txtProgressArrow;
    private TextView txtSyratixNumber;
    private Button imgBtnChallenge, imgBtnBuyCoins;

    private TextView txtStartPlayAndFund;
    private TextView txtRaisedSoFar;
    private TextView txtNoCoins;
    @BindView(R.id.progressbar_paid)
    ProgressBar progressbar_paid;
    @BindView(R.id.txtAmountPaidLeft)
    TextView txtAmountPaidLeft;
    @BindView(R.id.txtAmountPaidRight)
    TextView txtAmountPaidRight;
    @BindView(R.id.txtTotalAmount)
    TextView txtTotalAmount;
    @BindView(R.id.txtZeroAmount)
    TextView txtZeroAmount;
    @BindView(R.id.txtTotalAmount2)
    TextView txtTotalAmount2;
    @BindView(R.id.txtTotalPaid)
    TextView txtTotalPaid;
    @BindView(R.id.txtStartAmount)
    TextView txtStartAmount;
    @BindView(R.id.txt_coins)
    TextView txtCoins;
    @BindView(R.id.txt_q_factor)
    TextView txtQFactor;
    @BindView(R.id.txt_virtual_stock)
    TextView txtVirtualStock;
    @BindView(R.id.txtSample)
    TextView txtSample;
    @BindView(R.id.txtStarQuality)
    TextView txtStarQuality;

    private Activity mActivity;
    private ToggleButton toggleBtnSound;

    @BindView(R.id.txtCountdownTimer)
    TextView txtCountdownTimer;

    @BindView(R.id.txtQueueTitle)
    TextView txtQueueTitle;
    @BindView(R.id.rlt_analytic_progress)
    RelativeLayout rltAnalyticProgress;

    @BindView(R.id.btnLeaderboardPosition)
    Button btnLeaderboardPosition;

    @BindView(R.id.imgStarQuality)
    ImageView imgStarQuality;

    @BindView(R.id.imgPurpleQueueInfo)
    ImageView imgPurpleQueueInfo;

    @BindView(R.id.imgSponsorRewards)
    ImageView imgSponsorRewards;

    @BindView(R.id.imgAvailableSurvey)
    Button imgAvailableSurvey;

    @BindView(R.id.imgAvailableAd)
    Button imgAvailableAd;

    @BindView(R.id.txtAvailableSurveys)
    TextView txtAvailableSurveys;

    @BindView(R.id.txtAvailableAds)
    TextView txtAvailableAds;

    @BindView(R.id.imgLeaderBoardInfo)
    ImageView imgLeaderBoardInfo;

    @BindView(R.id.imgGameWarning)
    ImageView imgGameWarning;

    @BindView(R.id.imgGameStop)
    ImageView imgGameStop;

    /**
     * Remaining competition time in milliseconds, taken in setAnalyticProgress either from
     * preferences or from the payout reply.
     */
    private long mCountdownTimerMilliseconds;

    /**
     * Only one timer is kept: setAnalyticProgress cancels the old one before starting another, and
     * onDestroyView cancels it so ticks stop writing to a view that is gone.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Set in executePayoutParams to the last queue entry whose loan_status is "1" and per_cent is
     * "0"; its queue type picks the progress bar colour. It keeps its earlier value, or null, when
     * no entry matches.
     */
    private LoanParams currentLoanParams;

    /**
     * Parsed again from the stored payout JSON in setAnalyticProgress; it keeps whatever it held
     * before when that stored response is not true.
     */
    private PayoutParams mGetPayoutParamsVO;

    @BindView(R.id.imgBalloon10)
    ImageView imgBalloon10;

    @BindView(R.id.imgBalloon9)
    ImageView imgBalloon9;

    @BindView(R.id.imgBalloon8)
    ImageView imgBalloon8;

    @BindView(R.id.imgBalloon7)
    ImageView imgBalloon7;

    @BindView(R.id.imgBalloon6)
    ImageView imgBalloon6;

    @BindView(R.id.imgBalloon5)
    ImageView imgBalloon5;

    @BindView(R.id.imgBalloon4)
    ImageView imgBalloon4;

    @BindView(R.id.imgBalloon3)
    ImageView imgBalloon3;

    @BindView(R.id.imgBalloon2)
    ImageView imgBalloon2;

    @BindView(R.id.imgBalloon1)
    ImageView imgBalloon1;

    @BindView(R.id.imgBalloon11)
    ImageView imgBalloon11;

    @BindView(R.id.imgBalloon12)
    ImageView imgBalloon12;

    private RelativeLayout lnrWelcomeText;
    /**
     * Paid share of the current goal as a percentage; written in setAnalyticProgress and read by
     * the runnable it posts 500 ms later to place the arrow and pick the label side.
     */
    private double percentage = 0;
    /**
     * Shared formatter for the coin count, Q-factor and leaderboard rank; setAnalyticProgress
     * declares its own local formatter with a fixed pattern for the money labels.
     */
    private DecimalFormat formatter = new DecimalFormat(SyratixConstants.STRING_DECIMAL_FORMAT);

    /**
     * Stores the activity directly so it is known before attach; onAttach overwrites it with
     * getActivity(), and a fragment the system recreates through the no-arg constructor gets
     * mActivity only from onAttach.
     */
    public static StartGameFragment newInstance(Activity mActivity) {
        StartGameFragment startGameFragment = new StartGameFragment();
        startGameFragment.mActivity = mActivity;
        return startGameFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView and the ButterKnife fields exist here; without a
        // recorded activity the whole setup is skipped.
        if (mActivity != null) {
            try {
                // The host must extend CoreActivity for this cast, and playerInfo must be non-null
                // since it is dereferenced below. Any exception in this block is only printed, so
                // a failure here also skips the two network requests.
                PlayerInfo playerInfo = ((CoreActivity) mActivity).getUserInfo(mActivity);
                uiInitialize(rootView, playerInfo);
                setTypeface();

                // Fewer than two used free plays means free play is on offer: counts 0 and 1 set
                // the flag, 2 or more clear it. uiInitialize above already drew the button from
                // the old flag; executePlayerInfo applies the same rule again when the server
                // reply arrives.
                if (mActivity != null && playerInfo.getSyratix_free_play_counts() < 2) {
                    CoreActivity.isFreePlayAvailable = true;
                } else
                    CoreActivity.isFreePlayAvailable = false;
                /*Track this screen*/
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("StartGame");

                new PlayerGameInfoTask(mActivity, iResponseCallback).execute();
                new JackpotProgressTask(mActivity, iResponseCallback).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before the view goes away, since each tick writes to
        // txtCountdownTimer and to preferences; clearing the field lets setAnalyticProgress start
        // cleanly next time.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity() is the host at this point, so mActivity is set even when the fragment was
        // not created through newInstance.
        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; ButterKnife.bind must come after inflation so the @BindView fields
        // point into this layout.
        rootView = inflater.inflate(R.layout.fragment_start_game, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes what can change while the player is on other screens: the sound toggle from
        // preferences (on by default), rank, question availability, the free play button and
        // sponsor rewards, and it initialises Pollfish again. toggleBtnSound comes from
        // uiInitialize, so this relies on onActivityCreated having run first.
        if (mActivity != null) {
            try {
                /*Set toggle as stored in preferences*/
                if (SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, true)) {
                    toggleBtnSound.setChecked(true);
                } else {
                    toggleBtnSound.setChecked(false);
                }
                // The rank button reads Loading... until executeGetGameLeaderboardCurrentRank
                // writes either the rank or the fallback text.
                setLeaderboardRanking();
                setQuestionAvailabilityIcons();

                setFreePlayButton();
                loadPollfish();
                setSponsorRewardsButton();

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }


    /**
     * Copies the server's player fields into preferences so later screens, setCoins and setQFactor
     * read the same values; those labels only pick them up on their next setup. An exception
     * partway stops the remaining writes and is only printed.
     */
    public void saveUserProfile(PlayerInfo playerInfo) {
        if (mActivity != null) {
            try {
                SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_USER_RESPONSE, playerInfo.getResponse());
                SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_USER_MESSAGE, playerInfo.getMessage());
                SharedPrefUtils.setSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, playerInfo.getUser_id());
                SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_USER_AVATAR_URL, playerInfo.getAvatarURL());
                SharedPrefUtils.setSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_CREDIT, playerInfo.getCredit());
                SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_USER_EMAIL, playerInfo.getUser_email());
                SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_USER_FULL_NAME, playerInfo.getUser_fullname());
                SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_USER_ZIP_CODE, playerInfo.getZipCode());
                SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_USER_PHONE, playerInfo.getUser_phone());
                SharedPrefUtils.setSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_NEWSLETTER, playerInfo.getNewsletter());
                SharedPrefUtils.setSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_FREE_PLAY_COUNT, playerInfo.getSyratix_free_play_counts());
                SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_USER_NICKNAME, playerInfo.getNickname());
                SharedPrefUtils.setSharedPrefInteger(mActivity, SyratixConstants.PREF_SYRATIX_ID, playerInfo.getSyratix_id());
                SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_FUND_AMOUNT, playerInfo.getFund_amount());
                SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_Q_FACTOR_TOTAL, playerInfo.getqFactorTotal());
                // Two free-play keys are written: the per-player count above and this total count,
                // which shouldFreePlayDialogDisplay reads.
                SharedPrefUtils.setSharedPrefInteger(mActivity, SyratixConstants.PREF_FREE_PLAY_COUNT, playerInfo.getSyratix_freeplay_total_count());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays a fireworks sound and fires star bursts from the header logo, menu and user buttons,
     * then repeats them after 500 ms and 1000 ms with fade-outs starting 30, 20 and then 10 ms
     * before particles end. Screen and header controls are disabled first; the casts require the
     * host to be a CoreActivity.
     */
    public void showEmission() {
        Utility.playSound(getActivity(), R.raw.fireworks_three);

        imgBtnBuyCoins.setEnabled(false);
        imgBtnChallenge.setEnabled(false);
        imgBtnFreePlay.setEnabled(false);
        imgBtnIcon.setEnabled(false);
        rltAnalyticProgress.setEnabled(false);
        imgBtnStartGame.setEnabled(false);
        ((CoreActivity) getActivity()).rltNotification.setEnabled(false);
        ((CoreActivity) getActivity()).btnMenu.setEnabled(false);
        ((CoreActivity) getActivity()).btnUser.setEnabled(false);
        ((CoreActivity) getActivity()).imgBtnSyratixLogo.setEnabled(false);
        ((CoreActivity) getActivity()).btnAccountClose.setEnabled(false);

        // Each system holds up to 100 particles that live 3000 ms, and oneShot emits 70 of them
        // from the given view. The second setScaleRange call replaces the first, so particles
        // scale between 1.0 and 3.0.
        ParticleSystem emitter = new ParticleSystem(mActivity, 100, R.drawable.ic_star, 3000);
        emitter.setScaleRange(0.7f, 1.3f);
        emitter.setSpeedRange(0.1f, 0.5f);
        emitter.setScaleRange(1.0f, 3.0f);
        emitter.setFadeOut(30, new AccelerateInterpolator());
        emitter.oneShot(((CoreActivity) mActivity).imgBtnSyratixLogo, 70);

        ParticleSystem emitterOne = new ParticleSystem(mActivity, 100, R.drawable.ic_star_one, 3000);
        emitterOne.setScaleRange(0.7f, 1.3f);
        emitterOne.setSpeedRange(0.1f, 0.5f);
        emitterOne.setScaleRange(1.0f, 3.0f);
        emitterOne.setFadeOut(30, new AccelerateInterpolator());
        emitterOne.oneShot(((CoreActivity) mActivity).btnMenu, 70);

        ParticleSystem emitterThree = new ParticleSystem(mActivity, 100, R.drawable.ic_star_three, 3000);
        emitterThree.setScaleRange(0.7f, 1.3f);
        emitterThree.setSpeedRange(0.1f, 0.5f);
        emitterThree.setScaleRange(1.0f, 3.0f);
        emitterThree.setFadeOut(30, new AccelerateInterpolator());
        emitterThree.oneShot(((CoreActivity) mActivity).btnUser, 70);

        // A Handler built with no argument uses the current thread's looper, the main one here;
        // nothing cancels these posts, and they use mActivity when they run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                ParticleSystem emitter = new ParticleSystem(mActivity, 100, R.drawable.ic_star, 3000);
                emitter.setScaleRange(0.7f, 1.3f);
                emitter.setSpeedRange(0.1f, 0.5f);
                emitter.setScaleRange(1.0f, 3.0f);
                emitter.setFadeOut(20, new AccelerateInterpolator());
                emitter.oneShot(((CoreActivity) mActivity).imgBtnSyratixLogo, 70);

                ParticleSystem emitterOne = new ParticleSystem(mActivity, 100, R.drawable.ic_star_one, 3000);
                emitterOne.setScaleRange(0.7f, 1.3f);
                emitterOne.setSpeedRange(0.1f, 0.5f);
                emitterOne.setScaleRange(1.0f, 3.0f);
                emitterOne.setFadeOut(20, new AccelerateInterpolator());
                emitterOne.oneShot(((CoreActivity) mActivity).btnMenu, 70);

                ParticleSystem emitterThree = new ParticleSystem(mActivity, 100, R.drawable.ic_star_three, 3000);
                emitterThree.setScaleRange(0.7f, 1.3f);
                emitterThree.setSpeedRange(0.1f, 0.5f);
                emitterThree.setScaleRange(1.0f, 3.0f);
                emitterThree.setFadeOut(20, new AccelerateInterpolator());
                emitterThree.oneShot(((CoreActivity) mActivity).btnUser, 70);
            }
        }, 500);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                ParticleSystem emitter = new ParticleSystem(mActivity, 100, R.drawable.ic_star, 3000);
                emitter.setScaleRange(0.7f, 1.3f);
                emitter.setSpeedRange(0.1f, 0.5f);
                emitter.setScaleRange(1.0f, 3.0f);
                emitter.setFadeOut(10, new AccelerateInterpolator());
                emitter.oneShot(((CoreActivity) mActivity).imgBtnSyratixLogo, 70);

                ParticleSystem emitterOne = new ParticleSystem(mActivity, 100, R.drawable.ic_star_one, 3000);
                emitterOne.setScaleRange(0.7f, 1.3f);
                emitterOne.setSpeedRange(0.1f, 0.5f);
                emitterOne.setScaleRange(1.0f, 3.0f);
                emitterOne.setFadeOut(10, new AccelerateInterpolator());
                emitterOne.oneShot(((CoreActivity) mActivity).btnMenu, 70);

                ParticleSystem emitterThree = new ParticleSystem(mActivity, 100, R.drawable.ic_star_three, 3000);
                emitterThree.setScaleRange(0.7f, 1.3f);
                emitterThree.setSpeedRange(0.1f, 0.5f);
                emitterThree.setScaleRange(1.0f, 3.0f);
                emitterThree.setFadeOut(10, new AccelerateInterpolator());
                emitterThree.oneShot(((CoreActivity) mActivity).btnUser, 70);
            }
        }, 1000);
    }

    /**
     * Marks the welcome dialog as shown and clears the sign-in-now flag before showing it, so the
     * first check in shouldInviteDialogDisplay no longer fires from that flag. The dialog closes
     * only through its accept button.
     */
    public void showDialog() {
        if (mActivity != null) {
            SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_APP_OPEN_COUNT_DIALOG, true);
            SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_APP_OPEN_SIGN_IN_NOW, false);
            final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_welcome);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            TextView textExistingLabel = (TextView) dialog.findViewById(R.id.txtDetail);
            ImageButton btnAccept = (ImageButton) dialog.findViewById(R.id.btnAccept);

            SpannableStringBuilder spannable = new SpannableStringBuilder(mActivity.getString(R.string.unidentified_txt));
            String str = mActivity.getString(R.string.unidentified_txt);
            // The bold span runs from 0 to the full text length; the scrolling movement method
            // lets long text scroll inside the dialog.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textExistingLabel.setText(spannable);
            textExistingLabel.setMovementMethod(new ScrollingMovementMethod());
            /*Set Font For ui component*/
            FontManager.overrideFonts(mActivity, textExistingLabel, SyratixConstants.BRANDON_REGULAR);

            btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

    }

    /**
     * Requests an in-house ad only while free play is on offer (fewer than two used) and no ad is
     * cached in CoreActivity.advertisement; the reply is handled by
     * executeGetInHouseAdvertisement.
     */
    private void loadInHouseAdvertisement(PlayerInfo playerInfo) {

        if (mActivity != null && playerInfo.getSyratix_free_play_counts() < 2 && CoreActivity.advertisement == null) {
            /*call api for advertisement*/
            new InHouseAdTask(mActivity, iResponseCallback).execute();
        }
    }

    private void setUsername(PlayerInfo playerInfo) {
        if (mActivity != null) {
            try {
                Utility.setUsername(mActivity, txtUserName);
                int credit = playerInfo.getCredit();
                // The coin label joins three SyratixConstants strings and then the credit from
                // playerInfo, so the number always comes last.
                txtNoCoins.setText(SyratixConstants.BLANK_STRING  +SyratixConstants.SPACE_STRING + SyratixConstants.MESSAGE_MULTIPLICATION+credit);

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows paid credit plus free-play credit from preferences, each defaulting to 0: credit 1200
     * and free-play credit 50 put the formatted value of 1250 inside the Fund Coins label.
     */
    private void setCoins() {
        // COIN COUNT
        int coins = SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_CREDIT, 0);
        coins += SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_FREE_PLAY_CREDIT, 0);


        String value = formatter.format(coins);
        String coinText = String.format(Locale.US, "Fund Coins (%s)", value);
        txtCoins.setText(coinText);
        // Auto-size keeps the text between 8 and 12 in steps of 1, with unit 1 being
        // TypedValue.COMPLEX_UNIT_DIP.
        txtCoins.setAutoSizeTextTypeUniformWithConfiguration(8, 12, 1, 1);
    }

    /**
     * Disables the screen and header controls, plays a sound and fires three 50-particle star
     * bursts with a 2000 ms lifetime from the tapped view; each onClick case that calls this
     * re-enables controls from a runnable posted 2000 ms later.
     */
    private void startAnimation(TextView txt) {
        imgBtnBuyCoins.setEnabled(false);
        imgBtnChallenge.setEnabled(false);
        imgBtnFreePlay.setEnabled(false);
        imgBtnIcon.setEnabled(false);
        imgBtnStartGame.setEnabled(false);
        rltAnalyticProgress.setEnabled(false);
        ((CoreActivity) getActivity()).rltNotification.setEnabled(false);
        ((CoreActivity) getActivity()).btnMenu.setEnabled(false);
        ((CoreActivity) getActivity()).btnUser.setEnabled(false);
        ((CoreActivity) getActivity()).imgBtnSyratixLogo.setEnabled(false);
        ((CoreActivity) getActivity()).btnAccountClose.setEnabled(false);
        Utility.playSound(getActivity(), R.raw.fire_works_one);
        new ParticleSystem(mActivity, 50, R.drawable.star_a, 2000).setSpeedRange(0.1f, 0.5f).setScaleRange(1.0f, 3.0f).oneShot(txt, 50);
        new ParticleSystem(mActivity, 50, R.drawable.star_b, 2000).setSpeedRange(0.1f, 0.5f).setScaleRange(1.0f, 3.0f).oneShot(txt, 50);
        new ParticleSystem(mActivity, 50, R.drawable.star_c, 2000).setSpeedRange(0.1f, 0.5f).setScaleRange(1.0f, 3.0f).oneShot(txt, 50);
    }

    /**
     * Applies the two brand fonts to views looked up in uiInitialize, so it must run after that; a
     * failure stops the remaining overrides and is reported to Crashlytics.
     */
    private void setTypeface() {
        if (mActivity != null) {
            try {
                FontManager.overrideFonts(mActivity, txtUserName, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtStartPlayAndFund, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtSyratixNumber, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtRaisedSoFar, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtNoCoins, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtStartAmount, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtTotalAmount2, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtTotalAmount, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtZeroAmount, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtAmountPaidRight, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtAmountPaidLeft, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtTotalPaid, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtCoins, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtQFactor, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtVirtualStock, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtQueueTitle, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtStarQuality, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, imgBtnChallenge, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, imgBtnBuyCoins, SyratixConstants.BRANDON_BLACK);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    private void reset(View v) {

        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++)
                reset(vg.getChildAt(i));
        } else {
            v.setScaleX(1.0f);
            v.setScaleY(1.0f);
            v.setAlpha(1.0f);
        }
    }

    private void addListener(View v) {

        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++)
                addListener(vg.getChildAt(i));
        } else {
            v.setClickable(true);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setOnClickListener(null);
                }
            });
        }
    }

    /**
     * Looks up the views ButterKnife does not bind, points them at the shared onClick listener,
     * then fills labels from playerInfo and preferences. All steps share one try, so an exception,
     * for example a non-numeric stored Q-factor in setQFactor, skips every step after it.
     */
    private void uiInitialize(final View v, PlayerInfo playerInfo) {
        if (mActivity != null) {
            try {
                ((CoreActivity) mActivity).toggleMenuIcon();
                txtUserName = (TextView) v.findViewById(R.id.txtUserName);
                txtStartPlayAndFund = (TextView) v.findViewById(R.id.txtStartPlayAndFund);
                txtSyratixNumber = (TextView) v.findViewById(R.id.txtSyratixNumber);
                txtRaisedSoFar = (TextView) v.findViewById(R.id.txtRaisedSoFar);
                txtNoCoins = (TextView) v.findViewById(R.id.txtNoCoins);
                imgBtnIcon = (ImageButton) v.findViewById(R.id.imgBtnIcon);
                imgBtnStartGame = (TextView) v.findViewById(R.id.imgBtnStartGame);
                imgBtnFreePlay = v.findViewById(R.id.imgBtnFreePlay);

                imgBtnChallenge = (Button) v.findViewById(R.id.imgBtnChallenge);
                imgBtnBuyCoins = (Button) v.findViewById(R.id.imgBtnBuyCoins);
                toggleBtnSound = (ToggleButton) v.findViewById(R.id.toggleBtnSound);
                lnrWelcomeText = (RelativeLayout) v.findViewById(R.id.incldWelcomeHeader);
                lnrWelcomeText.setVisibility(View.VISIBLE);
                txtProgressArrow.setVisibility(View.VISIBLE);
                txtSample.setVisibility(View.VISIBLE);
                // This uses CoreActivity.isFreePlayAvailable as it stood before onActivityCreated
                // recomputes it; onResume and executePlayerInfo call setFreePlayButton again
                // later.
                setFreePlayButton();


                // Moves the free play button to the end of its parent's drawing order so it is
                // drawn over its siblings.
                imgBtnFreePlay.bringToFront();
                // One listener serves all these controls and dispatches on the view id inside
                // onClick.
                imgBtnIcon.setOnClickListener(onClick);
                imgBtnStartGame.setOnClickListener(onClick);
                imgBtnFreePlay.setOnClickListener(onClick);
                imgBtnChallenge.setOnClickListener(onClick);
                imgBtnBuyCoins.setOnClickListener(onClick);
                txtCoins.setOnClickListener(onClick);
                txtQFactor.setOnClickListener(onClick);
                txtVirtualStock.setOnClickListener(onClick);
                toggleBtnSound.setOnClickListener(onClick);
                imgInfo.setOnClickListener(onClick);
                imgSurveyInfo.setOnClickListener(onClick);
                imgQueueInfo.setOnClickListener(onClick);
                imgAvailableAd.setOnClickListener(onClick);
                imgAvailableSurvey.setOnClickListener(onClick);
                imgStarQuality.setOnClickListener(onClick);
                imgSponsorRewards.setOnClickListener(onClick);
                imgGameWarning.setOnClickListener(onClick);
                imgGameStop.setOnClickListener(onClick);
                imgLeaderBoardInfo.setOnClickListener(onClick);
                txtCountdownTimer.setOnClickListener(onClick);
                btnLeaderboardPosition.setOnClickListener(onClick);
                imgPurpleQueueInfo.setOnClickListener(onClick);

                setUsername(playerInfo);
                setQFactor();
                setVirtualStock(playerInfo);
                setStarQuality(playerInfo);
                setCoins();
                loadInHouseAdvertisement(playerInfo);
                // Sponsor rewards start dimmed; executeSponsorRewards raises the alpha to 1 only
                // when rewards remain.
                imgSponsorRewards.setAlpha(0.5f);

                // Both buttons draw from the static counters on CoreActivity, which can still hold
                // values from an earlier reply until executePlayerInfo updates them.
                setVideoAdButton();
                setSurveyButton();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }

    }

    /**
     * Reads the Q-factor total stored as a string (default "0"), shows it formatted, and colours
     * the badge by range. A value that is not a whole number makes Long.parseLong throw
     * NumberFormatException.
     */
    private void setQFactor() {

        String qFactor = SharedPrefUtils.getSharedPrefString(mActivity,
                SyratixConstants.PREF_Q_FACTOR_TOTAL,
                "0");

        long qFactorLong = Long.parseLong(qFactor);

        txtQFactor.setText(formatter.format(qFactorLong));

        // Thresholds are checked from the top down: 2,000,000,000 and up is gold, from
        // 1,000,000,000 red, from 500,000,000 orange, anything lower blue. For example 750,000,000
        // fails the first two checks and lands on orange.
        if (qFactorLong >= 2000000000) {
            txtQFactor.setBackground(getResources().getDrawable(R.drawable.btn_bg_gold));

        } else if (qFactorLong >= 1000000000) {
            txtQFactor.setBackground(getResources().getDrawable(R.drawable.btn_bg_red));

        } else if (qFactorLong >= 500000000) {
            txtQFactor.setBackground(getResources().getDrawable(R.drawable.btn_bg_orange));

        } else {
            txtQFactor.setBackground(getResources().getDrawable(R.drawable.btn_bg_blue));
        }
    }

    private void setVirtualStock(PlayerInfo playerInfo) {
    }

    /**
     * Zero or negative hides both star views; 1 to 9 shows a red star with the number; 10 or more
     * shows a gold star and hides the number. For example 12 sets the text to 12 and then makes it
     * invisible.
     */
    private void setStarQuality(PlayerInfo playerInfo) {
        int starQuality = playerInfo.getStarQuality();

        txtStarQuality.setText(String.valueOf(starQuality));

        if (starQuality <= 0) {
            txtStarQuality.setVisibility(View.INVISIBLE);
            imgStarQuality.setVisibility(View.INVISIBLE);
        } else {
            if (starQuality >= 10) {
                txtStarQuality.setVisibility(View.INVISIBLE);
                imgStarQuality.setAlpha(1f);
                imgStarQuality.setImageResource(R.drawable.star_gold);
            } else {
                imgStarQuality.setAlpha(1f);
                imgStarQuality.setImageResource(R.drawable.star_red);
            }
        }

    }

    /**
     * Shows a placeholder until the rank reply replaces it with the rank or with the fallback
     * text.
     */
    private void setLeaderboardRanking() {
        btnLeaderboardPosition.setText("Loading...");
        new LeaderboardRankTask(getActivity(), iResponseCallback).execute();
    }

    /**
     * The reply can only make the warning or stop icon visible; see
     * executeGetQuestionAvailability.
     */
    private void setQuestionAvailabilityIcons() {
        new QuestionAvailabilityTask(getActivity(), iResponseCallback).execute();
    }

    private void setSponsorRewardsButton() {

        new GetSponsorRewardsRemainingTask(getActivity(), iResponseCallback).execute();
    }

    /**
     * A clock with no number means surveys are on cooldown while clicks remain; otherwise a
     * clipboard (checked when Pollfish has a survey ready) shows the count, with zero or negative
     * shown as 0. For example: unavailable with 3 left gives the clock, available with 3 gives 3,
     * and unavailable with 0 takes the second branch and shows 0.
     */
    public void setSurveyButton() {
        if ((!CoreActivity.isSurveyAvailable) && CoreActivity.surveyClicksLeft > 0) {
            txtAvailableSurveys.setText(SyratixConstants.BLANK_STRING);
            txtAvailableSurveys.setBackgroundResource(R.drawable.clock);
        } else {
            if (PollFish.isPollfishPresent()) {
                txtAvailableSurveys.setBackgroundResource(R.drawable.clipboard_checked);
            } else
                txtAvailableSurveys.setBackgroundResource(R.drawable.clipboard);
            String counter = CoreActivity.surveyClicksLeft > 0 ? CoreActivity.surveyClicksLeft + "" : "0";
            txtAvailableSurveys.setText(counter);


        }
    }

    /**
     * Same rule as setSurveyButton with the ad counters: clock while ads are unavailable but
     * clicks remain, otherwise the TV icon with the count, where 0 or less shows 0.
     */
    public void setVideoAdButton() {

        if ((!CoreActivity.isAdAvailable) && CoreActivity.AdClicksLeft > 0) {
            txtAvailableAds.setText(SyratixConstants.BLANK_STRING);
            txtAvailableAds.setBackgroundResource(R.drawable.clock);
        } else {
            txtAvailableAds.setBackgroundResource(R.drawable.tv);

            String counter = CoreActivity.AdClicksLeft > 0 ? CoreActivity.AdClicksLeft + "" : "0";
            txtAvailableAds.setText(counter);
        }
    }

    /**
     * A pending sign-in-now flag wins; otherwise the check passes on every tenth app open, once
     * per count, by saving the count it fired for. Count 20 with last 10 saves 20 and returns
     * true, a second check at 20 returns false, and count 0 with last 0 returns false.
     */
    private boolean shouldInviteDialogDisplay() {
        int appOpenCount = SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_APP_OPEN_COUNT, 0);
        int lastAppOpenCount = SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_LAST_APP_OPEN_COUNT, 0);
        boolean isSyratixDialogPresented = SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.PREF_APP_OPEN_COUNT_DIALOG, false);
        boolean isSyratixInviteNow = SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.PREF_APP_OPEN_SIGN_IN_NOW, false);
        Log.i(TAG, "App opened " + appOpenCount + "th time");
        // every 10th app open, unless already shown for this count
        if (isSyratixInviteNow) {
            return true;
        } else if ((appOpenCount % 10 == 0) && (appOpenCount) != lastAppOpenCount) {
            SharedPrefUtils.setSharedPrefInteger(mActivity, SyratixConstants.PREF_LAST_APP_OPEN_COUNT, appOpenCount);
            return true;
        } else
            return false;
    }

    /*Show Invite Dialog if requested*/
    public void showGamificationInviteDialog() {
        // Accept closes the dialog, records it as shown and clears the sign-in-now flag, so
        // shouldInviteDialogDisplay stops returning true through that flag; there is no other way
        // to close it.
        if (mActivity != null) {

            final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_invite_user);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            TextView textExistingLabel = (TextView) dialog.findViewById(R.id.txtDetail);
            ImageButton btnAccept = (ImageButton) dialog.findViewById(R.id.btnAccept);

            textExistingLabel.setText(mActivity.getString(R.string.lbl_gamification_invitation));
            FontManager.overrideFonts(mActivity, textExistingLabel, SyratixConstants.BRANDON_REGULAR);
            btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_APP_OPEN_COUNT_DIALOG, true);
                    SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_APP_OPEN_SIGN_IN_NOW, false);
                }
            });

            dialog.show();
        }
    }

    /**
     * Passes on every third total free play, once per count: 6 with last 3 saves 6 and returns
     * true, and 0 with last 0 returns false. Each call that passes writes the saved count, so a
     * second call for the same count returns false.
     */
    private boolean shouldFreePlayDialogDisplay() {
        int freePlayCount = SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_FREE_PLAY_COUNT, 0);
        int lastFreePlayCount = SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_LAST_FREE_PLAY_COUNT, 0);
        Log.i(TAG, "Free-Play count " + freePlayCount + "th time");

        // Every 3rd FreePLay && not dialog showed before
        if ((freePlayCount % 3 == 0) && (freePlayCount) != lastFreePlayCount) {
            SharedPrefUtils.setSharedPrefInteger(mActivity, SyratixConstants.PREF_LAST_FREE_PLAY_COUNT, freePlayCount);
            return true;
        } else
            return false;
    }

    /*Show free-play dialog*/
    public void showGamificationFreePlayDialog() {
        // Accept closes the dialog and opens the add-friend screen with the FROM_IAF source;
        // reject only closes. Back and outside taps are ignored.
        if (mActivity != null) {

            final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_syratix_permission);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            TextView textExistingLabel = (TextView) dialog.findViewById(R.id.txtDetail);
            ImageButton btnAccept = (ImageButton) dialog.findViewById(R.id.btnAccept);
            ImageButton btnReject = (ImageButton) dialog.findViewById(R.id.btnReject);

            textExistingLabel.setText(mActivity.getString(R.string.lbl_gamification_freeplay));
            FontManager.overrideFonts(mActivity, textExistingLabel, SyratixConstants.BRANDON_REGULAR);
            btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ((CoreActivity) mActivity).fragmentHelper.loadAddFriendFragment(mActivity, SyratixConstants.FROM_IAF);

                }
            });

            btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /*Q-Factor Info*/
    public void showQFactorDialog() {

        // Unlike the other dialogs, this one closes on an outside tap or back press. The points
        // show the raw stored string, not the grouped format used on the badge.
        if (mActivity != null) {
            final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_coin_tap);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            TextView txtQFactoryTitle = (TextView) dialog.findViewById(R.id.txtQFactoryTitle);
            FontManager.overrideFonts(mActivity, txtQFactoryTitle, SyratixConstants.BRANDON_BLACK);

            TextView textExistingLabel = (TextView) dialog.findViewById(R.id.txtInfo);

            SpannableStringBuilder spannable = new SpannableStringBuilder(mActivity.getString(R.string.qfactor_detail_txt));
            String str = mActivity.getString(R.string.qfactor_detail_txt);
            // Bolds from the phrase to the end of the text; the string resource must contain the
            // phrase, because indexOf returns -1 otherwise and setSpan throws on a negative start.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), str.indexOf("you get the most"), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textExistingLabel.setText(spannable);
            FontManager.overrideFonts(mActivity, textExistingLabel, SyratixConstants.BRANDON_REGULAR);

            /*Load Points*/
            TextView txtQFactorPoints = (TextView) dialog.findViewById(R.id.txtQFactorPoints);
            String qFactor = SharedPrefUtils.getSharedPrefString(mActivity,
                    SyratixConstants.PREF_Q_FACTOR_TOTAL,
                    "0");

            txtQFactorPoints.setText(qFactor);
            FontManager.overrideFonts(mActivity, txtQFactorPoints, SyratixConstants.BRANDON_BLACK);

            ImageButton btnAccept = (ImageButton) dialog.findViewById(R.id.btnAccept);
            btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    public void showErrorDialog(String errorMessage) {

        // Used both for fixed info texts and for errors, reusing the invite layout; it does
        // nothing unless the fragment is currently added.
        if (mActivity != null && isAdded()) {
            final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_invite_user);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            TextView textExistingLabel = (TextView) dialog.findViewById(R.id.txtDetail);
            ImageButton btnAccept = (ImageButton) dialog.findViewById(R.id.btnAccept);

            textExistingLabel.setText(errorMessage);
            FontManager.overrideFonts(mActivity, textExistingLabel, SyratixConstants.BRANDON_REGULAR);
            btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    public void showSurveyErrorDialog(String errorMessage) {

        // Same as showErrorDialog except that closing it calls setSurveyButton, which redraws the
        // icon that the survey tap switched to the clock when no survey turns out to be available.
        if (mActivity != null && isAdded()) {
            final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_invite_user);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            TextView textExistingLabel = (TextView) dialog.findViewById(R.id.txtDetail);
            ImageButton btnAccept = (ImageButton) dialog.findViewById(R.id.btnAccept);

            textExistingLabel.setText(errorMessage);
            FontManager.overrideFonts(mActivity, textExistingLabel, SyratixConstants.BRANDON_REGULAR);
            btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    setSurveyButton();
                }
            });

            dialog.show();
        }
    }

    @OnClick(R.id.imgQueueInfo)
    public void goToQueuePage() {

        if (mActivity != null) {
            ((CoreActivity) mActivity).fragmentHelper.loadCurrentLoanFragment(mActivity);
        }

    }

    /**
     * Each case needs mActivity; any Exception, including a ClassCastException from the
     * CoreActivity or HomeActivity casts, is recorded to Crashlytics and swallowed instead of
     * reaching the caller.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            if (mActivity != null) {
                try {
                    switch (v.getId()) {
                        // Tap sequence: disable the button and play the animation; 2000 ms later
                        // re-enable the other controls and play a sound; 500 ms after that,
                        // runnable starts a paid game, about 2.5 s in all. The start button itself
                        // is not enabled again in this path.
                        case R.id.imgBtnStartGame:
                            imgBtnStartGame.setEnabled(false);
                            startAnimation((TextView) v);
                            Handler h2 = new Handler();
                            Runnable callPortfolio = new Runnable() {
                                @Override
                                public void run() {
                                    if (StartGameFragment.this != null) {
                                        imgBtnBuyCoins.setEnabled(true);
                                        imgBtnChallenge.setEnabled(true);
                                        imgBtnFreePlay.setEnabled(true);
                                        imgBtnIcon.setEnabled(true);
                                        rltAnalyticProgress.setEnabled(true);

                                        // getActivity() is checked because this runs 2000 ms after
                                        // the tap, and the fragment may no longer be attached by
                                        // then.
                                        if (getActivity() != null) {
                                            ((CoreActivity) mActivity).rltNotification.setEnabled(true);
                                            ((CoreActivity) mActivity).btnMenu.setEnabled(true);
                                            ((CoreActivity) mActivity).btnUser.setEnabled(true);
                                            ((CoreActivity) mActivity).imgBtnSyratixLogo.setEnabled(true);
                                            ((CoreActivity) mActivity).btnAccountClose.setEnabled(true);
                                            Utility.playSound(mActivity, R.raw.vibe);
                                            // runnable calls setNewGameData with false and TAG as
                                            // its source.
                                            Handler h = new Handler();
                                            h.removeCallbacks(runnable);
                                            h.postDelayed(runnable, 500);
                                        }
                                    }
                                }
                            };

                            h2.postDelayed(callPortfolio, 2000);
                            break;

                        // These info cases only show fixed text through showErrorDialog.
                        case R.id.imgGameWarning:
                            showErrorDialog("You have a few games left before you run out of questions.");
                            break;

                        case R.id.imgGameStop:
                            showErrorDialog("You are currently out of questions, and cannot play at this time.  We are aggressively adding new questions to the game, so please check back often.");
                            break;

                        case R.id.imgLeaderBoardInfo:
                            showErrorDialog("\nYour highest trivia team ranking for this round.  Each time you play trivia, you are automatically teamed with two anonymous players.  The top 5 teams have the option of earning Queue Points or splitting the trivia award when the timer hits zero.");
                            break;

                        case R.id.imgStarQuality:
                            showErrorDialog("A gold star means your trivia playing streak qualifies for our random drawings.  See FAQ for details.");
                            break;

                        case R.id.txtCountdownTimer:
                            showErrorDialog("Time remaining in this competition period.");
                            break;

                        // Clears the in-house video award flag first, so the host must be a
                        // HomeActivity here. After the same 2000 ms delay the other controls come
                        // back and setNewGameData(true, "FreePlay") starts a free game; the free
                        // play button itself stays disabled.
                        case R.id.imgBtnFreePlay:
                            ((HomeActivity) mActivity).setIsInHouseVideoPointsAwarded(false);

                            imgBtnFreePlay.setEnabled(false);

                            startAnimation((TextView) v);

                            final Handler handler = new Handler();
                            Runnable callMessage = new Runnable() {
                                @Override
                                public void run() {
                                    imgBtnBuyCoins.setEnabled(true);
                                    imgBtnChallenge.setEnabled(true);
                                    imgBtnIcon.setEnabled(true);
                                    imgBtnStartGame.setEnabled(true);
                                    rltAnalyticProgress.setEnabled(true);
                                    ((CoreActivity) mActivity).rltNotification.setEnabled(true);
                                    ((CoreActivity) mActivity).btnMenu.setEnabled(true);
                                    ((CoreActivity) mActivity).btnUser.setEnabled(true);
                                    ((CoreActivity) mActivity).imgBtnSyratixLogo.setEnabled(true);
                                    ((CoreActivity) mActivity).btnAccountClose.setEnabled(true);

                                    if (mActivity != null) {
                                        ((CoreActivity) mActivity).setNewGameData(mActivity, true, "FreePlay");
                                    }
                                }
                            };

                            handler.postDelayed(callMessage, 2000);
                            break;

                        case R.id.imgBtnChallenge:
                            ((CoreActivity) mActivity).fragmentHelper.loadMessageCardFragment(mActivity);
                            break;

                        case R.id.imgBtnBuyCoins:
                            ((CoreActivity) mActivity).fragmentHelper.loadAddFriendFragment(mActivity, SyratixConstants.FROM_IAF);
                            break;

                        case R.id.imgInfo:
                           showErrorDialog("Watch a short video.  You'll be rewarded with a spin for Queue Points.  Number on TV icon shows how many videos you can still watch during a 24-hour period (MT).");
                            break;
                        // Each navigation case builds a FragmentNavigator around getActivity(),
                        // which must be a CoreActivity.
                        case R.id.txt_q_factor:

                            FragmentNavigator f = new FragmentNavigator((CoreActivity) getActivity());
                            f.loadQEntryHistory(mActivity);

                            break;
                        case R.id.txt_virtual_stock:

                            FragmentNavigator fragmentNavigator2 = new FragmentNavigator((CoreActivity) getActivity());
                            fragmentNavigator2.loadPurchaseInterstitial(mActivity,"DonateForm");

                            break;

                        case R.id.txt_coins:

                            FragmentNavigator fragmentNavigator = new FragmentNavigator((CoreActivity) getActivity());
                            fragmentNavigator.loadPurchaseInterstitial(mActivity,"BuyCoins");

                            break;

                        // The toggle has already changed state when onClick runs, so isChecked is
                        // the new setting; onResume reads this preference back into the toggle.
                        case R.id.toggleBtnSound:
                            if (toggleBtnSound.isChecked()) {
                                /*Write into preferences*/
                                SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, true);
                            } else {
                                SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, false);
                            }
                            break;

                        case R.id.imgSurveyInfo:
                            showErrorDialog("Take a short survey. If you qualify and complete survey, you'll be rewarded with a spin for Queue Points. Number on clipboard icon shows how many surveys left to take during a 24-hour period (MT). If you don't qualify, please try again, surveys are regularly updated. All surveys are completely anonymous.");
                            break;

                        // A survey needs isSurveyAvailable, a positive click count, and free play
                        // no longer on offer (two or more free plays used). On success the counter
                        // switches to the clock before displaySurvey; if nothing is ready, the
                        // dialog from displaySurvey restores it through setSurveyButton.
                        case R.id.imgAvailableSurvey:

                            if (CoreActivity.isSurveyAvailable && CoreActivity.surveyClicksLeft > 0) {
                                if (!CoreActivity.isFreePlayAvailable) {
                                    txtAvailableSurveys.setEnabled(false);
                                    txtAvailableSurveys.setText(SyratixConstants.BLANK_STRING);
                                    txtAvailableSurveys.setBackgroundResource(R.drawable.clock);

                                    displaySurvey();
                                } else
                                    showSurveyErrorDialog(getActivity().getResources().getString(R.string.msg_wait_to_take_survey_after_free_play));
                            } else {

                                showSurveyErrorDialog(getActivity().getResources().getString(R.string.msg_wait_to_take_survey));
                            }
                            break;

                        case R.id.imgAvailableAd:

                            // Ads use the same gating as surveys: availability flag, a positive
                            // click count, and no free play on offer.
                            if (CoreActivity.isAdAvailable && CoreActivity.AdClicksLeft > 0) {

                                // Both consent values from OguryChoiceManager are read on every
                                // tap, but they only block the ad when isAdmobMediation is set;
                                // then either one being false shows the error and returns before
                                // any counter changes.
                                boolean consentGiven = OguryChoiceManager.TcfV2.isPurposeAccepted(2);
                                boolean consentPlacement = OguryChoiceManager.TcfV2.isAccepted(459);

                                if (CoreActivity.isAdmobMediation && (!consentPlacement || !consentGiven)) {
                                    /*Ad can not load due to consent not given*/
                                    showErrorDialog(getActivity().getResources().getString(R.string.msg_no_consent_permissions));
                                    return;
                                }

                                // isAdAvailable is cleared before the spinner opens, so further
                                // taps fall through to the wait message until a later player info
                                // reply sets it again.
                                if (!CoreActivity.isFreePlayAvailable) {
                                    CoreActivity.isAdAvailable = false;
                                    txtAvailableAds.setEnabled(false);
                                    txtAvailableAds.setText(SyratixConstants.BLANK_STRING);
                                    txtAvailableAds.setBackgroundResource(R.drawable.clock);

                                    ((CoreActivity) mActivity).fragmentHelper.loadSpinnerFragment(mActivity, true,

                                            RewardedType.WatchedAdvertisement, -1);
                                } else

                                    showErrorDialog(getActivity().getResources().getString(R.string.msg_wait_to_watch_video_ad_after_free_play));
                            } else {

                                showErrorDialog(getActivity().getResources().getString(R.string.msg_wait_to_watch_video_ad));
                            }
                            break;

                        // These two cases open fixed info pages in the generic web view.
                        case R.id.imgQueueInfo:
                            ((CoreActivity) mActivity).fragmentHelper.loadGenericWebViewFragment(mActivity, SyratixConstants.URL_COMPARISONMATRIX, true);
                            break;
                        case R.id.imgPurpleQueueInfo:
                            ((CoreActivity) mActivity).fragmentHelper.loadGenericWebViewFragment(mActivity, SyratixConstants.URL_PURPLEQUEUEINFO, true);
                            break;

                        case R.id.imgSponsorRewards:
                            FragmentNavigator fn = new FragmentNavigator((CoreActivity) getActivity());
                            fn.loadSponsorRewardsFragment(mActivity);
                            break;
                        case R.id.btnLeaderboardPosition:
                            ((CoreActivity) mActivity).fragmentHelper.loadGameLeaderboardFragment(mActivity);
                            break;
                        default:
                            break;
                    }
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * Starts a paid game; posted by the start-game flow 500 ms after the controls are re-enabled.
     * The mActivity check covers a fragment that is no longer attached.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mActivity != null) {
                    ((CoreActivity) mActivity).setNewGameData(mActivity, false, TAG);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    };


    /**
     * Dispatches on the endpoint string each task reports as apiName, so a task whose endpoint
     * changes must be matched here or its reply falls into the default case and is ignored.
     * Branches catch JSONException, log the request and reply text, and react as noted per case.
     */
    private ResponseListener iResponseCallback = new ResponseListener() {
        @Override
        public void onResponseSuccess(String apiName, String requestData, Object response) {

            switch (apiName) {
                // Player info: a JSON error logs the exchange, hides the loading view and shows
                // the server error view; any other exception only hides the loading view.
                case "https://api.trivia.example/app/ajaxCom.php?ajax_command=playerGameInfo_V1_10_1":
                    try {
                        executePlayerInfo(response);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utility.logJsonException(mActivity, apiName, requestData, response.toString(), e.getMessage());
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getActivity().getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((CoreActivity) mActivity).showLoadingView(false);
                    }
                    break;

                // Payout progress: a JSON error is only logged, leaving the progress section as it
                // was.
                case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getTimedJackpotProgressPayoutParams_V1_10_0":
                    try
                    {

                        executePayoutParams(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utility.logJsonException(mActivity, apiName, requestData, response.toString(), e.getMessage());
                    }
                    break;

                // In-house ad: a JSON error also drops any cached advertisement.
                case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getInHouseAdvertisement_V1_10_0":
                    try {
                        executeGetInHouseAdvertisement(response);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utility.logJsonException(mActivity, apiName, requestData, response.toString(), e.getMessage());
                        CoreActivity.advertisement = null;
                    }
                    break;

                // Question availability and leaderboard rank: a JSON error here shows the
                // full-screen server error view.
                case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getQuestionAvailability":
                    try {
                        executeGetQuestionAvailability(response);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utility.logJsonException(mActivity, apiName, requestData, response.toString(), e.getMessage());
                        ((CoreActivity) mActivity).showErrorView(getActivity().getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
                    }
                    break;

                case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getGameLeaderboardCurrentRank":
                    try {
                        executeGetGameLeaderboardCurrentRank(response);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utility.logJsonException(mActivity, apiName, requestData, response.toString(), e.getMessage());
                        ((CoreActivity) mActivity).showErrorView(getActivity().getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
                    }
                    break;

                // Sponsor rewards: a JSON error is only logged, so the button keeps the dimmed
                // alpha from uiInitialize.
                case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getSponsorRewardsRemaining":
                    try {
                        executeSponsorRewards(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utility.logJsonException(mActivity, apiName, requestData,
                                response.toString(), e.getMessage());
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onResponseError(String apiName, String requestData, Object response) {
        }
    };

    /*Handle question availability response*/
    private void executeGetQuestionAvailability(Object response) throws JSONException {
        // Acts only on a false reply and only ever makes icons visible; a true reply or any other
        // message leaves them unchanged. Both messages are tested separately with exact,
        // case-sensitive equals.
        if (response instanceof JSONObject) {
            JSONObject jsonResponse = (JSONObject) response;

            String res = jsonResponse.getString(SyratixConstants.JSON_RESPONSE);
            String message = jsonResponse.getString(SyratixConstants.JSON_MESSAGE);
            if (res.equalsIgnoreCase(SyratixConstants.JSON_FALSE)) {

                if (message.equals(SyratixConstants.JSON_NO_MORE_QUESTIONS)) {
                    imgGameStop.setVisibility(View.VISIBLE);
                }

                if (message.equals(SyratixConstants.JSON_LOW_ON_QUESTIONS)) {
                    imgGameWarning.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /*Handle player game info response*/
    private void executePlayerInfo(Object response) throws JSONException {
        // On a true reply, getJSONObject throws JSONException when the object key is missing or
        // not an object, and the caller turns that into the server error view.
        if (response instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) response;

            Gson gson = new Gson();
            String res = jsonObject.getString(SyratixConstants.JSON_RESPONSE);
            String message = jsonObject.getString(SyratixConstants.JSON_MESSAGE);
            if (res.equalsIgnoreCase(SyratixConstants.JSON_TRUE)) {
                /*Convert json response to object*/
                JSONObject jsonPlayerResponse = jsonObject.getJSONObject(SyratixConstants.JSON_OBJ);

                if (jsonPlayerResponse != null) {
                    // Gson maps the object onto PlayerInfo; it is saved, the static free play, ad
                    // and survey state on CoreActivity is refreshed from it, and the three buttons
                    // are redrawn.
                    PlayerInfo playerInfo = gson.fromJson(jsonPlayerResponse.toString(), PlayerInfo.class);

                    /*Save into User Profile*/
                    saveUserProfile(playerInfo);

                    // Same under-two rule as onActivityCreated: 1 used free play keeps it
                    // available, 2 removes it.
                    if (playerInfo.getSyratix_free_play_counts() < 2)
                        CoreActivity.isFreePlayAvailable = true;
                    else
                        CoreActivity.isFreePlayAvailable = false;

                    CoreActivity.isAdAvailable = playerInfo.isAdAvailable();
                    CoreActivity.AdClicksLeft = playerInfo.getAdClicksLeft();

                    CoreActivity.isSurveyAvailable = playerInfo.isSurveyAvailable();
                    CoreActivity.surveyClicksLeft = playerInfo.getSurveyClicksLeft();

                    setFreePlayButton();
                    setVideoAdButton();
                    setSurveyButton();
                } else {
                    return;
                }

            } else if (res.equalsIgnoreCase(SyratixConstants.JSON_FALSE) && (message.equalsIgnoreCase("illegalGeography"))) {
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showErrorView(getActivity().getResources().getString(R.string.err_msg_illegal_topography),
                        getString(R.string.err_new_game_illegalGeography));
                // A disallowed location gets the error view plus a long toast; the return skips
                // the final showLoadingView call, which this branch has already made.
                Toast.makeText(mActivity, getString(R.string.txt_msg_login_failure), Toast.LENGTH_LONG).show();
                return;
            } else if (res.equalsIgnoreCase(SyratixConstants.JSON_FALSE) && (message.contains("version"))) {
                // A false reply whose message contains version carries the text to show under
                // ErrorMessage, and the bar is disabled. The exact illegalGeography message is
                // tested before this, and every other reply counts as not logged in.
                JSONObject jsonPlayerResponse = jsonObject.getJSONObject(SyratixConstants.JSON_OBJ);
                if (jsonPlayerResponse != null) {
                    String ErrorMessage = jsonPlayerResponse.getString("ErrorMessage");
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(ErrorMessage, "versionUpdate");
                    ((CoreActivity) mActivity).enableBar(false);
                }

                return;
            } else {
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showErrorView(getActivity().getResources().getString(R.string.txt_msg_login_failure), SyratixConstants.JSON_NOT_LOGGED_IN);
                return;
            }

        }
        ((CoreActivity) mActivity).showLoadingView(false);
    }

    /**
     * Caches the ad only when the response is true, the message is success, display_advertisement
     * is true and the ad has both an image URL and a video URL. A missing URL clears the cache,
     * while display_advertisement false leaves any earlier ad in place.
     */
    private void executeGetInHouseAdvertisement(Object response) throws JSONException {
        if (response instanceof JSONObject) {
            Gson gson = Utility.getGson();
            JSONObject jsonObject = (JSONObject) response;
            String res = jsonObject.getString(SyratixConstants.JSON_RESPONSE);
            String message = jsonObject.getString(SyratixConstants.JSON_MESSAGE);
            if (res.equalsIgnoreCase(SyratixConstants.JSON_TRUE) && message.equalsIgnoreCase(SyratixConstants.JSON_SUCCESS)) {
                /*Convert json response to object*/
                JSONObject jsonJackpotResponse = jsonObject.getJSONObject(SyratixConstants.JSON_OBJ);

                if (jsonJackpotResponse != null && jsonJackpotResponse.getBoolean("display_advertisement")) {
                    JSONObject jsonAdvertiserResponse = jsonJackpotResponse.getJSONObject("advertisement");
                    Advertisement adv = gson.fromJson(jsonAdvertiserResponse.toString(), Advertisement.class);
                    if (adv != null && adv.getAdvertiserImageUrl() != null && adv.getVideoUrl() != null)
                        CoreActivity.advertisement = adv;
                    else
                        CoreActivity.advertisement = null;
                }
            }
        } else {
            // A reply that is not a JSONObject is reported to Firebase Analytics with the stored
            // user id (ERROR_INDICATOR when none is stored) and the raw reply text.
            Bundle params = new Bundle();
            params.putInt("userid", SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, SyratixConstants.ERROR_INDICATOR));
            params.putString("advertisement", response.toString());

            FirebaseAnalytics.getInstance(mActivity).logEvent("error_advertisement_parsing", params);
        }
    }

    /*Set Free Play Button according to Counts*/
    private void setFreePlayButton() {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so neighbouring views
        // do not move.
        if (CoreActivity.isFreePlayAvailable)
            imgBtnFreePlay.setVisibility(View.VISIBLE);
        else
            imgBtnFreePlay.setVisibility(View.INVISIBLE);
    }

    /*Handle leaderboard rank response*/
    private void executeGetGameLeaderboardCurrentRank(Object response) throws JSONException {
        // Takes the first element of the returned array; its position is cast straight to int, so
        // it must arrive as a JSON integer. Position 1234 gives # followed by the formatted 1234,
        // while an empty array, a false reply or a reply that is not a JSONObject shows
        // Leaderboard.
        if (response instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) response;

            String res = jsonObject.getString(SyratixConstants.JSON_RESPONSE);
            String message = jsonObject.getString(SyratixConstants.JSON_MESSAGE);
            if (res.equalsIgnoreCase(SyratixConstants.JSON_TRUE)) {
                /*Convert json response to object*/
                JSONArray jsonLeaderRankArray = jsonObject.getJSONArray(SyratixConstants.JSON_OBJ);

                if (jsonLeaderRankArray != null && jsonLeaderRankArray.length() > 0) {
                    JSONObject rank = jsonLeaderRankArray.getJSONObject(0);
                    int position = (int) rank.get("position");

                    String val = formatter.format(position);

                    btnLeaderboardPosition.setText(String.format(Locale.US,"#%s", val));


                    return;
                }
            }
        }

        btnLeaderboardPosition.setText("Leaderboard");
    }

    /*Handle payout params response*/
    public void executePayoutParams(Object response) throws JSONException {

        // Stores the whole reply and zeroes the stored countdown first, so setAnalyticProgress
        // reads this reply back and restarts the timer from the server's milliseconds, not from a
        // value an earlier timer left behind.
        if (response instanceof JSONObject) {
            Gson gson = new Gson();
            JSONObject jsonResponse = (JSONObject) response;
            /*Store payout detail and reset the countdown*/
            SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_PAYOUT_DETAIL, jsonResponse.toString());
            SharedPrefUtils.setSharedPrefLong(mActivity, SyratixConstants.PREF_COUNTDOWN_TIMER_MILLISECONDS, 0);

            String res = jsonResponse.getString(SyratixConstants.JSON_RESPONSE);
            PayoutParams getPayoutParamsVO = new PayoutParams();
            if (res.equalsIgnoreCase(SyratixConstants.JSON_TRUE)) {
                /*Convert json response to object*/
                JSONObject jsonPayoutResponse = jsonResponse.getJSONObject(SyratixConstants.JSON_OBJ);

                if (jsonPayoutResponse != null) {
                    getPayoutParamsVO = gson.fromJson(jsonPayoutResponse.toString(), PayoutParams.class);

                    // loan_q_status is an array of arrays of queue entries, flattened here into
                    // one list in order; currentLoanParams ends up as the last entry with
                    // loan_status "1" and per_cent "0".
                    JSONArray jsonPayoutParamsLoanQStatusArray = jsonPayoutResponse.getJSONArray(SyratixConstants.JSON_LOAN_Q_STATUS);
                    if (jsonPayoutParamsLoanQStatusArray.length() > 0) {
                        ArrayList<LoanParams> payoutParamsLoanQStatusVOs = new ArrayList<LoanParams>();
                        for (int i = 0; i < jsonPayoutParamsLoanQStatusArray.length(); i++) {
                            JSONArray jsonPayoutParamsLoanQStatusChildArray = jsonPayoutParamsLoanQStatusArray.getJSONArray(i);
                            for (int j = 0; j < jsonPayoutParamsLoanQStatusChildArray.length(); j++) {
                                JSONObject jsonPayoutParamsLoanQStatus = jsonPayoutParamsLoanQStatusChildArray.getJSONObject(j);
                                LoanParams payoutParamsLoanQStatusVO = gson.fromJson(jsonPayoutParamsLoanQStatus.toString(), LoanParams.class);
                                payoutParamsLoanQStatusVOs.add(payoutParamsLoanQStatusVO);
                                if (payoutParamsLoanQStatusVO.getLoan_status().equals("1") && payoutParamsLoanQStatusVO.getPer_cent().equals("0")) {
                                    currentLoanParams = payoutParamsLoanQStatusVO;
                                }
                            }
                        }

                        getPayoutParamsVO.setPayoutParamsLoanQStatusVOs(payoutParamsLoanQStatusVOs);

                    }
                    // Runs before totalPaid is written below, so setAnalyticProgress sees the
                    // previous totalPaid value in preferences, not this reply's.
                    setAnalyticProgress();
                }

                /*Save total paid in preferences*/
                SharedPrefUtils.setSharedPrefInteger(mActivity,
                        "totalPaid",
                        ((CoreActivity) mActivity).getTotalLoansPaid(getPayoutParamsVO));
            }

            // The play count comes from the first entry whose loan_status is "1", ignoring case,
            // parsed from its per_cent string; with no such entry HomeActivity.SYRATIX_PLAY_COUNTS
            // keeps its old value. This loop also runs for a false reply, using the PayoutParams
            // created above.
            List<LoanParams> payoutParamsLoanQStatusVOs = getPayoutParamsVO.getPayoutParamsLoanQStatusVOs();
            for (LoanParams payoutParamsLoanQStatusVO : payoutParamsLoanQStatusVOs) {
                if (payoutParamsLoanQStatusVO.getLoan_status().equalsIgnoreCase(SyratixConstants.STRING_ONE)) {
                    /*Set Game Play*/
                    HomeActivity.SYRATIX_PLAY_COUNTS = Integer.parseInt(payoutParamsLoanQStatusVO.getPer_cent());
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds the funding progress section from the payout JSON in preferences: goal title,
     * countdown, progress bar colour and fill, arrow position and the amount labels. An exception
     * not handled inside hides the whole section and goes to Crashlytics.
     */
    private void setAnalyticProgress() {
        try {
            // If Pre-Loaded
            try {
                String payoutDetail = SharedPrefUtils.getSharedPrefString(mActivity,
                        SyratixConstants.PREF_PAYOUT_DETAIL,
                        null);

                if (payoutDetail != null) {
                    JSONObject jsonObject = new JSONObject(payoutDetail);
                    String res = jsonObject.getString(SyratixConstants.JSON_RESPONSE);
                    Gson gson = new Gson();
                    String payoutDetailObj = jsonObject.getString(SyratixConstants.JSON_OBJ);
                    // Only a true stored response refreshes mGetPayoutParamsVO; a false one hides
                    // the section, but the code below still runs with whatever was parsed earlier,
                    // if anything.
                    if (res.equalsIgnoreCase(SyratixConstants.JSON_TRUE)) {
                        mGetPayoutParamsVO = gson.fromJson(payoutDetailObj, PayoutParams.class);
                    } else {
                        rltAnalyticProgress.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                rltAnalyticProgress.setVisibility(View.GONE);
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            if (mGetPayoutParamsVO != null) {
                String totalPaid = mGetPayoutParamsVO.getTotal_paid();
                String currentLoanPayPaid = mGetPayoutParamsVO.getCurrent_loan_paid();
                String currentLoanPayTotalPercentage = mGetPayoutParamsVO.getTotalPercentage();
                String roundedCurrentGoal = mGetPayoutParamsVO.getRounded_current_goal();
                txtQueueTitle.setText(mGetPayoutParamsVO.getCurrentGoalTitle());

                // An unparseable current amount counts as 0 instead of failing, so the bar shows
                // empty.
                double currentLoanPaidDouble = 0;
                try {
                    currentLoanPaidDouble = Double.parseDouble(currentLoanPayPaid);
                } catch (NumberFormatException e) {
                }


                mCountdownTimerMilliseconds =  SharedPrefUtils.getSharedPrefLong(mActivity,
                        SyratixConstants.PREF_COUNTDOWN_TIMER_MILLISECONDS,
                        (long) 0);

                // Zero means no stored remaining time, which executePayoutParams ensures, so the
                // server's milliseconds left are taken and saved. For example 3,723,000 ms shows
                // 1:02:03 on the first tick.
                if (mCountdownTimerMilliseconds == 0 ) {
                    mCountdownTimerMilliseconds = Long.parseLong(mGetPayoutParamsVO.getGame_current_milliseconds_left());
                    SharedPrefUtils.setSharedPrefLong(mActivity, SyratixConstants.PREF_COUNTDOWN_TIMER_MILLISECONDS, mCountdownTimerMilliseconds);
                }

                // A new timer replaces the earlier one on every call and ticks once a second. Each
                // tick writes the remaining time back to preferences, and that stored value is what
                // the check above resumes from.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                mCountDownTimer = new CountDownTimer(mCountdownTimerMilliseconds, 1000) {

                    public void onTick(long millisUntilFinished) {
                        SharedPrefUtils.setSharedPrefLong(mActivity, SyratixConstants.PREF_COUNTDOWN_TIMER_MILLISECONDS, millisUntilFinished);
                        // Hours are not wrapped into days: 90,000,000 ms shows 25:00:00.
                        int seconds = (int) (millisUntilFinished / 1000) % 60;
                        int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                        int hours = (int) (millisUntilFinished / (1000 * 60 * 60));
                        txtCountdownTimer.setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds));
                    }

                    // Storing 0 means the next setAnalyticProgress call takes a fresh server value
                    // instead of resuming.
                    public void onFinish() {
                        SharedPrefUtils.setSharedPrefLong(mActivity, SyratixConstants.PREF_COUNTDOWN_TIMER_MILLISECONDS, (long) 0);
                        txtCountdownTimer.setText(String.format(Locale.US, "%d:%02d:%02d", 0, 0, 0));
                    }
                }.start();

                // The share of the rounded goal that has been paid: 2,500 paid of 10,000 gives
                // 25.0, and the bar on a 0 to 100 scale gets 25. A goal that is not numeric throws
                // into the outer catch, which hides the section.
                percentage = (currentLoanPaidDouble * 100) / Double.parseDouble(roundedCurrentGoal);
                progressbar_paid.setMax(100);
                progressbar_paid.setProgress((int) percentage);
                // Bar colour follows the current queue's type: orange for non-competitive, yellow
                // for free, green for competitive, purple for any other; with no current queue the
                // drawable is left as it was.
                if (currentLoanParams != null) {
                    if (QueueType.fromId(currentLoanParams.getQueueType()).equals(QueueType.NonCompetitive)) {
                        Drawable drawableSecondView = mActivity.getDrawable(R.drawable.custom_progressbar_main_orange);
                        progressbar_paid.setProgressDrawable(drawableSecondView);
                    } else if (QueueType.fromId(currentLoanParams.getQueueType()).equals(QueueType.Free)) {
                        Drawable drawableSecondView = mActivity.getDrawable(R.drawable.custom_progressbar_main_yellow);
                        progressbar_paid.setProgressDrawable(drawableSecondView);
                    } else if (QueueType.fromId(currentLoanParams.getQueueType()).equals(QueueType.Competitive)) {
                        Drawable drawableSecondView = mActivity.getDrawable(R.drawable.custom_progressbar_main_green);
                        progressbar_paid.setProgressDrawable(drawableSecondView);
                    } else {
                        Drawable drawableSecondView = mActivity.getDrawable(R.drawable.custom_progressbar_main_purple);
                        progressbar_paid.setProgressDrawable(drawableSecondView);
                    }
                }

                // Posted 500 ms later so that the bar has gone through layout and getMeasuredWidth
                // returns its real width rather than 0.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        /*Position the progress arrow and the paid amount label*/
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtProgressArrow.getLayoutParams();


                        // The offset is the bar width times the whole-number percentage: 800 px at
                        // 25.7 percent gives 800 × 25 / 100 = 200, and subtracting 20 below gives
                        // a 180 px left margin.
                        int arrowOffset = (progressbar_paid.getMeasuredWidth()*(int) percentage) / 100;

                        int[] location = new int[2];
                       progressbar_paid.getLocationOnScreen(location);

                        // Above 50 percent the amount label sits on the left, in white text on a
                        // competitive queue; at 50 or below it sits on the right.
                        if (percentage > 50) {
                                txtAmountPaidLeft.setVisibility(View.VISIBLE);
                                txtAmountPaidRight.setVisibility(View.GONE);

                                if (currentLoanParams != null
                                        && QueueType.fromId(currentLoanParams.getQueueType()).equals(QueueType.Competitive)) {
                                    txtAmountPaidLeft.setTextColor(Color.WHITE);
                                }
                        } else {
                            txtAmountPaidRight.setVisibility(View.VISIBLE);
                            txtAmountPaidLeft.setVisibility(View.GONE);
                        }

                        arrowOffset = arrowOffset - 20;
                        params.setMargins(arrowOffset, params.topMargin, 0, 0);

                        txtProgressArrow.setLayoutParams(params);
                    }
                }, 500);

                // The local pattern groups thousands with no decimals: total paid 123456.78 is cut
                // to 123456 and shows $123,456, while the goal is formatted from the double and so
                // rounded, 10000.0 showing $10,000. The amount label reads like 25% : $2,500; a
                // non-numeric amount only logs, leaving the earlier text.
                DecimalFormat formatter = new DecimalFormat("#,###,###");
                try {
                    txtTotalAmount.setText(String.format(Locale.US,"$%s", formatter.format((int) Double.parseDouble(totalPaid))));
                    txtZeroAmount.setText("$0");
                    String amountpaid_percentage = String.format(Locale.US, "%d%% : $%s", (int) percentage, formatter.format((int) Double.parseDouble(currentLoanPayPaid)));
                    txtAmountPaidLeft.setText(amountpaid_percentage);
                    txtAmountPaidRight.setText(amountpaid_percentage);
                    txtTotalAmount2.setText(String.format(Locale.US,"$%s", formatter.format(Double.parseDouble(roundedCurrentGoal))));
                } catch (NumberFormatException ex) {
                    Log.e(this.getClass().getName(), "Number format exception");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rltAnalyticProgress.setVisibility(View.GONE);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /*Execute Get Sponsor Rewards*/
    private void executeSponsorRewards(Object response) throws JSONException {
        // More than zero remaining rewards brightens and spins the button; zero or fewer return
        // without touching it, so it keeps the dimmed alpha from uiInitialize. Only a false reply
        // or one that is not a JSONObject sets the dimmed alpha here, and a missing
        // rewards_remaining throws JSONException to the caller.
        if (response instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) response;

            Gson gson = new Gson();
            String res = jsonObject.getString(SyratixConstants.JSON_RESPONSE);
            String message = jsonObject.getString(SyratixConstants.JSON_MESSAGE);
            if (res.equalsIgnoreCase(SyratixConstants.JSON_TRUE)) {
                /*Convert json response to object*/
                JSONObject jsonPlayerResponse = jsonObject.getJSONObject(SyratixConstants.JSON_OBJ);

                if (jsonPlayerResponse != null) {
                    int rewards =  jsonPlayerResponse.getInt("rewards_remaining");
                    if (rewards > 0) {
                        imgSponsorRewards.setAlpha(1f);
                        /*rotate*/
                        rotateSponsorRewardsButton();
                    }

                    return;
                }
            }
        }
        imgSponsorRewards.setAlpha(0.5f);
    }


    /**
     * Spins the sponsor offers layout from 0 to -2880 degrees, eight turns counter-clockwise about
     * its own centre, slowing down over 4000 ms. Since -2880 is a whole number of turns,
     * fill-after leaves it looking as it started; each call on resume plays the spin again.
     */
    private void rotateSponsorRewardsButton() {
        ConstraintLayout layout = (ConstraintLayout) rootView.findViewById(R.id.rltStarSponsorOffers);
        final float centreX = 0.5f;
        final float centreY = 0.5f;
        RotateAnimation rotateAnimation = new RotateAnimation(0,-720*4,
                Animation.RELATIVE_TO_SELF, centreX,
                Animation.RELATIVE_TO_SELF, centreY);
        rotateAnimation.setDuration(4000);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setFillAfter(true);
        layout.startAnimation(rotateAnimation);
    }


    /**
     * Only redraws the ad button from the static counters on CoreActivity; nothing here shows a
     * toast.
     */
    public void showVideoAvailableToast() {


        setVideoAdButton();
    }


    /**
     * Initialises Pollfish in reward mode with the offer wall off, wiring its callbacks to the
     * survey button. A received survey redraws the button, a completed one marks surveys
     * unavailable and opens the reward spinner with the survey length, and closing initialises
     * again and redraws. It is called from onResume, from displaySurvey when nothing is ready, and
     * from its own close callback.
     */
    public void loadPollfish() {

        PollFish.ParamsBuilder params = new PollFish.ParamsBuilder("YOUR_POLLFISH_API_KEY")
                .offerWallMode(false)
                .rewardMode(true)
                .releaseMode(true)
                .pollfishSurveyNotAvailableListener(new PollfishSurveyNotAvailableListener() {
                    @Override
                    public void onPollfishSurveyNotAvailable() {
                        Logger.i("HomeActivity:onPollfishSurveyNotAvailable ", "Survey Not Available.");
                    }
                })
                .pollfishReceivedSurveyListener((survey) -> {
                    Logger.i("HomeActivity:onPollfishSurveyReceived ", "Survey Received.");
                    if (survey != null)
                        Log.i(TAG, "Pollfish :: CPA: " + survey.getSurveyCPA() +
                                " SurveyClass: " + survey.getSurveyClass() +
                                " LOI: " + survey.getSurveyLOI() +
                                " IR: " + survey.getSurveyIR() +
                                " Reward Name: " + survey.getRewardName() +
                                " Reward Value: " + survey.getRewardValue());

                    setSurveyButton();
                })
                .pollfishCompletedSurveyListener((survey) -> {
                    Logger.i("HomeActivity:onPollfishSurveyCompleted ", "Survey Completed.");
                    // Stays -1 when the callback gets no survey object, and that value is passed
                    // to the spinner as the length.
                    int surveyLength = -1;
                    if (survey != null) {
                        surveyLength = survey.getSurveyLOI();
                        Log.i(TAG, "Pollfish :: CPA: " + survey.getSurveyCPA() +
                                " SurveyClass: " + survey.getSurveyClass() +
                                " LOI: " + survey.getSurveyLOI() +
                                " IR: " + survey.getSurveyIR() +
                                " Reward Name: " + survey.getRewardName() +
                                " Reward Value: " + survey.getRewardValue());
                    }

                    // Clearing the flag makes the survey tap refuse further surveys until a later
                    // player info reply sets it again.
                    CoreActivity.isSurveyAvailable = false;

                    ((CoreActivity) mActivity).fragmentHelper.loadSpinnerFragment(mActivity, false,
                            RewardedType.TookSuperSurvey, surveyLength);
                })
                .pollfishOpenedListener(() -> Logger.i("HomeActivity:onPollfishOpened ", "Survey Open."))
                .pollfishClosedListener(() -> {
                    Logger.i("HomeActivity:onPollfishClosed ",
                        "Survey Closed.");

                    // The redraw that follows checks isPollfishPresent to choose between the
                    // checked and plain clipboard.
                    loadPollfish();
                    setSurveyButton();
                })
                .pollfishUserRejectedSurveyListener(() -> {
                    Logger.i("HomeActivity:onUserRejectedSurvey ",
                        "Survey Rejected.");
                })
                .pollfishUserNotEligibleListener(() -> {
                    Logger.i( "HomeActivity:onUserNotEligible ",
                        "Survey Not Eligible.");
                })

                .build();

        PollFish.initWith(mActivity, params);
    }

    /**
     * Shows a survey if Pollfish has one ready; otherwise it requests another and shows the
     * no-survey dialog, whose close redraws the survey button from the counters.
     */
    private void displaySurvey()
    {

        if (PollFish.isPollfishPresent())
        {
            PollFish.show();
        }
        else {
            loadPollfish();
            showSurveyErrorDialog(getActivity().getResources().getString(R.string.msg_no_survey_available_right_now));
        }
    }

}
