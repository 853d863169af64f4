/*
 * One partner listed under a leaderboard or past-result entry: user id, nickname, avatar URL, game
 * score and game record id.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.SerializedName;

public class ResultLeaderBoardPartnerVO{

	@SerializedName("user_id")
	private int user_id;

	@SerializedName("user_nickname")
	private String user_nickname = SyratixConstants.BLANK_STRING;
	

	@SerializedName("avatarURL")
	private String avatarURL = SyratixConstants.BLANK_STRING;

	@SerializedName("game_score")
	private int game_score;

	@SerializedName("game_record_id")
	private int game_record_id;
	
	public String getAvatarURL() {
		return avatarURL;
	}

	public int getGame_record_id() {
		return game_record_id;
	}

	public int getGame_score() {
		return game_score;
	}


	public int getUser_id() {
		return user_id;
	}

	public String getUser_nickname() {
		// A JSON null or a null passed to the setter replaces the BLANK_STRING default. The getter
		// therefore swaps null for an empty string and stores it, so callers can use the result
		// without a null check.
		if(user_nickname == null){
			user_nickname = "";
		}
		return user_nickname;
	}
	

	public void setAvatarURL(String avatarURL) {
		this.avatarURL = avatarURL;
	}

	public void setGame_record_id(int game_record_id) {
		this.game_record_id = game_record_id;
	}

	public void setGame_score(int game_score) {
		this.game_score = game_score;
	}


	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	

	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}
	
}
