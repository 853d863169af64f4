/*
 * Result returned after a game: credit, a gameData string, a user status and a challenge id.
 * toString lists all four by reflection.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class ResultData {

	@SerializedName("credit")
	@Expose
 	// the user's credit score
	private int credit = -1;

	/**
	 * Stays an opaque string here; this class does not parse its content.
	 */
	@SerializedName("gameData")
	@Expose
	private String gameData = SyratixConstants.ERROR_STRING;

	@SerializedName("user_status")
	@Expose
	private int userStatus;

	/**
	 * Defaults to -1, so -1 means the reply had no "challenge_id". userStatus has no default and
	 * falls back to 0 instead.
	 */
	@SerializedName("challenge_id")
	@Expose
	private int challengeId = -1;

	public int getChallengeId() {
		return challengeId;
	}

	public int getCredit() {
		return credit;
	}

	public String getGameData() {
		return gameData;
	}

	public int getUserStatus() {
		return userStatus;
	}

	public void setChallengeId(int challengeId) {
		this.challengeId = challengeId;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public void setGameData(String gameData) {
		this.gameData = gameData;
	}

	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
