/*
 * Gson model for a user's sign-in identity: user id, email, phone and user token, each under a
 * snake_case key. Strings default to ERROR_STRING and the id to -1, and these values remain when
 * the JSON leaves a key out.
 */
package app.model;

import static com.syratix.syratix.common.Util.SyratixConstants.ERROR_STRING;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserCredentials {
    /**
     * -1 stands for no user id received.
     */
    @SerializedName("user_id")
    @Expose
    private int userId = -1;

    /**
     * Email and phone are plain strings; no format is checked here.
     */
    @SerializedName("email")
    @Expose
    private String email = ERROR_STRING;

    @SerializedName("phone")
    @Expose
    private String phone = ERROR_STRING;

    @SerializedName("user_token")
    @Expose
    private String userToken = ERROR_STRING;

    /**
     * @return The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @return The phone
     */
    public String getPhone() {
        return phone;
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
     * @param email The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @param phone The phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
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
        // Reflection prints every field, so the email, phone and token all appear in the output.
        return org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString(this);
    }

}
