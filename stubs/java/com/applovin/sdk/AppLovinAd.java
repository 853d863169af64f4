/*
 * Stand-in for AppLovin's ad: none is ever received, so it has no members.
 */
package com.applovin.sdk;

public interface AppLovinAd {
}
