/*
 * Gson model of a game session: credit, game data, start and completion stamps, play count,
 * seconds remaining, free-play marker, fund amount, date and time zone, plus a list of
 * ResultLeaderBoardPartnerVO entries. Unlike the @Expose-annotated models, these fields carry only
 * @SerializedName, so a Gson instance built to require @Expose would skip them. The constructor
 * gives every String and the list a non-null starting value, while the ints start at 0.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class GameSession {
  @SerializedName("credit")
  private int credit;
  @SerializedName("gameData")
  private String gameData;
  @SerializedName("syratix_started")
  private String syratix_started;
  @SerializedName("syratix_completed")
  private String syratix_completed;
  @SerializedName("syratix_play_counts")
  private int syratix_play_counts;
  /**
   * The upper-case key SECONDS_REMAINING must match the JSON exactly, because Gson matches keys
   * case-sensitively.
   */
  @SerializedName("SECONDS_REMAINING")
  private int SECONDS_REMAINING;
  @SerializedName("syratix_id")
  private int syratix_id;
  /**
   * isFreePlay is an int code from the JSON, not a boolean.
   */
  @SerializedName("isFreePlay")
  private int isFreePlay;
  @SerializedName("fund_amount")
  private int fund_amount;
  @SerializedName("date")
  private String date;
  @SerializedName("timezone")
  private String timezone;
  @SerializedName("timezone_type")
  private int timezone_type;
  private ArrayList<ResultLeaderBoardPartnerVO> resultLeaderBoardPartnersVOs;

  /**
   * Gson calls this no-arg constructor, so keys absent from the JSON keep these blank strings and
   * the empty list.
   */
  public GameSession() {
    gameData = SyratixConstants.BLANK_STRING;
    syratix_started = SyratixConstants.BLANK_STRING;
    syratix_completed = SyratixConstants.BLANK_STRING;
    date = SyratixConstants.BLANK_STRING;
    timezone = SyratixConstants.BLANK_STRING;
    resultLeaderBoardPartnersVOs = new ArrayList<>();
  }

  public int getCredit() {
    return credit;
  }

  public String getDate() {
    return date;
  }

  public int getFund_amount() {
    return fund_amount;
  }

  public String getGameData() {
    return gameData;
  }

  public String getSyratix_completed() {
    return syratix_completed;
  }

  public int getSyratix_id() {
    return syratix_id;
  }

  public int getSyratix_play_counts() {
    return syratix_play_counts;
  }

  public String getSyratix_started() {
    return syratix_started;
  }

  public int getIsFreePlay() {
    return isFreePlay;
  }

  /**
   * Returns the stored list itself; adding to it changes this session's contents.
   */
  public ArrayList<ResultLeaderBoardPartnerVO> getResultLeaderBoardPartnersVOs() {
    return resultLeaderBoardPartnersVOs;
  }

  public int getSECONDS_REMAINING() {
    return SECONDS_REMAINING;
  }

  public String getTimezone() {
    return timezone;
  }

  public int getTimezone_type() {
    return timezone_type;
  }

  public void setCredit(int credit) {
    this.credit = credit;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public void setFund_amount(int fund_amount) {
    this.fund_amount = fund_amount;
  }

  public void setGameData(String gameData) {
    this.gameData = gameData;
  }

  public void setSyratix_completed(String syratix_completed) {
    this.syratix_completed = syratix_completed;
  }

  public void setSyratix_id(int syratix_id) {
    this.syratix_id = syratix_id;
  }

  public void setSyratix_play_counts(int syratix_play_counts) {
    this.syratix_play_counts = syratix_play_counts;
  }

  public void setSyratix_started(String syratix_started) {
    this.syratix_started = syratix_started;
  }

  public void setIsFreePlay(int isFreePlay) {
    this.isFreePlay = isFreePlay;
  }

  public void setResultLeaderBoardPartnersVOs(
      ArrayList<ResultLeaderBoardPartnerVO> resultLeaderBoardPartnersVOs) {
    this.resultLeaderBoardPartnersVOs = resultLeaderBoardPartnersVOs;
  }

  /**
   * The parameter name differs from the field only in case, so the assignment needs no this
   * prefix.
   */
  public void setSECONDS_REMAINING(int sECONDS_REMAINING) {
    SECONDS_REMAINING = sECONDS_REMAINING;
  }

  public void setTimezone(String timezone) {
    this.timezone = timezone;
  }

  public void setTimezone_type(int timezone_type) {
    this.timezone_type = timezone_type;
  }
}
