/*
 * Plain holder of an int index and value plus three float levels named max, mid and min. No
 * constructor sets them, so each starts at 0, and the setters store values as given without
 * checking them against one another.
 */
package app.model;

public class SpinnerClove {
  private int index;
  private int value;
  private float maxValue;
  private float midValue;
  private float minValue;

  public int getIndex() {
    return index;
  }

  public float getMaxValue() {
    return maxValue;
  }

  public float getMidValue() {
    return midValue;
  }

  public float getMinValue() {
    return minValue;
  }

  public int getValue() {
    return value;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setMaxValue(float maxValue) {
    this.maxValue = maxValue;
  }

  public void setMidValue(float midValue) {
    this.midValue = midValue;
  }

  public void setMinValue(float minValue) {
    this.minValue = minValue;
  }

  public void setValue(int value) {
    this.value = value;
  }
}
