/*
 * Stand-in for AppLovin's ad sizes: only the interstitial size is asked for.
 */
package com.applovin.sdk;

public class AppLovinAdSize {

    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();
}
