/*
 * Reports a click on a splash advertisement offer. It sends the splash tracking detail id with the
 * stored user id and token, nested under JSON_OBJ. The id comes to the constructor as splashId,
 * while the preference values are read when the task runs. Exceptions are only printed and never
 * reach the listener.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class SplashOfferClickTask extends AsyncTask<Void,Void,Void>{
    private ResponseListener iResponseCallback;
    private Context context;
    /**
     * Holds the constructor's splashId, which is sent under JSON_SPLASH_TRACKING_DETAIL_ID.
     */
    private int splashTrackingDetailId;
    private int userId;

    public SplashOfferClickTask(Context context, int splashId, ResponseListener iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
        this.userId = userId;
        this.splashTrackingDetailId = splashId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            JSONObject rootJsonObject=new JSONObject();
            JSONObject requestObject=new JSONObject();
            // -1 is sent when no user id is stored.
            requestObject.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID,-1));
            requestObject.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN,""));
            requestObject.put(SyratixConstants.JSON_SPLASH_TRACKING_DETAIL_ID,splashTrackingDetailId);
            // For splashId 3 and user id 42 the body is {JSON_OBJ: {JSON_USER_ID: 42,
            // JSON_USER_TOKEN: token, JSON_SPLASH_TRACKING_DETAIL_ID: 3}}.
            rootJsonObject.put(SyratixConstants.JSON_OBJ,requestObject);
            VolleyJsonRequest jsonClickReq = new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=clickedSplashAdvertisementOffer", rootJsonObject , iResponseCallback);

        } catch (Exception e) {
            // The listener is not notified of this failure.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * These overrides add nothing to AsyncTask's default behaviour.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
