/*
 * Stand-in for AppLovin's AppLovinAdLoadListener: told failedToReceiveAd with the no-fill code.
 */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {

    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
