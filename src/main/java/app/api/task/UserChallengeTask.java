/*
 * Requests the current challenge for a user described by a ChallengeStatusResponse. Gson
 * serialises the model whole into the body for the getUserChallenge command, which goes to
 * VolleyJsonRequest with the caller's listener. A missing model and any exception both reach
 * onResponseError with an ERROR_NULL ErrorResponse. The body is logged at info level here, where
 * the other Gson-based tasks log it at error level.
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

public class UserChallengeTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ResponseListener iResponseCallback;
    private ChallengeStatusResponse requestVO;

    private static final String TAG = UserChallengeTask.class.getSimpleName();

    public UserChallengeTask(Context context, ChallengeStatusResponse requestChallengeStatusVO, ResponseListener iResponseCallback) {

        this.context = context;
        this.requestVO = requestChallengeStatusVO;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {


        try {

            // A null model leads straight to the error callback without building a request.
            if (requestVO != null) {

                Gson gson = new Gson();
                // Gson omits null fields by default, so only the fields that were set go into the
                // body.
                JSONObject rootJsonObject = new JSONObject(gson.toJson(requestVO));
                Logger.i(TAG, "-------GSON TO JSON------" + rootJsonObject.toString());
                // No JSON_OBJ wrapper and no stored user id or token are added; the model alone is
                // the body.
                VolleyJsonRequest jsonReq = new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=getUserChallenge", rootJsonObject, iResponseCallback);

            } else {
                Logger.e(TAG, "requestSetUserDeviceVO is null");
                // This runs on the AsyncTask worker thread.
                iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=getUserChallenge", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception gets the same ERROR_NULL response as a missing model.
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=getUserChallenge", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
        }

        return null;
    }
}
