/*
 * Gson model of one loan entry: borrower name, bio, image, home town and state, loan amount, paid
 * amount, number, percentage, status, queue type, payment type and paid date. Amounts, percentages
 * and dates are held as the strings received, so any arithmetic or date handling needs parsing by
 * the caller. PayoutParams deserializes a list of these, one per element.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.SerializedName;

public class LoanParams {

  @SerializedName("full_name")
  private String full_name;

  @SerializedName("bio")
  private String bio;

  @SerializedName("loan_amount")
  private String loan_amount;

  @SerializedName("loan_paid")
  private String loan_paid;

  @SerializedName("loan_num")
  private String loan_num;

  @SerializedName("image_url")
  private String image_url;

  @SerializedName("per_cent")
  private String per_cent;

  @SerializedName("loan_status")
  private String loan_status;

  /**
   * queue_type is the only numeric field; it is 0 when the key is missing.
   */
  @SerializedName("queue_type")
  private int queueType;

  @SerializedName("home_town")
  private String home_town;

  @SerializedName("home_state")
  private String home_state;

  @SerializedName("payment_type")
  private String paymentType;

  @SerializedName("paid_date")
  private String paidDate;

  /**
   * Gson uses this constructor, so keys absent from the JSON leave these nine strings blank; bio,
   * paymentType and paidDate are not set here and stay null when their keys are missing.
   */
  public LoanParams() {

    this.full_name = SyratixConstants.BLANK_STRING;
    this.loan_amount = SyratixConstants.BLANK_STRING;
    this.loan_paid = SyratixConstants.BLANK_STRING;
    this.loan_num = SyratixConstants.BLANK_STRING;
    this.image_url = SyratixConstants.BLANK_STRING;
    this.per_cent = SyratixConstants.BLANK_STRING;
    this.loan_status = SyratixConstants.BLANK_STRING;
    this.home_town = SyratixConstants.BLANK_STRING;
    this.home_state = SyratixConstants.BLANK_STRING;
  }

  public String getBio() {
    return bio;
  }

  public String getFull_name() {
    return full_name;
  }

  public String getHome_state() {
    return home_state;
  }

  public String getHome_town() {
    return home_town;
  }

  public String getImage_url() {
    return image_url;
  }

  public String getLoan_amount() {
    return loan_amount;
  }

  public String getLoan_num() {
    return loan_num;
  }

  public String getLoan_paid() {
    return loan_paid;
  }

  public String getLoan_status() {
    return loan_status;
  }

  public String getPaidDate() {
    return paidDate;
  }

  public String getPaymentType() {
    return paymentType;
  }

  public String getPer_cent() {
    return per_cent;
  }

  public int getQueueType() {
    return queueType;
  }

  public void setBio(String bio) {
    this.bio = bio;
  }

  public void setFull_name(String full_name) {

    this.full_name = full_name;
  }

  public void setHome_state(String home_state) {
    this.home_state = home_state;
  }

  public void setHome_town(String home_town) {
    this.home_town = home_town;
  }

  public void setImage_url(String image_url) {

    this.image_url = image_url;
  }

  public void setLoan_amount(String loan_amount) {
    this.loan_amount = loan_amount;
  }

  public void setLoan_num(String loan_num) {
    this.loan_num = loan_num;
  }

  public void setLoan_paid(String loan_paid) {
    this.loan_paid = loan_paid;
  }

  public void setLoan_status(String loan_status) {
    this.loan_status = loan_status;
  }

  public void setPaidDate(String paidDate) {
    this.paidDate = paidDate;
  }

  public void setPaymentType(String paymentType) {
    this.paymentType = paymentType;
  }

  public void setPer_cent(String per_cent) {
    this.per_cent = per_cent;
  }

  /**
   * Stores the value as given; no range is checked.
   */
  public void setQueueType(int qType) {
    this.queueType = qType;
  }

  /**
   * Prints only name, image URL, loan amount, loan paid and loan status; bio, location,
   * percentage, queue and payment fields are left out.
   */
  @Override
  public String toString() {
    return "Name:" +
        this.full_name + " Url:" + this.image_url + " loan_amount:" + this.loan_amount +
        " load_paid:" + this.loan_paid + " loan_status:" + this.loan_status;
  }
}
