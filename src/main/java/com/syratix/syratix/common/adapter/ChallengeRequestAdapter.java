/*
 * Lists incoming challenges with accept and reject buttons. Each row shows the challenger's name,
 * the coin stake and the time left to respond. A button press sends the challenge id, stored user
 * id and token through AcceptChallengeTask, with status 2 for accept or 0 for reject. The
 * requestPending flag blocks further taps until a callback arrives. On a positive reply the tapped
 * row is removed from the shared list, the notification count is updated and the empty-state views
 * are toggled. A reply carrying json data also opens the challenge play fragment. Rows are drawn
 * by setTypeface, which builds bold and regular spans and loads the avatar with Picasso.
 */
package com.syratix.syratix.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.api.task.AcceptChallengeTask;
import app.callback.ResponseListener;
import app.log.Logger;
import app.model.AcceptChallengeRequest;
import app.model.ChallengeInfo;
import app.model.ChallengeInfo2;
import app.model.ChallengeRequest;
import app.model.ResultResponse;
import app.model.StatusResponse;
import app.model.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;
import com.syratix.syratix.common.customcomponent.CircularImageView;
import com.syratix.syratix.common.customcomponent.CustomTypefaceSpan;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChallengeRequestAdapter extends ArrayAdapter<ChallengeInfo2>
{

	private final String				TAG					= ChallengeRequestAdapter.class.getSimpleName();
	/**
	 * Cast from the constructor argument, so callers must pass an ArrayList. It is the same list
	 * object handed to the superclass, and the response callback removes answered rows from it.
	 */
	private ArrayList<ChallengeInfo2>	resGetUserChallengeVOs;
	private int							layoutId;
	private Context						context;
	/**
	 * Screen views owned by the caller. When rows remain, the response callback shows this heading
	 * and the list; when the last row is removed it shows txtNoChallenges instead.
	 */
	private TextView					txtChallenges;
	private TextView					txtNoChallenges;
	private ListView					mListView;
	/**
	 * Index of the most recently tapped row. The response callback reads it to decide which row to
	 * remove. Taps are ignored while a request is pending, so it still holds that row on reply.
	 */
	private int							position;
	/**
	 * Set just before the task runs and cleared at the start of either callback, or in onClick's
	 * catch if building the request fails. Because onClick returns early while it is set, one
	 * request at most is in flight.
	 */
	private boolean						requestPending;

	public ChallengeRequestAdapter(Context context, int layoutId, List<ChallengeInfo2> resGetUserChallengeVOs,
		TextView txtNoChallenges, TextView txtChallenges, ListView mListView)
	{
		super(context, layoutId, resGetUserChallengeVOs);
		this.context = context;
		this.layoutId = layoutId;
		this.resGetUserChallengeVOs = (ArrayList<ChallengeInfo2>) resGetUserChallengeVOs;
		this.txtChallenges = txtChallenges;
		this.txtNoChallenges = txtNoChallenges;
		this.mListView = mListView;
	}

	@Override
	public int getCount()
	{
		// Counts the adapter's own list, which the response callback shrinks, so the row count
		// follows removals once notifyDataSetChanged is called.
		return resGetUserChallengeVOs.size();
	}

	@Override
	public int getPosition(ChallengeInfo2 item)
	{
		// Uses indexOf, so the item is found by equals, and -1 comes back when it is absent.
		return resGetUserChallengeVOs.indexOf(item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView)
	{
		ViewHolder holder = null;
		try
		{
			if (convertView == null)
			{
				LayoutInflater inflater = LayoutInflater.from(context);
				// The parent supplies layout params, but the row is not attached; the ListView
				// attaches it itself.
				convertView = inflater.inflate(layoutId, parentView, false);
				holder = new ViewHolder();
				holder.txtDetail = (TextView) convertView.findViewById(R.id.txtDetail);
				holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
				holder.imgUser = (CircularImageView) convertView.findViewById(R.id.imgUser);
				holder.imgAccept = (ImageButton) convertView.findViewById(R.id.imgAccept);
				holder.imgReject = (ImageButton) convertView.findViewById(R.id.imgReject);
				holder.progressChallenges = (ProgressBar) convertView.findViewById(R.id.progressChallenges);
				// Listeners are set once per inflated row. The shared onClick finds the row
				// through the button's tag rather than a captured index.
				holder.imgAccept.setOnClickListener(onClick);
				holder.imgReject.setOnClickListener(onClick);
				// The font is applied only when the row is inflated, not on each bind.
				FontManager.overrideFonts(context, holder.txtDetail, SyratixConstants.BRANDON_REGULAR);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// recycled rows must point at their current position
			holder.imgAccept.setTag(position);
			holder.imgReject.setTag(position);
			// Text and avatar are rebuilt on every bind, because a recycled row still shows the
			// previous item's content.
			setTypeface(holder, resGetUserChallengeVOs.get(position));
		}
		catch (Exception e)
		{
			Logger.e(TAG, "Error at getView()");
			e.printStackTrace();
		}
		return convertView;
	}

	static class ViewHolder
	{
		TextView			txtDetail;
		TextView			txtTime;
		CircularImageView	imgUser;
		ImageButton			imgAccept;
		ImageButton			imgReject;
		ProgressBar			progressChallenges;
	}

	View.OnClickListener	onClick	= new View.OnClickListener()
									{

										@Override
										public void onClick(View v)
										{
											// Drops any tap that arrives while a reply is awaited.
											if (requestPending)
											{
												return;
											}
											try
											{
												if (Utility.isNetworkAvailable(context))
												{
													((CoreActivity) context).showLoadingView(true);
													ChallengeInfo2 resGetUserChallengeVO = null;
													// The tag was set in getView to the row's current
													// index. It is stored in the field so the response
													// callback can use it.
													position = (Integer) v.getTag();
													resGetUserChallengeVO = resGetUserChallengeVOs.get(position);
													resGetUserChallengeVO.getUserInfo();
													ChallengeInfo resGetChallengeVO = resGetUserChallengeVO
														.getChallengeData();
													((CoreActivity) context).showLoadingView(true);
													ChallengeRequest reqGetChallengeVO = new ChallengeRequest();
													reqGetChallengeVO.setChallengeId(resGetChallengeVO.getChallengeId());
													// Reads the user id (default -1) and the token from
													// shared preferences; both go into the request with
													// the challenge id.
													reqGetChallengeVO.setUserId(SharedPrefUtils
														.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID,
															-1));
													reqGetChallengeVO.setUserToken(SharedPrefUtils.getSharedPrefString(
														context, SyratixConstants.JSON_USER_TOKEN, ""));
													// The clicked button decides the status: 2 for
													// accept, 0 for reject. Any other view id leaves the
													// status unset.
													switch (v.getId())
													{
														case R.id.imgAccept:
															{
																reqGetChallengeVO.setChallangeStatus(2);
																break;
															}
														case R.id.imgReject:
															{
																reqGetChallengeVO.setChallangeStatus(0);
																break;
															}
													}
													AcceptChallengeRequest payload = new AcceptChallengeRequest();
													payload.setJson(reqGetChallengeVO);
													AcceptChallengeTask task = new AcceptChallengeTask(context, payload,
														iResponseCallback);
													// Set before execute, so a tap that arrives before
													// the reply is ignored; the callbacks clear it.
													requestPending = true;
													task.execute();

												}
												else
												{
													((CoreActivity) context).showLoadingView(false);
													// With no network nothing is sent and requestPending
													// stays false, so the user can tap again.
													Utility.alertDialog((CoreActivity) context, R.string.err_internet,
														false);
												}
											}
											catch (Exception e)
											{
												e.printStackTrace();
												// If building or starting the request throws, the
												// flag is cleared and the loader hidden, so the
												// buttons work again.
												requestPending = false;
												((CoreActivity) context).showLoadingView(false);
											}
										}
									};

	/**
	 * Fills one row. The header bolds the full name and the credit, the body bolds the hours and
	 * minutes, and the avatar is loaded via Picasso. It expects timeRemaining in the form noted
	 * below. Text that does not match throws inside the try and is only logged, leaving the row's
	 * text unchanged.
	 */
	public void setTypeface(final ViewHolder holder, final ChallengeInfo2 resGetuserChallengeVO)
	{
		try
		{

			String detailHeader = null;
			String detailBody = null;
			UserInfo resUserInfoVO = resGetuserChallengeVO.getUserInfo();
			ChallengeInfo resGetChallengeVO = resGetuserChallengeVO.getChallengeData();
			detailHeader = resUserInfoVO.getUserFullname() + " has challenged you with " + resGetChallengeVO.getCredit()
				+ " coins.";
			detailBody = "You have " + resGetChallengeVO.getTimeRemaining() + " to respond";

			// The header starts with the full name, so nameStart is 0.
			int nameStart = detailHeader.indexOf(resUserInfoVO.getUserFullname());
			String creditCoins = SyratixConstants.BLANK_STRING + resGetChallengeVO.getCredit();
			// Skips "with" plus one space, landing on the credit. For "Ann has challenged you with
			// 50 coins.", creditStart points at "5".
			int creditStart = detailHeader.indexOf("with") + 5;
			
			// the remaining time reads "<hours> hours <mins> mins"
			String timeRemaining = resGetChallengeVO.getTimeRemaining();
			int hoursIndex = timeRemaining.indexOf("hours");
			// For "5 hours 30 mins", hoursIndex is 2 and hours is "5". The next line skips "hours"
			// plus a space to leave "30 mins", from which mins becomes "30".
			String hours = timeRemaining.substring(0, hoursIndex - 1).trim();
			timeRemaining = timeRemaining.substring(hoursIndex + 5 + 1, timeRemaining.length()).trim();
			int minsIndex = timeRemaining.indexOf("mins");
			String mins = timeRemaining.substring(0, minsIndex - 1).trim();

			if (detailHeader != null && detailBody != null)
			{
				// The hours are the first occurrence in the body, and the minutes are searched after
				// them, so they rely on the hours not appearing earlier in the text.
				int hoursStart = detailBody.indexOf(hours);
				// For "You have 5 hours 30 mins to respond", hoursStart is 9 and minsStart is 17.
				int minsStart = detailBody.indexOf(mins, hoursStart + hours.length());
				final Typeface brandonBold = Typeface.createFromAsset(context.getAssets(),
					SyratixConstants.FONT_FILE_BRANDON_BLACK);
				final Typeface brandonRegular = Typeface.createFromAsset(context.getAssets(),
					SyratixConstants.FONT_FILE_BRANDON_REGULAR);

				SpannableStringBuilder contSB = new SpannableStringBuilder(detailHeader);
				contSB.setSpan(new CustomTypefaceSpan(SyratixConstants.BLANK_STRING, brandonBold), nameStart, nameStart
					+ resUserInfoVO.getUserFullname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				// Each regular span starts one character after the bold part before it and ends
				// one short of the next bold part, so the single spaces between parts get no span.
				// For the "Ann ... with 50 coins." header this span is 4 to 27 and covers "has
				// challenged you with".
				contSB.setSpan(new CustomTypefaceSpan(SyratixConstants.BLANK_STRING, brandonRegular), nameStart
					+ resUserInfoVO.getUserFullname().length() + 1, creditStart - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				contSB.setSpan(new CustomTypefaceSpan(SyratixConstants.BLANK_STRING, brandonBold), creditStart, creditStart
					+ creditCoins.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				contSB.setSpan(new CustomTypefaceSpan(SyratixConstants.BLANK_STRING, brandonRegular), creditStart
					+ creditCoins.length() + 1, detailHeader.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.txtDetail.setText(contSB);

				SpannableStringBuilder contSBTime = new SpannableStringBuilder(detailBody);

				// Runs from 0 to hoursStart - 1; in the example that is 0 to 8, which is "You
				// have" without its trailing space.
				contSBTime.setSpan(new CustomTypefaceSpan(SyratixConstants.BLANK_STRING, brandonRegular), 0, hoursStart - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				contSBTime.setSpan(new CustomTypefaceSpan(SyratixConstants.BLANK_STRING, brandonBold), hoursStart, hoursStart
					+ hours.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				contSBTime.setSpan(new CustomTypefaceSpan(SyratixConstants.BLANK_STRING, brandonRegular), hoursStart
					+ hours.length() + 1, minsStart - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				contSBTime.setSpan(new CustomTypefaceSpan(SyratixConstants.BLANK_STRING, brandonBold), minsStart, minsStart
					+ mins.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				contSBTime.setSpan(new CustomTypefaceSpan(SyratixConstants.BLANK_STRING, brandonRegular), minsStart
					+ mins.length() + 1, detailBody.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txtTime.setText(contSBTime);

				// Compared ignoring case against BLANK_STRING; any other value is treated as a URL
				// to load.
				if (!resUserInfoVO.getAvatarURL().equalsIgnoreCase(SyratixConstants.BLANK_STRING))
				{

					// The progress bar stays visible until Picasso reports success or error, and
					// it is hidden either way. On error, the launcher icon is shown in place of
					// the avatar.
					holder.progressChallenges.setVisibility(View.VISIBLE);
					Picasso.get().load(resUserInfoVO.getAvatarURL()).fit().error(R.drawable.ic_launcher)
						.into(holder.imgUser, new Callback()
						{

							@Override
							public void onSuccess()
							{
								holder.progressChallenges.setVisibility(View.GONE);
							}

							@Override
							public void onError(Exception arg0)
							{
								holder.progressChallenges.setVisibility(View.GONE);
							}
						});
				}
				else
				{
					// Cancelling matters for recycled rows: an earlier load for this image view
					// could otherwise finish later and put the previous challenger's avatar over
					// the default icon.
					Picasso.get().cancelRequest(holder.imgUser);
					holder.imgUser.setImageDrawable(null);
					holder.imgUser.setBackground(context.getResources().getDrawable(R.drawable.ic_launcher));
					holder.progressChallenges.setVisibility(View.GONE);
				}
			}
			else
			{
				Logger.e(TAG, "time and details are null");
			}

		}
		catch (Exception e)
		{
			Logger.e(TAG, "Error at setTypeface()");
			e.printStackTrace();
		}
	}

	ResponseListener	iResponseCallback	= new ResponseListener()
											{

												@Override
												public void onResponseSuccess(String apiName, String tag, Object result)
												{
													// Cleared before parsing, so a parse failure cannot
													// leave the buttons locked.
													requestPending = false;
													try
													{
														Gson gson = new Gson();
														// The result is expected to be a JSONObject, whose
														// text Gson re-reads into ResultResponse.
														ResultResponse responseVO = gson.fromJson(
															((JSONObject) result).toString(), ResultResponse.class);
														if (responseVO != null)
														{
															if (responseVO.isResponse())
															{
																if (responseVO.getJson() != null)
																{
																	// Only game data, credit and challenge id are copied
																	// into the StatusResponse that opens the play
																	// fragment. This branch does not hide the loader
																	// itself.
																	StatusResponse statusResponse = new StatusResponse();
																	statusResponse.setGameData(responseVO.getJson()
																		.getGameData());
																	statusResponse.setCredit(responseVO.getJson()
																		.getCredit());
																	statusResponse.setChallengeId(responseVO.getJson()
																		.getChallengeId());
																	((CoreActivity) context).fragmentHelper
																		.loadChallengePlayGameFragment(
																			(CoreActivity) context, statusResponse);

																}
																else
																{
																	((CoreActivity) context).showLoadingView(false);
																}
																// Removal happens for both accept and reject once
																// the server answers positively, whether or not json
																// data came back.
																resGetUserChallengeVOs.remove(position);
																ChallengeRequestAdapter.this.notifyDataSetChanged();
																((CoreActivity) context)
																	.setNotificationCount(resGetUserChallengeVOs.size());
																// Chooses which views are visible from the remaining
																// count. For example, removing the only row shows
																// txtNoChallenges and hides the heading and the
																// list.
																if (resGetUserChallengeVOs.size() > 0)
																{
																	txtNoChallenges.setVisibility(View.GONE);
																	txtChallenges.setVisibility(View.VISIBLE);
																	mListView.setVisibility(View.VISIBLE);
																}
																else
																{
																	txtNoChallenges.setVisibility(View.VISIBLE);
																	txtChallenges.setVisibility(View.GONE);
																	mListView.setVisibility(View.GONE);
																}
															}
															else
															{

																// A userStatus of 3 on a negative reply shows the
																// 30-day sleep message with the "outOfPlay" tag; any
																// other negative reply shows the server's message.
																// In both cases the row stays in the list.
																if (responseVO.getJson() != null
																	&& responseVO.getJson().getUserStatus() == 3)
																{
																	((CoreActivity) context).showLoadingView(false);
																	((CoreActivity) context)
																		.showErrorView(
																			"Congratulations on winning First Place! First Place winners can win once every 30 days. Your account will now be put to sleep for 30 days.",
																			"outOfPlay");
																}
																else
																{
																	((CoreActivity) context).showLoadingView(false);
																	((CoreActivity) context).showServerError(responseVO
																		.getMessage());
																}
															}

														}
														else
														{
															((CoreActivity) context).showLoadingView(false);
														}

													}
													catch (JsonSyntaxException e)
													{
														// Malformed JSON is logged with the API name, tag
														// and raw text, and then a generic server error is
														// shown.
														Utility
															.logJsonException(
																(Activity) context,
																apiName,
																tag,
																result.toString(),
																e.getMessage());
														((CoreActivity) context).showErrorView(
															context.getResources().getString(R.string.err_server),
															SyratixConstants.JSON_ERROR_SERVER);
														e.printStackTrace();
													}
												}

												@Override
												public void onResponseError(String apiName, String tag, Object result)
												{
													// Cleared so the user can retry; the row stays in
													// the list.
													requestPending = false;
													try
													{
														((CoreActivity) context)
															.showErrorView(
																context.getResources().getString(
																	R.string.err_error_occurred),
																SyratixConstants.MESSAGE_TIMEOUT_ERROR);
														((CoreActivity) context).showLoadingView(false);
													}
													catch (Exception e)
													{
														e.printStackTrace();
													}
												}
											};

}
