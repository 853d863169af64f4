/*
 * Holds a list of Funder entries; the field is null until setFundersVOs assigns one.
 */
package app.model;

import java.util.ArrayList;

public class TopThreeFunders {
  private ArrayList<Funder> fundersVOs;

  public ArrayList<Funder> getFundersVOs() {
    return fundersVOs;
  }

  public void setFundersVOs(ArrayList<Funder> fundersVOs) {
    this.fundersVOs = fundersVOs;
  }
}
