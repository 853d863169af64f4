package app.model;

import static com.syratix.syratix.common.Util.SyratixConstants.ERROR_STRING;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply envelope with a list of ChallengeWithUser under "json". A missing key leaves an empty list, not
 * null, but an explicit JSON null or setJson(null) can still make it null.
 */
public class ListResponse {

    @Expose
    @SerializedName("response")
    private boolean response = false;

    @Expose
    @SerializedName("message")
    private String message = ERROR_STRING;

    @Expose
    @SerializedName("json")
    private List<ChallengeWithUser> json = new ArrayList<ChallengeWithUser>();

    /**
     * @return The json
     */
    public List<ChallengeWithUser> getJson() {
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
    public void setJson(List<ChallengeWithUser> json) {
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
