/*
 * Stand-in for Google's Consent SDK, which is not rebuilt here: it keeps the consent status in
 * preferences and answers a lookup on the main looper with it, or fails with no active network.
 * No geolocation service is here, so the location is always "in the EEA or unknown".
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    private static final String CONSENT_STATUS_PREF = "consent_status";

    private final Context mContext;

    private final SharedPreferences mPreferences;

    private ConsentInformation(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences("com.google.ads.consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    /**
     * publisherIds are ignored in this stub, unlike the real SDK, which sends them in its server
     * lookup.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        final NetworkInfo info = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        final boolean connected = info != null && info.isConnected();
        final ConsentStatus consentStatus = ConsentStatus.valueOf(
                mPreferences.getString(CONSENT_STATUS_PREF, ConsentStatus.UNKNOWN.name()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connected)
                    listener.onConsentInfoUpdated(consentStatus);
                else
                    listener.onFailedToUpdateConsentInfo("No network connection");
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        mPreferences.edit().putString(CONSENT_STATUS_PREF, consentStatus.name()).apply();
    }

}
