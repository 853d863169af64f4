/*
 * Gson envelope for challenge rules, holding a success flag, a message and a ChallengeRules
 * payload under the keys response, message and json. Until deserialization or a setter fills them,
 * the flag is false, the message holds the shared ERROR_STRING constant and the payload is null. A
 * reply with none of these keys therefore reads as a failure with no rules.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class ChallengeRulesResponse {
    @SerializedName("response") @Expose
    private boolean response = false;
    @SerializedName("message") @Expose
    private String message = SyratixConstants.ERROR_STRING;
    @SerializedName("json") @Expose
    private ChallengeRules json = null;

    public ChallengeRules getJson() {
        return json;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResponse() {
        return response;
    }

    public void setJson(ChallengeRules json) {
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
        // Lists every field by reflection, and the nested ChallengeRules prints through its own
        // toString.
        return ToStringBuilder.reflectionToString(this);
    }
}
