/*
 * Shows the player's own result after a challenge game: score, avatar and a status line about the
 * opponent's turn or a declined challenge. newInstance puts the response and activity straight
 * into fields. onCreateView inflates the layout into rootView, and onActivityCreated then finds
 * the views, fills them through setData, applies fonts, writes a game preference, plays the
 * game-over sound and starts screen tracking. The isDestroyed flag links onPause to
 * onActivityCreated so the sound is not replayed once the fragment has been paused. The play-again
 * button stops the sound and hands control to the host CoreActivity.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.log.Logger;
import app.model.ChallengeGameOverResponse;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;
import com.syratix.syratix.common.customcomponent.CircularImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class PendingGameOverFragment extends Fragment {

  /**
   * Tag passed to Logger by the catch blocks below.
   */
  private String TAG = PendingGameOverFragment.class.getSimpleName();
  private TextView txtUserName, txtGameOver, txtTeamScore, txtPlayAgain,
      txtPlayAgainMessage, txtTeamScoreTitle;
  /**
   * Held only in this field and not in the arguments Bundle, so it is set only when the fragment
   * is built through newInstance.
   */
  private ChallengeGameOverResponse jsonResChallengeGameOverVO;
  private CircularImageView imgGameOverUserYou;
  private ProgressBar progressBarGameOverYou;
  private ImageButton imgBtnPlayAgain;
  /**
   * Set first by newInstance and replaced in onAttach; most methods do nothing while it is null.
   */
  private Activity mActivity;
  private View rootView;
  /**
   * Set true in onPause and never reset, so the game-over sound in onActivityCreated plays only
   * until the first pause.
   */
  private boolean isDestroyed = false;

  public static PendingGameOverFragment newInstance(Activity activity,
      ChallengeGameOverResponse chalGameOver) {
    PendingGameOverFragment fragment = new PendingGameOverFragment();
    fragment.jsonResChallengeGameOverVO = chalGameOver;
    fragment.mActivity = activity;
    return fragment;
  }

  /**
   * Initializes typeface of Views.
   * <p>
   * This method initializes typeface of textview,editext and buttons which are placed in
   * layout.fragment_challenge_pending_game_over.xml
   */
  private void setTypeface() {
    if (mActivity != null) {
      FontManager.overrideFonts(mActivity, txtUserName, SyratixConstants.BRANDON_BLACK);
      FontManager.overrideFonts(mActivity, txtGameOver, SyratixConstants.BRANDON_BLACK);
      FontManager.overrideFonts(mActivity, txtTeamScoreTitle, SyratixConstants.BRANDON_BLACK);
      FontManager.overrideFonts(mActivity, txtTeamScore, SyratixConstants.BRANDON_REGULAR);
      FontManager.overrideFonts(mActivity, txtPlayAgain, SyratixConstants.BRANDON_REGULAR);
      FontManager.overrideFonts(mActivity, txtPlayAgainMessage, SyratixConstants.BRANDON_REGULAR);
    }
  }

  /**
   * To display user image
   */
  private void showUserImages(String userImage, ImageView img, final ProgressBar progressBar) {
    try {
      if (mActivity != null) {
        // A null or blank URL skips Picasso and falls back to the launcher drawable set as the
        // view's background.
        if (userImage != null && !userImage.equalsIgnoreCase(SyratixConstants.BLANK_STRING)) {

          // Both callbacks hide the spinner, so it stops whether the download succeeds or fails;
          // ic_launcher is shown while loading and on error.
          Picasso.get().load(userImage).fit().error(R.drawable.ic_launcher)
              .placeholder(R.drawable.ic_launcher)
              .into(img, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                  progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                  progressBar.setVisibility(View.GONE);
                }
              });
        } else {
          img.setBackground(getResources().getDrawable(R.drawable.ic_launcher));
          progressBar.setVisibility(View.GONE);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      Logger.e(TAG, "error at showUserImages()");
    }
  }

  /**
   * Initializes UI of views.
   * <p>
   * This method initializes UI of textview,image,edittext and buttons which are placed in
   * layout.fragment_challenge_pending_game_over.xml
   */
  private void uiInitialize(View rootView) {
    if (mActivity != null) {
      try {
        txtUserName = (TextView) rootView.findViewById(R.id.txtUserName);
        txtGameOver = (TextView) rootView.findViewById(R.id.txtGameOver);
        txtTeamScoreTitle = (TextView) rootView.findViewById(R.id.txtTeamScoreTitle);
        txtTeamScore = (TextView) rootView.findViewById(R.id.txtTeamScore);
        txtPlayAgain = (TextView) rootView.findViewById(R.id.txtPlayAgain);
        txtPlayAgainMessage = (TextView) rootView.findViewById(R.id.txtPlayAgainMessage);

        imgBtnPlayAgain = (ImageButton) rootView.findViewById(R.id.imgBtnPlayAgain);
        imgGameOverUserYou = (CircularImageView) rootView.findViewById(R.id.imgGameOverUserYou);

        progressBarGameOverYou =
            (ProgressBar) rootView.findViewById(R.id.progressBarGameOverYou);

        // Utility decides which name is shown.
        Utility.setUsername(mActivity, txtUserName);
        // Prefixing BLANK_STRING turns the numeric score into text; setData later sets the same
        // value again.
        txtTeamScore.setText(
            SyratixConstants.BLANK_STRING + jsonResChallengeGameOverVO.getCurrentuserInfo()
                .getGameScore());

        imgBtnPlayAgain.setOnClickListener(onclick);
        // Must follow the findViewById calls, because setData writes into those views.
        setData();
      } catch (Exception e) {
        e.printStackTrace();
        Logger.e(TAG, "Error at uiInitialize");
      }
    }
  }

  /**
   * Setting data & Style
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if (mActivity != null) {
      mActivity.getWindow()
          .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

      try {
        // uiInitialize must run before setTypeface, which styles the text views it assigns.
        uiInitialize(this.rootView);
        setTypeface();
        // Stores SyratixConstants.ERROR_STRING under PREF_GAME each time the view is set up.
        SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_GAME,
            SyratixConstants.ERROR_STRING);
        // Skipped after a pause, so rebuilding the view when the user comes back stays silent.
        if (!isDestroyed) {
          Utility.playSound(mActivity, R.raw.gameover);
        }

        AnalyticsUtil.getInstance(mActivity).startTrackingScreen("PendingGameOver");
      } catch (Exception e) {
        e.printStackTrace();
        Logger.e(TAG, "Error at onCreateView");
      }
    }
  }

  /**
   * Called when a fragment is first attached to context.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Replaces the activity from newInstance with the one the fragment is actually attached to.
    if (getActivity() != null) {
      this.mActivity = getActivity();
    }
  }

  /**
   * called to do initial creation of the fragment.
   * <p>
   * uses layout.fragment_challenge_pending_game_over.xml
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // attachToRoot is false because the fragment manager adds the view; rootView is kept for
    // onActivityCreated.
    this.rootView =
        inflater.inflate(R.layout.fragment_challenge_pending_game_over, container, false);

    return this.rootView;
  }

  /**
   * This method is called when the Fragment is no longer resumed, Remove Game background sound from
   * device
   */
  @Override
  public void onPause() {
    super.onPause();
    // The flag is raised before the sound stops so that a later onActivityCreated will not start
    // it again.
    isDestroyed = true;
    Utility.playSound(mActivity, 0);
  }

  /**
   * This method is called when the Fragment is visible to the user, Hide Game Loading
   */
  @Override
  public void onResume() {
    // Requires the host to be a CoreActivity; a different host throws here, outside any try block.
    super.onResume();
    ((CoreActivity) mActivity).showLoadingView(false);
  }

  /**
   * This method is called when the Fragment is no longer started, Remove Game background sound from
   * device
   */
  @Override
  public void onStop() {
    super.onStop();
    // Repeats the stop already made in onPause.
    Utility.playSound(mActivity, 0);
  }

  /**
   * Event handles when user click on the play again button placed in
   * layout.fragment_challenge_pending_game_over.xml
   */
  private View.OnClickListener onclick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      try {
        if (mActivity != null) {
          // Only the play-again button is handled; clicks from any other view are ignored.
          switch (v.getId()) {
            case R.id.imgBtnPlayAgain:
              // The sound is stopped before setPlayerGameInfo, so it does not carry over into the
              // next screen.
              Utility.playSound(mActivity, 0);
              ((CoreActivity) mActivity).setPlayerGameInfo();

              break;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  public void setData() {
    if (mActivity != null) {
      try {
        // Winner flag 3 shows the declined message, e.g. "You did great,but Sam has declined your
        // challenge!". Any other flag shows a waiting message: "Awaiting Challenger's Play" if the
        // nickname is blank, otherwise "Awaiting Sam's Play".
        if (jsonResChallengeGameOverVO.getWinnerFlag() == 3) {
          txtPlayAgain.setText("You did great,but " + jsonResChallengeGameOverVO
              .getOtheruserInfo().getUserNickname() + " has declined your challenge!");
        } else {
          if (jsonResChallengeGameOverVO.getOtheruserInfo().getUserNickname()
              .equalsIgnoreCase(
                  SyratixConstants.BLANK_STRING)) {
            txtPlayAgain.setText("Awaiting Challenger's Play");
          } else {
            txtPlayAgain.setText("Awaiting " + jsonResChallengeGameOverVO.getOtheruserInfo()
                .getUserNickname() + "'s Play");
          }
        }

        // A null avatar URL throws here; the catch then skips the score and showUserImages.
        // Loading is repeated for the same URL by showUserImages below.
        if (!jsonResChallengeGameOverVO.getCurrentuserInfo().getAvatarURL()
            .equalsIgnoreCase(SyratixConstants.BLANK_STRING)) {
          Picasso.get().load(jsonResChallengeGameOverVO.getCurrentuserInfo().getAvatarURL()).fit()
              .error(R.drawable.ic_launcher)
              .placeholder(R.drawable.ic_launcher)
              .into(imgGameOverUserYou, new Callback() {
                @Override
                public void onSuccess() {
                  progressBarGameOverYou.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                  progressBarGameOverYou.setVisibility(View.GONE);
                }
              });
        } else {
          // The blank-URL branch leaves the progress bar visible here; showUserImages below hides
          // it.
          imgGameOverUserYou
              .setBackground(getResources().getDrawable(R.drawable.ic_launcher));
        }

        // Sets the same score text as uiInitialize, with BLANK_STRING appended instead of
        // prefixed.
        txtTeamScore.setText(
            jsonResChallengeGameOverVO.getCurrentuserInfo().getGameScore()
                + SyratixConstants.BLANK_STRING);

        showUserImages(jsonResChallengeGameOverVO.getCurrentuserInfo().getAvatarURL(),
            imgGameOverUserYou, progressBarGameOverYou);
      } catch (
          Exception e) {
        e.printStackTrace();
        Logger.e(TAG, "Error at setData()");
      }
    }
  }
}
