/*
 * Holds the user id, challenge id, last answer and token under user_id, challenge_id, last_answer
 * and user_token. Each int defaults to -1 and the token to SyratixConstants.ERROR_STRING.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class SubmitAnswerRequest {

    @SerializedName("user_id")
    @Expose
    private int userId = -1;

    @SerializedName("challenge_id")
    @Expose
    private int challengeId = -1;

    @SerializedName("last_answer")
    @Expose
    private int lastAnswer = -1;

    @SerializedName("user_token")
    @Expose
    private String userToken = SyratixConstants.ERROR_STRING;


    public int getChallengeId() {
        return challengeId;
    }

    public int getLastAnswer() {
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

    public void setLastAnswer(int lastAnswer) {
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
        return ToStringBuilder.reflectionToString(this);
    }

}
