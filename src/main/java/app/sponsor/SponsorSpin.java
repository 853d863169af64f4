/*
 * Records a sponsor's spin reward read from JSON: spins counted against a total, an expiry flag
 * and date, and a reward id. The natural ordering puts unexpired rewards first, soonest expiry
 * first, and then expired ones, latest expiry first.
 */
package app.sponsor;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class SponsorSpin implements Comparable<SponsorSpin> {
    
    @SerializedName("sponsor_name")
    private String sponsorName;
    
    @SerializedName("spin_count")
    private int spinCount;
    @SerializedName("spin_total")
    private int spinTotal;
    /**
     * Raw int flag. isExpired() is true only when it is 1, and compareTo relies on that.
     */
    @SerializedName("expired")
    private int expired;
    @SerializedName("sponsor_reward_id")
    private int sponsorRewardId;
    
    @SerializedName("expire_date")
    private Date expireDate;

    public boolean isExpired() {
        return expired == 1;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public int getSponsorRewardId() {
        return sponsorRewardId;
    }

    public void setSponsorRewardId(int sponsorRewardId) {
        this.sponsorRewardId = sponsorRewardId;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }
    
    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public int getSpinCount() {
        return spinCount;
    }

    public void setSpinCount(int spinCount) {
        this.spinCount = spinCount;
    }

    public int getSpinTotal() {
        return spinTotal;
    }

    public void setSpinTotal(int spinTotal) {
        this.spinTotal = spinTotal;
    }
    
    public SponsorSpin() {
        
    }

    /**
     * Unexpired sorts before expired. Among expired entries, dates run newest first: with expiry
     * dates of the 1st and the 5th, the 5th comes first. Among unexpired entries, the soonest
     * comes first, so the 1st comes before the 5th. When both flags match, both expireDate values
     * must be non-null, because Date.compareTo throws NullPointerException on null.
     */
    @Override
    public int compareTo(SponsorSpin sponsorSpin) {
        //Put expired codes at the bottom of list.
        if (this.isExpired() && !sponsorSpin.isExpired()) {
            return 1;
        } else if (!this.isExpired() && sponsorSpin.isExpired()) {
            return -1;
        }
        else if (this.isExpired() && sponsorSpin.isExpired()) {
            return sponsorSpin.getExpireDate().compareTo(this.getExpireDate());
        }
        
        return this.getExpireDate().compareTo(sponsorSpin.getExpireDate());
    }
}
