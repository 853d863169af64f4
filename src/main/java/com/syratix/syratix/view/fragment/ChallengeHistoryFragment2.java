/*
 * Shows the current user's challenge history screen: point totals per queue, queue ranking
 * positions, a loyalty balance and a sorted list of history entries, with info buttons and
 * dialogs. The lifecycle drives it. onCreateView inflates and keeps the root view, then
 * onActivityCreated binds every view in uiInitialize, applies fonts and, when the network is up,
 * starts the report request. Both network tasks report to one shared listener, which dispatches on
 * the request URL to the history handler or the loan-data handler. Those handlers write into views
 * bound earlier, so binding has to finish before any response arrives. The host activity is kept
 * in mActivity and cast to CoreActivity for loading, error and menu handling.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.api.task.CurrentLoanDataTask;
import app.api.task.QfReportTask;
import app.callback.ResponseListener;
import app.log.Logger;
import app.model.ChallengeHistory;
import app.model.ChallengeHistoryComparator;
import app.model.ChallengeHistoryResponse;
import app.model.ChallengeStatusResponse;
import app.model.PlayerInfo;
import app.model.QEntryList;
import app.model.QueueRanking;
import app.model.QueueType;
import app.model.UserRequest;

import com.google.gson.JsonSyntaxException;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.adapter.ChallengeHistoryAdapter2;
import com.syratix.syratix.common.core.CoreActivity;
import com.google.gson.Gson;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most work is guarded on mActivity being non-null, so without a host activity the lifecycle
 * methods, click handlers and dialogs do nothing.
 */
public class ChallengeHistoryFragment2 extends Fragment {

	private String TAG = ChallengeHistoryFragment.class.getSimpleName();

	/**
	 * All are bound in uiInitialize. The four ranking views start as "N/A" and are replaced only
	 * for queue types that the report returns.
	 */
	private TextView mTextHeading, txtUserName , txtQPoints, txtOrangePoints, txtYellowPoints, txtPurplePoints, txtLoyaltyBonus, txtChallengeHistory,
			txtDate, txtTime, txtType, txtPoints, txtNoChallengesFound , txtPurplePointsLabel  ,txtGreenRanking , txtOrangeRanking , txtPurpleRanking , txtYellowRanking;
	private ToggleButton toggleBtnSound;
	private ListView mListView;
	private FrameLayout frameLayout;
	private ImageView imgInfo,imageButtonGreen , imageButtonOrange , imageButtonYellow , imageButtonPurple, imageButtonComparisonMatrix, imageButtonLoyalty;
	/**
	 * allChallengeHistoryVOs starts empty in uiInitialize, is replaced by the list from a
	 * successful report, and is then sorted in place by loadData.
	 */
	private ArrayList<ChallengeHistory> pagedChallengeHistoryVOs,allChallengeHistoryVOs;
	private PlayerInfo playerInfo;
	private ChallengeHistoryAdapter2 qFactorHistoryAdapter;
	private Activity mActivity;
	private View rootView;

	/**
	 * Shared callback for both network tasks. Success is routed by exact match on the request URL,
	 * so a task whose URL string changes must be matched here too, or its response only hides the
	 * loading view.
	 */
	ResponseListener iResponseCallback = new ResponseListener() {

		@Override
		public void onResponseSuccess(String url, String formData, Object response) {

			if(null != mActivity)
			{
				try
				{
					if(null != url)
					{
						switch (url) {
							case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getQFReportByUser_V1_9_1": {
								executeGetChallengeHistory(response);
								break;
							}
							case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getCurrentLoanData_v1_10_0":
							{
								executeGetCurrent50k(response);
								break;
							}
							default: {
								((CoreActivity) mActivity).showLoadingView(false);
								break;
							}

						}

					}
					else
					{
						((CoreActivity) mActivity).showLoadingView(false);
						((CoreActivity)mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
					}
				}
				catch (JsonSyntaxException j)
				{
					// Gson parse failures from executeGetChallengeHistory land here. The raw
					// response is logged with the URL and form data before the server error view
					// is shown.
					Utility.logJsonException(mActivity, url, formData, response.toString(), j.getMessage());
					((CoreActivity)mActivity).showErrorView(getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
				}
				catch (Exception e) {
					// Any other exception thrown while handling a response hides the loader and
					// shows the generic error.
					e.printStackTrace();
					((CoreActivity) mActivity).showLoadingView(false);
					((CoreActivity)mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
				}
			}

		}

		@Override
		public void onResponseError(String url, String formData, Object volleyError) {

			if(null != mActivity)
			{
				try {
					// getResources and getString need the fragment to be attached, so a detached
					// fragment falls back to a toast built from the activity's own resources.
					if(isAdded())
					{
						((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_TIMEOUT_ERROR);
						((CoreActivity) mActivity).showLoadingView(false);
					}
					else
					{
						Toast.makeText(mActivity, mActivity.getString(R.string.err_error_occurred), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	};

	/**
	 * The task receives the activity and the shared callback. Its result reaches
	 * executeGetCurrent50k through the URL switch.
	 */
	private void getCurrent50kData()
	{
		ChallengeStatusResponse accountRegistrationRequest = new ChallengeStatusResponse();
		UserRequest json = new UserRequest();
		json.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID,-1));
		json.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN,""));
		accountRegistrationRequest.setJson(json);

		new CurrentLoanDataTask(mActivity, iResponseCallback).execute();

	}

	/**
	 * Sets the purple label from the first loan in the current_10k array, but only when the
	 * response flag is true and the message is OK, compared case-insensitively. Any other response
	 * type or flag leaves the label as it is.
	 */
	private void executeGetCurrent50k(Object response) {

		try {
			if (response instanceof JSONObject) {

				JSONObject jsonResult = (JSONObject) response;

				String jsonRespone = jsonResult.getString(SyratixConstants.JSON_RESPONSE);
				String jsonMessage = jsonResult.getString(SyratixConstants.JSON_MESSAGE);

				if (jsonRespone.equalsIgnoreCase(SyratixConstants.JSON_TRUE)) {
					if (jsonMessage.equalsIgnoreCase(SyratixConstants.JSON_OK)) {

						JSONObject objObj = jsonResult.getJSONObject(SyratixConstants.JSON_OBJ);

						if(null != objObj){

							JSONArray arr = objObj.getJSONArray("current_10k");

							if(null != arr){

								// Only the first entry is read. An empty array makes
								// getJSONObject(0) throw JSONException, which the catch below
								// swallows.
								JSONObject loan = arr.getJSONObject(0);
								double amount = loan.getDouble("loan_amount");
								// Exact double comparison: a loan_amount of 10000 gives "Free
								// $10K", 5000 gives "Free $5K", and any other value, such as 7500,
								// gives plain "Free".
								if(amount == 10000.00)
								{
									txtPurplePointsLabel.setText("Free $10K");

								}
								else if(amount == 5000.00)
								{

									txtPurplePointsLabel.setText("Free $5K");

								}else{
									txtPurplePointsLabel.setText("Free");
								}




							}


						}

					}
				}
			}
		} catch (JSONException e) {
			// Malformed loan data leaves the label unchanged.
		}

	}

	/**
	 * Parses the whole report with Gson, fills totals and rankings, then hands the entry list to
	 * loadData. A Gson syntax error propagates to the listener's JsonSyntaxException catch.
	 */
	private void executeGetChallengeHistory(Object response) {

		ChallengeHistoryResponse challengeHistoryResponse = new Gson().fromJson(
				response.toString(), ChallengeHistoryResponse.class);

		if (null != challengeHistoryResponse) {
			// A response flag other than "true" shows the empty-state text and hides the list.
			// INVISIBLE keeps the list's layout space.
			if (challengeHistoryResponse.getResponse().equals("true")) {
				allChallengeHistoryVOs = challengeHistoryResponse.getqEntries().getqEntries();
				((CoreActivity) mActivity).showLoadingView(false);
				QEntryList entries =challengeHistoryResponse.getqEntries();
				// Totals go through Long.valueOf and are formatted with US grouping, so a total of
				// 1234567 shows as 1,234,567 whatever the device locale.
				txtQPoints.setText(NumberFormat.getNumberInstance(Locale.US).format(Long.valueOf(entries.getTotal())));
				txtYellowPoints.setText(NumberFormat.getNumberInstance(Locale.US).format(Long.valueOf(entries.getTotalYellow())));
				txtYellowPoints.setText(NumberFormat.getNumberInstance(Locale.US).format(Long.valueOf(entries.getTotalYellow())));
				txtOrangePoints.setText(NumberFormat.getNumberInstance(Locale.US).format(Long.valueOf(entries.getTotalOrange())));
				txtPurplePoints.setText(NumberFormat.getNumberInstance(Locale.US).format(Long.valueOf(entries.getTotalPurple())));

				// Each ranking is matched to its queue through QueueType.fromId. If two entries
				// share a queue type, the later one wins, and queue types missing from the list
				// keep their "N/A".
				if(null != challengeHistoryResponse.getqEntries().getQueueRankingList() && challengeHistoryResponse.getqEntries().getQueueRankingList().size() > 0){
					for (QueueRanking qr: challengeHistoryResponse.getqEntries().getQueueRankingList()
					) {

						if(QueueType.fromId(qr.getQueueType()).equals(QueueType.NonCompetitive)  ){
							// Positions use the same US grouping, so a position of 1200 shows as
							// "#1,200".
							txtOrangeRanking.setText("#" + NumberFormat.getNumberInstance(Locale.US).format(Integer.valueOf(qr.getPosition())));

						}else if(QueueType.fromId(qr.getQueueType()).equals(QueueType.Free)  ){
							txtYellowRanking.setText("#" + NumberFormat.getNumberInstance(Locale.US).format(Integer.valueOf(qr.getPosition())));

						}else if(QueueType.fromId(qr.getQueueType()).equals(QueueType.Competitive)  ){
							txtGreenRanking.setText("#" + NumberFormat.getNumberInstance(Locale.US).format(Integer.valueOf(qr.getPosition())));

						}else if(QueueType.fromId(qr.getQueueType()).equals(QueueType.Free10K)  ){
							txtPurpleRanking.setText("#" + NumberFormat.getNumberInstance(Locale.US).format(Integer.valueOf(qr.getPosition())));

						}

					}
				}

				// Sorting and adapter setup run only after the list field has been replaced with
				// the server entries.
				loadData();

				// A successful load clears the unread notification count both in preferences and
				// in the activity through setUnreadCount.
				SharedPrefUtils.setSharedPrefInteger(mActivity, SyratixConstants.PREF_UNREAD_NOTIFICATION, 0);
				((CoreActivity) mActivity).setUnreadCount(0);
			} else {
				((CoreActivity) mActivity).showLoadingView(false);
				txtNoChallengesFound.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.INVISIBLE);
			}
		} else {
			((CoreActivity) mActivity).showLoadingView(false);
			((CoreActivity) mActivity).showErrorView(
					getResources().getString(R.string.err_error_occurred),
					getString(R.string.err_error_occurred));
		}
	}

	/**
	 * Sorts allChallengeHistoryVOs in place with ChallengeHistoryComparator, then builds a new
	 * adapter over that same list on each call, so the list shows the sorted order. Adapter errors
	 * are logged rather than rethrown.
	 */
	private void loadData() {

		Collections.sort(allChallengeHistoryVOs,new ChallengeHistoryComparator());

		if (null != mActivity) {
			try {
				qFactorHistoryAdapter = new ChallengeHistoryAdapter2(mActivity,
						R.layout.list_row_q_factor, allChallengeHistoryVOs);

				mListView.setAdapter(qFactorHistoryAdapter);

			} catch (Exception e) {
				Logger.e(TAG, "Error at loadListAccordingToPage");
				e.printStackTrace();
			}
		}

	}

	/**
	 * Shared click handler for the info icons. An open menu is closed before the tapped icon's
	 * action runs.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (null != mActivity) {
				try {
					if (((CoreActivity) mActivity).isMenuOpen)
						((CoreActivity) mActivity).closeMenuList();
					switch (view.getId()) {
						case R.id.imgInfoGreen:
							((CoreActivity) mActivity).fragmentHelper.loadGenericWebViewFragment(mActivity, SyratixConstants.QUEUE_GREEN_INFOGRAPHIC, true);
							break;
						case R.id.imgInfoOrange:
							((CoreActivity) mActivity).fragmentHelper.loadGenericWebViewFragment(mActivity, SyratixConstants.QUEUE_ORANGE_INFOGRAPHIC, true);
							break;
						case R.id.imgInfoYellow:
							((CoreActivity) mActivity).fragmentHelper.loadGenericWebViewFragment(mActivity, SyratixConstants.QUEUE_YELLOW_INFOGRAPHIC, true);
							break;
						case R.id.imgInfoPurple:
							((CoreActivity) mActivity).fragmentHelper.loadGenericWebViewFragment(mActivity, SyratixConstants.QUEUE_YELLOW_INFOGRAPHIC, true);
							break;
						case R.id.imgInfoLoyaltyBonus:

							// The loyalty info is shown in a local dialog rather than a web page.
							showErrorDialog("This is your Loyalty Bonus Account.\n\nYou receive one share for every two coins you crowdfund.\n\nThank you for being a FFG.");

							break;
						case R.id.imgInfoComparisonMatrix:
							((CoreActivity) mActivity).fragmentHelper.loadGenericWebViewFragment(mActivity, SyratixConstants.URL_COMPARISONMATRIX, true);

							break;

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	};

	/**
	 * Stores the given activity directly so mActivity is set even before onAttach. onAttach later
	 * overwrites it with getActivity() when that is non-null.
	 */
	public static ChallengeHistoryFragment2 newInstance(Activity activity) {
		ChallengeHistoryFragment2 fragment = new ChallengeHistoryFragment2();
		fragment.mActivity = activity;
		return fragment;
	}

	private void uiInitialize(View rootView) {
		if (null != mActivity && null != rootView) {
			playerInfo = ((CoreActivity) mActivity).getUserInfo(mActivity);
			allChallengeHistoryVOs = new ArrayList<ChallengeHistory>();
			pagedChallengeHistoryVOs = new ArrayList<ChallengeHistory>();
			mTextHeading = (TextView) rootView.findViewById(R.id.txtQueuePointLedger);
			txtUserName = (TextView) rootView.findViewById(R.id.txtUserName);
			toggleBtnSound = (ToggleButton) rootView.findViewById(R.id.toggleBtnSound);
			frameLayout = (FrameLayout) rootView.findViewById(R.id.frame);
			txtQPoints = (TextView) rootView.findViewById(R.id.txtQFactorPoint);
			txtOrangePoints = (TextView) rootView.findViewById(R.id.textOrangePoints);
			txtYellowPoints = (TextView) rootView.findViewById(R.id.txtYellowQFactorPoint);
			txtPurplePoints = (TextView) rootView.findViewById(R.id.txtPurpleQFactorPoint);
			txtGreenRanking  =(TextView) rootView.findViewById(R.id.txtGreenRanking);
			txtOrangeRanking  =(TextView) rootView.findViewById(R.id.txtOrangeRanking);
			txtYellowRanking  =(TextView) rootView.findViewById(R.id.txtYellowRanking);
			txtPurpleRanking  =(TextView) rootView.findViewById(R.id.txtPurpleRanking);
			txtLoyaltyBonus = (TextView) rootView.findViewById(R.id.txtLoyaltyBonus);
			txtChallengeHistory = (TextView) rootView.findViewById(R.id.txtChallengeHistory);
			txtDate = (TextView) rootView.findViewById(R.id.txtDate);
			txtTime = (TextView) rootView.findViewById(R.id.txtTime);
			txtType = (TextView) rootView.findViewById(R.id.txtType);
			txtPoints = (TextView) rootView.findViewById(R.id.txtPoints);
			txtNoChallengesFound = (TextView) rootView.findViewById(R.id.txtNoChallengesFound);
			txtPurplePointsLabel = (TextView) rootView.findViewById(R.id.txtPurple10KQEntryPoints);

			imageButtonGreen = (ImageView) rootView.findViewById(R.id.imgInfoGreen);
			imageButtonOrange = (ImageView) rootView.findViewById(R.id.imgInfoOrange);
			imageButtonYellow = (ImageView) rootView.findViewById(R.id.imgInfoYellow);
			imageButtonPurple = (ImageView) rootView.findViewById(R.id.imgInfoPurple);
			imageButtonComparisonMatrix = (ImageView) rootView.findViewById(R.id.imgInfoComparisonMatrix);
			imageButtonLoyalty = (ImageView) rootView.findViewById(R.id.imgInfoLoyaltyBonus);

			imageButtonGreen.setOnClickListener(onClick);
			imageButtonOrange.setOnClickListener(onClick);
			imageButtonYellow.setOnClickListener(onClick);
			imageButtonPurple.setOnClickListener(onClick);
			imageButtonLoyalty.setOnClickListener(onClick);
			imageButtonComparisonMatrix.setOnClickListener(onClick);
			txtGreenRanking.setText("N/A");
			txtOrangeRanking.setText("N/A");
			txtYellowRanking.setText("N/A");
			txtPurpleRanking.setText("N/A");
			// Virtual stock is turned into a string, parsed as a float and truncated to an int, so
			// 1234.9 becomes 1234 and is shown as 1,234 under a US locale.
			String formattedPoints = NumberFormat.getIntegerInstance().format((int) Float.parseFloat(String.valueOf(playerInfo.getVirtualStock())));
			txtLoyaltyBonus.setText(formattedPoints);
			imgInfo = (ImageView) rootView.findViewById(R.id.imgInfo);
			imgInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showQFactorDialog();
				}
			});
			mListView = (ListView) rootView.findViewById(R.id.lstQfactors);
			// Claims every touch for the list. On ACTION_DOWN the parent is told not to intercept,
			// so the nested list can scroll. On ACTION_UP interception is allowed again. The event
			// is always forwarded to the list itself before returning true.
			mListView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					int action = event.getAction();
					switch (action) {
						case MotionEvent.ACTION_DOWN:
							// Keep the parent from intercepting touch events while scrolling the list.
							view.getParent().requestDisallowInterceptTouchEvent(true);
							break;

						case MotionEvent.ACTION_UP:
							// Let the parent intercept touch events again.
							view.getParent().requestDisallowInterceptTouchEvent(false);
							break;
					}

					// Handle ListView touch events.
					view.onTouchEvent(event);
					return true;
				}
			});

			// Started only after txtPurplePointsLabel is bound, since executeGetCurrent50k writes
			// to it. This request is made even when the report request later is skipped for lack
			// of network.
			getCurrent50kData();

			Utility.setUsername(mActivity, txtUserName);
		}
	}

	/**
	 * Must run after uiInitialize, which binds these views. The heading and column labels use the
	 * black weight and the empty-state text the regular one.
	 */
	private void setTypeface() {

		if (null != mActivity) {
			FontManager.overrideFonts(mActivity, mTextHeading, SyratixConstants.BRANDON_BLACK);
			FontManager.overrideFonts(mActivity, txtUserName, SyratixConstants.BRANDON_BLACK);
			FontManager.overrideFonts(mActivity, txtChallengeHistory, SyratixConstants.BRANDON_BLACK);
			FontManager.overrideFonts(mActivity, txtDate, SyratixConstants.BRANDON_BLACK);
			FontManager.overrideFonts(mActivity, txtTime, SyratixConstants.BRANDON_BLACK);
			FontManager.overrideFonts(mActivity, txtType, SyratixConstants.BRANDON_BLACK);
			FontManager.overrideFonts(mActivity, txtPoints, SyratixConstants.BRANDON_BLACK);
			FontManager.overrideFonts(mActivity, txtNoChallengesFound, SyratixConstants.BRANDON_REGULAR);
		}
	}

	/**
	 * Replaces any activity given to newInstance with the one that actually hosts the fragment.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (getActivity() != null) {
			mActivity = getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The inflated view is kept in rootView because binding happens later, in
		// onActivityCreated.
		View rootView = inflater.inflate(R.layout.fragment_qfactor_history,
				container, false);
		this.rootView = rootView;
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (null != mActivity) {
			try {
				uiInitialize(rootView);
				setTypeface();
				AnalyticsUtil.getInstance(mActivity).startTrackingScreen("ChallengeHistory");
				// Without a network the loading view is hidden, an alert is shown and no report
				// request is made. The placeholders set in uiInitialize stay on screen.
				if (Utility.isNetworkAvailable(mActivity)) {
					((CoreActivity) mActivity).showLoadingView(true);
					ChallengeStatusResponse accountRegistrationRequest = new ChallengeStatusResponse();
					UserRequest json = new UserRequest();
					// When nothing is stored, the user id defaults to -1 and the token to an empty
					// string, and these values are still sent.
					json.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1));
					json.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, ""));
					accountRegistrationRequest.setJson(json);
					// The task receives the UserRequest. Its response comes back through
					// iResponseCallback to executeGetChallengeHistory.
					new QfReportTask(mActivity, json, iResponseCallback).execute();
				} else {
					((CoreActivity) mActivity).showLoadingView(false);
					Utility.alertDialog(mActivity, R.string.err_internet, false);
				}

			} catch (Exception e) {
				Logger.e(TAG, "Error at onCreateView");
				e.printStackTrace();

			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != mActivity) {

			// The sound toggle mirrors the stored preference on every resume, and a missing
			// preference counts as on.
			if (SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, true)) {
				toggleBtnSound.setChecked(true);
			} else {
				toggleBtnSound.setChecked(false);
			}
		}
	}

	/**
	 * Shows a message in a dialog that neither back nor an outside tap can dismiss; only its
	 * accept button closes it. Does nothing when the fragment isn't added.
	 */
	public void showErrorDialog(String message) {
		if (null != mActivity && isAdded()) {

			final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_invite_user);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);

			TextView  txtHeading =	(TextView) dialog.findViewById(R.id.txtDetail);
			ImageButton btnAccept = (ImageButton) dialog.findViewById(R.id.btnAccept);
			txtHeading.setText(message);
			FontManager.overrideFonts(mActivity, txtHeading, SyratixConstants.BRANDON_REGULAR);

			btnAccept.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});

			dialog.show();

		}
	}

	/**
	 * Opens a cancellable dialog explaining the points, with the total read from preferences as a
	 * string that defaults to "0".
	 */
	public void showQFactorDialog() {
		if (null != mActivity) {

			final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_coin_tap);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);

			TextView txtTitle = (TextView) dialog.findViewById(R.id.txtQFactoryTitle);
			FontManager.overrideFonts(mActivity, txtTitle, SyratixConstants.BRANDON_BLACK);

            TextView txtInfo = (TextView) dialog.findViewById(R.id.txtInfo);
            SpannableStringBuilder builder = new SpannableStringBuilder(mActivity.getString(R.string.qfactor_detail_txt));
            String strFind = mActivity.getString(R.string.qfactor_detail_txt);
            // Bold runs from the phrase "you get the most" to the end of the text. The resource
            // must contain that phrase, since indexOf returns -1 when it is absent and setSpan
            // rejects a negative start.
            int startIndex = strFind.indexOf("you get the most");
            int endIndex = strFind.length();
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            builder.setSpan(boldSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            txtInfo.setText(builder);
			FontManager.overrideFonts(mActivity, txtInfo, SyratixConstants.BRANDON_REGULAR);

			TextView txtQfactorPoints = (TextView) dialog.findViewById(R.id.txtQFactorPoints);
			txtQfactorPoints.setText(SharedPrefUtils.getSharedPrefString(mActivity,SyratixConstants.PREF_Q_FACTOR_TOTAL,"0"));
			FontManager.overrideFonts(mActivity, txtQfactorPoints, SyratixConstants.BRANDON_BLACK);

			ImageButton btnAccept = (ImageButton) dialog.findViewById(R.id.btnAccept);

			btnAccept.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});

			dialog.show();

		}
	}
	
}
