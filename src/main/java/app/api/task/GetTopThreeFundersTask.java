/*
 * Requests the top three funders from the server's getTopThreeFunders command on an AsyncTask
 * worker thread.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;

import com.syratix.syratix.common.Util.VolleyJsonRequest;

public class GetTopThreeFundersTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ResponseListener iResponseCallback;

    public GetTopThreeFundersTask(Context context, ResponseListener iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Uses the VolleyJsonRequest constructor that takes no JSON body, and starts the
            // request with an explicit send() call.
            new VolleyJsonRequest(context, "https://api.trivia.example/app/ajaxCom.php?ajax_command=getTopThreeFunders", iResponseCallback).send();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
