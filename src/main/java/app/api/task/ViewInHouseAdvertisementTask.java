/*
 * Records that the user viewed an in-house advertisement by calling the server's
 * viewedInHouseAdvertisement_V1_10_0 command. The caller supplies the advertisement id. The stored
 * user id and token are read from shared preferences on the AsyncTask worker thread, and all three
 * go under JSON_OBJ. The body is passed with the listener to VolleyJsonRequest. An exception while
 * building it is printed only, and no error callback follows.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class ViewInHouseAdvertisementTask extends AsyncTask<String, Void, Void> {

    private Context context;
    private ResponseListener iResponseCallback;
    private int userId;
    private int advertisementId;

    /**
     * The advertisement id is sent unchanged; the user identity comes from preferences, not from
     * the caller.
     */
    public ViewInHouseAdvertisementTask(Context context, int advertisementId, ResponseListener iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
        this.userId = userId;
        this.advertisementId = advertisementId;
    }

    @Override
    protected Void doInBackground(String... params) {
        try {

            JSONObject requestObject = new JSONObject();
            // A missing stored user id is sent as -1.
            requestObject.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            // The token is read under the same key that names it in the JSON.
            requestObject.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));
            requestObject.put(SyratixConstants.JSON_ADVERTISEMENT_ID, advertisementId);

            JSONObject jsonObject = new JSONObject();
            // The body takes the shape {JSON_OBJ: {user id, token, advertisement id}}.
            jsonObject.put(SyratixConstants.JSON_OBJ, requestObject);

            new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=viewedInHouseAdvertisement_V1_10_0", jsonObject, iResponseCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
