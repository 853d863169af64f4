/*
 * One top-three leaderboard entry: rank and its change, nicknames, avatar URL, score and
 * completion time, plus its partner entries. Strings start at BLANK_STRING and the list starts
 * empty, so absent keys leave no nulls there, while ints fall back to 0. Its fields match
 * LeaderBoardTopTwentyFourVO key for key, and LeaderBoardVO holds a list of each.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class LeaderBoardTopThreeVO{

	@SerializedName("rank_number")
	private int rank_number;

	/**
	 * Read as the server sends it; nothing here computes it from rank_number or any earlier rank.
	 */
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
	 * This list field sits between the getters but is an ordinary field set to an empty ArrayList.
	 * The getter returns that same list, so callers who add to it change this entry.
	 */
	@SerializedName("resultLeaderBoardPartnersVOs")
	private ArrayList<ResultLeaderBoardPartnerVO> resultLeaderBoardPartnersVOs = new ArrayList<ResultLeaderBoardPartnerVO>();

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
	

	/**
	 * 
	 * @param resultLeaderBoardPartnersVOs
	 *     The resultLeaderBoardPartnersVOs
	 */
	public void setResultLeaderBoardPartnersVOs(ArrayList<ResultLeaderBoardPartnerVO> resultLeaderBoardPartnersVOs) {
		this.resultLeaderBoardPartnersVOs = resultLeaderBoardPartnersVOs;
	}

	public void setTime_completed(String time_completed) {
		this.time_completed = time_completed;
	}
	
}
