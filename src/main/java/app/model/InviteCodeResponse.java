package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * With these defaults, a body missing the keys reads as a failure: response false, message
 * ERROR_STRING and json null.
 */
public class InviteCodeResponse {

	@SerializedName("response")
	@Expose
	private boolean response = false;
	@SerializedName("message")
	@Expose
	private String message = SyratixConstants.ERROR_STRING;
	/**
	 * This is null when the key is absent or sent as null, so check it before reading the
	 * InviteCode.
	 */
	@SerializedName("json")
	@Expose
	private InviteCode json = null;

	/**
	 * A boolean value indicating whether the response from the server was
	 * successful or not
	 * @return The response
	 */
	public boolean isResponse() {
		return response;
	}

	/**
	 *
	 * @param response
	 *            The response
	 */
	public void setResponse(boolean response) {
		this.response = response;
	}

	/**
	 * The server response message from the server
	 * @return The message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 *
	 * @param message
	 *            The message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * The invite code json
	 * 
	 * @return The json
	 */
	public InviteCode getJson() {
		return json;
	}

	/**
	 * The invite code json
	 * 
	 * @param json
	 */
	public void setJson(InviteCode json) {
		this.json = json;
	}

	@Override
	public String toString() {
		// Prints every field, and the nested InviteCode through its own toString.
		return ToStringBuilder.reflectionToString(this);
	}

}
