/*
 * Sends a user number to the server's validateUserNumber command for checking. The caller supplies
 * the number. The stored user id and token come from shared preferences, and all three are nested
 * under JSON_OBJ and passed with the listener to VolleyJsonRequest. An exception while building
 * the body is only printed, and the listener is not told.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class ValidateUserNumberTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = ValidateEmailTask.class.getSimpleName();
    private Context context;
    private ResponseListener iResponseCallback;
    private Integer userNumber;

    /**
     * userNumber is boxed, so it may be null; that case is handled when the body is built.
     */
    public ValidateUserNumberTask(Context context, Integer userNumber, ResponseListener responseCallback) {
        this.context = context;
        this.userNumber = userNumber;
        this.iResponseCallback = responseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            JSONObject requestObject = new JSONObject();
            // The user id falls back to -1 when none is stored.
            requestObject.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            requestObject.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));
            // org.json removes a key when put is given null, so a null userNumber leaves
            // JSON_USER_NUMBER out of the body.
            requestObject.put(SyratixConstants.JSON_USER_NUMBER, userNumber);

            JSONObject jsonRequest = new JSONObject();
            // The resulting shape is {JSON_OBJ: {user id, token, user number}}.
            jsonRequest.put(SyratixConstants.JSON_OBJ, requestObject);

            new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=validateUserNumber", jsonRequest, iResponseCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
