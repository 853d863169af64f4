/*
 * Gson model of a challenge feed: a list of ChallengeInfo2 entries read from "new_challenges" plus
 * an InviteStats count object, with a reflective toString.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class ChallengeFeed {
  /**
   * The JSON key "new_challenges" fills the field getUserChallengeVOs; it starts as an empty list,
   * so a missing key yields an empty list rather than null.
   */
  @Expose
  @SerializedName("new_challenges")
  private List<ChallengeInfo2> getUserChallengeVOs = new ArrayList<>();

  /**
   * Stays null when "challenge_noti_count" is absent, so check it before use.
   */
  @Expose
  @SerializedName("challenge_noti_count")
  private InviteStats challenge_noti_count = null;

  public InviteStats getChallenge_noti_count() {
    return challenge_noti_count;
  }

  public List<ChallengeInfo2> getGetUserChallengeVOs() {
    return getUserChallengeVOs;
  }

  public void setChallenge_noti_count(InviteStats challenge_noti_count) {
    this.challenge_noti_count = challenge_noti_count;
  }

  public void setGetUserChallengeVOs(List<ChallengeInfo2> getUserChallengeVOs) {
    this.getUserChallengeVOs = getUserChallengeVOs;
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }
}
