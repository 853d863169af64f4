/*
 * Gson-mapped end-of-game data: three leaderboard lists, an ID, a sponsor ID and a
 * sponsor-question flag. The constructor fills each list with an empty ArrayList and sets
 * sponsorID to -1. Callers therefore get non-null lists unless a setter or a matching key in the
 * JSON replaces them. No field carries @Expose, so a Gson instance built to require that
 * annotation would skip all of them.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GameOverData
{
	@SerializedName("getLeaderBoardTopThreeVOs")
	private ArrayList<LeaderBoardTopThreeVO> getLeaderBoardTopThreeVOs;
	@SerializedName("getLeaderBoardAroundYouVOs")
	private ArrayList<?> getLeaderBoardAroundYouVOs;
	@SerializedName("getLeaderBoardTopTwentyfourVOs")
	private ArrayList<LeaderBoardTopTwentyFourVO> getLeaderBoardTopTwentyfourVOs;
	/**
	 * Holds 0 when its key is absent, unlike sponsorID, which the constructor sets to -1.
	 */
	@SerializedName("syratixID")
	private int syratixID;
	@SerializedName("sponsor_id")
	private int sponsorID;
	@SerializedName("isSponsorQuestion")
	private boolean isSponsorQuestion = false;

	/**
	 * The setters below store the list reference they receive, so a caller that passes null brings
	 * back a null list.
	 */
	public GameOverData()
	{
		this.sponsorID = -1;
		this.getLeaderBoardTopThreeVOs = new ArrayList<LeaderBoardTopThreeVO>();
		this.getLeaderBoardAroundYouVOs = new ArrayList<>();
		this.getLeaderBoardTopTwentyfourVOs = new ArrayList<LeaderBoardTopTwentyFourVO>();
	}
	
	public ArrayList<?> getGetLeaderBoardAroundYouVOs()	{
		return getLeaderBoardAroundYouVOs;
	}
	
	public ArrayList<LeaderBoardTopThreeVO> getGetLeaderBoardTopThreeVOs() {
		return getLeaderBoardTopThreeVOs;
	}
	
	public ArrayList<LeaderBoardTopTwentyFourVO> getGetLeaderBoardTopTwentyfourVOs() {
		return getLeaderBoardTopTwentyfourVOs;
	}

	public int getSyratixID()
	{
		return syratixID;
	}

	public int getSponsorID()
	{
		return sponsorID;
	}
	
	public boolean isSponsorQuestion()
	{
		return isSponsorQuestion;
	}
	
	public void setGetLeaderBoardAroundYouVOs(final ArrayList<?> getLeaderBoardAroundYouVOs)
	{
		this.getLeaderBoardAroundYouVOs = getLeaderBoardAroundYouVOs;
	}

	public void setGetLeaderBoardTopThreeVOs(final ArrayList<LeaderBoardTopThreeVO> getLeaderBoardTopThreeVOs)
	{
		this.getLeaderBoardTopThreeVOs = getLeaderBoardTopThreeVOs;
	}

	public void setGetLeaderBoardTopTwentyfourVOs(final ArrayList<LeaderBoardTopTwentyFourVO> getLeaderBoardTopTwentyfourVOs)
	{
		this.getLeaderBoardTopTwentyfourVOs = getLeaderBoardTopTwentyfourVOs;
	}
	
	public void setSyratixID(final int syratixID)
	{
		this.syratixID = syratixID;
	}

	public void setSponsorID(final int sponsorID)
	{
		this.sponsorID = sponsorID;
	}

	public void setSponsorQuestion(final boolean sponsorQuestion)
	{
		isSponsorQuestion = sponsorQuestion;
	}
}
