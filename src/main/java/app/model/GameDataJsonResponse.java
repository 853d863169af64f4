/*
 * Gson envelope whose json key holds a GameData payload, alongside a boolean response flag and a
 * message string. The defaults are false, the ERROR_STRING constant and null, so a reply that
 * lacks these keys reads as unsuccessful with no payload.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class GameDataJsonResponse
{
	@SerializedName("response")
	@Expose
	private boolean response = false;
	@SerializedName("message")
	@Expose
	private String message = SyratixConstants.ERROR_STRING;
	@SerializedName("json")
	@Expose
	private GameData json = null;

	public GameDataJsonResponse()
	{
		return;
	}

    public GameData getJson() {
        return json;
    }
	
	public String getMessage()
	{
		return message;
	}
	
	public boolean isResponse()
	{
		return response;
	}

    public void setJson(GameData json) {
        this.json = json;
    }

	public void setMessage(String message)
	{
		this.message = message;
	}
	
	public void setResponse(boolean response)
	{
		this.response = response;
	}

	@Override
	public String toString()
	{
		// Lists every field by reflection, and the nested GameData prints through its own
		// toString.
		return ToStringBuilder.reflectionToString(this);
	}
}
