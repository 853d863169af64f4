/*
 * Wraps a Volley POST string request that sends either a JSON body or form parameters, adds an
 * authorization header and a stored cookie, and routes the outcome to a ResponseListener. The
 * constructor taking a JSONObject queues the request at once; the other leaves the caller to call
 * addParam and then send. Each response's cookie header, named by MESSAGE_SET_COOKIE, is saved in
 * shared preferences and read back by getCookie for later requests. Parsed replies are kept in
 * jsonResponse for getResponse, while failures are reported from errorListener or deliverError
 * depending on whether the error carries a network response.
 */
package com.syratix.syratix.common.Util;

import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import app.callback.ResponseListener;
import app.log.Logger;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.syratix.syratix.app.AppController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleyJsonRequest {

	private ResponseListener iResponseCallback;
	private String url;
	private Context context;
	/**
	 * A null jsonRequest selects form mode; when set it is both the request body and the request
	 * text passed to every callback.
	 */
	private JSONObject jsonRequest = null;
	private JSONObject jsonResponse;
	private String username = SyratixConstants.AUTH_USERNAME;
	private String password = SyratixConstants.AUTH_PASSWORD;
	/**
	 * Stays null when built through the JSON constructor; getBody only falls through to getParams
	 * when jsonRequest is null.
	 */
	private ArrayList<Pair<String, String>> params;

	public VolleyJsonRequest(Context context, String url,
			ResponseListener iResponseCallback) {
		this.context = context;
		this.url = url;
		this.iResponseCallback = iResponseCallback;
		params = new ArrayList<Pair<String, String>>();
		// The form params are added after construction, so the caller queues the POST with send()
		// once they are all in.

	}

	public VolleyJsonRequest(Context context, String url, JSONObject data,
			ResponseListener iResponseCallback) {
		this.context = context;
		this.url = url;
		this.iResponseCallback = iResponseCallback;
		jsonRequest = data;
		// data must be non-null, since toString is called on it, and the request is already queued
		// when the constructor returns.
		Log.i("Request JSON Data : ", data.toString());
		send(AppController.getInstance().getRequestQueue());
	}

	public static Map<String, String> getHeaderAuthen(String username,
			String password) {
		Map<String, String> headerAuthen = new HashMap<String, String>();
		String encodedAuthorization = getHeaderAuthenEncode(username, password);
		headerAuthen.put(SyratixConstants.STRING_AUTHORIZATION,
				encodedAuthorization);
		return headerAuthen;
	}

	public static String getHeaderAuthenEncode(String username, String password) {
		// The credentials are formatted with STRING_FORMAT, encoded with NO_WRAP so the header
		// value has no line break, and prefixed with STRING_BASIC.
		String creds = String.format(SyratixConstants.STRING_FORMAT, username,
				password);
		String basicAuth = SyratixConstants.STRING_BASIC
				+ Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
		return basicAuth;
	}

	/** Queues the POST on the app's request queue. */
	public void send() {
		send(AppController.getInstance().getRequestQueue());
	}

	public void addParam(String name, String value) {
		this.params.add(new Pair<String, String>(name, value));
	}

	public String getCookie() {
		String cookie = SharedPrefUtils.getSharedPrefString(context,
				SyratixConstants.PREF_COOKIE, SyratixConstants.BLANK_STRING);
		// A stored cookie containing the JSON_EXPIRES marker is deleted and treated as no cookie,
		// so the next request goes out without one.
		if (cookie.contains(SyratixConstants.JSON_EXPIRES)) {
			SharedPrefUtils.removeCookie(context, SyratixConstants.PREF_COOKIE);
			cookie = SyratixConstants.BLANK_STRING;
		}
		return cookie;
	}

	public JSONObject getResponse() {
		return jsonResponse;
	}

	public void saveCookie(String cookie) {
		// A response without the cookie header gives null here, which keeps the previously saved
		// cookie.
		if (cookie == null)
			return;
		SharedPrefUtils.setSharedPrefString(context,
				SyratixConstants.PREF_COOKIE, cookie);
	}

	public void send(RequestQueue queue) {

		final Request<String> serviceRequest = new StringRequest(Request.Method.POST,
				SyratixConstants.serverUrl(url), listener, errorListener) {
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				String headerValue = response.headers
						.get(SyratixConstants.MESSAGE_SET_COOKIE);
				// Runs on Volley's worker thread before parsing, so the cookie is saved before the
				// listener sees the body.
				saveCookie(headerValue);
				return super.parseNetworkResponse(response);
			}

			@Override
			protected void deliverResponse(String response) {
				super.deliverResponse(response);
			}

			@Override
			public void deliverError(VolleyError error) {
				// The super call hands the error to errorListener first, which reports errors that
				// carry a networkResponse; otherwise the callback then gets the JSON body, or the
				// error string when there is none.
				super.deliverError(error);
				Logger.e(
						"deliverError",
						"getNetworkTimeMs : "
								+ error.getNetworkTimeMs());
				if (error.networkResponse != null)
					return;
				if (jsonRequest != null)
					iResponseCallback.onResponseError(url,
							jsonRequest.toString(), error);
				else
					iResponseCallback.onResponseError(url,
							SyratixConstants.ERROR_STRING, error);
			}

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> request_params = new HashMap<String, String>();

				try {
					if (!params.isEmpty()) {
						for (Pair<String, String> param : params) {
							Logger.i("Request Parameter", "Parameters:: \n"
									+ param.first + " ::  "
									+ param.second);
							// Parameters go into a HashMap, so for a repeated name only the last
							// value is sent.
							request_params.put(param.first, param.second);
						}
					}
				} catch (Exception e) {
					if (jsonRequest != null)
						iResponseCallback.onResponseSuccess(url,
								jsonRequest.toString(), e);
					else
						iResponseCallback.onResponseSuccess(url,
								SyratixConstants.ERROR_STRING, e);
				}
				return request_params;
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				if (jsonRequest != null) {
					// The JSON text is encoded with the platform's default charset.
					return jsonRequest.toString().getBytes();
				}
				return super.getBody();
			}

			@Override
			public String getBodyContentType() {
				// The JSON body is labelled as JSON; form params keep Volley's form type.
				if (jsonRequest != null) {
					return "application/json; charset=utf-8";
				}
				return super.getBodyContentType();
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = null;
				Logger.i("Request:: Done by volley",url);

				if (username != null)
					headers = getHeaderAuthen(username, password);
				else
					headers = super.getHeaders();
				// getHeaderAuthen builds a fresh HashMap, so the cookie can be added to it.
				if (!getCookie().equals(SyratixConstants.BLANK_STRING))
					headers.put(SyratixConstants.STRING_COOKIE, getCookie());
				return headers;
			}
		};

		Logger.i("Request:: Done by Application", url);

		{
			// Extracting response using volley
			serviceRequest.setRetryPolicy(new DefaultRetryPolicy(
					SyratixConstants.REQUEST_TIMEOUT * 2500,
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			queue.add(serviceRequest);
		}
	}

	// Done by volley successfully
	Response.Listener<String> listener = new Response.Listener<String>() {

		@Override
		public void onResponse(String response) {
			try {
				Logger.i("Response :: ", url + " :: " + response.toString());
				// A body containing the JSON_HTML marker is passed to the success callback as the
				// raw string, without parsing, and jsonResponse keeps its earlier value.
				if (response.contains(SyratixConstants.JSON_HTML)) {

					if (jsonRequest != null) {
						iResponseCallback.onResponseSuccess(url,
								jsonRequest
										.toString(),
								response);

					}
					else
						iResponseCallback.onResponseSuccess(url,
								SyratixConstants.ERROR_STRING,
								response);

					return;
				}

				// A body that is not a JSON object throws here and is reported through
				// onResponseError in the catch below, as is any exception thrown by the callbacks.
				jsonResponse = new JSONObject(response);

				if (jsonRequest != null) {
					iResponseCallback
							.onResponseSuccess(url, jsonRequest.toString(),
									jsonResponse);
				} else {
					// For form-parameter requests the callback gets every pair, one per line. For
					// example, (a,1),(b,2) gives "a ::  1\nb ::  2\n".
					if (!params.isEmpty()) {
						String params = "";
						for (Pair<String, String> param : VolleyJsonRequest.this.params) {
							Logger.i("Request Parameter",
									"Parameters:: \n" + param.first + " ::  "
											+ param.second);
							params += param.first + " ::  " + param.second + "\n";
						}
						iResponseCallback.onResponseSuccess(url, params,
								jsonResponse);
						return;
					}
					if (jsonRequest != null) {
						iResponseCallback
								.onResponseSuccess(url, jsonRequest.toString(),
										jsonResponse);
					}else {
						iResponseCallback
								.onResponseSuccess(url, SyratixConstants.ERROR_STRING,
										jsonResponse);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				if (jsonRequest != null)
					iResponseCallback.onResponseError(url,
							jsonRequest.toString(), e);
				else
					iResponseCallback.onResponseError(url,
							SyratixConstants.ERROR_STRING, e);
			}
		}
	};

	// Not Done by volley successfully
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {

			// errorCode stays 0 when the error has no network response, and an error report is
			// sent for every error with that code and the URL.
			int errorCode = 0;
			if (error.networkResponse != null) {
				Logger.e("Error Response code: ",
						"ERROR :: " + error.networkResponse.statusCode);
				if (jsonRequest != null)
					iResponseCallback.onResponseError(url,
							jsonRequest.toString(), error);
				else
					iResponseCallback.onResponseError(url,
							SyratixConstants.ERROR_STRING, error);
				errorCode = error.networkResponse.statusCode;
			} else {
				Logger.e("Error Response", "Error object is null");
			}
			Utility.sendErrorReport(errorCode, url);
		}
	};

}
