/*
 * Plain holder for one funder: user ID, funded amount, e-mail, full name and nickname. It has no
 * Gson annotations. The constructor sets the three strings to BLANK_STRING, and both ints start at
 * ERROR_INDICATOR, so an unset value reads as that marker rather than as null or 0.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;

public class Funder
{
	private String email;
	private String fullName;
	private String nickname;

	private int user_id = SyratixConstants.ERROR_INDICATOR;

	private int funded_amount = SyratixConstants.ERROR_INDICATOR;

	public Funder()
	{
		this.email = SyratixConstants.BLANK_STRING;
		this.fullName = SyratixConstants.BLANK_STRING;
		this.nickname = SyratixConstants.BLANK_STRING;
	}

	public String getEmail()
	{
		return email;
	}

	public String getFullName()
	{
		return fullName;
	}

	public int getFunded_amount()
	{
		return funded_amount;
	}

	public String getNickname()
	{
		return nickname;
	}

	public int getUser_id()
	{
		return user_id;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public void setFullName(String fullName)
	{
		this.fullName = fullName;
	}

	public void setFunded_amount(int funded_amount)
	{
		this.funded_amount = funded_amount;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;

	}

	public void setUser_id(int user_id)
	{
		this.user_id = user_id;
	}

	@Override
	public String toString()
	{
		// Produces FundersVO{user_id=..., funded_amount=..., email='...', fullName='...',
		// nickname='...'}, with the string fields in single quotes; a string set to null prints as
		// null inside the quotes.
		return "FundersVO{" +
				"user_id=" + user_id +
				", funded_amount=" + funded_amount +
				", email='" + email + '\'' +
				", fullName='" + fullName + '\'' +
				", nickname='" + nickname + '\'' +
				'}';
	}
}
