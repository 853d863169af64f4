/*
 * Wraps the payload found under the "json" key of a response, which Gson reads into a
 * CreditCheckRequest. The field stays null when that key is absent or null.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ChallengeDataResponse {

    @SerializedName("json")
    @Expose
    private CreditCheckRequest json = null;

    public CreditCheckRequest getJson() {
        return json;
    }

    public void setJson(CreditCheckRequest json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
