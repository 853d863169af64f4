/*
 * Gson-mapped queue summary: an overall total, three category totals, a list of ChallengeHistory
 * entries and a list of QueueRanking entries. Neither list has an initializer, so each stays null
 * until it is set or read from JSON.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QEntryList {
	@SerializedName("total") @Expose
	private long total;
	@SerializedName("total_free_10K") @Expose
	private long total_free_10K;
	@SerializedName("total_free") @Expose
	private long total_free;
	@SerializedName("total_no_comp") @Expose
	private long total_non_competitive;

	@SerializedName("q_entries") @Expose
	private ArrayList<ChallengeHistory> qEntries;

	@SerializedName("rankings") @Expose
    private ArrayList<QueueRanking> queueRankingList;

	public QEntryList()
	{
		return;
	}

    public ArrayList<QueueRanking> getQueueRankingList() {
        return queueRankingList;
    }

    public long getTotal()
	{
		return total;
	}

	/**
	 * Returns the count read from "total_no_comp"; getTotalPurple reads "total_free_10K" and
	 * getTotalYellow reads "total_free".
	 */
	public long getTotalOrange()
	{
		return total_non_competitive;
	}
	
	public long getTotalPurple()
	{
		return total_free_10K;
	}
	
	public long getTotalYellow()
	{
		return total_free;
	}
	
	public ArrayList<ChallengeHistory> getqEntries()
	{
		return qEntries;
	}

    public void setQueueRankingList(ArrayList<QueueRanking> queueRankingList) {
        this.queueRankingList = queueRankingList;
    }

    /**
     * Only total has a setter, so the three category totals change only through deserialization.
     */
    public void setTotal(final long total) {
		this.total = total;
	}

	public void setqEntries(final ArrayList<ChallengeHistory> qEntries) {
		this.qEntries = qEntries;
	}
}
