/*
 * Holds one completed team game result read from JSON: the player and two partners, each with an
 * id, nickname and avatar URL, plus the team score and the completion time. A ranking number sits
 * beside these parsed fields and is set through its own setter. Every member is a plain getter or
 * setter with no checks.
 */
package app.teamrecord;

import com.google.gson.annotations.SerializedName;

public class TeamRecord {

    /**
     * Has no SerializedName, so Gson matches it only by its field name under the naming policy in
     * use. If the JSON lacks it, it stays 0 until setRankingNumber is called.
     */
    private int rankingNumber;

    public int getRankingNumber() {
        return rankingNumber;
    }

    public void setRankingNumber(int rankingNumber) {
        this.rankingNumber = rankingNumber;
    }

    @SerializedName("game_record_id")
    private int gameRecordId;

    @SerializedName("user_id")
    private int userId;

    @SerializedName("user_nickname")
    private String userNickname;

    /**
     * The partner fields have no defaults. A missing partner leaves the id at 0 and the nickname
     * and avatar URL at null, so readers need to handle both.
     */
    @SerializedName("partner1_user_id")
    private int partner1UserId;

    @SerializedName("partner1_user_nickname")
    private String partner1UserNickname;

    @SerializedName("partner2_user_id")
    private int partner2UserId;

    @SerializedName("partner2_user_nickname")
    private String partner2UserNickname;

    /**
     * Unlike the other keys, these JSON names are camel case, and any rename has to match the
     * payload exactly.
     */
    @SerializedName("avatarURL")
    private String avatarURL;

    @SerializedName("partner1_avatarURL")
    private String partner1AvatarURL;

    @SerializedName("partner2_avatarURL")
    private String partner2AvatarURL;

    /**
     * Stored as read. Nothing here computes it from the three players or checks its range.
     */
    @SerializedName("team_score")
    private int teamScore;

    /**
     * Kept as the string sent in the JSON. Nothing here parses it or checks its format, so any
     * date handling happens in the caller.
     */
    @SerializedName("time_completed")
    private String timeCompleted;


    public int getGameRecordId() {
        return gameRecordId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public int getPartner1UserId() {
        return partner1UserId;
    }

    public String getPartner1UserNickname() {
        return partner1UserNickname;
    }

    public int getPartner2UserId() {
        return partner2UserId;
    }

    public String getPartner2UserNickname() {
        return partner2UserNickname;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public String getPartner1AvatarURL() {
        return partner1AvatarURL;
    }

    public String getPartner2AvatarURL() {
        return partner2AvatarURL;
    }

    public int getTeamScore() {
        return teamScore;
    }

    public String getTimeCompleted() {
        return timeCompleted;
    }

    public void setGameRecordId(int gameRecordId) {
        this.gameRecordId = gameRecordId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setPartner1UserId(int partner1UserId) {
        this.partner1UserId = partner1UserId;
    }

    public void setPartner1UserNickname(String partner1UserNickname) {
        this.partner1UserNickname = partner1UserNickname;
    }

    public void setPartner2UserId(int partner2UserId) {
        this.partner2UserId = partner2UserId;
    }

    public void setPartner2UserNickname(String partner2UserNickname) {
        this.partner2UserNickname = partner2UserNickname;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public void setPartner1AvatarURL(String partner1AvatarURL) {
        this.partner1AvatarURL = partner1AvatarURL;
    }

    public void setPartner2AvatarURL(String partner2AvatarURL) {
        this.partner2AvatarURL = partner2AvatarURL;
    }

    public void setTeamScore(int teamScore) {
        this.teamScore = teamScore;
    }

    public void setTimeCompleted(String timeCompleted) {
        this.timeCompleted = timeCompleted;
    }
}
