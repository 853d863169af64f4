/*
 * Wraps the object under the response's "json" key, which Gson reads into RulesData. The field is
 * null until it is set or read.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class InviteDetailsResponse {

    @SerializedName("json")
    @Expose
    private RulesData json = null;

    public RulesData getJson() {
        return json;
    }

    public void setJson(RulesData json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
