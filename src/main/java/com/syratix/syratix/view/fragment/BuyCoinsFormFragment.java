/*
 * Shows a form where the player picks a coin quantity, sees the live price, and pays through the
 * Braintree Drop-in UI. When the view is set up it loads payout and loan-queue data from shared
 * preferences, fills in the recipient text, and requests a Braintree client token; the form stays
 * hidden until that token arrives. Tapping the buy button validates the quantity and asks the
 * server whether the purchase limit is exceeded; if it is not, a sound and a particle burst play
 * and Drop-in opens two seconds later. The nonce that Drop-in returns is sent with the quantity to
 * the purchase service, and each task started here reports back through one shared listener that
 * dispatches on the service URL. Every resume also starts a zip-code check.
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

import app.callback.ResponseListener;
import app.model.CoinPurchaseRequest2;
import com.google.gson.Gson;

import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.dropin.DropInResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.core.CoreActivity;

import app.api.task.BuyCoinsTask;
import app.api.task.CheckPurchaseLimitTask;
import app.api.task.ClientTokenTask;
import app.api.task.VerifyZipCodeTask;
import app.model.CoinPurchaseRequest;
import app.model.LoanParams;
import app.model.PayoutParams;
import app.model.PlayerInfo;

import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyCoinsFormFragment extends Fragment {
	/**
	 * Host activity, set both by newInstance and by onAttach; almost every method returns early
	 * when it is null, and many of them cast it to CoreActivity, so the host must be a
	 * CoreActivity.
	 */
	private Activity mActivity;
	private View rootView;
	private ImageView imgProfilePic;
	private TextView txtUserName, txtUserEmail, txtChooseQuantity, txtQuantity, txtCrowdfundingCoins, txtBuyCoins, txtTransactionFee, txtTotal, txtBuyCoinsInfo, txtCoinEqualsOneGame, txtStateWarning, txtTotalRemaining;
	private EditText edtQuantity;
	private Button btnBuyThem;
	private PlayerInfo playerInfoVO;
	/**
	 * mBTClientToken is filled in only by a successful token response and is passed to Drop-in;
	 * strQuantity holds the quantity text read in buyCoins, and onActivityResult later sends that
	 * same text to the purchase task.
	 */
	private String mBTClientToken, strQuantity;
	private PayoutParams getPayoutParamsVO;
	/**
	 * Loan entry chosen in getPayoutParams; setUserInfo reads it for the photo and the recipient
	 * name, so getPayoutParams must run first.
	 */
	private LoanParams currentLoanParams;
	/**
	 * Price computed on every text change by quantityCalculation; buyCoins sends it, truncated to
	 * an int, as the request amount.
	 */
	private double totalPriceWithQuantity;
	private ScrollView scrollViewBuyCoins;
	private ProgressBar progressBarBuyCoins;
    
    private String fromWhich, mPaymentTypeUsed;

	/**
	 * Shared click handler; the keyboard is closed before dispatch, and only the buy button is
	 * handled.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mActivity ==  null){
				return;
			}
			((CoreActivity) mActivity).closeKeyboard(v);
			switch (v.getId()) {
			case R.id.btnBuyThem:					
				buyCoins();
				break;
			}
		}
	};

	// Creating Response Callback 
	private ResponseListener iResponseCallback = new ResponseListener() {
		// Called when any of the four tasks fails; if the fragment is still attached it shows a
		// timeout error view and hides the loader, otherwise it falls back to a toast on the
		// activity.
		@Override
		public void onResponseError(String serviceUrl, String type, Object errorResponse) {
			if(mActivity == null){
				return;
			}
			try {
				if(isAdded()){
					((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),SyratixConstants.MESSAGE_TIMEOUT_ERROR);
					((CoreActivity) mActivity).showLoadingView(false);
				} else {
					Toast.makeText(mActivity,mActivity.getString(R.string.err_error_occurred), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onResponseSuccess(String serviceUrl, String type, Object successResponse) {
			if(mActivity ==  null){
				return;
			}
			try {

				if(serviceUrl != null) {
					switch (serviceUrl){
					case "https://api.trivia.example/app/ajaxCom.php?ajax_command=buyCoinsBrainTree_v1_10_0":
						executeBtPurchaseCoins(successResponse);												
						return;					
										
					case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getBTClientToken": 
						executeGetBtToken(successResponse);						
						return;
					case "https://api.trivia.example/app/ajaxCom.php?ajax_command=isPurchaseLimitExceeded":
						((CoreActivity) mActivity).showLoadingView(false);
						executeIsLimitExceeded(successResponse);						
						return;
					case "https://api.trivia.example/app/ajaxCom.php?ajax_command=verifyZipCode":
						((CoreActivity) mActivity).showLoadingView(false);
						executeVerifyZipCode(successResponse);						
						return;
					}  				
				}
				// Unknown or missing service url
				((CoreActivity) mActivity).showLoadingView(false);
			} catch (JSONException e) {
				e.printStackTrace();
				((CoreActivity) mActivity).showLoadingView(false);
				((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_server),SyratixConstants.JSON_ERROR_SERVER);
				Utility.logJsonException(mActivity,serviceUrl,type,successResponse.toString(),e.getMessage());
			} catch (Exception e) {
				((CoreActivity) mActivity).showLoadingView(false);
				((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),SyratixConstants.MESSAGE_UNKNOWN_ERROR);
			}
		}
	};

	/*****************************************************
	 * Instance of BuyCoinsFormFragment
	 *****************************************************/
	public static BuyCoinsFormFragment newInstance(Activity activity,String Str_from_which) {
		// Stores the activity and the caller's tag directly on the instance rather than in
		// arguments; the tag later decides where the success dialog's button navigates.
		BuyCoinsFormFragment buyCoinsFormFragment = new BuyCoinsFormFragment();
		buyCoinsFormFragment.mActivity = activity;
		buyCoinsFormFragment.fromWhich = Str_from_which;
		return buyCoinsFormFragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// getActivity can still be null at this point, in which case the value from newInstance is
		// kept.
		if(getActivity()!= null){
			mActivity=getActivity();
		}	
	}

	/*****************************************************
	 * Integrating All User Interface
	 *****************************************************/
	private void uiInitialize(View view) {
		// Needs the view inflated in onCreateView; the order of calls below matters, because the
		// price text is filled before any typing, payout data is loaded before setUserInfo reads
		// currentLoanParams, and the token request comes last.
		if(mActivity ==  null || view == null){
			return;
		}
		imgProfilePic = (ImageView) view.findViewById(R.id.imgProfilePic);
		txtUserName = (TextView) view.findViewById(R.id.txtUserName);
		txtUserEmail = (TextView) view.findViewById(R.id.txtUserEmail);
		txtChooseQuantity = (TextView) view.findViewById(R.id.txtChooseQuantity);
		txtQuantity = (TextView) view.findViewById(R.id.txtQuantity);
		txtCrowdfundingCoins = (TextView) view.findViewById(R.id.txtCrowdfundingCoins);
		txtBuyCoins = (TextView) view.findViewById(R.id.txtBuyCoins);
		txtTransactionFee = (TextView) view.findViewById(R.id.txtTransactionFee);
		txtTotal = (TextView) view.findViewById(R.id.txtTotal);
		txtBuyCoinsInfo = (TextView) view.findViewById(R.id.txtBuyCoinsInfo);
		txtCoinEqualsOneGame = (TextView) view.findViewById(R.id.txtCoinEqualsOneGame);
		txtStateWarning = (TextView) view.findViewById(R.id.txtStateWarning);
		progressBarBuyCoins = (ProgressBar) view.findViewById(R.id.progressBarBuyCoins);

		edtQuantity = (EditText) view.findViewById(R.id.edtQuantity);
		btnBuyThem = (Button) view.findViewById(R.id.btnBuyThem);

		strQuantity = edtQuantity.getText().toString();
		// Fills in the fee and total for whatever text the field starts with, so the labels are
		// correct before the first edit.
		quantityCalculation(strQuantity);  		
		// Edit Text 
		edtQuantity.addTextChangedListener(new TextWatcher() {  
			public void afterTextChanged(Editable s) {
				quantityCalculation(s.toString());  
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});  

		scrollViewBuyCoins = view.findViewById(R.id.scrollViewBuyCoins);
		// The form stays hidden until executeGetBtToken receives a client token and makes it
		// visible, so the user cannot open Drop-in without one.
		scrollViewBuyCoins.setVisibility(View.GONE);
		btnBuyThem.setOnClickListener(onClick);		

		//******** Load Payout Info from the sharedpreference
		getPayoutParams();	

		setUserInfo();

		// Getting client token
		new ClientTokenTask(getActivity(), iResponseCallback).execute();

	}


	/**********************************
	 * Set Quantity and Get Total
	 * 
	 *********************************/
	private void quantityCalculation(String Quantity) {				
		// Recomputes the price on each edit. Blank text counts as zero, and any text that parseInt
		// rejects throws NumberFormatException out of this method. For example, 4 coins give 4 ×
		// 0.5 = 2.0 plus the service fee, formatted as currency in the device locale.
		double DoubleTotalPrice;
		String strTotalPrice, txtNumberOfCoins, strTotal;
		int NumberOfCoins;
		if (Quantity.equalsIgnoreCase(SyratixConstants.BLANK_STRING)) {
			Quantity = SyratixConstants.STRING_ZERO;
		}
		NumberOfCoins = Integer.parseInt(Quantity);
		// Each coin costs 0.5 plus the service fee
		DoubleTotalPrice = (NumberOfCoins * 0.5) + CoreActivity.braintreeServiceFee;		
		strTotalPrice = NumberFormat.getCurrencyInstance().format(DoubleTotalPrice);
		totalPriceWithQuantity = DoubleTotalPrice;
		txtNumberOfCoins = NumberFormat.getNumberInstance().format(NumberOfCoins);	
		strTotal = getResources().getString(R.string.txt_buy_coins_total);

		strTotal = String.format(strTotal, strTotalPrice);

		// Shows the fee as a whole number of hundredths by truncating; for a fee of 0.5, 0.5 × 100
		// gives 50.
		int braintreeServiceFee = (int) (CoreActivity.braintreeServiceFee * 100.0F);
		String strTransactionFee = String.format(getResources().getString(R.string.txt_buy_coins_transaction_fee), txtNumberOfCoins, String.valueOf(braintreeServiceFee));
		
		txtTransactionFee.setText(SyratixConstants.BLANK_STRING + strTransactionFee);
		txtTotal.setText(SyratixConstants.BLANK_STRING + strTotal);
	}	

	/*****************************************************
	 * Show current funding recipient and jackpot
	 *****************************************************/
	private void setUserInfo() {
		String leftBottomTextInfo =  "";
		String NameofStudentInNeed = "";
		String Jackpot_Coins = "";
		// Reads the player info, the recipient from currentLoanParams (when one was chosen), and
		// the jackpot from the stored payout JSON; if that JSON doesn't parse or lacks the keys,
		// the jackpot stays empty and the text is still set.
		if (mActivity != null) {
			try {
				playerInfoVO = ((CoreActivity) mActivity).getUserInfo(mActivity);
				if (currentLoanParams != null) {
					// Caching is turned off, so the recipient photo is fetched again each time;
					// the bear avatar covers both the loading and the failure cases.
					RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.img_bear_avatar).error(R.drawable.img_bear_avatar).diskCacheStrategy(DiskCacheStrategy.NONE).priority(Priority.HIGH);
					Glide.with(mActivity).load(SyratixConstants.serverUrl("https://api.trivia.example/app/"+currentLoanParams.getImage_url())).apply(requestOptions).into(imgProfilePic);	
					NameofStudentInNeed = currentLoanParams.getFull_name();
					leftBottomTextInfo = NameofStudentInNeed;
				}
				//Loading amount from sharedpreference file
				String strRespnse = SharedPrefUtils.getSharedPrefString(mActivity,SyratixConstants.PREF_PAYOUT_DETAIL,SyratixConstants.BLANK_STRING);
				try {
					JSONObject jsonData = new JSONObject(strRespnse);					
					JSONObject jsonObj = jsonData.getJSONObject(SyratixConstants.JSON_OBJ);
					Jackpot_Coins = jsonObj.getString("game_current_jackpot");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}


		}
		// Hard-coded English sentence formatted with Locale.US; both values fall back to empty
		// strings when nothing was found.
		txtChooseQuantity.setText(String.format(Locale.US,"Crowdfund coins here.  Current funding recipient is %s.  You get 300 Queue Points, and can play an additional trivia game, per crowdfunded coin.  Current team trivia award is $%s this week.",leftBottomTextInfo,Jackpot_Coins));
	}

	/*****************************************************
	 * Make a call for purchase coins
	 *****************************************************/
	private void buyCoins() {
		// Checks the quantity as text, so only blank input and the exact zero string are rejected
		// here. On a valid entry it shows the loader and asks the server whether this purchase
		// goes over the limit; the reply arrives in executeIsLimitExceeded.
		if(mActivity ==  null){
			return;
		}
		strQuantity = edtQuantity.getText().toString();
		//***** Checking Validations first for quantity
		if (strQuantity.trim().length() == 0){
			// Showing error
			edtQuantity.requestFocus();
			edtQuantity.setError(getResources().getString(R.string.err_fill_out_quantity));
			// Here strQuantity is the invalid value just checked, so removeErrorFocus leaves the
			// error just set in place.
			removeErrorFocus();
			return;
		} else if (strQuantity.equalsIgnoreCase(SyratixConstants.STRING_ZERO)) {
			// Showing error
			edtQuantity.requestFocus();
			edtQuantity.setError(getResources().getString(R.string.err_quantity_not_zero));
			removeErrorFocus();
			return;
		}
		((CoreActivity) mActivity).showLoadingView(true);

		CoinPurchaseRequest2 coinPurchaseRequesttwo = new CoinPurchaseRequest2();
		CoinPurchaseRequest coinPurchaseRequest = new CoinPurchaseRequest();
		// The user id falls back to -1 when the preference is absent.
		coinPurchaseRequest.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity,SyratixConstants.PREF_USER_ID,-1));
		coinPurchaseRequest.setAmount((int) totalPriceWithQuantity);// The total amount of coin buy
		// The coin count is parsed again from the field, while the amount comes from the price
		// cached by the last text change.
		coinPurchaseRequest.setCoins(Integer.parseInt(edtQuantity.getEditableText().toString()));//Number of coin quantity
		coinPurchaseRequesttwo.setJson(coinPurchaseRequest);
		new CheckPurchaseLimitTask(getActivity(), coinPurchaseRequesttwo, iResponseCallback).execute();
	}

	/**
	 * Executing Verify Zip Code
	 */
	public void executeVerifyZipCode(Object response) throws JSONException {
		// Ignores anything that is not a JSONObject. An alert with the server's error message
		// appears only when the response field equals the false constant; any other value shows
		// nothing.
		if(!(response instanceof JSONObject)){ return;}
		
		JSONObject jOb = (JSONObject) response; Log.i("Buy coins ", "Check Limit ::::: " +response.toString());
		boolean success = jOb.getString(SyratixConstants.JSON_RESPONSE).equalsIgnoreCase(SyratixConstants.JSON_FALSE);
		if(success){ 
			JSONObject jObj = jOb.getJSONObject(SyratixConstants.JSON_OBJ);
			String message = jObj.getString("error_message");
			alertDialog(message);
		}
	}

	/**
	 * Execute Is Limit Exceeded 
	 */
	public void executeIsLimitExceeded(Object response) throws JSONException {
		// A true response starts the payment flow; a false one shows the limit-reached dialog; any
		// other value does nothing. The message read below is discarded, but a missing key still
		// throws into the listener's JSONException branch.
		if(!(response instanceof JSONObject)){ return;}
		
		JSONObject jOb = (JSONObject) response; Log.i("Buy coins ", "Check Limit ::::: " +response.toString());
		String strResponse = jOb.getString(SyratixConstants.JSON_RESPONSE);
		boolean success = strResponse.equalsIgnoreCase(SyratixConstants.JSON_TRUE);
		jOb.getString(SyratixConstants.JSON_MESSAGE);
		if (success) {
			Utility.playSound(getActivity(), R.raw.fire_works_one);
			showEmission();
			// Delays Drop-in by 2000 ms so the fireworks sound and the particles can play first;
			// the getActivity check skips the launch if the fragment has been detached in the
			// meantime.
			new Handler().postDelayed(new Runnable() { 
				public void run() {
					if(getActivity()!= null){
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								Utility.playSound(mActivity, R.raw.applause);								
								// Calling Braintree UI submitting						
								btnBuyThem.requestFocus();
								// strQuantity holds a valid quantity by now, so this clears any
								// leftover error on the field.
								removeErrorFocus();
								onBraintreeSubmit();
							}
						});
					}
				} 
			}, 2000);

		} else if (strResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE)) {
			alertDialog(R.string.limit_reached);
		}	

	}

	/**
	 * Fires three one-shot bursts of 70 particles each, from the logo, the menu button and the
	 * user button of the CoreActivity host; each system holds up to 100 particles that live for
	 * 3000 ms and fade over the last 200 ms.
	 */
	public void showEmission(){

		ParticleSystem emitter = new ParticleSystem(mActivity, 100, R.drawable.ic_star, 3000);
		emitter.setScaleRange(0.7f, 1.3f);
		emitter.setSpeedRange(0.10f, 0.25f);
		emitter.setScaleRange(1, 3);
		emitter.setFadeOut(200, new AccelerateInterpolator());
		emitter.oneShot(((CoreActivity) mActivity).imgBtnSyratixLogo, 70);

		ParticleSystem emitter2 = new ParticleSystem(mActivity, 100, R.drawable.ic_star_one, 3000);
		emitter2.setScaleRange(0.7f, 1.3f);
		emitter2.setSpeedRange(0.10f, 0.25f);
		emitter2.setScaleRange(1, 3);
		emitter2.setFadeOut(200, new AccelerateInterpolator());
		emitter2.oneShot(((CoreActivity) mActivity).btnMenu, 70);

		ParticleSystem emitter3 = new ParticleSystem(mActivity, 100, R.drawable.ic_star_three, 3000);
		emitter3.setScaleRange(0.7f, 1.3f);
		emitter3.setSpeedRange(0.10f, 0.25f);
		emitter3.setScaleRange(1, 3);
		emitter3.setFadeOut(200, new AccelerateInterpolator());
		emitter3.oneShot(((CoreActivity) mActivity).btnUser, 70);
	}

	/**
	 * Shows the purchase limit dialog
	 */
	public void showDialog(){
		// Marks the open-count dialog flag as shown and the sign-in-now flag as off, then shows a
		// non-cancelable welcome-layout dialog with the limit-reached text that closes only
		// through its accept button.
		if(mActivity == null ){return;}

		SharedPrefUtils.setSharedPrefBoolean(mActivity,SyratixConstants.PREF_APP_OPEN_COUNT_DIALOG,true);
		SharedPrefUtils.setSharedPrefBoolean(mActivity,SyratixConstants.PREF_APP_OPEN_SIGN_IN_NOW,false);	

		final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog); dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setContentView(R.layout.dialog_welcome); 
		dialog.setCanceledOnTouchOutside(false); dialog.setCancelable(false);

		TextView txtDetailh = (TextView) dialog.findViewById(R.id.txtDetail); 
		ImageButton btnAccept = ( ImageButton) dialog.findViewById(R.id.btnAccept); 

		txtDetailh.setText(R.string.limit_reached); 
		FontManager.overrideFonts(mActivity, txtDetailh, SyratixConstants.BRANDON_REGULAR); 

		btnAccept.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				//*** Closing the dialog
				dialog.dismiss();
			} });
		// show it 
		dialog.show();   
	}

	/**
	 * Execute Get Bt Token
	 * 
	 * @param response
	 * @throws JSONException
	 */
	private void executeGetBtToken(Object response) throws JSONException {
		((CoreActivity) mActivity).showLoadingView(false);
		// On a true response it stores the client token and reveals the form. A logged-out reply
		// gets its own error view; every other failure, including a response that is not a
		// JSONObject, gets a reload error. getJSONObject throws rather than returning null when
		// the key is missing.
		if (response instanceof JSONObject) {

			JSONObject jsonObject = (JSONObject) response;
			String strResponse = jsonObject.getString(SyratixConstants.JSON_RESPONSE);
			String strMessage = jsonObject.getString(SyratixConstants.JSON_MESSAGE);
			if (strResponse.equalsIgnoreCase(SyratixConstants.JSON_TRUE)) {
				jsonObject = jsonObject.getJSONObject(SyratixConstants.JSON_OBJ);
				if (jsonObject != null) {
					mBTClientToken = jsonObject.getString(SyratixConstants.JSON_CLIENT_TOKEN);
					scrollViewBuyCoins.setVisibility(View.VISIBLE);
				}
			} else {
				if (strResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE) && strMessage.equalsIgnoreCase(SyratixConstants.JSON_NOT_LOGGED_IN)) {
					((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_user_not_logged_in),SyratixConstants.JSON_NOT_LOGGED_IN);
					return;
				} else {
					((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),SyratixConstants.MESSAGE_RELOAD);
					return;
				}
			}
		} else {
			((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),SyratixConstants.MESSAGE_RELOAD);
			return;
		}
	}

	/**
	 * Execute Buy Coins
	 * 
	 * @param response
	 * @throws JSONException
	 */
	private void executeBtPurchaseCoins(Object response) throws JSONException {
		((CoreActivity) mActivity).showLoadingView(false);
		// A true response with an OK message is a success, but the success dialog appears only if
		// the object text contains the token-added marker; otherwise it returns silently. On a
		// token failure, the server's error text is compared case-insensitively with localized
		// string resources, so it matches only when the texts agree. An expired card and a reused
		// nonce get their own dialogs; a duplicate transaction, unmatched messages and every other
		// response end at the generic reload error.
		if (response instanceof JSONObject) {
			JSONObject jsonObject = (JSONObject) response;
			String strResponse = jsonObject.getString(SyratixConstants.JSON_RESPONSE);
			String strMessage = jsonObject.getString(SyratixConstants.JSON_MESSAGE);
			if (strResponse.equalsIgnoreCase(SyratixConstants.JSON_TRUE) && strMessage.equalsIgnoreCase(SyratixConstants.JSON_OK)) {
				jsonObject = jsonObject.getJSONObject(SyratixConstants.JSON_OBJ);
				if (jsonObject != null) {					
					if (jsonObject.toString().contains(SyratixConstants.JSON_TOKEN_ADDED)) { 
						alertDialog(R.string.txt_buy_coins_buy_sucess);
					}
				}
				return;
			} else if (strResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE) && strMessage.equalsIgnoreCase(SyratixConstants.JSON_TOKEN_FAILED)) {
				jsonObject = jsonObject.getJSONObject(SyratixConstants.JSON_OBJ);				

				String strErrorMessage = jsonObject.getString(SyratixConstants.JSON_ERROR_MESSAGE);
				if (strErrorMessage.equalsIgnoreCase(getResources().getString(R.string.err_buy_coins_expiration_date_is_invalid))) {					
					//***** Error showing using dialog for expired card
					Utility.alertDialog(mActivity, R.string.err_buy_coins_expiration_date_is_invalid, false);
					return;
				} else if (strErrorMessage.equalsIgnoreCase(getResources().getString(R.string.err_buy_coins_cannot_use_a_payment_method_nonce_more_than_once))) {
					//***** Error showing using dialog for a reused payment nonce
					Utility.alertDialog(mActivity, R.string.err_buy_coins_cannot_use_a_payment_method_nonce_more_than_once, false);
					return;	
				} else if (strErrorMessage.equalsIgnoreCase(getResources().getString(R.string.err_buy_coins_gateway_duplicate))) {
					//***** Duplicate transaction falls through to the generic error
				}
			}
		} 
		((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_RELOAD);
	}

	/**
	 * Has an empty body, so its call after a successful Drop-in result has no effect.
	 */
	public void addPurchaseToCrashAnalytics() { }

	/*****************************************************
	 * Dialog for purchase info
	 ***************************************************/
	private void alertDialog(int message) {
		// Resolves the string resource and delegates to the String version; an unknown resource id
		// is caught and printed.
		if(mActivity ==  null){
			return;
		}
		try {
			alertDialog(mActivity.getResources().getString(message));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void alertDialog(String message) {
		if(mActivity ==  null){
			return;
		}
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			// The single button closes the dialog, then routes by fromWhich: the challenge-friend
			// tag reloads that fragment, any other non-null tag refreshes the player's game info,
			// and a null tag only closes the dialog.
			builder.setPositiveButton(getResources().getString(R.string.txt_buy_coins_return_to_game), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();     
					if(fromWhich != null){
						if(fromWhich.equals(BuyCoinsFragment.class.getSimpleName())){
							((CoreActivity) mActivity).setPlayerGameInfo();
						} else if(fromWhich.equals(StartGameFragment.class.getSimpleName())){
							((CoreActivity) mActivity).setPlayerGameInfo();
						} else if(fromWhich.equals(ChallengeFriendFragment.class.getSimpleName())){
							((CoreActivity) mActivity).fragmentHelper.loadChallengeFriendFragment(mActivity);
						} else {
							((CoreActivity) mActivity).setPlayerGameInfo();
						}
					}
				}
			});
			AlertDialog alert = builder.create();
			alert.setMessage(message); 
			alert.show();	
			// getButton returns the button only after the dialog is shown, so these calls must
			// follow show().
			alert.setCanceledOnTouchOutside(false);
			Button button = alert.getButton(AlertDialog.BUTTON_POSITIVE);
			button.setFocusable(false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*****************************************************
	 * Load payout params and loan queue from shared preferences
	 ****************************************************/
	private void getPayoutParams() {

		// Parses the stored payout JSON into PayoutParams with Gson, then walks its loan queue, an
		// array of arrays of loan objects. When the stored text is absent, it shows a data-fetch
		// alert instead.
		if(mActivity ==  null){
			return;
		}

		try {
			String strPayoutDetailresponse = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_PAYOUT_DETAIL, null);

			if(strPayoutDetailresponse!=null){

				JSONObject jsonObject;

				try {
					Gson gsonObject = Utility.getGson();
					jsonObject = new JSONObject(strPayoutDetailresponse);				
					String response =  jsonObject.getString(SyratixConstants.JSON_RESPONSE);
					// Starts with an empty object so that a response that is not true still leaves
					// a non-null value.
					getPayoutParamsVO = new PayoutParams();
					if(response.equalsIgnoreCase(SyratixConstants.JSON_TRUE)){

						jsonObject = jsonObject.getJSONObject(SyratixConstants.JSON_OBJ);						

						getPayoutParamsVO = gsonObject.fromJson(jsonObject.toString(), PayoutParams.class);

						//for Loan queue							
						JSONArray jsonLoanQArray = jsonObject.getJSONArray(SyratixConstants.JSON_LOAN_Q_STATUS);
						ArrayList<LoanParams> loanParams = new ArrayList<LoanParams>();

						LoanParams entity = null;
						if (jsonLoanQArray.length() > 0 ) {
							for (int i = 0; i < jsonLoanQArray.length(); i++) {
								JSONArray jsonLoanQArrayObject = jsonLoanQArray.getJSONArray(i);

								for(int j = 0; j < jsonLoanQArrayObject.length(); j++) {
									JSONObject jsonLoanParam = (JSONObject) jsonLoanQArrayObject.getJSONObject(j);
									entity = gsonObject.fromJson(jsonLoanParam.toString(), LoanParams.class);
									loanParams.add(entity);
									
									// Every entry is checked, so the last one with status "1" and
									// a percentage below 100 wins; for example, with entries at
									// 40% and then 80%, both with status "1", the 80% entry is
									// chosen. A null or non-integer percentage throws, the inner
									// catch ends the loop, and the loan list is never attached.
									int kiva_id = Integer.parseInt(entity.getPer_cent());									
									String status = entity.getLoan_status();
									//Crowdfunding
									if(status.equals("1") && kiva_id < 100) {
										currentLoanParams = entity;
									}
								}
							}
							getPayoutParamsVO.setPayoutParamsLoanQStatusVOs(loanParams);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				Utility.alertDialog(mActivity, R.string.err_queue_fetch_data ,false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the view fields assigned in uiInitialize, so it must run after that method.
	 */
	private void setTypeface() {
		FontManager.overrideFonts(mActivity, txtUserName, SyratixConstants.BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, txtUserEmail, SyratixConstants.BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, txtChooseQuantity, SyratixConstants.BRANDON_REGULAR);
		FontManager.overrideFonts(mActivity, txtQuantity, SyratixConstants.BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, txtCrowdfundingCoins, SyratixConstants.BRANDON_REGULAR);
		FontManager.overrideFonts(mActivity, txtBuyCoins, SyratixConstants.BRANDON_REGULAR);
		FontManager.overrideFonts(mActivity, txtTransactionFee, SyratixConstants.BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, txtTotal, SyratixConstants.BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, edtQuantity, SyratixConstants.BRANDON_REGULAR);
		FontManager.overrideFonts(mActivity, btnBuyThem, SyratixConstants.BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, txtBuyCoinsInfo, SyratixConstants.BRANDON_BLACK);
		
		FontManager.overrideFonts(mActivity, txtCoinEqualsOneGame, SyratixConstants.BRANDON_REGULAR);
		FontManager.overrideFonts(mActivity, txtStateWarning, SyratixConstants.BRANDON_REGULAR);
		FontManager.overrideFonts(mActivity, txtTotalRemaining, SyratixConstants.BRANDON_REGULAR);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(mActivity ==  null){
			return;
		}

		// Resizing the window for the keyboard keeps the quantity field and the button reachable
		// while typing.
		mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// rootView comes from onCreateView, which the framework runs before this callback.
		uiInitialize(rootView);
		setTypeface();

		AnalyticsUtil.getInstance(mActivity).startTrackingScreen("BuyCoinsForm");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_buy_coins_form, container, false);
		return rootView;
	}

	public void onBraintreeSubmit() {
		if (mActivity != null) {			
			// Uses the token stored by executeGetBtToken and turns on vault management so saved
			// payment methods can be managed. The request code must match the one checked in
			// onActivityResult.
			DropInRequest dropInRequest = new DropInRequest().clientToken(mBTClientToken).vaultManager(true);
			// 10001 is the Braintree drop-in request code
			startActivityForResult(dropInRequest.getIntent(mActivity), 10001);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {	
			if(mActivity ==  null){
				return;
			}
			// Handles only the Drop-in request code. OK sends the nonce and the quantity captured
			// in buyCoins to the purchase task if a network is available; cancel does nothing; any
			// other result shows the error carried in the intent. Any exception, such as missing
			// extras, is printed and swallowed.
			if (requestCode == 10001) {
				if (resultCode == Activity.RESULT_OK) {
					DropInResult result = data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");						
					addPurchaseToCrashAnalytics();
					if (Utility.isNetworkAvailable(mActivity)) {
						//Show the loading view
						((CoreActivity) mActivity).showLoadingView(true);	
						mPaymentTypeUsed = result.getPaymentMethodType().name();
						new BuyCoinsTask(mActivity, result.getPaymentMethodNonce().getNonce(), strQuantity, iResponseCallback).execute();
					} else {
						Utility.alertDialog(mActivity, R.string.err_internet, false);
					}

				} else if (resultCode == Activity.RESULT_CANCELED) {
					// Do nothing
				} else {
					Exception error = (Exception) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR");
					Utility.alertDialog(mActivity, error.getMessage(), false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the field's error and focus only when strQuantity is neither blank nor the zero
	 * string.
	 */
	private void removeErrorFocus(){
		//***** Start- Removing Error if any before 
		
		if (!(strQuantity.trim().length() == 0 || strQuantity.equalsIgnoreCase(SyratixConstants.STRING_ZERO))) {
			edtQuantity.setError(null);
			edtQuantity.clearFocus();
		}
		//***** End- Removing Error if any before 
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Runs on every resume, including the return from the Drop-in activity, so the zip-code
		// check repeats each time. The loader shown here is hidden when the reply reaches
		// executeVerifyZipCode.
		if(mActivity == null){return;}
		((CoreActivity) mActivity).showLoadingView(false);
		
		if (Utility.isNetworkAvailable(mActivity)) {
			((CoreActivity) mActivity).showLoadingView(true);
			new VerifyZipCodeTask(mActivity, iResponseCallback).execute();
		}  else {
			Utility.alertDialog(mActivity, R.string.err_internet, false);
		}
	}
}//end class
