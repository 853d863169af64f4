/*
 * Wraps the object under the "json" key, which Gson reads into a ChallengedUserInfoRequestVO. With
 * no initializer, the field is null until it is set or read.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class RulesResponse {

    @SerializedName("json")
    @Expose
    private ChallengedUserInfoRequestVO json;

    public ChallengedUserInfoRequestVO getJson() {
        return json;
    }

    public void setJson(ChallengedUserInfoRequestVO json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
