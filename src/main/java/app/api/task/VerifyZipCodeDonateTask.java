/*
 * Calls the server's verifyZipCodeDonate command for the current user. The request carries no zip
 * code of its own, only the stored user id and token from shared preferences, nested under
 * JSON_OBJ. On the AsyncTask worker thread the body and the listener are handed to
 * VolleyJsonRequest. If building the body throws, the listener receives onResponseError with
 * ERROR_STRING and an ErrorResponse from ERROR_NULL.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.model.ErrorResponse;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class VerifyZipCodeDonateTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ResponseListener iResponseCallback;

    public VerifyZipCodeDonateTask(Context context, ResponseListener responseCallback) {
        this.context = context;
        this.iResponseCallback = responseCallback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {

            JSONObject requestObject = new JSONObject();
            // A missing stored id becomes -1 in the request.
            requestObject.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            // The token is read under the same constant that names it in the JSON.
            requestObject.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));

            JSONObject jsonRequest = new JSONObject();
            // The body has the form {JSON_OBJ: {user id, token}}.
            jsonRequest.put(SyratixConstants.JSON_OBJ, requestObject);

            new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=verifyZipCodeDonate", jsonRequest, iResponseCallback);
        } catch (Exception e) {
            // The listener is called on the worker thread, so it must be non-null.
            e.printStackTrace();
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=verifyZipCodeDonate", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
        }
        return null;
    }

}
