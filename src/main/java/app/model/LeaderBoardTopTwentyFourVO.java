/*
 * Same fields and JSON keys as LeaderBoardTopThreeVO, for the larger leaderboard band, but with an
 * explicit no-arg constructor. Gson uses that constructor when it builds instances, so keys
 * missing from the JSON leave blanks and an empty list, not nulls.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class LeaderBoardTopTwentyFourVO{

	@SerializedName("rank_number")
	private int rank_number;

	@SerializedName("rank_change")
	private int rank_change;

	@SerializedName("nicknames")
	private String nicknames = SyratixConstants.BLANK_STRING;

	@SerializedName("avatarURL")
	private String avatarURL = SyratixConstants.BLANK_STRING;

	@SerializedName("game_score")
	private int game_score;

	@SerializedName("time_completed")
	private String time_completed = SyratixConstants.BLANK_STRING;
	
	/**
	 * Field initializers run before this body, so reassigning the three strings repeats their
	 * values. The list assignment is the one that matters: the list field below has no initializer
	 * and would otherwise stay null.
	 */
	public LeaderBoardTopTwentyFourVO() {
		nicknames = SyratixConstants.BLANK_STRING;
		avatarURL = SyratixConstants.BLANK_STRING;
		time_completed = SyratixConstants.BLANK_STRING;
		resultLeaderBoardPartnersVOs = new ArrayList<ResultLeaderBoardPartnerVO>();
	}
	

	public String getAvatarURL() {
		return avatarURL;
	}

	public int getGame_score() {
		return game_score;
	}

	public String getNicknames() {
		return nicknames;
	}

	public int getRank_change() {
		return rank_change;
	}


	public int getRank_number() {
		return rank_number;
	}

	/**
	 * Has no initializer of its own, so it depends on the constructor for a non-null start;
	 * setResultLeaderBoardPartnersVOs can still replace it with null.
	 */
	@SerializedName("resultLeaderBoardPartnersVOs")
	private ArrayList<ResultLeaderBoardPartnerVO> resultLeaderBoardPartnersVOs;

	/**
	 * 
	 * @return
	 *     The resultLeaderBoardPartnersVOs
	 */
	public ArrayList<ResultLeaderBoardPartnerVO> getResultLeaderBoardPartnersVOs() {
		return resultLeaderBoardPartnersVOs;
	}

	public String getTime_completed() {
		return time_completed;
	}

	public void setAvatarURL(String avatarURL) {
		this.avatarURL = avatarURL;
	}

	public void setGame_score(int game_score) {
		this.game_score = game_score;
	}
	
	public void setNicknames(String nicknames) {
		this.nicknames = nicknames;
	}
	

	public void setRank_change(int rank_change) {
		this.rank_change = rank_change;
	}


	public void setRank_number(int rank_number) {
		this.rank_number = rank_number;
	}
	

	public void setResultLeaderBoardPartnersVOs(
			ArrayList<ResultLeaderBoardPartnerVO> resultLeaderBoardPartnersVOs) {
		this.resultLeaderBoardPartnersVOs = resultLeaderBoardPartnersVOs;
	}


	public void setTime_completed(String time_completed) {
		this.time_completed = time_completed;
	}
	
}
