/*
 * Sends the email and password as form params to the login command on an AsyncTask worker thread,
 * with the reply going to the listener passed to VolleyJsonRequest. If creating or sending the
 * request throws, the listener's onResponseError receives the login URL, ERROR_STRING and an
 * ErrorResponse built from ERROR_NULL. onPreExecute and onPostExecute add nothing to AsyncTask's
 * defaults.
 */
package app.api.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.model.ErrorResponse;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

public class LoginTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private String emailAddress;
    private String userEmailPassword;
    private ProgressDialog prDialog = null;
    private ResponseListener iResponseCallback;
    public LoginTask(Context context, String email, String userPassword, ResponseListener iResponseCallback) {

        this.context = context;
        this.emailAddress = email;
        this.userEmailPassword = userPassword;
        this.iResponseCallback = iResponseCallback;


    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected Void doInBackground(Void... params) {
        try {
            VolleyJsonRequest volleyJsonRequest = new VolleyJsonRequest(context,
                    "https://api.trivia.example/app/ajaxCom.php?ajax_command=userLogin", iResponseCallback);
            // Both params are added before send() is called, under the account email and password
            // keys.
            volleyJsonRequest.addParam(SyratixConstants.JSON_ACCOUNT_EMAIL_ADDRESS, emailAddress);
            volleyJsonRequest.addParam(SyratixConstants.JSON_ACCOUNT_PASSWORD, userEmailPassword);
            volleyJsonRequest.send();
        } catch (Exception e) {
            e.printStackTrace();
            // Runs on the worker thread, so the listener's error method is invoked off the UI
            // thread.
            iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=userLogin",
                    SyratixConstants.ERROR_STRING,
                    new ErrorResponse(SyratixConstants.ERROR_NULL));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
