/*
 * Wraps a ChallengeRequest under the JSON key "json" so Gson can read or write the envelope.
 * toString reflects over the field, which prints the nested request through its own toString.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class AcceptChallengeRequest {

	@SerializedName("json")
	@Expose
	private ChallengeRequest json = null;

	/**
	 * 
	 * @return
	 *     The json
	 */
	public ChallengeRequest getJson() {
		return json;
	}

	/**
	 * 
	 * @param json
	 *     The json
	 */
	public void setJson(ChallengeRequest json) {
		this.json = json;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
