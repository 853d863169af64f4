package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

/**
 * Records that the user viewed a splash advertisement by calling the server's
 * viewedSplashAdvertisement command. The caller supplies the splash id. The stored user id and
 * token are read from shared preferences on the AsyncTask worker thread, and all three are nested
 * under JSON_OBJ. The body is handed with the listener to VolleyJsonRequest. An exception while
 * building the body is printed only, and the listener receives nothing.
 */
public class ViewSplashAdvertisementTask extends AsyncTask<String, Void, Void> {

    private Context context;
    private ResponseListener iResponseCallback;
    private int userId;
    private int splashId;

    /**
     * The splash id is sent as given; the user identity is taken from preferences.
     */
    public ViewSplashAdvertisementTask(Context context, int splashId, ResponseListener iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
        this.userId = userId;
        this.splashId = splashId;
    }

    @Override
    protected Void doInBackground(String... params) {
        try {

            JSONObject requestObject = new JSONObject();
            // When no user id is stored, -1 takes its place.
            requestObject.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            requestObject.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));
            // The splash id sits next to the id and token inside the inner object.
            requestObject.put(SyratixConstants.JSON_SPLASH_ID, splashId);

            JSONObject jsonObject = new JSONObject();
            // The resulting body is {JSON_OBJ: {user id, token, splash id}}.
            jsonObject.put(SyratixConstants.JSON_OBJ, requestObject);

            new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=viewedSplashAdvertisement", jsonObject, iResponseCallback);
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
