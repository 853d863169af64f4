/*
 * Runs the screen where the player stakes coins to challenge another user whose id, name and
 * avatar come from shared preferences. After the activity exists, views are bound, fonts set and
 * player info requested; the reply saves the profile and redraws the header. Invite checks the
 * typed amount against the stored credit, validateCoin asks the server, and a positive answer
 * leads to startChallengeGame, whose reply opens the game fragment or shows an error. One callback
 * routes all three replies by request URL, and checkVersion reads a store page to either block
 * play or request player info.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import app.callback.ResponseListener;
import app.log.Logger;
import app.api.task.CheckUserCreditTask;
import app.api.task.PlayerGameInfoTask;
import app.api.task.StartChallengeTask;
import app.model.ChallengeDataResponse;
import app.model.CreditCheckRequest;
import app.model.MessageData;
import app.model.GameDataResponse;
import app.model.GameResponse;
import app.model.PlayerInfo;
import app.model.ServerStatusResponse;
import app.model.UserDetails;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.FragmentNavigator;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;
import com.syratix.syratix.common.customcomponent.CircularImageView;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * {@link ChallengeFriendFragment} Fragment class for execute the player's coin challenge friends.
 * 
 * @see CoreActivity
 * @see ResponseListener 
 */
public class ChallengeFriendFragment extends Fragment {

	private String TAG = ChallengeFriendFragment.class.getSimpleName();
	private View rootView;
	/**
	 * Host activity used by nearly every method; it is set by newInstance and replaced in
	 * onAttach, most entry points do nothing while it is null, and it is cast to CoreActivity
	 * throughout, so the host must be one.
	 */
	private Activity mActivity;
	private TextView txtUserName,txtNoCoins, txtChallengeCoin, txtUserEmail, txtFullName, txtChallenge, txtCoin;
	private ImageButton imgBtnInvitenPlay;
	private ToggleButton toggleBtnSound;
	private Button btnBuyCoins;
	private EditText edtCoin;
	private CircularImageView imgUser;
	
	/**
	 * coin holds the last text read from edtCoin and is rewritten by inviteUser, removeErrorFocus
	 * and executeValidateCoin; strUserId and strUserName are filled by setUsername.
	 */
	private String strUserId, strUserName, coin = "0";
	/**
	 * The first two are set true when a credit check or challenge start is sent and reset by its
	 * reply or by a request error; isAuthentication marks the player-info request as sent until
	 * its reply is handled.
	 */
	private boolean isValidateCoin = false,isStartChallenge = false, isAuthentication = false;
	/**
	 * Amount sent with the latest credit check, kept so the reply starts the challenge with that
	 * same amount.
	 */
	private String validatedCoin;
	/**
	 * Volley queue for the version check, created on first use and stopped and cleared in
	 * onDestroy.
	 */
	private RequestQueue versionRequestQueue;

	/**
	 * Factory method, newInstance to create a newInstance of this fragment using
	 * the provided parameters.
	 * 
	 * @param _activity
	 * @return a new instance of {@link ChallengeFriendFragment} 
	 */
	public static ChallengeFriendFragment newInstance(Activity _activity) {
		ChallengeFriendFragment fragment = new ChallengeFriendFragment();
		// The activity is stored in a field, not in arguments, so a fragment recreated by the
		// system has mActivity null until onAttach runs.
		fragment.mActivity = _activity;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views are only inflated here; they are looked up and wired in onActivityCreated.
		rootView = inflater.inflate(R.layout.fragment_challenge_friend, container, false);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		try {	
			if (mActivity != null) {
				// Sound defaults to on when no preference has been stored, and each resume also
				// hides the loading view.
				if (SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, true)) {
					toggleBtnSound.setChecked(true);
				} else {
					toggleBtnSound.setChecked(false);
				}
				((CoreActivity) mActivity).showLoadingView(false);
			}
		} catch (Exception e) {
			Logger.e(TAG, "Error at onResume");
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Without a host activity nothing is initialised, so the views stay null and no listeners
		// are attached.
		if (mActivity != null) {
			// Resize the layout when the keyboard is shown
			mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			try {
				// Views must be bound first, because setTypeface and setUsername (reached from the
				// player-info reply) write to them; an exception here skips the remaining steps of
				// this block.
				uiInitialize(rootView);
				setTypeface();
				setPlayerInfo();
				AnalyticsUtil.getInstance(mActivity).startTrackingScreen("ChallengeFriend");
			} catch (Exception e) {
				Logger.e(TAG, "Error at onCreateView");
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Replaces the activity passed to newInstance with the one actually hosting the fragment.
		if(getActivity() != null){
			mActivity = getActivity();
		}
	}

	@Override
	public void onDestroy() {
		// Stopping the queue drops pending version requests; clearing the field makes checkVersion
		// build a new queue if it is called again.
		if (versionRequestQueue != null) {
			versionRequestQueue.stop();
			versionRequestQueue = null;
		}
		super.onDestroy();
	}
	
	private void setPlayerInfo() {
		if (mActivity != null ) {
			// With no network only a log entry is made, so the header keeps its layout defaults
			// and no loading view is shown.
			if (Utility.isNetworkAvailable(mActivity)) {
				isAuthentication = true;
				((CoreActivity) mActivity).showLoadingView(true);
				// get the players info.
				new PlayerGameInfoTask(mActivity, iResponseCallback).execute();
			} else {
				Logger.e(TAG, "Network is not available");
			}
		}
	}

	/**
	 * Common method to initialize the views and event handling(Listener)
	 *
	 *  @param view
	 */
	private void uiInitialize(View view) {
		if (mActivity != null && view != null) {
			try {
				txtUserName = (TextView) view.findViewById(R.id.txtUserName);
				txtNoCoins = (TextView) view.findViewById(R.id.txtNoCoins);
				txtChallengeCoin = (TextView) view.findViewById(R.id.txtChallengeCoin);
				txtFullName = (TextView) view.findViewById(R.id.txtFullName);
				txtUserEmail = (TextView) view.findViewById(R.id.txt_user_email);
				txtChallenge = (TextView) view.findViewById(R.id.txt_challenge);
				txtCoin = (TextView) view.findViewById(R.id.txt_coins);

				imgBtnInvitenPlay = (ImageButton) view.findViewById(R.id.imgBtnInvitenPlay);
				btnBuyCoins = (Button) view.findViewById(R.id.btnBuyCoins);
				toggleBtnSound = (ToggleButton) view.findViewById(R.id.toggleBtnSound);
				edtCoin = (EditText) view.findViewById(R.id.edtCoin);
				imgUser = (CircularImageView) view.findViewById(R.id.imgUser);

				// These three views share the onClick listener below.
				imgBtnInvitenPlay.setOnClickListener(onClick);
				btnBuyCoins.setOnClickListener(onClick);
				toggleBtnSound.setOnClickListener(onClick);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e(TAG, "error at uiInitialize");
			}
		}
	}

	/**
	 * Event handling(Listener) For Click event of {@link View}
	 *
	 *  @see View.OnClickListener
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The keyboard is closed for each click before its action runs.
			if (mActivity != null) {
				((CoreActivity) mActivity).closeKeyboard(v);
				switch (v.getId()) {
				case R.id.imgBtnInvitenPlay:
					inviteUser();
					break;
				case R.id.btnBuyCoins:
					new FragmentNavigator((CoreActivity)getActivity()).loadPurchaseInterstitial(mActivity, "BuyCoins");
					break;
				case R.id.imgBtnFreePlay:
					((CoreActivity)mActivity).setNewGameData(mActivity, true, TAG);
					break;
				case R.id.toggleBtnSound:
					// The toggle's new checked state is written straight to the sound preference
					// that onResume reads back.
					if(toggleBtnSound.isChecked()){
						SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, true);
					}else{
						SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, false);
					}
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * Checks the entered coins against the player's credit and starts the credit validation.
	 *
	 */
	private void inviteUser() {
		if (mActivity != null) {
			try {
				int credit = 0;
				 // The raw field text is kept in the shared coin field and is not trimmed before
				 // parsing.
				 coin = edtCoin.getText().toString();;
				// -1 when no credit is stored, so every positive amount then fails the credit
				// check below and shows the low-credit error.
				int userCoin = SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_CREDIT, -1);
				//check that integer credit is less then or equals to userCoin credit and user is enter credit or not 
				if (coin != null && !coin.equalsIgnoreCase(SyratixConstants.BLANK_STRING))
				{
					 // Text that is not a plain integer, such as "5 " or "1.5", throws
					 // NumberFormatException here, which the catch below only logs.
					 credit = Integer.parseInt(coin);
				}
				
				// With 50 stored credit, typing 40 goes on to validateCoin, 60 shows the
				// low-credit error, and an empty field shows the fill-out error.
				if (coin.trim().length() == 0 || coin.trim().equals("0")) {
					edtCoin.requestFocus();
					edtCoin.setError(getResources().getString(R.string.err_fill_out_field));
				} else if(credit <= userCoin){
					if (edtCoin.getText()!=null && !edtCoin.getText().toString().equals("0")) {
						coin = edtCoin.getText().toString();
						// The method returns after sending the request, so removeErrorFocus never
						// runs on this path.
						validateCoin(coin);
						return;
					}else {
						Toast.makeText(mActivity, mActivity.getString(R.string.err_error_occurred), Toast.LENGTH_SHORT).show();
						return;
					}
				} else {
					edtCoin.requestFocus();
					edtCoin.setError(getResources().getString(R.string.err_low_credit));
				}
				// Reached only after one of the two errors above; it clears the error only if the
				// current field text passes both checks.
				removeErrorFocus();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e(TAG, "error at inviteUser");
			}
		}
	}

	/**
	 * Fills the header from shared preferences: the player's name through Utility, the stored
	 * credit, and the challenged user's id, full name and avatar; isAdded guards the getResources
	 * calls.
	 */
	private void setUsername() {
		if (mActivity != null) {
			try {
				if(isAdded()){
					strUserName = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_USER_NICKNAME,SyratixConstants.BLANK_STRING);
					int coins = SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_CREDIT, -1);
					strUserId = String.valueOf( SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, SyratixConstants.ERROR_INDICATOR));
					Utility.setUsername(mActivity, txtUserName);
					UserDetails userInfo = getUserInfo(mActivity);
					Integer userId = userInfo.getUserId();
					// The challenged user's id, not an email, is shown in txtUserEmail when
					// positive; -1, meaning nothing stored, shows blank.
					if(userId > 0){
						txtUserEmail.setText(userId.toString());
					}else{
						txtUserEmail.setText(SyratixConstants.BLANK_STRING);
					}
					txtFullName.setText(userInfo.getUserFullname());
					// Shows the stored credit after "x ", or -1 when none is stored.
					txtNoCoins.setText("x " + coins + SyratixConstants.BLANK_STRING);
					// Picasso loads the avatar with the launcher icon as placeholder and error
					// image; when the stored URL equals BLANK_STRING the icon is set as the
					// background instead.
					if (!userInfo.getAvatarURL().equalsIgnoreCase(SyratixConstants.BLANK_STRING)) {
						Picasso.get().load(userInfo.getAvatarURL()).fit().error(R.drawable.ic_launcher).placeholder(R.drawable.ic_launcher).into(imgUser);
					} else {
						imgUser.setBackground(getResources().getDrawable(R.drawable.ic_launcher));
					}
				}else{
					Logger.e(TAG, "Activity not attached");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds a UserDetails for the challenged user from the C-prefixed preference keys, with -1 or
	 * ERROR_STRING for missing keys; it reads through _context but only fills the object when
	 * mActivity is set.
	 */
	public UserDetails getUserInfo(Context _context) {
		UserDetails userInfo = new UserDetails();
		if (mActivity != null) {
			try {
				userInfo.setUserId(SharedPrefUtils.getSharedPrefInteger(_context, SyratixConstants.PREF_C_USER_ID, -1));
				userInfo.setAvatarURL(SharedPrefUtils.getSharedPrefString(_context, SyratixConstants.PREF_C_AVATAR_URL,SyratixConstants.ERROR_STRING));
				userInfo.setUserFullname(SharedPrefUtils.getSharedPrefString(_context, SyratixConstants.PREF_C_FULL_NAME,SyratixConstants.ERROR_STRING));
				userInfo.setUserNickname(SharedPrefUtils.getSharedPrefString(_context, SyratixConstants.PREF_C_NICKNAME,SyratixConstants.ERROR_STRING));
				userInfo.setUserEmail(SharedPrefUtils.getSharedPrefString(_context, SyratixConstants.PREF_C_EMAIL_CHALLENGED_USER,SyratixConstants.ERROR_STRING));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return userInfo;
	}

	/**
	 * Applies the custom font to the text views.
	 **/
	private void setTypeface() {
		if (mActivity != null) {
			FontManager.overrideFonts(mActivity, txtUserName, SyratixConstants.BRANDON_BLACK);
			FontManager.overrideFonts(mActivity, txtNoCoins, SyratixConstants.BRANDON_BLACK);
			FontManager.overrideFonts(mActivity, txtChallengeCoin,SyratixConstants.BRANDON_BLACK);
			FontManager.overrideFonts(mActivity, txtFullName,SyratixConstants.BRANDON_BLACK);
			FontManager.overrideFonts(mActivity, txtUserEmail, SyratixConstants.BRANDON_BLACK);
			FontManager.overrideFonts(mActivity, txtChallenge,SyratixConstants.BRANDON_BLACK);
			FontManager.overrideFonts(mActivity, txtCoin,SyratixConstants.BRANDON_BLACK);
		}
	}

	/**
	 * Remove the error indicator if edittext contains a valid amount
	 * 
	 **/
	private void removeErrorFocus() {
		if (mActivity != null) {
			int credit = SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_CREDIT, -1);

			coin = edtCoin.getText().toString();
			int challengedCredit = 0;
			if (coin != null && !coin.equalsIgnoreCase(SyratixConstants.BLANK_STRING)) {
				// Non-integer text throws NumberFormatException to the caller, which for
				// inviteUser is its catch block.
				challengedCredit = Integer.parseInt(coin);
			}

			// Repeats inviteUser's checks on the current text: nonblank, not "0" and no more than
			// the stored credit clears the error and focus, anything else leaves them.
			if (coin.length() != 0 && !coin.trim().equals("0")) {
				if (challengedCredit <= credit) {
					edtCoin.setError(null);
					edtCoin.clearFocus();
				}
			}
		}
	}

	/**
	 * Empty the error and remove focus from edittext.
	 */
	public void removeErrorIndicator() {
		// Unlike removeErrorFocus this clears without any check, so edtCoin must already be bound
		// by uiInitialize.
		edtCoin.setError(null);
		edtCoin.clearFocus();
	}

	/**
	 * Reads the version from the store page and blocks play if a newer version exists
	 */
	Response.Listener responseListener = new Response.Listener() {

		@Override
		public void onResponse(Object response) {

			System.out.println("Response: " + response);
			// The response is parsed as HTML and the first div whose itemprop is softwareVersion
			// is taken as the store's version.
			Document document = Jsoup.parse(response.toString());
			Element oldVersion = document.select("div[itemprop=softwareVersion]").first();
			// The installed version is a fixed literal, not read from the package, so any store
			// version later than it blocks play.
			String currentVersion = "1.10.1.0";
			// A missing version element is treated as the current version.
			String ownText = oldVersion != null ? oldVersion.ownText() : currentVersion;
			int versionResult;
			try {
				versionResult = versionCompare(currentVersion, ownText);
			} catch (NumberFormatException e) {
				// An unreadable version is treated as no newer version.
				versionResult = 0;
			}
			// A newer store version hides loading, shows the update error and disables the bar;
			// otherwise the player-info request is sent.
			if (versionResult < 0) {
				// versionFrmWebsite > currentversion
				((CoreActivity) mActivity).showLoadingView(false);
				((CoreActivity) mActivity).showErrorView(SyratixConstants.MSG_UPDATE_APP,"versionUpdate");
				((CoreActivity) mActivity).enableBar(false);

			} else {
				new PlayerGameInfoTask(mActivity, iResponseCallback).execute();
			}
			System.out.println("New Version: " + ownText);
		}
	};

	/**
	 * Logs a failed version check request
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Only printed; a failed version check sends no player-info request.
			System.out.println("Error: " + error.getLocalizedMessage());
		}
	};

	/**
	 * @return int representing the result of the comparison. 1 for v1 > v2
	 *         0 for v1 == v2 -1 for v1 < v2
	 */
	public static int versionCompare(String v1, String v2) {
		// Parts are compared as integers, not text: 1.10 against 1.9 stops at the second part,
		// where 10 > 9 gives 1.
		String[] vals1 = v1.split("\\.");
		String[] vals2 = v2.split("\\.");
		int i = 0;

		// When one list runs out with all parts equal, the longer list is larger, so 1.2 against
		// 1.2.0 gives -1.
		while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
			i++;
		}
		// compare first non-equal ordinal number
		if (i < vals1.length && i < vals2.length) {
			// Integer.valueOf throws NumberFormatException on a non-numeric part, which
			// responseListener turns into 0.
			int diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]));
			return Integer.signum(diff);
		}
		else {
			// the strings are equal or one string is a substring of the other
			// e.g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"
			return Integer.signum(vals1.length - vals2.length);
		}
	}

	/**
	 * Requests the store page to check for a newer app version
	 */
	public void checkVersion(){
		// One request queue is shared by all calls and stopped in onDestroy.
		if (versionRequestQueue == null) {
			// mActivity must be set before this call, since no null check is made.
			versionRequestQueue = Volley.newRequestQueue(mActivity);
		}
		versionRequestQueue.add(new StringRequest(Request.Method.GET,
				"https://play.google.com/store/apps/details?id=com.triviaplay.app&hl=en",
				responseListener, errorListener));
	}

	/**
	 * Handles the responses of the credit check, challenge start and player info requests
	 */
	ResponseListener iResponseCallback = new ResponseListener() {

		@Override
		public void onResponseSuccess(String _url, String _message, Object _apiResult) {
			if (mActivity != null) {
				try {
					if (_url != null) {
						// Routing depends on the task reporting this exact request URL; any other
						// URL only hides the loading view.
						switch (_url) {
						// Check player is able to challenge this credit
						case "https://api.trivia.example/app/ajaxCom.php?ajax_command=checkUserCredit":
							executeValidateCoin(_apiResult);
							break;
							// Start the challenge game
						case "https://api.trivia.example/app/ajaxCom.php?ajax_command=startChallengeGameMax":
							executeStartChallenge(_apiResult);
							break;
						case "https://api.trivia.example/app/ajaxCom.php?ajax_command=playerGameInfo_V1_10_1":
							executePlayerInfo(_apiResult);
							break;
						default:
							((CoreActivity) mActivity).showLoadingView(false);
							break;
						}
					} else {
						((CoreActivity) mActivity).showLoadingView(false);
						((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),getString(R.string.err_error_occurred));
					}
				}catch (com.google.gson.JsonSyntaxException exp) {
					((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_server),SyratixConstants.JSON_ERROR_SERVER);
					// Gson parse failures from the handlers show a server error and log the URL,
					// message and raw result.
					Utility.logJsonException(mActivity, _url, _message,_apiResult.toString(), exp.getMessage());
				} catch (Exception e) {
					// Any other failure, such as a JSONException from executePlayerInfo or a
					// ClassCastException from executeStartChallenge, hides loading and shows a
					// generic error.
					e.printStackTrace();
					((CoreActivity) mActivity).showLoadingView(false);
					((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),getString(R.string.err_error_occurred));
				}
			}
		}

		@Override
		public void onResponseError(String _url, String _message, Object _apiResult) {
			if(mActivity != null){
				try {
					// When the fragment is detached getResources would throw, so only a toast is
					// shown and both request flags keep their values.
					if (isAdded()) {
						((CoreActivity)mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),SyratixConstants.MESSAGE_TIMEOUT_ERROR);
						((CoreActivity) mActivity).showLoadingView(false);
						isValidateCoin = false;
						isStartChallenge = false;
					} else {
						Toast.makeText(mActivity, mActivity.getString(R.string.err_error_occurred), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Execute the result of Validating the Credit compares with the player credit
	 * @param _apiResult is the Result of Check user credits.
	 */
	private void executeValidateCoin(Object _apiResult) {
		Gson gson = new Gson();
		// Cleared first, so the flag is off whatever the reply contains.
		isValidateCoin = false;
		// The result's string form is parsed; malformed JSON throws JsonSyntaxException to the
		// callback.
		MessageData creditCheckResponse = gson.fromJson(_apiResult.toString(),MessageData.class);
		if (creditCheckResponse != null) {
			// A false response shows the server's message instead of starting the challenge.
			if (creditCheckResponse.isResponse()) {
				if (creditCheckResponse.isResponse()) {
					// The amount is taken from the request that was checked, not read again from
					// the field.
					if (validatedCoin != null) {
						// Loading stays shown here because startChallengeGame shows it again for
						// the next request.
						coin = validatedCoin;
						startChallengeGame(coin);
					} else {
						((CoreActivity) mActivity).showLoadingView(false);
						Toast.makeText(mActivity, mActivity.getString(R.string.err_error_occurred), Toast.LENGTH_SHORT).show();
					}
				} else {
					((CoreActivity) mActivity).showLoadingView(false);
					Toast.makeText(mActivity, "Response false", Toast.LENGTH_SHORT).show();
				}
			} else {
				((CoreActivity) mActivity).showLoadingView(false);
				((CoreActivity) mActivity).showServerError(creditCheckResponse.getMessage());
			}
		} else {
			((CoreActivity) mActivity).showLoadingView(false);
			((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),getString(R.string.err_error_occurred));

		}
	}

	/**
	 * Execute the Start Challenge Game
	 * 
	 * @param _apiResult as the Object 
	 */
	private void executeStartChallenge(Object _apiResult) {
		Gson gson = new Gson();
		isStartChallenge = false;
		// The result is cast to JSONObject; any other type throws ClassCastException to the
		// callback's catch.
		ServerStatusResponse startChallengeResponse = gson.fromJson(((JSONObject)_apiResult).toString(),ServerStatusResponse.class);
		if (startChallengeResponse.isResponse()) {
			// While the fragment is attached the loading view is not hidden here; it is hidden
			// only when detached.
			if(!isAdded()){
				((CoreActivity) mActivity).showLoadingView(false);
			}
			((CoreActivity) mActivity).fragmentHelper.loadChallengePlayGameFragment(mActivity, startChallengeResponse.getJson());
		} else {
			// Error code "108" gives the update error and disables the bar, user status 3 gives
			// the out-of-play message, and other failures show the server message; getJson must be
			// non-null before either code is read.
			if (startChallengeResponse.getJson() != null && startChallengeResponse.getJson().getErrorCode().equals("108")){
				((CoreActivity) mActivity).showLoadingView(false);
				((CoreActivity) mActivity).showErrorView(startChallengeResponse.getMessage(), "versionUpdate");
				((CoreActivity) mActivity).enableBar(false);
			} else if(startChallengeResponse.getJson() != null && startChallengeResponse.getJson().getUserStatusCode() == 3){
				((CoreActivity) mActivity).showLoadingView(false);
				((CoreActivity) mActivity).showErrorView("Congratulations on winning First Place! First Place winners can win once every 30 days. Your account will now be put to sleep for 30 days.", "outOfPlay");
			} else {
				((CoreActivity) mActivity).showLoadingView(false);
				((CoreActivity) mActivity).showServerError(startChallengeResponse.getMessage());
			}
		}
	}

	/**
	 * Execute the result from the Player Game Info
	 * 
	 * @param _apiResult as Object (JsonObject)
	 */
	private void executePlayerInfo(Object _apiResult) throws JSONException {
		// Non-JSONObject results skip parsing but still reach the final hide of the loading view.
		if (_apiResult instanceof JSONObject) {
			isAuthentication = false;
			Gson gson = new Gson();
			JSONObject json = ((JSONObject) _apiResult);
			// getString and getJSONObject throw JSONException when a key is missing, which goes on
			// to the callback's generic catch.
			String response = json.getString(SyratixConstants.JSON_RESPONSE);
			if (response.equalsIgnoreCase(SyratixConstants.JSON_TRUE)) {
				JSONObject jsonObj = json.getJSONObject(SyratixConstants.JSON_OBJ);
				if (jsonObj != null) {
					PlayerInfo playerInfo = gson.fromJson(jsonObj.toString(),PlayerInfo.class);
					// A free-play count of 0 sets the shared CoreActivity flag to true; any other
					// count sets it false.
					if(playerInfo.getSyratix_free_play_counts()==0){
						CoreActivity.isFreePlayAvailable=true;
					}
					else{
						CoreActivity.isFreePlayAvailable=false;
					}
					CoreActivity.AdClicksLeft = playerInfo.getAdClicksLeft();
					((CoreActivity) mActivity).saveUserProfile(playerInfo);
					// Runs after saveUserProfile; setUsername redraws the header from shared
					// preferences.
					setUsername();
				}
			} else {
				Logger.e(TAG, "Json response is false");
			}
		}
		((CoreActivity) mActivity).showLoadingView(false);
	}

	/**
	 * Execute the Start game when player start the game, this throw exception if the exception is occurred
	 * @param _amount Challenge Coins
	 */
	public void startChallengeGame(String _amount) {
		if (mActivity != null) {
			try {
				// The flag is set before the network check, so with no network it stays true.
				isStartChallenge = true;
				if (Utility.isNetworkAvailable(mActivity)) {
					((CoreActivity) mActivity).showLoadingView(true);
					// Non-numeric _amount throws here, and the catch hides the loading view
					// without a message.
					int challangedCredit = Integer.parseInt(_amount);
					GameResponse startGameJSON = new GameResponse();
					GameDataResponse startGameRequest = new GameDataResponse();
					// Sent as initiatedWith only when it differs from ERROR_INDICATOR; -1 is read
					// when nothing is stored.
					int from = SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_C_FROM, -1);
					UserDetails userDetails = getUserInfo(mActivity);

					startGameRequest.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1));
					startGameRequest.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity,SyratixConstants.JSON_USER_TOKEN, ""));
					startGameRequest.setChallengedCredit(challangedCredit);
					// The opponent's id comes from the challenged user's stored preferences
					// through getUserInfo.
					startGameRequest.setChallengedId(userDetails.getUserId());

					if (from != SyratixConstants.ERROR_INDICATOR) {
						startGameRequest.setInitiatedWith(from);
					}
					startGameJSON.setJson(startGameRequest);

					// The reply comes back through iResponseCallback and is routed to
					// executeStartChallenge.
					new StartChallengeTask(mActivity, startGameJSON,iResponseCallback).execute();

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

	/**
	 * Checks with the server that the player can challenge with the given coins
	 * 
	 * @param _amount Challenge Coins
	 */
	public void validateCoin(String _amount) {
		if (mActivity != null) {
			try {
				isValidateCoin = true;
				if (Utility.isNetworkAvailable(mActivity)) {
					((CoreActivity) mActivity).showLoadingView(true);
					// Parsed before validatedCoin is updated, so invalid text leaves the previous
					// value in place and the catch hides the loading view.
					int credit = Integer.parseInt(_amount);
					// Typing 30, for example, sends creditToCheck 30 and stores "30" for
					// executeValidateCoin to start the challenge with.
					validatedCoin = _amount;
					ChallengeDataResponse strVal = new ChallengeDataResponse();
					CreditCheckRequest ins = new CreditCheckRequest();
					ins.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1));
					ins.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, ""));
					ins.setCreditToCheck(credit);

					strVal.setJson(ins);
					// The reply comes back through iResponseCallback and is routed to
					// executeValidateCoin.
					new CheckUserCreditTask(mActivity, strVal, iResponseCallback).execute();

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

}
