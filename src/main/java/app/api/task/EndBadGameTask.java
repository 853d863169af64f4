/*
 * Serializes a ChallengeStatusResponse, the object passed in as the request, into the JSON body
 * for ending a game play. It builds a VolleyJsonRequest with the context, endpoint URL and
 * listener. A null object, or an exception during serialization or construction, goes to
 * onResponseError with the URL, ERROR_STRING and an ERROR_NULL ErrorResponse. Work runs in
 * doInBackground and returns null, so the listener is the only channel for results.
 */
package app.api.task;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.ResponseListener;
import app.log.Logger;
import app.model.ChallengeStatusResponse;
import app.model.ErrorResponse;
import com.google.gson.Gson;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.VolleyJsonRequest;

import org.json.JSONObject;

public class EndBadGameTask extends  AsyncTask<Void, Void, Void>{

	private static final String TAG = EndBadGameTask.class.getSimpleName();

	private Context context;
	private ChallengeStatusResponse requestVO;
	private ResponseListener iResponseCallback;

	public EndBadGameTask(Context pContext, ChallengeStatusResponse pRequestVO, ResponseListener pResponse) {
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

				// Every field Gson finds on the ChallengeStatusResponse is copied into the body as
				// is.
				json = new JSONObject(gson.toJson(requestVO));
				Logger.e(TAG, "-------GSON TO JSON------" + json.toString());


				VolleyJsonRequest request = new VolleyJsonRequest(
						context,"https://api.trivia.example/app/ajaxCom.php?ajax_command=endBadGamePlay", json,
						iResponseCallback);
			}else {
				Logger.e(TAG, "requestSetUserDeviceVO is null");
				iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=endBadGamePlay",SyratixConstants.ERROR_STRING,new ErrorResponse(SyratixConstants.ERROR_NULL));
			}
		} catch (Exception e) {
			e.printStackTrace();
			iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=endBadGamePlay",SyratixConstants.ERROR_STRING,new ErrorResponse(SyratixConstants.ERROR_NULL));
		}

		return null;
	}
}
