/*
 * Asks the server's getSponsorRewardsRemaining command how many sponsor rewards remain. Only the
 * stored user id and token are sent; they are read from shared preferences on the AsyncTask worker
 * thread and nested under JSON_OBJ. The body and the listener go to VolleyJsonRequest. Any
 * exception while building the body is printed and forwarded to the listener as onResponseError
 * with ERROR_STRING and an ErrorResponse from ERROR_NULL.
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

public class GetSponsorRewardsRemainingTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = QfReportTask.class.getSimpleName();
    private Context context;
    private ResponseListener iResponseCallback;

    public GetSponsorRewardsRemainingTask(Context context, ResponseListener responseCallback) {
        this.context = context;
        this.iResponseCallback = responseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            JSONObject requestObject = new JSONObject();
            // With no stored user id, -1 is sent in its place.
            requestObject.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            // The token is read from preferences under the key that also names it in the JSON.
            requestObject.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));

            JSONObject jsonRequest = new JSONObject();
            // The request body has the form {JSON_OBJ: {user id, token}}.
            jsonRequest.put(SyratixConstants.JSON_OBJ, requestObject);

            new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=getSponsorRewardsRemaining", jsonRequest, iResponseCallback);
        } catch (Exception e) {
            // The failure reaches the listener from the worker thread, not the main thread.
            e.printStackTrace();
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=getSponsorRewardsRemaining", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
        }
        return null;
    }

}
