/*
 * Sends an email validation request built from a RulesResponse model. Gson turns the model into
 * JSON text, which is parsed back into a JSONObject and handed with the listener to
 * VolleyJsonRequest. A null model and any exception both end in the listener's onResponseError
 * with the same URL, ERROR_STRING and ERROR_NULL arguments, so those arguments alone do not show
 * which of the two cases happened.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.log.Logger;
import app.model.ErrorResponse;
import app.model.RulesResponse;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The Class ValidateEmailTask.
 */
public class ValidateEmailTask extends AsyncTask<Void, Void, Void> {

    /**
     * The Constant TAG.
     */
    private static final String TAG = ValidateEmailTask.class.getSimpleName();

    /**
     * The context.
     */
    private Context context;


    /**
     * The request validate user email vo.
     */
    private RulesResponse RequestValidateUserEmailVO;

    /**
     * The iresponsecallback interface.
     */
    private ResponseListener iResponseCallback;


    /**
     * Instantiates a new validate email task.
     *
     * @param context                      the context
     * @param requestValidateUserEmailVO   the request validate user email vo
     * @param iResponseCallback the iresponsecallback
     */
    public ValidateEmailTask(Context context, RulesResponse requestValidateUserEmailVO, ResponseListener iResponseCallback) {

        this.context = context;
        RequestValidateUserEmailVO = requestValidateUserEmailVO;
        this.iResponseCallback = iResponseCallback;
    }


    /* (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected Void doInBackground(Void... params) {
        try {
            if (RequestValidateUserEmailVO != null) {

                Gson gson = new Gson();
                // The Gson text round trip builds the JSONObject from whatever fields
                // RulesResponse declares, without copying them one by one; Gson leaves out null
                // fields by default, so they are absent from the body.
                JSONObject jsonParams = new JSONObject(gson.toJson(RequestValidateUserEmailVO));

                // On each call the full serialized body is written at error level through Logger.
                Logger.e(TAG, "-------GSON TO JSON------" + jsonParams.toString());

                VolleyJsonRequest volleyJsonRequest = new VolleyJsonRequest(context,
                        "https://api.trivia.example/app/ajaxCom.php?ajax_command=validateUserEmail", jsonParams, iResponseCallback);

            } else {
                // A null model is reported here directly, without going through the catch below.
                Logger.e(TAG, "requestSetUserDeviceVO is null");
                iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=validateUserEmail",
                        SyratixConstants.ERROR_STRING,
                        new ErrorResponse(SyratixConstants.ERROR_NULL));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Runs on the worker thread, so the listener receives this error off the UI thread.
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=validateUserEmail",
                    SyratixConstants.ERROR_STRING,
                    new ErrorResponse(SyratixConstants.ERROR_NULL));
        }
        return null;
    }
}
