/*
 * Stand-in for Ogury's interstitial ad: no ad ever loads. load reports onAdError "no ad" to the
 * listener on the main thread, isLoaded is false and show has nothing to show.
 */
package com.ogury.ed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ogury.core.OguryError;

public class OguryInterstitialAd {

    private OguryInterstitialAdListener listener;

    public OguryInterstitialAd(Context context, String adUnitId) {
    }

    public void setListener(OguryInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdError(new OguryError("No ad to show."));
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
