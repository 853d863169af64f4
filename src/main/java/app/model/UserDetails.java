/*
 * Holds a user's id, full name, nickname, email, phone and avatar URL under matching snake_case
 * keys, except avatarURL, which keeps its camel-case key.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class UserDetails {

    @SerializedName("user_id")
    @Expose
    private int userId = -1;

    @SerializedName("user_fullname")
    @Expose
    private String userFullname;

    @SerializedName("user_nickname")
    @Expose
    private String userNickname;

    @SerializedName("user_email")
    @Expose
    private String userEmail;

    @SerializedName("user_phone")
    @Expose
    private String userPhone;


    /**
     * This key is "avatarURL" in camel case, unlike the others, and Gson matches it
     * case-sensitively.
     */
    @SerializedName("avatarURL")
    @Expose
    private String avatarURL;

    /**
     * Sets every string field to SyratixConstants.ERROR_STRING here in the constructor rather than
     * at the declaration. Gson uses this no-arg constructor, so any key absent from a reply leaves
     * that constant in place, while the id keeps its -1 initializer.
     */
    public UserDetails(){

        this.userFullname = SyratixConstants.ERROR_STRING;
        this.userNickname = SyratixConstants.ERROR_STRING;
        this.userEmail = SyratixConstants.ERROR_STRING;
        this.userPhone = SyratixConstants.ERROR_STRING;
        this.avatarURL = SyratixConstants.ERROR_STRING;

    }

    public String getAvatarURL() {
        return avatarURL;
    }


    public String getUserEmail() {
        return userEmail;
    }
    public String getUserFullname() {
        return userFullname;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserFullname(String userFullname) {
        this.userFullname = userFullname;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    @Override
    public String toString() {
        // Reflection prints all six fields, email and phone included, along with the class name.
        return ToStringBuilder.reflectionToString(this);
    }
}
