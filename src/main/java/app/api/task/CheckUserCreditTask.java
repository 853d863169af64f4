/*
 * Asks the server's checkUserCredit command about the user's credit, sending a
 * ChallengeDataResponse as the request body from an AsyncTask worker thread. The model passed to
 * the constructor is serialized by Gson into a JSONObject and given, with the listener, to
 * VolleyJsonRequest. A null model or a failure while building the body is turned into an
 * onResponseError call on the same listener, carrying ERROR_STRING and an ErrorResponse built from
 * ERROR_NULL.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.model.ChallengeDataResponse;
import app.model.ErrorResponse;
import app.log.Logger;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.VolleyJsonRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CheckUserCreditTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = CheckUserCreditTask.class.getSimpleName();
    private Context context;
    private ResponseListener iResponseCallback;
    private ChallengeDataResponse requestCheckUserCreditVO;

    /**
     * The context is passed on to VolleyJsonRequest, and the callback is used both for the request
     * and for local errors, so it must not be null.
     */
    public CheckUserCreditTask(Context context, ChallengeDataResponse requestCheckUserCreditVO, ResponseListener callback) {
        this.context = context;
        this.requestCheckUserCreditVO = requestCheckUserCreditVO;
        this.iResponseCallback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            // Without a model there is nothing to send, so the request is skipped and the listener
            // gets the null error instead.
            if (requestCheckUserCreditVO != null) {
                Gson gson = new Gson();
                // The model's Gson field names become the JSON keys of the body. The result is
                // sent as-is at the top level rather than nested under JSON_OBJ.
                JSONObject jsonObj = new JSONObject(gson.toJson(requestCheckUserCreditVO));
                Logger.e(TAG, "-------GSON TO JSON------" + jsonObj.toString());
                new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=checkUserCredit", jsonObj, iResponseCallback);
            } else {
                Logger.e(TAG, "requestSetUserDeviceVO is null");
                iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=checkUserCredit", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
            }
        } catch (Exception e) {
            e.printStackTrace();
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=checkUserCredit", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
        }

        return null;
    }
}
