package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field defaults to -1 or ERROR_STRING, and Gson always writes ints. A request built without
 * setters therefore still sends -1 for userId, amount and coins.
 */
public class CoinPurchaseRequest {

	@SerializedName("user_id")
	@Expose
	private int userId = -1;

	@SerializedName("amount")
	@Expose
	private int amount = -1;

	@SerializedName("coins")
	@Expose
	private int coins = -1;

	/**
	 * A null token is dropped from the body, since Gson omits null fields by default.
	 */
	@SerializedName("user_token")
	@Expose
	private String userToken = SyratixConstants.ERROR_STRING;

	/**
	 * 
	 * @return
	 *     The amount
	 */
	public int getAmount() {
		return amount;
	}

	/**
	 * 
	 * @return
	 *     The coins
	 */
	public int getCoins() {
		return coins;
	}

	/**
	 * 
	 * @return
	 *     The userId
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * 
	 * @return
	 *     The userToken
	 */
	public String getUserToken() {
		return userToken;
	}

	/**
	 * 
	 * @param amount
	 *     The amount
	 */
	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * 
	 * @param coins
	 *     The coins
	 */
	public void setCoins(int coins) {
		this.coins = coins;
	}


	/**
	 * 
	 * @param userId
	 *     The userId
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * 
	 * @param userToken
	 *     The userToken
	 */
	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}
}
