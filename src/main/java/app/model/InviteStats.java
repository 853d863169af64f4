/*
 * Holds three counts read from total_count, challenge_count and invite_count. Nothing here ties
 * total_count to the other two, so it is taken as sent.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InviteStats {

    @SerializedName ( "total_count" )
    @Expose
    private int totalCount;

    @SerializedName ( "challenge_count" )
    @Expose
    private int challengeCount;

    @SerializedName ( "invite_count" )
    @Expose
    private int inviteCount;


    public int getChallengeCount () {
        return challengeCount;
    }

    public int getInviteCount () {
        return inviteCount;
    }

    public int getTotalCount () {
        return totalCount;
    }

    public void setChallengeCount ( final int challengeCount ) {
        this.challengeCount = challengeCount;
    }

    public void setInviteCount ( final int inviteCount ) {
        this.inviteCount = inviteCount;
    }

    public void setTotalCount ( final int totalCount ) {
        this.totalCount = totalCount;
    }


    @Override
    public String toString() {
        return org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString ( this );
    }

}
