/*
 * Holds a user id, challenge id and token under the keys user_id, challenge_id and user_token. It
 * has the same shape as ChallengeRequest without the challenge_response code.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ChallengeStartRequest {

    /**
     * No constructor is declared, so Java's default one runs and the -1 and ERROR_STRING
     * initializers give every unset field its value.
     */
    @SerializedName("user_id")
    @Expose
    private int userId = -1;

    @SerializedName("challenge_id")
    @Expose
    private int challengeId = -1;

    @SerializedName("user_token")
    @Expose
    private String userToken = SyratixConstants.ERROR_STRING;


    public int getChallengeId() {
        return challengeId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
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
