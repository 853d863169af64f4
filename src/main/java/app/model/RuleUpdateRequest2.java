/*
 * Wraps an AppInfoRequest under the key "json", the same envelope shape that
 * AcceptChallengeRequest uses for a ChallengeRequest. toString prints the wrapper and, through
 * reflection, the nested request.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class RuleUpdateRequest2 {

    @SerializedName("json")
    @Expose
    private AppInfoRequest json = null;

    /**
     * 
     * @return
     *     The json
     */
    public AppInfoRequest getJson() {
        return json;
    }

    /**
     * 
     * @param json
     *     The json
     */
    public void setJson(AppInfoRequest json) {
        this.json = json;
    }

    @Override
    public String toString() {
    	return ToStringBuilder.reflectionToString(this);
    }

}
