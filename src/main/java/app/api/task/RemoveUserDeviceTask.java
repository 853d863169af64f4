/*
 * Asks the server to remove a user device, using a ChallengeStatusResponse as the request body.
 * doInBackground serialises that object with Gson, parses the text back into a JSONObject, and
 * passes it with the listener to VolleyJsonRequest. Unlike the preference-based tasks, the body is
 * not wrapped under JSON_OBJ and no user id or token is read from preferences, so the object must
 * already carry whatever the endpoint needs. A null input or a serialisation failure reports
 * ERROR_NULL through onResponseError.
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

public class RemoveUserDeviceTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    /**
     * This is serialised field by field exactly as it stands, so every field it holds becomes part
     * of the request body.
     */
    private ChallengeStatusResponse requestVO;
    private ResponseListener iResponseCallback;

    private static final String TAG = RemoveUserDeviceTask.class.getSimpleName();

    public RemoveUserDeviceTask(Context context, ChallengeStatusResponse requestVO,
            ResponseListener callback) {

        this.context = context;
        this.requestVO = requestVO;
        this.iResponseCallback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {

            if (requestVO != null) {

                Gson gson = new Gson();
                // Gson leaves out null fields by default, so fields that are not set are absent
                // from the body rather than sent as null.
                JSONObject jsonObject = new JSONObject(gson.toJson(requestVO));
                // Logs the whole body at error level on every call.
                Logger.e(TAG, "-------GSON TO JSON------" + jsonObject.toString());

                new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=removeUserDevice", jsonObject, iResponseCallback);
            } else {
                Logger.e(TAG, "requestSetUserDeviceVO is null");
                // Runs on the worker thread, the same as the catch path below.
                iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=removeUserDevice", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
            }
        }catch (Exception e){
            e.printStackTrace();
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=removeUserDevice", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
        }

        return null;
    }
}
