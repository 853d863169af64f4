/*
 * Gson request body asking the server to check a credit amount for a user: user id, credit to
 * check and user token, under snake_case keys. All three start at -1 or ERROR_STRING, so any field
 * not set before serializing goes out with that default.
 */
package app.model;

import static com.syratix.syratix.common.Util.SyratixConstants.ERROR_STRING;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreditCheckRequest {

    @SerializedName("user_id")
    @Expose
    private int userId = -1;

    /**
     * -1 means no amount was set.
     */
    @SerializedName("credit_to_check")
    @Expose
    private int creditToCheck = -1;

    @SerializedName("user_token")
    @Expose
    private String userToken = ERROR_STRING;

    /**
     * @return The creditToCheck
     */
    public int getCreditToCheck() {
        return creditToCheck;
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
     * @param creditToCheck The credit_to_check
     */
    public void setCreditToCheck(int creditToCheck) {
        this.creditToCheck = creditToCheck;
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
        // Reflection prints every field, the user token among them.
        return org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString(this);
    }

}
