/*
 * Plays an in-house video advert and then shows an offer screen with the advertiser image, offer
 * title, optional numbered steps and a submit button. The host activity passes in game results and
 * the advertisement through newInstance. onActivityCreated then builds the views in uiInitialize,
 * which either opens the video behind a loading dialog or goes straight to the offer layout,
 * depending on showAdvertisement. Video completion, a playback error and a 10-second load timeout
 * each pass the same game data on to the host's spinner fragment. Showing the offer reports a view
 * to the server, guarded by an award flag on the host activity, and the tracking id it returns
 * goes with later offer clicks. onPause and onResume save and restore the playback position and
 * restart the load timeout.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.callback.ResponseListener;
import app.api.task.ClickInHouseAdvertisementOfferTask;
import app.api.task.ViewInHouseAdvertisementTask;
import app.model.AdvertisingScreen;
import app.model.GameOverData;
import app.model.ResultLeaderBoardPartnerVO;
import app.model.RewardedType;
import app.model.ScoreData;
import app.advert.Advertisement;
import app.advert.OfferStep;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;
import com.syratix.syratix.view.HomeActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import static com.syratix.syratix.common.Util.SyratixConstants.BLANK_STRING;
import static com.syratix.syratix.common.Util.SyratixConstants.BRANDON_BLACK;
import static com.syratix.syratix.common.Util.SyratixConstants.BRANDON_REGULAR;
import static com.syratix.syratix.common.Util.SyratixConstants.JSON_MESSAGE;
import static com.syratix.syratix.common.Util.SyratixConstants.JSON_OBJ;
import static com.syratix.syratix.common.Util.SyratixConstants.JSON_RESPONSE;
import static com.syratix.syratix.common.Util.SyratixConstants.JSON_SUCCESS;
import static com.syratix.syratix.common.Util.SyratixConstants.JSON_TRUE;
import static com.syratix.syratix.common.Util.SyratixConstants.PREF_GAME;
import static com.syratix.syratix.common.Util.SyratixConstants.STRING_DECIMAL_FORMAT;

/**
 * State comes from newInstance as plain fields, not an arguments Bundle, so an instance the
 * framework re-creates through the no-argument constructor has none of it.
 */
public class InHouseAdvertisingFragment extends Fragment {

    private Activity mActivity;

    private int teamScore;
    private View rootView;
    private ArrayList<ScoreData> scoreVOs = new ArrayList<>();
    private GameOverData gameOverVO;
    private ArrayList<ResultLeaderBoardPartnerVO> resultLeaderBoardPartnersVOs;
    private Advertisement advertisement;
    private RelativeLayout offerLayout;
    private RelativeLayout videoLayout;
    private ImageView imageAdvertiser;
    private TextView textOffer;
    private Button buttonOffer;
    private ImageButton imageButtonClose;
    private VideoView videoView;
    private boolean showAdvertisement;
    private ScrollView scrollViewSteps;
    private CountDownTimer countDownTimer;
    private AlertDialog loadingDialog;
    /**
     * Stays 0 until the viewed-advertisement response sets it; offer clicks are reported only
     * while it is positive.
     */
    private int advertisementTrackingDetailId = 0;
    /**
     * Playback position in milliseconds, saved in onPause and passed to seekTo in onResume; starts
     * at 0, so the first resume plays from the start.
     */
    private int videoStopPosition = 0;
    /**
     * Becomes true once the player is prepared; while it is false, onPause cancels the load
     * timeout and onResume starts it again.
     */
    private boolean videoLoadedSuccessfully = false;
    private DecimalFormat formatter = new DecimalFormat(STRING_DECIMAL_FORMAT);

    /**
     * Fields are assigned directly on the new instance; mActivity may be replaced later in
     * onAttach.
     */
    public static InHouseAdvertisingFragment newInstance(Activity mActivity, int teamScore,
                                                         ArrayList<ScoreData> scoreVOs, ArrayList<ResultLeaderBoardPartnerVO> resultLeaderBoardPartnersVOs,
                                                         GameOverData gameOverVO, Advertisement advertisement, boolean showAdvertisement) {
        InHouseAdvertisingFragment fragment = new InHouseAdvertisingFragment();
        fragment.teamScore = teamScore;
        fragment.scoreVOs = scoreVOs;
        fragment.gameOverVO = gameOverVO;
        fragment.resultLeaderBoardPartnersVOs = resultLeaderBoardPartnersVOs;
        fragment.mActivity = mActivity;
        fragment.advertisement = advertisement;
        fragment.showAdvertisement = showAdvertisement;
        return fragment;
    }

    private View.OnClickListener onClick = new View.OnClickListener() {

        public void onClick(View v) {

            // Clicks before an activity is known are ignored, and any exception from the casts or
            // navigation is recorded to Crashlytics instead of crashing.
            if (mActivity != null) {
                try {
                    switch (v.getId()) {

                        // Clearing the award flag lets the next offer screen report a new view;
                        // the button is then disabled so a second tap cannot load the game-over
                        // fragment again.
                        case R.id.imageButtonClose: {
                            ((HomeActivity) mActivity).setIsInHouseVideoPointsAwarded(false);
                            ((CoreActivity) mActivity).fragmentHelper.loadGameOverFragment(mActivity, teamScore,
                                    scoreVOs, resultLeaderBoardPartnersVOs, gameOverVO, true);
                            imageButtonClose.setEnabled(false);
                            break;
                        }

                        case R.id.buttonOffer: {

                            // If the viewed-advertisement response has not arrived yet, the id is
                            // still 0 and the click is not reported, but the browser still opens.
                            if (advertisementTrackingDetailId > 0) {
                                ClickInHouseAdvertisementOfferTask clickInHouseAdvertisementOfferTask = new ClickInHouseAdvertisementOfferTask(mActivity, advertisementTrackingDetailId, iResponseCallback);
                                clickInHouseAdvertisementOfferTask.execute();
                            }

                            // If no app can handle the submit URL, startActivity throws
                            // ActivityNotFoundException, which the catch below records.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(advertisement.getAdvertisementOffer().getSubmitUrl()));
                            startActivity(intent);
                            break;
                        }
                    }

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Responses are matched by callId, which equals the request URL. Only the viewed-advertisement
     * response is processed; the other two calls and every error are ignored.
     */
    private ResponseListener iResponseCallback = new ResponseListener() {
        @Override
        public void onResponseSuccess(String callId, String requestId, Object result) {
            switch (callId) {

                case "https://api.trivia.example/app/ajaxCom.php?ajax_command=sendVirtualCurrencyInHouse_v1_9_5": {
                    break;
                }

                case "https://api.trivia.example/app/ajaxCom.php?ajax_command=viewedInHouseAdvertisement_V1_10_0": {
                    executeViewedInHouseAdvertisement(result);
                    break;
                }

                case "https://api.trivia.example/app/ajaxCom.php?ajax_command=clickedInHouseAdvertisementOffer": {
                    break;
                }
            }
        }

        @Override
        public void onResponseError(String callId, String requestId, Object error) {

        }
    };

    /**
     * Reads the tracking id from a successful viewed-advertisement response; any other result type
     * or shape leaves advertisementTrackingDetailId unchanged.
     */
    private void executeViewedInHouseAdvertisement(Object result) {
        try {
            if (result instanceof JSONObject) {
                Utility.getGson();
                JSONObject jsonObject = (JSONObject) result;
                String response = jsonObject.getString(JSON_RESPONSE);
                String message = jsonObject.getString(JSON_MESSAGE);

                // Both fields must match, ignoring case; for example, a true response with any
                // other message keeps the id at 0.
                if ((response.equalsIgnoreCase(JSON_TRUE)) && (message.equalsIgnoreCase(JSON_SUCCESS))) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject(JSON_OBJ);

                    // getJSONObject throws JSONException instead of returning null when the object
                    // is missing, so that case ends in the ignored catch.
                    if (jsonObject1 != null) {
                        // A missing or non-numeric field throws here, and the id keeps its
                        // previous value.
                        advertisementTrackingDetailId = jsonObject1.getInt("advertisement_tracking_detail_id");
                    }
                }
            }

        } catch (JSONException ignored) {
        }
    }

    /**
     * Shows the offer layout with the host bar visible but disabled. It is reached only when
     * showAdvertisement was false at setup.
     */
    private void resetScreenFromVideoToOffer() {
        ((CoreActivity) mActivity).setBarVisibility(true);
        ((CoreActivity) mActivity).enableBar(false);
        offerLayout.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.GONE);

        // The host activity's flag makes the view report go out once; only the close button sets
        // it back to false.
        if (!(((HomeActivity) mActivity).getIsInHouseVideoPointsAwarded())) {
            ((HomeActivity) mActivity).setIsInHouseVideoPointsAwarded(true);
            ViewInHouseAdvertisementTask viewInHouseAdvertisementTask = new ViewInHouseAdvertisementTask(mActivity, advertisement.getAdvertisementId(), iResponseCallback);
            viewInHouseAdvertisementTask.execute();
        }
    }

    /**
     * Fills the offer layout: Glide loads the advertiser image asynchronously, and each offer step
     * becomes one row added to the scroll view.
     */
    private void setUpOffer() {
        com.bumptech.glide.Glide.with(this)
                .load(advertisement.getAdvertiserImageUrl())
                .into(imageAdvertiser);

        textOffer.setText(advertisement.getAdvertisementOffer().getOfferTitle());
        buttonOffer.setText(advertisement.getAdvertisementOffer().getSubmitText());
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setWeightSum(1f);
        linearLayout.setGravity(Gravity.START);
        LinearLayout.LayoutParams stepLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Each step becomes a RelativeLayout row; the rows stack vertically in the shared
        // LinearLayout.
        for (OfferStep offerStep : advertisement.getAdvertisementOffer().getAdvertisementOfferStepList()) {
            RelativeLayout stepContentLayout = new RelativeLayout(getContext());
            stepContentLayout.setLayoutParams(stepLayoutParams);
            ImageView imageViewStep = new ImageView(getContext());

            if (offerStep.isDisplayNumber()) {
                // Looks up a drawable named from the step order, for example order 3 gives
                // "number3". getIdentifier returns 0 when no such drawable exists.
                int resourceId = getContext().getResources().getIdentifier("number" + offerStep.getStepOrder(), "drawable", getContext().getPackageName());
                imageViewStep.setImageResource(resourceId);
                // A generated id is needed so the step text can be placed RIGHT_OF this image
                // within the row.
                imageViewStep.setId(View.generateViewId());

                // The image size and margins are raw pixels, not dp, so they scale differently
                // across screen densities.
                RelativeLayout.LayoutParams stepNumberLayoutParams = new RelativeLayout.LayoutParams(150, 150);
                stepNumberLayoutParams.setMargins(25, 20, 10, 10);
                imageViewStep.setLayoutParams(stepNumberLayoutParams);
                stepContentLayout.addView(imageViewStep);
            }

            TextView textViewStep = new TextView(getContext());
            textViewStep.setText(offerStep.getStepText());
            FontManager.overrideFonts(mActivity, textViewStep, BRANDON_REGULAR);
            textViewStep.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            RelativeLayout.LayoutParams textViewStepLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            textViewStepLayoutParams.setMargins(25, 20, 25, 10);
            textViewStepLayoutParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            // These rules are added only when a number image exists; otherwise the text sits at
            // the row's top-left with its margins.
            if (offerStep.isDisplayNumber()) {
                textViewStepLayoutParams.addRule(RelativeLayout.RIGHT_OF, imageViewStep.getId());
                textViewStepLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, imageViewStep.getId());
            }

            textViewStep.setLayoutParams(textViewStepLayoutParams);
            stepContentLayout.addView(textViewStep);
            linearLayout.addView(stepContentLayout);
        }

        // A ScrollView takes only one direct child, so all rows go into one LinearLayout, and a
        // second call on the same view would throw IllegalStateException.
        scrollViewSteps.addView(linearLayout);
    }

    /**
     * Hides the host bar and shows the video layout. Playback does not start here but in onResume,
     * which calls start and starts the load timeout.
     */
    private void setUpVideoView() {
        ((CoreActivity) mActivity).enableBar(false);
        ((CoreActivity) mActivity).setBarVisibility(false);
        offerLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.VISIBLE);
        MediaController mediaController = new MediaController(getContext());
        // The controller is attached but set to GONE.
        mediaController.setVisibility(View.GONE);
        mediaController.setAnchorView(videoView);
        videoView.setVideoURI(Uri.parse(advertisement.getVideoUrl()));
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
    }

    /**
     * Listeners and the timer must exist before setUpVideoView, because onResume, which runs after
     * onActivityCreated, starts countDownTimer and the video.
     */
    private void uiInitialize(View view) {

        if (mActivity != null) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage("Loading Advertisement...");
                loadingDialog = builder.create();

                ///////////////////////////		FIND & SETUP VIEWS		///////////////////////////
                offerLayout = (RelativeLayout) view.findViewById(R.id.offerLayout);
                videoLayout = (RelativeLayout) view.findViewById(R.id.videoLayout);
                videoView = (VideoView) view.findViewById(R.id.videoView);
                imageAdvertiser = (ImageView) view.findViewById(R.id.imageAdvertiser);
                textOffer = (TextView) view.findViewById(R.id.textOffer);
                imageButtonClose = (ImageButton) view.findViewById(R.id.imageButtonClose);
                scrollViewSteps = (ScrollView) view.findViewById(R.id.scrollViewSteps);
                buttonOffer = (Button) view.findViewById(R.id.buttonOffer);
                scrollViewSteps = (ScrollView) view.findViewById(R.id.scrollViewSteps);
                FontManager.overrideFonts(mActivity, textOffer, BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, buttonOffer, BRANDON_BLACK);

                ///////////////////////////		SETUP CLICK LISTENER		///////////////////////////
                imageButtonClose.setOnClickListener(onClick);
                buttonOffer.setOnClickListener(onClick);
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // On completion, the reward type depends on
                        // CoreActivity.isFreePlayAvailable, and the spinner fragment receives the
                        // same game data and advertisement.
                        showAdvertisement = false;
                        RewardedType rewardedType = (CoreActivity.isFreePlayAvailable) ? RewardedType.WatchedInHouseVideo : RewardedType.WatchedSuperInHouseVideo;
                        ((CoreActivity) mActivity).fragmentHelper.loadSpinnerFragment(mActivity,
                                teamScore, scoreVOs, resultLeaderBoardPartnersVOs, gameOverVO, advertisement, rewardedType, AdvertisingScreen.InHouseAdvertisingScreen);
                    }
                });

                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Cancelling the timeout stops it from loading the spinner a second time.
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // call the completion listener.
                        countDownTimer.cancel();
                        loadingDialog.dismiss();
                        showAdvertisement = false;
                        // Here the reward type depends on whether CoreActivity.AdClicksLeft equals
                        // 1.
                        RewardedType rewardedType = (CoreActivity.AdClicksLeft == 1) ? RewardedType.WatchedInHouseVideo : RewardedType.WatchedSuperInHouseVideo;
                        ((CoreActivity) mActivity).fragmentHelper.loadSpinnerFragment(mActivity,
                                teamScore, scoreVOs, resultLeaderBoardPartnersVOs, gameOverVO, advertisement, rewardedType, AdvertisingScreen.InHouseAdvertisingScreen);
                        return true;
                    }
                });

                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Once prepared, the timeout and loading dialog are no longer needed, and
                        // the flag stops onResume from restarting the timer.
                        countDownTimer.cancel();
                        loadingDialog.dismiss();
                        videoLoadedSuccessfully = true;
                    }
                });

                // Fires once after 10000 ms with no prepare or error callback; the 1000 ms ticks
                // do nothing.
                countDownTimer = new CountDownTimer(10000, 1000) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        // Stopping playback keeps a video that prepares late from playing behind
                        // the spinner.
                        videoView.stopPlayback();
                        loadingDialog.dismiss();
                        showAdvertisement = false;
                        // Same reward rule as the error path, based on AdClicksLeft.
                        RewardedType rewardedType = (CoreActivity.AdClicksLeft == 1) ? RewardedType.WatchedInHouseVideo : RewardedType.WatchedSuperInHouseVideo;
                        ((CoreActivity) mActivity).fragmentHelper.loadSpinnerFragment(mActivity,
                                teamScore, scoreVOs, resultLeaderBoardPartnersVOs, gameOverVO, advertisement, rewardedType, AdvertisingScreen.InHouseAdvertisingScreen);
                    }
                };

                // Step rows are built every time, even when the video is shown first.
                setUpOffer();

                if (showAdvertisement) {
                    // The dialog stays up until prepare, error or timeout dismisses it.
                    loadingDialog.show();
                    setUpVideoView();
                } else {
                    resetScreenFromVideoToOffer();
                }

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mActivity != null) {
            try {
                uiInitialize(rootView);
                // PREF_GAME is reset to the blank string only after the views are set up; an
                // exception in uiInitialize is caught inside it, so this line still runs.
                SharedPrefUtils.setSharedPrefString(mActivity, PREF_GAME, BLANK_STRING);

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Replaces the activity passed to newInstance with the one the fragment is actually
        // attached to.
        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_in_house_advertising, container, false);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves the position only while the video is actually playing; on the offer screen nothing
        // is saved.
        if (videoLayout.getVisibility() == View.VISIBLE && (videoView != null && videoView.isPlaying())) {
            videoStopPosition = videoView.getCurrentPosition();
            videoView.pause();
        }

        // Before prepare, the timeout is cancelled so the time spent paused does not count;
        // onResume starts a fresh 10-second wait.
        if (videoLayout.getVisibility() == View.VISIBLE && videoView != null && !videoLoadedSuccessfully) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume while the video layout is visible, including the first, which seeks
        // to 0. VideoView defers start until the player is prepared.
        if (videoLayout.getVisibility() == View.VISIBLE && videoView != null) {
            videoView.seekTo(videoStopPosition);
            videoView.requestFocus();

            if (!videoLoadedSuccessfully)
                countDownTimer.start();

            videoView.start();
        }
    }
}
