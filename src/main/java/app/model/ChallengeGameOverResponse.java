/*
 * Gson model holding credit and a winner flag, each left at -1 when the JSON omits it, plus a
 * profile for each of two players.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeGameOverResponse {

  @Expose
  @SerializedName("credit")
  private int credit = -1;

  @Expose
  @SerializedName("winner_flag")
  private int winnerFlag = -1;

  /**
   * The current user's entry deserializes as UserProfileText while the other player's uses
   * UserProfile; both stay null if their keys are missing.
   */
  @Expose
  @SerializedName("currentuser_info")
  private UserProfileText currentuserInfo = null;

  @Expose
  @SerializedName("otheruser_info")
  private UserProfile otheruserInfo = null;

  public int getCredit() {
    return credit;
  }

  public UserProfileText getCurrentuserInfo() {
    return currentuserInfo;
  }

  public UserProfile getOtheruserInfo() {
    return otheruserInfo;
  }

  public int getWinnerFlag() {
    return winnerFlag;
  }

  public void setCredit(int credit) {
    this.credit = credit;
  }

  public void setCurrentuserInfo(UserProfileText currentuserInfo) {
    this.currentuserInfo = currentuserInfo;
  }

  public void setOtheruserInfo(UserProfile otheruserInfo) {
    this.otheruserInfo = otheruserInfo;
  }

  public void setWinnerFlag(int winnerFlag) {
    this.winnerFlag = winnerFlag;
  }
}
