/*
 * Gson reply envelope holding a success flag, a message and one SingleJsonPayload under json.
 * Missing keys leave false, ERROR_STRING and null, so a false flag can mean either a server
 * refusal or an absent field.
 */
package app.model;

import static com.syratix.syratix.common.Util.SyratixConstants.ERROR_STRING;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SingleResponse {

    @Expose
    @SerializedName("response")
    private boolean response = false;

    @Expose
    @SerializedName("message")
    private String message = ERROR_STRING;

    /**
     * Null until Gson fills it; read it only after checking for null.
     */
    @Expose
    @SerializedName("json")
    private SingleJsonPayload json = null;

    /**
     * @return The json
     */
    public SingleJsonPayload getJson() {
        return json;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return The response
     */
    public boolean isResponse() {
        return response;
    }

    /**
     * @param json The json
     */
    public void setJson(SingleJsonPayload json) {
        this.json = json;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @param response The response
     */
    public void setResponse(boolean response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // Prints the flag, message and payload by reflection; the payload shows through its own
        // toString.
        return org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString(this);
    }
}
