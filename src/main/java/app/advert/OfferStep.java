/*
 * One step of an advertisement offer, read from JSON: it is linked to its offer by id and holds a
 * step order, its text and a number flag.
 */
package app.advert;

import com.google.gson.annotations.SerializedName;

public class OfferStep {

    @SerializedName("advertisement_offer_step_id")
    private int advertisementOfferStepId;

    @SerializedName("advertisement_offer_id")
    private int advertisementOfferId;


    /**
     * Stored as read. AdvertisementOffer does not reorder its step list by this value, so any
     * ordering by it is up to the caller.
     */
    @SerializedName("step_order")
    private int stepOrder;

    @SerializedName("step_text")
    private String stepText;

    /**
     * This is the raw int from the JSON. isDisplayNumber() reports true only when it is exactly 1.
     */
    @SerializedName("display_number")
    private int displayNumber;

    public int getAdvertisementOfferStepId() {
        return advertisementOfferStepId;
    }

    public int getAdvertisementOfferId() {
        return advertisementOfferId;
    }

    public int getStepOrder() {
        return stepOrder;
    }

    public String getStepText() {
        return stepText;
    }

    public int getDisplayNumber() {
        return displayNumber;
    }

    public boolean isDisplayNumber() {
        return displayNumber == 1;
    }

    public void setAdvertisementOfferStepId(int advertisementOfferStepId) {
        this.advertisementOfferStepId = advertisementOfferStepId;
    }

    public void setAdvertisementOfferId(int advertisementOfferId) {
        this.advertisementOfferId = advertisementOfferId;
    }

    public void setStepOrder(int stepOrder) {
        this.stepOrder = stepOrder;
    }

    public void setStepText(String stepText) {
        this.stepText = stepText;
    }

    public void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }
}
