/*
 * Gson request body naming a rule update for a user, with a rule update id, user id and user
 * token. Ids start at -1 and the token at ERROR_STRING, and those defaults are serialized as they
 * are if never set.
 */
package app.model;

import static com.syratix.syratix.common.Util.SyratixConstants.ERROR_STRING;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RuleUpdateRequest {
    /**
     * -1 here means no rule update was chosen.
     */
    @SerializedName("rule_update_id")
    @Expose
    private int ruleUpdateId = -1;


    @SerializedName("user_id")
    @Expose
    private int userId = -1;

    @SerializedName("user_token")
    @Expose
    private String userToken = ERROR_STRING;

    /**
     * @return The ruleUpdateId
     */
    public int getRuleUpdateId() {
        return ruleUpdateId;
    }

    /**
     * @return The userId
     */
    public int getUserId() {
        return userId;
    }

    /**
     * @return The userToken
     */
    public String getUserToken() {
        return userToken;
    }

    /**
     * @param ruleUpdateId The rule_update_id
     */
    public void setRuleUpdateId(int ruleUpdateId) {
        this.ruleUpdateId = ruleUpdateId;
    }

    /**
     * @param userId The user_id
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * @param userToken The user_token
     */
    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    @Override
    public String toString() {
        // Reflection output includes the user token alongside both ids.
        return org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString(this);
    }
}
