/*
 * A stand-in for the game's backend, which can't be had: an HTTP server on 127.0.0.1 (a free port)
 * that answers every ajax_command the app sends, in the reply shapes its handlers parse. Replies
 * come from the data files in stubs/server/data (accounts, questions, per-command replies, the rest
 * of the world); where the user sees a result that depends on input (sign-in, answers, duplicates,
 * zip codes, wagers, rewards, payments) it answers from that data and from what earlier requests changed,
 * kept in memory per server. RunApp and the tests start it and set the app's "syratix.server"
 * setting to url().
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class GameServer implements HttpHandler {

    /** The base of the app's canonical server URLs; replies name this server in its place. */
    private static final String BASE = "https://api.trivia.example/app/";
    private static final Path DATA = Paths.get("stubs", "server", "data");
    private static final int[] SPINNER = {1, 5, 10, 20, 30, 40, 50, 75, 100, 500};

    private final HttpServer server;
    private final JsonArray accounts = read("accounts.json").getAsJsonArray();
    private final JsonArray questions = read("questions.json").getAsJsonArray();
    private final JsonObject replies = read("replies.json").getAsJsonObject();
    private final JsonObject world = read("world.json").getAsJsonObject();
    /** Games in play by "g" + syratix_id or "c" + challenge_id + "/" + user_id: question, score, strikes, right answers. */
    private final Map<String, int[]> plays = new HashMap<>();
    /** Spins not yet claimed, by reward_token. */
    private final Map<String, JsonObject> rewards = new HashMap<>();
    /** Payment nonces already used (a nonce pays once) and when each user/command/amount was last paid. */
    private final Set<String> nonces = new HashSet<>();
    private final Map<String, Long> payments = new HashMap<>();
    /** Uploaded profile pictures by the path they are served at. */
    private final Map<String, byte[]> pictures = new HashMap<>();
    /** Launch adverts are shown in turn. */
    private int advertsShown;
    private final Random random = new Random();
    private int nextId = 100;

    public GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The base that takes the place of https://api.trivia.example/app/ in requests to this server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Releases a new app version; a mandatory one makes the server refuse to start challenges from older apps. */
    public synchronized void release(String version, boolean mandatory) {
        JsonObject latest = replies.getAsJsonObject("getLatestAppVersion").getAsJsonObject("json");
        latest.addProperty("version", version);
        latest.addProperty("isMandatory", mandatory ? "1" : "0");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] out = new byte[0];
        int status = 200;
        if (path.endsWith("/ajaxCom.php")) {
            String command = form(exchange.getRequestURI().getRawQuery()).getOrDefault("ajax_command", "").trim();
            JsonObject reply;
            synchronized (this) {
                try {
                    reply = answer(command, request(exchange));
                } catch (RuntimeException e) {
                    // Any runtime error while answering, such as a missing field, becomes an
                    // "unknownError" reply sent with status 200 rather than an HTTP error status.
                    reply = fail("unknownError");
                }
            }
            out = reply.toString().replace(BASE, url()).getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else if (pictures.containsKey(path)) {
            out = pictures.get(path);
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        } else if (path.endsWith(".png")) {
            // Every .png path gets the same image.png from the data folder, whatever image the
            // path names.
            out = Files.readAllBytes(DATA.resolve("image.png"));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            status = 404;
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    /** The request's fields: the JSON body (its "json" object where it has one) or the form, with formData's JSON opened. */
    private static JsonObject request(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String body = new String(bytes, UTF_8).trim();
        if (body.startsWith("{")) {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            return json.has("json") && json.get("json").isJsonObject() ? json.getAsJsonObject("json") : json;
        }
        JsonObject fields = new JsonObject();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/")) {
            for (Map.Entry<String, String> field : form(body).entrySet()) {
                if (field.getKey().equals("formData")) {
                    JsonParser.parseString(field.getValue()).getAsJsonObject().entrySet().forEach(e -> fields.add(e.getKey(), e.getValue()));
                } else {
                    fields.addProperty(field.getKey(), field.getValue());
                }
            }
        } else {
            // A multipart body (the picture upload): each part's content under its name, a byte a character
            body = new String(bytes, ISO_8859_1);
            for (String part : body.split(Pattern.quote("--" + type.replaceAll(".*boundary=\"?([^\";]*).*", "$1")))) {
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                int content = part.indexOf("\r\n\r\n");
                if (name.find() && content > 0) fields.addProperty(name.group(1), part.substring(content + 4).replaceAll("\r\n$", ""));
            }
        }
        return fields;
    }

    private JsonObject answer(String command, JsonObject q) {
        switch (command) {
            case "userLogin":
                JsonObject account = find("user_email", text(q, "accountEmailAddress"));
                if (account == null) account = find("user_nickname", text(q, "accountEmailAddress"));
                if (account == null) return fail("emailDoesNotExist");
                return account.get("password").getAsString().equals(text(q, "accountPassword")) ? signIn(account) : fail("passwordDoNotMatch");
            case "userSignUpZip":
                return signUp(q);
            case "userInfoDuplicateCheck":
                String type = text(q, "dataType");
                if (type.equals("phone") && !text(q, "value").matches("\\d{10}")) return fail("invalid");
                return taken(type, text(q, "value"), null) ? fail("duplicate") : ok(null);
            case "passwordReset":
                String email = text(q, "emailAddress");
                if (email.isEmpty()) return fail("blankEmailField");
                if (!email.contains("@")) return fail("invalidEmailAddress");
                return find("user_email", email) == null ? fail("emailDoesNotExist") : ok(null);
            case "getTopThreeFunders":
                // The accounts that funded most, from the data and the coins bought and donations paid here
                List<JsonObject> funders = new ArrayList<>();
                for (JsonElement funder : accounts) {
                    if (funder.getAsJsonObject().get("funded_amount").getAsDouble() > 0) funders.add(funder.getAsJsonObject());
                }
                funders.sort((a, b) -> Double.compare(b.get("funded_amount").getAsDouble(), a.get("funded_amount").getAsDouble()));
                JsonArray top = new JsonArray();
                for (JsonObject funder : funders.subList(0, Math.min(3, funders.size()))) {
                    JsonObject row = new JsonObject();
                    row.add("user_id", funder.get("user_id"));
                    row.add("fullname", funder.get("user_fullname"));
                    row.add("nickname", funder.get("user_nickname"));
                    row.add("email", funder.get("user_email"));
                    row.add("funded_amount", funder.get("funded_amount"));
                    top.add(row);
                }
                JsonObject funded = new JsonObject();
                funded.add("funders", top);
                return ok(funded);
        }
        JsonObject user = null;
        if (q.has("user_id")) {
            user = find("user_id", text(q, "user_id"));
            if (user == null || !text(user, "user_token").equals(text(q, "user_token")) || text(q, "user_token").isEmpty()) {
                JsonObject refused = fail("userNotLoggedIn");
                if (command.equals("getUserChallenge")) refused.add("json", new JsonObject());
                return refused;
            }
        }
        JsonObject reply = user == null ? null : answer(command, q, user);
        if (reply != null) return reply;
        return replies.has(command) ? replies.getAsJsonObject(command).deepCopy() : fail("unknownCommand");
    }

    /** The replies for a signed-in user; null where replies.json holds the answer. */
    private JsonObject answer(String command, JsonObject q, JsonObject user) {
        int me = user.get("user_id").getAsInt();
        JsonObject json = new JsonObject();
        switch (command) {
            case "playerGameInfo_V1_10_1":
                // The lobby's gates: a mandatory release the app is not, a zip where the game is closed
                JsonObject release = replies.getAsJsonObject("getLatestAppVersion").getAsJsonObject("json");
                if (text(release, "isMandatory").equals("1") && !text(release, "version").equals(text(q, "appVersion"))) {
                    json.addProperty("ErrorMessage", "Please update the app to version " + text(release, "version") + " to play.");
                    return fail("versionUpdate", json);
                }
                if (world.getAsJsonArray("closed_zips").contains(user.get("zip"))) return fail("illegalGeography");
            case "playerInfo":
                // A player yet to accept updated rules is stopped until they do
                return user.has("rule_update") ? fail("userYetToAcceptRuleUpdate", user.getAsJsonObject("rule_update")) : ok(profile(user, true));
            case "getRuleUpdateSummary":
                return user.has("rule_update") ? ok(user.get("rule_update")) : null;
            case "acceptOrRejectRuleUpdate":
                if (user.has("rule_update") && q.get("is_accepted").getAsInt() == 1
                        && text(q, "rule_update_id").equals(text(user.getAsJsonObject("rule_update"), "rule_update_id"))) user.remove("rule_update");
                return ok(null);
            case "updateProfilePicture":
                if (text(q, "fileElem").isEmpty()) return fail("invalidFile");
                // The picture is kept and served at the account's new avatarURL
                String picture = "img/picture" + nextId++ + ".jpg";
                pictures.put("/app/" + picture, q.get("fileElem").getAsString().getBytes(ISO_8859_1));
                user.addProperty("avatarURL", BASE + picture);
                return ok(null);
            case "getQuestionAvailability":
                int left = questions.size() - (user.has("questions_seen") ? user.get("questions_seen").getAsInt() : 0);
                return left <= 0 ? fail("noMoreQuestions") : left < 5 ? fail("lowOnQuestions") : ok(null);
            case "updateOwnProfileInfoZip":
                for (String field : new String[]{"emailAddress", "phone"}) {
                    if (taken(field, text(q, field), user)) return validationError(field);
                }
                if (!zipAllowed(text(q, "zip"))) return fail("illegalGeography");
                if (q.has("password") && !q.get("password").isJsonNull()) {
                    if (!text(q, "password").equals(text(q, "retypePassword"))) return fail("passwordDoNotMatch");
                    user.addProperty("password", text(q, "password"));
                }
                user.addProperty("user_email", text(q, "emailAddress"));
                user.addProperty("user_phone", text(q, "phone"));
                user.addProperty("zip", text(q, "zip"));
                return ok(null);
            case "getGameLeaderboardCurrent":
                return ok(leaderboard());
            case "getGameLeaderboardCurrentRank":
                JsonArray rows = leaderboard();
                for (int i = 0; i < rows.size(); i++) {
                    JsonObject row = rows.get(i).getAsJsonObject();
                    if (text(row, "user_id").equals(text(user, "user_id")) || text(row, "partner1_user_id").equals(text(user, "user_id"))
                            || text(row, "partner2_user_id").equals(text(user, "user_id"))) {
                        json.addProperty("position", i + 1);
                        return ok(array(json));
                    }
                }
                return fail("noRank");
            case "getLeaderBoard":
                // The shape of LeaderBoardVO, which CoreActivity hands to the millionaire screen
                JsonArray teams = new JsonArray();
                for (JsonElement row : leaderboard()) {
                    if (teams.size() < 24) teams.add(team(row.getAsJsonObject(), teams.size() + 1));
                }
                JsonArray topThree = new JsonArray();
                for (int i = 0; i < Math.min(3, teams.size()); i++) topThree.add(teams.get(i));
                json.add("syratixID", teams.isEmpty() ? new JsonPrimitive(0) : leaderboard().get(0).getAsJsonObject().get("game_record_id"));
                json.add("getLeaderBoardTopThreeVOs", topThree);
                json.add("getLeaderBoardTopTwentyfourVOs", teams);
                return ok(json);
            case "getQueueLeaderboard_v1_10_0":
            case "getQueueLeaderboardGreen_v1_9_1":
            case "getQueueLeaderboardOrange_v1_9_1":
            case "getQueueLeaderboardFree_v1_9_1":
            case "get10kLeaderboard":
                return ok(queue(world.getAsJsonObject("queues").getAsJsonArray(command)));
            case "getQFReportByUser_V1_9_1":
                // Each queue's total from the ledger rows of its queue type: 1 green ("total"), 2 orange, 3 yellow, 4 purple
                String[] totals = {"total", "total_no_comp", "total_free", "total_free_10K"};
                for (String total : totals) json.addProperty(total, 0);
                for (JsonElement row : user.getAsJsonArray("q_entries")) {
                    int queue = row.getAsJsonObject().get("queue_type").getAsInt();
                    if (queue > 0) add(json, totals[queue - 1], row.getAsJsonObject().get("points").getAsInt());
                }
                json.add("q_entries", user.get("q_entries"));
                json.add("rankings", array(ranking(user)));
                return ok(json);
            case "getQueueLeaderboardRankingsByUserId_V1_9_1":
                return ok(array(ranking(user)));
            case "getSponsorRewardsRemaining":
                int remaining = 0;
                for (JsonElement reward : user.getAsJsonArray("sponsor_rewards")) {
                    JsonObject r = reward.getAsJsonObject();
                    if (r.get("expired").getAsInt() == 0) remaining += r.get("spin_total").getAsInt() - r.get("spin_count").getAsInt();
                }
                json.addProperty("rewards_remaining", remaining);
                return ok(json);
            case "listSponsorRewards":
                return ok(user.get("sponsor_rewards"));
            case "getUserInviteCode":
                json.add("code", user.get("invite_code"));
                json.add("invite_id", user.get("user_id"));
                return ok(json);
            case "IAFreport":
                return ok(user.get("invitees"));
            case "inviteUser":
                if (find("user_email", text(q, "email")) != null) return fail("emailAddressAlreadyExists");
                if (find("user_phone", text(q, "phone")) != null) return fail("phoneNumberAlreadyExists");
                return ok(null);
            case "validateUserEmail":
                JsonObject friend = find("user_email", text(q, "challenged_email"));
                if (friend == null) friend = find("user_phone", text(q, "challenged_phone"));
                return friend == null || friend == user ? fail("emailDoesNotExist") : ok(profile(friend, false));
            case "validateUserNumber":
                friend = find("user_id", text(q, "user_number"));
                return friend == null || friend == user ? fail("invalidUserDetails") : ok(profile(friend, false));
            case "verifyZipCode":
            case "verifyZipCodeDonate":
                if (zipAllowed(text(user, "zip"))) return ok(null);
                json.addProperty("error_message", "Not available in your area.");
                return fail("illegalGeography", json);
            case "isPurchaseLimitExceeded":
                return q.get("amount").getAsInt() > world.get("purchase_limit").getAsInt() ? fail("limitReached") : ok(null);
            case "buyCoinsBrainTree_v1_10_0":
            case "makeDonationBrainTree_v1_10_0":
                String nonce = text(q, "payment_method_nonce");
                int choice = Integer.parseInt(text(q, "choice").replaceAll("\\D", ""));
                String payment = me + " " + command + " " + choice;
                Long before = payments.get(payment);
                // Nothing is charged. A nonce is accepted unless it is empty, was already used on
                // this server, is listed in expired_cards, or the same user, command and choice
                // was paid less than 60 seconds ago. Only then are coins and funding added to the
                // account.
                String refused = nonce.isEmpty() ? "Payment method nonce is missing."
                        : !nonces.add(nonce) ? "Cannot use a payment_method_nonce more than once."
                        : world.getAsJsonArray("expired_cards").contains(new JsonPrimitive(nonce)) ? "Expiration date is invalid"
                        : before != null && System.currentTimeMillis() - before < 60_000 ? "Gateway Rejected: duplicate" : null;
                if (refused != null) {
                    json.addProperty("error_message", refused);
                    return fail("failed", json);
                }
                payments.put(payment, System.currentTimeMillis());
                // A coin costs 50 cents, so a donation of one dollar buys two
                int bought = command.startsWith("buy") ? choice : 2 * choice;
                add(user, "credit", bought);
                if (!command.startsWith("buy")) add(user, "fund_amount", choice);
                user.addProperty("funded_amount", user.get("funded_amount").getAsDouble() + (command.startsWith("buy") ? choice / 2.0 : choice));
                json.addProperty("tokens_added", bought);
                return ok(json);
            case "getIndividualPastResults":
                // The games the player finished, latest first, with their rank on the game leaderboard
                JsonArray board = leaderboard(), games = world.getAsJsonArray("leaderboard"), results = new JsonArray();
                for (int i = games.size() - 1; i >= 0; i--) {
                    JsonObject row = games.get(i).getAsJsonObject();
                    if (row.get("user_id").getAsInt() != me) continue;
                    JsonObject result = new JsonObject();
                    result.addProperty("rank", board.asList().indexOf(row) + 1);
                    for (String field : new String[]{"user_id", "user_nickname", "game_score", "team_score", "time_completed"}) result.add(field, row.get(field));
                    result.add("syratix_id", row.get("game_record_id"));
                    result.add("partners_json", team(row, 0).get("resultLeaderBoardPartnersVOs"));
                    results.add(result);
                }
                json.add("past_results", results);
                return ok(json);
            case "getSplashAdvert":
                JsonArray adverts = world.getAsJsonArray("splash_adverts");
                return ok(adverts.get(advertsShown++ % adverts.size()));
            case "newGameMax_v1_10_0":
                boolean free = q.has("isFreePlay") && q.get("isFreePlay").getAsBoolean();
                if (free && user.get("syratix_free_play_counts").getAsInt() >= 2) return fail("incorrectFreePlayCode");
                String coins = user.get("free_play_credit").getAsInt() > 0 ? "free_play_credit" : "credit";
                if (!free && user.get(coins).getAsInt() < 1) return fail("insufficientCredit");
                add(user, free ? "syratix_free_play_counts" : coins, free ? 1 : -1);
                int game = nextId++;
                plays.put("g" + game, new int[]{0, 0, 0, 0, me});
                json.addProperty("syratix_id", game);
                json.add("credit", user.get("credit"));
                json.add("fund_amount", replies.getAsJsonObject("getTimedJackpotProgressPayoutParams_V1_10_0").getAsJsonObject("json").get("game_current_jackpot"));
                json.addProperty("gameData", statement(0));
                json.addProperty("isFreePlay", free ? 1 : 0);
                // Every game is sent the same fixed 3600 seconds remaining.
                json.addProperty("SECONDS_REMAINING", 3600);
                json.add("syratix_play_counts", user.get("syratix_free_play_counts"));
                json.add("resultLeaderBoardPartnersVOs", partners(me));
                return ok(json);
            case "answerQuestion":
            case "answerChallengeQuestion":
                int[] play = plays.get(key(q, me));
                return play == null ? fail(command.equals("answerQuestion") ? "gameRecordNotValid" : "missingChallengeId") : ok(score(play, q.get("last_answer").getAsInt()));
            case "getQuestionStatement":
            case "getChallengeQuestionStatement":
                play = plays.get(key(q, me));
                if (play == null) return fail("gameRecordNotValid");
                if (++play[0] >= questions.size()) return fail("noMoreQuestions");
                json.addProperty("gameData", statement(play[0]));
                return ok(json);
            case "gameOverJackpot":
                play = plays.remove(key(q, me));
                if (play == null) return fail("gameRecordNotValid");
                return ok(gameOver(user, q.get("syratix_id").getAsInt(), play[1]));
            case "endBadGamePlay":
                plays.values().removeIf(p -> p.length > 4 && p[4] == me);
                return ok(null);
            case "getUserChallenge":
                JsonArray open = new JsonArray();
                for (JsonObject c : challenges(me)) {
                    if (c.get("challenged_id").getAsInt() == me && !c.get("accepted").getAsBoolean() && c.get("winner_flag").getAsInt() == 0) {
                        JsonObject data = new JsonObject();
                        for (String field : new String[]{"challenger_id", "challenge_id", "credit", "time_remaining"}) data.add(field, c.get(field));
                        JsonObject item = new JsonObject();
                        item.add("challenge_data", data);
                        item.add("user_info", profile(find("user_id", text(c, "challenger_id")), false));
                        open.add(item);
                    }
                }
                JsonObject counts = new JsonObject();
                counts.addProperty("total_count", open.size());
                counts.addProperty("challenge_count", open.size());
                // Invites are never counted, so invite_count is always 0.
                counts.addProperty("invite_count", 0);
                json.add("new_challenges", open);
                json.add("challenge_noti_count", counts);
                return ok(json);
            case "checkUserCredit":
                return q.get("credit_to_check").getAsInt() > user.get("credit").getAsInt() ? fail("insufficientCredit") : ok(null);
            case "startChallengeGameMax":
                JsonObject opponent = find("user_id", text(q, "challenged_id"));
                int wager = q.get("challenged_credit").getAsInt();
                if (opponent == null || opponent == user) return fail("unableToCreateChallenge");
                if (wager > user.get("credit").getAsInt()) return fail("insufficientCredit");
                JsonObject latest = replies.getAsJsonObject("getLatestAppVersion").getAsJsonObject("json");
                if (text(latest, "isMandatory").equals("1") && !text(latest, "version").equals(text(q, "appVersion"))) {
                    json.addProperty("errorCode", "108");
                    return fail("Please update the app to version " + text(latest, "version") + " to play.", json);
                }
                if (asleep(user)) return asleep();
                JsonObject challenge = new JsonObject();
                challenge.addProperty("challenge_id", nextId++);
                challenge.addProperty("challenger_id", me);
                challenge.add("challenged_id", opponent.get("user_id"));
                challenge.addProperty("credit", wager);
                challenge.addProperty("winner_flag", 0);
                challenge.addProperty("accepted", false);
                challenge.addProperty("time_created", now());
                // This countdown is fixed when the challenge is created and is never updated, so
                // every challenge shows 24 hours left for as long as the server runs.
                challenge.addProperty("time_remaining", "24 hours 0 mins");
                challenge.add("scores", new JsonObject());
                world.getAsJsonArray("challenges").add(challenge);
                return startChallenge(user, challenge);
            case "acceptOrRejectChallengeMax":
                challenge = challenge(q, me);
                if (challenge == null || challenge.get("challenged_id").getAsInt() != me) return fail("missingChallengeId");
                int stake = challenge.get("credit").getAsInt();
                if (q.get("challenge_response").getAsInt() != 2) {
                    challenge.addProperty("winner_flag", 3);
                    add(find("user_id", text(challenge, "challenger_id")), "credit", stake);
                    return ok(null);
                }
                if (stake > user.get("credit").getAsInt()) return fail("insufficientCredit");
                if (asleep(user)) return asleep();
                challenge.addProperty("accepted", true);
                return startChallenge(user, challenge);
            case "challengeGameOver":
                challenge = challenge(q, me);
                if (challenge == null) return fail("missingChallengeId");
                play = plays.remove(key(q, me));
                JsonObject scores = challenge.getAsJsonObject("scores");
                scores.addProperty(String.valueOf(me), play != null ? play[1] : q.get("current_score").getAsInt());
                JsonObject other = find("user_id", text(challenge, "challenger_id").equals(String.valueOf(me)) ? text(challenge, "challenged_id") : text(challenge, "challenger_id"));
                int flag = flag(challenge, me);
                int won = flag == 1 || flag == 4 ? challenge.get("credit").getAsInt() * (flag == 1 ? 2 : 1) : 0;
                add(user, "credit", won);
                if (flag == 2 || flag == 4) add(other, "credit", challenge.get("credit").getAsInt() * (flag == 2 ? 2 : 1));
                JsonObject mine = profile(user, false);
                mine.addProperty("game_score", scores.get(String.valueOf(me)).getAsString());
                JsonObject theirs = profile(other, false);
                theirs.addProperty("game_score", scores.has(text(other, "user_id")) ? scores.get(text(other, "user_id")).getAsInt() : 0);
                json.addProperty("credit", won);
                json.addProperty("winner_flag", flag);
                json.add("currentuser_info", mine);
                json.add("otheruser_info", theirs);
                return ok(json);
            case "endBadChallengeGame":
                plays.remove(key(q, me));
                return ok(null);
            case "getUserChallengeHistory":
                JsonArray history = new JsonArray();
                for (JsonObject c : challenges(me)) {
                    boolean sent = c.get("challenger_id").getAsInt() == me;
                    JsonObject data = new JsonObject();
                    for (String field : new String[]{"challenger_id", "challenge_id", "time_created", "credit", "challenged_id", "time_remaining"}) data.add(field, c.get(field));
                    data.addProperty("winner_flag", flag(c, me));
                    data.add("last_updated", c.get("time_created"));
                    data.addProperty("has_challenged", sent ? 1 : 0);
                    JsonObject item = new JsonObject();
                    item.add("challenge_data", data);
                    item.add("user_info", profile(find("user_id", text(c, sent ? "challenged_id" : "challenger_id")), false));
                    history.add(item);
                }
                return ok(history);
            case "generateSpinnerValuesV_1_10_0":
                // The spin's outcome is a uniform random pick from SPINNER. Its points are held
                // under the token until claimReward_V_1_10_0 pays them out.
                int index = random.nextInt(SPINNER.length);
                int type = q.get("rewarded_type").getAsInt();
                int multiplier = type == 3 || type == 5 || type == 6 ? 5 : 2;
                String token = UUID.randomUUID().toString();
                JsonObject reward = new JsonObject();
                reward.addProperty("user_id", me);
                reward.addProperty("type", type);
                reward.addProperty("points", SPINNER[index] * multiplier);
                reward.addProperty("coin", SPINNER[index] == 1);
                rewards.put(token, reward);
                JsonArray values = new JsonArray();
                for (int value : SPINNER) values.add(value);
                json.add("spinner_values", values);
                json.addProperty("winning_index", index);
                json.addProperty("winning_multiplier", multiplier);
                json.addProperty("reward_token", token);
                json.add("is_coin", reward.get("coin"));
                return ok(json);
            case "claimReward_V_1_10_0":
                reward = rewards.get(text(q, "reward_token"));
                if (reward == null || reward.get("user_id").getAsInt() != me) return fail("invalidRewardToken");
                rewards.remove(text(q, "reward_token"));
                claim(user, reward);
                return ok(null);
            case "sendVirtualCurrency_V1_8_3":
                json.add("q_factor", user.get("q_factor_total"));
                return ok(json);
            default:
                return null;
        }
    }

    private JsonObject signIn(JsonObject account) {
        account.addProperty("user_token", UUID.randomUUID().toString());
        return ok(profile(account, true));
    }

    private JsonObject signUp(JsonObject q) {
        JsonArray errors = new JsonArray();
        for (String field : new String[]{"emailAddress", "nickname", "phone"}) {
            if (taken(field, text(q, field), null)) errors.add(pair(field, "duplicate"));
        }
        if (!text(q, "phone").matches("\\d{10}")) errors.add(pair("phone", "invalid"));
        if (errors.size() > 0) {
            JsonObject reply = fail("validationError");
            reply.add("json", errors);
            return reply;
        }
        JsonObject inviter = text(q, "inviteCode").isEmpty() ? null : find("invite_code", text(q, "inviteCode"));
        if (!text(q, "inviteCode").isEmpty() && inviter == null) return fail("invalidCode");
        JsonObject account = world.getAsJsonObject("new_account").deepCopy();
        int id = nextId++;
        account.addProperty("user_id", id);
        account.addProperty("user_email", text(q, "emailAddress"));
        account.addProperty("password", text(q, "password"));
        account.addProperty("user_nickname", text(q, "nickname"));
        account.addProperty("user_fullname", (text(q, "firstName") + " " + text(q, "lastName")).trim());
        account.addProperty("user_phone", text(q, "phone"));
        account.addProperty("zip", text(q, "zip"));
        account.addProperty("invite_code", text(q, "nickname").toUpperCase() + id);
        accounts.add(account);
        if (inviter != null) {
            JsonObject invitee = new JsonObject();
            invitee.add("user_email", account.get("user_email"));
            invitee.add("user_fullname", account.get("user_fullname"));
            inviter.getAsJsonArray("invitees").add(invitee);
        }
        return signIn(account);
    }

    /** Whether another account than the given one has this email, nickname or phone. */
    private boolean taken(String field, String value, JsonObject except) {
        String key = field.equals("emailAddress") ? "user_email" : field.equals("nickname") ? "user_nickname" : "user_phone";
        JsonObject account = find(key, value);
        return account != null && account != except;
    }

    private JsonObject validationError(String field) {
        JsonObject reply = fail("validationError");
        reply.add("json", array(pair(field, "duplicate")));
        return reply;
    }

    private boolean zipAllowed(String zip) {
        return world.getAsJsonArray("zips").contains(new JsonPrimitive(zip));
    }

    private JsonObject startChallenge(JsonObject user, JsonObject challenge) {
        add(user, "credit", -challenge.get("credit").getAsInt());
        plays.put("c" + text(challenge, "challenge_id") + "/" + text(user, "user_id"), new int[4]);
        JsonObject json = new JsonObject();
        json.add("credit", user.get("credit"));
        json.addProperty("gameData", statement(0));
        json.add("challenge_id", challenge.get("challenge_id"));
        json.addProperty("user_status", 1);
        return ok(json);
    }

    /** Whether the account is a first-place winner put to sleep for 30 days (user_status 3). */
    private static boolean asleep(JsonObject user) {
        return user.has("user_status") && user.get("user_status").getAsInt() == 3;
    }

    private static JsonObject asleep() {
        JsonObject json = new JsonObject();
        json.addProperty("user_status", 3);
        return fail("userAsleep", json);
    }

    /** The challenge's outcome for one player: 0 pending, 1 won, 2 lost, 3 rejected, 4 tied. */
    private static int flag(JsonObject challenge, int me) {
        JsonObject scores = challenge.getAsJsonObject("scores");
        if (challenge.get("winner_flag").getAsInt() != 0 || scores.size() < 2) return challenge.get("winner_flag").getAsInt();
        String other = text(challenge, "challenger_id").equals(String.valueOf(me)) ? text(challenge, "challenged_id") : text(challenge, "challenger_id");
        int difference = scores.get(String.valueOf(me)).getAsInt() - scores.get(other).getAsInt();
        return difference > 0 ? 1 : difference < 0 ? 2 : 4;
    }

    private List<JsonObject> challenges(int me) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement c : world.getAsJsonArray("challenges")) {
            JsonObject challenge = c.getAsJsonObject();
            if (challenge.get("challenger_id").getAsInt() == me || challenge.get("challenged_id").getAsInt() == me) mine.add(challenge);
        }
        return mine;
    }

    private JsonObject challenge(JsonObject q, int me) {
        for (JsonObject challenge : challenges(me)) {
            if (text(challenge, "challenge_id").equals(text(q, "challenge_id"))) return challenge;
        }
        return null;
    }

    private static String key(JsonObject q, int me) {
        return q.has("syratix_id") ? "g" + text(q, "syratix_id") : "c" + text(q, "challenge_id") + "/" + me;
    }

    /** Scores the play's current question: last_answer 1 says true, 0 false, 2 ran out of time. */
    private JsonObject score(int[] play, int answer) {
        JsonObject question = questions.get(play[0]).getAsJsonObject();
        boolean correct = answer != 2 && (answer == 1) == question.get("answer").getAsBoolean();
        if (correct) {
            play[1] += 10;
            play[3]++;
        } else {
            play[2]++;
        }
        JsonObject json = new JsonObject();
        // Tilt is always reported as 0.
        json.addProperty("tilt", 0);
        json.addProperty("correct", correct);
        json.add("correctNarrative", question.get("narrative"));
        json.addProperty("score", play[1]);
        json.addProperty("strikes", play[2]);
        json.addProperty("correctAnswers", play[3]);
        return json;
    }

    private String statement(int index) {
        JsonObject data = new JsonObject();
        data.add("statement", questions.get(index).getAsJsonObject().get("statement"));
        return data.toString();
    }

    /** Ends a game: its score joins the leaderboard with the partners' and adds to the player's Queue Points. */
    private JsonObject gameOver(JsonObject user, int game, int score) {
        JsonArray partners = partners(user.get("user_id").getAsInt());
        JsonObject row = new JsonObject();
        row.addProperty("game_record_id", game);
        row.add("user_id", user.get("user_id"));
        row.add("user_nickname", user.get("user_nickname"));
        row.add("avatarURL", user.get("avatarURL"));
        row.addProperty("game_score", score);
        int team = score;
        for (int i = 0; i < partners.size(); i++) {
            JsonObject partner = partners.get(i).getAsJsonObject();
            row.add("partner" + (i + 1) + "_user_id", partner.get("user_id"));
            row.add("partner" + (i + 1) + "_user_nickname", partner.get("user_nickname"));
            row.add("partner" + (i + 1) + "_avatarURL", partner.get("avatarURL"));
            row.add("partner" + (i + 1) + "_game_score", partner.get("game_score"));
            team += partner.get("game_score").getAsInt();
        }
        row.addProperty("team_score", team);
        row.addProperty("time_completed", now());
        world.getAsJsonArray("leaderboard").add(row);
        JsonObject entry = new JsonObject();
        entry.addProperty("points", score);
        entry.addProperty("factorTypeCode", "GAME");
        entry.addProperty("factorType", 1);
        entry.addProperty("createdOn", now());
        entry.add("queue_type", user.get("queue_type"));
        user.getAsJsonArray("q_entries").add(entry);
        add(user, "q_factor_total", score);
        JsonArray top = topTwentyFour();
        JsonObject thisScore = new JsonObject();
        thisScore.addProperty("game_score", score);
        thisScore.add("first_place", top.get(0).getAsJsonObject().get("game_score"));
        thisScore.add("second_place", top.get(Math.min(1, top.size() - 1)).getAsJsonObject().get("game_score"));
        JsonObject json = new JsonObject();
        json.addProperty("syratixID", game);
        json.add("toptwentyfour", top);
        json.add("thisScore", array(thisScore));
        return json;
    }

    /** The two players a game teams the player with: the first partners in the data who are someone else. */
    private JsonArray partners(int me) {
        JsonArray partners = new JsonArray();
        for (JsonElement partner : world.getAsJsonArray("partners")) {
            if (partner.getAsJsonObject().get("user_id").getAsInt() != me && partners.size() < 2) partners.add(partner);
        }
        return partners;
    }

    /** Pays out a claimed spin and uses up what earned it. */
    private void claim(JsonObject user, JsonObject reward) {
        if (reward.get("coin").getAsBoolean()) {
            add(user, "free_play_credit", 1);
        } else {
            JsonObject entry = new JsonObject();
            entry.add("points", reward.get("points"));
            entry.addProperty("factorTypeCode", "SPIN");
            entry.addProperty("factorType", 2);
            entry.addProperty("createdOn", now());
            entry.add("queue_type", user.get("queue_type"));
            user.getAsJsonArray("q_entries").add(entry);
            add(user, "q_factor_total", reward.get("points").getAsInt());
        }
        int type = reward.get("type").getAsInt();
        String clicks = type == 1 ? "adClicksLeft" : type == 2 || type == 3 ? "surveyClicksLeft" : null;
        if (clicks != null && user.get(clicks).getAsInt() > 0) {
            add(user, clicks, -1);
            if (user.get(clicks).getAsInt() == 0) user.addProperty(type == 1 ? "isAdClickAvailable" : "isSurveyClickAvailable", 0);
        }
        for (JsonElement sponsor : type == 6 ? user.getAsJsonArray("sponsor_rewards") : new JsonArray()) {
            JsonObject s = sponsor.getAsJsonObject();
            if (s.get("expired").getAsInt() == 0 && s.get("spin_count").getAsInt() < s.get("spin_total").getAsInt()) {
                add(s, "spin_count", 1);
                break;
            }
        }
    }

    /** The current game leaderboard, best team first. */
    private JsonArray leaderboard() {
        List<JsonElement> rows = new ArrayList<>(world.getAsJsonArray("leaderboard").asList());
        rows.sort((a, b) -> b.getAsJsonObject().get("team_score").getAsInt() - a.getAsJsonObject().get("team_score").getAsInt());
        JsonArray sorted = new JsonArray();
        rows.forEach(sorted::add);
        return sorted;
    }

    private JsonArray topTwentyFour() {
        JsonArray top = new JsonArray();
        JsonArray rows = leaderboard();
        for (int i = 0; i < Math.min(24, rows.size()); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("rank_number", i + 1);
            // Rank changes are always 0, because no earlier ranking is kept to compare with.
            item.addProperty("rank_change", 0);
            item.add("nicknames", row.get("user_nickname"));
            item.add("avatarURL", row.get("avatarURL"));
            item.add("game_score", row.get("team_score"));
            item.add("time_completed", row.get("time_completed"));
            // partnersJSON is always an empty array here, though leaderboard rows do carry partner
            // fields.
            item.add("partnersJSON", new JsonArray());
            top.add(item);
        }
        return top;
    }

    /** A leaderboard row as a ranked team: its players' nicknames, and the partners with their scores (a game's partners by default). */
    private JsonObject team(JsonObject row, int rank) {
        JsonObject team = new JsonObject();
        team.addProperty("rank_number", rank);
        team.addProperty("rank_change", 0);
        team.addProperty("nicknames", text(row, "user_nickname") + "," + text(row, "partner1_user_nickname") + "," + text(row, "partner2_user_nickname"));
        team.add("avatarURL", row.get("avatarURL"));
        team.add("game_score", row.get("team_score"));
        team.add("time_completed", row.get("time_completed"));
        JsonArray partners = new JsonArray();
        for (int i = 1; i <= 2; i++) {
            JsonObject partner = new JsonObject();
            partner.add("user_id", row.get("partner" + i + "_user_id"));
            partner.add("user_nickname", row.get("partner" + i + "_user_nickname"));
            partner.add("avatarURL", row.get("partner" + i + "_avatarURL"));
            partner.add("game_score", row.get("partner" + i + "_game_score"));
            partner.add("game_record_id", row.get("game_record_id"));
            partners.add(partner);
        }
        team.add("resultLeaderBoardPartnersVOs", partners);
        return team;
    }

    /** The user's place in the queue of their queue type. */
    private JsonObject ranking(JsonObject user) {
        JsonObject ranking = new JsonObject();
        JsonArray queue = queue(array(user.get("queue_type")));
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).getAsJsonObject().get("user_id").equals(user.get("user_id"))) ranking.addProperty("position", i + 1);
        }
        ranking.add("q_id", user.get("queue_type"));
        ranking.add("queue_total", user.get("q_factor_total"));
        ranking.add("queue_type", user.get("queue_type"));
        return ranking;
    }

    /** The accounts in the given queue types, most Queue Points first. */
    private JsonArray queue(JsonArray types) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement account : accounts) {
            if (types.contains(account.getAsJsonObject().get("queue_type"))) members.add(account.getAsJsonObject());
        }
        members.sort((a, b) -> b.get("q_factor_total").getAsInt() - a.get("q_factor_total").getAsInt());
        JsonArray rows = new JsonArray();
        for (JsonObject account : members) {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"user_id", "user_nickname", "q_factor_total", "queue_type", "avatarURL"}) row.add(field, account.get(field));
            rows.add(row);
        }
        return rows;
    }

    /** An account as replies show it: everything but the password, or only the public fields. */
    private static JsonObject profile(JsonObject account, boolean own) {
        JsonObject profile = new JsonObject();
        for (Map.Entry<String, JsonElement> field : account.entrySet()) {
            if (own ? !field.getKey().equals("password") : field.getKey().matches("user_(id|fullname|nickname|email|phone)|avatarURL")) {
                profile.add(field.getKey(), field.getValue());
            }
        }
        return profile;
    }

    private JsonObject find(String field, String value) {
        for (JsonElement account : accounts) {
            JsonElement own = account.getAsJsonObject().get(field);
            if (own != null && !value.isEmpty() && own.getAsString().equalsIgnoreCase(value)) return account.getAsJsonObject();
        }
        return null;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static void add(JsonObject object, String field, int amount) {
        object.addProperty(field, object.get(field).getAsInt() + amount);
    }

    private static JsonArray array(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static JsonArray pair(String field, String reason) {
        JsonArray pair = new JsonArray();
        pair.add(field);
        pair.add(reason);
        return pair;
    }

    private static JsonObject ok(JsonElement json) {
        JsonObject reply = new JsonObject();
        reply.addProperty("response", "true");
        reply.addProperty("message", "ok");
        if (json != null) reply.add("json", json);
        return reply;
    }

    private static JsonObject fail(String message) {
        return fail(message, null);
    }

    private static JsonObject fail(String message, JsonObject json) {
        JsonObject reply = ok(json);
        reply.addProperty("response", "false");
        reply.addProperty("message", message);
        return reply;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int split = pair.indexOf('=');
            if (split > 0) fields.put(URLDecoder.decode(pair.substring(0, split), UTF_8), URLDecoder.decode(pair.substring(split + 1), UTF_8));
        }
        return fields;
    }

    private static JsonElement read(String name) {
        try {
            return JsonParser.parseString(Files.readString(DATA.resolve(name)));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server data missing: " + DATA.resolve(name).toAbsolutePath(), e);
        }
    }
}
