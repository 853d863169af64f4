/*
 * Request body naming a user, their token, and the email and phone of the person they challenge,
 * serialized by Gson under snake_case keys. Callers fill it through the setters, and toString
 * dumps every field by reflection.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class ChallengedUserInfoRequestVO {

	/**
	 * Starts at -1 and the strings start at ERROR_STRING, so a field left unset is sent as that
	 * marker; a null would instead be dropped by Gson's default serialization.
	 */
	@SerializedName("user_id")
	@Expose
	private int userId = -1;

	@SerializedName("challenged_email")
	@Expose
	private String challengedEmail = SyratixConstants.ERROR_STRING;

	@SerializedName("challenged_phone")
	@Expose
	private String challengedPhone = SyratixConstants.ERROR_STRING;

	@SerializedName("user_token")
	@Expose
	private String userToken = SyratixConstants.ERROR_STRING;

	public String getChallengedEmail() {
		return challengedEmail;
	}

	public String getChallengedPhone() {
		return challengedPhone;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setChallengedEmail(String challengeeEmail) {
		this.challengedEmail = challengeeEmail;
	}

	public void setChallengedPhone(String challengedPhone) {
		this.challengedPhone = challengedPhone;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
