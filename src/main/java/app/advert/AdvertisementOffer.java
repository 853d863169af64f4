/*
 * Describes the offer attached to an advertisement: a title, the text and URL of its submit
 * action, and a list of steps read from the JSON steps array. When no steps were parsed, the step
 * list getter supplies an empty list, so callers can iterate it without a null check.
 */
package app.advert;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementOffer {
    @SerializedName("advertisement_offer_id")
    private int advertisementOfferId;

    @SerializedName("advertisement_id")
    private int advertisementId;

    @SerializedName("offer_title")
    private String offerTitle;

    @SerializedName("submit_text")
    private String submitText;

    @SerializedName("submit_url")
    private String submitUrl;

    @SerializedName("steps")
    private List<OfferStep> advertisementOfferStepList;


    public int getAdvertisementOfferId() {
        return advertisementOfferId;
    }

    public int getAdvertisementId() {
        return advertisementId;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public String getSubmitText() {
        return submitText;
    }

    public String getSubmitUrl() {
        return submitUrl;
    }

    /**
     * If the list is null, this creates an empty ArrayList and keeps it. The list returned is the
     * live one, so anything a caller adds stays on this offer. Items keep the JSON array order,
     * because nothing here sorts them by step order.
     */
    public List<OfferStep> getAdvertisementOfferStepList() {
        if (advertisementOfferStepList == null) {
            advertisementOfferStepList = new ArrayList<>();
        }
        return advertisementOfferStepList;
    }

    public void setAdvertisementOfferId(int advertisementOfferId) {
        this.advertisementOfferId = advertisementOfferId;
    }

    public void setAdvertisementId(int advertisementId) {
        this.advertisementId = advertisementId;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    public void setSubmitText(String submitText) {
        this.submitText = submitText;
    }

    public void setSubmitUrl(String submitUrl) {
        this.submitUrl = submitUrl;
    }

    public void setAdvertisementOfferStepList(List<OfferStep> advertisementOfferStepList) {
        this.advertisementOfferStepList = advertisementOfferStepList;
    }
}
