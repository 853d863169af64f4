/*
 * Holds one advertisement that Gson reads from snake_case JSON keys: the advertiser details, a
 * reward token, a display limit, media URLs and a nested offer. The getters turn integer flags
 * into booleans. When the JSON has no offer, one is created on first access, so callers can go
 * from an advertisement to its offer and steps without null checks.
 */
package app.advert;

import com.google.gson.annotations.SerializedName;

public class Advertisement {
    @SerializedName("advertisement_id")
    private int advertisementId;

    @SerializedName("advertiser_name")
    private String advertiserName;

    @SerializedName("reward_token")
    private String rewardToken;

    @SerializedName("display_maximum")
    private int displayMaximum;

    /**
     * This is the raw int from the JSON. isActive() treats only the value 1 as active, so 0, 2 or
     * -1 all read as inactive.
     */
    @SerializedName("is_active")
    private int isActive;

    @SerializedName("advertiser_image_url")
    private String advertiserImageUrl;

    @SerializedName("video_url")
    private String videoUrl;

    @SerializedName("advertiser_id")
    private int advertiserId;

    @SerializedName("offer")
    private AdvertisementOffer advertisementOffer;

    public int getAdvertisementId() {
        return advertisementId;
    }

    /**
     * If no offer was parsed, or null was set, this creates and stores an empty offer. The getter
     * therefore never returns null, and later calls return that same instance. The empty offer has
     * id 0 and null text fields.
     */
    public AdvertisementOffer getAdvertisementOffer() {
        if (advertisementOffer == null) {
            advertisementOffer = new AdvertisementOffer();
        }
        return advertisementOffer;
    }

    public boolean isActive() {
        return isActive == 1;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getRewardToken() {
        return rewardToken;
    }

    public int getDisplayMaximum() {
        return displayMaximum;
    }

    /**
     * Returns the stored number itself, not the boolean view that isActive() gives.
     */
    public int getIsActive() {
        return isActive;
    }

    public String getAdvertiserImageUrl() {
        return advertiserImageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getAdvertiserId() {
        return advertiserId;
    }

    public void setAdvertisementId(int advertisementId) {
        this.advertisementId = advertisementId;
    }

    public void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }

    public void setRewardToken(String rewardToken) {
        this.rewardToken = rewardToken;
    }

    public void setDisplayMaximum(int displayMaximum) {
        this.displayMaximum = displayMaximum;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setAdvertiserImageUrl(String advertiserImageUrl) {
        this.advertiserImageUrl = advertiserImageUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setAdvertiserId(int advertiserId) {
        this.advertiserId = advertiserId;
    }

    public void setAdvertisementOffer(AdvertisementOffer advertisementOffer) {
        this.advertisementOffer = advertisementOffer;
    }
}
