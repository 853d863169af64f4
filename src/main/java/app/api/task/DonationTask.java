/*
 * Sends a donation for the signed-in user from an AsyncTask worker thread, using the same body
 * layout as a coin purchase but a donation command. The constructor keeps the payment nonce, the
 * chosen amount option and the listener. doInBackground adds the saved user id and token, wraps
 * the fields under JSON_OBJ and hands the result with the listener to VolleyJsonRequest. An
 * exception while building the body is turned into an onResponseError call on that listener.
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
 * The Class DonationTask.
 */
public class DonationTask extends AsyncTask<Void, Void, Void> {

    /**
     * The context.
     */
    private Context context;


    /**
     * The iresponsecallback interface.
     */
    private ResponseListener iResponseCallback;

    /**
     * The nonce.
     */
    private String nonce;

    /**
     * The selected val.
     */
    private String selectedVal;


    /**
     * Instantiates a new donation task.
     *
     * @param context           the context
     * @param nonce             the nonce
     * @param selectedVal       the selected val
     * @param iResponseCallback the iresponsecallback
     */
    public DonationTask(Context context, String nonce, String selectedVal, ResponseListener iResponseCallback) {

        // Values are only stored; a null nonce or selection is not rejected here and, since
        // org.json's put removes null entries, would just be absent from the body.
        this.context = context;
        this.nonce = nonce;
        this.selectedVal = selectedVal;
        this.iResponseCallback = iResponseCallback;
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected Void doInBackground(Void... voids) {

        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(SyratixConstants.JSON_PAYMENT_METHOD_NONCE, nonce);
            jsonObj.put(SyratixConstants.JSON_CHOICE, selectedVal);
            // Preferences are read at execution time, not at construction; a missing user id
            // becomes -1 and a missing token an empty string.
            jsonObj.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            jsonObj.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));

            JSONObject jsonParams = new JSONObject();
            // The outer object holds a single key, JSON_OBJ, whose value is the inner object built
            // above.
            jsonParams.put(SyratixConstants.JSON_OBJ, jsonObj);

            VolleyJsonRequest volleyJsonRequest = new VolleyJsonRequest(context,
                    "https://api.trivia.example/app/ajaxCom.php?ajax_command=makeDonationBrainTree_v1_10_0", jsonParams, iResponseCallback);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached from the worker thread, so the listener's error method runs off the UI
            // thread, with ERROR_STRING and an ErrorResponse built from ERROR_NULL.
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=makeDonationBrainTree_v1_10_0",
                    SyratixConstants.ERROR_STRING,
                    new ErrorResponse(SyratixConstants.ERROR_NULL));
        }

        return null;
    }
}
