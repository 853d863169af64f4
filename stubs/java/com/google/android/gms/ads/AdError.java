/*
 * Stand-in for Google Mobile Ads' AdError: why an ad failed to show (never made here, since no ad
 * ever loads).
 */
package com.google.android.gms.ads;

public class AdError {
}
