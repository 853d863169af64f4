/*
 * Sends a coin purchase for the signed-in user from an AsyncTask worker thread. The constructor
 * only stores the payment nonce, the chosen option and the listener. doInBackground reads the
 * saved user id and token, nests all four values in a JSON body and passes that body with the
 * listener to VolleyJsonRequest. If building the body throws, the listener's onResponseError is
 * called instead, so failures before the request reach the same listener.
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
 * The Class BuyCoinsTask.
 */
public class BuyCoinsTask extends AsyncTask<Void, Void, Void> {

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
     * Instantiates a new buy coins task.
     *
     * @param context           the context
     * @param nonce             the nonce
     * @param selectedVal       the selected val
     * @param iResponseCallback the iresponsecallback
     */
    public BuyCoinsTask(Context context, String nonce, String selectedVal, ResponseListener iResponseCallback) {

        // Nothing is checked here; org.json's put drops a key whose value is null, so a null nonce
        // or choice is simply missing from the body.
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
            // With nothing saved, the user id falls back to -1 and the token to an empty string,
            // so the body is still built instead of failing.
            jsonObj.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            jsonObj.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));

            JSONObject jsonParams = new JSONObject();
            // The four fields end up one level down, inside the object stored under JSON_OBJ.
            jsonParams.put(SyratixConstants.JSON_OBJ, jsonObj);

            VolleyJsonRequest volleyJsonRequest = new VolleyJsonRequest(context,
                    "https://api.trivia.example/app/ajaxCom.php?ajax_command=buyCoinsBrainTree_v1_10_0", jsonParams, iResponseCallback);
        } catch (Exception e) {
            e.printStackTrace();
            // This runs on the worker thread, so onResponseError is invoked off the UI thread; the
            // request URL is passed back as its first argument.
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=buyCoinsBrainTree_v1_10_0",
                    SyratixConstants.ERROR_STRING,
                    new ErrorResponse(SyratixConstants.ERROR_NULL));
        }

        return null;
    }
}
