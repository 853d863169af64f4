/*
 * Stand-in for Google Mobile Ads' InitializationStatus: holds nothing, as no ad adapter starts.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
