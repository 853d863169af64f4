/*
 * Requests the stored player's game info. The inner object holds the stored user id and token, a
 * fixed app version and the OS name. It is wrapped under JSON_OBJ and passed with the listener to
 * VolleyJsonRequest. Failures while building the payload are only printed, with no listener
 * callback. The pre- and post-execute overrides only call AsyncTask's defaults.
 */
package app.api.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class PlayerGameInfoTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ResponseListener iResponseCallback;
    private ProgressDialog prDialog = null;

    public PlayerGameInfoTask(Context context , ResponseListener callback) {

        this.context = context;
        this.iResponseCallback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {

            JSONObject request = new JSONObject();

            // With nothing stored, -1 and an empty token are sent.
            request.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            request.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));
            // These are the same fixed version and OS fields that NewGameTask sends.
            request.put("appVersion", "1.10.1.0");
            request.put("OSName", "Android");

            JSONObject reqObj = new JSONObject();
            reqObj.put(SyratixConstants.JSON_OBJ, request);

            new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=playerGameInfo_V1_10_1", reqObj, iResponseCallback);
        } catch(Exception e) {
            // No onResponseError call is made on this path.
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
