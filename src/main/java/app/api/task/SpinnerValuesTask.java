/*
 * Asks the server to generate spinner values for a reward type and a loi value. The two are joined
 * with the stored user id and token in an object nested under JSON_OBJ. The body is built on the
 * AsyncTask worker thread and handed, with the caller's listener, to VolleyJsonRequest. Failures
 * are printed and are not passed to the listener.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.model.RewardedType;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class SpinnerValuesTask extends AsyncTask<Void, Void, Void> {

    private RewardedType rewardedTypeEnum;
    private Context context;
    private ResponseListener iResponseCallback;
    /**
     * This is sent unchanged, with no range check.
     */
    private int loiValue;
    private int userId;

    public SpinnerValuesTask(Context context, RewardedType rewardedTypeEnum, int loiValue, ResponseListener iResponseCallback) {

        this.context = context;
        this.iResponseCallback = iResponseCallback;
        this.rewardedTypeEnum = rewardedTypeEnum;
        this.loiValue = loiValue;
    }

    @Override
    protected Void doInBackground(Void... params) {


        try {

            JSONObject rootJsonObject = new JSONObject();
            JSONObject requestSpinerValueVO = new JSONObject();
            requestSpinerValueVO.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            requestSpinerValueVO.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));
            // Only the enum's id() is sent. A null rewardedTypeEnum throws here, and the exception
            // ends in the catch block with no request made.
            requestSpinerValueVO.put(SyratixConstants.JSON_REWARDED_TYPE,rewardedTypeEnum.id());
            requestSpinerValueVO.put(SyratixConstants.JSON_LOI_VALUE,loiValue);
            // For user id 42, a type whose id() is 2 and a loiValue of 5, the body is {JSON_OBJ:
            // {JSON_USER_ID: 42, JSON_USER_TOKEN: token, JSON_REWARDED_TYPE: 2, JSON_LOI_VALUE:
            // 5}}.
            rootJsonObject.put(SyratixConstants.JSON_OBJ, requestSpinerValueVO);
            VolleyJsonRequest jsonReq = new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=generateSpinnerValuesV_1_10_0", rootJsonObject, iResponseCallback);


        } catch (Exception e) {
            // There is no onResponseError call here, so the listener hears nothing about a failure
            // while building the body.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Both lifecycle overrides only defer to AsyncTask.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
