/*
 * Fetches a summary of rule updates from the server's getRuleUpdateSummary command, using a
 * UserProfileResponse as the request body. The constructor keeps the context, that model and the
 * listener. doInBackground serializes the model through Gson into a JSONObject and hands it to
 * VolleyJsonRequest on the AsyncTask worker thread. A null model, or any exception while
 * serializing, sends an onResponseError with ERROR_STRING and an ErrorResponse from ERROR_NULL to
 * the same listener instead of making a request.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.model.ErrorResponse;
import app.model.UserProfileResponse;
import app.log.Logger;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.VolleyJsonRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetRuleUpdateSummaryTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = GetRuleUpdateSummaryTask.class.getSimpleName();
    private Context context;
    private ResponseListener iResponseCallback;
    private UserProfileResponse requestCheckRuleUpdateSummary;

    /**
     * The listener must be non-null, since both error paths call it without a check.
     */
    public GetRuleUpdateSummaryTask(Context context, UserProfileResponse requestCheckRuleUpdateSummary, ResponseListener callback) {
        this.context = context;
        this.requestCheckRuleUpdateSummary = requestCheckRuleUpdateSummary;
        this.iResponseCallback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            // A null profile model short-circuits to the error callback, and no network call is
            // made.
            if (requestCheckRuleUpdateSummary != null) {
                Gson gson = new Gson();
                // Every field Gson writes from the profile model is sent at the top level of the
                // body. There is no JSON_OBJ wrapper here.
                JSONObject jsonObj = new JSONObject(gson.toJson(requestCheckRuleUpdateSummary));
                Logger.e(TAG, "-------GSON TO JSON------" + jsonObj.toString());
                new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=getRuleUpdateSummary", jsonObj, iResponseCallback);
            } else {
                Logger.e(TAG, "requestCheckRuleUpdate is null");
                iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=getRuleUpdateSummary", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
            }
        } catch (Exception e) {
            e.printStackTrace();
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=getRuleUpdateSummary", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
        }
        return null;
    }
}
