/*
 * Each case parses one reply shape with the shared Gson and checks a few getters, so a key that no
 * longer matches its model field shows up as a wrong or missing value.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.List;

/** Server replies, in the shapes the screens parse, read through Gson into the app's models. */
public class ReplyModelsTest {

    private final Gson gson = new Gson();

    @Test
    public void payoutParamsReplyFillsTheLobbyProgress() {
        // Every value arrives as a JSON string and the getters return strings; for example,
        // "3600000" stays text and is not read as a number.
        PayoutParams params = gson.fromJson("{\"game_current_jackpot\":\"500\",\"game_current_milliseconds_left\":\"3600000\","
                + "\"current_loan_paid\":\"1200\",\"rounded_current_goal\":\"50000\",\"current_goal_title\":\"Goal\"}", PayoutParams.class);
        assertEquals("500", params.getGame_current_jackpot());
        assertEquals("3600000", params.getGame_current_milliseconds_left());
        assertEquals("1200", params.getCurrent_loan_paid());
        assertEquals("50000", params.getRounded_current_goal());
    }

    @Test
    public void newGameReplyIsReadAsGameSession() {
        // gameData is itself JSON text, escaped inside the reply, and the model keeps it as a
        // string rather than as a parsed object.
        GameSession game = gson.fromJson("{\"syratix_id\":42,\"credit\":99,\"fund_amount\":500,"
                + "\"gameData\":\"{\\\"statement\\\":\\\"Water boils at 100 C.\\\"}\","
                + "\"resultLeaderBoardPartnersVOs\":[{\"user_id\":2,\"user_nickname\":\"A\",\"game_score\":40,\"game_record_id\":1},"
                + "{\"user_id\":3,\"user_nickname\":\"B\",\"game_score\":20,\"game_record_id\":1}]}", GameSession.class);
        assertEquals(42, game.getSyratix_id());
        assertEquals(99, game.getCredit());
        assertEquals("{\"statement\":\"Water boils at 100 C.\"}", game.getGameData());
        assertEquals(2, game.getResultLeaderBoardPartnersVOs().size());
        // Partners keep their order from the reply: the first one listed, with score 40, is at
        // index 0.
        assertEquals(40, game.getResultLeaderBoardPartnersVOs().get(0).getGame_score());
    }

    @Test
    public void challengeHistoryReplyListsChallengesWithTheirUsers() {
        // response is the string "true" here, and isResponse still returns true, because Gson
        // reads a JSON string into a boolean field.
        ListResponse reply = gson.fromJson("{\"response\":\"true\",\"message\":\"ok\",\"json\":[{\"challenge_data\":"
                + "{\"challenge_id\":7,\"winner_flag\":1,\"has_challenged\":1,\"credit\":5},"
                + "\"user_info\":{\"user_id\":3,\"user_nickname\":\"Bea\"}}]}", ListResponse.class);
        List<ChallengeWithUser> history = reply.getJson();
        assertEquals(true, reply.isResponse());
        assertEquals(1, history.size());
        // Each element pairs challenge_data with user_info, which are read through
        // getChallengeData and getUserInfo.
        assertEquals(7, history.get(0).getChallengeData().getChallengeId());
        assertEquals(1, history.get(0).getChallengeData().getHasChallenged());
        assertEquals("Bea", history.get(0).getUserInfo().getUserNickname());
    }
}
