/*
 * Builds a leaderboard request from the stored user id and token and hands it to a
 * VolleyJsonRequest together with the endpoint URL and the listener. The body nests those two
 * fields under the SyratixConstants.JSON_OBJ key. Any exception while building goes to
 * onResponseError with the URL, ERROR_STRING and an ERROR_NULL ErrorResponse.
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

public class LeaderboardTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = QfReportTask.class.getSimpleName();



    private Context context;

    private ResponseListener iResponseCallback;

    public LeaderboardTask(Context pContext, ResponseListener pResponse) {
        context = pContext;
        iResponseCallback = pResponse;
    }

    @Override
    protected Void doInBackground(final Void... params) {
        try {

            JSONObject json = new JSONObject();
            // When preferences hold no user id or token, the fallbacks -1 and "" are written into
            // the body rather than stopping the task.
            json.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            json.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));
            JSONObject finalJson = new JSONObject();
            // The result has the shape {JSON_OBJ: {JSON_USER_ID: id, JSON_USER_TOKEN: token}}.
            finalJson.put(SyratixConstants.JSON_OBJ, json);

            VolleyJsonRequest volleyJsonRequest =  new VolleyJsonRequest(context,"https://api.trivia.example/app/ajaxCom.php?ajax_command=get10kLeaderboard", finalJson, iResponseCallback);
        } catch (Exception e) {
            e.printStackTrace();

            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=get10kLeaderboard",SyratixConstants.ERROR_STRING,new ErrorResponse(SyratixConstants.ERROR_NULL));

        }

        return null;
    }

}
