/*
 * Builds a question-statement request that reports the last answer as one of three states, plus
 * the syratix id, user id and token. These are nested under JSON_OBJ and handed to a
 * VolleyJsonRequest with the endpoint URL and the listener. The constructor captures the answer
 * flags and id; doInBackground turns them into JSON on the background thread.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

/**
 * Reports how the last question was answered and asks for the next question statement for the
 * given syratix id.
 */
public class QuestionStatementTask extends AsyncTask<Void, Void, Void> {

    private Context context;


    private boolean clickedAnswer;
    private boolean isTimeUp;
    /**
     * Filled from the constructor parameter pgivlingId and sent as JSON_SYRATIX_ID.
     */
    private int syratixId;
    private ResponseListener iResponseCallback;

    public QuestionStatementTask(Context pContext, boolean pClickedAnswer,
                                 boolean pIsTimeUp,int pgivlingId,ResponseListener pResponse) {

        context = pContext;
        clickedAnswer = pClickedAnswer;
        isTimeUp = pIsTimeUp;
        syratixId= pgivlingId;
        iResponseCallback = pResponse;

    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            JSONObject homePageRequest = new JSONObject();

            JSONObject json = new JSONObject();

            // isTimeUp is checked first and wins over clickedAnswer. For example, isTimeUp=true
            // with clickedAnswer=true gives ANSWER_NOT_GIVEN; false/true gives ANSWER_TRUE;
            // false/false gives ANSWER_FALSE.
            if(isTimeUp)
                json.put(SyratixConstants.JSON_LAST_ANSWER, SyratixConstants.ANSWER_NOT_GIVEN);
            else if (clickedAnswer){
                json.put(SyratixConstants.JSON_LAST_ANSWER, SyratixConstants.ANSWER_TRUE);
            }else {
                json.put(SyratixConstants.JSON_LAST_ANSWER, SyratixConstants.ANSWER_FALSE);
            }

            json.put(SyratixConstants.JSON_SYRATIX_ID, syratixId);
            // A missing user id becomes -1 and a missing token becomes "", and the body is still
            // built with them.
            json.put(SyratixConstants.JSON_USER_ID, SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, -1));
            json.put(SyratixConstants.JSON_USER_TOKEN, SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, ""));

            homePageRequest.put(SyratixConstants.JSON_OBJ, json);


            VolleyJsonRequest jsonRequest = new VolleyJsonRequest(
                    context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=getQuestionStatement",
                    homePageRequest, iResponseCallback);

        } catch (Exception e) {
            // Only the stack trace is printed here; the listener is not called on this path.
            e.printStackTrace();
        }

        return null;
    }

}
