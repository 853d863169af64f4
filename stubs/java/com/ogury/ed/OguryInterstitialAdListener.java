/*
 * Stand-in for Ogury's OguryInterstitialAdListener: only onAdError is ever called.
 */
package com.ogury.ed;

import com.ogury.core.OguryError;

public interface OguryInterstitialAdListener {

    void onAdLoaded();

    void onAdDisplayed();

    void onAdClicked();

    void onAdClosed();

    void onAdError(OguryError error);
}
