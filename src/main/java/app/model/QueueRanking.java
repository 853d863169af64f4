/*
 * A user's place in a queue: position, queue id, queue total and queue type, each read from its
 * snake_case key.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QueueRanking {

	@SerializedName("position")
	@Expose
	private int position = 0;

	@SerializedName("q_id")
	@Expose
	private int qId = 0;

	/**
	 * Held as a long, unlike position, so a large total still parses.
	 */
	@SerializedName("queue_total")
	@Expose
	private long queueTotal = 0L;

	@SerializedName("queue_type")
	@Expose
	private int queueType;

	public int getPosition() {
		return position;
	}

	public long getQueueTotal() {
		return queueTotal;
	}

	public int getQueueType() {
		return queueType;
	}

	/**
	 * The accessors keep the lowercase q from the field name qId; Gson binds the field by "q_id"
	 * regardless of these names.
	 */
	public int getqId() {
		return qId;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setQueueTotal(long queueTotal) {
		this.queueTotal = queueTotal;
	}

	public void setQueueType(int queueType) {
		this.queueType = queueType;
	}

	public void setqId(int qId) {
		this.qId = qId;
	}

}
