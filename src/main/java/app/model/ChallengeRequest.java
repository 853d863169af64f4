/*
 * Holds the user id, challenge id, response code and token that a client sends for one challenge.
 * The ints default to -1 and the token to SyratixConstants.ERROR_STRING until set.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ChallengeRequest {

    @SerializedName("user_id")
    @Expose
    private int userId = -1;

    @SerializedName("challenge_id")
    @Expose
    private int challengeId = -1;

    /**
     * The Java name challangeStatus maps to the JSON key "challenge_response". Renaming the field
     * leaves the wire format unchanged, but changing the SerializedName value changes it.
     */
    @SerializedName("challenge_response")
    @Expose
    private int challangeStatus = -1;

    @SerializedName("user_token")
    @Expose
    private String userToken = SyratixConstants.ERROR_STRING;


    /**
     * Gson and callers both build the object here, so the field defaults above are what any unset
     * value carries.
     */
    public ChallengeRequest() {
    }

    public int getChallangeStatus() {
        return challangeStatus;
    }

    public int getChallengeId() {
        return challengeId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setChallangeStatus(int challangeStatus) {
        this.challangeStatus = challangeStatus;
    }

    public void setChallengeId(int challengeId) {
        this.challengeId = challengeId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
