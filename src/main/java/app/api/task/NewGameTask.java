/*
 * Starts a new game for the stored user, optionally as free play. doInBackground builds an inner
 * object holding the free-play flag when it is set, the stored user id and token, a fixed app
 * version and the OS name. It wraps that object under JSON_OBJ and passes it with the listener to
 * VolleyJsonRequest. When building fails, the listener receives the caught exception itself rather
 * than an ErrorResponse.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class NewGameTask extends AsyncTask<Void, Void, Void> {


    private Context context;
    /**
     * Decides whether JSON_FREE_PLAY_TOKEN is sent at all.
     */
    private boolean isFreePlay;
    private ResponseListener iResponseCallback;

    public NewGameTask(Context context, boolean isFreePlay, ResponseListener iResponseCallback) {

        this.context = context;
        this.isFreePlay = isFreePlay;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {

            JSONObject request = new JSONObject();

            // The flag is written only when true, so a paid game leaves the key out instead of
            // sending false. For example, isFreePlay=true adds {JSON_FREE_PLAY_TOKEN: true} beside
            // the other fields.
            if (isFreePlay) {
                request.put(SyratixConstants.JSON_FREE_PLAY_TOKEN, isFreePlay);
            }
            // The id defaults to -1 and the token to an empty string when nothing is stored.
            request.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            request.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));
            // The app version is a fixed literal here, not read from resources as in
            // SendExceptionTask.
            request.put("appVersion", "1.10.1.0");
            request.put("OSName", "Android");

            JSONObject reqObj = new JSONObject();
            reqObj.put(SyratixConstants.JSON_OBJ, request);

            new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=newGameMax_v1_10_0", reqObj, iResponseCallback);
        } catch (Exception e) {
            e.printStackTrace();
            // The listener is called on the worker thread and gets the exception e in place of an
            // ErrorResponse.
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=newGameMax_v1_10_0", SyratixConstants.ERROR_STRING, e);
        }

        return null;
    }
}
