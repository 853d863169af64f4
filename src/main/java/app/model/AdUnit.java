/*
 * Four ad unit tiers, from UltraHigh to Low, each holding its ad unit id in the public adUnit
 * field.
 */
package app.model;

public enum AdUnit {
    UltraHigh("YOUR_ULTRA_HIGH_AD_UNIT_ID"),
    High("YOUR_HIGH_AD_UNIT_ID"),
    Mid("YOUR_MID_AD_UNIT_ID"),
    Low("YOUR_LOW_AD_UNIT_ID");

    public final String adUnit;

    private AdUnit(String adUnit) {
        this.adUnit = adUnit;
    }
}
