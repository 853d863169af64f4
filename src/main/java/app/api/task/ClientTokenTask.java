/*
 * Asks the server for a client token for the signed-in user. The user id and token are read from
 * shared preferences when the task runs, not when it is built. Both values are nested under
 * JSON_OBJ, and that body goes to VolleyJsonRequest with the caller's listener.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class ClientTokenTask extends AsyncTask<Void,Void,Void> {
    private Context context;
    private ResponseListener iResponseCallback;

    public ClientTokenTask(Context context, ResponseListener iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {

            JSONObject requestVO = new JSONObject();
            // A user id of -1 is sent when none is stored.
            requestVO.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID,-1));
            requestVO.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN,""));
            JSONObject rootJsonObject=new JSONObject();
            // For a stored user id of 42 the body is {JSON_OBJ: {JSON_USER_ID: 42,
            // JSON_USER_TOKEN: stored token}}, keyed by these constants.
            rootJsonObject.put(SyratixConstants.JSON_OBJ,requestVO);
            VolleyJsonRequest jsonObjReq = new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=getBTClientToken", rootJsonObject, iResponseCallback);

        } catch (Exception e) {
            e.printStackTrace();
            // Unlike most tasks here, this passes the caught exception itself to onResponseError
            // instead of an ErrorResponse, and it does so on the worker thread.
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=getBTClientToken", SyratixConstants.ERROR_STRING, e);
        }
        return null;
    }
}
