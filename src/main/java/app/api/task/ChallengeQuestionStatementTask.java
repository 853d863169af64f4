/*
 * Turns a ChallengeAnswer2Response into a JSON request body on the AsyncTask worker thread and
 * hands it, with the caller's ResponseListener, to VolleyJsonRequest for the
 * getChallengeQuestionStatement command. The constructor only stores the context, model and
 * listener, and doInBackground does all the work once the task is executed. A null model and any
 * exception while building the body both reach the listener through onResponseError with an
 * ErrorResponse built from ERROR_NULL.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.log.Logger;
import app.model.ChallengeAnswer2Response;
import app.model.ErrorResponse;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.VolleyJsonRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Requests a challenge question statement, sending a ChallengeAnswer2Response serialised whole by
 * Gson.
 */
public class ChallengeQuestionStatementTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ResponseListener iResponseCallback;
    private ChallengeAnswer2Response requestChallengeQuestionSTatementVO;

    private static final String TAG = ChallengeQuestionStatementTask.class.getSimpleName();

    public ChallengeQuestionStatementTask(Context context, ChallengeAnswer2Response requestChallengeQuestionSTatementVO, ResponseListener iResponseCallback) {

        this.context = context;
        this.requestChallengeQuestionSTatementVO = requestChallengeQuestionSTatementVO;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            if (requestChallengeQuestionSTatementVO != null) {
                Gson gson = new Gson();
                // Gson writes the model's fields as JSON, leaving out null fields by default. The
                // string is parsed again into a JSONObject because VolleyJsonRequest takes one,
                // and a JSONException from that parse lands in the catch block.
                JSONObject rootJsonObject = new JSONObject(gson.toJson(requestChallengeQuestionSTatementVO));
                Logger.e(TAG, "-------GSON TO JSON------" + rootJsonObject.toString());
                // The whole serialised model is the body; no JSON_OBJ wrapper and no stored user
                // id or token are added here, unlike the tasks that build their body by hand.
                VolleyJsonRequest jsonReq = new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=getChallengeQuestionStatement", rootJsonObject, iResponseCallback);

            } else {
                Logger.e(TAG, "requestSetUserDeviceVO is null");
                // This runs on the worker thread, so the listener's error handler is called off
                // the main thread.
                iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=getChallengeQuestionStatement", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while serialising or building the request is reported with the same
            // ERROR_NULL response as a missing model, so the listener cannot tell the two cases
            // apart.
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=getChallengeQuestionStatement", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
        }
        return null;
    }
}
