/*
 * Builds a plain-text report of a failed call and passes it to CommonUtil.sendException, along
 * with the sender credentials and the recipient from SyratixConstants. execute must receive at
 * least four strings, in this order: call name, request, response and exception text. The app
 * version comes from resources.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.log.CommonUtil;
import app.log.Logger;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.SyratixConstants;

// Sends an exception report by email

public class SendExceptionTask extends AsyncTask<String, Void, Void>{

    private Context context;

    public SendExceptionTask(Context context) {

        this.context = context;
    }

    @Override
    protected Void doInBackground(String... params) {

        try {
            // With fewer than four params this throws ArrayIndexOutOfBoundsException, which is
            // caught below, so nothing is sent. Null entries are printed as "null".
            String msg = "ajaxCall : " + params[0] + "\n\nRequest :" + params[1] + "\n\nResponse : " + params[2] + "\n\nException :" + params[3] +"\n\nApp version :" + context.getString(R.string.app_version) ;

            CommonUtil.sendException(SyratixConstants.EMAIL_ADREESS_FROM,SyratixConstants.EMAIL_ADREESS_PASSWORD, SyratixConstants.EMAIL_ADDRESS_TO, msg);

        } catch (Exception e) {
            e.printStackTrace();
            // Failures are only logged, and the caller gets no signal.
            Logger.e("Files", "exception");
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
