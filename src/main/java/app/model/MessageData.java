/*
 * Server reply envelope whose "json" key holds a boolean, not an object. Gson fails to parse a
 * reply that sends an object there, because the field type requires a boolean.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class MessageData {

	/**
	 * The three fields default to false, ERROR_STRING and false, so missing keys read as an
	 * unsuccessful, negative reply.
	 */
	@SerializedName("response")
	@Expose
	private boolean response = false;

	@SerializedName("message")
	@Expose
	private String message = SyratixConstants.ERROR_STRING;

	@SerializedName("json")
	@Expose
	private boolean json = false;

	public String getMessage() {
		return message;
	}

	public boolean isJson() {
		return json;
	}

	public boolean isResponse() {
		return response;
	}

	public void setJson(boolean json) {
		this.json = json;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResponse(boolean response) {
		this.response = response;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
