/*
 * Gson model for a user profile in which every value but the id is text, the game score included.
 * It uses the same keys as UserProfile but keeps game_score as a String, so the score is shown or
 * passed on as received. Defaults are -1 for the id and ERROR_STRING for everything else.
 */
package app.model;

import static com.syratix.syratix.common.Util.SyratixConstants.ERROR_STRING;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfileText {
    @SerializedName("user_id")
    @Expose
    private int userId = -1;

    @SerializedName("user_fullname")
    @Expose
    private String userFullname = ERROR_STRING;

    @SerializedName("user_nickname")
    @Expose
    private String userNickname = ERROR_STRING;

    @SerializedName("user_email")
    @Expose
    private String userEmail = ERROR_STRING;

    @SerializedName("avatarURL")
    @Expose
    private String avatarURL = ERROR_STRING;

    /**
     * Unlike the id, the score's unset value is ERROR_STRING, not -1, so a check for a missing
     * score must compare strings.
     */
    @SerializedName("game_score")
    @Expose
    private String gameScore = ERROR_STRING;

    /**
     * @return The avatarURL
     */
    public String getAvatarURL() {
        return avatarURL;
    }

    /**
     * @return The gameScore
     */
    public String getGameScore() {
        // Returns the text as stored; convert it before any arithmetic or sorting by score.
        return gameScore;
    }

    /**
     * @return The userEmail
     */
    public String getUserEmail() {
        return userEmail;
    }

    /**
     * @return The userFullname
     */
    public String getUserFullname() {
        return userFullname;
    }

    /**
     * @return The userId
     */
    public int getUserId() {
        return userId;
    }

    /**
     * @return The userNickname
     */
    public String getUserNickname() {
        return userNickname;
    }

    /**
     * @param avatarURL The avatarURL
     */
    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    /**
     * @param gameScore The gameScore
     */
    public void setGameScore(String gameScore) {
        // Takes the score as text, with no check that it holds digits.
        this.gameScore = gameScore;
    }

    /**
     * @param userEmail The userEmail
     */
    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * @param userFullname The userFullname
     */
    public void setUserFullname(String userFullname) {
        this.userFullname = userFullname;
    }

    /**
     * @param userId The userId
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * @param userNickname The userNickname
     */
    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }
}
