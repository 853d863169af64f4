/*
 * Holds the content of a splash screen read from JSON: an id, an image URL, header and body text,
 * an advert link and button text.
 */
package app.advert;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SplashScreen {

    @SerializedName("splash_id")
    @Expose
    private int splashId;

    /**
     * Each text field starts as an empty string. Gson builds the object through its no-argument
     * constructor, so a key missing from the JSON leaves "" rather than null.
     */
    @SerializedName("image_url")
    @Expose
    private String imgUrl = "";

    @SerializedName("splash_header_text")
    @Expose
    private String headerText = "";

    @SerializedName("splash_body_text")
    @Expose
    private String splashBodyText = "";

    @SerializedName("splash_advert_url")
    @Expose
    private String advertUrl = "";

    @SerializedName("splash_button_text")
    @Expose
    private String splashButtonText = "";

    public String getSplashButtonText() {
        return splashButtonText;
    }

    public void setSplashButtonText(String splashButtonText) {
        this.splashButtonText = splashButtonText;
    }

    public int getSplashId() {
        return splashId;
    }



    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public String getSplashBodyText() {
        return splashBodyText;
    }

    public void setSplashBodyText(String splashBodyText) {
        this.splashBodyText = splashBodyText;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }
}
