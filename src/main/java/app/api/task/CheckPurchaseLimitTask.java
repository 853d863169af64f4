/*
 * Asks the server, on a background thread, whether a coin purchase would go over the user's
 * purchase limit. The constructor stores the context, the purchase request and the listener.
 * doInBackground then builds a nested JSON payload from stored preferences plus the request's
 * amount and coins, and hands it with the listener to VolleyJsonRequest. If the request object is
 * null, or building the payload throws, the listener's onResponseError is called directly with the
 * endpoint, ERROR_STRING and an ErrorResponse made from ERROR_NULL.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.log.Logger;
import app.model.CoinPurchaseRequest2;
import app.model.ErrorResponse;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

/**
 * Asynctask to Check Purchase Limit
 * 
 */
public class CheckPurchaseLimitTask extends AsyncTask<Void, Void, Void>{

    private Context context;
    private ResponseListener iResponseCallback;
    /**
     * Only the amount and coins from getJson() are read. If this is null, the task takes the error
     * branch instead of building a request.
     */
    private CoinPurchaseRequest2 requestCheckLimitVO;

    private static final String TAG = CheckPurchaseLimitTask.class.getSimpleName();

    public CheckPurchaseLimitTask(Context context, CoinPurchaseRequest2 requestCheckLimitVO,
            ResponseListener callback) {

        this.context = context;
        this.requestCheckLimitVO = requestCheckLimitVO;
        this.iResponseCallback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {

            if (requestCheckLimitVO != null) {

                // The payload has the shape {JSON_OBJ: {user id, token, amount, coins}}. For
                // example, a pack with coins 500 sends coins 500 and whatever getAmount returns,
                // next to the stored id and token.
                JSONObject request = new JSONObject();
                // The user id falls back to -1 and the token to an empty string when nothing is
                // stored, so the payload is still built without a saved login.
                request.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
                request.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));
                request.put("amount", requestCheckLimitVO.getJson().getAmount());
                request.put("coins", requestCheckLimitVO.getJson().getCoins());
                
                JSONObject reqObj = new JSONObject();
                reqObj.put(SyratixConstants.JSON_OBJ, request);
                                
                new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=isPurchaseLimitExceeded", reqObj, iResponseCallback);
            } else {
                Logger.e(TAG, "requestSetUserDeviceVO is null");
                // This call runs inside doInBackground, so the listener receives this error on the
                // AsyncTask worker thread, not the UI thread.
                iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=isPurchaseLimitExceeded", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building the payload ends here with the same error as the
            // null-request branch, including a null getJson() result.
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=isPurchaseLimitExceeded", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
        }

        return null;
    }
}
