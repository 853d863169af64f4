/*
 * Shows a donation form where the user types a quantity, sees that amount plus a service fee, and
 * pays through Braintree Drop-in. On each resume it asks the server for a Braintree client token,
 * and the form stays hidden until the token arrives. Pressing the button first runs a server
 * purchase-limit check. If that passes, stars and sounds play, and two seconds later Drop-in
 * opens; its nonce and the typed quantity go to DonationTask. Every server reply comes back
 * through one ResponseListener, which picks a handler by request method, and the fields mActivity,
 * strQuantity, totalPriceWithQuantity and mBTClientToken carry state between these steps.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.icu.text.NumberFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.api.task.CheckPurchaseLimitTask;
import app.api.task.ClientTokenTask;
import app.api.task.DonationTask;
import app.api.task.VerifyZipCodeDonateTask;
import app.callback.ResponseListener;
import app.model.CoinPurchaseRequest;
import app.model.CoinPurchaseRequest2;
import app.model.LoanParams;
import app.model.PayoutParams;
import app.model.PlayerInfo;
import com.plattysoft.leonids.ParticleSystem;

import com.braintreepayments.api.dropin.DropInActivity;
import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.dropin.DropInResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * Keeps a plain Activity reference and checks it for null in each callback before casting it to
 * CoreActivity, so the host activity must be a CoreActivity.
 */
public class BuyCoinsFragment2 extends Fragment
{
	private TextView 						txtUserName, txtUserEmail, txtChooseQuantity, txtQuantity, txtBuyCoins, txtTransactionFee, txtTotal, txtCurrentOffer, txtBuyCoinsInfo;
	private EditText 						edtQuantity;
	private Button 							btnBuyThem;
	private ImageButton 					btnRefresh;
	private ImageView 						imgProfilePic;
	private PlayerInfo 						playerInfoVO;
	private View 							rootView;
	private PayoutParams 					getPayoutParamsVO;
	private Activity 						mActivity;
	/**
	 * strQuantity is the text read when the button is pressed and later sent with the nonce;
	 * mBTClientToken is set by executeGetBtToken and read by onBraintreeSubmit; fromWhich picks
	 * where the result dialog's button leads.
	 */
	private String 							strQuantity, mPaymentTypeUsed, mBTClientToken, fromWhich;
	/**
	 * Set again on every edit of the quantity field; buyCoins reads it as the amount to charge.
	 */
	private double 							totalPriceWithQuantity;
	private ScrollView 						scrollViewBuyCoins;
	private ProgressBar 					progressBarBuyCoins;
	/**
	 * The last loan entry whose status is "1" and whose per_cent is below 100, or null when none
	 * matches, in which case the name shown is empty.
	 */
	private LoanParams 						currentLoanParams;

	/**
	 * Values are put in fields rather than an arguments bundle, so a fragment the system recreates
	 * has fromWhich null and gets mActivity only from onAttach.
	 */
	public static BuyCoinsFragment2 newInstance(Activity mActivity, String fromWhich)
	{
		BuyCoinsFragment2 buyCoinsFragment = new BuyCoinsFragment2();
		buyCoinsFragment.mActivity = mActivity;
		buyCoinsFragment.fromWhich = fromWhich;
		return buyCoinsFragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Activities and Context Objects
		if(this.getActivity() != null) {
			mActivity = this.getActivity();

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_donate, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Views are wired here because rootView exists once onCreateView has run; with no activity
		// the screen stays unset.
		if(mActivity != null)
		{
			// Resize mode keeps the quantity field and totals above the soft keyboard.
			mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			uiInitialize(rootView);
			setTypeface();
			// Analytics
			AnalyticsUtil.getInstance(mActivity).startTrackingScreen("DonateForm");
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The token is fetched again on every resume, so returning from Drop-in also asks for a
		// new one.
		if(mActivity != null)
		{
			((CoreActivity)mActivity).showLoadingView(false);
// 			Get the Braintree token from the server and display payment form
			if(Utility.isNetworkAvailable(mActivity))
			{
				((CoreActivity)mActivity).showLoadingView(true);
				// The reply reaches iResponseCallback, which sends it to executeGetBtToken to
				// store the token and reveal the form.
				new ClientTokenTask(mActivity, iResponseCallback).execute();
			}
			else
			{
				Utility.alertDialog(mActivity, R.string.err_internet, false);
			}
		}
	}

	private void uiInitialize(View view)
	{
		if((mActivity != null) && (view != null))
		{
			imgProfilePic = (ImageView) view.findViewById(R.id.imgProfilePic);
			txtUserName = (TextView) view.findViewById(R.id.txtUserName);
			txtUserEmail = (TextView) view.findViewById(R.id.txtUserEmail);
			txtChooseQuantity = (TextView) view.findViewById(R.id.txtChooseQuantity);
			txtQuantity = (TextView) view.findViewById(R.id.txtQuantity);
			txtBuyCoins = (TextView) view.findViewById(R.id.txtBuyCoins);
			txtTransactionFee = (TextView) view.findViewById(R.id.txtTransactionFee);
			txtTotal = (TextView) view.findViewById(R.id.txtTotal);
			txtBuyCoinsInfo = (TextView) view.findViewById(R.id.txtBuyCoinsInfo);
			progressBarBuyCoins = (ProgressBar) view.findViewById(R.id.progressBarBuyCoins);
			edtQuantity = (EditText) view.findViewById(R.id.edtQuantity);
			btnBuyThem = (Button) view.findViewById(R.id.btnBuyThem);

			// Shows totals for whatever the field holds at start; quantityCalculation turns empty
			// text into zero.
			strQuantity = edtQuantity.getText().toString();
			quantityCalculation(strQuantity);

			edtQuantity.addTextChangedListener(new TextWatcher()
			{
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				@Override
				public void afterTextChanged(Editable editable)
				{
					// Recomputes the fee line and total after every edit, so
					// totalPriceWithQuantity always follows the field.
					quantityCalculation(editable.toString());
				}
			});

			scrollViewBuyCoins = (ScrollView) view.findViewById(R.id.scrollViewBuyCoins);
			// Hidden until executeGetBtToken receives a valid token and makes it visible.
			scrollViewBuyCoins.setVisibility(View.GONE);

//			Click Listener
			btnBuyThem.setOnClickListener(onClick);

			// getPayoutParams must run before setUserInfo because it sets currentLoanParams, which
			// supplies the avatar and name.
			getPayoutParams();
			setUserInfo();
			// Only a "false" reply to this check shows anything, through executeVerifyZipCode.
			new VerifyZipCodeDonateTask(getActivity(), iResponseCallback).execute();
		}
	}

	private OnClickListener onClick = new OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			if(mActivity != null)
			{
				((CoreActivity)mActivity).closeKeyboard(view);
				switch(view.getId())
				{
					case R.id.btnBuyThem:
						buyCoins();
						break;

					default:
						break;
				}
			}
		}
	};

	/**
	 * Rebuilds the payout parameters and the loan list from the JSON saved in shared preferences,
	 * without a network call.
	 */
	private void getPayoutParams()
	{
		if(mActivity == null)
		{
			return;
		}
		try
		{
			// A null default tells a missing preference apart from a stored one; a missing one
			// shows an alert instead.
			String strPayoutDetail = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_PAYOUT_DETAIL, null);
			if(strPayoutDetail != null)
			{
				try
				{
					Gson gson = Utility.getGson();
					JSONObject jsonPayoutObj = new JSONObject(strPayoutDetail);
					String strResponse = jsonPayoutObj.getString(SyratixConstants.JSON_RESPONSE);
					getPayoutParamsVO = new PayoutParams();
					// An empty PayoutParams is kept even when the saved response is not "true".
					if(strResponse.equalsIgnoreCase(SyratixConstants.JSON_TRUE))
					{
						JSONObject jsonObject = jsonPayoutObj.getJSONObject(SyratixConstants.JSON_OBJ);
						getPayoutParamsVO = gson.fromJson(jsonObject.toString(), PayoutParams.class);

						// Loan status comes as an array of arrays. Every inner object is parsed in
						// order, so with entries (status 1, 40%) then (status 1, 80%) the second
						// becomes currentLoanParams.
						JSONArray jsonArray = jsonObject.getJSONArray(SyratixConstants.JSON_LOAN_Q_STATUS);
						ArrayList<LoanParams> loanParamsList = new ArrayList<LoanParams>();
						if(jsonArray.length() > 0)
						{
							for(int i = 0; i < jsonArray.length(); i++)
							{
								JSONArray jsonArrayInner = jsonArray.getJSONArray(i);
								for(int x = 0; x < jsonArrayInner.length(); x++)
								{
									JSONObject jsonObjectInner = jsonArrayInner.getJSONObject(x);
									LoanParams loanParams = gson.fromJson(jsonObjectInner.toString(), LoanParams.class);
									loanParamsList.add(loanParams);
									// Integer.parseInt throws on a non-numeric per_cent; the inner
									// catch then drops the rest, and the list is never attached to
									// getPayoutParamsVO.
									int perCent = Integer.parseInt(loanParams.getPer_cent());
									if(((loanParams.getLoan_status()).equals("1")) && (perCent < 100))
									{
										currentLoanParams = loanParams;
									}
								}
							}
							getPayoutParamsVO.setPayoutParamsLoanQStatusVOs(loanParamsList);
						}
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			else
			{
				Utility.alertDialog(mActivity, R.string.err_queue_fetch_data, false);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void setUserInfo()
	{

		// Stays empty when no current loan exists, so the format strings below get an empty name.
		String loanUserName = "";
		if(mActivity != null)
		{
			try
			{
				playerInfoVO = ((CoreActivity)mActivity).getUserInfo(mActivity);
				if(currentLoanParams != null)
				{
					RequestOptions requestOptions = new RequestOptions()
							.placeholder(R.drawable.img_bear_avatar)
							.error(R.drawable.img_bear_avatar)
							.diskCacheStrategy(DiskCacheStrategy.NONE)
							.priority(Priority.HIGH);

					// The loan image path is appended to the base address. No disk cache means it
					// is fetched each time, and the bear avatar shows while loading or on failure.
					Glide.with(mActivity)
							.load(SyratixConstants.serverUrl("https://api.trivia.example/app/" + currentLoanParams.getImage_url()))
							.apply(requestOptions)
							.into(imgProfilePic);
					loanUserName = currentLoanParams.getFull_name();
				}
				String strPayoutDetail = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_PAYOUT_DETAIL, SyratixConstants.BLANK_STRING);
				try
				{
					JSONObject jsonPayoutObj = new JSONObject(strPayoutDetail);
					JSONObject jsonObj = jsonPayoutObj.getJSONObject(SyratixConstants.JSON_OBJ);
					jsonObj.getString("game_current_jackpot");
				}
				catch(JSONException ex)
				{
					ex.printStackTrace();
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		// The same name goes into the heading and the info text, formatted with the US locale.
		txtChooseQuantity.setText(String.format(Locale.US, getResources().getString(R.string.txt_donate_choose_quantity), loanUserName));
		txtBuyCoinsInfo.setText(String.format(Locale.US, getResources().getString(R.string.info_donate), loanUserName));
	}

	/**
	 * Turns the typed quantity into the fee line and the total, and stores the total for buyCoins.
	 */
	private void quantityCalculation(String quantity)
	{

		String strQuantity = quantity;
		// Empty text counts as zero, but other non-numeric text makes Double.parseDouble throw a
		// NumberFormatException that this method does not catch.
		if(strQuantity.equalsIgnoreCase(SyratixConstants.BLANK_STRING))
		{
			strQuantity = SyratixConstants.STRING_ZERO;
		}
		// Uses the device's default locale for the currency symbol and separators.
		NumberFormat formatter = NumberFormat.getCurrencyInstance();
		double doublePretaxAmount = Double.parseDouble(strQuantity);
		String strPretaxAmount = formatter.format(doublePretaxAmount);
		// The fee is added once, not per unit: with quantity "5" and a fee of 0.30, the total is
		// 5.30.
		totalPriceWithQuantity = (doublePretaxAmount + CoreActivity.braintreeServiceFee);
		// The fee is shown as a whole number by multiplying by 100 and casting, which truncates
		// toward zero; a fee of 0.30 shows as "30".
		String strTxtTransactionFee = String.format(getResources().getString(R.string.txt_donate_transaction_fee), strPretaxAmount, String.valueOf((int)(CoreActivity.braintreeServiceFee * 100)));
		txtTransactionFee.setText(SyratixConstants.BLANK_STRING + strTxtTransactionFee);
		strPretaxAmount = formatter.format(totalPriceWithQuantity);
		txtTotal.setText(String.format(getResources().getString(R.string.txt_buy_coins_total), strPretaxAmount));
	}

	private void buyCoins()
	{
		if(mActivity != null)
		{
			strQuantity = edtQuantity.getText().toString();
			// Whitespace-only text counts as empty.
			if(strQuantity.trim().length() == 0)
			{
				edtQuantity.requestFocus();
				edtQuantity.setError(getResources().getString(R.string.err_fill_out_quantity));
				// Here strQuantity is empty or "0", so removeErrorFocus's condition fails and the
				// error just set stays on the field.
				removeErrorFocus();
				return;
			}
			else if(strQuantity.equalsIgnoreCase(SyratixConstants.STRING_ZERO))
			{
				edtQuantity.requestFocus();
				edtQuantity.setError(getResources().getString(R.string.err_quantity_not_zero));
				removeErrorFocus();
				return;
			}
			((CoreActivity)mActivity).showLoadingView(true);

			CoinPurchaseRequest2 coinPurchaseRequest2 = new CoinPurchaseRequest2();
			CoinPurchaseRequest coinPurchaseRequest = new CoinPurchaseRequest();
			// -1 is sent when no user id has been saved.
			coinPurchaseRequest.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1));
			// The int cast drops the cents, so a total of 5.30 is sent as 5.
			coinPurchaseRequest.setAmount((int)totalPriceWithQuantity);
			// Coins are twice the typed quantity, so "5" gives 10. Decimal text such as "2.5"
			// passes quantityCalculation, but here parseInt throws.
			coinPurchaseRequest.setCoins((Integer.parseInt(edtQuantity.getEditableText().toString())) * 2);
			coinPurchaseRequest2.setJson(coinPurchaseRequest);
			// The reply goes to executeIsLimitExceeded, which opens Drop-in only when the server
			// answers "true".
			new CheckPurchaseLimitTask(getActivity(), coinPurchaseRequest2, iResponseCallback).execute();
		}
	}

	public void onBraintreeSubmit()
	{
		if(mActivity != null)
		{
			// Requires mBTClientToken from executeGetBtToken. vaultManager(true) lets the user
			// manage saved payment methods inside Drop-in.
			DropInRequest dropInRequest = new DropInRequest().clientToken(mBTClientToken)
					.vaultManager(true);
			// Request code 10001 must match the check in onActivityResult, or the result is
			// ignored.
			startActivityForResult(dropInRequest.getIntent(mActivity), 10001);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			if((mActivity != null) && (requestCode == 10001))
			{
				if(resultCode == Activity.RESULT_OK)
				{
					// On RESULT_OK the intent is read without a null check; any exception is
					// caught by the outer catch and only printed.
					DropInResult result = data.getParcelableExtra(DropInResult.EXTRA_DROP_IN_RESULT);
					addPurchaseToCrashAnalytics();
					if(Utility.isNetworkAvailable(mActivity))
					{
						((CoreActivity)mActivity).showLoadingView(true);
						mPaymentTypeUsed = result.getPaymentMethodType().name();
						// Sends the typed quantity text, not the total with fee, with the one-time
						// nonce; the reply goes to executeBtPurchaseCoins.
						new DonationTask(mActivity, result.getPaymentMethodNonce().getNonce(), strQuantity, iResponseCallback).execute();
					}
					else
					{
						Utility.alertDialog(mActivity, R.string.err_internet, false);
					}
				}
				else if(resultCode != Activity.RESULT_CANCELED)
				{
					Exception error = (Exception) data.getSerializableExtra(DropInActivity.EXTRA_ERROR);
					Utility.alertDialog(mActivity, error.getMessage(), false);
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void addPurchaseToCrashAnalytics()
	{
	}

	private void setTypeface()
	{
		FontManager.overrideFonts(mActivity, txtUserName, SyratixConstants.BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, txtUserEmail, SyratixConstants.BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, txtChooseQuantity, SyratixConstants.BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, txtQuantity, SyratixConstants.BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, txtBuyCoins, SyratixConstants.BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, txtTransactionFee, SyratixConstants.BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, txtTotal, SyratixConstants.BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, edtQuantity, SyratixConstants.BRANDON_REGULAR);
		FontManager.overrideFonts(mActivity, btnBuyThem, SyratixConstants.BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, txtBuyCoinsInfo, SyratixConstants.BRANDON_BLACK);
	}

	/**
	 * Shared by every task in this fragment; each case label is the full request method string
	 * that a task reports back, and an unknown or null method only hides the loading view.
	 */
	private ResponseListener iResponseCallback = new ResponseListener()
	{
		@Override
		public void onResponseSuccess(String strRequestMethod, String strMessage, Object objectType)
		{
			if(mActivity != null)
			{
				try
				{
					if(strRequestMethod != null)
						switch(strRequestMethod)
						{
							case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getBTClientToken":
								executeGetBtToken(objectType);
								break;

							// Only the limit check hides the loading view here; the other handlers
							// hide it themselves or leave it to the next request.
							case "https://api.trivia.example/app/ajaxCom.php?ajax_command=isPurchaseLimitExceeded":
								((CoreActivity) mActivity).showLoadingView(false);
								executeIsLimitExceeded(objectType);
								break;

							case "https://api.trivia.example/app/ajaxCom.php?ajax_command=makeDonationBrainTree_v1_10_0":
								executeBtPurchaseCoins(objectType);
								break;

							case "https://api.trivia.example/app/ajaxCom.php?ajax_command=verifyZipCodeDonate":
								executeVerifyZipCode(objectType);
								break;

							default:
								((CoreActivity) mActivity).showLoadingView(false);
								break;
						}
					else
						((CoreActivity) mActivity).showLoadingView(false);

				}
				catch(JSONException ex)
				{
					ex.printStackTrace();
					((CoreActivity) mActivity).showLoadingView(false);
					((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
					// JSON errors show a server error and are logged with the raw reply; any other
					// exception shows a generic error without logging.
					Utility.logJsonException(mActivity, strRequestMethod, strMessage, objectType.toString(), ex.getMessage());
				}
				catch(Exception ex)
				{
					((CoreActivity) mActivity).showLoadingView(false);
					((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_UNKNOWN_ERROR);
				}
			}
		}

		@Override
		public void onResponseError(String strRequestMethod, String strErrorMessage, Object objectType)
		{
			if(mActivity != null)
			{
				try
				{
					// getResources needs the fragment attached, so a detached fragment falls back
					// to a toast that uses the activity's string.
					if(isAdded())
					{
						((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_TIMEOUT_ERROR);
						((CoreActivity) mActivity).showLoadingView(false);
					}
					else
					{
						Toast.makeText(mActivity, mActivity.getString(R.string.err_error_occurred), Toast.LENGTH_SHORT).show();
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
	};

	/**
	 * Reads the strQuantity field saved by buyCoins, not the live text, and clears the error only
	 * when that value is neither empty nor "0".
	 */
	private void removeErrorFocus()
	{
		if((strQuantity.trim().length() != 0) &&
				(!strQuantity.equalsIgnoreCase(SyratixConstants.STRING_ZERO)))
		{
			edtQuantity.setError(null);
			edtQuantity.clearFocus();
		}

	}

	/**
	 * Silent on a "true" reply or non-JSON input; on "false" it shows the server's error_message
	 * in the dialog whose button leaves the screen.
	 */
	public void executeVerifyZipCode(Object objectType) throws JSONException
	{
		if(objectType instanceof JSONObject)
		{
			JSONObject jsonObject = (JSONObject)objectType;
			String strResponse = jsonObject.getString(SyratixConstants.JSON_RESPONSE);
			if(strResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE))
			{
				JSONObject jsonObjectResult = jsonObject.getJSONObject(SyratixConstants.JSON_OBJ);
				alertDialog(jsonObjectResult.getString("error_message"));
			}
		}
	}

	/**
	 * A "true" reply stores the token and reveals the form; "false" with a not-logged-in message
	 * shows the login error; anything else, including non-JSON input, shows a reload error.
	 */
	private void executeGetBtToken(Object objectType) throws JSONException
	{
		Activity activity = mActivity;
		((CoreActivity) activity).showLoadingView(false);
		boolean errorOccurred = false;
		if (objectType instanceof JSONObject)
		{
			JSONObject jsonObject = (JSONObject) objectType;
			String strResponse = jsonObject.getString(SyratixConstants.JSON_RESPONSE);
			String strMessage = jsonObject.getString(SyratixConstants.JSON_MESSAGE);
			if (strResponse.equalsIgnoreCase(SyratixConstants.JSON_TRUE))
			{
				JSONObject jsonObjectResult = jsonObject.getJSONObject(SyratixConstants.JSON_OBJ);
				if (jsonObjectResult != null)
				{
					mBTClientToken = jsonObjectResult.getString(SyratixConstants.JSON_CLIENT_TOKEN);
					scrollViewBuyCoins.setVisibility(View.VISIBLE);
				}
				return;
			}
			else if (strResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE))
			{
				if (strMessage.equalsIgnoreCase(SyratixConstants.JSON_NOT_LOGGED_IN))
				{
					activity = mActivity;
					((CoreActivity) activity).showErrorView(getResources().getString(R.string.err_user_not_logged_in), SyratixConstants.JSON_NOT_LOGGED_IN);
					return;
				}
				else
				{
					errorOccurred = true;
				}
			}
			else
			{
				errorOccurred = true;
			}
		}
		else
		{
			errorOccurred = true;
		}

		if(errorOccurred)
		{
			activity = mActivity;
			((CoreActivity) activity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_RELOAD);
		}
	}

	/**
	 * Success needs both a "true" response and an OK message. The thank-you dialog appears only
	 * when the result text contains the token-added marker, and otherwise the method returns
	 * silently.
	 */
	private void executeBtPurchaseCoins(Object objectType) throws JSONException
	{
		Activity activity = mActivity;
		((CoreActivity) activity).showLoadingView(false);
		boolean errorOccurred = false;

		if (objectType instanceof JSONObject)
		{
			JSONObject jsonObject = (JSONObject) objectType;
			String strResponse = jsonObject.getString(SyratixConstants.JSON_RESPONSE);
			String strMessage = jsonObject.getString(SyratixConstants.JSON_MESSAGE);
			if (strResponse.equalsIgnoreCase(SyratixConstants.JSON_TRUE))
			{
				if (strMessage.equalsIgnoreCase(SyratixConstants.JSON_OK))
				{
					JSONObject jsonObjectResult = jsonObject.getJSONObject(SyratixConstants.JSON_OBJ);
					if (jsonObjectResult != null)
					{
						if (jsonObjectResult.toString().contains(SyratixConstants.JSON_TOKEN_ADDED))
						{
							alertDialog(R.string.txt_buy_coins_buy_sucess);
						}
					}
					return;
				}
				else
				{
					errorOccurred = true;
				}
			}
			else if (strResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE))
			{
				if (strMessage.equalsIgnoreCase(SyratixConstants.JSON_TOKEN_FAILED))
				{
					JSONObject jsonObjectResult = jsonObject.getJSONObject(SyratixConstants.JSON_OBJ);
					String strErrorMessage = jsonObjectResult.getString(SyratixConstants.JSON_ERROR_MESSAGE);

					// The server message is compared case-insensitively with the app's string
					// resources, so a match depends on those strings having the server's exact
					// wording.
					if (strErrorMessage.equalsIgnoreCase(getResources().getString(R.string.err_buy_coins_expiration_date_is_invalid)))
					{
						Utility.alertDialog(mActivity, R.string.err_buy_coins_expiration_date_is_invalid, false);
					}
					else if (strErrorMessage.equalsIgnoreCase(getResources().getString(R.string.err_buy_coins_cannot_use_a_payment_method_nonce_more_than_once)))
					{
						Utility.alertDialog(mActivity, R.string.err_buy_coins_cannot_use_a_payment_method_nonce_more_than_once, false);
					}
					else
					{
						// a duplicate gateway transaction gets the generic error as well
						strErrorMessage.equalsIgnoreCase(getResources().getString(R.string.err_buy_coins_gateway_duplicate));
						// Any other failure text, with a "false" response and the token-failed
						// message, ends in the generic reload error.
						errorOccurred = true;
					}
				}
				else
				{
					errorOccurred = true;
				}
			}
			else
			{
				errorOccurred = true;
			}
		}
		else
		{
			errorOccurred = true;
		}

		if (errorOccurred)
		{
			activity = mActivity;
			((CoreActivity) activity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_RELOAD);
		}
	}

	/**
	 * Resolves the resource id to text and reuses the string version, so both share the same
	 * button behaviour.
	 */
	private void alertDialog(final int intResId)
	{
		if(mActivity != null)
		{
			try
			{
				alertDialog(mActivity.getResources().getString(intResId));
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The single button dismisses the dialog and then routes by fromWhich. ChallengeFriendFragment
	 * reloads that fragment, every other non-null value refreshes player game info, and null only
	 * dismisses.
	 */
	private void alertDialog(final String strMessage)
	{
		if(mActivity != null)
		{
			try
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setPositiveButton(getResources().getString(R.string.txt_buy_coins_return_to_game), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();

						if(fromWhich != null)
						{
							if(fromWhich.equals(BuyCoinsFragment.class.getSimpleName()))
							{
								((CoreActivity) mActivity).setPlayerGameInfo();
							}
							else if(fromWhich.equals(StartGameFragment.class.getSimpleName()))
							{
								((CoreActivity) mActivity).setPlayerGameInfo();
							}
							else if(fromWhich.equals(ChallengeFriendFragment.class.getSimpleName()))
							{
								((CoreActivity) mActivity).fragmentHelper.loadChallengeFriendFragment(mActivity);
							}
							else
							{
								((CoreActivity) mActivity).setPlayerGameInfo();
							}
						}
					}
				});
				AlertDialog dialog = builder.create();
				dialog.setMessage(strMessage);
				dialog.show();
				// These run after show() because AlertDialog.getButton returns null until the
				// dialog has been created.
				dialog.setCanceledOnTouchOutside(false);
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setFocusable(false);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	/**
	 * A "true" reply starts sound and particles and opens Drop-in after 2000 ms; "false" shows the
	 * limit dialog; any other response does nothing.
	 */
	public void executeIsLimitExceeded(Object objectType) throws JSONException
	{
		if (objectType instanceof JSONObject)
		{
			JSONObject jsonObject = (JSONObject) objectType;

			Log.i("Buy coins ", "Check Limit ::::: " + jsonObject.toString());

			String strResponse = jsonObject.getString(SyratixConstants.JSON_RESPONSE);
			String strMessage = jsonObject.getString(SyratixConstants.JSON_MESSAGE);

			if (strResponse.equalsIgnoreCase(SyratixConstants.JSON_TRUE))
			{
				Utility.playSound(getActivity(), R.raw.fire_works_one);
				showEmission();

				// new Handler() binds to the looper of the calling thread, so the delayed task
				// runs there and then moves to the UI thread.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable()
				{
					public void run()
					{
						if(BuyCoinsFragment2.this != null) {
							// If the fragment is detached during the two-second delay, getActivity
							// returns null and Drop-in is not opened.
							if(BuyCoinsFragment2.this.getActivity() != null) {
								BuyCoinsFragment2.this.getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Utility.playSound(mActivity, R.raw.applause);
										btnBuyThem.requestFocus();
										removeErrorFocus();
										onBraintreeSubmit();
									}
								});
							}

						}

					}
				}, 2000);
			}
			else if (strResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE))
			{
				alertDialog(R.string.limit_reached);
			}
		}
	}

	/**
	 * Sets the two preference flags, then shows a title-less welcome dialog with the limit message
	 * that cannot be cancelled by touch or back, so only the accept button closes it.
	 */
	public void showDialog()
	{
		if(mActivity != null)
		{
			SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_APP_OPEN_COUNT_DIALOG, true);
			SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_APP_OPEN_SIGN_IN_NOW, false);

			final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_welcome);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			TextView txtDetail = (TextView)dialog.findViewById(R.id.txtDetail);
			ImageButton btnAccept = (ImageButton)dialog.findViewById(R.id.btnAccept);

			txtDetail.setText(R.string.limit_reached);
			FontManager.overrideFonts(mActivity, txtDetail, SyratixConstants.BRANDON_REGULAR);
			btnAccept.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	/**
	 * Fires three one-shot bursts of 70 stars, one each from the logo, menu and user views of
	 * CoreActivity. Each system holds at most 100 particles that live 3000 ms and fade out over
	 * their last 200 ms.
	 */
	public void showEmission()
	{
		ParticleSystem starEmitterGolden = new ParticleSystem(mActivity, 100, R.drawable.ic_star,
				3000);
		starEmitterGolden.setScaleRange(0.7f, 1.3f);
		starEmitterGolden.setSpeedRange(0.1f, 0.25f);
		starEmitterGolden.setScaleRange(1f, 3f);
		starEmitterGolden.setFadeOut(200, new AccelerateInterpolator());
		starEmitterGolden.oneShot(((CoreActivity)mActivity).imgBtnSyratixLogo, 70);

		ParticleSystem starEmitterGolden2 = new ParticleSystem(mActivity, 100, R.drawable.ic_star_one,
				3000);
		starEmitterGolden2.setScaleRange(0.7f, 1.3f);
		starEmitterGolden2.setSpeedRange(0.1f, 0.25f);
		starEmitterGolden2.setScaleRange(1f, 3f);
		starEmitterGolden2.setFadeOut(200, new AccelerateInterpolator());
		starEmitterGolden2.oneShot(((CoreActivity)mActivity).btnMenu, 70);

		ParticleSystem starEmitterGolden3 = new ParticleSystem(mActivity, 100, R.drawable.ic_star_three,
				3000);
		starEmitterGolden3.setScaleRange(0.7f, 1.3f);
		starEmitterGolden3.setSpeedRange(0.1f, 0.25f);
		starEmitterGolden3.setScaleRange(1f, 3f);
		starEmitterGolden3.setFadeOut(200, new AccelerateInterpolator());
		starEmitterGolden3.oneShot(((CoreActivity)mActivity).btnUser, 70);
	}
}
