/*
 * Reports the player's answer to a question. The clicked answer and time-up flag reduce to one of
 * three answer codes, which is sent with the stored id and the saved user credentials.
 * doInBackground nests these fields under JSON_OBJ and passes the body with the listener to
 * VolleyJsonRequest. A failure while building it goes to the listener's onResponseError.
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
 * The Class SubmitAnswerTask.
 */
public class SubmitAnswerTask extends AsyncTask<Void, Void, Void> {

    /**
     * The context.
     */
    private Context context;

    /**
     * The iresponsecallback interface.
     */
    private ResponseListener iResponseCallback;

    /**
     * The clicked answer.
     */
    private boolean clickedAnswer;

    /**
     * The is time up.
     */
    private boolean isTimeUp;

    /**
     * The id sent with the answer.
     */
    private int syratixId;


    /**
     * Instantiates a new submit answer task.
     *
     * @param context           the context
     * @param clickedAnswer     the clicked answer
     * @param syratixId         the id sent with the answer
     * @param isTimeUp          the is time up
     * @param iResponseCallback the iresponsecallback
     */
    public SubmitAnswerTask(Context context, boolean clickedAnswer, int syratixId, boolean isTimeUp, ResponseListener iResponseCallback) {
        this.context = context;
        this.clickedAnswer = clickedAnswer;
        this.isTimeUp = isTimeUp;
        this.syratixId = syratixId;
        this.iResponseCallback = iResponseCallback;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected Void doInBackground(Void... params) {
        try {
            // The starting 0 is never sent, since each branch below overwrites answer before
            // putting it.
            int answer = 0;
            JSONObject jsonObj = new JSONObject();

            // Time-up wins over the click: with isTimeUp true the code is ANSWER_NOT_GIVEN even if
            // clickedAnswer is true. Only when isTimeUp is false does clickedAnswer pick
            // ANSWER_TRUE (true) or ANSWER_FALSE (false).
            if (!isTimeUp) {
                if (clickedAnswer) {
                    answer = SyratixConstants.ANSWER_TRUE;
                    jsonObj.put(SyratixConstants.JSON_LAST_ANSWER, answer);
                } else {
                    answer = SyratixConstants.ANSWER_FALSE;
                    jsonObj.put(SyratixConstants.JSON_LAST_ANSWER, answer);
                }
            } else {
                answer = SyratixConstants.ANSWER_NOT_GIVEN;
                jsonObj.put(SyratixConstants.JSON_LAST_ANSWER, answer);
            }
            // The id and both credentials go into the same inner object as the answer code.
            jsonObj.put(SyratixConstants.JSON_SYRATIX_ID, syratixId);
            // When nothing is saved, the user id becomes -1 and the token an empty string, and the
            // body is still built.
            jsonObj.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            jsonObj.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));

            JSONObject jsonParams = new JSONObject();
            jsonParams.put(SyratixConstants.JSON_OBJ, jsonObj);

            VolleyJsonRequest volleyJsonRequest = new VolleyJsonRequest(context,
                    "https://api.trivia.example/app/ajaxCom.php?ajax_command=answerQuestion", jsonParams, iResponseCallback);
        } catch (Exception e) {
            e.printStackTrace();
            // Called from the worker thread, so the listener's error method runs off the UI
            // thread.
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=answerQuestion",
                    SyratixConstants.ERROR_STRING,
                    new ErrorResponse(SyratixConstants.ERROR_NULL));
        }
        return null;
    }
}
