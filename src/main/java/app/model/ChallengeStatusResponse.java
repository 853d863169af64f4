/*
 * Wraps the object under the response's "json" key, which Gson maps onto a UserRequest. getJson
 * returns null when that key is missing or null.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ChallengeStatusResponse {

    @SerializedName("json")
    @Expose
    private UserRequest json = null;

    public UserRequest getJson() {
        return json;
    }


    public void setJson(UserRequest json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
