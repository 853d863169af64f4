/*
 * Stand-in for AppLovin's privacy settings: as no ad is ever served, the consent flag is not kept.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {

    public static void setHasUserConsent(boolean consent, Context context) {
    }
}
