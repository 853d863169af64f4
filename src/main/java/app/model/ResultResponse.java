/*
 * Reads a reply made of a boolean response flag, a string message and a ResultData payload under
 * "json".
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ResultResponse {

    @SerializedName("response")
    @Expose
    private boolean response = false;

    @SerializedName("message")
    @Expose
    private String message = SyratixConstants.ERROR_STRING;

    @SerializedName("json")
    @Expose
    private ResultData json = null;

    public ResultData getJson() {
        return json;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResponse() {
        return response;
    }

    public void setJson(ResultData json) {
        this.json = json;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
