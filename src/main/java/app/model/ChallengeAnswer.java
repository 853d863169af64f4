/*
 * Gson model for a challenge answer: user id, challenge id, current score, last answer and user
 * token, mapped to snake_case JSON keys. The defaults, -1 for numbers and ERROR_STRING for the
 * token, stay in place for any key the JSON lacks. So -1 marks a number that was never set or
 * received. Getters and setters only read and write the fields.
 */
package app.model;

import static com.syratix.syratix.common.Util.SyratixConstants.ERROR_STRING;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeAnswer {
    @SerializedName("user_id")
    @Expose
    private int userId = -1;

    @SerializedName("challenge_id")
    @Expose
    private int challengeId = -1;

    @SerializedName("current_score")
    @Expose
    private int currentScore = -1;

    @SerializedName("last_answer")
    @Expose
    private int lastAnswer = -1;

    @SerializedName("user_token")
    @Expose
    private String userToken = ERROR_STRING;


    /**
     * @return The challengeId
     */
    public int getChallengeId() {
        return challengeId;
    }

    /**
     * @return The currentScore
     */
    public int getCurrentScore() {
        return currentScore;
    }

    /**
     * @return The lastAnswer
     */
    public int getLastAnswer() {
        return lastAnswer;
    }

    /**
     * @return The userId
     */
    public int getUserId() {
        return userId;
    }

    /**
     * @return The userToken
     */
    public String getUserToken() {
        return userToken;
    }

    /**
     * @param challengeId The challenge_id
     */
    public void setChallengeId(int challengeId) {
        this.challengeId = challengeId;
    }

    /**
     * @param currentScore The current_score
     */
    public void setCurrentScore(int currentScore) {
        this.currentScore = currentScore;
    }

    /**
     * @param lastAnswer The last_answer
     */
    public void setLastAnswer(int lastAnswer) {
        this.lastAnswer = lastAnswer;
    }

    /**
     * @param userId The user_id
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * @param userToken The user_token
     */
    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    @Override
    public String toString() {
        // Lists every field by reflection, the user token included, so this string carries that
        // token wherever it is logged.
        return org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString(this);
    }
}
