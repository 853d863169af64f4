/*
 * Server reply envelope pairing a success flag and message with a UserDetails payload under
 * "json". getJson stays null when the reply has no "json" key, so check it before use.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class ChallengedUserInfoResponse {

	/**
	 * Defaults to false and the message defaults to ERROR_STRING, so a reply missing these keys
	 * reads as unsuccessful.
	 */
	@SerializedName("response")
	@Expose
	private boolean response = false;
	@SerializedName("message")
	@Expose
	private String message = SyratixConstants.ERROR_STRING;
	@SerializedName("json")
	@Expose
	private UserDetails json = null;

	/**
	 * 
	 * @return
	 *     The response
	 */
	public boolean isResponse() {
		return response;
	}

	/**
	 * 
	 * @param response
	 *     The response
	 */
	public void setResponse(boolean response) {
		this.response = response;
	}

	/**
	 * 
	 * @return
	 *     The message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 
	 * @param message
	 *     The message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 
	 * @return
	 *     The json
	 */
	public UserDetails getJson() {
		return json;
	}

	/**
	 * 
	 * @param json
	 *     The json
	 */
	public void setJson(UserDetails json) {
		this.json = json;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
	

}
