/*
 * Reports the end of a challenge game to the server's challengeGameOver command, off the main
 * thread via AsyncTask. The constructor stores the context, the ChallengeAnswerResponse to send
 * and the listener. doInBackground turns that model into a JSONObject with Gson and hands it, the
 * endpoint and the listener to VolleyJsonRequest. If the model is null or serialization throws, no
 * request is built and the listener's onResponseError receives ERROR_STRING with an ErrorResponse
 * made from ERROR_NULL.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.model.ChallengeAnswerResponse;
import app.model.ErrorResponse;
import app.log.Logger;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.VolleyJsonRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ChallengeGameOverTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = ChallengeGameOverTask.class.getSimpleName();
    private Context context;
    private ResponseListener iResponseCallback;
    private ChallengeAnswerResponse requestChallengeGameOverVO;

    /**
     * The listener must be non-null, because both error branches call it directly.
     */
    public ChallengeGameOverTask(Context context, ChallengeAnswerResponse requestChallengeGameOverVO, ResponseListener callback) {
        this.context = context;
        this.requestChallengeGameOverVO = requestChallengeGameOverVO;
        this.iResponseCallback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            // A null model ends here with an error callback, so the caller still hears back
            // without a network call being made.
            if (requestChallengeGameOverVO != null) {
                Gson gson = new Gson();
                // Gson writes the model's fields as a JSON string and JSONObject parses it back.
                // The whole model becomes the top-level body, not wrapped under JSON_OBJ as in the
                // preference-based tasks.
                JSONObject jsonObj = new JSONObject(gson.toJson(requestChallengeGameOverVO));
                Logger.i(TAG, "-------GSON TO JSON------" + jsonObj.toString());
                new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=challengeGameOver", jsonObj, iResponseCallback);
            } else {
                Logger.e(TAG, "requestSetUserDeviceVO is null");
                iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=challengeGameOver", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
            }
        } catch (Exception e) {
            e.printStackTrace();
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=challengeGameOver", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
        }

        return null;
    }
}
