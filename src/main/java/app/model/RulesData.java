/*
 * Gson-mapped request body that carries device details (device ID, registration ID and device
 * type) plus a user ID and token. Every string starts at ERROR_STRING and userId starts at -1. A
 * field that is never set is therefore serialized as that marker instead of null.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class RulesData {
    @SerializedName("device_id")
    @Expose
    private String deviceId = SyratixConstants.ERROR_STRING;
    @SerializedName("reg_id")
    @Expose
    private String regId = SyratixConstants.ERROR_STRING;
    @SerializedName("device_type")
    @Expose
    private String deviceType = SyratixConstants.ERROR_STRING;
    @SerializedName("user_id")
    @Expose
    private int userId = -1;
    @SerializedName("user_token")
    @Expose
    private String userToken = SyratixConstants.ERROR_STRING;

    /**
     * Gson uses this no-argument constructor, so the field initializers above also apply to
     * deserialized objects.
     */
    public RulesData() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getRegId() {
        return regId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    @Override
    public String toString() {
        // Lists all five fields by reflection, the token included.
        return ToStringBuilder.reflectionToString(this);
    }
}
