/*
 * Requests the IAF report for the signed-in user, whose id and token come from shared preferences
 * when the task runs. A flat object holding those two values is passed to VolleyJsonRequest with
 * the caller's listener.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class IafReportTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ResponseListener iResponseCallback;

    public IafReportTask(Context context, ResponseListener iResponseCallback) {

        this.context = context;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            JSONObject requestVO = new JSONObject();
            // -1 is sent when no user id is stored; for id 42 the object sent is {JSON_USER_ID:
            // 42, JSON_USER_TOKEN: stored token}.
            requestVO.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            requestVO.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));
            JSONObject rootJsonObject = new JSONObject();
            rootJsonObject.put(SyratixConstants.JSON_OBJ, requestVO);
            // the unwrapped request object is what gets sent here
            VolleyJsonRequest jsonObjReq = new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=IAFreport", requestVO, iResponseCallback);

        } catch (Exception e) {
            // Failures are only printed. This task never calls onResponseError, so the listener is
            // not told of them.
            e.printStackTrace();
        }
        return null;
    }
}
