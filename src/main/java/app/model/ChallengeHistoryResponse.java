package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the Q-points history (getQFReportByUser). "response" is read as the text "true" or
 * "false", and "json" holds the totals, rankings and entries.
 */
public class ChallengeHistoryResponse {

    @SerializedName("response")
    @Expose
    private String response;

    @SerializedName("json")
    @Expose
    private QEntryList qEntries;

    public String getResponse() {
        return response;
    }

    public QEntryList getqEntries() {
        return qEntries;
    }
}
