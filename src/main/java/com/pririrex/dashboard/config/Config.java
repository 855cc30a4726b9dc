/*
 * Hands out one shared Config whose getters read ad identifiers from string resources through a
 * context stored in a static field.
 */
package com.pririrex.dashboard.config;

import android.content.Context;

import com.pririrex.dashboard.R;

/**
 * The app's settings, read from its string resources.
 */
public class Config {

    private static Config sConfig;

    private static Context sContext;

    /**
     * Keeps the application context rather than the caller, so the stored reference outlives
     * activities; this must run before any getter is called.
     */
    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Config get() {
        if (sConfig == null)
            sConfig = new Config();
        return sConfig;
    }

    public String googleAdMobPublisherId() {
        return sContext.getString(R.string.google_admob_publisher_id);
    }

    public String googleAdMobBannerAdUnitId() {
        return sContext.getString(R.string.google_admob_banner_ad_unit_id);
    }

    public String googleAdMobInterstitialAdUnitId() {
        return sContext.getString(R.string.google_admob_interstitial_ad_unit_id);
    }

}
