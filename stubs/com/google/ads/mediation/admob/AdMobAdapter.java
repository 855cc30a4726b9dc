/*
 * Stand-in for Google Mobile Ads' AdMob adapter, which is not rebuilt here: only the class, as the
 * key of an ad request's network extras.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
