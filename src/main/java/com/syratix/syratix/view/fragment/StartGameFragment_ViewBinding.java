/*
 * Binds StartGameFragment's view fields to views in a given layout by ID, and releases them again.
 * The constructor looks up each required view, checks its type and assigns it to the matching
 * fragment field. Only the analytic progress layout also gets a click listener, which calls the
 * fragment's goToQueuePage. unbind is meant to run once: it nulls every bound field and removes
 * that listener, and a second call throws.
 */
package com.syratix.syratix.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syratix.syratix.R;

/**
 * Implements Unbinder, so the fragment can hold this object and release all its views with one
 * call to unbind.
 */
public class StartGameFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private StartGameFragment target;

  /**
   * Kept only so that unbind can remove the click listener set in the constructor.
   */
  private View rltAnalyticProgressView;

  /**
   * Marked UiThread, so it is meant to run on the main thread; source is the root view in which
   * every ID is looked up.
   */
  @UiThread
  public StartGameFragment_ViewBinding(final StartGameFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, with the given field description in the
    // message, when the ID is not found under source or the view is not of the requested class.
    target.txtZeroAmount = Utils.findRequiredViewAsType(source, R.id.txtZeroAmount, "field 'txtZeroAmount'", TextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtTotalAmount, "field 'txtTotalAmount'", TextView.class);
    target.progressbar_paid = Utils.findRequiredViewAsType(source, R.id.progressbar_paid, "field 'progressbar_paid'", ProgressBar.class);
    target.txtTotalPaid = Utils.findRequiredViewAsType(source, R.id.txtTotalPaid, "field 'txtTotalPaid'", TextView.class);
    target.txtAmountPaidRight = Utils.findRequiredViewAsType(source, R.id.txtAmountPaidRight, "field 'txtAmountPaidRight'", TextView.class);
    target.txtAmountPaidLeft = Utils.findRequiredViewAsType(source, R.id.txtAmountPaidLeft, "field 'txtAmountPaidLeft'", TextView.class);
    target.txtQueueTitle = Utils.findRequiredViewAsType(source, R.id.txtQueueTitle, "field 'txtQueueTitle'", TextView.class);
    View view;
    // Looked up and then cast in two steps because this view is needed both as the typed field and
    // as the plain View that receives the listener.
    view = Utils.findRequiredView(source, R.id.rlt_analytic_progress, "field 'rltAnalyticProgress' and method 'goToQueuePage'");
    target.rltAnalyticProgress = Utils.castView(view, R.id.rlt_analytic_progress, "field 'rltAnalyticProgress'", RelativeLayout.class);
    rltAnalyticProgressView = view;
    // DebouncingOnClickListener ignores further clicks from the moment one is handled until its
    // re-enable, posted to the main thread, runs, so a quick double tap does not call
    // goToQueuePage twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToQueuePage();
      }
    });
    target.txtStartAmount = Utils.findRequiredViewAsType(source, R.id.txtStartAmount, "field 'txtStartAmount'", TextView.class);
    target.txtTotalAmount2 = Utils.findRequiredViewAsType(source, R.id.txtTotalAmount2, "field 'txtTotalAmount2'", TextView.class);
    target.txtCoins = Utils.findRequiredViewAsType(source, R.id.txt_coins, "field 'txtCoins'", TextView.class);
    target.txtQFactor = Utils.findRequiredViewAsType(source, R.id.txt_q_factor, "field 'txtQFactor'", TextView.class);
    target.txtCountdownTimer = Utils.findRequiredViewAsType(source, R.id.txtCountdownTimer, "field 'txtCountdownTimer'", TextView.class);
    target.imgLeaderBoardInfo = Utils.findRequiredViewAsType(source, R.id.imgLeaderBoardInfo, "field 'imgLeaderBoardInfo'", ImageView.class);
    target.txtStarQuality = Utils.findRequiredViewAsType(source, R.id.txtStarQuality, "field 'txtStarQuality'", TextView.class);
    target.imgStarQuality = Utils.findRequiredViewAsType(source, R.id.imgStarQuality, "field 'imgStarQuality'", ImageView.class);
    target.imgSponsorRewards = Utils.findRequiredViewAsType(source, R.id.imgSponsorRewards, "field 'imgSponsorRewards'", ImageView.class);
    target.txtVirtualStock = Utils.findRequiredViewAsType(source, R.id.txt_virtual_stock, "field 'txtVirtualStock'", TextView.class);
    target.imgGameWarning = Utils.findRequiredViewAsType(source, R.id.imgGameWarning, "field 'imgGameWarning'", ImageView.class);
    target.imgGameStop = Utils.findRequiredViewAsType(source, R.id.imgGameStop, "field 'imgGameStop'", ImageView.class);
    target.imgPurpleQueueInfo = Utils.findRequiredViewAsType(source, R.id.imgPurpleQueueInfo, "field 'imgPurpleQueueInfo'", ImageView.class);
    target.imgBalloon1 = Utils.findRequiredViewAsType(source, R.id.imgBalloon1, "field 'imgBalloon1'", ImageView.class);
    target.imgBalloon2 = Utils.findRequiredViewAsType(source, R.id.imgBalloon2, "field 'imgBalloon2'", ImageView.class);
    target.imgBalloon3 = Utils.findRequiredViewAsType(source, R.id.imgBalloon3, "field 'imgBalloon3'", ImageView.class);
    target.imgBalloon4 = Utils.findRequiredViewAsType(source, R.id.imgBalloon4, "field 'imgBalloon4'", ImageView.class);
    target.imgBalloon5 = Utils.findRequiredViewAsType(source, R.id.imgBalloon5, "field 'imgBalloon5'", ImageView.class);
    target.imgBalloon6 = Utils.findRequiredViewAsType(source, R.id.imgBalloon6, "field 'imgBalloon6'", ImageView.class);
    target.imgBalloon7 = Utils.findRequiredViewAsType(source, R.id.imgBalloon7, "field 'imgBalloon7'", ImageView.class);
    target.imgBalloon8 = Utils.findRequiredViewAsType(source, R.id.imgBalloon8, "field 'imgBalloon8'", ImageView.class);
    target.imgBalloon9 = Utils.findRequiredViewAsType(source, R.id.imgBalloon9, "field 'imgBalloon9'", ImageView.class);
    target.imgBalloon10 = Utils.findRequiredViewAsType(source, R.id.imgBalloon10, "field 'imgBalloon10'", ImageView.class);
    target.imgBalloon11 = Utils.findRequiredViewAsType(source, R.id.imgBalloon11, "field 'imgBalloon11'", ImageView.class);
    target.imgBalloon12 = Utils.findRequiredViewAsType(source, R.id.imgBalloon12, "field 'imgBalloon12'", ImageView.class);
    // The field and the layout ID have different names here: txtProgressArrow is bound from
    // txtArrowMiddle.
    target.txtProgressArrow = Utils.findRequiredViewAsType(source, R.id.txtArrowMiddle, "field 'txtProgressArrow'", TextView.class);
    target.txtSample = Utils.findRequiredViewAsType(source, R.id.txtSample, "field 'txtSample'", TextView.class);
    target.txtAvailableAds = Utils.findRequiredViewAsType(source, R.id.txtAvailableAds, "field 'txtAvailableAds'", TextView.class);
    // Bound as a Button despite the img prefix; imgAvailableSurvey below is a Button in the same
    // way.
    target.imgAvailableAd = Utils.findRequiredViewAsType(source, R.id.imgAvailableAd, "field 'imgAvailableAd'", Button.class);
    target.txtAvailableSurveys = Utils.findRequiredViewAsType(source, R.id.txtAvailableSurveys, "field 'txtAvailableSurveys'", TextView.class);
    target.imgAvailableSurvey = Utils.findRequiredViewAsType(source, R.id.imgAvailableSurvey, "field 'imgAvailableSurvey'", Button.class);
    target.btnLeaderboardPosition = Utils.findRequiredViewAsType(source, R.id.btnLeaderboardPosition, "field 'btnLeaderboardPosition'", Button.class);
    target.imgInfo = Utils.findRequiredViewAsType(source, R.id.imgInfo, "field 'imgInfo'", ImageView.class);
    target.imgSurveyInfo = Utils.findRequiredViewAsType(source, R.id.imgSurveyInfo, "field 'imgSurveyInfo'", ImageView.class);
    target.imgQueueInfo = Utils.findRequiredViewAsType(source, R.id.imgQueueInfo, "field 'imgQueueInfo'", ImageView.class);
  }

  /**
   * Because of CallSuper, any override must call this method so that the fields and the listener
   * are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    StartGameFragment target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor set, in the same order, so the fragment no longer holds any
    // of these views after unbinding.
    target.txtZeroAmount = null;
    target.txtTotalAmount = null;
    target.progressbar_paid = null;
    target.txtTotalPaid = null;
    target.txtAmountPaidRight = null;
    target.txtAmountPaidLeft = null;
    target.txtQueueTitle = null;
    target.rltAnalyticProgress = null;
    target.txtStartAmount = null;
    target.txtTotalAmount2 = null;
    target.txtCoins = null;
    target.txtQFactor = null;
    target.txtCountdownTimer = null;
    target.imgLeaderBoardInfo = null;
    target.txtStarQuality = null;
    target.imgStarQuality = null;
    target.imgSponsorRewards = null;
    target.txtVirtualStock = null;
    target.imgGameWarning = null;
    target.imgGameStop = null;
    target.imgPurpleQueueInfo = null;
    target.imgBalloon1 = null;
    target.imgBalloon2 = null;
    target.imgBalloon3 = null;
    target.imgBalloon4 = null;
    target.imgBalloon5 = null;
    target.imgBalloon6 = null;
    target.imgBalloon7 = null;
    target.imgBalloon8 = null;
    target.imgBalloon9 = null;
    target.imgBalloon10 = null;
    target.imgBalloon11 = null;
    target.imgBalloon12 = null;
    target.txtProgressArrow = null;
    target.txtSample = null;
    target.txtAvailableAds = null;
    target.imgAvailableAd = null;
    target.txtAvailableSurveys = null;
    target.imgAvailableSurvey = null;
    target.btnLeaderboardPosition = null;
    target.imgInfo = null;
    target.imgSurveyInfo = null;
    target.imgQueueInfo = null;

    // The listener captured the fragment, so removing it means the view no longer holds the
    // fragment or calls goToQueuePage on it.
    rltAnalyticProgressView.setOnClickListener(null);
    rltAnalyticProgressView = null;
  }
}
