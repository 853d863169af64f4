/*
 * One ranked leaderboard row: user id and nickname, avatar URL, a q-factor total and a queue type.
 * No field has a default, so absent strings stay null and absent numbers stay 0.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class LeaderboardRecord {
  @SerializedName("user_id")
  private int userId;
  @SerializedName("user_nickname")
  private String userNickname;
  /**
   * "q_factor_total" is held as a long, so totals beyond the int range survive parsing.
   */
  @SerializedName("q_factor_total")
  private long queueFactorTotal;
  /**
   * Holds the raw int. QueueType.fromId maps it to an enum constant, returning Undefined for 0 or
   * any id not listed.
   */
  @SerializedName("queue_type")
  private int queueType;
  @SerializedName("avatarURL")
  private String avatarURL;
  
  public String getAvatarURL() {
    return avatarURL;
  }
  
  public long getQueueFactorTotal() {
    return queueFactorTotal;
  }
  
  public int getQueueType() {
    return queueType;
  }
  
  public int getUserId() {
    return userId;
  }
  
  public String getUserNickname() {
    return userNickname;
  }
  
  public void setAvatarURL(String avatarURL) {
    this.avatarURL = avatarURL;
  }
  
  public void setQueueFactorTotal(long queueFactorTotal) {
    this.queueFactorTotal = queueFactorTotal;
  }
  
  public void setQueueType(int queueType) {
    this.queueType = queueType;
  }
  
  public void setUserId(int userId) {
    this.userId = userId;
  }
  
  public void setUserNickname(String userNickname) {
    this.userNickname = userNickname;
  }
}
