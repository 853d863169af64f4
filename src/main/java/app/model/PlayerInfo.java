/*
 * Gson-mapped player profile and account state: credits, free-play counts, ad and survey
 * availability, contact details, error fields and several numeric and string totals. Flags that
 * arrive as ints are read through boolean accessors that return true only for exactly 1. Most
 * string fields start at BLANK_STRING, but nickname has no default and stays null when its key is
 * absent. Only some fields carry @Expose, so a Gson built to require that annotation would leave
 * the rest at their defaults.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayerInfo
{
	@SerializedName("credit") private int credit;
	/**
	 * Filled from the "free_play_credit" key, and read and written through getFreePlayCredit and
	 * setFreePlayCredit.
	 */
	@SerializedName("free_play_credit") private int free_play_credit;
	/**
	 * Stored as the raw int from "isSurveyClickAvailable"; the method isSurveyAvailable turns it
	 * into a boolean.
	 */
	@SerializedName("isSurveyClickAvailable") @Expose private int isSurveyAvailable;
	@SerializedName("isAdClickAvailable") @Expose private int isAdAvailable;
	@SerializedName("adClicksLeft") private int adClicksLeft;
	@SerializedName("surveyClicksLeft") private int surveyClicksLeft;
	/**
	 * No getter returns this int directly; toSkipAds reports it as a boolean.
	 */
	@SerializedName("skip_ads") @Expose private int skipAds;
	@SerializedName("newsletter") private int newsletter;
	@SerializedName("braintree_service_fee") @Expose private float braintreeServiceFee;
	/**
	 * Unlike the boolean response flag in the envelope classes, this field is a String, so Gson
	 * reads a JSON boolean here as the text "true" or "false".
	 */
	@SerializedName("response") private String response = SyratixConstants.BLANK_STRING;
	@SerializedName("message") private String message = SyratixConstants.BLANK_STRING;
	@SerializedName("avatarURL") private String avatarURL = SyratixConstants.BLANK_STRING;
	@SerializedName("user_email") private String user_email = SyratixConstants.BLANK_STRING;
	@SerializedName("user_fullname") private String user_fullname = SyratixConstants.BLANK_STRING;
	@SerializedName("user_phone") private String user_phone = SyratixConstants.BLANK_STRING;
	@SerializedName("errorCode")@Expose private String errorCode = SyratixConstants.BLANK_STRING;
	@SerializedName("ErrorMessage")@Expose private String errorMessage = SyratixConstants.BLANK_STRING;
	/**
	 * This is the only string field with no initializer, so it is null rather than BLANK_STRING
	 * when the key is missing.
	 */
	@SerializedName("user_nickname") private String nickname;
	@SerializedName("isMandatory")@Expose private String isMandatory = SyratixConstants.BLANK_STRING;
	@SerializedName("zip") private String zip = SyratixConstants.BLANK_STRING;
	@SerializedName("syratix_free_play_counts") private int syratix_free_play_counts;
	@SerializedName("fund_amount") private String fund_amount = SyratixConstants.BLANK_STRING;
	@SerializedName("freeplay_video_optional") @Expose private int freeplayVideoOptional;
	@SerializedName("admob_mediation") @Expose private int admobMediation;
	@SerializedName("q_factor_total") private String qFactorTotal = SyratixConstants.BLANK_STRING;
	/**
	 * Starts at -1, unlike the free-play count field above, which starts at 0, so -1 shows that
	 * this key never arrived.
	 */
	@SerializedName("syratix_freeplay_total_count") private int syratix_freeplay_total_count = -1;
	@SerializedName("syratix_id") private int syratix_id;
	@SerializedName("user_id") private int user_id;
	/**
	 * Both this float and the service-fee float are kept exactly as parsed, with no rounding
	 * applied here.
	 */
	@SerializedName("virtual_stock") private float virtualStock = 0;
	@SerializedName("star_quality") private int starQuality = 0;

	public PlayerInfo()
	{
	}
	
	public int getAdClicksLeft()
	{
		return adClicksLeft;
	}

	public String getAvatarURL()
	{
		return avatarURL;
	}

	public float getBraintreeServiceFee()
	{
		return braintreeServiceFee;
	}

	public int getCredit()
	{
		return credit;
	}

	public String getErrorCode()
	{
		return errorCode;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public int getFreePlayCredit()
	{
		return free_play_credit;
	}
	
	/**
	 * Returned as the raw string from "fund_amount"; no numeric parsing happens here, so "" comes
	 * back as BLANK_STRING.
	 */
	public String getFund_amount()
	{
		return fund_amount;
	}
	
	public int getSyratix_free_play_counts()
	{
		return syratix_free_play_counts;
	}
	
	public int getSyratix_freeplay_total_count()
	{
		return syratix_freeplay_total_count;
	}
	
	public int getSyratix_id()
	{
		return syratix_id;
	}
	
	public String getIsMandatory()
	{
		return isMandatory;
	}

	public String getMessage()
	{
		return message;
	}

	public int getNewsletter()
	{
		return newsletter;
	}

	public String getNickname()
	{
		return nickname;
	}

	public String getResponse()
	{
		return response;
	}
	
	public int getStarQuality()
	{
		return starQuality;
	}

	public int getSurveyClicksLeft()
	{
		return surveyClicksLeft;
	}

	public String getUser_email()
	{
		return user_email;
	}
	
	public String getUser_fullname()
	{
		return user_fullname;
	}
	
	public int getUser_id()
	{
		return user_id;
	}
	
	public String getUser_phone()
	{
		return user_phone;
	}
	
	public float getVirtualStock()
	{
		return virtualStock;
	}
	
	public String getZip()
	{
		return zip;
	}


	/**
	 * getZip and getZipCode return the same zip field, and setZip and setZipCode both write it, so
	 * each pair sees the other's writes.
	 */
	public String getZipCode()
	{
		return zip;
	}

	/**
	 * Returned as the raw string from "q_factor_total", starting at BLANK_STRING.
	 */
	public String getqFactorTotal()
	{
		return qFactorTotal;
	}

	/**
	 * Returns true only when the stored int equals 1, so 0, 2 and -1 all read as false; the next
	 * three accessors and toSkipAds follow the same rule.
	 */
	public boolean isAdAvailable()
	{
		return isAdAvailable == 1;
	}

	public boolean isAdmobMediation()
	{
		return admobMediation == 1;
	}

	public boolean isFreeplayVideoOptional()
	{
		return freeplayVideoOptional == 1;
	}

	public boolean isSurveyAvailable()
	{
		return isSurveyAvailable == 1;
	}

	/**
	 * Takes the raw int, so storing 2 makes isAdAvailable return false.
	 */
	public void setAdAvailable(final int adAvailable)
	{
		isAdAvailable = adAvailable;
	}

	public void setAdClicksLeft(final int adClicksLeft)
	{
		this.adClicksLeft = adClicksLeft;
	}
	
	public void setAdmobMediation(final int admobMediation)
	{
		this.admobMediation = admobMediation;
	}

	public void setAvatarURL(String avatarURL)
	{
		this.avatarURL = avatarURL;
	}

	public void setBraintreeServiceFee(final float braintreeServiceFee)
	{
		this.braintreeServiceFee = braintreeServiceFee;
	}

	public void setCredit(final int credit)
	{
		this.credit = credit;
	}

	public void setErrorCode(final String errorCode)
	{
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}

	/**
	 * Writes free_play_credit, the field behind the "free_play_credit" key.
	 */
	public void setFreePlayCredit(final int freePlayCredt)
	{
		this.free_play_credit = freePlayCredt;
	}

	public void setFreeplayVideoOptional(final int freeplayVideoOptional)
	{
		this.freeplayVideoOptional = freeplayVideoOptional;
	}

	public void setFund_amount(final String fund_amount)
	{
		this.fund_amount = fund_amount;
	}

	public void setSyratix_free_play_counts(final int syratix_free_play_counts)
	{
		this.syratix_free_play_counts = syratix_free_play_counts;
	}

	public void setSyratix_freeplay_total_count(final int syratix_freeplay_total_count)
	{
		this.syratix_freeplay_total_count = syratix_freeplay_total_count;
	}

	public void setSyratix_id(final int syratix_id)
	{
		this.syratix_id = syratix_id;
	}

	public void setIsMandatory(String isMandatory)
	{
		this.isMandatory = isMandatory;
	}

	public void setMessage(final String message)
	{
		this.message = message;
	}

	public void setNewsletter(final int newsletter)
	{
		this.newsletter = newsletter;
	}

	public void setNickname(final String nickname)
	{
		this.nickname = nickname;
	}

	public void setResponse(final String response)
	{
		this.response = response;
	}

	public void setSkipAds(final int skipAds)
	{
		this.skipAds = skipAds;
	}

	public void setStarQuality(final int starQuality)
	{
		this.starQuality = starQuality;
	}

	public void setSurveyAvailable(final int surveyAvilable)
	{
		isSurveyAvailable = surveyAvilable;
	}

	public void setSurveyClicksLeft(final int surveyClicksLeft)
	{
		this.surveyClicksLeft = surveyClicksLeft;
	}

	public void setUser_email(final String user_email)
	{
		this.user_email = user_email;
	}

	public void setUser_fullname(final String user_fullname)
	{
		this.user_fullname = user_fullname;
	}

	public void setUser_id(final int user_id)
	{
		this.user_id = user_id;
	}

	public void setUser_phone(final String user_phone)
	{
		this.user_phone = user_phone;
	}

	public void setVirtualStock(final float virtualStock)
	{
		this.virtualStock = virtualStock;
	}

	public void setqFactorTotal(final String qFactorTotal)
	{
		this.qFactorTotal = qFactorTotal;
	}

	public void setZip(final String zip)
	{
		this.zip = zip;
	}

	public void setZipCode(final String zipCode)
	{
		zip = zipCode;
	}

	/**
	 * Uses the same equals-1 rule as the is-methods: setSkipAds(1) makes this true and
	 * setSkipAds(2) makes it false.
	 */
	public boolean toSkipAds()
	{
		return skipAds == 1;
	}
}
