/*
 * Stand-in for Google Mobile Ads' OnInitializationCompleteListener: told that MobileAds has started.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus status);
}
