/*
 * Wraps a SubmitAnswerRequest under the JSON key "json" for Gson; the field stays null until set
 * or deserialized, and toString lists the fields by reflection.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class AnswerChallengeRequest {
  @Expose
  @SerializedName("json")
  private SubmitAnswerRequest json = null;

  public SubmitAnswerRequest getJson() {
    return json;
  }

  public void setJson(SubmitAnswerRequest json) {
    this.json = json;
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }
}
