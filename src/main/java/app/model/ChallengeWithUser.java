/*
 * Pairs a ChallengeData read from "challenge_data" with a UserProfile2 read from "user_info", so
 * one JSON object carries a challenge and its user; either field is null when its key is missing.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeWithUser {

  @Expose
  @SerializedName("challenge_data")
  private ChallengeData challengeData = null;

  @Expose
  @SerializedName("user_info")
  private UserProfile2 userInfo = null;

  public ChallengeData getChallengeData() {
    return challengeData;
  }

  public UserProfile2 getUserInfo() {
    return userInfo;
  }

  public void setChallengeData(ChallengeData challengeData) {
    this.challengeData = challengeData;
  }

  public void setUserInfo(UserProfile2 userInfo) {
    this.userInfo = userInfo;
  }
}
