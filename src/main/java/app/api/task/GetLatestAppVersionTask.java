/*
 * Asks the server's getLatestAppVersion command for the current app version on an AsyncTask worker
 * thread. The body carries only the stored user id and token, nested under JSON_OBJ, and it is
 * passed with the listener to VolleyJsonRequest. An exception while building it is printed and not
 * reported to the listener.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class GetLatestAppVersionTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ResponseListener iResponseCallback;

    public GetLatestAppVersionTask(Context context, ResponseListener responseCallback) {
        this.context = context;
        this.iResponseCallback = responseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            JSONObject requestObject = new JSONObject();
            // Missing preferences fall back to -1 for the user id. The token is looked up under
            // JSON_USER_TOKEN, the same key used in the body.
            requestObject.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            requestObject.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));

            JSONObject jsonRequest = new JSONObject();
            // The wrapper gives the request the shape {JSON_OBJ: {user id, token}}.
            jsonRequest.put(SyratixConstants.JSON_OBJ, requestObject);

            new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=getLatestAppVersion", jsonRequest, iResponseCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
