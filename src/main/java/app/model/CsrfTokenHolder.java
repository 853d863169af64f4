/*
 * Holds a CSRF token read from the "csrf_token" JSON key. Gson binds the field directly, so the
 * accessor names getGet_csrf and setGet_csrf play no part in parsing.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.SerializedName;

public class CsrfTokenHolder {

	@SerializedName("csrf_token")
	private String csrf_token = SyratixConstants.BLANK_STRING;

	/**
	 * 
	 * @return
	 *     The getGet_csrf
	 */
	public String getGet_csrf() {
		return csrf_token;
	}

	/**
	 * 
	 * @param get_csrf
	 *     The getGet_csrf
	 */
	public void setGet_csrf(String get_csrf) {
		this.csrf_token = get_csrf;
	}
 	
}
