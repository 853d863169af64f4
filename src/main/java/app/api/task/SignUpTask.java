/*
 * Registers a new account. The constructor stores the form values, and doInBackground packs them
 * into one JSON object whose string form is sent as the single form-data param of the sign-up
 * request. The listener given to VolleyJsonRequest receives the server's reply. Exceptions are
 * only printed, so if the request cannot be built, the listener hears nothing from this class.
 * onPreExecute and onPostExecute add nothing to AsyncTask's defaults.
 */
package app.api.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.callback.ResponseListener;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class SignUpTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private String firstName;
    private String lastName;
    private String emailAddress;
    private String nickName;
    private String phone;
    private String userPassword;
    private String retypePassword;
    private String newsletter;
    private String promoCode;
    private String zipCode;
    private ProgressDialog prDialog = null;
    private ResponseListener iResponseCallback;

    public SignUpTask(Context context, String firstName, String lastName, String emailAddress, String nickName, String phone, String userPassword, String retypePassword, String newsletter, String promoCode, String zip, ResponseListener iResponseCallback) {

        this.context = context;
        this.firstName = firstName;
        this.lastName = lastName;
        this.nickName = nickName;
        this.emailAddress = emailAddress;
        this.phone = phone;
        this.userPassword = userPassword;
        this.retypePassword = retypePassword;
        this.newsletter = newsletter;
        this.promoCode = promoCode;
        this.zipCode = zip;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected Void doInBackground(Void... params) {
        try {
            VolleyJsonRequest volleyJsonRequest = new VolleyJsonRequest(context,
                    "https://api.trivia.example/app/ajaxCom.php?ajax_command=userSignUpZip", iResponseCallback);
            // org.json's put drops a key whose value is null, so any null field below is left out
            // of the object rather than sent as null.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(SyratixConstants.JSON_FIRSTNAME, firstName);
            jsonObject.put(SyratixConstants.JSON_LASTNAME, lastName);
            jsonObject.put(SyratixConstants.JSON_EMAIL_ADDRESS, emailAddress);
            jsonObject.put(SyratixConstants.JSON_NICKNAME, nickName);
            jsonObject.put(SyratixConstants.JSON_PHONE, phone);
            jsonObject.put(SyratixConstants.JSON_PASSWORD, userPassword);
            jsonObject.put(SyratixConstants.JSON_RETYPEPASSWORD, retypePassword);
            jsonObject.put(SyratixConstants.JSON_ZIPCODE, zipCode);
            // The invite code key is always present: a null or empty promo code takes the else
            // branch and is sent as BLANK_STRING, while "ABC" would be sent as "ABC".
            if (promoCode != null && promoCode.length() > 0) {
                jsonObject.put(SyratixConstants.JSON_INVITE_CODE, promoCode);
            } else {
                jsonObject.put(SyratixConstants.JSON_INVITE_CODE, SyratixConstants.BLANK_STRING);
            }
            // The params hold the passwords, so they are not written to the log
            Log.i(getClass().getName(), "Request Params Sign Up prepared");
            // The object is serialized to a single string and sent as one form param, not as
            // separate fields.
            volleyJsonRequest.addParam(SyratixConstants.JSON_FORM_DATA, jsonObject.toString());
            volleyJsonRequest.send();
        } catch (Exception e) {
            // Only the stack trace is printed; the listener is not called from this catch.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

}
