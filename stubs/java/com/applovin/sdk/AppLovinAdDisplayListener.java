/*
 * Stand-in for AppLovin's AppLovinAdDisplayListener: never called, as no ad is shown.
 */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {

    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
