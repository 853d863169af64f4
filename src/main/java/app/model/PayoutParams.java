/*
 * Gson model of a payout summary: total paid, today's payout, the current goal with its title,
 * rounded value and percentage, a fund-raiser figure, jackpot and date windows for a current and a
 * future game, and a list of LoanParams entries. Every scalar value, numeric or not, is held as a
 * String exactly as received. The no-arg constructor gives all fields a non-null start, and Gson
 * keeps those starts for any key the JSON leaves out, so callers see blank strings or an empty
 * list rather than null for missing data.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class PayoutParams {

  @SerializedName("total_paid")
  private String total_paid;

  @SerializedName("payout_today")
  private String payout_today;

  /**
   * The JSON key equals the field name; each element is built through the LoanParams constructor,
   * so its blank defaults apply per entry.
   */
  @SerializedName("payoutParamsLoanQStatusVOs")
  private ArrayList<LoanParams> payoutParamsLoanQStatusVOs;

  @SerializedName("current_goal")
  private String current_goal;

  @SerializedName("current_loan_paid")
  private String current_loan_paid;

  @SerializedName("fund_raisers")
  private String fund_raisers;

  @SerializedName("game_future_jackpot")
  private String game_future_jackpot;

  @SerializedName("game_future_start_date")
  private String game_future_start_date;

  @SerializedName("game_future_end_date")
  private String game_future_end_date;

  /**
   * The current game's jackpot and start and end dates parallel the game_future_ fields above;
   * neither group is parsed or compared here.
   */
  @SerializedName("game_current_jackpot")
  private String game_current_jackpot;

  @SerializedName("game_current_start_date")
  private String game_current_start_date;

  @SerializedName("game_current_end_date")
  private String game_current_end_date;

  /**
   * Time left is a String, so a caller needing a number must parse it and handle the blank
   * default.
   */
  @SerializedName("game_current_milliseconds_left")
  private String game_current_milliseconds_left;

  /**
   * Field names diverge from their keys here: currentGoalTitle reads current_goal_title and
   * totalPercentage reads total_percent.
   */
  @SerializedName("current_goal_title")
  private String currentGoalTitle;

  @SerializedName("rounded_current_goal")
  private String rounded_current_goal;

  @SerializedName("total_percent")
  private String totalPercentage;

  /**
   * Sets all fifteen strings to SyratixConstants.BLANK_STRING and the list to an empty ArrayList,
   * so no getter returns null unless a setter stores null.
   */
  public PayoutParams() {
    total_paid = SyratixConstants.BLANK_STRING;
    payout_today = SyratixConstants.BLANK_STRING;
    payoutParamsLoanQStatusVOs = new ArrayList<>();
    current_goal = SyratixConstants.BLANK_STRING;
    current_loan_paid = SyratixConstants.BLANK_STRING;
    fund_raisers = SyratixConstants.BLANK_STRING;
    game_future_jackpot = SyratixConstants.BLANK_STRING;
    game_future_start_date = SyratixConstants.BLANK_STRING;
    game_future_end_date = SyratixConstants.BLANK_STRING;
    game_current_jackpot = SyratixConstants.BLANK_STRING;
    game_current_start_date = SyratixConstants.BLANK_STRING;
    game_current_end_date = SyratixConstants.BLANK_STRING;
    game_current_milliseconds_left = SyratixConstants.BLANK_STRING;
    currentGoalTitle = SyratixConstants.BLANK_STRING;
    rounded_current_goal = SyratixConstants.BLANK_STRING;
    totalPercentage = SyratixConstants.BLANK_STRING;
  }

  public String getCurrentGoalTitle() {
    return currentGoalTitle;
  }

  public String getCurrent_goal() {
    return current_goal;
  }

  public String getCurrent_loan_paid() {
    return current_loan_paid;
  }

  public String getFund_raisers() {
    return fund_raisers;
  }

  public String getGame_current_end_date() {
    return game_current_end_date;
  }

  public String getGame_current_jackpot() {
    return game_current_jackpot;
  }

  public String getGame_current_milliseconds_left() {
    return game_current_milliseconds_left;
  }

  public String getGame_current_start_date() {
    return game_current_start_date;
  }

  public String getGame_future_end_date() {
    return game_future_end_date;
  }

  public String getGame_future_jackpot() {
    return game_future_jackpot;
  }

  public String getGame_future_start_date() {
    return game_future_start_date;
  }

  /**
   * Returns the live list, not a copy; changes made through it show in this object.
   */
  public ArrayList<LoanParams> getPayoutParamsLoanQStatusVOs() {
    return payoutParamsLoanQStatusVOs;
  }

  public String getPayout_today() {
    return payout_today;
  }

  /**
   * @return the rounded_current_goal
   */
  public String getRounded_current_goal() {
    return rounded_current_goal;
  }

  public String getTotalPercentage() {
    return totalPercentage;
  }

  public String getTotal_paid() {
    return total_paid;
  }

  public void setCurrentGoalTitle(String currentGoalTitle) {
    this.currentGoalTitle = currentGoalTitle;
  }

  public void setCurrent_goal(String current_goal) {
    this.current_goal = current_goal;
  }

  public void setCurrent_loan_paid(String current_loan_paid) {
    this.current_loan_paid = current_loan_paid;
  }

  public void setFund_raisers(String fund_raisers) {
    this.fund_raisers = fund_raisers;
  }

  public void setGame_current_end_date(String game_current_end_date) {
    this.game_current_end_date = game_current_end_date;
  }

  public void setGame_current_jackpot(String game_current_jackpot) {
    this.game_current_jackpot = game_current_jackpot;
  }

  public void setGame_current_milliseconds_left(String game_current_milliseconds_left) {
    this.game_current_milliseconds_left = game_current_milliseconds_left;
  }

  public void setGame_current_start_date(String game_current_start_date) {
    this.game_current_start_date = game_current_start_date;
  }

  public void setGame_future_end_date(String game_future_end_date) {
    this.game_future_end_date = game_future_end_date;
  }

  public void setGame_future_jackpot(String game_future_jackpot) {
    this.game_future_jackpot = game_future_jackpot;
  }

  public void setGame_future_start_date(String game_future_start_date) {
    this.game_future_start_date = game_future_start_date;
  }

  /**
   * Replaces the list reference as given; passing null makes getPayoutParamsLoanQStatusVOs return
   * null.
   */
  public void setPayoutParamsLoanQStatusVOs(ArrayList<LoanParams> payoutParamsLoanQStatusVOs) {
    this.payoutParamsLoanQStatusVOs = payoutParamsLoanQStatusVOs;
  }

  public void setPayout_today(String payout_today) {
    this.payout_today = payout_today;
  }

  /**
   * @param rounded_current_goal the rounded_current_goal to set
   */
  public void setRounded_current_goal(String rounded_current_goal) {
    this.rounded_current_goal = rounded_current_goal;
  }

  public void setTotalPercentage(String totalPercentage) {
    this.totalPercentage = totalPercentage;
  }

  public void setTotal_paid(String total_paid) {
    this.total_paid = total_paid;
  }
}
