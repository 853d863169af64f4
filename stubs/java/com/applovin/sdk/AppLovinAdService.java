/*
 * Stand-in for AppLovin's ad service: loadNextAd reports failedToReceiveAd(204, no fill) on the
 * main thread.
 */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

import com.applovin.adview.AppLovinIncentivizedInterstitial;

public class AppLovinAdService {

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.failedToReceiveAd(AppLovinIncentivizedInterstitial.NO_FILL));
    }
}
