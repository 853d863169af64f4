package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one notification. notificationId, type and totalQF default to 0, and text and
 * avatarURL to null, when their keys are absent. Only pending and badge start at -1.
 */
public class Notification {

    @SerializedName("notificationId")
    @Expose
    private long notificationId;

    @SerializedName("type")
    @Expose
    private int type;

    /**
     * The JSON key "challenge_count" fills pending. Changing the annotation, not the field name,
     * is what breaks parsing.
     */
    @SerializedName("challenge_count")
    @Expose
    private int pending = -1;

    @SerializedName("avatarURL")
    @Expose
    private String avatarURL;

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("totalQF")
    @Expose
    private int totalQF;

    /**
     * A badge of -1 means the key was not in the JSON.
     */
    @SerializedName("badge")
    @Expose
    private int badge = -1;


    /**
     * @return The avatarURL
     */
    public String getAvatarURL() {
        return avatarURL;
    }

    /**
     * @return The badge
     */
    public int getBadge() {
        return badge;
    }

    /**
     * @return The notificationId
     */
    public long getNotificationId() {
        return notificationId;
    }

    /**
     * @return The pending
     */
    public int getPending() {
        return pending;
    }

    /**
     * @return The text
     */
    public String getText() {
        return text;
    }

    /**
     * @return The totalQF
     */
    public int getTotalQF() {
        return totalQF;
    }

    /**
     * @return The type
     */
    public int getType() {
        return type;
    }

    /**
     * @param avatarURL The avatarURL
     */
    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    /**
     * @param badge The badge
     */
    public void setBadge(int badge) {
        this.badge = badge;
    }

    /**
     * @param notificationId The notificationId
     */
    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * @param pending The pending
     */
    public void setPending(int pending) {
        this.pending = pending;
    }

    /**
     * @param text The text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @param totalQF The totalQF
     */
    public void setTotalQF(int totalQF) {
        this.totalQF = totalQF;
    }

    /**
     * @param type The type
     */
    public void setType(int type) {
        this.type = type;
    }

}
