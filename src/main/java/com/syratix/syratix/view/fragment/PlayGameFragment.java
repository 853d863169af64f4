/*
 * Plays one round of a true/false quiz: it shows a statement, runs a countdown, and takes an
 * answer from the True/False buttons or a horizontal fling. Each answer goes to the server through
 * a task whose reply comes back to the single ResponseListener. Control loops through a call*
 * method, invisibleViewAnimation, a delayed Runnable that chooses the request from three flags, an
 * execute* handler for the reply, and an animation that restarts the shared Timer. The server's
 * score moves three progress stars and can trigger place celebrations. After three strikes the
 * game-over request leads to an ad flow or the game-over screen.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.icu.text.NumberFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.advert.Advertisement;
import app.api.task.GameOverJackpotTask;
import app.api.task.InHouseAdTask;
import app.api.task.QuestionStatementTask;
import app.api.task.SubmitAnswerTask;
import app.callback.ResponseListener;
import app.log.Logger;
import app.model.AnswerResult;
import app.model.GameOverData;
import app.model.LeaderBoardTopTwentyFourVO;
import app.model.GameSession;
import app.model.PlayerInfo;
import app.model.ResultLeaderBoardPartnerVO;
import app.model.ScoreData;
import com.plattysoft.leonids.ParticleSystem;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;
import com.syratix.syratix.common.customcomponent.TooltipPopup;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declaration of Play Game Fragment.
 *
 */
public class PlayGameFragment extends Fragment {
    /**
     * Used as the log tag, and passed by the reload button to setNewGameData as its last argument.
     */
    private String TAG = PlayGameFragment.class.getSimpleName();
    private GestureDetector gesture;
    private TooltipPopup customTooltipPopup;
    /**
     * Player for the ticking countdown sound. playTimerSound stops the old player before it
     * assigns a new one, and onPause and callGameOver stop it and drop the reference.
     */
    private MediaPlayer timerMediaPlayer;
    private Animation animation;
    private TextView txtQuestion, txtUserName, txtPoints, txtTeamScore, txtTeamScoreValue, txtTimer;
    private ToggleButton toggleBtnSound;
    private TextView txtUserName1, txtUserName2, txtUserName3, txtMyScore, txtMyScoreValue;
    private ImageButton imgBtnMyScoreInfo, imgBtnTeamScoreInfo;
    private Button btnTrue, btnFalse, btnNextQuestion, btnReloadGame;
    private ImageView imgStrikes1, imgStrikes2, imgStrikes3, imgStrikesTrueFalse1, imgStrikesTrueFalse2,
            imgStrikesTrueFalse3;
    private TextView txtStrikes, txtSyratixCoins, txtSyratixCoinsValue, txtTrueFalseAmountRaised,
            txtTrueFalsePlaySyratixNumber;
    private RelativeLayout rltPlayGameQuestionArea, rltPlayGame;
    private View includeTrueFalseAnswer, incldWelcomeHeader,
            includeLoadingPlayGame, includeError;
    private TextView txtError, txtTrueFalseHappiness, txtTrueFalseStrikes, txtCorrectAnswer;
    private LinearLayout lnrTrueFalseRoot;
    private ImageView imgStarTop, imgStarMiddle, imgStarBottom;
    private FrameLayout frmUserTop, frmUserMiddle, frmUserBottom, frmUserScores;
    /**
     * Each flag is set the first time the player's score passes the top or the bottom partner
     * score. That makes each place celebration fire at most once per game; uiInitialize clears
     * both flags.
     */
    private boolean isAheadOfFirstPerson, isAheadOfSecondPerson;
    private View rootView;
    private Activity mActivity;
    /**
     * Current countdown timer and its task. startTimer always builds a new pair and stopTimer
     * cancels only the one held here, so callers stop before restarting; otherwise two timers
     * would each decrement count every second.
     */
    private Timer mTimer1;
    private TimerTask mTt1;
    /**
     * Created along with the fragment, so it posts to that thread's looper. Timer ticks are posted
     * through it so that the views change on that thread, not on the Timer's background thread.
     */
    private Handler mTimerHandler = new Handler();
    /**
     * Sent with the question-statement request to report that the last question ran out of time. A
     * question-timer expiry sets it; a new question arriving, a network failure on answer, or a
     * failed request clears it.
     */
    private boolean isLastTimeup = false;
    private ScrollView scrollView;

    /**
     * Game-over payload that executeGameOver parses and then passes on to the ad or game-over
     * fragment.
     */
    private GameOverData gameOverVO;
    private AnswerResult getAnswerQuestionVO;

    /**
     * Set when an answer attempt finds no network. The next online attempt is then submitted as a
     * timed-out false answer and the flag is cleared.
     */
    private boolean isConnectionLost = false;
    int widthTop;
    int widthMiddle;
    int widthBottom;
    /**
     * Star positions as percentages of each row's width. A score above 100 is scaled against
     * highestScore; a score of 100 or less is used unchanged. For example, 300 with a highest of
     * 300 gives 100, while 90 stays 90.
     */
    private int progressTop = 0, progressMiddle = 0, progressBottom = 0;
    /**
     * Pixel left margins computed from the row widths. starVisibility hides all three stars only
     * while every one of these is 0.
     */
    private int unitDistanceTop, unitDistanceMiddle, unitDistanceBottom;


    /**
     * Static reference that newInstance sets to each new fragment it builds.
     */
    private static PlayGameFragment playGameFragment;
    private GameSession getNewGameVO;

    /**
     * Fling thresholds in pixels and pixels per second. A fling must meet both of them to count as
     * an answer.
     */
    private static final int SWIPE_MIN_DISTANCE = 20;
    private static final int SWIPE_THRESHOLD_VELOCITY = 20;
    /**
     * The call* methods set one of isAnswerQuestion, isGameOver and isQuestionStatement to true
     * and the other two to false; the delayed runnable then reads them. isAnswerButtonClicked
     * blocks a second submission until visibleView or an error path clears it. isAnswerClicked
     * switches the timer between its question mode and its next-button mode.
     */
    private boolean isAnswerQuestion = false, isQuestionStatement = false, isGameOver = false,
            isAnswerButtonClicked = false, isTimeUp = false, isNextQuestionClicked = false,
            isAnswerClicked = false;
    /**
     * Seconds left on the current countdown. Every tick reads it and then decrements it, and
     * startTimer overwrites it.
     */
    private int count = 7;
    /**
     * Static, so every instance shares one value. uiInitialize resets it to 0, and each answer
     * reply replaces it with the server's count. A value of 3 routes the next step to game over.
     */
    private static int strikes;
    /**
     * The server's count of correct answers overwrites this after each reply. It sets the points
     * label and chooses the sound played on every fifth correct answer.
     */
    private int numberOfAnsweredCorrectly = 0;
    /**
     * Largest score seen so far among the player and the two partners; setScore scales progress
     * against it as the 100 mark.
     */
    private int highestScore = 0;
    /**
     * The partner scores are ordered so that top is at least bottom. teamScore is the sum of all
     * three scores and is recomputed in setScore.
     */
    private int teamScore = 0, userTopScore = 0, userBottomScore = 0, currentUserScore = 0;
    /**
     * Built by executeGameOver with three labelled entries per element of the thisScore array,
     * then handed to the next fragment.
     */
    private ArrayList<ScoreData> scoreVOs;
    private boolean isDestroyed = false;
    /**
     * The last answer submitted. Apart from being sent to the server, it picks the slide
     * direction: true slides views to the left, false slides them to the right.
     */
    private boolean answer = false;
    /**
     * Ad received from newInstance, or replaced by executeGetInHouseAdvertisement when none was
     * passed in.
     */
    private Advertisement advertisement;
    private PlayerInfo playerInfoVO = null;

    /**
     * The session, activity and ad are assigned directly to the new instance's fields. onAttach
     * later overwrites mActivity with the host activity when one is available.
     */
    public static PlayGameFragment newInstance(Activity mActivity, GameSession newGameVO,
                                               Advertisement advertisement) {
        playGameFragment = new PlayGameFragment();
        playGameFragment.getNewGameVO = newGameVO;
        playGameFragment.mActivity = mActivity;
        playGameFragment.advertisement = advertisement;
        return playGameFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_play_game, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs only with an activity. uiInitialize must come first because setTypeface,
        // visibleView and displayResultData all use the views it binds. Any exception aborts the
        // rest of the setup and is only printed.
        if (mActivity != null) {
            try {
                uiInitialize(rootView);
                setTypeface();
                visibleView();
                ((CoreActivity) mActivity).enableBar(false);
                SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_GAME,
                        SyratixConstants.GAME_TRIVIA);
                // isDestroyed only ever becomes true (in onPause and onDestroyView), so the first
                // question is shown only if the fragment has not yet paused or lost its view.
                if (!isDestroyed) {
                    displayResultData();
                }
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("PlayGame");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces the activity given to newInstance with the host activity whenever getActivity
        // returns one.
        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.e(TAG, "onPause");
        // Stops the countdown and the ticking sound while the screen is not in front. count is not
        // reset, so a later startTimer call decides the next countdown.
        isDestroyed = true;
        stopTimer();
        Utility.stopSound(timerMediaPlayer);
        timerMediaPlayer = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            try {
                // Redraws both sets of strike icons from the static count, because they may be out
                // of date after a pause, and hides the activity's loading view.
                setTruefalseStrikes(strikes);
                setStrikes(strikes);
                ((CoreActivity) mActivity).showLoadingView(false);
                toggleBtnSound.setVisibility(View.GONE);
                Logger.i(TAG, "onResume");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroyed = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending countdown and brings back the bar that this screen hid through
        // enableBar(false).
        stopTimer();
        ((CoreActivity) mActivity).enableBar(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Used when the answer reply flags a tilt. It hides every game panel, shows the error include
     * and fades it in.
     */
    private void errorViewVisible() {
        ((CoreActivity) mActivity).enableBar(false);
        rltPlayGameQuestionArea.setVisibility(View.GONE);
        incldWelcomeHeader.setVisibility(View.GONE);
        includeLoadingPlayGame.setVisibility(View.GONE);
        includeTrueFalseAnswer.setVisibility(View.GONE);
        frmUserScores.setVisibility(View.GONE);
        txtTrueFalseHappiness.setVisibility(View.GONE);
        txtTrueFalseStrikes.setVisibility(View.GONE);
        includeError.setVisibility(View.VISIBLE);

        // The error text is replaced only when the question flag is set; otherwise the layout's
        // default text stays.
        if (isQuestionStatement) {
            txtError.setText(getResources().getString(R.string.txt_error_text));
        }
        loadAnimation();
    }

    /**
     * Switches to the answer panel in its wrong-answer style: red background, strikes text shown
     * and happiness text hidden.
     */
    private void falseViewVisible() {
        ((CoreActivity) mActivity).enableBar(false);
        rltPlayGameQuestionArea.setVisibility(View.GONE);
        incldWelcomeHeader.setVisibility(View.GONE);
        includeLoadingPlayGame.setVisibility(View.GONE);
        includeTrueFalseAnswer.setVisibility(View.VISIBLE);
        frmUserScores.setVisibility(View.VISIBLE);
        txtTrueFalseHappiness.setVisibility(View.GONE);
        txtTrueFalseStrikes.setVisibility(View.VISIBLE);
        includeError.setVisibility(View.GONE);
        // At three strikes the label is left alone, so the see-result text that
        // executeAnswerQuestion sets stays in place.
        if (strikes != 3) {
            btnNextQuestion.setText(getResources().getString(R.string.txt_play));
        }
        lnrTrueFalseRoot.setBackground(getResources()
                .getDrawable(R.drawable.red_rectangle_selector));
        btnNextQuestion.setBackground(getResources().getDrawable(R.drawable.bg_question));
        // Puts the shared timer into next-button mode for the countdown that starts after this
        // panel appears.
        isAnswerClicked = true;
    }

    /**
     * Slides the loading view out and the wrong-answer panel in. When answer is true the countdown
     * starts as soon as the panel begins to slide in; when it is false the countdown waits until
     * the panel's slide-in ends.
     */
    private void falseViewVisibleAnimation() {

        if (answer) {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_left);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity,
                            R.anim.slide_right_to_left);
                    includeTrueFalseAnswer.startAnimation(animation1);
                    // Called from the end callback so the panel replaces the loading view only
                    // after the loading view has slid out.
                    falseViewVisible();
                    startTimer(SyratixConstants.NEXT_QUESTION_TIMER);

                }
            });
        } else {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_right);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // The panel is made visible before its slide-in animation starts, so the
                    // animation runs on a visible view.
                    falseViewVisible();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity,
                            R.anim.slide_left_to_right);
                    animation1.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            // The next-question countdown begins only once the panel has fully
                            // slid in.
                            startTimer(SyratixConstants.NEXT_QUESTION_TIMER);
                        }
                    });
                    includeTrueFalseAnswer.startAnimation(animation1);
                }
            });
        }
    }

    /**
     * Reached from a fling with negative horizontal distance and submits True. It only acts while
     * the question area is visible and no answer is pending. Unlike the buttons, it does not
     * disable them or scroll.
     */
    private void handleSwipeLeftToRight() {
        if (rltPlayGameQuestionArea.getVisibility() == View.VISIBLE) {
            if (!isAnswerButtonClicked) {
                isAnswerButtonClicked = true;
                isNextQuestionClicked = false;
                stopTimer();
                answer = true;
                callAnswerQuestion();
            }
        }
    }

    /**
     * Reached from a fling with positive horizontal distance and submits False, under the same
     * guards as the True swipe.
     */
    private void handleSwipeRightToLeft() {
        if (rltPlayGameQuestionArea.getVisibility() == View.VISIBLE) {
            if (!isAnswerButtonClicked) {
                isAnswerButtonClicked = true;
                isNextQuestionClicked = false;
                stopTimer();
                answer = false;
                callAnswerQuestion();
            }
        }
    }

    /**
     * Slides out the current panel and slides in the loading view, then sends the request that the
     * flags select. The request is posted one second later and does not wait for the animation to
     * end.
     */
    private void invisibleViewAnimation() {

        if (answer) {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_left);
            // After a next-question step, whether from a tap or from the countdown expiring, the
            // answer panel is on screen and must slide out; otherwise it is the question area. The
            // flag is cleared here once it has been used.
            if (isNextQuestionClicked) {
                includeTrueFalseAnswer.startAnimation(animation);
                isNextQuestionClicked = false;
            } else {
                rltPlayGameQuestionArea.startAnimation(animation);
            }
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // The loading view becomes visible only after the outgoing panel has finished
                    // sliding.
                    invivibleView();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity,
                            R.anim.slide_right_to_left);
                    includeLoadingPlayGame.startAnimation(animation1);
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
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    invivibleView();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity,
                            R.anim.slide_left_to_right);
                    includeLoadingPlayGame.startAnimation(animation1);
                }
            });
        }
        // The shared runnable reads the request flags when it runs, one second from now, so the
        // flags must be set before this method is called.
        final Handler handler = new Handler();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Loading state: only the loading view and the score frame remain visible.
     */
    private void invivibleView() {
        rltPlayGameQuestionArea.setVisibility(View.GONE);
        incldWelcomeHeader.setVisibility(View.GONE);
        includeLoadingPlayGame.setVisibility(View.VISIBLE);
        frmUserScores.setVisibility(View.VISIBLE);
        includeTrueFalseAnswer.setVisibility(View.GONE);
    }

    /**
     * Fades in the error include and keeps the bar hidden.
     */
    private void loadAnimation() {
        Animation animationErrorView = AnimationUtils.loadAnimation(mActivity,
                R.anim.face_in_animation);
        includeError.startAnimation(animationErrorView);
        ((CoreActivity) mActivity).enableBar(false);
    }

    /**
     * Stopping first keeps only one timer sound playing even though setQuestion and
     * displayResultData both call this. On 5, 10, 15… correct answers the alternate sound plays; 0
     * correct answers uses the regular one.
     */
    private void playTimerSound() {
        Utility.stopSound(timerMediaPlayer);
        if (numberOfAnsweredCorrectly > 0 && numberOfAnsweredCorrectly % 5 == 0) {
            timerMediaPlayer = Utility.playSound(mActivity, R.raw.timer_b);
        } else {
            timerMediaPlayer = Utility.playSound(mActivity, R.raw.timer);
        }
    }

    private void setQuestion(String gameData) {
        if (mActivity != null) {
            try {
                isTimeUp = false;
                playTimerSound();
                // Throws if gameData is not a JSON object; the catch only prints it, and the
                // countdown sound has already been restarted by then.
                JSONObject gameDataObject = new JSONObject(gameData);
                String question = "";
                question = gameDataObject.optString(SyratixConstants.JSON_STATEMENT,
                        SyratixConstants.ERROR_STRING);

                txtQuestion.setText(SyratixConstants.BLANK_STRING + question);
                // The points label shows what the next correct answer is worth. With 4 correct
                // answers so far, the label reads "50 Points".
                txtPoints.setText(
                        (numberOfAnsweredCorrectly + 1) * 10 + " Points");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Recomputes the three star positions, the player and team score labels, and any place-passing
     * celebration from the current scores.
     */
    private void setScore() {
        if (mActivity != null) {
            try {
                // The highest score is the larger partner score. For example, with top 250 and
                // bottom 120, highestScore is 250 and progressTop is 25000 / 250 = 100,
                // progressBottom is 12000 / 250 = 48, while a current score of 80 stays 80.
                if (userTopScore > userBottomScore) {
                    highestScore = userTopScore;
                } else if (userTopScore < userBottomScore) {
                    highestScore = userBottomScore;
                } else {
                    // When the partner scores are equal, highestScore only grows: it takes the
                    // largest of its old value, the partner score and the player's score.
                    if (userTopScore > highestScore) {
                        highestScore = userTopScore;
                    }
                    if (currentUserScore > highestScore) {
                        highestScore = currentUserScore;
                    }
                }

                if (userTopScore > 100) {
                    progressTop = (userTopScore * 100) / highestScore;
                } else {
                    progressTop = userTopScore;
                }
                if (userBottomScore > 100) {
                    progressBottom = (userBottomScore * 100) / highestScore;
                } else {
                    progressBottom = userBottomScore;
                }
                if (currentUserScore > 100) {
                    progressMiddle = (currentUserScore * 100) / highestScore;
                } else {
                    progressMiddle = currentUserScore;
                }
                // Star margins are computed on the next layout pass, when the row widths are
                // known.
                setTreeObservers();
                txtMyScoreValue
                        .setText(SyratixConstants.BLANK_STRING + currentUserScore);
                // Team total is shown with the locale's integer grouping, so 1234 is shown as
                // 1,234 in an English locale.
                teamScore = userTopScore + userBottomScore + currentUserScore;
                NumberFormat numberFormat = NumberFormat.getIntegerInstance();
                String finalAmount = numberFormat.format(teamScore);
                txtTeamScoreValue
                        .setText(SyratixConstants.BLANK_STRING + finalAmount);

                // The player's score must exceed the top partner's score. The celebration starts
                // 700 ms later, and the applause follows 1000 ms after that.
                if (!isAheadOfFirstPerson) {
                    if (currentUserScore > userTopScore) {
                        isAheadOfFirstPerson = true;

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Utility.playSound(getActivity(),
                                        R.raw.fire_works_one);
                                showEmission();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utility.playSound(getActivity(), R.raw.applause);
                                    }
                                }, 1000);
                                if (mActivity != null) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The dialog is built only while the fragment is still
                                            // attached, because getResources would throw once it
                                            // is detached.
                                            if (isAdded()) {
                                                showDialog(getResources().getString(R.string.first_place));
                                            }
                                        }
                                    });
                                }
                            }
                        }, 700);
                    }
                }
                if (!isAheadOfSecondPerson) {
                    if (currentUserScore > userBottomScore) {
                        isAheadOfSecondPerson = true;
                        // When one reply passes both partners, isAheadOfFirstPerson has just been
                        // set, so only the first-place celebration runs.
                        if (!isAheadOfFirstPerson) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Utility.playSound(getActivity(),
                                            R.raw.fire_works_two);
                                    showEmission();
                                    if (mActivity != null) {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isAdded()) {
                                                    showDialog(getResources().getString(R.string.second_place));
                                                }
                                            }
                                        });

                                    }
                                }
                            }, 700);
                        }

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Shows as many strike icons as the count, from 0 to 3. Any other value leaves the icons as
     * they were.
     */
    private void setStrikes(int strikes) {
        if (mActivity != null) {
            try {
                if (strikes == 0) {
                    imgStrikes1.setVisibility(View.INVISIBLE);
                    imgStrikes2.setVisibility(View.INVISIBLE);
                    imgStrikes3.setVisibility(View.INVISIBLE);
                } else if (strikes == 1) {
                    imgStrikes1.setVisibility(View.VISIBLE);
                    imgStrikes2.setVisibility(View.INVISIBLE);
                    imgStrikes3.setVisibility(View.INVISIBLE);

                } else if (strikes == 2) {
                    imgStrikes1.setVisibility(View.VISIBLE);
                    imgStrikes2.setVisibility(View.VISIBLE);
                    imgStrikes3.setVisibility(View.INVISIBLE);
                } else if (strikes == 3) {
                    imgStrikes1.setVisibility(View.VISIBLE);
                    imgStrikes2.setVisibility(View.VISIBLE);
                    imgStrikes3.setVisibility(View.VISIBLE);
                }

            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }
    }

    /**
     * Builds the fling detector and hooks it to the root layout. The detector must exist before
     * the touch listener is attached, because the listener calls it on every event.
     */
    private void setSwipeGesture() {
        gesture = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {
                float distanceX = e2.getX() - e1.getX();
                // For example, a fling of 15 pixels is ignored, while -150 pixels at -800 pixels
                // per second passes both limits.
                if (Math.abs(distanceX) < SWIPE_MIN_DISTANCE
                        || Math.abs(velocityX) < SWIPE_THRESHOLD_VELOCITY) {
                    return false;
                }
                // A negative distance (moving left) submits True, and a positive one submits
                // False.
                if (distanceX < 0) {
                    // On swipe left
                    handleSwipeLeftToRight();
                } else {
                    // On swipe right
                    handleSwipeRightToLeft();
                }

                return true;
            }
        });

        rltPlayGame.setOnTouchListener(onTouchListener);
    }

    /**
     * Adds a one-time layout listener to each score row. Row widths are 0 until layout, so each
     * star's margin is computed when its row has been measured.
     */
    private void setTreeObservers() {

        ViewTreeObserver vtoTop = frmUserTop.getViewTreeObserver();
        if (vtoTop.isAlive()) {
            vtoTop.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so that later layouts do not move the star again
                    // until setScore adds a new listener.
                    frmUserTop.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    widthTop = frmUserTop.getWidth();
                    RelativeLayout.LayoutParams paramsTop = (RelativeLayout.LayoutParams) imgStarTop.getLayoutParams();
                    // For example, a 600 px row with progress 48 gives a left margin of 288 px.
                    unitDistanceTop = (int) ((widthTop * progressTop) / 100.0);
                    // At 100 or above the star is pinned to the right edge of the row instead of
                    // being given a margin.
                    if (progressTop >= 100) {
                        paramsTop.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    } else {
                        paramsTop.leftMargin = unitDistanceTop;
                    }
                    imgStarTop.setLayoutParams(paramsTop);
                    starVisibility();
                }
            });
        }
        ViewTreeObserver vtoMiddle = frmUserMiddle.getViewTreeObserver();
        if (vtoMiddle.isAlive()) {
            vtoMiddle.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    frmUserMiddle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    widthMiddle = frmUserMiddle.getWidth();
                    RelativeLayout.LayoutParams paramsMiddle = (RelativeLayout.LayoutParams) imgStarMiddle.getLayoutParams();
                    unitDistanceMiddle = (int) ((widthMiddle * progressMiddle) / 100.0);
                    if (progressMiddle >= 100) {
                        paramsMiddle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    } else {
                        paramsMiddle.leftMargin = unitDistanceMiddle;
                    }
                    imgStarMiddle.setLayoutParams(paramsMiddle);

                    starVisibility();
                }
            });
        }
        ViewTreeObserver vtoBottom = frmUserBottom.getViewTreeObserver();
        if (vtoBottom.isAlive()) {
            vtoBottom.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    frmUserBottom.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    widthBottom = frmUserBottom.getWidth();
                    RelativeLayout.LayoutParams paramsBottom = (RelativeLayout.LayoutParams) imgStarBottom.getLayoutParams();
                    unitDistanceBottom = (int) (widthBottom * progressBottom / 100.0);
                    if (progressBottom >= 100) {
                        paramsBottom.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    } else {
                        paramsBottom.leftMargin = unitDistanceBottom;
                    }
                    imgStarBottom.setLayoutParams(paramsBottom);

                    starVisibility();
                }
            });
        }
    }

    /**
     * Passes every touch on the root layout to the fling detector. The listener is attached only
     * after gesture has been assigned.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gesture.onTouchEvent(event);
        }
    };

    /**
     * Marks the first N answer-panel strike icons as pressed, where N is the count from 0 to 3. It
     * uses the pressed state rather than visibility.
     */
    private void setTruefalseStrikes(int strikes) {
        if (mActivity != null) {
            try {
                if (strikes == 0) {
                    imgStrikesTrueFalse1.setPressed(false);
                    imgStrikesTrueFalse2.setPressed(false);
                    imgStrikesTrueFalse3.setPressed(false);
                } else if (strikes == 1) {
                    imgStrikesTrueFalse1.setPressed(true);
                    imgStrikesTrueFalse2.setPressed(false);
                    imgStrikesTrueFalse3.setPressed(false);
                } else if (strikes == 2) {
                    imgStrikesTrueFalse1.setPressed(true);
                    imgStrikesTrueFalse2.setPressed(true);
                    imgStrikesTrueFalse3.setPressed(false);
                } else if (strikes == 3) {
                    imgStrikesTrueFalse1.setPressed(true);
                    imgStrikesTrueFalse2.setPressed(true);
                    imgStrikesTrueFalse3.setPressed(true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Applies the bold brand face to most labels and buttons and the regular face to the amount
     * and game-number lines of the answer panel.
     */
    private void setTypeface() {
        if (mActivity != null) {
            try {
                FontManager.overrideFonts(mActivity, txtUserName,
                        SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtQuestion,
                        SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtPoints,
                        SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtTimer,
                        SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtUserName1,
                        SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtUserName2,
                        SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtUserName3,
                        SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtMyScore,
                        SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtMyScoreValue,
                        SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtTeamScore,
                        SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtTeamScoreValue,
                        SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtStrikes,
                        SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtSyratixCoins,
                        SyratixConstants.BRANDON_BLACK);
                FontManager
                        .overrideFonts(mActivity, txtSyratixCoinsValue,
                                SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtTrueFalseAmountRaised,
                        SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtTrueFalsePlaySyratixNumber,
                        SyratixConstants.BRANDON_REGULAR);
                FontManager
                        .overrideFonts(mActivity, btnFalse, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, btnTrue,
                        SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtTrueFalseHappiness,
                        SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtTrueFalseStrikes,
                        SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCorrectAnswer,
                        SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, btnNextQuestion,
                        SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtError,
                        SyratixConstants.BRANDON_BLACK);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Each row's listener calls this, so the decision uses whatever margins have been computed so
     * far. All three stars are shown or hidden together.
     */
    private void starVisibility() {
        if ((unitDistanceTop == 0) && (unitDistanceMiddle == 0) && (unitDistanceBottom == 0)) {
            imgStarTop.setVisibility(View.GONE);
            imgStarMiddle.setVisibility(View.GONE);
            imgStarBottom.setVisibility(View.GONE);
        } else {
            imgStarTop.setVisibility(View.VISIBLE);
            imgStarMiddle.setVisibility(View.VISIBLE);
            imgStarBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts a one-second tick whose first run comes after 1 ms. The new count replaces any
     * earlier one, and the tick works in one of two modes chosen by isAnswerClicked.
     */
    private void startTimer(int count) {
        this.count = count;
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {
                        // Question mode. For example, with a count of 3 the label shows 3, 2 and
                        // 1, then goes blank. On the fourth tick the answer buttons are disabled
                        // and a timed-out False is submitted.
                        if (!isAnswerClicked) {
                            if (PlayGameFragment.this.count >= 1) {
                                txtTimer.setText(
                                        SyratixConstants.BLANK_STRING + PlayGameFragment.this.count);
                            } else {
                                txtTimer.setText(SyratixConstants.BLANK_STRING);
                            }
                            // A timeout is sent as answer false with isTimeUp set. isLastTimeup
                            // also stays set so that the next question request reports the expiry.
                            if (PlayGameFragment.this.count < 1) {
                                btnTrue.setEnabled(false);
                                btnFalse.setEnabled(false);
                                stopTimer();
                                isTimeUp = true;
                                isLastTimeup = true;
                                answer = false;
                                callAnswerQuestion();
                            }
                        } else {
                            // Next-button mode. While the count is above START_TIMER a tick only
                            // decrements it. From START_TIMER downward the count is shown on the
                            // button, and at 0 the game advances.
                            if (PlayGameFragment.this.count <= SyratixConstants.START_TIMER) {
                                if (PlayGameFragment.this.count >= 1) {
                                    btnNextQuestion.setText(
                                            SyratixConstants.BLANK_STRING + PlayGameFragment.this.count);
                                } else {
                                    btnNextQuestion.setText(SyratixConstants.BLANK_STRING);
                                }
                                if (PlayGameFragment.this.count < 1) {
                                    stopTimer();
                                    // Setting this makes invisibleViewAnimation slide out the
                                    // answer panel rather than the question area.
                                    isNextQuestionClicked = true;

                                    // Three strikes end the game; any other count fetches the next
                                    // question.
                                    if (strikes == 3) {
                                        callGameOver();
                                    } else {
                                        callNextQuestion();
                                    }
                                }
                            }
                        }
                        // Decrements even on the tick that stopped the timer, so count can go
                        // below zero before the next startTimer call.
                        PlayGameFragment.this.count--;
                    }
                });
            }
        };
        mTimer1.schedule(mTt1, 1, 1000);
    }

    /**
     * Cancels and purges the current timer. The field keeps the cancelled timer until startTimer
     * replaces it.
     */
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    /**
     * Switches to the answer panel in its correct-answer style: orange background, happiness text
     * shown and strikes text hidden.
     */
    private void trueViewVisible() {
        ((CoreActivity) mActivity).enableBar(false);
        rltPlayGameQuestionArea.setVisibility(View.GONE);
        incldWelcomeHeader.setVisibility(View.GONE);
        includeTrueFalseAnswer.setVisibility(View.VISIBLE);
        includeLoadingPlayGame.setVisibility(View.GONE);
        frmUserScores.setVisibility(View.VISIBLE);
        txtTrueFalseHappiness.setVisibility(View.VISIBLE);
        txtTrueFalseStrikes.setVisibility(View.GONE);
        includeError.setVisibility(View.GONE);

        // The play label is set only below three strikes, so the see-result label stays in place
        // at three strikes.
        if (strikes != 3) {
            btnNextQuestion.setText(getResources().getString(R.string.txt_play));
        }

        lnrTrueFalseRoot.setBackground(getResources()
                .getDrawable(R.drawable.orange_rectangle_selector));
        btnNextQuestion.setBackground(getResources().getDrawable(R.drawable.btn_true_false));
        isAnswerClicked = true;
    }

    /**
     * Same sequence as falseViewVisibleAnimation, but it ends on the correct-answer panel.
     */
    private void trueViewVisibleAnimation() {
        ((CoreActivity) mActivity).enableBar(false);
        if (answer) {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_left);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity,
                            R.anim.slide_right_to_left);
                    includeTrueFalseAnswer.startAnimation(animation1);
                    // Called from the end callback so the panel replaces the loading view only
                    // after the loading view has slid out.
                    trueViewVisible();
                    startTimer(SyratixConstants.NEXT_QUESTION_TIMER);
                }
            });
        } else {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_right);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    trueViewVisible();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity,
                            R.anim.slide_left_to_right);
                    animation1.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            // The next-question countdown starts after the panel has fully slid
                            // in.
                            startTimer(SyratixConstants.NEXT_QUESTION_TIMER);
                        }
                    });
                    includeTrueFalseAnswer.startAnimation(animation1);
                }
            });
        }

    }

    /**
     * Binds every view, attaches the click and fling handlers, orders the two partner scores and
     * starts the first question countdown. It runs before any other method that uses the views.
     */
    private void uiInitialize(View rootView) {
        isAheadOfFirstPerson = false;
        isAheadOfSecondPerson = false;
        if (mActivity != null && rootView != null) {
            try {
                // Resets the static strike count so a new game starts with none.
                strikes = 0;
                txtUserName = (TextView) rootView.findViewById(R.id.txtUserName);
                txtQuestion = (TextView) rootView.findViewById(R.id.txtQuestion);
                txtPoints = (TextView) rootView.findViewById(R.id.txtPoints);
                txtTimer = (TextView) rootView.findViewById(R.id.txtTimer);
                toggleBtnSound = (ToggleButton) rootView.findViewById(R.id.toggleBtnSound);
                txtUserName1 = (TextView) rootView.findViewById(R.id.txtUserName1);
                txtUserName2 = (TextView) rootView.findViewById(R.id.txtUserName2);
                txtUserName3 = (TextView) rootView.findViewById(R.id.txtUserName3);
                txtMyScore = (TextView) rootView.findViewById(R.id.txtMyScore);
                txtMyScoreValue = (TextView) rootView.findViewById(R.id.txtMyScoreValue);
                txtTeamScore = (TextView) rootView.findViewById(R.id.txtTeamScore);
                txtTeamScoreValue = (TextView) rootView.findViewById(R.id.txtTeamScoreValue);
                txtStrikes = (TextView) rootView.findViewById(R.id.txtStrikes);
                txtSyratixCoins = (TextView) rootView.findViewById(R.id.txtSyratixCoins);
                txtSyratixCoinsValue = (TextView) rootView.findViewById(R.id.txtSyratixCoinsValue);
                txtTrueFalseAmountRaised = (TextView) rootView
                        .findViewById(R.id.txtTrueFalseAmountRaised);
                txtTrueFalsePlaySyratixNumber = (TextView) rootView
                        .findViewById(R.id.txtTrueFalsePlaySyratixNumber);
                imgBtnMyScoreInfo = (ImageButton) rootView.findViewById(R.id.imgBtnMyScoreInfo);
                imgBtnTeamScoreInfo = (ImageButton) rootView.findViewById(R.id.imgBtnTeamScoreInfo);
                btnFalse = (Button) rootView.findViewById(R.id.btnFalse);
                btnTrue = (Button) rootView.findViewById(R.id.btnTrue);
                imgStrikes1 = (ImageView) rootView.findViewById(R.id.imgStrikes1);
                imgStrikes2 = (ImageView) rootView.findViewById(R.id.imgStrikes2);
                imgStrikes3 = (ImageView) rootView.findViewById(R.id.imgStrikes3);
                rltPlayGameQuestionArea = (RelativeLayout) rootView
                        .findViewById(R.id.rltPlayGameQuestionArea);
                incldWelcomeHeader = rootView.findViewById(R.id.incldWelcomeHeader);
                includeLoadingPlayGame = rootView.findViewById(R.id.includeLoadingPlayGame);
                frmUserScores = rootView.findViewById(R.id.frmUserScores);
                includeTrueFalseAnswer = rootView.findViewById(R.id.includeTrueFalseAnswer);
                imgStrikesTrueFalse1 = (ImageView) rootView.findViewById(R.id.imgStrikesTrueFalse1);
                imgStrikesTrueFalse2 = (ImageView) rootView.findViewById(R.id.imgStrikesTrueFalse2);
                imgStrikesTrueFalse3 = (ImageView) rootView.findViewById(R.id.imgStrikesTrueFalse3);
                includeError = rootView.findViewById(R.id.includeError);
                // The error text and reload button are looked up inside the error include, not in
                // the root view.
                txtError = (TextView) includeError.findViewById(R.id.txtError);
                btnReloadGame = (Button) includeError.findViewById(R.id.btnReloadGame);
                btnNextQuestion = (Button) rootView.findViewById(R.id.btnNextQuestion);
                rltPlayGame = (RelativeLayout) rootView.findViewById(R.id.rltPlayGame);
                lnrTrueFalseRoot = (LinearLayout) rootView.findViewById(R.id.lnrTrueFalseRoot);
                txtTrueFalseHappiness = (TextView) rootView
                        .findViewById(R.id.txtTrueFalseHappiness);
                txtTrueFalseStrikes = (TextView) rootView.findViewById(R.id.txtTrueFalseStrikes);
                txtCorrectAnswer = (TextView) rootView.findViewById(R.id.txtCorrectAnswer);
                
                imgStarTop = (ImageView) rootView.findViewById(R.id.imgStarTop);
                frmUserTop = (FrameLayout) rootView.findViewById(R.id.frmUserTop);
                
                imgStarMiddle = (ImageView) rootView.findViewById(R.id.imgStarMiddle);
                frmUserMiddle = (FrameLayout) rootView.findViewById(R.id.frmUserMiddle);
                
                imgStarBottom = (ImageView) rootView.findViewById(R.id.imgStarBottom);
                frmUserBottom = (FrameLayout) rootView.findViewById(R.id.frmUserBottom);

                scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
                includeTrueFalseAnswer.setVisibility(View.GONE);

                // All six clickable views share one listener, which tells them apart by view id.
                imgBtnMyScoreInfo.setOnClickListener(onClick);
                imgBtnTeamScoreInfo.setOnClickListener(onClick);
                btnTrue.setOnClickListener(onClick);
                btnFalse.setOnClickListener(onClick);
                btnNextQuestion.setOnClickListener(onClick);
                btnReloadGame.setOnClickListener(onClick);
                setSwipeGesture();

                // Needs at least two partner entries. With fewer, get throws, the catch only
                // prints it, and the countdown and username below are skipped.
                int score1 = getNewGameVO.getResultLeaderBoardPartnersVOs().get(0)
                        .getGame_score();
                int score2 = getNewGameVO.getResultLeaderBoardPartnersVOs().get(1)
                        .getGame_score();

                // Puts the higher score on top. For example, 40 and 75 give top 75 and bottom 40;
                // equal scores fill both fields with the same value.
                if (score1 > score2) {
                    userTopScore = score1;
                    userBottomScore = score2;
                } else if (score2 > score1) {
                    userTopScore = score2;
                    userBottomScore = score1;
                } else {
                    userTopScore = score1;
                    userBottomScore = score1;
                }

                // The first question's countdown starts here in question mode, because
                // isAnswerClicked is false at this point.
                startTimer(SyratixConstants.START_TIMER);
                Utility.setUsername(mActivity, txtUserName);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Shows the question area and opens it to a new answer.
     */
    private void visibleView() {
        ((CoreActivity) mActivity).enableBar(false);
        // Clearing this lets the buttons and swipes submit again for the question now on screen.
        isAnswerButtonClicked = false;
        rltPlayGameQuestionArea.setVisibility(View.VISIBLE);
        incldWelcomeHeader.setVisibility(View.GONE);
        includeLoadingPlayGame.setVisibility(View.GONE);
        includeTrueFalseAnswer.setVisibility(View.GONE);
        includeError.setVisibility(View.GONE);
        frmUserScores.setVisibility(View.VISIBLE);
    }

    /**
     * A {@code Runnable} which sends the answer, game over or next question request, depending on
     * the current state.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (mActivity != null) {
                try {
                    // The answer flag is checked first, then game over, then the question request.
                    // Only the first flag that is set sends a request, and its reply comes back to
                    // iResponseCallback.
                    if (isAnswerQuestion) {
                        new SubmitAnswerTask(mActivity, answer, getNewGameVO.getSyratix_id(),
                                isTimeUp, iResponseCallback).execute();
                    } else if (isGameOver) {
                        new GameOverJackpotTask(mActivity, getNewGameVO.getSyratix_id(),
                                iResponseCallback).execute();
                    } else if (isQuestionStatement) {
                        new QuestionStatementTask(mActivity, answer, isLastTimeup,
                                getNewGameVO.getSyratix_id(), iResponseCallback).execute();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * Slides the loading view out and the question area back in.
     */
    private void visibleViewAnimation() {

        // The direction follows the last answer: true slides the loading view out to the left and
        // brings the question in from right to left; false mirrors this.
        if (answer) {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_left);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    visibleView();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity,
                            R.anim.slide_right_to_left);
                    rltPlayGameQuestionArea.startAnimation(animation1);
                }
            });
        } else {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_right);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    visibleView();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity,
                            R.anim.slide_left_to_right);
                    rltPlayGameQuestionArea.startAnimation(animation1);
                }
            });
        }
    }

    /**
     * Process the response of the answer question task.
     *
     * @throws JSONException {@code JSONException} broadcast a message if any issues in processing
     *                       get answer question task.
     */
    private void executeAnswerQuestion(Object response) throws JSONException {

        // Reads the response and message fields. A true response with the OK message, compared
        // case-insensitively, carries the answer result in its object field.
        if (response instanceof JSONObject) {
            JSONObject responseObject;
            String jsonResponse;
            String jsonString;
            JSONObject objResponse;
            Gson gson = Utility.getGson();
            responseObject = (JSONObject) response;
            jsonResponse = responseObject.getString(SyratixConstants.JSON_RESPONSE);
            jsonString = responseObject.getString(SyratixConstants.JSON_MESSAGE);

            if (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_TRUE)
                    && jsonString.equalsIgnoreCase(SyratixConstants.JSON_OK)) {
                objResponse = responseObject.getJSONObject(SyratixConstants.JSON_OBJ);

                if (objResponse != null) {
                    // A tilt value of 1 shows the error screen instead of a result.
                    if (objResponse.getInt(SyratixConstants.JSON_TILT) == 1) {
                        // errorview
                        errorViewVisible();
                    } else {
                        getAnswerQuestionVO = gson.fromJson(objResponse.toString(),
                                AnswerResult.class);
                        // The strike count is always taken from the server rather than counted
                        // locally.
                        strikes = getAnswerQuestionVO.getStrikes();
                        // The matching sound plays and the result animation starts at once. The
                        // panel appears only when the loading view's slide-out ends.
                        if (getAnswerQuestionVO.isCorrect()) {
                            Utility.playSound(mActivity, R.raw.trueanswer);
                            trueViewVisibleAnimation();
                            numberOfAnsweredCorrectly++;
                        } else {
                            Utility.playSound(mActivity, R.raw.falseanswer);
                            falseViewVisibleAnimation();
                        }
                        txtCorrectAnswer.setText(SyratixConstants.BLANK_STRING
                                        + getAnswerQuestionVO.getCorrectNarrative());
                        setTruefalseStrikes(strikes);
                        setStrikes(strikes);
                        // At three strikes the answer panel shows the three-strike message, and
                        // the next button switches to see-result. falseViewVisible and
                        // trueViewVisible leave that label alone at three strikes.
                        if (strikes == 3) {
                            txtTrueFalseStrikes
                                    .setText(SyratixConstants.BLANK_STRING + SyratixConstants.MESSAGE_3_STRIKES);
                            btnNextQuestion.setText(getResources().getString(R.string.txt_see_result));
                        }
                        // The score is stored before setScore, which reads it to place the middle
                        // star and check for passing a partner.
                        currentUserScore = getAnswerQuestionVO.getScore();
                        setScore();
                        // Overwrites the local tally with the server's count, which the next
                        // setQuestion and playTimerSound read.
                        numberOfAnsweredCorrectly = getAnswerQuestionVO.getCorrectAnswers();
                    }

                } else {
                    ((CoreActivity) mActivity).showErrorView(
                            getResources().getString(R.string.err_error_occurred),
                            SyratixConstants.MESSAGE_UNKNOWN_ERROR);
                }
            } else if (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE)
                    && jsonString.equalsIgnoreCase(SyratixConstants.JSON_NOT_LOGGED_IN)) {
                ((CoreActivity) mActivity).showErrorView(
                        getResources().getString(R.string.err_user_not_logged_in),
                        SyratixConstants.JSON_NOT_LOGGED_IN);
            } else if ((jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE)
                    && jsonString.equalsIgnoreCase(SyratixConstants.JSON_GAME_RECORD_NOT_VALID))
                    && isGameOver
                    || (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE)
                    && jsonString.equalsIgnoreCase(SyratixConstants.JSON_GAME_RECORD_NOT_VALID))
                    && isQuestionStatement) {
                ((CoreActivity) mActivity).showErrorView(
                        getResources().getString(R.string.err_user_not_logged_in),
                        SyratixConstants.JSON_GAME_RECORD_NOT_VALID);
            } else {
                ((CoreActivity) mActivity).showErrorView(
                        getResources().getString(R.string.err_error_occurred),
                        SyratixConstants.MESSAGE_UNKNOWN_ERROR);
            }
        } else {
            ((CoreActivity) mActivity).showErrorView(
                    getResources().getString(R.string.err_error_occurred),
                    SyratixConstants.MESSAGE_UNKNOWN_ERROR);
        }
    }

    /**
     * Process the response of the game over task.
     *
     * @param response Will carry the response values from the server
     * @throws JSONException Broadcast an exception message when an error raised
     */
    private void executeGameOver(Object response) throws JSONException {

        // Parses the game-over reply, rebuilds the leaderboard with its nested partner lists,
        // collects the score summary and then chooses between the ad flow and the game-over
        // screen.
        if (response instanceof JSONObject) {
            JSONObject responseObject;
            String jsonResponse;
            String jsonString;
            JSONObject objResponse;
            Gson gson = Utility.getGson();
            responseObject = (JSONObject) response;
            jsonResponse = responseObject.getString(SyratixConstants.JSON_RESPONSE);
            jsonString = responseObject.getString(SyratixConstants.JSON_MESSAGE);

            if (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_TRUE)
                    && jsonString.equalsIgnoreCase(SyratixConstants.JSON_OK)) {
                objResponse = responseObject.getJSONObject(SyratixConstants.JSON_OBJ);

                if (objResponse != null) {
                    String responseDataDM = response.toString();
                    // The whole response, not just its object field, is mapped onto GameOverData.
                    // The leaderboard and game id are then set from the object field.
                    gameOverVO = gson.fromJson(responseDataDM, GameOverData.class);

                    ArrayList<LeaderBoardTopTwentyFourVO> tempLeaderBoard = new ArrayList<LeaderBoardTopTwentyFourVO>();

                    JSONArray arrLeaderFourVOs;

                    arrLeaderFourVOs = objResponse.getJSONArray(SyratixConstants.JSON_TOP_TWENTY_FOUR);

                    // An empty top-twenty-four array leaves the list empty; it is still set on the
                    // payload.
                    if (arrLeaderFourVOs.length() > 0) {
                        tempLeaderBoard = new ArrayList<LeaderBoardTopTwentyFourVO>();

                        for (int i = 0; i < arrLeaderFourVOs.length(); i++) {
                            JSONObject jsonObjLeaderFourVO = arrLeaderFourVOs.getJSONObject(i);
                            LeaderBoardTopTwentyFourVO tempLeaderboardVO = gson.fromJson(
                                    jsonObjLeaderFourVO.toString(),
                                    LeaderBoardTopTwentyFourVO.class);

                            // getString turns a nested array into its JSON text, so the partners
                            // field is parsed the same way whether it arrives as text or as an
                            // array.
                            String getPartnerString = jsonObjLeaderFourVO
                                    .getString(SyratixConstants.JSON_PARTNERS);
                            JSONArray partnerArray = new JSONArray(getPartnerString);
                            ArrayList<ResultLeaderBoardPartnerVO> tempResultPartnerVO = new ArrayList<>();
                            for (int j = 0; j < partnerArray.length(); j++) {

                                JSONObject jsonObjPartners = partnerArray.getJSONObject(j);
                                ResultLeaderBoardPartnerVO resultLeaderBoardPartnerVO = gson
                                        .fromJson(jsonObjPartners.toString(),
                                                ResultLeaderBoardPartnerVO.class);
                                tempResultPartnerVO.add(resultLeaderBoardPartnerVO);
                            }
                            tempLeaderboardVO
                                    .setResultLeaderBoardPartnersVOs(tempResultPartnerVO);

                            tempLeaderBoard.add(tempLeaderboardVO);
                        }
                    }
                    gameOverVO.setSyratixID(
                            objResponse.getInt(SyratixConstants.JSON_GIVLINGID));
                    gameOverVO.setGetLeaderBoardTopTwentyfourVOs(tempLeaderBoard);

                    // Each element adds three entries in a fixed order: player, first place,
                    // second place. Two elements give six entries.
                    JSONArray arrScoreVOs = objResponse.getJSONArray("thisScore");
                    scoreVOs = new ArrayList<ScoreData>();
                    for (int i = 0; i < arrScoreVOs.length(); i++) {
                        JSONObject jsonObjScoreVO = arrScoreVOs.getJSONObject(i);
                        int currentScore = jsonObjScoreVO.getInt("game_score");
                        int topScore = jsonObjScoreVO.getInt("first_place");
                        int bottomScore = jsonObjScoreVO.getInt("second_place");
                        scoreVOs.add(new ScoreData(getString(R.string.txt_currentuser), currentScore));
                        scoreVOs.add(new ScoreData(getString(R.string.txt_usertopscore), topScore));
                        scoreVOs.add(new ScoreData(getString(R.string.txt_userbottomscore), bottomScore));
                    }
                    playerInfoVO = ((CoreActivity) mActivity).getUserInfo(mActivity);
                    // Players with fewer than two free plays go through the ad flow, and the rest
                    // go straight to the game-over screen.
                    if (mActivity != null && playerInfoVO.getSyratix_free_play_counts() < 2) {
                        if (advertisement != null) {
                            // When the video is not optional, the activity's static ad is cleared
                            // and the ad screen opens directly. Otherwise the player is asked
                            // first.
                            if (!CoreActivity.isFreePlayVideoOptional) {
                                CoreActivity.advertisement = null;
                                ((CoreActivity) mActivity).fragmentHelper.loadInHouseAdvertisingFragment(mActivity,
                                        teamScore, scoreVOs, getNewGameVO.getResultLeaderBoardPartnersVOs(),
                                        gameOverVO, advertisement, true);
                            } else {
                                askToPlayVideo();
                            }
                        } else {
                            // With no ad in hand, one is requested. Its reply goes to
                            // executeGetInHouseAdvertisement, which finishes the navigation.
                            new InHouseAdTask(mActivity, iResponseCallback).execute();
                        }
                    } else {
                        ((CoreActivity) mActivity).fragmentHelper.loadGameOverFragment(
                                mActivity, teamScore, scoreVOs, getNewGameVO.getResultLeaderBoardPartnersVOs(),
                                gameOverVO, true);

                    }
                    // Cleared only on the successful path; the error branches leave the flag as it
                    // was.
                    isGameOver = false;
                } else {
                    ((CoreActivity) mActivity).showErrorView(
                            getResources().getString(R.string.err_error_occurred),
                            SyratixConstants.MESSAGE_UNKNOWN_ERROR);
                }
            } else if (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE)
                    && jsonString.equalsIgnoreCase(SyratixConstants.JSON_NOT_LOGGED_IN)) {
                ((CoreActivity) mActivity).showErrorView(
                        getResources().getString(R.string.err_user_not_logged_in),
                        SyratixConstants.JSON_NOT_LOGGED_IN);
            } else if ((jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE)
                    && jsonString.equalsIgnoreCase(SyratixConstants.JSON_GAME_RECORD_NOT_VALID))
                    && isGameOver
                    || (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE)
                    && jsonString.equalsIgnoreCase(SyratixConstants.JSON_GAME_RECORD_NOT_VALID))
                    && isQuestionStatement) {
                ((CoreActivity) mActivity).showErrorView(
                        getResources().getString(R.string.err_user_not_logged_in),
                        SyratixConstants.JSON_GAME_RECORD_NOT_VALID);
            } else {
                ((CoreActivity) mActivity).showErrorView(
                        getResources().getString(R.string.err_error_occurred),
                        SyratixConstants.MESSAGE_UNKNOWN_ERROR);
            }
        } else {
            ((CoreActivity) mActivity).showErrorView(
                    getResources().getString(R.string.err_error_occurred),
                    SyratixConstants.MESSAGE_UNKNOWN_ERROR);
        }
    }

    /**
     * Handles the ad request made after game over. The ad screen is used only when the server asks
     * for an ad and sends one with both an image and a video URL; every other case falls through
     * to the game-over screen.
     */
    private void executeGetInHouseAdvertisement(Object response) throws JSONException {
        boolean showAd = false;
        if (response instanceof JSONObject) {
            JSONObject responseObject;
            String jsonResponse;
            String jsonMessage;
            JSONObject jsonObj;
            Gson gson = Utility.getGson();
            responseObject = (JSONObject) response;
            jsonResponse = responseObject.getString(SyratixConstants.JSON_RESPONSE);
            jsonMessage = responseObject.getString(SyratixConstants.JSON_MESSAGE);

            if (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_TRUE)
                    && jsonMessage.equalsIgnoreCase(SyratixConstants.JSON_SUCCESS)) {
                jsonObj = responseObject.getJSONObject(SyratixConstants.JSON_OBJ);
                if (jsonObj != null) {
                    // Reading display_advertisement sets showAd, which decides the fallback below.
                    showAd = jsonObj.getBoolean("display_advertisement");
                    if (showAd) {
                        JSONObject jsonAd = jsonObj.getJSONObject("advertisement");
                        advertisement = gson.fromJson(jsonAd.toString(), Advertisement.class);
                        // An ad without an image or video URL is treated as no ad at all.
                        if (advertisement != null && advertisement.getAdvertiserImageUrl() != null
                                && advertisement.getVideoUrl() != null) {
                            if (!CoreActivity.isFreePlayVideoOptional) {
                                ((CoreActivity) mActivity).fragmentHelper.loadInHouseAdvertisingFragment(mActivity,
                                        teamScore, scoreVOs, getNewGameVO.getResultLeaderBoardPartnersVOs(),
                                        gameOverVO, advertisement, true);
                            } else {
                                askToPlayVideo();
                            }
                        } else {
                            showAd = false;
                        }
                    }
                }
            }
        }
        // Any failed check above, or any response that is not OK, leaves showAd false and opens
        // the game-over screen.
        if (!showAd) {
            ((CoreActivity) mActivity).fragmentHelper.loadGameOverFragment(mActivity, teamScore, scoreVOs,
                    getNewGameVO.getResultLeaderBoardPartnersVOs(), gameOverVO, true);
        }
    }

    /**
     * Asks whether to watch the sponsor video. The dialog cannot be dismissed, so the player must
     * choose one of the buttons, and each choice logs an analytics event with the stored user id
     * before navigating.
     */
    private void askToPlayVideo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("Would you like to earn a Queue Point reward for viewing a sponsor video and promotion?");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Bundle params = new Bundle();
                // When no user id is stored, the constant error indicator is sent instead.
                params.putInt("userid",
                        SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID,
                                SyratixConstants.ERROR_INDICATOR));
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
                mFirebaseAnalytics.logEvent("freeplay_video_watch", params);

                // Clears the activity's static ad before opening the ad screen, as the direct path
                // in executeGameOver also does.
                CoreActivity.advertisement = null;
                ((CoreActivity) mActivity).fragmentHelper.loadInHouseAdvertisingFragment(mActivity,
                        teamScore, scoreVOs, getNewGameVO.getResultLeaderBoardPartnersVOs(),
                        gameOverVO, advertisement, true);
            }
        });
        builder.setNegativeButton("Skip", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Bundle params = new Bundle();
                params.putInt("userid",
                        SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID,
                                SyratixConstants.ERROR_INDICATOR));
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
                mFirebaseAnalytics.logEvent("freeplay_video_skip", params);

                ((CoreActivity) mActivity).fragmentHelper.loadGameOverFragment(mActivity, teamScore, scoreVOs,
                        getNewGameVO.getResultLeaderBoardPartnersVOs(), gameOverVO, true);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Process the server response to the next question statement request.
     */
    private void executeQuestionStatement(Object response) throws JSONException {

        // On success shows the new statement and restarts the question countdown. A
        // no-more-questions reply ends the game through a dialog, and other replies show an error.
        if (response instanceof JSONObject) {
            JSONObject responseObject;
            String jsonResponse;
            String jsonString;
            JSONObject objResponse;
            Utility.getGson();
            responseObject = (JSONObject) response;
            jsonResponse = responseObject.getString(SyratixConstants.JSON_RESPONSE);
            jsonString = responseObject.getString(SyratixConstants.JSON_MESSAGE);

            if (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_TRUE)
                    && jsonString.equalsIgnoreCase(SyratixConstants.JSON_OK)) {
                objResponse = responseObject.getJSONObject(SyratixConstants.JSON_OBJ);

                if (objResponse != null) {
                    // The previous expiry has now been reported to the server, so the flag is
                    // cleared.
                    isLastTimeup = false;
                    String question = objResponse.getString(SyratixConstants.JSON_GAME_DATA);
                    // Stopping first keeps the next-button countdown from running alongside the
                    // new question countdown.
                    stopTimer();
                    startTimer(SyratixConstants.QUESTION_TIMER);
                    setQuestion(question);
                    visibleViewAnimation();
                    // Switches the timer back to question mode and re-enables the answer and next
                    // buttons, which were disabled while answering.
                    isAnswerClicked = false;
                    btnTrue.setEnabled(true);
                    btnFalse.setEnabled(true);
                    btnNextQuestion.setEnabled(true);
                } else {
                    ((CoreActivity) mActivity).showErrorView(
                            getResources().getString(R.string.err_error_occurred),
                            SyratixConstants.MESSAGE_UNKNOWN_ERROR);
                }
            } else if (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE)
                    && jsonString.equalsIgnoreCase(SyratixConstants.JSON_NO_MORE_QUESTIONS)) {
                // The server has no further statements, so the game moves to its end instead of
                // showing another question.
                showMaximumQuestionsDialog();
            } else if (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE)
                    && jsonString.equalsIgnoreCase(SyratixConstants.JSON_NOT_LOGGED_IN)) {
                ((CoreActivity) mActivity).showErrorView(
                        getResources().getString(R.string.err_user_not_logged_in),
                        SyratixConstants.JSON_NOT_LOGGED_IN);
            } else if ((jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE)
                    && jsonString.equalsIgnoreCase(SyratixConstants.JSON_GAME_RECORD_NOT_VALID))
                    && isGameOver
                    || (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE)
                    && jsonString.equalsIgnoreCase(SyratixConstants.JSON_GAME_RECORD_NOT_VALID))
                    && isQuestionStatement) {
                ((CoreActivity) mActivity).showErrorView(
                        getResources().getString(R.string.err_user_not_logged_in),
                        SyratixConstants.JSON_GAME_RECORD_NOT_VALID);
            } else {
                ((CoreActivity) mActivity).showErrorView(
                        getResources().getString(R.string.err_error_occurred),
                        SyratixConstants.MESSAGE_UNKNOWN_ERROR);
            }
        } else {
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),
                    SyratixConstants.MESSAGE_UNKNOWN_ERROR);
        }
    }

    /**
     * Initialize the start game callback reference variable. Implement how to process the data
     * received after the server call is over.
     */
    private ResponseListener iResponseCallback = new ResponseListener() {

        /**
         * Properly handle the error, server error, and generic error when a server request fails,
         * server returns an error, or successful.
         *
         */
        @Override
        public void onResponseError(String requestURL, String urlString, Object response) {
            // Runs only while attached, because getResources throws after detach. It resets every
            // request and answer flag so a later attempt starts clean, and records in preferences
            // that this game ended badly.
            if (mActivity != null && isAdded()) {
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showErrorView(
                        getResources().getString(R.string.err_error_occurred),
                        SyratixConstants.MESSAGE_TIMEOUT_ERROR);
                isAnswerQuestion = false;
                isQuestionStatement = false;
                isGameOver = false;
                isConnectionLost = false;
                isTimeUp = false;
                isAnswerButtonClicked = false;
                isLastTimeup = false;
                isNextQuestionClicked = false;
                SharedPrefUtils.setSharedPrefBoolean(mActivity,
                        SyratixConstants.PREF_BAD_GAME_AVAILABLE, true);
            }
        }

        @Override
        public void onResponseSuccess(String requestURL, String urlString, Object response) {
            try {
                // Each reply is routed by an exact, case-sensitive match on its full request URL:
                // answer, game over, question, ad fetch, and a currency command whose reply is
                // ignored.
                if (requestURL != null) {
                    int urlId;
                    switch (requestURL) {
                        case "https://api.trivia.example/app/ajaxCom.php?ajax_command=answerQuestion":
                            urlId = 0;
                            break;
                        case "https://api.trivia.example/app/ajaxCom.php?ajax_command=gameOverJackpot":
                            urlId = 1;
                            break;
                        case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getQuestionStatement":
                            urlId = 2;
                            break;
                        case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getInHouseAdvertisement_V1_10_0":
                            urlId = 3;
                            break;
                        case "https://api.trivia.example/app/ajaxCom.php?ajax_command=sendVirtualCurrencyInHouse_v1_9_5":
                            urlId = 4;
                            break;
                        default:
                            urlId = -1;
                    }

                    // An unmatched or null URL hides the loading view and shows a generic error.
                    if (urlId == 0) {
                        executeAnswerQuestion(response);
                    } else if (urlId == 1) {
                        executeGameOver(response);
                    } else if (urlId == 2) {
                        executeQuestionStatement(response);
                    } else if (urlId == 3) {
                        executeGetInHouseAdvertisement(response);
                    } else if (urlId == 4) {
                        // Do nothing
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(
                                getResources().getString(R.string.err_error_occurred),
                                getString(R.string.err_error_occurred));
                    }
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(
                            getResources().getString(R.string.err_error_occurred),
                            getString(R.string.err_error_occurred));
                }

            } catch (JSONException ex) {
                // A malformed reply is logged together with its URL and body, and a server error
                // is shown.
                ex.printStackTrace();
                Utility.logJsonException(mActivity, requestURL, urlString, response.toString(),
                        ex.getMessage());
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_server),
                        SyratixConstants.JSON_ERROR_SERVER);
            } catch (Exception ex) {
                // Any other exception shows an unknown error but leaves the loading view as it is.
                ex.printStackTrace();
                ((CoreActivity) mActivity).showErrorView(
                        getResources().getString(R.string.err_error_occurred),
                        SyratixConstants.MESSAGE_UNKNOWN_ERROR);
            }
        }
    };

    /**
     * Fills the first screen from the game session: game number and fund amount, first statement,
     * credit, stars and strikes. It then hides the activity's loading view.
     */
    private void displayResultData() {
        if (mActivity != null) {
            try {
                DecimalFormat df = new DecimalFormat(SyratixConstants.STRING_DECIMAL_FORMAT);
                // The fund amount is formatted with the pattern constant before it is put after
                // the game number and the worth text.
                String getJackPot = df.format(getNewGameVO.getFund_amount());
                txtTrueFalsePlaySyratixNumber
                        .setText(SyratixConstants.MESSAGE_SYRATIX_NO + getNewGameVO
                                .getSyratix_id() + SyratixConstants.MESSAGE_WORTH
                                + getJackPot);
                setQuestion(getNewGameVO.getGameData());
                int credit = getNewGameVO.getCredit();
                if (txtSyratixCoinsValue != null) {
                    txtSyratixCoinsValue.setText(
                            SyratixConstants.BLANK_STRING + SyratixConstants.MESSAGE_MULTIPLICATION +
                                    credit);
                }
                ((CoreActivity) mActivity).updateUserCredit(mActivity, credit);
                setScore();
                setStrikes(strikes);
                // setQuestion has already started this sound; calling it again stops that player
                // first, so one sound is left playing.
                playTimerSound();
                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initiate and process the next questions task.
     */
    private void callNextQuestion() {
        // Requests the next statement, or offers Try Again or Leave when there is no network.
        if (mActivity != null) {
            try {
                // Closes any open score tooltip so it does not stay over the loading view.
                if (customTooltipPopup != null) {
                    customTooltipPopup.dismiss();
                }
                if (Utility.isNetworkAvailable(mActivity)) {
                    isAnswerQuestion = false;
                    isQuestionStatement = true;
                    isGameOver = false;
                    invisibleViewAnimation();
                } else {
                    showTryAgainDialog();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Initiate and process the answer question task.
     */
    private void callAnswerQuestion() {
        // Sends the chosen answer when the network is up. Offline, it alerts the player and
        // reopens the same question with a full countdown.
        if (mActivity != null) {
            try {
                if (customTooltipPopup != null) {
                    customTooltipPopup.dismiss();
                }
                if (Utility.isNetworkAvailable(mActivity)) {
                     // The first online attempt after a lost connection is sent as a timed-out
                     // False, whatever was tapped. The flags are then cleared so the next question
                     // behaves normally.
                     if (isConnectionLost) {
                        isTimeUp = true;
                        isLastTimeup = true;
                        answer = false;
                        isAnswerClicked = false;
                        isConnectionLost = false;
                        isAnswerButtonClicked = false;
                    }
                    isAnswerQuestion = true;
                    isQuestionStatement = false;
                    isGameOver = false;
                    invisibleViewAnimation();
                } else {
                    // All answer state is reset and both buttons are re-enabled, so the player can
                    // answer again once the countdown restarts.
                    Utility.alertDialog(mActivity, R.string.err_internet, false);
                    isConnectionLost = true;
                    isTimeUp = false;
                    isLastTimeup = false;
                    answer = false;
                    isAnswerClicked = false;
                    isAnswerButtonClicked = false;
                    btnTrue.setEnabled(true);
                    btnFalse.setEnabled(true);
                    startTimer(SyratixConstants.QUESTION_TIMER);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Initiate and process the get game score task.
     */
    private void callGameOver() {
        // Stops the timer sound before the result request. Offline, it shows the alert, sets
        // isConnectionLost and re-enables the next button; the game-over flag is not set.
        Utility.stopSound(timerMediaPlayer);
        timerMediaPlayer = null;
        if (Utility.isNetworkAvailable(mActivity)) {
            // Online, the game-over flag is set, any tooltip is closed, and the loading animation
            // sends the request.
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
     * A {@code onClick} handles the visibility of Fragments and its corresponding views based on
     * the user clicks.
     *
     * @value v Will carry the view id value of a view.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                try {
                    // All six clickable views share this handler. The answer buttons disable
                    // themselves before the duplicate check, so a tap during the one-second
                    // request delay has no effect.
                    switch (v.getId()) {
                        case R.id.btnFalse:
                            btnTrue.setEnabled(false);
                            btnFalse.setEnabled(false);
                            if (!isAnswerButtonClicked) {
                                isAnswerButtonClicked = true;
                                // Scrolls back to the top so the loading and result panels start
                                // in view.
                                scrollView.scrollTo(0, 0);
                                stopTimer();
                                answer = false;
                                isNextQuestionClicked = false;
                                callAnswerQuestion();
                            }
                            break;
                        case R.id.btnTrue:
                            btnTrue.setEnabled(false);
                            btnFalse.setEnabled(false);
                            if (!isAnswerButtonClicked) {
                                isAnswerButtonClicked = true;
                                scrollView.scrollTo(0, 0);
                                stopTimer();
                                answer = true;
                                isNextQuestionClicked = false;
                                callAnswerQuestion();
                            }
                            break;
                        case R.id.btnNextQuestion:
                            // Disables itself so that a quick second tap cannot start two
                            // requests. Stopping the timer keeps its countdown from advancing the
                            // game a second time.
                            btnNextQuestion.setEnabled(false);
                            isNextQuestionClicked = true;
                            stopTimer();
                            // Same branch as the countdown's expiry: three strikes end the game,
                            // and anything else fetches another question.
                            if (strikes == 3) {
                                callGameOver();
                            } else {
                                callNextQuestion();
                            }
                            break;
                        case R.id.btnReloadGame:
                            ((CoreActivity) mActivity).setNewGameData(mActivity, false, TAG);
                            break;
                        case R.id.imgBtnMyScoreInfo:
                            // Each tap makes a new tooltip and keeps only the latest one. The
                            // call* methods dismiss that tooltip before a request.
                            customTooltipPopup = new TooltipPopup(mActivity,
                                    getResources().getString(R.string.txt_tooltip_my_score_info));
                            customTooltipPopup.show(v);
                            break;
                        case R.id.imgBtnTeamScoreInfo:
                            customTooltipPopup = new TooltipPopup(mActivity,
                                    getResources().getString(R.string.txt_tooltip_team_score_info));
                            customTooltipPopup.show(v);
                            break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * A {@code showTryAgainDialog} lets the users retry loading the next question or leave the
     * game.
     */
    public void showTryAgainDialog() {
        // Shows a retry dialog. Try Again calls callNextQuestion again; Leave opens the start
        // screen without dismissing the dialog.
        if (mActivity != null) {
            try {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
                alertDialog.setPositiveButton(SyratixConstants.MESSAGE_TRY_AGAIN,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                callNextQuestion();
                            }
                        });
                alertDialog.setNegativeButton(SyratixConstants.MESSAGE_LEAVE_GAME,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                ((CoreActivity) mActivity).fragmentHelper
                                        .loadStartFragment(mActivity);
                            }
                        });
                AlertDialog alert = alertDialog.create();
                alert.setMessage(getResources().getString(R.string.err_try_again));
                alert.show();
                // The dialog's buttons exist only after show, so focus is changed after the dialog
                // is displayed.
                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                nbutton.setFocusable(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Shows a message dialog that cannot be cancelled by touching outside or pressing back; only
     * the accept button closes it.
     */
    public void showDialog(String message) {
        if (mActivity != null) {
            final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_invite_user);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView txtDetail = (TextView) dialog.findViewById(R.id.txtDetail);
            ImageButton btnAccept = (ImageButton) dialog.findViewById(R.id.btnAccept);
            txtDetail.setText(message);
            FontManager.overrideFonts(mActivity, txtDetail, SyratixConstants.BRANDON_REGULAR);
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
     * Fires three one-shot star bursts from the host activity's logo, menu and user buttons. Each
     * burst emits 70 particles, each particle lives 3000 ms, and particles fade out in their last
     * 200 ms.
     */
    public void showEmission() {
        ParticleSystem emitter = new ParticleSystem(mActivity, 100,
                R.drawable.ic_star, 3000);
        emitter.setScaleRange(0.7f, 1.3f);
        emitter.setSpeedRange(0.1f, 0.25f);
        emitter.setScaleRange(1f, 3f);
        emitter.setFadeOut(200, new AccelerateInterpolator());
        emitter.oneShot(((CoreActivity) mActivity).imgBtnSyratixLogo, 70);

        ParticleSystem emitter1 = new ParticleSystem(mActivity, 100,
                R.drawable.ic_star_one, 3000);
        emitter1.setScaleRange(0.7f, 1.3f);
        emitter1.setSpeedRange(0.1f, 0.25f);
        emitter1.setScaleRange(1f, 3f);
        emitter1.setFadeOut(200, new AccelerateInterpolator());
        emitter1.oneShot(((CoreActivity) mActivity).btnMenu, 70);

        ParticleSystem emitter2 = new ParticleSystem(mActivity, 100,
                R.drawable.ic_star_three, 3000);
        emitter2.setScaleRange(0.7f, 1.3f);
        emitter2.setSpeedRange(0.1f, 0.25f);
        emitter2.setScaleRange(1f, 3f);
        emitter2.setFadeOut(200, new AccelerateInterpolator());
        emitter2.oneShot(((CoreActivity) mActivity).btnUser, 70);
    }

    /**
     * Marks the game over and celebrates. Pressing accept sends the game-over request directly,
     * skipping the loading animation, and the reply is handled by executeGameOver.
     */
    public void showMaximumQuestionsDialog() {
        if (mActivity != null) {
            isGameOver = true;

            Utility.playSound(getActivity(), R.raw.fire_works_one);
            showEmission();
            final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_invite_user);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView txtDetail = (TextView) dialog.findViewById(R.id.txtDetail);
            ImageButton btnAccept = (ImageButton) dialog.findViewById(R.id.btnAccept);
            txtDetail.setText(getActivity().getResources()
                    .getString(R.string.err_game_no_more_questions));
            FontManager.overrideFonts(mActivity, txtDetail, SyratixConstants.BRANDON_REGULAR);
            btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request goes out before the dialog closes, and the dialog has no other
                    // way to be dismissed.
                    new GameOverJackpotTask(mActivity, getNewGameVO.getSyratix_id(),
                            iResponseCallback).execute();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
