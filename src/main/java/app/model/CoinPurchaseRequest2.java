/*
 * Envelope that places a CoinPurchaseRequest under the "json" key when Gson serializes it; json is
 * null until setJson runs, and toString prints the fields reflectively.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class CoinPurchaseRequest2 {
  @Expose
  @SerializedName("json")
  private CoinPurchaseRequest json = null;

  public CoinPurchaseRequest getJson() {
    return json;
  }

  public void setJson(CoinPurchaseRequest json) {
    this.json = json;
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }
}
