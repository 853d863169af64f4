/*
 * Holds a short user summary of id, full name and avatar URL, which ChallengeInfo2 nests under
 * user_info. Unset values are -1 for the id and SyratixConstants.ERROR_STRING for the strings.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfo {

    @SerializedName ( "user_id" )
    @Expose
    private int userId = -1;

    @SerializedName ( "user_fullname" )
    @Expose
    private String userFullname = SyratixConstants.ERROR_STRING;

    /**
     * Uses the same three keys as the matching fields of UserDetails, so one JSON user object can
     * be read into either class.
     */
    @SerializedName ( "avatarURL" )
    @Expose
    private String avatarURL = SyratixConstants.ERROR_STRING;


    public UserInfo() {
    }

    public String getAvatarURL () {
        return avatarURL;
    }

    public String getUserFullname () {
        return userFullname;
    }

    public int getUserId () {
        return userId;
    }


    public void setAvatarURL ( final String avatarURL ) {
        this.avatarURL = avatarURL;
    }

    public void setUserFullname ( final String userFullname ) {
        this.userFullname = userFullname;
    }

    public void setUserId ( final int userId ) {
        this.userId = userId;
    }


    @Override
    public String toString() {
        return org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString ( this );
    }
}
