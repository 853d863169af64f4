/*
 * Gson-mapped request that carries a user ID, a challenge ID, the last answer and a user token
 * under snake_case JSON keys. Each field starts at a marker value: -1 for both IDs, null for the
 * answer and the shared ERROR_STRING constant for the token. A field that is never set, or whose
 * key is absent from the JSON, keeps that marker.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class ChallengeAnswerRequest {
    @SerializedName("user_id")
    @Expose
    private int userId = -1;
    @SerializedName("challenge_id")
    @Expose
    private int challengeId = -1;

    @SerializedName("last_answer")
    @Expose
    private String lastAnswer = null;

    @SerializedName("user_token") @Expose
    private String userToken = SyratixConstants.ERROR_STRING;

    public int getChallengeId() {
        return challengeId;
    }

    public String getLastAnswer() {
        return lastAnswer;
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

    public void setLastAnswer(String lastAnswer) {
        this.lastAnswer = lastAnswer;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    @Override
    public String toString() {
        // Builds the text by reflection over every field, the token included, so a newly added
        // field shows up here without any edit.
        return ToStringBuilder.reflectionToString(this);
    }
}
