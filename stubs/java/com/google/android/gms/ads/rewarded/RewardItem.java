/*
 * Stand-in for Google Mobile Ads' RewardItem: no reward is ever given, so it has no members.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
