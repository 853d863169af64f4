/*
 * Asks whether questions are available for the current user. doInBackground reads the user id and
 * token from shared preferences and wraps them under JSON_OBJ. It logs only the key names, then
 * builds a VolleyJsonRequest with the context, endpoint URL, body and listener. On failure, unlike
 * the model-based tasks, the caught exception itself is passed to onResponseError in place of an
 * ErrorResponse.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.callback.ResponseListener;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class QuestionAvailabilityTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ResponseListener iResponseCallback;

    public QuestionAvailabilityTask(Context pContext,
                                    ResponseListener pResponse) {

        context = pContext;
        iResponseCallback = pResponse;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            JSONObject homePageRequest = new JSONObject();

            JSONObject json = new JSONObject();
            // A missing user id falls back to -1 and a missing token to "", and both still go into
            // the body.
            json.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            json.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));

            // The outer object holds a single key, JSON_OBJ, whose value is the inner user object
            // built above.
            homePageRequest.put(SyratixConstants.JSON_OBJ, json);

            // only the keys are logged, the request carries the user token
            Log.i(getClass().getName(), "Request String :"
                    + homePageRequest.names());

            VolleyJsonRequest jsonRequest = new VolleyJsonRequest(
                    context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=getQuestionAvailability",
                    homePageRequest, iResponseCallback);

        } catch (Exception e) {
            e.printStackTrace();
            // The listener receives the actual exception, so it can tell a JSON failure from a
            // request-construction failure.
            iResponseCallback.onResponseError(
                    "https://api.trivia.example/app/ajaxCom.php?ajax_command=getQuestionAvailability", SyratixConstants.ERROR_STRING,e);
        }

        return null;
    }

}
