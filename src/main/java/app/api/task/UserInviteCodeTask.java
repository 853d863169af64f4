/*
 * Requests the user's invite code by sending a ChallengeStatusResponse serialised whole by Gson
 * for the getUserInviteCode command. The model and listener are stored by the constructor, and the
 * body is built and handed to VolleyJsonRequest only when doInBackground runs. A null model and
 * any exception are both reported through onResponseError with an ERROR_NULL ErrorResponse.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.log.Logger;
import app.model.ChallengeStatusResponse;
import app.model.ErrorResponse;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.VolleyJsonRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UserInviteCodeTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ResponseListener iResponseCallback;
    private ChallengeStatusResponse requestVO;
    private static final String TAG = UserInviteCodeTask.class.getSimpleName();


    public UserInviteCodeTask(Context context, ChallengeStatusResponse requestUserChallengeHistoryVO, ResponseListener iResponseCallback) {
        this.context = context;
        this.requestVO = requestUserChallengeHistoryVO;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            // The null check happens at run time, so building the task never fails on a missing
            // model.
            if (requestVO != null) {
                Gson gson = new Gson();
                // Null model fields are left out of the JSON by Gson's defaults.
                JSONObject rootJsonObject = new JSONObject(gson.toJson(requestVO));
                Logger.e(TAG, "-------GSON TO JSON------" + rootJsonObject.toString());
                // The serialised model is the whole body, and the caller's listener goes with it.
                VolleyJsonRequest jsonReq = new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=getUserInviteCode", rootJsonObject, iResponseCallback);

            } else {
                Logger.e(TAG, "requestSetUserDeviceVO is null");
                // This is called on the worker thread, not the main thread.
                iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=getUserInviteCode", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This reports the same error as the null case; the exception is only printed.
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=getUserInviteCode", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
        }
        return null;


    }
}
