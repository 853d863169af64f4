/*
 * Groups the leaderboard for one syratix id into a top-three list and a top-twenty-four list, both
 * started empty.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class LeaderBoardVO{

	@SerializedName("syratixID")
	private int syratixID;

	@SerializedName("getLeaderBoardTopThreeVOs")
	private ArrayList<LeaderBoardTopThreeVO> getLeaderBoardTopThreeVOs = new ArrayList<LeaderBoardTopThreeVO>();

	@SerializedName("getLeaderBoardTopTwentyfourVOs")
	private ArrayList<LeaderBoardTopTwentyFourVO> getLeaderBoardTopTwentyfourVOs = new ArrayList<LeaderBoardTopTwentyFourVO>();


	public ArrayList<LeaderBoardTopThreeVO> getGetLeaderBoardTopThreeVOs() {
		return getLeaderBoardTopThreeVOs;
	}

	public ArrayList<LeaderBoardTopTwentyFourVO> getGetLeaderBoardTopTwentyfourVOs() {
		return getLeaderBoardTopTwentyfourVOs;
	}
	

	public int getSyratixID() {
		return syratixID;
	}
	

	public void setGetLeaderBoardTopThreeVOs(
			ArrayList<LeaderBoardTopThreeVO> getLeaderBoardTopThreeVOs) {
		this.getLeaderBoardTopThreeVOs = getLeaderBoardTopThreeVOs;
	}

	public void setGetLeaderBoardTopTwentyfourVOs(
			ArrayList<LeaderBoardTopTwentyFourVO> getLeaderBoardTopTwentyfourVOs) {
		this.getLeaderBoardTopTwentyfourVOs = getLeaderBoardTopTwentyfourVOs;
	}
	

	public void setSyratixID(int syratixID) {
		this.syratixID = syratixID;
	}

}
