/*
 * Parses a two-element getMessages array and reads its second element with Gson as a MessageCard,
 * checking that the title and body come from the messageTitle and messageBody keys.
 */
package app.data.api.model.message;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.junit.Test;

/** The cards of a getMessages reply, read element by element as MessageCardFragment reads them. */
public class MessageCardTest {

    @Test
    public void messagesReplyElementsBecomeCards() throws Exception {
        JSONArray json = new JSONArray("[{\"messageId\":1,\"messageTitle\":\"Welcome\",\"messageBody\":\"Every game you play helps fund a loan.\"},"
                + "{\"messageId\":2,\"messageTitle\":\"Queue\",\"messageBody\":\"Your loan is funded.\"}]");
        // getString gives the element object back as JSON text, which Gson then reads.
        MessageCard second = new Gson().fromJson(json.getString(1), MessageCard.class);
        assertEquals("Queue", second.getMessageTitle());
        assertEquals("Your loan is funded.", second.getMessageBody());
    }
}
