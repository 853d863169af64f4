/*
 * Claims a reward for the signed-in user off the main thread. doInBackground builds a body from
 * the stored user id and token, the reward type's id and the reward token given as the first
 * execute argument. It nests that body under the JSON_OBJ key and passes it, with the listener, to
 * a VolleyJsonRequest. Any exception is printed and swallowed.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import app.model.RewardedType;
import app.callback.ResponseListener;

import org.json.JSONObject;

public class ClaimRewardTask extends AsyncTask<String, Void, Void> {
    private Context context;
    private ResponseListener iResponseCallback;
    private RewardedType rewardedTypeEnum;

    public ClaimRewardTask(Context context, RewardedType rewardedTypeEnum, ResponseListener iResponseCallback) {
        super();
        this.context = context;
        this.iResponseCallback = iResponseCallback;
        this.rewardedTypeEnum = rewardedTypeEnum;
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            jsonObject.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));
            jsonObject.put(SyratixConstants.JSON_REWARDED_TYPE, rewardedTypeEnum.id());
            // params[0] must be supplied; executing with no arguments throws here, and the catch
            // below only prints it.
            jsonObject.put("reward_token", params[0]);

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put(SyratixConstants.JSON_OBJ, jsonObject);
            // Tokens are left out of the log
            Log.i(getClass().getName(), "Request Params: rewarded type " + rewardedTypeEnum.id());
            // The listener is handed to the request object; this task returns nothing itself.
            new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=claimReward_V_1_10_0", jsonObject1, iResponseCallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
