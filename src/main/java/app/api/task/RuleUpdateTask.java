/*
 * Converts a RuleUpdateRequest2, the user's accept-or-reject answer to a rules update, into JSON
 * with Gson. It builds a VolleyJsonRequest with the context, endpoint URL, body and listener. The
 * constructor only stores its three arguments; doInBackground does all the work on the background
 * thread and returns null. A null request model, or any exception, is reported through
 * onResponseError with the URL, ERROR_STRING and an ERROR_NULL ErrorResponse.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.log.Logger;
import app.model.ErrorResponse;
import app.model.RuleUpdateRequest2;
import com.google.gson.Gson;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class RuleUpdateTask extends  AsyncTask<Void, Void, Void>{
    private static final String TAG = RuleUpdateTask.class.getSimpleName();

    private Context context;
    /**
     * Checked for null in doInBackground; a null value leads to the error callback, not an
     * exception.
     */
    private RuleUpdateRequest2 requestAcceptOrRejectRules;
    private ResponseListener iResponseCallback;

    public RuleUpdateTask(Context pContext, RuleUpdateRequest2 pRequestAcceptOrRejectRules, ResponseListener pResponse) {
        context = pContext;
        requestAcceptOrRejectRules = pRequestAcceptOrRejectRules;
        iResponseCallback = pResponse;
    }
    @Override
    protected Void doInBackground(Void... params) {
        JSONObject json;

        try {
            if (requestAcceptOrRejectRules != null) {
                Gson gson = new Gson();

                // The JSON string from Gson is parsed into a JSONObject, because VolleyJsonRequest
                // takes that type as its body.
                json = new JSONObject(gson.toJson(requestAcceptOrRejectRules));
                Logger.e(TAG, "-------GSON TO JSON------" + json.toString());


                VolleyJsonRequest request = new VolleyJsonRequest(
                        context,"https://api.trivia.example/app/ajaxCom.php?ajax_command=acceptOrRejectRuleUpdate", json,
                        iResponseCallback);
            }else {
                Logger.e(TAG, "requestCheckRuleUpdate is null");
                iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=acceptOrRejectRuleUpdate",SyratixConstants.ERROR_STRING,new ErrorResponse(SyratixConstants.ERROR_NULL));
            }
        } catch (Exception e) {
            e.printStackTrace();
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=acceptOrRejectRuleUpdate",SyratixConstants.ERROR_STRING,new ErrorResponse(SyratixConstants.ERROR_NULL));
        }

        return null;
    }
}
