/*
 * Reads a getQFReportByUser reply through Gson into ChallengeHistoryResponse and checks the nested
 * json object: the totals, the entry list and the queue rankings.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/** The Q-points history reply (getQFReportByUser) as ChallengeHistoryFragment2 reads it. */
public class ChallengeHistoryResponseTest {

    @Test
    public void qPointsReplyGivesTotalsRankingsAndEntries() {
        ChallengeHistoryResponse reply = new Gson().fromJson("{\"response\":\"true\",\"message\":\"ok\",\"json\":{\"total\":120,"
                + "\"total_free_10K\":0,\"total_free\":20,\"total_no_comp\":100,\"q_entries\":[{\"points\":10,\"factorTypeCode\":\"GAME\","
                + "\"factorType\":1,\"createdOn\":\"2024-01-01 10:00:00\"}],\"rankings\":[{\"position\":3,\"q_id\":1,\"queue_total\":100,"
                + "\"queue_type\":2}]}}", ChallengeHistoryResponse.class);
        assertEquals("true", reply.getResponse());
        assertEquals(120, reply.getqEntries().getTotal());
        // Of the json object's keys, only total_no_comp holds 100 (total is 120, total_free 20,
        // total_free_10K 0), so this shows that getTotalOrange reads that key.
        assertEquals(100, reply.getqEntries().getTotalOrange());
        assertEquals(1, reply.getqEntries().getqEntries().size());
        assertEquals(3, reply.getqEntries().getQueueRankingList().get(0).getPosition());
    }
}
