/*
 * Gson-mapped set of game values: initiated_with, challenged_id, challenged_credit, user_id,
 * user_token, OSName and appVersion. The ints default to -1, the token to ERROR_STRING and
 * appVersion to BLANK_STRING, so unset values stay distinct from 0 or null. Only osName has no
 * default and stays null until it is set.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class GameDataResponse
{
	@SerializedName("initiated_with")
	@Expose
	private int initiatedWith = -1;

	/**
	 * The field keeps a snake_case Java name, but its accessors are getChallengedId and
	 * setChallengedId.
	 */
	@SerializedName("challenged_id")
	@Expose
	private int challenged_id = -1;

	@SerializedName("challenged_credit")
	@Expose
	private int challengedCredit = -1;

	@SerializedName("user_id")
	@Expose
	private int userId = -1;

	@SerializedName("user_token")
	@Expose
	private String userToken = SyratixConstants.ERROR_STRING;

	/**
	 * The JSON key is "OSName" with capitals, unlike the snake_case keys around it, so a lowercase
	 * key in the JSON would not match this field.
	 */
	@SerializedName("OSName")
	@Expose
	private String osName;

	@SerializedName("appVersion")
	@Expose
	private String appVersion = SyratixConstants.BLANK_STRING;

	public String getAppVersion()
	{
		return appVersion;
	}
	
	public int getChallengedCredit()
	{
		return challengedCredit;
	}
	
	public int getChallengedId()
	{
		return challenged_id;
	}
	
	public int getInitiatedWith()
	{
		return initiatedWith;
	}
	
	public String getOsName()
	{
		return osName;
	}
	
	public int getUserId()
	{
		return userId;
	}
	
	public String getUserToken()
	{
		return userToken;
	}

	public void setAppVersion(String appVersion)
	{
		this.appVersion = appVersion;
	}

	public void setChallengedCredit(int challengedCredit)
	{
		this.challengedCredit = challengedCredit;
	}
	
	public void setChallengedId(int challenged_id)
	{
		this.challenged_id = challenged_id;
	}
	
	public void setInitiatedWith(int initiatedWith)
	{
		this.initiatedWith = initiatedWith;
	}

	public void setOsName(String osName)
	{
		this.osName = osName;
	}
	
	public void setUserId(int userId)
	{
		this.userId = userId;
	}

	public void setUserToken(String userToken)
	{
		this.userToken = userToken;
	}

	@Override
	public String toString()
	{
		// Builds the text by reflection over all seven fields, the token included.
		return ToStringBuilder.reflectionToString(this);
	}
}
