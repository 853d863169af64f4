/*
 * Builds a VolleyJsonRequest with no JSON body, only the context, the jackpot progress endpoint
 * URL and the listener, and calls send() on the background thread. Exceptions are printed and are
 * not passed to the listener.
 */
package app.api.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

public class JackpotProgressTask extends AsyncTask<Void, Void, Void> {

	private Context context;
	private ResponseListener iResponseCallback;
	private ProgressDialog prDialog = null;

	public JackpotProgressTask(Context pContext, ResponseListener pResponse) {
		context = pContext;
		this.iResponseCallback = pResponse;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected Void doInBackground(Void... params) {

		try {

			VolleyJsonRequest volleyJsonRequest =  new VolleyJsonRequest(context,"https://api.trivia.example/app/ajaxCom.php?ajax_command=getTimedJackpotProgressPayoutParams_V1_10_0",iResponseCallback);
			// send() is called explicitly on the request, right after it is constructed.
			volleyJsonRequest.send();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}

}
