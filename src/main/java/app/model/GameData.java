/*
 * Holds a single string under the key "gameData". It starts as SyratixConstants.ERROR_STRING, so a
 * reply without that key still yields that constant rather than null.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class GameData {
    @SerializedName("gameData")
    @Expose
    private String gameData = SyratixConstants.ERROR_STRING;

    public String getGameData() {
        return gameData;
    }

    public void setGameData(String gameData) {
        this.gameData = gameData;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
