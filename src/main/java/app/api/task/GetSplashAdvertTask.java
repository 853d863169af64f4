/*
 * Requests the splash advertisement from the server's getSplashAdvert command. On the AsyncTask
 * worker thread it reads the stored user id and token from shared preferences, nests them under
 * JSON_OBJ and hands the body with the listener to VolleyJsonRequest. If building the body throws,
 * the listener's onResponseError receives ERROR_STRING and an ErrorResponse made from ERROR_NULL.
 * The response itself is delivered through the listener, not through onPostExecute.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.model.ErrorResponse;
import app.advert.SplashScreen;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class GetSplashAdvertTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private SplashScreen splashAdvertisementVO;
    private ResponseListener iResponseCallback;

    public GetSplashAdvertTask(Context context, ResponseListener iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            JSONObject requestObject = new JSONObject();

            // The user id defaults to -1 when none is stored, and the server then sees
            // {JSON_USER_ID: -1}.
            requestObject.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            requestObject.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));

            JSONObject jsonObject = new JSONObject();
            // The id and token end up one level down, as {JSON_OBJ: {id, token}}.
            jsonObject.put(SyratixConstants.JSON_OBJ, requestObject);
            new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=getSplashAdvert", jsonObject, iResponseCallback);
        } catch (Exception e) {
            e.printStackTrace();
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=getSplashAdvert", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
