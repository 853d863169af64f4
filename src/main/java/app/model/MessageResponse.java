/*
 * Reads a reply made of a boolean response flag, an integer message code and a MessageData payload
 * under "json".
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class MessageResponse {

    @SerializedName("response")
    @Expose
    private boolean response = false;;

    @SerializedName("message")
    @Expose
    private int message = -1;

    @SerializedName("json")
    @Expose
    private MessageData json = null;

    public MessageData getJson() {
        return json;
    }

    public int getMessage() {
        return message;
    }

    public boolean isResponse() {
        return response;
    }

    public void setJson(MessageData json) {
        this.json = json;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }


}
