/*
 * Asks the server to send a free play token from doInBackground. It builds a VolleyJsonRequest
 * from only the context, the command URL and the listener, and sends it at once. No user id or
 * token is added here, and any exception is printed and dropped.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import com.syratix.syratix.common.Util.VolleyJsonRequest;

import app.callback.ResponseListener;

public class FreePlayTokenTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ResponseListener iResponseCallback;

    public FreePlayTokenTask(Context context, ResponseListener iResponseCallback) {
        super();
        this.context = context;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=sendFreePlayToken", iResponseCallback).send();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
