/*
 * Fetches the list of sponsor rewards from the server's listSponsorRewards command. On the
 * AsyncTask worker thread it reads the stored user id and token and nests them under JSON_OBJ. The
 * body is handed with the listener to VolleyJsonRequest. If building the body throws, the listener
 * receives onResponseError with ERROR_STRING and an ErrorResponse from ERROR_NULL.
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

public class ListSponsorRewardsTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = QfReportTask.class.getSimpleName();
    private Context context;
    private ResponseListener iResponseCallback;

    public ListSponsorRewardsTask(Context context, ResponseListener responseCallback) {
        this.context = context;
        this.iResponseCallback = responseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            JSONObject requestObject = new JSONObject();
            // A missing stored user id is sent as -1.
            requestObject.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            // The token is looked up under JSON_USER_TOKEN, the same constant that keys it in the
            // body.
            requestObject.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));

            JSONObject jsonRequest = new JSONObject();
            // The body nests the id and token inside a single JSON_OBJ member.
            jsonRequest.put(SyratixConstants.JSON_OBJ, requestObject);

            new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=listSponsorRewards", jsonRequest, iResponseCallback);
        } catch (Exception e) {
            // The listener is called from the worker thread, so it must be non-null and must not
            // assume the main thread.
            e.printStackTrace();
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=listSponsorRewards", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
        }
        return null;
    }

}
