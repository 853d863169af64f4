/*
 * Gson envelope with a boolean response flag, a message and a QueuePayload under the key json. The
 * flag starts false and the message starts at ERROR_STRING. The payload has no initializer, so it
 * stays null until it is set.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class QueuePayloadResponse {
    @SerializedName("response")
    @Expose
    private boolean response = false;
    @SerializedName("message")
    @Expose
    private String message = SyratixConstants.ERROR_STRING;
    /**
     * A reply with no json key leaves this null, so getJson returns null even when the message is
     * present.
     */
    @SerializedName("json")
    @Expose
    private QueuePayload json;

	public QueuePayloadResponse()
    {

    }

    /**
     *
     * @return
     * The json
     */
    public QueuePayload getJson()
    {
        return json;
    }

    /**
     *
     * @return
     * Response message
     */
    public String getMessage()
    {
        return message;
    }

    /**
     *
     * @return
     * The response
     */
    public boolean isResponse()
    {
        return response;
    }

    /**
     *
     * @param json
     * The json
     */
    public void setJson(QueuePayload json)
    {
        this.json = json;
    }

    /**
     *
     * @param message
     * Response message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     *
     * @param response
     * The response
     */
    public void setResponse(boolean response) {
        this.response = response;
    }

    @Override
    public String toString()
    {
        // Lists every field by reflection, and the nested QueuePayload prints through its own
        // toString.
        return ToStringBuilder.reflectionToString(this);
    }
}
