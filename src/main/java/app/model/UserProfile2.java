/*
 * Has the same six fields and JSON keys as UserDetails. The constructor sets ERROR_STRING for the
 * strings, and the id is initialized to -1.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike UserDetails, it declares no toString, so printing it shows only Object's class name and
 * hash code.
 */
public class UserProfile2 {

    @SerializedName ( "user_id" )
    @Expose
    private int userId = -1;

    @SerializedName ( "user_fullname" )
    @Expose
    private String userFullname;

    @SerializedName ( "user_nickname" )
    @Expose
    private String userNickname;

    @SerializedName ( "user_email" )
    @Expose
    private String userEmail;

    @SerializedName ( "user_phone" )
    @Expose
    private String userPhone;

    @SerializedName ( "avatarURL" )
    @Expose
    private String avatarURL;

    /**
     * Gson builds the object through this constructor, so a reply lacking any of the five string
     * keys leaves ERROR_STRING in that field. A key sent as JSON null still overwrites it with
     * null.
     */
    public UserProfile2() {
        userFullname = SyratixConstants.ERROR_STRING;
        userNickname = SyratixConstants.ERROR_STRING;
        userEmail = SyratixConstants.ERROR_STRING;
        userPhone = SyratixConstants.ERROR_STRING;
        avatarURL = SyratixConstants.ERROR_STRING;
    }

    public String getAvatarURL () {
        return avatarURL;
    }

    public String getUserEmail () {
        return userEmail;
    }

    public String getUserFullname () {
        return userFullname;
    }

    public int getUserId () {
        return userId;
    }

    public String getUserNickname () {
        return userNickname;
    }

    public String getUserPhone () {
        return userPhone;
    }

    public void setAvatarURL ( final String avatarURL ) {
        this.avatarURL = avatarURL;
    }

    public void setUserEmail ( final String userEmail ) {
        this.userEmail = userEmail;
    }

    public void setUserFullname ( final String userFullname ) {
        this.userFullname = userFullname;
    }

    public void setUserId ( final int userId ) {
        this.userId = userId;
    }

    public void setUserNickname ( final String userNickname ) {
        this.userNickname = userNickname;
    }

    public void setUserPhone ( final String userPhone ) {
        this.userPhone = userPhone;
    }

}
