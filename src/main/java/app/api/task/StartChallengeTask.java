/*
 * Prepares a start-challenge request from a GameResponse and builds a VolleyJsonRequest with the
 * context, endpoint URL, body and listener. It writes a fixed app version string and the OS name
 * "Android" into the model's nested getJson() object before serializing it. A null model, or any
 * exception, calls onResponseError with the URL, ERROR_STRING and an ERROR_NULL ErrorResponse.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.log.Logger;
import app.model.ErrorResponse;
import app.model.GameResponse;
import com.google.gson.Gson;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class StartChallengeTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = StartChallengeTask.class.getSimpleName();

    private Context context;
    /**
     * The caller's object is stored by reference, so the fields set in doInBackground stay changed
     * on it after the task runs.
     */
    private GameResponse requestStartChallengeGameVO;
    private ResponseListener iResponseCallback;

    public StartChallengeTask(Context pContext, GameResponse requestStartChallengeGameVO, ResponseListener pResponse) {
        context = pContext;
        this.requestStartChallengeGameVO = requestStartChallengeGameVO;
        iResponseCallback = pResponse;
    }
    @Override
    protected Void doInBackground(Void... params) {
        JSONObject json;

        try {
            if (requestStartChallengeGameVO != null) {
                Gson gson = new Gson();
                // Both setters run before serialization so the values appear in the body. If
                // getJson() returns null, the NullPointerException lands in the catch and goes to
                // the error callback.
                requestStartChallengeGameVO.getJson().setAppVersion("1.10.1.0");
                requestStartChallengeGameVO.getJson().setOsName("Android");

                json = new JSONObject(gson.toJson(requestStartChallengeGameVO));
                Logger.e(TAG, "-------GSON TO JSON------" + json.toString());


                VolleyJsonRequest request = new VolleyJsonRequest(
                        context,"https://api.trivia.example/app/ajaxCom.php?ajax_command=startChallengeGameMax", json,
                        iResponseCallback);
            }else {
                Logger.e(TAG, "requestSetUserDeviceVO is null");
                iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=startChallengeGameMax",SyratixConstants.ERROR_STRING,new ErrorResponse(SyratixConstants.ERROR_NULL));
            }
        } catch (Exception e) {
            e.printStackTrace();
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=startChallengeGameMax",SyratixConstants.ERROR_STRING,new ErrorResponse(SyratixConstants.ERROR_NULL));
        }

        return null;
    }
}
