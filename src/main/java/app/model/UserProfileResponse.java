/*
 * Wraps the object under the "json" key, which Gson reads into a RuleUpdateRequest. getJson
 * returns null until that key has supplied an object.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class UserProfileResponse {

    @SerializedName("json")
    @Expose
    private RuleUpdateRequest json = null;

    public RuleUpdateRequest getJson() {
        return json;
    }

    public void setJson(RuleUpdateRequest json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString ( this );
    }


}
