package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Same shape as ChallengeAnswerResponse, but it holds a ChallengeAnswerRequest under the "json" key;
 * json is null if the key is absent.
 */
public class ChallengeAnswer2Response {
  @Expose
  @SerializedName("json")
  private ChallengeAnswerRequest json = null;

  public ChallengeAnswerRequest getJson() {
    return json;
  }

  public void setJson(ChallengeAnswerRequest json) {
    this.json = json;
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }
}
