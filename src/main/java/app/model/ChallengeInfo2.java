/*
 * Pairs a ChallengeInfo under "challenge_data" with a UserInfo under "user_info", so one JSON
 * object is read into both nested parts in a single Gson pass.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ChallengeInfo2 {

    @SerializedName("challenge_data")
    @Expose
    private ChallengeInfo challengeData = null;

    @SerializedName("user_info")
    @Expose
    private UserInfo userInfo = null;

    public ChallengeInfo2() {
    }

    public ChallengeInfo getChallengeData() {
        return challengeData;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setChallengeData(ChallengeInfo challengeData) {
        this.challengeData = challengeData;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        // Each nested field is printed through its own toString, and the default style shows a
        // null field as <null>.
        return ToStringBuilder.reflectionToString(this);
    }
}
