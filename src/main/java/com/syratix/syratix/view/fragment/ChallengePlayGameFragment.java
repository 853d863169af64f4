/*
 * Runs one true/false challenge round on screen: it shows the question from the start response,
 * takes an answer by button or horizontal fling, and sends it to the server after a one-second
 * slide animation. Three request flags (isAnswerQuestion, isQuestionStatement, isGameOver) pick
 * which request the shared runnable sends, and isAnswerClicked decides what the countdown does
 * when it reaches zero. The answer response sets the strike count, score and a correct or wrong
 * answer panel, and that panel's countdown or Next button then fetches the next statement, or ends
 * the game once strikes reach 3. The game-over response hands control to a result fragment chosen
 * by its winner flag. The strike count is static, so onActivityCreated and onDestroy both reset
 * it.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import app.api.task.AnswerChallengeTask;
import app.api.task.ChallengeGameOverTask;
import app.api.task.ChallengeQuestionStatementTask;
import app.callback.ResponseListener;
import app.log.Logger;
import app.model.AnswerChallengeRequest;
import app.model.ChallengeAnswer;
import app.model.ChallengeAnswerResponse;
import app.model.ChallengeAnswerRequest;
import app.model.ChallengeAnswer2Response;
import app.model.GameData;
import app.model.ObjectResponse;
import app.model.PlayerInfo;
import app.model.GameDataJsonResponse;
import app.model.ResultLeaderBoardPartnerVO;
import app.model.SingleJsonPayload;
import app.model.SingleResponse;
import app.model.StatusResponse;
import app.model.SubmitAnswerRequest;

import com.google.gson.Gson;
import com.plattysoft.leonids.ParticleSystem;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;
import com.syratix.syratix.common.customcomponent.CircularImageView;
import com.syratix.syratix.common.customcomponent.TooltipPopup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Meant to be created through newInstance: a fragment built with the no-argument constructor has
 * no start response, so onActivityCreated stops at jsonStartChallenge.getChallengeId() and skips
 * the preferences, the start data and the analytics call.
 */
public class ChallengePlayGameFragment extends Fragment {

    private TextView txtUserName, txtPlaySyratixNumber, txtQuestion, txtTimer, txtBonusPoint, txtUserName1, txtUserName2, txtUserName3, txtMyScore, txtPoints;
    private TextView txtMyScoreValue, txtTeamScoreValue, txtStrikes, txtSyratixCoins, txtSyratixCoinsValue, txtCurrentlyPlaying, txtTrueFalseAmountRaised, txtTrueFalsePlaySyratixNumber;
    private TextView txtCorrectAnswer, txtTrueFalseHappiness, txtTrueFalseStrikes, txtError;
    private TextView txt25Percent, txt50Percent, txt75Percent, txt100Percent;

    private ImageButton imgBtnBonusPoint, imgBtnCurrentlyPlayingInfo, imgBtnMyScoreInfo, imgBtnTeamScoreInfo;
    private Button btnFalse, btnTrue, btnReloadGame, btnNextQuestion;

    private ImageView imgGivlings, imgStrikesTrueFalse1, imgStrikesTrueFalse2, imgStrikesTrueFalse3;

    private CircularImageView imgUser1, imgUser2, imgUserYou;
    /**
     * Static, so every instance of this fragment shares one count. onActivityCreated and onDestroy
     * set it to zero, and each answer response overwrites it with the server's value. A value of 3
     * ends the game.
     */
    private static int strikes = 0;
    /**
     * Both thresholds are raw MotionEvent values, in pixels and pixels per second, with no density
     * scaling. A fling must pass both to count as an answer.
     */
    private static final int SWIPE_MIN_DISTANCE = 20;
    private static final int SWIPE_THRESHOLD_VELOCITY = 20;
    private ImageView imgStrikes1, imgStrikes2, imgStrikes3;

    private StatusResponse jsonStartChallenge;
    private ScrollView scrollView;

    private RelativeLayout rltPlayGameQuestionArea;
    private View incldWelcomeHeader, includeLoadingPlayGame, includeTrueFalseAnswer, includeError;
    private LinearLayout lnrTrueFalseRoot;
    private RelativeLayout rltPlayGame;

    private Timer mTimer1;
    private TimerTask mTt1;
    private Activity mActivity;
    private View rootView;
    private ToggleButton toggleBtnSound;
    private Animation animation;

    private CircularImageView imgUserImageTop, imgUserImageMiddle, imgUserImageBottom;
    private FrameLayout frmUserTop, frmUserMiddle, frmUserBottom;

    private ProgressBar progressBarTop, progressBarMiddle, progressBarBottom, progressBarPlayYou, progressBarPlayUser1, progressBarPlayUser2;

    private ImageView imgStarTop, imgStarMiddle, imgStarBottom;

    private String TAG = ChallengePlayGameFragment.class.getSimpleName();
    private boolean isLastTimeup = false;
    private boolean isConnectionLost = false;
    private static ChallengePlayGameFragment playGameFragment;
    private MediaPlayer mediaPlayerTimer;
    private int progressTop = 0, progressMiddle = 0, progressBottom = 0;
    private float oldProgressMiddle = 0;
    /**
     * State flags read by the delayed runnable and the timer. isAnswerButtonClicked blocks a
     * second answer until visibleView, an error response or a lost connection clears it. isTimeUp
     * makes the answer go out as not given.
     */
    private boolean isAnswerQuestion = false, isQuestionStatement = false, isGameOver = false, isAnswerButtonClicked = false, clickedAnswer = false, isTimeUp = false, isNextQuestionClicked = false, isAnswerClicked = false;
    /**
     * Seconds left on the running countdown. startTimer sets it, and each tick shows it before
     * decrementing it.
     */
    private int count = 7;
    /**
     * Created together with the fragment, so it is bound to the looper of the thread that built
     * the fragment. Timer ticks post through it before they touch views.
     */
    private Handler mTimerHandler = new Handler();
    private SingleResponse responseAnswerChallengeVO;
    /**
     * Correct answers so far. After every answer the server's count replaces it, and it sets both
     * the points label and which timer sound plays.
     */
    private int numberOfAnsweredCorrectly = 0;
    private int totalQuestion = 1;
    private int highestScore = 0;
    private ArrayList<ResultLeaderBoardPartnerVO> resultLeaderBoardPartnersVOs;
    private int teamScore = 0, userTopScore = 0, userBottomScore = 0, currentUserScore = 0;
    /**
     * Set in onPause and in onDestroyView. Once set, a recreated view skips displayResultData, so
     * the start question is not drawn again.
     */
    private boolean isDestroyed = false;
    private TooltipPopup customTooltipPopup;
    /**
     * The last answer given, true or false. It picks the answer value sent and the slide direction
     * of every transition animation.
     */
    private boolean answer = false;
    private int noOfCoins = 0;
    private int unitDistanceBottom, unitDistanceMiddle, unitDistanceTop;
    int widthBottom, widthMiddle, widthTop;
    private boolean isUserInfo = false;

    private PlayerInfo playerInfoVO = null;
    private String strUserId, strUserName;


    /**
     * Both values are kept only in fields, not in the fragment's arguments Bundle. onAttach and
     * onActivityCreated later replace mActivity with the attached activity.
     */
    public static ChallengePlayGameFragment newInstance(Activity mActivity1, StatusResponse jsonStartChallenge) {
        ChallengePlayGameFragment fragment = new ChallengePlayGameFragment();
        playGameFragment = fragment;
        playGameFragment.jsonStartChallenge = jsonStartChallenge;
        playGameFragment.mActivity = mActivity1;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity returns the host once the fragment is attached. The guard keeps the activity
        // passed to newInstance if it returns null.
        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }

    /**
     * Only inflates the layout here. Binding waits for onActivityCreated, which reads the stored
     * rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_challenge_play_game, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (mActivity != null) {

                // Resizes the window for the keyboard, then swaps in the currently attached
                // activity in place of the one stored by newInstance.
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mActivity = getActivity();

                // Order matters: uiInitialize binds the views and starts the timer before
                // setTypeface and visibleView use those fields. uiInitialize catches its own
                // failures, so a later call can still meet a null view and fall into the catch
                // below.
                strikes = 0;
                uiInitialize(rootView);
                setTypeface();
                visibleView();
                ((CoreActivity) mActivity).enableBar(false);
                // Records the game type, this challenge id and -1 for PREF_C_FROM in shared
                // preferences before the start data is drawn.
                SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_GAME, SyratixConstants.GAME_CHALLENGE);
                SharedPrefUtils.setSharedPrefInteger(mActivity, SyratixConstants.PREF_CHALLENGE_ID, jsonStartChallenge.getChallengeId());
                SharedPrefUtils.setSharedPrefInteger(mActivity, SyratixConstants.PREF_C_FROM, -1);

                if (!isDestroyed) {
                    displayResultData();
                }

                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("ChallengePlayGame");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method displays the start data of the challenge (question statement, credit, score and strikes).
     */
    private void displayResultData() {
        if (mActivity != null) {
            try {
                DecimalFormat formatter = new DecimalFormat(SyratixConstants.STRING_DECIMAL_FORMAT);

                // The start response carries its game data as a JSON string, so the string is
                // parsed again here to pull out the statement. A malformed string throws and is
                // only printed, which leaves the question text unset.
                String gameDataString = jsonStartChallenge.getGameData();
                JSONObject jsonObject = new JSONObject(gameDataString);

                String questionStatament = jsonObject.getString(SyratixConstants.JSON_STATEMENT);
                setQuestion(questionStatament);

                // The credit is shown in the coin counter and also pushed to the activity's own
                // credit display.
                int credit = jsonStartChallenge.getCredit();
                txtSyratixCoinsValue.setText(String.valueOf(credit));
                ((CoreActivity) mActivity).updateUserCredit(mActivity, credit);

                // The score starts from currentUserScore, which is 0 here, and the strikes from
                // the static count that was just reset to 0.
                setScore();
                setStrikes(strikes);

                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This method set the question statement.
     *
     * @param question is question statement.
     */
    private void setQuestion(String question) {
        // Clearing isTimeUp makes the next answer go out with its true or false value rather than
        // as not given.
        isTimeUp = false;
        playTimerSound();
        txtQuestion.setText(SyratixConstants.BLANK_STRING + question);
        // The points offered grow by 10 for each correct answer. Example: with 2 correct answers
        // so far the label reads 30 Points.
        txtPoints.setText((numberOfAnsweredCorrectly + 1) * 10 + " Points");
    }

    /**
     * This method does nothing at present.
     */
    private void setNoOfQuestionsAndPoints() {

    }

    /**
     * Binds the views, registers the listeners and starts the timer.
     *
     * @param rootView is root view of fragment.
     */
    private void uiInitialize(View rootView) {
        // Binds every view from the inflated layout, attaches one shared click listener and the
        // fling detector, and starts the first question countdown. An exception stops binding at
        // the failing line and is logged.
        if (mActivity != null && rootView != null) {
            try {
                txtUserName = (TextView) rootView.findViewById(R.id.txtUserName);
                txtPlaySyratixNumber = (TextView) rootView.findViewById(R.id.txtPlaySyratixNumber);
                txtQuestion = (TextView) rootView.findViewById(R.id.txtQuestion);
                txtTimer = (TextView) rootView.findViewById(R.id.txtTimer);
                txtBonusPoint = (TextView) rootView.findViewById(R.id.txtBonusPoint);
                txtUserName1 = (TextView) rootView.findViewById(R.id.txtUserName1);
                txtUserName2 = (TextView) rootView.findViewById(R.id.txtUserName2);
                txtUserName3 = (TextView) rootView.findViewById(R.id.txtUserName3);
                txtMyScore = (TextView) rootView.findViewById(R.id.txtMyScore);
                txtPoints = (TextView) rootView.findViewById(R.id.txtPoints);
                toggleBtnSound = (ToggleButton) rootView.findViewById(R.id.toggleBtnSound);
                txtMyScoreValue = (TextView) rootView.findViewById(R.id.txtMyScoreValue);
                txtTeamScoreValue = (TextView) rootView.findViewById(R.id.txtTeamScoreValue);
                txtStrikes = (TextView) rootView.findViewById(R.id.txtStrikes);
                txtSyratixCoins = (TextView) rootView.findViewById(R.id.txtSyratixCoins);
                txtSyratixCoinsValue = (TextView) rootView.findViewById(R.id.txtSyratixCoinsValue);
                txtCurrentlyPlaying = (TextView) rootView.findViewById(R.id.txtCurrentlyPlaying);
                txtTrueFalseAmountRaised = (TextView) rootView.findViewById(R.id.txtTrueFalseAmountRaised);
                txtTrueFalsePlaySyratixNumber = (TextView) rootView.findViewById(R.id.txtTrueFalsePlaySyratixNumber);


                imgBtnBonusPoint = (ImageButton) rootView.findViewById(R.id.imgBtnBonusPoint);
                imgBtnCurrentlyPlayingInfo = (ImageButton) rootView.findViewById(R.id.imgBtnCurrentlyPlayingInfo);
                imgBtnMyScoreInfo = (ImageButton) rootView.findViewById(R.id.imgBtnMyScoreInfo);
                imgBtnTeamScoreInfo = (ImageButton) rootView.findViewById(R.id.imgBtnTeamScoreInfo);

                btnFalse = (Button) rootView.findViewById(R.id.btnFalse);
                btnTrue = (Button) rootView.findViewById(R.id.btnTrue);

                imgUser1 = (CircularImageView) rootView.findViewById(R.id.imgUser1);
                imgUser2 = (CircularImageView) rootView.findViewById(R.id.imgUser2);
                imgUserYou = (CircularImageView) rootView.findViewById(R.id.imgUserYou);

                imgStrikes1 = (ImageView) rootView.findViewById(R.id.imgStrikes1);
                imgStrikes2 = (ImageView) rootView.findViewById(R.id.imgStrikes2);
                imgStrikes3 = (ImageView) rootView.findViewById(R.id.imgStrikes3);
                imgGivlings = (ImageView) rootView.findViewById(R.id.imgGivlings);

                rltPlayGameQuestionArea = (RelativeLayout) rootView.findViewById(R.id.rltPlayGameQuestionArea);
                incldWelcomeHeader = (View) rootView.findViewById(R.id.incldWelcomeHeader);
                includeLoadingPlayGame = (View) rootView.findViewById(R.id.includeLoadingPlayGame);
                includeTrueFalseAnswer = (View) rootView.findViewById(R.id.includeTrueFalseAnswer);

                imgStrikesTrueFalse1 = (ImageView) rootView.findViewById(R.id.imgStrikesTrueFalse1);
                imgStrikesTrueFalse2 = (ImageView) rootView.findViewById(R.id.imgStrikesTrueFalse2);
                imgStrikesTrueFalse3 = (ImageView) rootView.findViewById(R.id.imgStrikesTrueFalse3);

                includeError = rootView.findViewById(R.id.includeError);
                // The error text and the reload button live inside the included error layout, so
                // they are looked up there rather than in the root.
                txtError = (TextView) includeError.findViewById(R.id.txtError);
                btnReloadGame = (Button) includeError.findViewById(R.id.btnReloadGame);

                btnNextQuestion = (Button) rootView.findViewById(R.id.btnNextQuestion);
                rltPlayGame = (RelativeLayout) rootView.findViewById(R.id.rltPlayGame);

                lnrTrueFalseRoot = (LinearLayout) rootView.findViewById(R.id.lnrTrueFalseRoot);
                txtTrueFalseHappiness = (TextView) rootView.findViewById(R.id.txtTrueFalseHappiness);
                txtTrueFalseStrikes = (TextView) rootView.findViewById(R.id.txtTrueFalseStrikes);
                txtCorrectAnswer = (TextView) rootView.findViewById(R.id.txtCorrectAnswer);

                imgStarTop = (ImageView) rootView.findViewById(R.id.imgStarTop);
                frmUserTop = (FrameLayout) rootView.findViewById(R.id.frmUserTop);
                imgStarMiddle = (ImageView) rootView.findViewById(R.id.imgStarMiddle);
                frmUserMiddle = (FrameLayout) rootView.findViewById(R.id.frmUserMiddle);
                imgStarBottom = (ImageView) rootView.findViewById(R.id.imgStarBottom);
                frmUserBottom = (FrameLayout) rootView.findViewById(R.id.frmUserBottom);

                txt25Percent = (TextView) rootView.findViewById(R.id.txt25Percent);
                txt50Percent = (TextView) rootView.findViewById(R.id.txt50Percent);
                txt75Percent = (TextView) rootView.findViewById(R.id.txt75Percent);
                txt100Percent = (TextView) rootView.findViewById(R.id.txt100Percent);

                imgUserImageTop = (CircularImageView) rootView.findViewById(R.id.imgUserImageTop);
                imgUserImageMiddle = (CircularImageView) rootView.findViewById(R.id.imgUserImageMiddle);
                imgUserImageBottom = (CircularImageView) rootView.findViewById(R.id.imgUserImageBottom);

                progressBarMiddle = (ProgressBar) rootView.findViewById(R.id.progressBarMiddle);
                progressBarTop = (ProgressBar) rootView.findViewById(R.id.progressBarTop);
                progressBarBottom = (ProgressBar) rootView.findViewById(R.id.progressBarBottom);
                progressBarPlayYou = (ProgressBar) rootView.findViewById(R.id.progressBarPlayYou);
                progressBarPlayUser1 = (ProgressBar) rootView.findViewById(R.id.progressBarPlayUser1);
                progressBarPlayUser2 = (ProgressBar) rootView.findViewById(R.id.progressBarPlayUser2);
                scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);

                includeTrueFalseAnswer.setVisibility(View.GONE);

                imgBtnBonusPoint.setOnClickListener(onClick);
                imgBtnMyScoreInfo.setOnClickListener(onClick);

                btnTrue.setOnClickListener(onClick);
                btnFalse.setOnClickListener(onClick);
                btnNextQuestion.setOnClickListener(onClick);
                btnReloadGame.setOnClickListener(onClick);
                setSwipeGesture();

                // The first countdown starts here, but the start statement is drawn later, in
                // displayResultData. isAnswerClicked is still false, so the ticks run in question
                // mode.
                startTimer(SyratixConstants.START_TIMER);

                Utility.setUsername(mActivity, txtUserName);
                setNoOfQuestionsAndPoints();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TAG, "Error at uiInitialize");
            }
        }
    }

    /**
     * Register this listener to all clickable view.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        // Dispatches on the view id. Six views are registered: the two info buttons, the two
        // answer buttons, the Next button and the reload button.
        @Override
        public void onClick(View v) {
            try {
                if (mActivity != null) {
                    switch (v.getId()) {
                        case R.id.imgBtnBonusPoint:
                            customTooltipPopup = new TooltipPopup(mActivity, getResources().getString(R.string.txt_tooltip_bonus_board_info));
                            customTooltipPopup.show(v);
                            break;
                        case R.id.imgBtnMyScoreInfo:
                            customTooltipPopup = new TooltipPopup(mActivity, getResources().getString(R.string.txt_tooltip_my_score_info));
                            customTooltipPopup.show(v);
                            break;
                        case R.id.btnTrue:
                            // Both answer buttons are disabled before the guard is checked, and
                            // isAnswerButtonClicked lets only the first tap for each question
                            // through.
                            btnTrue.setEnabled(false);
                            btnFalse.setEnabled(false);
                            if (!isAnswerButtonClicked) {
                                isAnswerButtonClicked = true;
                                // Scrolls to the top so the sliding question area is in view.
                                // Stops the question countdown so it cannot also send a time-up
                                // answer, and clears clickedAnswer, which the game-over request
                                // reads.
                                scrollView.scrollTo(0, 0);
                                stopTimer();
                                answer = true;
                                isNextQuestionClicked = false;
                                clickedAnswer = false;
                                callAnswerQuestion();
                            }
                            break;
                        case R.id.btnFalse:
                            btnTrue.setEnabled(false);
                            btnFalse.setEnabled(false);
                            if (!isAnswerButtonClicked) {
                                isAnswerButtonClicked = true;
                                scrollView.scrollTo(0, 0);
                                stopTimer();
                                answer = false;
                                isNextQuestionClicked = false;
                                clickedAnswer = false;
                                callAnswerQuestion();
                            }
                            break;

                        case R.id.btnReloadGame:
                            ((CoreActivity) mActivity).setPlayerGameInfo();
                            break;
                        case R.id.btnNextQuestion:
                            // The button stays disabled until the next statement arrives, or until
                            // a failed game-over call enables it again. With 3 strikes the tap
                            // ends the game instead of fetching another question.
                            btnNextQuestion.setEnabled(false);
                            isNextQuestionClicked = true;
                            stopTimer();
                            if (strikes == 3) {
                                callGameOver();
                            } else {
                                callNextQuestion();
                            }
                            break;
                    }
                }
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
    };

    /**
     * This is common method for answering a question by button, by swipe and if user doesn't answer the question on time.
     */
    private void callAnswerQuestion() {
        // Dismisses any open tooltip. Online, it arms the answer request through
        // invisibleViewAnimation; offline, it restores the question so the player can answer
        // again.
        if (mActivity != null) {
            try {
                if (customTooltipPopup != null) {
                    customTooltipPopup.dismiss();
                }
                if (Utility.isNetworkAvailable(mActivity)) {
                    // This is the first answer after a lost connection. The flags are set as on
                    // time-up, so the runnable sends ANSWER_NOT_GIVEN whatever was tapped, and
                    // answer being false makes the slide go right.
                    if (isConnectionLost) {
                        isTimeUp = true;
                        isLastTimeup = true;
                        clickedAnswer = false;
                        answer = false;
                        isAnswerClicked = false;
                        isConnectionLost = false;
                        isAnswerButtonClicked = false;
                    }
                    // Only one request flag is set before invisibleViewAnimation, because the
                    // runnable checks them in the order answer, game over, statement.
                    isAnswerQuestion = true;
                    isQuestionStatement = false;
                    isGameOver = false;
                    invisibleViewAnimation();
                } else {
                    Utility.alertDialog(mActivity, R.string.err_internet, false);
                    // Offline: every answer flag is cleared, the lost connection is remembered for
                    // the next attempt, and both answer buttons are enabled again.
                    isConnectionLost = true;
                    isTimeUp = false;
                    isLastTimeup = false;
                    clickedAnswer = false;
                    answer = false;
                    isAnswerClicked = false;
                    isAnswerButtonClicked = false;
                    btnTrue.setEnabled(true);
                    btnFalse.setEnabled(true);
                }
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
    }

    /**
     * This method is called on next question click and when the next question timer runs out.
     */
    private void callNextQuestion() {
        if (mActivity != null) {
            try {
                if (customTooltipPopup != null) {
                    customTooltipPopup.dismiss();
                }
                // Online, the state becomes question-statement before the slide, so the runnable
                // fetches the next question one second later. Offline, a try-again dialog lets the
                // player retry or leave.
                if (Utility.isNetworkAvailable(mActivity)) {
                    isAnswerQuestion = false;
                    isQuestionStatement = true;
                    isGameOver = false;
                    invisibleViewAnimation();
                } else {
                    showTryAgainDialog();
                }
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
    }

    /**
     * Ends the game by arming the game-over request behind the slide animation. Offline, it flags
     * the lost connection and enables the Next button again so the player can retry.
     */
    private void callGameOver() {
        if (Utility.isNetworkAvailable(mActivity)) {
            isAnswerQuestion = false;
            isQuestionStatement = false;
            isGameOver = true;
            if (customTooltipPopup != null) {
                customTooltipPopup.dismiss();
            }
            invisibleViewAnimation();
        } else {
            Utility.alertDialog(mActivity, R.string.err_internet, false);
            isConnectionLost = true;
            btnNextQuestion.setEnabled(true);
        }
    }


    /**
     * Forwards every touch on the game layout to the gesture detector. The detector's result tells
     * the view whether the event was consumed.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            return gesture.onTouchEvent(event);
        }
    };
    private GestureDetector gesture;

    /**
     * This method set swipe gesture to play game screen
     */
    private void setSwipeGesture() {
        // onDown returns true so the detector keeps receiving the rest of the gesture; without
        // that, no fling would ever be reported.
        gesture = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Horizontal travel of the fling; vertical travel and velocityY are ignored.
                // Example: finger down at x=300 and up at x=250 gives -50, past the 20 minimum, so
                // if the x velocity is also at least 20 the fling goes to handleSwipeLeftToRight
                // and answers true.
                float zDiffY = e2.getX() - e1.getX();
                if (Math.abs(zDiffY) < SWIPE_MIN_DISTANCE || Math.abs(velocityX) < SWIPE_THRESHOLD_VELOCITY) {
                    return false;
                }
                // Negative travel (finger moving left) answers true and positive travel answers
                // false. Returning true marks the fling as consumed.
                if (zDiffY < 0) {
                    handleSwipeLeftToRight();
                } else {
                    handleSwipeRightToLeft();
                }
                return true;
            }
        });

        rltPlayGame.setOnTouchListener(onTouchListener);
    }

    /**
     * This method handles the swipe left to right.
     */
    private void handleSwipeLeftToRight() {
        // Answers only while the question area is showing, and the same guard as the buttons lets
        // one answer through per question. This path also sets clickedAnswer, which the game-over
        // request reports as ANSWER_TRUE.
        if (rltPlayGameQuestionArea.getVisibility() == View.VISIBLE) {
            if (!isAnswerButtonClicked) {
                isAnswerButtonClicked = true;
                clickedAnswer = true;
                isNextQuestionClicked = false;
                stopTimer();
                answer = true;
                callAnswerQuestion();
            }
        }
    }

    /**
     * This method handles the swipe right to left.
     */
    private void handleSwipeRightToLeft() {
        // Mirror of the leftward case, with answer and clickedAnswer both false, so the answer
        // goes out as ANSWER_FALSE.
        if (rltPlayGameQuestionArea.getVisibility() == View.VISIBLE) {
            if (!isAnswerButtonClicked) {
                isAnswerButtonClicked = true;
                clickedAnswer = false;
                isNextQuestionClicked = false;
                stopTimer();
                answer = false;
                callAnswerQuestion();
            }
        }
    }

    /**
     * This method is common method for both right to left and left to right swipe for hiding the question content.
     * After one second it sends the pending request.
     */
    private void invisibleViewAnimation() {
        // The slide direction follows answer: true slides left and false slides right. After the
        // Next button or the answer-panel countdown, the answer panel slides out instead of the
        // question area, and the flag that chose this is cleared here.
        if (answer) {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_left);
            if (isNextQuestionClicked) {
                includeTrueFalseAnswer.startAnimation(animation);
                isNextQuestionClicked = false;
            } else {
                rltPlayGameQuestionArea.startAnimation(animation);
            }
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // When the exit animation ends, the loading view replaces all the others and
                    // plays its entry animation.
                    invivibleView();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_to_left);
                    includeLoadingPlayGame.startAnimation(animation1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_right);
            if (isNextQuestionClicked) {
                includeTrueFalseAnswer.startAnimation(animation);
                isNextQuestionClicked = false;
            } else {
                rltPlayGameQuestionArea.startAnimation(animation);
            }
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    invivibleView();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_to_right);
                    includeLoadingPlayGame.startAnimation(animation1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        // The request goes out one second later on this thread, whatever state the animation is
        // in. The runnable reads the flags as they are when it runs, not as they were when it was
        // posted.
        final Handler handler = new Handler();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Sends the answer, game over or question statement request, according to the current state.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Checks the flags in a fixed order: answer, then game over, then question statement;
            // if none is set, nothing is sent. All three requests read the user id (default -1)
            // and token (default empty) from shared preferences and report to iResponseCallback.
            if (isAnswerQuestion) {
                AnswerChallengeRequest answerChallengeRequest = new AnswerChallengeRequest();
                SubmitAnswerRequest answerChallengeVO = new SubmitAnswerRequest();
                answerChallengeVO.setChallengeId(jsonStartChallenge.getChallengeId());
                answerChallengeVO.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1));
                answerChallengeVO.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, ""));
                // Time-up overrides the player's choice: while isTimeUp is set, ANSWER_NOT_GIVEN
                // is sent even if answer is true.
                int answerStatus = SyratixConstants.ANSWER_NOT_GIVEN;
                if (!isTimeUp) {
                    if (answer) {
                        answerStatus = SyratixConstants.ANSWER_TRUE;
                    } else {
                        answerStatus = SyratixConstants.ANSWER_FALSE;
                    }
                }
                answerChallengeVO.setLastAnswer(answerStatus);
                answerChallengeRequest.setJson(answerChallengeVO);
                new AnswerChallengeTask(mActivity, answerChallengeRequest, iResponseCallback).execute();
            } else if (isGameOver) {
                ChallengeAnswerResponse challengeGameOverRequest = new ChallengeAnswerResponse();
                ChallengeAnswer answerChallengeVO = new ChallengeAnswer();
                // The game-over request takes its last answer from clickedAnswer rather than
                // answer. It also carries currentUserScore, as last set from the server's score.
                int answerStatus = SyratixConstants.ANSWER_NOT_GIVEN;
                if (!isTimeUp) {
                    if (clickedAnswer) {
                        answerStatus = SyratixConstants.ANSWER_TRUE;
                    } else {
                        answerStatus = SyratixConstants.ANSWER_FALSE;
                    }
                }
                answerChallengeVO.setLastAnswer(answerStatus);
                answerChallengeVO.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1));
                answerChallengeVO.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, ""));
                answerChallengeVO.setChallengeId(jsonStartChallenge.getChallengeId());
                answerChallengeVO.setCurrentScore(currentUserScore);
                challengeGameOverRequest.setJson(answerChallengeVO);
                new ChallengeGameOverTask(mActivity, challengeGameOverRequest, iResponseCallback).execute();

            } else if (isQuestionStatement) {
                ChallengeAnswer2Response challengeQuestionRequest = new ChallengeAnswer2Response();
                ChallengeAnswerRequest challengeQuestionPayload = new ChallengeAnswerRequest();
                challengeQuestionPayload.setChallengeId(jsonStartChallenge.getChallengeId());
                challengeQuestionPayload.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1));
                challengeQuestionPayload.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, ""));
                // A statement request carries no last answer, because the answer was already sent
                // by its own request.
                challengeQuestionPayload.setLastAnswer(null);
                challengeQuestionRequest.setJson(challengeQuestionPayload);
                new ChallengeQuestionStatementTask(mActivity, challengeQuestionRequest, iResponseCallback).execute();
            }
        }
    };


    /**
     * This method shows the loading view and hides the question and answer views.
     */
    private void invivibleView() {
        // Leaves only the loading view visible while a request is pending.
        rltPlayGameQuestionArea.setVisibility(View.GONE);
        incldWelcomeHeader.setVisibility(View.GONE);
        includeLoadingPlayGame.setVisibility(View.VISIBLE);
        includeTrueFalseAnswer.setVisibility(View.GONE);
    }

    /**
     * It is common method used to show game view with both right to left and left to right animation.
     */
    private void visibleViewAnimation() {
        // Reverse of invisibleViewAnimation: the loading view slides out in the direction of the
        // last answer, then visibleView shows the question area and it slides in.
        if (answer) {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_left);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    visibleView();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_to_left);
                    rltPlayGameQuestionArea.startAnimation(animation1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_right);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    visibleView();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_to_right);
                    rltPlayGameQuestionArea.startAnimation(animation1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * This method shows the question area and hides the other views.
     */
    private void visibleView() {
        // Clearing isAnswerButtonClicked here allows answering again whenever the question area
        // returns, including from onResume.
        isAnswerButtonClicked = false;
        rltPlayGameQuestionArea.setVisibility(View.VISIBLE);
        incldWelcomeHeader.setVisibility(View.GONE);
        includeLoadingPlayGame.setVisibility(View.GONE);
        includeTrueFalseAnswer.setVisibility(View.GONE);
        includeError.setVisibility(View.GONE);
    }

    /**
     * It is common method for both right to left and left to right animation. It shows the wrong answer view.
     */
    private void falseViewVisibleAnimation() {
        ((CoreActivity) mActivity).enableBar(false);
        // Brings in the wrong-answer panel. When answer is true, the next-question countdown
        // starts as soon as the loading view has left; when false, it starts only after the
        // panel's own entry animation ends.
        if (answer) {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_left);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_to_left);
                    includeTrueFalseAnswer.startAnimation(animation1);
                    falseViewVisible();
                    // startTimer runs after falseViewVisible has set isAnswerClicked, so its ticks
                    // run in answer-panel mode. They end by fetching the next question, or the
                    // game-over screen at 3 strikes.
                    startTimer(SyratixConstants.NEXT_QUESTION_TIMER);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_right);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    falseViewVisible();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_to_right);
                    animation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            startTimer(SyratixConstants.NEXT_QUESTION_TIMER);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    includeTrueFalseAnswer.startAnimation(animation1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * It is common method for both right to left and left to right animation. It shows the correct answer view.
     */
    private void trueViewVisibleAnimation() {
        ((CoreActivity) mActivity).enableBar(false);
        // Same sequence as falseViewVisibleAnimation, but it ends in the correct-answer panel.
        if (answer) {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_left);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_to_left);
                    includeTrueFalseAnswer.startAnimation(animation1);
                    trueViewVisible();
                    startTimer(SyratixConstants.NEXT_QUESTION_TIMER);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_right);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    trueViewVisible();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_to_right);
                    animation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            startTimer(SyratixConstants.NEXT_QUESTION_TIMER);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    includeTrueFalseAnswer.startAnimation(animation1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * This method show the wrong answer on screen.
     */
    private void falseViewVisible() {
        ((CoreActivity) mActivity).enableBar(false);
        // These run after the answer response has been handled, so strikes already holds the
        // server's value. At 3 strikes the See result label set there is kept rather than replaced
        // by Play.
        rltPlayGameQuestionArea.setVisibility(View.GONE);
        incldWelcomeHeader.setVisibility(View.GONE);
        includeLoadingPlayGame.setVisibility(View.GONE);
        includeTrueFalseAnswer.setVisibility(View.VISIBLE);
        txtTrueFalseHappiness.setVisibility(View.GONE);
        txtTrueFalseStrikes.setVisibility(View.VISIBLE);
        includeError.setVisibility(View.GONE);

        if (strikes != 3) {
            btnNextQuestion.setText(getResources().getString(R.string.txt_play));
        }

        lnrTrueFalseRoot.setBackground(getResources().getDrawable(R.drawable.red_rectangle_selector));
        btnNextQuestion.setBackground(getResources().getDrawable(R.drawable.bg_question));
        // Switches the countdown in startTimer to answer-panel mode, where it drives the Next
        // button's text instead of the question timer.
        isAnswerClicked = true;
    }

    /**
     * This method show the true answer on screen.
     */
    private void trueViewVisible() {
        ((CoreActivity) mActivity).enableBar(false);
        // Like falseViewVisible, but it shows the happiness text instead of the strikes text, on
        // an orange background.
        rltPlayGameQuestionArea.setVisibility(View.GONE);
        incldWelcomeHeader.setVisibility(View.GONE);
        includeTrueFalseAnswer.setVisibility(View.VISIBLE);
        includeLoadingPlayGame.setVisibility(View.GONE);
        txtTrueFalseHappiness.setVisibility(View.VISIBLE);
        txtTrueFalseStrikes.setVisibility(View.GONE);
        includeError.setVisibility(View.GONE);

        if (strikes != 3) {
            btnNextQuestion.setText(getResources().getString(R.string.txt_play));
        }
        lnrTrueFalseRoot.setBackground(getResources().getDrawable(R.drawable.orange_rectangle_selector));
        btnNextQuestion.setBackground(getResources().getDrawable(R.drawable.btn_true_false));
        isAnswerClicked = true;
    }

    /**
     * Apply fonts to all text view and button.
     */
    private void setTypeface() {
        // Each listed view gets one of two font constants. Views not listed here keep the font set
        // in the layout.
        if (mActivity != null) {
            FontManager.overrideFonts(mActivity, txtUserName, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtPlaySyratixNumber, SyratixConstants.BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity, txtQuestion, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtTimer, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtPoints, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtBonusPoint, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtUserName1, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtUserName2, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtUserName3, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtMyScore, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtMyScoreValue, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtTeamScoreValue, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtStrikes, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtSyratixCoins, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtSyratixCoinsValue, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtCurrentlyPlaying, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtTrueFalseAmountRaised, SyratixConstants.BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity, txtTrueFalsePlaySyratixNumber, SyratixConstants.BRANDON_REGULAR);

            FontManager.overrideFonts(mActivity, btnFalse, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, btnTrue, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtTrueFalseHappiness, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtTrueFalseStrikes, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtCorrectAnswer, SyratixConstants.BRANDON_BLACK);

            FontManager.overrideFonts(mActivity, btnNextQuestion, SyratixConstants.BRANDON_BLACK);

            FontManager.overrideFonts(mActivity, txt25Percent, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txt50Percent, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txt75Percent, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txt100Percent, SyratixConstants.BRANDON_BLACK);

            FontManager.overrideFonts(mActivity, txtError, SyratixConstants.BRANDON_BLACK);

        }
    }

    /**
     * Set a timer for particular question.
     *
     * @param timer is the number of seconds to count down.
     */
    private void startTimer(final int timer) {
        if (mActivity != null) {
            try {
                // Each call creates a new Timer that ticks first after 1 ms and then every 1000
                // ms. mTimer1 holds only the newest one, so stopTimer reaches that one alone;
                // executeQuestionStatement calls stopTimer before starting its own.
                count = timer;
                mTimer1 = new Timer();
                mTt1 = new TimerTask() {
                    public void run() {
                        // Ticks arrive on the Timer's thread, so the work is posted to
                        // mTimerHandler before it touches views or game state.
                        mTimerHandler.post(new Runnable() {
                            public void run() {
                                // Question mode shows count, and at zero shows nothing and sends a
                                // time-up answer. Example with a timer of 3: the ticks show 3, 2
                                // and 1, then the fourth tick, about three seconds after the
                                // start, finds count 0 and calls callAnswerQuestion.
                                if (!isAnswerClicked) {
                                    txtTimer.setText(count >= 1 ? SyratixConstants.BLANK_STRING + count : SyratixConstants.BLANK_STRING);

                                    if (count < 1) {
                                        stopTimer();
                                        isTimeUp = true;
                                        isLastTimeup = true;
                                        clickedAnswer = false;
                                        answer = false;
                                        callAnswerQuestion();
                                    }
                                } else {
                                    // Answer-panel mode shows the count on the Next button only
                                    // once it is at or below START_TIMER, so a longer
                                    // NEXT_QUESTION_TIMER runs silently at first. At zero it moves
                                    // on exactly as a Next tap does.
                                    if (count <= SyratixConstants.START_TIMER) {
                                        btnNextQuestion.setText(count >= 1 ? SyratixConstants.BLANK_STRING + count : SyratixConstants.BLANK_STRING);
                                        if (count < 1) {
                                            stopTimer();
                                            // Marks the move as coming from the answer panel, so
                                            // that invisibleViewAnimation slides that panel out.
                                            isNextQuestionClicked = true;
                                            if (strikes == 3) {
                                                callGameOver();
                                            } else {
                                                callNextQuestion();
                                            }
                                        }
                                    }
                                }
                                // The decrement comes after the display and the check in both
                                // modes, so a tick that shows n leaves n-1 for the next tick.
                                count--;
                            }
                        });
                    }
                };
                mTimer1.schedule(mTt1, 1, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This method will stop the timer which is start before calling start timer method.
     */
    private void stopTimer() {
        // mTimer1 is null only before the first start. cancel discards the scheduled ticks and
        // purge drops them from the timer's queue.
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            try {
                // Redraws both strike rows from the static count. Below, the answer screen gets its
                // countdown back; otherwise visibleView shows the question area and re-allows answering.
                setTruefalseStrikes(strikes);
                setStrikes(strikes);

                ((CoreActivity) mActivity).showLoadingView(false);
                // The sound preference defaults to on and sets the toggle, which is then hidden
                // from the player.
                boolean isSoundOn = SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, true);

                if (isSoundOn) {
                    toggleBtnSound.setChecked(true);
                } else {
                    toggleBtnSound.setChecked(false);
                }
                toggleBtnSound.setVisibility(View.GONE);

                ((CoreActivity) mActivity).showLoadingView(false);
                // onPause stopped the countdown, so an open answer panel gets a fresh
                // NEXT_QUESTION_TIMER at its full length.
                if (includeTrueFalseAnswer.getVisibility() == View.VISIBLE) {
                    startTimer(SyratixConstants.NEXT_QUESTION_TIMER);
                } else {
                    visibleView();
                }
            } catch (Exception e) {
                Logger.e(TAG, "Error at onResume");
                ((CoreActivity) mActivity).showLoadingView(false);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resets the static strike count so a later instance starts from zero, and gives the
        // activity its bar back.
        stopTimer();
        ((CoreActivity) mActivity).enableBar(true);
        strikes = 0;
    }

    /**
     * This method set the animation to error views.
     */
    private void loadAnimation() {
        // Fades in the error view and keeps the activity's bar disabled while it shows.
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.face_in_animation);
        includeError.startAnimation(animation);
        ((CoreActivity) mActivity).enableBar(false);
    }

    /**
     * This method show strikes to strike images.
     *
     * @param strikes is no of strikes.
     */
    private void setStrikes(int strikes) {
        if (mActivity != null) {
            // Shows the first n strike images for n from 0 to 3. Any other value leaves the images
            // as they were.
            switch (strikes) {
                case 0:
                    imgStrikes1.setVisibility(View.INVISIBLE);
                    imgStrikes2.setVisibility(View.INVISIBLE);
                    imgStrikes3.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    imgStrikes1.setVisibility(View.VISIBLE);
                    imgStrikes2.setVisibility(View.INVISIBLE);
                    imgStrikes3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    imgStrikes1.setVisibility(View.VISIBLE);
                    imgStrikes2.setVisibility(View.VISIBLE);
                    imgStrikes3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    imgStrikes1.setVisibility(View.VISIBLE);
                    imgStrikes2.setVisibility(View.VISIBLE);
                    imgStrikes3.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This method marks the strike images of the answer view as pressed according to the strikes.
     *
     * @param strikesValue is no of strikes.
     */
    private void setTruefalseStrikes(int strikesValue) {
        if (mActivity != null) {
            // Same mapping as setStrikes, applied to the answer panel's images through their
            // pressed state instead of their visibility.
            switch (strikesValue) {
                case 0:
                    imgStrikesTrueFalse1.setPressed(false);
                    imgStrikesTrueFalse2.setPressed(false);
                    imgStrikesTrueFalse3.setPressed(false);
                    break;
                case 1:
                    imgStrikesTrueFalse1.setPressed(true);
                    imgStrikesTrueFalse2.setPressed(false);
                    imgStrikesTrueFalse3.setPressed(false);
                    break;
                case 2:
                    imgStrikesTrueFalse1.setPressed(true);
                    imgStrikesTrueFalse2.setPressed(true);
                    imgStrikesTrueFalse3.setPressed(false);
                    break;
                case 3:
                    imgStrikesTrueFalse1.setPressed(true);
                    imgStrikesTrueFalse2.setPressed(true);
                    imgStrikesTrueFalse3.setPressed(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting isDestroyed here means a view recreated after this pause skips
        // displayResultData. The countdown is stopped here, and onResume restarts it only for the
        // answer panel.
        isDestroyed = true;
        stopTimer();
        Utility.playSound(mActivity, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroyed = true;
    }

    /**
     * Handles the responses of the answer, question statement and game over requests.
     */
    private ResponseListener iResponseCallback = new ResponseListener() {

        @Override
        public void onResponseError(String action, String resultmessage, Object errorObject) {
            // Runs only while the fragment is added. Shows a timeout error through the activity,
            // clears every request and answer flag so the next tap or swipe is accepted, and
            // records in preferences that a bad game is available.
            if (mActivity != null && isAdded()) {
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_TIMEOUT_ERROR);
                isAnswerQuestion = false;
                isQuestionStatement = false;
                isGameOver = false;
                isConnectionLost = false;
                isTimeUp = false;
                isAnswerButtonClicked = false;
                isLastTimeup = false;
                isNextQuestionClicked = false;
                SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_BAD_GAME_AVAILABLE, true);
            }
        }

        @Override
        public void onResponseSuccess(String action, String resultmessage, Object okObject) {
            // Routes on the request's action string to the handler for the answer,
            // question-statement or game-over command. An unknown or null action shows the
            // unknown-error view.
            if (mActivity != null) {
                try {
                    if (action != null) {
                        switch (action) {
                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=answerChallengeQuestion":
                                executeAnswerChallenge(okObject);
                                break;
                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getChallengeQuestionStatement":
                                executeQuestionStatement(okObject);
                                break;
                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=challengeGameOver":
                                executeGameOver(okObject);
                                break;
                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_UNKNOWN_ERROR);
                                break;
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_UNKNOWN_ERROR);
                    }
                } catch (JSONException e) {
                    // JSON and Gson parse failures log the action, the message and the raw
                    // response, then show a server error. Any other exception shows the
                    // unknown-error view.
                    Utility.logJsonException(mActivity, action, resultmessage, okObject.toString(), e.getMessage());
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
                } catch (com.google.gson.JsonSyntaxException e) {
                    Utility.logJsonException(mActivity, action, resultmessage, okObject.toString(), e.getMessage());
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_UNKNOWN_ERROR);
                }
            }
        }
    };

    /**
     * After getting response of answer challenge task.
     *
     * @param okObject is the answer response.
     */
    private void executeAnswerChallenge(Object okObject) {
        Gson gson = new Gson();
        // Parses the raw response with Gson. If isResponse is false, the server's message is shown
        // instead of the answer panel.
        responseAnswerChallengeVO = gson.fromJson(okObject.toString(), SingleResponse.class);
        if (responseAnswerChallengeVO.isResponse()) {
            SingleJsonPayload answerChallengeVO = responseAnswerChallengeVO.getJson();
            // A missing payload or a tilt value of 1 shows the error view instead of the result.
            if (answerChallengeVO != null && answerChallengeVO.getTilt() != 1) {
                // The server's strike count replaces the local one, so the client never counts
                // strikes itself.
                strikes = answerChallengeVO.getStrikes();
                if (answerChallengeVO.isCorrect()) {
                    // This increment is overwritten below by the server's correct-answer count, so
                    // only the server's value reaches the next question's points and sound.
                    numberOfAnsweredCorrectly++;
                    Utility.playSound(mActivity, R.raw.trueanswer);
                    trueViewVisibleAnimation();
                } else {
                    Utility.playSound(mActivity, R.raw.falseanswer);
                    // The panel animations finish after this method returns, so the texts and
                    // labels set below are already in place when the panel appears.
                    falseViewVisibleAnimation();
                }
                txtCorrectAnswer.setText(SyratixConstants.BLANK_STRING + answerChallengeVO.getCorrectNarrative());

                setTruefalseStrikes(strikes);
                setStrikes(strikes);
                // At 3 strikes the panel shows the three-strike message and the Next button reads
                // See result. Its tap or countdown then calls callGameOver.
                if (strikes == 3) {
                    txtTrueFalseStrikes.setText(SyratixConstants.BLANK_STRING + SyratixConstants.MESSAGE_3_STRIKES);
                    btnNextQuestion.setText(getResources().getString(R.string.txt_see_result));
                }
                currentUserScore = answerChallengeVO.getScore();
                setScore();
                numberOfAnsweredCorrectly = answerChallengeVO.getCorrectAnswers();
            } else {
                errorViewVisible();
            }
        } else {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showServerError(responseAnswerChallengeVO.getMessage());
        }
    }

    /**
     * This method loads the game over screen, or the pending game over screen, from the game over response.
     *
     * @param okObject is the game over response.
     */
    private void executeGameOver(Object okObject) {
        // Casts the response to JSONObject, where the other handlers use toString. A winner flag
        // of 0 or 3 loads the pending game-over screen; any other value loads the final game-over
        // screen.
        String gameData = ((JSONObject) okObject).toString();
        Gson gson = new Gson();
        ObjectResponse gameOverResponse = gson.fromJson(gameData, ObjectResponse.class);
        if (gameOverResponse.isResponse()) {
            if (gameOverResponse.getJson().getWinnerFlag() == 0 || gameOverResponse.getJson().getWinnerFlag() == 3) {
                ((CoreActivity) mActivity).fragmentHelper.loadChallengePendingGameOverFragment(mActivity, gameOverResponse.getJson());
            } else {
                ((CoreActivity) mActivity).fragmentHelper.loadChallengeGameOverFragment(mActivity, gameOverResponse.getJson());
            }
            // isGameOver is cleared on both paths, so a later run of the runnable does not send
            // game over again.
            isGameOver = false;
        } else {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showServerError(gameOverResponse.getMessage());
            isGameOver = false;
        }
    }

    /**
     * This method shows the next question statement from the question statement response.
     *
     * @param okObject is the question statement response.
     * @throws JSONException is exception.
     */
    private void executeQuestionStatement(Object okObject) throws JSONException {
        Gson gson = new Gson();
        String gameData1;
        JSONObject jsonObject;
        isLastTimeup = false;
        // The response is read twice: Gson gives the typed payload, while the raw response and
        // message strings, compared ignoring case, pick the branch.
        GameDataJsonResponse questionStatementResponse = gson.fromJson(okObject.toString(), GameDataJsonResponse.class);

        jsonObject = (JSONObject) okObject;
        String response = jsonObject.getString(SyratixConstants.JSON_RESPONSE);
        String message = jsonObject.getString(SyratixConstants.JSON_MESSAGE);
        boolean isError = true;
        // Only a true/ok response with isResponse set and a payload shows a question. isError
        // stays true for a missing payload, or for any response/message pair other than true/ok
        // and false/no-more-questions, and the unknown-error view then follows.
        if (response.equalsIgnoreCase(SyratixConstants.JSON_TRUE) && message.equalsIgnoreCase(SyratixConstants.JSON_OK)) {
            GameData payloadVO = questionStatementResponse.getJson();
            if (questionStatementResponse.isResponse()) {
                if (payloadVO != null) {
                    isError = false;
                    // Stops any previous Timer before starting the question countdown. startTimer
                    // runs before isAnswerClicked is cleared, but the first tick is posted through
                    // mTimerHandler; when that handler is on this thread, the tick runs only after
                    // this method returns.
                    stopTimer();
                    startTimer(SyratixConstants.QUESTION_TIMER);
                    totalQuestion++;

                    // The statement sits in a JSON string nested inside the payload, and is parsed
                    // the same way as the start response.
                    gameData1 = payloadVO.getGameData();
                    jsonObject = new JSONObject(gameData1);
                    String questionStatament = jsonObject.getString(SyratixConstants.JSON_STATEMENT);
                    setQuestion(questionStatament);
                    visibleViewAnimation();

                    setNoOfQuestionsAndPoints();
                    isAnswerClicked = false;
                    btnTrue.setEnabled(true);
                    btnFalse.setEnabled(true);
                    btnNextQuestion.setEnabled(true);
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                }
            } else {
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showServerError(questionStatementResponse.getMessage());
                isError = false;
            }
        } else if (response.equalsIgnoreCase(SyratixConstants.JSON_FALSE) && message.equalsIgnoreCase(SyratixConstants.JSON_NO_MORE_QUESTIONS)) {
            isError = false;
            showMaximumQuestionsDialog();
        }

        if (isError) {
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_UNKNOWN_ERROR);
        }
    }

    /**
     * This method shows the error view.
     */
    private void errorViewVisible() {
        ((CoreActivity) mActivity).enableBar(false);
        rltPlayGameQuestionArea.setVisibility(View.GONE);
        incldWelcomeHeader.setVisibility(View.GONE);
        includeLoadingPlayGame.setVisibility(View.GONE);
        includeTrueFalseAnswer.setVisibility(View.GONE);

        txtTrueFalseHappiness.setVisibility(View.GONE);
        txtTrueFalseStrikes.setVisibility(View.GONE);
        includeError.setVisibility(View.VISIBLE);

        // The layout's error text is replaced only while the statement state is set.
        if (isQuestionStatement) {
            txtError.setText(getResources().getString(R.string.txt_error_text));
        }
        loadAnimation();
    }

    /**
     * This method plays the timer sound, a different one after every fifth correct answer.
     */
    private void playTimerSound() {
        // Play Question & Timer sound
        if (numberOfAnsweredCorrectly > 0 && numberOfAnsweredCorrectly % 5 == 0) {
            // After every fifth correct answer (5, 10, and so on) the alternate timer sound plays.
            // With 0 or 7 correct answers the normal sound plays.
            Utility.playSound(mActivity, R.raw.timer_b);
        } else {
            Utility.playSound(mActivity, R.raw.timer);
        }
    }

    /**
     * This method set your score on header score for difference type score.
     */
    private void setScore() {
        if (mActivity != null) {
            // teamScore is set equal to the player's own score.
            txtMyScoreValue.setText(SyratixConstants.BLANK_STRING + currentUserScore);
            teamScore = currentUserScore;
        }
    }

    /**
     * This method shows the dialog when no more questions are available; its button ends the game.
     */
    public void showMaximumQuestionsDialog() {
        if (mActivity != null) {
            final Dialog dialog;
            String message;
            // Sets the game-over state up front, plays a fireworks sound and particle bursts, then
            // shows a dialog that cannot be cancelled, so its button is the only way forward.
            isGameOver = true;
            Utility.playSound(getActivity(), R.raw.fire_works_one);
            showEmission();
            dialog = new Dialog(mActivity, R.style.SignInDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_invite_user);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView txtdetail = (TextView) dialog.findViewById(R.id.txtDetail);
            ImageButton btnAccept = (ImageButton) dialog.findViewById(R.id.btnAccept);
            message = getActivity().getResources().getString(R.string.err_game_no_more_questions);
            txtdetail.setText(message);

            FontManager.overrideFonts(mActivity, txtdetail, SyratixConstants.BRANDON_REGULAR);

            btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // callGameOver sets its own flags and slides to the loading view. Offline it
                    // shows an alert instead, and the dialog still closes.
                    callGameOver();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * This method call in case if no internet in play game screen.
     */
    public void showTryAgainDialog() {
        if (mActivity != null) {
            try {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);

                // Try again reruns callNextQuestion, which brings this dialog back while the
                // device is still offline. Leave game loads the start fragment.
                alertDialogBuilder.setPositiveButton(SyratixConstants.MESSAGE_TRY_AGAIN, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callNextQuestion();
                    }
                });
                alertDialogBuilder.setNegativeButton(SyratixConstants.MESSAGE_LEAVE_GAME, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((CoreActivity) mActivity).fragmentHelper.loadStartFragment(mActivity);
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setMessage(getResources().getString(R.string.err_try_again));
                alertDialog.show();
                // The positive button is made non-focusable after show, once the dialog has
                // created its buttons.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setFocusable(false);
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
    }

    /**
     * Fires a one-shot burst of 70 particles from each of three of the activity's views. Each
     * system holds up to 100 particles that live 3000 ms and fade out with an accelerating curve
     * over 200 ms.
     */
    public void showEmission() {
        ParticleSystem emitterLogo = new ParticleSystem(mActivity, 100, R.drawable.ic_star, 3000L);
        emitterLogo.setScaleRange(0.7f, 1.3f);
        emitterLogo.setSpeedRange(0.1f, 0.25f);
        emitterLogo.setScaleRange(1f, 3f);
        emitterLogo.setFadeOut(200, new AccelerateInterpolator());
        emitterLogo.oneShot(((CoreActivity) mActivity).imgBtnSyratixLogo, 70);

        ParticleSystem emitterMenu = new ParticleSystem(mActivity, 100, R.drawable.ic_star_one, 3000L);
        emitterMenu.setScaleRange(0.7f, 1.3f);
        emitterMenu.setSpeedRange(0.1f, 0.25f);
        emitterMenu.setScaleRange(1f, 3f);
        emitterMenu.setFadeOut(200, new AccelerateInterpolator());
        emitterMenu.oneShot(((CoreActivity) mActivity).btnMenu, 70);

        ParticleSystem emitter = new ParticleSystem(mActivity, 100, R.drawable.ic_star_three, 3000L);
        emitter.setScaleRange(0.7f, 1.3f);
        emitter.setSpeedRange(0.1f, 0.25f);
        emitter.setScaleRange(1f, 3f);
        emitter.setFadeOut(200, new AccelerateInterpolator());
        emitter.oneShot(((CoreActivity) mActivity).btnUser, 70);
    }

    @Override
    public void onStop() {
        super.onStop();
        Utility.playSound(mActivity, 0);
    }
}
