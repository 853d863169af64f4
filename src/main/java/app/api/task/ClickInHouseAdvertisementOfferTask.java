/*
 * Tells the server's clickedInHouseAdvertisementOffer command that the user clicked an in-house
 * advertisement offer. The only value taken from the caller is the advertisement tracking detail
 * id; the user id and token are read from shared preferences on the worker thread. The three
 * values are nested under JSON_OBJ and passed with the listener to VolleyJsonRequest. If building
 * the body throws, the stack trace is printed and the listener receives no error call.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class ClickInHouseAdvertisementOfferTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ResponseListener iResponseCallback;
    private int userId;
    private int advertisementTrackingDetailId;

    public ClickInHouseAdvertisementOfferTask(Context context, int advertisementTrackingDetailId, ResponseListener iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
        this.userId = userId;
        this.advertisementTrackingDetailId = advertisementTrackingDetailId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {

            JSONObject requestObject = new JSONObject();
            // With no stored user id, the default -1 is sent, so the body reads {JSON_OBJ:
            // {JSON_USER_ID: -1, ...}}.
            requestObject.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            // The token is read from preferences under the same constant that names it in the
            // JSON.
            requestObject.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));
            requestObject.put(SyratixConstants.JSON_ADVERTISEMENT_TRACKING_DETAIL_ID, advertisementTrackingDetailId);

            JSONObject jsonObject = new JSONObject();
            // The server body is a single object whose JSON_OBJ member holds the id, token and
            // tracking detail id.
            jsonObject.put(SyratixConstants.JSON_OBJ, requestObject);

            new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=clickedInHouseAdvertisementOffer", jsonObject, iResponseCallback);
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
