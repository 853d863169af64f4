/*
 * Sends the ending of a challenge game as JSON. doInBackground serializes the stored
 * EndBadChallengeRequest with Gson, logs it, and builds a VolleyJsonRequest with the context,
 * endpoint URL, body and listener. If the model is null, or any step throws, the listener's
 * onResponseError receives the same URL, ERROR_STRING and an ERROR_NULL ErrorResponse. The fields
 * are set once in the constructor and only read on the background thread.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.log.Logger;
import app.model.EndBadChallengeRequest;
import app.model.ErrorResponse;
import com.google.gson.Gson;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class EndBadChallengeTask extends AsyncTask<Void, Void, Void>{

	private static final String TAG = EndBadChallengeTask.class.getSimpleName();

	private Context context;
	private EndBadChallengeRequest requestVO;
	private ResponseListener iResponseCallback;

	public EndBadChallengeTask(Context pContext, EndBadChallengeRequest pRequestVO, ResponseListener pResponse) {
		context = pContext;
		requestVO = pRequestVO;
		iResponseCallback = pResponse;
	}
	@Override
	protected Void doInBackground(Void... params) {
		JSONObject json;

		try {
			if (requestVO != null) {
				Gson gson = new Gson();

				// Gson output becomes an org.json object here; a model that Gson cannot serialize
				// throws into the catch below.
				json = new JSONObject(gson.toJson(requestVO));
				Logger.e(TAG, "-------GSON TO JSON------" + json.toString());


				VolleyJsonRequest request = new VolleyJsonRequest(
						context,"https://api.trivia.example/app/ajaxCom.php?ajax_command=endBadChallengeGame", json,
						iResponseCallback);
			}else {
				Logger.e(TAG, "requestSetUserDeviceVO is null");
				iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=endBadChallengeGame",SyratixConstants.ERROR_STRING,new ErrorResponse(SyratixConstants.ERROR_NULL));
			}
		} catch (Exception e) {
			e.printStackTrace();
			iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=endBadChallengeGame",SyratixConstants.ERROR_STRING,new ErrorResponse(SyratixConstants.ERROR_NULL));
		}

		return null;
	}
}
