/*
 * Shows the result of a challenge-a-friend game and lets the player challenge the same opponent
 * again. newInstance stores the host activity and the game-over response; onActivityCreated runs
 * uiInitialize, which binds the views, sets fonts and calls setData to fill the texts for the
 * winner flag. The challenge-again button goes through validateUser and getChallengedUserInfo to a
 * ValidateEmailTask whose replies reach iResponseCallback and then executeUserInfo. That method
 * either saves the opponent and opens the add-challenge screen or shows an error. Every step reads
 * the shared mActivity, and no screen work happens while it is null.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import app.api.task.ValidateEmailTask;
import app.callback.ResponseListener;
import app.log.Logger;
import app.model.ChallengeGameOverResponse;
import app.model.ChallengedUserInfoRequestVO;
import app.model.ChallengedUserInfoResponse;
import app.model.RulesResponse;
import app.model.UserDetails;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeGameOverFragment extends Fragment {

    /**
     * Host activity, always cast to CoreActivity for loading and error views. It is set by
     * newInstance and replaced in onAttach by getActivity(), and every method does nothing when it
     * is null.
     */
    private Activity mActivity;
    private String TAG = ChallengeGameOverFragment.class.getSimpleName();
    /**
     * Only newInstance sets this; the empty constructor leaves it null, so setData and the click
     * listener depend on newInstance having been used.
     */
    private ChallengeGameOverResponse jsonResChallengeGameOverVO;
    private TextView txtUserName, txtWonText, txtWonTextDetails, txtUser1Name, txtUser2Name, txtUser1Score, txtUser2Score;
    private ImageButton imgChallengeAgain;
    /**
     * isDestroyed becomes true on the first onPause and is never reset, so it only stops the
     * game-over sound from replaying. isUserInfo is true from the start of a user-info request
     * until a JSON reply or an error handled while attached.
     */
    private boolean isDestroyed = false, isUserInfo = false;
    private ToggleButton toggleBtnSound;
    /**
     * view is the divider found in uiInitialize, not a root; rootView is the inflated layout that
     * onActivityCreated passes to uiInitialize.
     */
    private View view, rootView;

    public ChallengeGameOverFragment() {
    }

    /**
     * Sets the fields straight on the new instance rather than through an arguments Bundle.
     */
    public static ChallengeGameOverFragment newInstance(Activity activity, ChallengeGameOverResponse jsonResChallengeGameOverVO) {
        ChallengeGameOverFragment challengeGameOverFragment = new ChallengeGameOverFragment();
        challengeGameOverFragment.mActivity = activity;
        challengeGameOverFragment.jsonResChallengeGameOverVO = jsonResChallengeGameOverVO;
        return challengeGameOverFragment;
    }

    /**
     * Headline and name texts get the black face, detail and score texts the regular face; the
     * views must already be bound by uiInitialize.
     */
    private void setTypeface() {
        if (mActivity != null) {
            FontManager.overrideFonts(mActivity, txtUserName, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtWonText, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtWonTextDetails, SyratixConstants.BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity, txtUser1Name, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtUser2Name, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtUser1Score, SyratixConstants.BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity, txtUser2Score, SyratixConstants.BRANDON_REGULAR);
        }
    }

    /**
     * The order matters: views are bound first because setTypeface and setData write to them. If
     * mActivity or view is null, nothing is bound, and later uses of these fields fail inside
     * their try blocks.
     */
    private void uiInitialize(View view) {
        if (mActivity != null && view != null) {
            txtUserName = view.findViewById(R.id.txtUserName);
            txtWonText = view.findViewById(R.id.txtWonText);
            txtWonTextDetails = view.findViewById(R.id.txtWonTextDetails);
            txtUser1Name = view.findViewById(R.id.txtUser1Name);
            txtUser2Name = view.findViewById(R.id.txtUser2Name);
            txtUser1Score = view.findViewById(R.id.txtUser1Score);
            txtUser2Score = view.findViewById(R.id.txtUser2Score);
            imgChallengeAgain = view.findViewById(R.id.imgBtnChallangeAgain);
            toggleBtnSound = view.findViewById(R.id.toggleBtnSound);
            // this.view is the divider field, not the view parameter; setData hides it for pending
            // challenges.
            this.view = view.findViewById(R.id.divider);
            imgChallengeAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The challenge goes to the opponent of the finished game, found by their
                    // email.
                    validateUser(jsonResChallengeGameOverVO.getOtheruserInfo().getUserEmail());
                }
            });

            Utility.setUsername(mActivity, txtUserName);
            setTypeface();
            setData();
        }
    }

    /**
     * Receives the replies of the ValidateEmailTask started in getChallengedUserInfo.
     */
    ResponseListener iResponseCallback = new ResponseListener() {
        @Override
        public void onResponseError(String url, String method, Object object) {


            if (mActivity != null) {
                try {
                    // getResources() throws when the fragment is not added, so a detached fragment
                    // shows a Toast built from the activity's strings instead of the error view.
                    if (isAdded()) {

                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_TIMEOUT_ERROR);
                        ((CoreActivity) mActivity).showLoadingView(false);
                        isUserInfo = false;

                    } else {

                        Toast.makeText(mActivity, mActivity.getString(R.string.err_error_occurred), Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResponseSuccess(String url, String method, Object response) {

            if (null != mActivity) {

                try {

                    if (null != url) {

                        // Only the validate-email endpoint is handled; any other url, and a null
                        // url, hides the loader and shows the generic error.
                        switch (url) {

                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=validateUserEmail":
                                executeUserInfo(response);
                                break;

                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
                                break;
                        }

                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
                    }


                } catch (JsonSyntaxException e) {

                    // A Gson parse failure in executeUserInfo lands here: the raw response is
                    // logged and a server error is shown, but the loading view stays on.
                    Utility.logJsonException(mActivity, url, method, response.toString(), e.getMessage());
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
                }
            }
        }
    };

    /**
     * Expects a JSONObject, turns it back into a string and lets Gson map it to
     * ChallengedUserInfoResponse. A true isResponse saves the opponent and navigates; false shows
     * the server's message. A null result or a non-JSONObject reply gives the generic error.
     */
    private void executeUserInfo(Object response) throws JSONException {

        if (response instanceof JSONObject) {

            // Cleared as soon as a JSON object arrives, before the outcome is known.
            isUserInfo = false;
            JSONObject responseData = (JSONObject) response;
            ChallengedUserInfoResponse challengedUserInfoResponse = new Gson().fromJson(responseData.toString(), ChallengedUserInfoResponse.class);

            if (challengedUserInfoResponse != null) {

                if (challengedUserInfoResponse.isResponse()) {

                    // On success the challenged user is stored before the add-challenge screen is
                    // loaded with FROM_CAF_GAME_OVER. The loading view is not hidden on this path.
                    UserDetails userDetails = challengedUserInfoResponse.getJson();
                    ((CoreActivity) mActivity).saveChallengedUserInfo(mActivity, userDetails);
                    ((CoreActivity) mActivity).fragmentHelper.loadAddChallengeFragment(mActivity, SyratixConstants.FROM_CAF_GAME_OVER);
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showServerError(challengedUserInfoResponse.getMessage());
                }
            } else {
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
            }
        } else {

            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
        }
    }

    /**
     * Marks a request in progress, then sends the opponent's email with the stored user id and
     * token. Without a network it hides the loader and shows the internet alert instead.
     */
    public void getChallengedUserInfo(String emailID) {

        if (mActivity != null) {

            try {

                // Set before the network check, so it stays true when the device is offline.
                isUserInfo = true;
                if (Utility.isNetworkAvailable(mActivity)) {

                    ((CoreActivity) mActivity).showLoadingView(true);
                    // The request object travels inside a RulesResponse through setJson, which is
                    // what ValidateEmailTask receives.
                    RulesResponse rulesResponse = new RulesResponse();
                    ChallengedUserInfoRequestVO requestVO = new ChallengedUserInfoRequestVO();
                    requestVO.setChallengedEmail(emailID);
                    // Missing preferences give user id -1 and an empty token, and the request is
                    // still sent.
                    requestVO.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1));
                    requestVO.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, ""));
                    rulesResponse.setJson(requestVO);

                    ValidateEmailTask validateEmailTask = new ValidateEmailTask(mActivity, rulesResponse, iResponseCallback);
                    validateEmailTask.execute();
                } else {

                    ((CoreActivity) mActivity).showLoadingView(false);
                    Utility.alertDialog(mActivity, R.string.err_internet, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ((CoreActivity) mActivity).showLoadingView(false);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_challenge_game_over, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mActivity != null) {

            // Resizes the window for the soft keyboard while this screen is set up.
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            try {
                uiInitialize(rootView);
                // Overwrites the game preference with SyratixConstants.ERROR_STRING each time this
                // screen is set up.
                SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_GAME, SyratixConstants.ERROR_STRING);

                // The sound plays when the screen is first set up; after any onPause, a rebuilt
                // view stays silent.
                if (!isDestroyed) {
                    Utility.playSound(mActivity, R.raw.gameover);
                }
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("ChallengeGameOver");
            } catch (Exception e) {
                Logger.e(TAG, "Error at onCreateView");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // playSound is called with 0 on both stop and pause.
        Utility.playSound(mActivity, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing counts as destroyed here, so returning from another screen does not replay the
        // game-over sound.
        isDestroyed = true;
        Utility.playSound(mActivity, 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mActivity != null) {

            try {
                // Syncs the toggle with the saved sound setting, treating a missing value as on.
                // If uiInitialize bound nothing, the null toggle throws and the catch still hides
                // the loader.
                if (SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, true)) {
                    toggleBtnSound.setChecked(true);
                } else {
                    toggleBtnSound.setChecked(false);
                }

                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception e) {

                Logger.e(TAG, "Error at onResume");
                ((CoreActivity) mActivity).showLoadingView(false);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses the real host activity once attached, replacing the reference given to newInstance.
        if (getActivity() != null) {
            mActivity = getActivity();

        }
    }

    /**
     * Fills the headline, details and both players' names and scores by winner flag. A flag
     * outside 0 to 4 leaves the layout's own texts. Appending BLANK_STRING to a score makes
     * setText receive text.
     */
    public void setData() {

        if (mActivity != null) {

            try {

                // 0 pending, 1 won, 2 lost, 3 rejected, 4 tie
                switch (jsonResChallengeGameOverVO.getWinnerFlag()) {
                    case 0:
                        txtWonText.setText("Pending");
                        txtWonTextDetails.setText("Your challenge is pending right now");
                        // Pending hides only the divider and fills no names or scores.
                        view.setVisibility(View.GONE);
                        break;

                    case 1:
                        txtWonText.setText("Congratulations");
                        // With a credit of 50 this reads "You won 50 x coins in the challenge a
                        // friend game!".
                        txtWonTextDetails.setText("You won " + jsonResChallengeGameOverVO.getCredit() + " x coins " + "in the challenge a friend game!");
                        txtUser1Name.setText(jsonResChallengeGameOverVO.getCurrentuserInfo().getUserNickname());
                        txtUser1Score.setText(jsonResChallengeGameOverVO.getCurrentuserInfo().getGameScore() + SyratixConstants.BLANK_STRING);
                        txtUser2Name.setText(jsonResChallengeGameOverVO.getOtheruserInfo().getUserNickname());
                        txtUser2Score.setText(jsonResChallengeGameOverVO.getOtheruserInfo().getGameScore() + SyratixConstants.BLANK_STRING);
                        break;


                    case 2:
                        // The headline names the opponent; with a nickname "player2" it reads
                        // "player2 Won!".
                        txtWonText.setText(jsonResChallengeGameOverVO.getOtheruserInfo().getUserNickname() + " Won!");
                        txtWonTextDetails.setText("Better luck next time!\nWhy not challenge again?");
                        txtUser1Name.setText(jsonResChallengeGameOverVO.getCurrentuserInfo().getUserNickname());
                        txtUser1Score.setText(jsonResChallengeGameOverVO.getCurrentuserInfo().getGameScore() + SyratixConstants.BLANK_STRING);
                        txtUser2Name.setText(jsonResChallengeGameOverVO.getOtheruserInfo().getUserNickname());
                        txtUser2Score.setText(jsonResChallengeGameOverVO.getOtheruserInfo().getGameScore() + SyratixConstants.BLANK_STRING);
                        break;

                    case 3:
                        txtWonText.setText("Rejected challenge!");
                        txtWonTextDetails.setText("Your challenge is rejected!");
                        txtUser1Name.setText(jsonResChallengeGameOverVO.getCurrentuserInfo().getUserNickname());
                        txtUser1Score.setText(jsonResChallengeGameOverVO.getCurrentuserInfo().getGameScore() + SyratixConstants.BLANK_STRING);
                        txtUser2Name.setText(jsonResChallengeGameOverVO.getOtheruserInfo().getUserNickname());
                        txtUser2Score.setText(jsonResChallengeGameOverVO.getOtheruserInfo().getGameScore() + SyratixConstants.BLANK_STRING);
                        break;


                    case 4:
                        txtWonText.setText("It's a Tie!");
                        // The details text is made visible before the tie message is set.
                        txtWonTextDetails.setVisibility(View.VISIBLE);
                        txtWonTextDetails.setText("Oopes,It's a tie!\nWhy not challenge again?");
                        txtUser1Name.setText(jsonResChallengeGameOverVO.getCurrentuserInfo().getUserNickname());
                        txtUser1Score.setText(jsonResChallengeGameOverVO.getCurrentuserInfo().getGameScore() + SyratixConstants.BLANK_STRING);
                        txtUser2Name.setText(jsonResChallengeGameOverVO.getOtheruserInfo().getUserNickname());
                        txtUser2Score.setText(jsonResChallengeGameOverVO.getOtheruserInfo().getGameScore() + SyratixConstants.BLANK_STRING);
                        break;
                }
            } catch (Exception e) {
                // Any failure, such as missing user info, is logged here, and texts already set
                // before it stay on screen.
                e.printStackTrace();
                Logger.e(TAG, "error at setDat()");
            }
        }

    }

    /**
     * A null email is only logged: no request is sent and no loader is shown.
     */
    public void validateUser(String emailId) {

        if (mActivity != null) {
            try {
                if (emailId != null) {
                    // All later work, including the loader and the network check, happens in
                    // getChallengedUserInfo.
                    getChallengedUserInfo(emailId);
                } else {
                    Logger.e(TAG, "Email is null at validateUser");
                }
            } catch (Exception e) {
                Logger.e(TAG, "exception at validateUser");
                e.printStackTrace();
            }
        }
    }
}
