/*
 * Requests the user's messages in the background. Like the leaderboard call, it sends the stored
 * user id (-1 if unset) and user token, nested under JSON_OBJ, to the getMessages command. The
 * reply goes to the listener given to the request object.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

import app.callback.ResponseListener;

public class MessagesTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    private ResponseListener iResponseCallback;

    public MessagesTask(Context context, ResponseListener iResponseCallback) {
        super();
        this.context = context;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            jsonObject.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));

            JSONObject jsonObject1 = new JSONObject();
            // Fields sit one level down inside the JSON_OBJ wrapper, the same request shape the
            // other tasks build.
            jsonObject1.put(SyratixConstants.JSON_OBJ, jsonObject);

            new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=getMessages", jsonObject1, iResponseCallback);
        } catch (Exception ex) {
            // A failure while building the body is printed only, and no request is created.
            ex.printStackTrace();
        }
        return null;
    }

}
