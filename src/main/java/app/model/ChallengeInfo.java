/*
 * Gson model for a challenge's details: challenger id, challenge id, credit and time remaining.
 * Numeric fields start at -1 and time_remaining at ERROR_STRING, and they keep those values when
 * the JSON omits them.
 */
package app.model;

import static com.syratix.syratix.common.Util.SyratixConstants.ERROR_STRING;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeInfo {

    @SerializedName("challenger_id")
    @Expose
    private int challengerId = -1;

    @SerializedName("challenge_id")
    @Expose
    private int challengeId = -1;

    /**
     * A credit of -1 means the key was missing, so it must not be read as a real balance.
     */
    @SerializedName("credit")
    @Expose
    private int credit = -1;

    /**
     * Time remaining is kept as the text received, not parsed into a number; callers parse it if
     * they need arithmetic.
     */
    @SerializedName("time_remaining")
    @Expose
    private String timeRemaining = ERROR_STRING;

    /**
     * @return The challengeId
     */
    public int getChallengeId() {
        return challengeId;
    }

    /**
     * @return The challengerId
     */
    public int getChallengerId() {
        return challengerId;
    }

    /**
     * @return The credit
     */
    public int getCredit() {
        return credit;
    }

    /**
     * @return The timeRemaining
     */
    public String getTimeRemaining() {
        return timeRemaining;
    }

    /**
     * @param challengeId The challenge_id
     */
    public void setChallengeId(int challengeId) {
        this.challengeId = challengeId;
    }

    /**
     * @param challengerId The challenger_id
     */
    public void setChallengerId(int challengerId) {
        this.challengerId = challengerId;
    }

    /**
     * @param credit The credit
     */
    public void setCredit(int credit) {
        this.credit = credit;
    }

    /**
     * @param timeRemaining The time_remaining
     */
    public void setTimeRemaining(String timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    @Override
    public String toString() {
        // Reflection prints all four fields with their current values, defaults included.
        return org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString(this);
    }

}
