/*
 * Replacement for the GDPR dialog library, which is not served: a choice made in its dialog.
 */
package com.michaelflisar.gdprdialog;

public class GDPRConsentState {

    private final GDPRConsent mConsent;

    public GDPRConsentState(GDPRConsent consent) {
        mConsent = consent;
    }

    public GDPRConsent getConsent() {
        return mConsent;
    }

}
