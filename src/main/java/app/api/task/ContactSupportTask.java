/*
 * Sends a contact-support message built from the name, email, message and subject strings given to
 * the constructor. The four values are packed into one JSON object, and its string form is added
 * as the single JSON_FORM_DATA parameter. The VolleyJsonRequest is created with only the URL and
 * listener, without a body, and send() is called after the parameter is attached. Any exception is
 * reported to the listener with an ERROR_NULL ErrorResponse.
 */
package app.api.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.model.ErrorResponse;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class ContactSupportTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ResponseListener iResponseCallback;
    private String name, email, message, subject;
    private ProgressDialog prDialog = null;

    /**
     * This leaves all four message fields null. Android's JSONObject.put drops a key whose value
     * is null, so a task built this way sends {} as the form data.
     */
    public ContactSupportTask(Context context, ResponseListener iResponseCallback) {

        this.context = context;
        this.iResponseCallback = iResponseCallback;
    }

    public ContactSupportTask(Context context, String name, String email, String message, String subject, ResponseListener iResponseCallback) {

        this.context = context;
        this.name = name;
        this.email = email;
        this.message = message;
        this.subject = subject;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            // This constructor takes no JSONObject, which is why the request object is built first
            // and the parameter is attached to it afterwards.
            VolleyJsonRequest jsonObjReq = new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=contactSupport", iResponseCallback);
            JSONObject requestVO = new JSONObject();
            requestVO.put(SyratixConstants.JSON_C_NAME, name);
            requestVO.put(SyratixConstants.JSON_C_EMAIL, email);
            requestVO.put(SyratixConstants.JSON_C_MESSAGE, message);
            requestVO.put(SyratixConstants.JSON_C_SUBJECT, subject);

            // The form data travels as a JSON string inside a request parameter, not as a JSON
            // body. For example, a name of Ann with the other fields null yields an object holding
            // only the JSON_C_NAME key set to Ann.
            jsonObjReq.addParam(SyratixConstants.JSON_FORM_DATA, requestVO.toString());
            jsonObjReq.send();
        } catch (Exception e) {
            e.printStackTrace();
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=contactSupport", SyratixConstants.ERROR_STRING, new ErrorResponse(SyratixConstants.ERROR_NULL));
        }
        return null;
    }

    /**
     * Neither lifecycle override adds anything to AsyncTask's own behaviour.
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
