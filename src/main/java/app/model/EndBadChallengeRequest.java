/*
 * Envelope carrying a ChallengeStartRequest under the "json" key; getJson returns null until
 * setJson or Gson fills it, and toString uses reflection.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class EndBadChallengeRequest {
  @Expose
  @SerializedName("json")
  private ChallengeStartRequest json = null;

  public ChallengeStartRequest getJson() {
    return json;
  }

  public void setJson(ChallengeStartRequest json) {
    this.json = json;
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }
}
