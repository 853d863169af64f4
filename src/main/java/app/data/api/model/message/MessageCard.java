package app.data.api.model.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One card of the messages screen: an element of the "json" array of the getMessages reply, or
 * the "Current Game" card that MessageCardFragment builds itself.
 */
public class MessageCard {

    @SerializedName("messageId")
    @Expose
    private int messageId;

    @SerializedName("messageTitle")
    @Expose
    private String messageTitle;

    @SerializedName("messageBody")
    @Expose
    private String messageBody;

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }
}
