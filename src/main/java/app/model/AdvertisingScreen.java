/*
 * Three screen constants; values() and ordinal() follow the declared order.
 */
package app.model;

public enum AdvertisingScreen {
  StartGameScreen,
  GameOverScreen,
  InHouseAdvertisingScreen,
}
