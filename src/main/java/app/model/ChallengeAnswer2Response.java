package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Same shape as ChallengeAnswerResponse, but it holds a ChallengeAnswer2 under the "json" key;
 * json is null if the key is absent.
 */
public class ChallengeAnswer2Response {
  @Expose
  @SerializedName("json")
  private ChallengeAnswer2 json = null;

  public ChallengeAnswer2 getJson() {
    return json;
  }

  public void setJson(ChallengeAnswer2 json) {
    this.json = json;
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }
}
