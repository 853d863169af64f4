/*
 * Sends the user's profile edits as one form parameter. doInBackground first creates a body-less
 * VolleyJsonRequest. It then builds a JSONObject from the email, phone, both password fields, zip
 * code and the stored user id and token. That object is added as a string under JSON_FORM_DATA
 * before send() is called, so the parameter must be added before sending. Exceptions are printed
 * and are not passed to the listener.
 */
package app.api.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.callback.ResponseListener;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class UpdateProfileTask extends AsyncTask<Void, Void, Void> {

	private Context context;

	private String emailAddress;
	private String phone;
	private String userPassword;
	private String retypePassword;
	private String newsletter;
	private String zipCode;
	private ResponseListener iResponseCallback;
	/**
	 * ProgressDialog field, initialized to null.
	 */
	private ProgressDialog prDialog = null;

	public UpdateProfileTask(Context pContext, String pEmailAddress,
			String pPhone, String pUserPassword, String pRetypePassword,
			String pNewsletter, String pZipCode,
			ResponseListener pResponse) {
		context = pContext;
		emailAddress = pEmailAddress;
		phone = pPhone;
		userPassword = pUserPassword;
		retypePassword = pRetypePassword;
		newsletter = pNewsletter;
		zipCode = pZipCode;

		this.iResponseCallback = pResponse;
	}

	@Override
	protected Void doInBackground(Void... params) {

		JSONObject json;
		try {

			// The request is constructed before the JSON, but it is not sent until the parameter
			// is attached further down.
			VolleyJsonRequest request = new VolleyJsonRequest(
                    context,"https://api.trivia.example/app/ajaxCom.php?ajax_command=updateOwnProfileInfoZip", iResponseCallback);
			json = new JSONObject();
			json.put(SyratixConstants.JSON_EMAIL_ADDRESS, emailAddress);
			json.put(SyratixConstants.JSON_PHONE, phone);
			// A password equal to SyratixConstants.BLANK_STRING, ignoring case, is sent as JSON null
			// instead of a string. A null password throws a NullPointerException here.
			json.put(SyratixConstants.JSON_PASSWORD,
					(userPassword.equalsIgnoreCase(SyratixConstants.BLANK_STRING) ? JSONObject.NULL
							: userPassword));
			// retypePassword follows the same rule as the password: a blank value becomes
			// JSONObject.NULL and a null value throws into the catch.
			json.put(SyratixConstants.JSON_RETYPEPASSWORD,
					(retypePassword.equalsIgnoreCase(SyratixConstants.BLANK_STRING) ? JSONObject.NULL
							: retypePassword));
			json.put(SyratixConstants.JSON_ZIPCODE, zipCode);
			// A missing user id is sent as -1 and a missing token as "".
			json.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(
                    context, SyratixConstants.PREF_USER_ID, -1));
			json.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(
                    context, SyratixConstants.JSON_USER_TOKEN, ""));

			// only the keys are logged, the values hold passwords and the user token
			Log.i(getClass().getName(),
					"Update Profile Request params: " + json.names());

			// The whole object is serialized to one string and sent as a single form field rather
			// than as a JSON body.
			request.addParam(SyratixConstants.JSON_FORM_DATA, json.toString());
			request.send();
		} catch (Exception e) {
			// Any failure, including a null password field, stops the task before send() is
			// reached, and the listener is not told.
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}

}
