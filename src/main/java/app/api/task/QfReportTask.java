/*
 * Requests a QF report for the user described by a UserRequest, which Gson serialises whole into
 * the body for the getQFReportByUser_V1_9_1 command. No user id or token is read from preferences
 * here, so the server gets only what the UserRequest carries. A null UserRequest and any exception
 * both reach the listener through onResponseError with an ERROR_NULL ErrorResponse.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.log.Logger;
import app.model.ErrorResponse;
import app.model.UserRequest;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.VolleyJsonRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class QfReportTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ResponseListener iResponseCallback;
    private UserRequest requestVO;
    private static final String TAG = QfReportTask.class.getSimpleName();

    public QfReportTask(Context context, UserRequest requestQfReportVO, ResponseListener iResponseCallback) {

        this.context = context;
        this.requestVO = requestQfReportVO;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {

            // A null model skips the request entirely and goes straight to the error callback.
            if (requestVO != null) {
                Gson gson = new Gson();
                // Gson writes an object model as a JSON object, so this parse yields the body;
                // fields left null are omitted.
                JSONObject rootJsonObject = new JSONObject(gson.toJson(requestVO));
                Logger.e(TAG, "-------GSON TO JSON------" + rootJsonObject.toString());
                // The parsed body goes to VolleyJsonRequest with the listener the caller supplied.
                VolleyJsonRequest jsonReq = new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=getQFReportByUser_V1_9_1", rootJsonObject, iResponseCallback);

            } else {
                Logger.e(TAG, "requestSetUserDeviceVO is null");
                // This is called on the worker thread.
                iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=getQFReportByUser_V1_9_1", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Serialisation or parsing failures are reported exactly like a missing model.
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=getQFReportByUser_V1_9_1", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
        }

        return null;
    }


}
