/*
 * Gson holder that reads a ChallengeAnswer from the "json" key; json remains null when that key is
 * missing, and toString reflects over the fields.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class ChallengeAnswerResponse {
  @Expose
  @SerializedName("json")
  private ChallengeAnswer json = null;

  public ChallengeAnswer getJson() {
    return json;
  }

  public void setJson(ChallengeAnswer json) {
    this.json = json;
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }
}
