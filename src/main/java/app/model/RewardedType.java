/*
 * Maps reward kinds to numeric ids 1 to 6, with Undefined as 0.
 */
package app.model;

public enum RewardedType {

  WatchedAdvertisement(1),
  TookSurvey(2),
  TookSuperSurvey(3),
  WatchedInHouseVideo(4),
  WatchedSuperInHouseVideo(5),
  SponsorReward(6),
  Undefined(0);

  private int value;

  private RewardedType(int value) {
    this.value = value;
  }

  public static String descriptionFromId(int value) {
    for (RewardedType rewardedType : RewardedType.values()) {
      if (rewardedType.value == value) {
        return rewardedType.name();
      }
    }
    // No match gives a text such as Undefined_7 for id 7; id 0 matches Undefined itself and
    // returns plain Undefined.
    return Undefined.name() + "_" + value;
  }

  /**
   * Linear search over values(); unknown ids fall back to Undefined rather than null.
   */
  public static RewardedType fromId(int value) {
    for (RewardedType rewardedType : RewardedType.values()) {
      if (rewardedType.value == value) {
        return rewardedType;
      }
    }
    return RewardedType.Undefined;
  }

  public int id() {
    return value;
  }
}
