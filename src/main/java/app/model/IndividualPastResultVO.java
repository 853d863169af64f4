/*
 * Describes one past result row: rank, user, game and team scores, completion time, the syratix id
 * and value, and a list of partner entries. Gson binds each field through its @SerializedName key.
 * The partner list starts empty, so it is null only if the JSON or a setter supplies null. The
 * getter returns the live list, so changes made through it alter this object.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class IndividualPastResultVO{

	/**
	 * The int fields have no initializers and become 0 when their key is absent, which can't be
	 * told apart from a real zero.
	 */
	@SerializedName("rank")
	private int rank;

	@SerializedName("user_id")
	private int user_id;

	@SerializedName("user_nickname")
	private String user_nickname = SyratixConstants.BLANK_STRING;

	@SerializedName("game_score")
	private int game_score;

	/**
	 * Kept as the raw string from the JSON; nothing here parses it as a time.
	 */
	@SerializedName("time_completed")
	private String time_completed = SyratixConstants.BLANK_STRING;

	@SerializedName("syratix_id")
	private int syratix_id;

	@SerializedName("syratix_value")
	private int syratix_value;

	@SerializedName("team_score")
	private int team_score;
	

	public int getGame_score() {
		return game_score;
	}

	public int getSyratix_id() {
		return syratix_id;
	}

	public int getSyratix_value() {
		return syratix_value;
	}

	public int getRank() {
		return rank;
	}
	
	/**
	 * Declared among the methods but still an ordinary instance field bound to
	 * "resultLeaderBoardPartnersVOs". Its initializer runs at construction, so a fresh object
	 * holds an empty list.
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

	public int getTeam_score() {
		return team_score;
	}

	public String getTime_completed() {
		return time_completed;
	}

	public int getUser_id() {
		return user_id;
	}
	
	public String getUser_nickname() {
		return user_nickname;
	}

	public void setGame_score(int game_score) {
		this.game_score = game_score;
	}

	public void setSyratix_id(int syratix_id) {
		this.syratix_id = syratix_id;
	}

	public void setSyratix_value(int syratix_value) {
		this.syratix_value = syratix_value;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
	

	/**
	 * 
	 * @param resultLeaderBoardPartnersVOs
	 *     The resultLeaderBoardPartnersVOs
	 */
	public void setResultLeaderBoardPartnersVOs(ArrayList<ResultLeaderBoardPartnerVO> resultLeaderBoardPartnersVOs) {
		this.resultLeaderBoardPartnersVOs = resultLeaderBoardPartnersVOs;
	}

	public void setTeam_score(int team_score) {
		this.team_score = team_score;
	}

	public void setTime_completed(String time_completed) {
		this.time_completed = time_completed;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	

	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}
}
