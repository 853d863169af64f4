/*
 * Fetches the previous game leaderboard for the stored user. The stored id and token are nested
 * under JSON_OBJ and passed with the listener to VolleyJsonRequest. If building the payload
 * throws, the listener gets onResponseError with the endpoint, ERROR_STRING and an ErrorResponse
 * from ERROR_NULL.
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

public class PreviousLeaderboardTask extends AsyncTask<Void, Void, Void>{
    
    private Context context;
    private ResponseListener iResponseCallback;

    private static final String TAG = QfReportTask.class.getSimpleName();

    public PreviousLeaderboardTask(Context context, ResponseListener iResponseCallback) {

        this.context = context;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {

            JSONObject request = new JSONObject();

            // The defaults of -1 and an empty token apply when preferences hold no login.
            request.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            request.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));

            JSONObject reqObj = new JSONObject();
            reqObj.put(SyratixConstants.JSON_OBJ, request);

            // The body has the same shape as the current-leaderboard request, and only the
            // ajax_command chooses the previous board.
            new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=getGameLeaderboardPrevious", reqObj, iResponseCallback);
        } catch (Exception e) {
            e.printStackTrace();
            // This callback runs on the AsyncTask worker thread.
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=getGameLeaderboardPrevious", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
        }

        return null;
    }

}
