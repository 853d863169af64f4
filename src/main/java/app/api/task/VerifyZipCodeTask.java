/*
 * Calls the server's verifyZipCode command for the current user. The body holds only the stored
 * user id and token, read from shared preferences on the AsyncTask worker thread and nested under
 * JSON_OBJ. The body and the listener are handed to VolleyJsonRequest. An exception while building
 * the body is printed and reported as onResponseError with ERROR_STRING and an ErrorResponse from
 * ERROR_NULL.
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

public class VerifyZipCodeTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ResponseListener iResponseCallback;

    public VerifyZipCodeTask(Context context, ResponseListener responseCallback) {
        this.context = context;
        this.iResponseCallback = responseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {

            JSONObject requestObject = new JSONObject();
            // If no user id is stored, -1 is sent.
            requestObject.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            // The token lookup uses JSON_USER_TOKEN as the preference key.
            requestObject.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));

            JSONObject jsonRequest = new JSONObject();
            // The id and token are nested one level down, as {JSON_OBJ: {...}}.
            jsonRequest.put(SyratixConstants.JSON_OBJ, requestObject);

            new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=verifyZipCode", jsonRequest, iResponseCallback);

        } catch (Exception e) {
            // The error reaches the listener from the worker thread, not the main thread.
            e.printStackTrace();
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=verifyZipCode", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
        }
        return null;
    }
}
