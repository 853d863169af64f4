/*
 * Gson reply envelope: a success flag, a message and a ChallengeGameOverResponse under the json
 * key. Without those keys, response stays false, message stays ERROR_STRING and json stays null,
 * so callers must check for null before reading the payload.
 */
package app.model;

import static com.syratix.syratix.common.Util.SyratixConstants.ERROR_STRING;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjectResponse {

    @Expose
    @SerializedName("response")
    private boolean response = false;

    @Expose
    @SerializedName("message")
    private String message = ERROR_STRING;

    /**
     * Unlike the list envelope, there is no empty default here; null means either no payload
     * arrived or JSON null was sent.
     */
    @Expose
    @SerializedName("json")
    private ChallengeGameOverResponse json = null;

    /**
     * @return The json
     */
    public ChallengeGameOverResponse getJson() {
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
    public void setJson(ChallengeGameOverResponse json) {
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
}
