package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * This class is use to retrieve json message from server
 */
public class ServerStatusResponse{
 	/**
 	 * With these defaults, a body missing the keys reads as a failed call: response false, message
 	 * ERROR_STRING and json null.
 	 */
 	@SerializedName("response")
 	@Expose
 	private boolean response = false;
 	@SerializedName("message")
 	@Expose
 	private String message = SyratixConstants.ERROR_STRING;
 	/**
 	 * This is null when the key is absent or sent as null, so callers must check it before reading
 	 * the StatusResponse.
 	 */
 	@SerializedName("json")
 	@Expose
 	private StatusResponse json = null;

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
 	public StatusResponse getJson() {
 		return json;
 	}

 	/**
 	 * 
 	 * @param json
 	 *     The json
 	 */
 	public void setJson(StatusResponse json) {
 		this.json = json;
 	}

 	@Override
 	public String toString() {
 		// Prints every field, and the StatusResponse through its own toString.
 		return ToStringBuilder.reflectionToString(this);
 	}

 }
