/*
 * Wraps the object under the "json" key, which Gson reads into a GameDataResponse. Callers must
 * check getJson for null, since null is its default.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class GameResponse {

    @SerializedName("json")
    @Expose
    private GameDataResponse json = null;

    public GameDataResponse getJson() {
        return json;
    }

    public void setJson(GameDataResponse json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
