/*
 * Asks the server whether one sign-up value is already in use, choosing the first of email,
 * nickname and phone that differs from BLANK_STRING. doInBackground sends that choice as two form
 * params, a data type and a value, and the reply goes to the listener given to VolleyJsonRequest.
 * onPreExecute and onPostExecute only defer to AsyncTask.
 */
package app.api.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

public class DuplicateCheckTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private String emailAddress;
    private String nickName;
    private String phone;
    private ProgressDialog prDialog = null;
    private ResponseListener iResponseCallback;

    public DuplicateCheckTask(Context context, String emailAddress, String nickName, String phone, ResponseListener iResponseCallback) {

        this.context = context;
        this.nickName = nickName;
        this.emailAddress = emailAddress;
        this.phone = phone;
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
                    "https://api.trivia.example/app/ajaxCom.php?ajax_command=userInfoDuplicateCheck", iResponseCallback);
            // dataValue starts as BLANK_STRING, so if all three fields match it, no data type
            // param is added and the value param is sent as BLANK_STRING.
            String dataValue = SyratixConstants.BLANK_STRING;
            // Only the first non-blank field is checked
            if (!emailAddress.equalsIgnoreCase(dataValue)) {
                volleyJsonRequest.addParam(SyratixConstants.JSON_DATA_TYPE, SyratixConstants.JSON_EMAIL_ADDRESS);
                dataValue = emailAddress;
            } else if (!nickName.equalsIgnoreCase(SyratixConstants.BLANK_STRING)) {
                volleyJsonRequest.addParam(SyratixConstants.JSON_DATA_TYPE, SyratixConstants.JSON_NICKNAME);
                dataValue = nickName;
            } else if (!phone.equalsIgnoreCase(SyratixConstants.BLANK_STRING)) {
                volleyJsonRequest.addParam(SyratixConstants.JSON_DATA_TYPE, SyratixConstants.JSON_PHONE);
                dataValue = phone;
            }
            volleyJsonRequest.addParam(SyratixConstants.JSON_VALUE, dataValue);
            volleyJsonRequest.send();
        } catch (Exception e) {
            // Any exception, including a null field reaching equalsIgnoreCase, is only printed;
            // the listener is not called from this catch.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
