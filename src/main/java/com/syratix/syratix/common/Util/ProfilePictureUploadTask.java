/*
 * Uploads one image file to the server as a multipart POST on a background thread and reports the
 * JSON outcome through a ResponseListener. doInBackground hands the first path to uploadFile,
 * which compresses the image, builds a multipart body with the file plus the user id, email and
 * token from shared preferences, and posts it over an instrumented HttpURLConnection.
 * onPostExecute then parses the returned string on the UI thread: a true "response" field goes to
 * onResponseSuccess, a false or unparseable reply to onResponseError, and a null result shows a
 * toast. The CircleProgress is reset before the work starts and shown again by each progress
 * update.
 */
package com.syratix.syratix.common.Util;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import app.callback.ResponseListener;

import com.android.internal.http.multipart.FilePart;
import com.android.internal.http.multipart.MultipartEntity;
import com.android.internal.http.multipart.Part;
import com.android.internal.http.multipart.StringPart;
import com.syratix.syratix.common.core.CoreActivity;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfilePictureUploadTask extends AsyncTask<String, Integer, String> {

	private long totalSize;
	private Activity mActivity;
	private CircleProgress circleProgress;
	private ResponseListener iResponseCallback;

	public ProfilePictureUploadTask(Activity mActivity,
			CircleProgress circleProgress, ResponseListener iResponseCallback) {
		this.circleProgress = circleProgress;
		this.mActivity = mActivity;
		this.iResponseCallback = iResponseCallback;
	}

	/**
	 * Appends the lines without their line breaks, so a multi-line reply becomes one string; on an
	 * IOException it logs and returns whatever was read so far, and the reader is closed either
	 * way.
	 */
	private String readStream(InputStream is) {
		StringBuilder sb = new StringBuilder();
		BufferedReader r = null;
		try {
			r = new BufferedReader(new InputStreamReader(is));
			String line = "";
			while ((line = r.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (r != null) {
				try {
					r.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	@SuppressWarnings("deprecation")
	private String uploadFile(String sourceFileUri) {

		// The compressed file's path replaces the argument, and a null or empty path from
		// compression ends the upload with null, which onPostExecute turns into the "Invalid file"
		// toast.
		sourceFileUri = ImageCompressor.compressImage(sourceFileUri);

		String serverResponse = null;

		if (sourceFileUri == null || sourceFileUri.equals("")) {
			return null;
		}

		String url = "https://api.trivia.example/app/ajaxCom.php?ajax_command=updateProfilePicture";

		try {

			// Making a http request
			URL urlc = new URL(SyratixConstants.serverUrl(url));
			// The connection is wrapped by Firebase Performance instrumentation so the request is
			// traced, and the cast relies on the URL being http or https.
			HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection
					.instrument(urlc.openConnection());
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setDoInput(true);
			conn.setDoOutput(true);

			File file = new File(sourceFileUri);
			// The user id goes out twice, under "userid" and under JSON_USER_ID, with
			// ERROR_INDICATOR when none is stored; email falls back to BLANK_STRING and the token,
			// read with JSON_USER_TOKEN as its preference key, to ERROR_STRING.
			Part[] parts = {
					new FilePart("fileElem", file),
					new StringPart("userid",
							""
									+ SharedPrefUtils
											.getSharedPrefInteger(mActivity,
													SyratixConstants.PREF_USER_ID,
													SyratixConstants.ERROR_INDICATOR)),
					new StringPart("email",
							SharedPrefUtils
									.getSharedPrefString(mActivity,
											SyratixConstants.PREF_USER_EMAIL,
											SyratixConstants.BLANK_STRING)),
					new StringPart(SyratixConstants.JSON_USER_ID,
							""
									+ SharedPrefUtils.getSharedPrefInteger(mActivity,
											SyratixConstants.PREF_USER_ID,
											SyratixConstants.ERROR_INDICATOR)),
					new StringPart(SyratixConstants.JSON_USER_TOKEN,
							""
									+ SharedPrefUtils.getSharedPrefString(mActivity,
											SyratixConstants.JSON_USER_TOKEN,
											SyratixConstants.ERROR_STRING)) };

			MultipartEntity reqEntity = new MultipartEntity(parts);

			conn.setRequestProperty("Connection", "Keep-Alive");
			// Length and content type are taken from the entity so the headers match the multipart
			// boundary that writeTo emits.
			conn.addRequestProperty("Content-length", reqEntity.getContentLength()+"");
			conn.addRequestProperty(reqEntity.getContentType().getName(), reqEntity.getContentType().getValue());

			try {
				OutputStream os = conn.getOutputStream();
				try {
					reqEntity.writeTo(os);
				} finally {
					os.close();
				}
				// getOutputStream has already opened the connection, so this connect call is
				// ignored by HttpURLConnection.
				conn.connect();

				int responseCode = conn.getResponseCode();
				// Any status other than 200 leaves serverResponse null, so the user sees the same
				// "Invalid file" toast as for a file that failed compression.
				if (responseCode == HttpURLConnection.HTTP_OK) {
					serverResponse = readStream(conn.getInputStream());
				}
			} finally {
				conn.disconnect();
			}

		} catch (IOException e) {
			// The exception text is not JSON, so onPostExecute ends in the JSONException catch and
			// the error callback runs.
			serverResponse = e.toString();
		}

		return serverResponse;
	}

	@Override
	protected String doInBackground(String... params) {
		// Expects at least one path; only the first is uploaded.
		return uploadFile(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		try {
			if (result != null) {
				// For example {"response":true} reaches onResponseSuccess, {"response":false}
				// reaches onResponseError, and {"response":"yes"} makes getBoolean throw, which
				// also ends in onResponseError.
				JSONObject response = new JSONObject(result);
				// getBoolean throws if "response" is missing, so the error callback runs in that
				// case too.
				if (response.getBoolean("response") == true) {
					iResponseCallback.onResponseSuccess("https://api.trivia.example/app/ajaxCom.php?ajax_command=updateProfilePicture",
							null, result);
				} else {
					iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=updateProfilePicture",
							null, result);
				}
			} else {
				// onPostExecute already runs on the UI thread, so runOnUiThread shows the toast at
				// once.
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(mActivity,
								"Invalid file. Please try again!",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
			iResponseCallback.onResponseError("https://api.trivia.example/app/ajaxCom.php?ajax_command=updateProfilePicture",
					null, result);
		}

	}

	@Override
	protected void onPreExecute() {
		circleProgress.setProgress(0);
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		// Each update also calls enableBar(false), so the activity must be a CoreActivity or the
		// cast throws ClassCastException.
		circleProgress.setVisibility(View.VISIBLE);
		circleProgress.setProgress(progress[0]);
		((CoreActivity) mActivity).enableBar(false);
	}
}
