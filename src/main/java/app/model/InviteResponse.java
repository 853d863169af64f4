/*
 * Wraps the object under the response's "json" key, which Gson reads into UserCredentials. getJson
 * stays null when the reply carries no such object.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class InviteResponse {

    @SerializedName("json")
    @Expose
    private UserCredentials json = null;

    public UserCredentials getJson() {
        return json;
    }

    public void setJson(UserCredentials json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
