/*
 * Gson maps the two fields to "user_id" and "user_token"; the ID starts at -1 and the token at
 * ERROR_STRING until they are set.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Request carrying the user ID and user token.
 */
public class UserRequest
{
	@SerializedName("user_id")
	@Expose
	private int userId = -1;

	@SerializedName("user_token")
	@Expose
	private String userToken = SyratixConstants.ERROR_STRING;

	public UserRequest()
	{
	}

	public int getUserId()
	{
		return userId;
	}
	
	public String getUserToken()
	{
		return userToken;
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
		// The reflection output includes the token value as well as the ID.
		return ToStringBuilder.reflectionToString(this);
	}
}
