/*
 * Gson model of a challenge rule set: summary text, version, accepted status and update id, with a
 * reflective toString for logging.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class ChallengeRules {

  /**
   * Both strings start as SyratixConstants.ERROR_STRING, so an omitted rule_summary or
   * rule_version shows that constant instead of null.
   */
  @Expose
  @SerializedName("rule_summary")
  private String ruleSummary = SyratixConstants.ERROR_STRING;

  @Expose
  @SerializedName("rule_version")
  private String ruleVersion = SyratixConstants.ERROR_STRING;

  /**
   * acceptedStatus and ruleUpdateId hold -1 unless the JSON supplies them; the accepted status is
   * an int code, not a boolean.
   */
  @Expose
  @SerializedName("accepted_status")
  private int acceptedStatus = -1;

  @Expose
  @SerializedName("rule_update_id")
  private int ruleUpdateId = -1;

  public int getAcceptedStatus() {
    return acceptedStatus;
  }

  public String getRuleSummary() {
    return ruleSummary;
  }

  public int getRuleUpdateId() {
    return ruleUpdateId;
  }

  public String getRuleVersion() {
    return ruleVersion;
  }

  public void setAcceptedStatus(int acceptedStatus) {
    this.acceptedStatus = acceptedStatus;
  }

  public void setRuleSummary(String ruleSummary) {
    this.ruleSummary = ruleSummary;
  }

  public void setRuleUpdateId(int ruleUpdateId) {
    this.ruleUpdateId = ruleUpdateId;
  }

  public void setRuleVersion(String ruleVersion) {
    this.ruleVersion = ruleVersion;
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }
}
