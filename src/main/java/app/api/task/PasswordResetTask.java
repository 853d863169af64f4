/*
 * Submits a password reset for an email address. Unlike the other tasks it sends no stored user id
 * or token. It creates a VolleyJsonRequest with only the endpoint and listener, adds the email
 * inside a JSON object as a single form parameter, and then calls send() explicitly. Exceptions
 * are printed and not passed on to the listener.
 */
package app.api.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.log.Logger;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class PasswordResetTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ResponseListener iResponseCallback;
    private ProgressDialog prDialog = null;
    private String emailaddress;

    public PasswordResetTask(Context context , String emailaddress, ResponseListener callback) {

        this.context = context;
        this.emailaddress = emailaddress;
        this.iResponseCallback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {

            // This request is built without a JSON body, so the form parameter has to be added
            // before send() is called below.
            VolleyJsonRequest request = new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=passwordReset", iResponseCallback);

            JSONObject obj = new JSONObject();

            // org.json removes a key when it is put with a null value, so a null address yields an
            // empty object in the form data.
            obj.put(SyratixConstants.JSON_EMAIL_ADDRESS, emailaddress);

            // Logs the full request, including the email address, at debug level.
            Logger.d("AsyncPasswordReset","Request:: "+obj.toString());

            request.addParam(SyratixConstants.JSON_FORM_DATA, obj.toString());
            request.send();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
