/*
 * Sends an invite-user request whose body is an InviteResponse serialised whole by Gson, with
 * nothing added from shared preferences. It follows the same path as the other Gson-based tasks. A
 * null model or any exception goes to onResponseError with an ERROR_NULL ErrorResponse; otherwise
 * the parsed body and the listener go to VolleyJsonRequest.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.log.Logger;
import app.model.ErrorResponse;
import app.model.InviteResponse;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.VolleyJsonRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class InviteUserTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ResponseListener iResponseCallback;
    private InviteResponse requestInviteUserVO;
    private static final String TAG = InviteUserTask.class.getSimpleName();

    public InviteUserTask(Context context, InviteResponse requestInviteUserVO, ResponseListener iResponseCallback) {
        this.context = context;
        this.requestInviteUserVO = requestInviteUserVO;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            // The check happens when the task runs, not in the constructor, so a task with a null
            // model can still be built and executed.
            if (requestInviteUserVO != null) {
                Gson gson = new Gson();
                // Gson's default settings leave out null fields of the model, so the server sees
                // only the fields that were set.
                JSONObject rootJsonObject = new JSONObject(gson.toJson(requestInviteUserVO));
                Logger.e(TAG, "-------GSON TO JSON------" + rootJsonObject.toString());
                VolleyJsonRequest jsonReq = new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=inviteUser", rootJsonObject, iResponseCallback);

            } else {
                Logger.e(TAG, "requestSetUserDeviceVO is null");
                // This runs on the worker thread, before any request is created.
                iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=inviteUser", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The error is the same as in the null case, and the exception itself is only printed.
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=inviteUser", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
        }
        return null;
    }
}
