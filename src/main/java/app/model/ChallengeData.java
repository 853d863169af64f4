/*
 * Gson model of one challenge record: the ids of both players, credit, winner and challenged
 * flags, and three time values kept as strings. The implicit no-arg constructor runs the field
 * initializers, so any key missing from the JSON leaves its sentinel in place: -1 for numbers,
 * SyratixConstants.ERROR_STRING for text.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeData {
  /**
   * -1 marks an id the JSON did not supply, which sets it apart from any id of 0 or above that
   * Gson reads.
   */
  @Expose
  @SerializedName("challenger_id")
  private int challengerId = -1;

  @Expose
  @SerializedName("challenge_id")
  private int challengeId = -1;

  /**
   * Times are kept as the raw strings received; no parsing or time-zone handling happens here.
   */
  @Expose
  @SerializedName("time_created")
  private String timeCreated = SyratixConstants.ERROR_STRING;

  @Expose
  @SerializedName("credit")
  private int credit = -1;

  /**
   * winner_flag and has_challenged arrive as ints rather than booleans; -1 is what remains when
   * the key is absent.
   */
  @Expose
  @SerializedName("winner_flag")
  private int winnerFlag = -1;

  @Expose
  @SerializedName("challenged_id")
  private int challengedId = -1;

  @Expose
  @SerializedName("last_updated")
  private String lastUpdated = SyratixConstants.ERROR_STRING;

  @Expose
  @SerializedName("time_remaining")
  private String timeRemaining = SyratixConstants.ERROR_STRING;

  @Expose
  @SerializedName("has_challenged")
  private int hasChallenged = -1;

  public int getChallengeId() {
    return challengeId;
  }

  public int getChallengedId() {
    return challengedId;
  }

  public int getChallengerId() {
    return challengerId;
  }

  public int getCredit() {
    return credit;
  }

  public int getHasChallenged() {
    return hasChallenged;
  }

  public String getLastUpdated() {
    return lastUpdated;
  }

  public String getTimeCreated() {
    return timeCreated;
  }

  public String getTimeRemaining() {
    return timeRemaining;
  }

  public int getWinnerFlag() {
    return winnerFlag;
  }

  public void setChallengeId(int challengeId) {
    this.challengeId = challengeId;
  }

  public void setChallengedId(int challengedId) {
    this.challengedId = challengedId;
  }

  public void setChallengerId(int challengerId) {
    this.challengerId = challengerId;
  }

  public void setCredit(int credit) {
    this.credit = credit;
  }

  public void setHasChallenged(int hasChallenged) {
    this.hasChallenged = hasChallenged;
  }

  public void setLastUpdated(String lastUpdated) {
    this.lastUpdated = lastUpdated;
  }

  public void setTimeCreated(String timeCreated) {
    this.timeCreated = timeCreated;
  }

  public void setTimeRemaining(String timeRemaining) {
    this.timeRemaining = timeRemaining;
  }

  public void setWinnerFlag(int winnerFlag) {
    this.winnerFlag = winnerFlag;
  }
}
