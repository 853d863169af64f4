/*
 * Requests the queue leaderboard for the signed-in user on an AsyncTask worker thread. The body
 * carries only the saved user id and token, nested under JSON_OBJ, and is passed with the listener
 * to VolleyJsonRequest. If building it throws, the listener's onResponseError receives the same
 * command URL, ERROR_STRING and an ErrorResponse made from ERROR_NULL.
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

/**
 * The Class FetchLeaderboardTask.
 */
public class FetchLeaderboardTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = QfReportTask.class.getSimpleName();
    /**
     * The context.
     */
    private Context context;
    /**
     * The iresponsecallback interface.
     */
    private ResponseListener iResponseCallback;


    /**
     * Instantiates a new fetch leaderboard task.
     *
     * @param context           the context
     * @param iResponseCallback the iresponsecallback
     */
    public FetchLeaderboardTask(Context context, ResponseListener iResponseCallback) {

        // Only the context and listener are kept; the user data is read later, when doInBackground
        // runs.
        this.context = context;
        this.iResponseCallback = iResponseCallback;
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected Void doInBackground(Void... params) {
        try {
            JSONObject jsonObj = new JSONObject();
            // Missing preferences give -1 for the user id and an empty token, so the body is built
            // either way.
            jsonObj.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            jsonObj.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));

            JSONObject jsonParams = new JSONObject();
            // The credentials sit one level down, under the JSON_OBJ key of the outer object.
            jsonParams.put(SyratixConstants.JSON_OBJ, jsonObj);

            VolleyJsonRequest volleyJsonRequest = new VolleyJsonRequest(context,
                    "https://api.trivia.example/app/ajaxCom.php?ajax_command=getQueueLeaderboard_v1_10_0", jsonParams, iResponseCallback);
        } catch (Exception e) {
            e.printStackTrace();
            // Called from the worker thread, so onResponseError runs off the UI thread.
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=getQueueLeaderboard_v1_10_0",
                    SyratixConstants.ERROR_STRING,
                    new ErrorResponse(SyratixConstants.ERROR_NULL));
        }
        return null;
    }
}
