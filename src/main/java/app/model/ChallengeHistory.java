/*
 * Gson-mapped record of one challenge history entry: a points total, a factor type held both as an
 * int and as a string code, and a creation time kept as a string. No field has an initializer, so
 * a missing key leaves 0 for the numbers and null for the strings.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeHistory {
	@SerializedName("points")
	@Expose
	private long points;

	@SerializedName("factorTypeCode")
	@Expose
	private String factorTypeCode;

	@SerializedName("factorType")
	@Expose
	private int factorType;

	@SerializedName("createdOn")
	@Expose
	private String createdOn;

	public long getPoints()
	{
		return points;
	}
	
	public int getFactorType()
	{
		return factorType;
	}

    public String getCreatedOn() {
        // Returns null when the key was absent, and ChallengeHistoryComparator calls compareTo on
        // this value.
        return createdOn;
    }

	public String getFactorTypeCode()
	{
		return factorTypeCode;
	}
	
	public void setPoints(long points)
	{
		this.points = points;
	}

	public void setFactorType(int factorType)
	{
		this.factorType = factorType;
	}

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

	public void setFactorTypeCode(String factorTypeCode)
	{
		this.factorTypeCode = factorTypeCode;
	}
}
