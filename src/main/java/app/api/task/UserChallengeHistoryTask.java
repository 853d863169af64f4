/*
 * Requests a user's challenge history by serialising a ChallengeStatusResponse whole with Gson and
 * handing the result to VolleyJsonRequest with the caller's listener. The same model type is sent
 * by UserChallengeTask and UserInviteCodeTask; only the command in the URL differs. A null model
 * and any exception are both reported through onResponseError with an ERROR_NULL ErrorResponse, on
 * the worker thread.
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

public class UserChallengeHistoryTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ResponseListener iResponseCallback;
    private ChallengeStatusResponse requestVO;

    private static final String TAG = UserChallengeHistoryTask.class.getSimpleName();

    public UserChallengeHistoryTask(Context context, ChallengeStatusResponse requestUserChallengeHistoryVO, ResponseListener iResponseCallback) {

        this.context = context;
        this.requestVO = requestUserChallengeHistoryVO;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            // The model is checked only when the task runs, so a null model produces an error
            // callback rather than a failure at construction.
            if (requestVO != null) {
                Gson gson = new Gson();
                // Null fields are omitted by Gson's defaults, and the JSON string is parsed again
                // into the JSONObject that VolleyJsonRequest takes.
                JSONObject rootJsonObject = new JSONObject(gson.toJson(requestVO));
                Logger.e(TAG, "-------GSON TO JSON------" + rootJsonObject.toString());
                // The body is the bare model, with no JSON_OBJ wrapper and no stored user id or
                // token added.
                VolleyJsonRequest jsonReq = new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=getUserChallengeHistory", rootJsonObject, iResponseCallback);

            } else {
                Logger.e(TAG, "requestSetUserDeviceVO is null");
                // The error callback runs on the worker thread.
                iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=getUserChallengeHistory", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This reports the same ErrorResponse as the null case, so the two cannot be told
            // apart.
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=getUserChallengeHistory", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
        }
        return null;
    }
}
