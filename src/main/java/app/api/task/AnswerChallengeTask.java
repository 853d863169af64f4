/*
 * Serializes a challenge-answer request model with Gson and builds a VolleyJsonRequest from the
 * context, the endpoint URL, the JSON and the stored listener, inside doInBackground. Control has
 * two outcomes. A non-null model becomes the request body. A null model, or any exception from
 * Gson, JSONObject parsing or the request constructor, ends in onResponseError with the URL,
 * ERROR_STRING and an ErrorResponse built from ERROR_NULL. Nothing is returned to onPostExecute;
 * all results flow through the listener.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.log.Logger;
import app.model.AnswerChallengeRequest;
import app.model.ErrorResponse;
import com.google.gson.Gson;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class AnswerChallengeTask extends AsyncTask<Void, Void, Void>{
    private static final String TAG = AnswerChallengeTask.class.getSimpleName();

    private Context context;
    private AnswerChallengeRequest requestAnswerChallengeVO;
    private ResponseListener iResponseCallback;

    public AnswerChallengeTask(Context pContext, AnswerChallengeRequest pRequestAnswerChallengeVO, ResponseListener pResponse) {
        context = pContext;
        requestAnswerChallengeVO = pRequestAnswerChallengeVO;
        iResponseCallback = pResponse;
    }
    @Override
    protected Void doInBackground(Void... params) {
        JSONObject json;

        try {
            if (requestAnswerChallengeVO != null) {
                Gson gson = new Gson();

                // Gson writes the model's fields to a JSON string, and JSONObject parses it back
                // so it can be handed to VolleyJsonRequest.
                json = new JSONObject(gson.toJson(requestAnswerChallengeVO));
                Logger.e(TAG, "-------GSON TO JSON------" + json.toString());


                VolleyJsonRequest request = new VolleyJsonRequest(
                        context,"https://api.trivia.example/app/ajaxCom.php?ajax_command=answerChallengeQuestion", json,
                        iResponseCallback);
            }else {
                Logger.e(TAG, "requestSetUserDeviceVO is null");
                iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=answerChallengeQuestion",SyratixConstants.ERROR_STRING,new ErrorResponse(SyratixConstants.ERROR_NULL));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The catch also covers exceptions thrown by Logger or by the request constructor, so
            // the listener gets an error for any failure in this block.
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=answerChallengeQuestion",SyratixConstants.ERROR_STRING,new ErrorResponse(SyratixConstants.ERROR_NULL));
        }

        return null;
    }
}
