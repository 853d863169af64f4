/*
 * Gson envelope for a user's challenge feed, holding a success flag, a message and a ChallengeFeed
 * payload under the keys response, message and json. A reply without those keys leaves false, the
 * ERROR_STRING constant and null in place. Code that reads getJson has to handle null whenever the
 * flag is false.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class GetUserChallengeResponse {
    @SerializedName("response")
    @Expose
    private boolean response = false;
    @SerializedName("message")
    @Expose
    private String message = SyratixConstants.ERROR_STRING;
    @SerializedName("json")
    @Expose
    private ChallengeFeed json = null;

    /**
     *
     * @return
     * The json
     */
    public ChallengeFeed getJson() {
        return json;
    }

    /**
     *
     * @return
     * Response message
     */
    public String getMessage() {
        return message;
    }

    /**
     *
     * @return
     * The response
     */
    public boolean isResponse() {
        return response;
    }

    /**
     *
     * @param json
     * The json
     */
    public void setJson(ChallengeFeed json) {
        this.json = json;
    }

    /**
     *
     * @param message
     * Response message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     *
     * @param response
     * The response
     */
    public void setResponse(boolean response) {
        this.response = response;
    }



    @Override
    public String toString() {
        // Lists every field by reflection, and the nested ChallengeFeed prints through its own
        // toString.
        return ToStringBuilder.reflectionToString(this);
    }
}
