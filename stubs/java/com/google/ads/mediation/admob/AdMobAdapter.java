/*
 * Stand-in for the AdMob mediation adapter: only named as the class whose network extras an
 * AdRequest carries; it does nothing.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
