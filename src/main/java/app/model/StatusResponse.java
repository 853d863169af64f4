/*
 * Collects a status reply: credit, a user status code, a game data string, a challenge id, an
 * error code and message, and an isMandatory flag kept as a string. Gson builds it through the
 * no-arg constructor, so any key missing from the reply keeps the default set here. No method
 * relates one field to another.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {

    @SerializedName ( "credit" )
    @Expose
    private int credit = -1;

    @SerializedName ( "user_status" )
    @Expose
    private int userStatusCode;


    @SerializedName ( "gameData" )
    @Expose
    private String gameData = SyratixConstants.ERROR_STRING;


    @SerializedName ( "challenge_id" )
    @Expose
    private int challengeId = -1;

    @SerializedName ( "errorCode" )
    @Expose
    private String errorCode = SyratixConstants.BLANK_STRING;

    /**
     * This key is "ErrorMessage" with a capital E, unlike the other keys. Gson matches keys
     * case-sensitively, so it must match the reply exactly.
     */
    @SerializedName ( "ErrorMessage" )
    @Expose
    private String errorMessage = SyratixConstants.BLANK_STRING;

    @SerializedName ( "isMandatory" )
    @Expose
    private String isMandatory = SyratixConstants.BLANK_STRING;


    public StatusResponse() {
    }

    public int getChallengeId () {
        return challengeId;
    }

    public int getCredit () {
        return credit;
    }

    public String getErrorCode () {
        return errorCode;
    }

    public String getErrorMessage () {
        return errorMessage;
    }

    public String getGameData () {
        return gameData;
    }


    public String getIsMandatory () {
        return isMandatory;
    }

    public int getUserStatusCode () {
        return userStatusCode;
    }

    public void setChallengeId ( final int challengeId ) {
        this.challengeId = challengeId;
    }

    public void setCredit ( final int credit ) {
        this.credit = credit;
    }

    public void setErrorCode ( final String errorCode ) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage ( final String errorMessage ) {
        this.errorMessage = errorMessage;
    }

    public void setGameData ( final String gameData ) {
        this.gameData = gameData;
    }


    public void setIsMandatory ( final String isMandatory ) {
        this.isMandatory = isMandatory;
    }

    public void setUserStatusCode ( final int userStatusCode ) {
        this.userStatusCode = userStatusCode;
    }

    @Override
    public String toString() {
        return org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString ( this );
    }

}
