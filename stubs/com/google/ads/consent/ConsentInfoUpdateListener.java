/*
 * Stand-in for Google's Consent SDK, which is not rebuilt here.
 */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);

}
