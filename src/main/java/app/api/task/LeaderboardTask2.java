/*
 * Fetches the leaderboard in the background. The body carries the stored user id and user token
 * nested under JSON_OBJ, and the request object gets the listener that receives the reply.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

import app.callback.ResponseListener;

public class LeaderboardTask2 extends AsyncTask<Void, Void, Void> {
    private Context context;
    private ResponseListener iResponseCallback;

    public LeaderboardTask2(Context context, ResponseListener iResponseCallback) {
        super();
        this.context = context;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            JSONObject jsonObject = new JSONObject();
            // A missing stored id is sent as -1 rather than left out.
            jsonObject.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            // The token is read from preferences under the JSON key constant, not a PREF_ key, so
            // it must have been stored under that same key.
            jsonObject.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put(SyratixConstants.JSON_OBJ, jsonObject);

            new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=getLeaderBoard", jsonObject1, iResponseCallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
