/*
 * Carries a client's user id, version, device type, rule update id, acceptance flag and token as
 * one Gson-mapped body, each field bound to a snake_case JSON key. Callers fill it through the
 * setters and Gson turns it into JSON. No setter checks its input.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppInfoRequest {

    @SerializedName ( "user_id" )
    @Expose
    private int userId = -1;

    @SerializedName ( "version" )
    @Expose
    private String version = SyratixConstants.ERROR_STRING;;

    @SerializedName ( "device_type" )
    @Expose
    private String deviceType = SyratixConstants.ERROR_STRING;

    @SerializedName ( "rule_update_id" )
    @Expose
    private int ruleUpdateId = -1;

    @SerializedName ( "is_accepted" )
    @Expose
    private int isAccepted = -1;

    @SerializedName ( "user_token" )
    @Expose
    private String userToken = SyratixConstants.ERROR_STRING;


    public AppInfoRequest() {
    }

    public String getDeviceType () {
        return deviceType;
    }

    public int getIsAccepted () {
        return isAccepted;
    }

    public int getRuleUpdateId () {
        return ruleUpdateId;
    }

    public int getUserId () {
        return userId;
    }

    public String getUserToken () {
        return userToken;
    }

    public String getVersion () {
        return version;
    }

    public void setDeviceType ( final String deviceType ) {
        this.deviceType = deviceType;
    }

    public void setIsAccepted ( final int isAccepted ) {
        this.isAccepted = isAccepted;
    }

    public void setRuleUpdateId ( final int ruleUpdateId ) {
        this.ruleUpdateId = ruleUpdateId;
    }

    public void setUserId ( final int userId ) {
        this.userId = userId;
    }

    public void setUserToken ( final String userToken ) {
        this.userToken = userToken;
    }

    public void setVersion ( final String version ) {
        this.version = version;
    }

    @Override
    public String toString() {
        return org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString ( this );
    }


}
