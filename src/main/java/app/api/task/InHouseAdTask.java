/*
 * Requests the in-house advertisement for the stored user on a background thread. It sends the
 * stored user id and token, nested under JSON_OBJ, to VolleyJsonRequest together with the
 * listener. If building the payload throws, the exception is only printed and the listener gets no
 * callback, so a caller waiting on it hears nothing in that case. The pre- and post-execute
 * overrides only call AsyncTask's own versions.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

// In-house ads

public class InHouseAdTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private int userId;

    private ResponseListener iResponseCallback;

    public InHouseAdTask(Context context , ResponseListener callback) {

        this.context = context;
        this.iResponseCallback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {

            JSONObject request = new JSONObject();

            // The id falls back to -1 and the token to an empty string when preferences hold no
            // login.
            request.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            request.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));

            JSONObject reqObj = new JSONObject();
            reqObj.put(SyratixConstants.JSON_OBJ, request);

            new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=getInHouseAdvertisement_V1_10_0", reqObj, iResponseCallback);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
