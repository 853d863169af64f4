/*
 * Builds the game-over jackpot request for one syratixId on the AsyncTask worker thread and passes
 * it to VolleyJsonRequest with the caller's listener. The stored user id and token are added to
 * the id, and all three values sit in an object placed under JSON_OBJ. Exceptions are reported to
 * the listener as an ERROR_NULL ErrorResponse.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.model.ErrorResponse;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

/**
 * Sends the game-over jackpot request for one syratixId, along with the stored user id and token.
 */
public class GameOverJackpotTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    private ResponseListener iResponseCallback;
    /**
     * The value is sent exactly as given; no range check is made, so 0 or a negative id also goes
     * to the server.
     */
    private int syratixId;

    public GameOverJackpotTask(Context context, int syratixId, ResponseListener iResponseCallback) {

        this.context = context;
        this.syratixId = syratixId;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            JSONObject requestReportVO = new JSONObject();
            requestReportVO.put(SyratixConstants.JSON_SYRATIX_ID, syratixId);
            // This falls back to -1 when no user id is stored.
            requestReportVO.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            requestReportVO.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));
            JSONObject rootJsonObject = new JSONObject();
            // For syratixId 7 and a stored user id of 42 the body is {JSON_OBJ: {JSON_SYRATIX_ID:
            // 7, JSON_USER_ID: 42, JSON_USER_TOKEN: stored token}}.
            rootJsonObject.put(SyratixConstants.JSON_OBJ, requestReportVO);
            VolleyJsonRequest jsonObjReq = new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=gameOverJackpot", rootJsonObject, iResponseCallback);


        } catch (Exception e) {
            e.printStackTrace();
            // This is called on the worker thread, not the main thread, with the same
            // ErrorResponse whatever the exception was.
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=gameOverJackpot", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
        }
        return null;
    }

}
