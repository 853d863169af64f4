/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback: never called, since no rewarded ad
 * ever loads.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
