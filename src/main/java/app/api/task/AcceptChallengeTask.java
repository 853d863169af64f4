/*
 * Turns a challenge accept-or-reject request into JSON and builds a VolleyJsonRequest on an
 * AsyncTask background thread. The request carries the endpoint URL, that JSON body and the
 * caller's listener. The constructor only stores the context, the request model and the listener;
 * doInBackground reads them once when the task is executed. A null model, or any exception raised
 * while converting or building, is reported through the listener's onResponseError. That call
 * passes the same URL, SyratixConstants.ERROR_STRING and an ErrorResponse built from ERROR_NULL.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.log.Logger;
import app.model.AcceptChallengeRequest;
import app.model.ErrorResponse;
import com.google.gson.Gson;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class AcceptChallengeTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = AcceptChallengeTask.class.getSimpleName();

    private Context context;
    private AcceptChallengeRequest requestAcceptChallengeVO;
    /**
     * Must be non-null: both failure branches call it directly, and they do so on the background
     * thread rather than the main thread.
     */
    private ResponseListener iResponseCallback;

    public AcceptChallengeTask(Context pContext, AcceptChallengeRequest pRequestAcceptChallengeVO, ResponseListener pResponse) {
        context = pContext;
        requestAcceptChallengeVO = pRequestAcceptChallengeVO;
        iResponseCallback = pResponse;
    }
    @Override
    protected Void doInBackground(Void... params) {
        JSONObject json;

        try {
            if (requestAcceptChallengeVO != null) {
                Gson gson = new Gson();

                // Gson first writes the model to a string, which is then parsed into an org.json
                // JSONObject, the type VolleyJsonRequest takes as its body.
                json = new JSONObject(gson.toJson(requestAcceptChallengeVO));
                Logger.e(TAG, "-------GSON TO JSON------" + json.toString());


                VolleyJsonRequest request = new VolleyJsonRequest(
                        context,"https://api.trivia.example/app/ajaxCom.php?ajax_command=acceptOrRejectChallengeMax", json,
                        iResponseCallback);
            }else {
                Logger.e(TAG, "requestSetUserDeviceVO is null");
                iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=acceptOrRejectChallengeMax",SyratixConstants.ERROR_STRING,new ErrorResponse(SyratixConstants.ERROR_NULL));
            }
        } catch (Exception e) {
            e.printStackTrace();
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=acceptOrRejectChallengeMax",SyratixConstants.ERROR_STRING,new ErrorResponse(SyratixConstants.ERROR_NULL));
        }

        return null;
    }
}
