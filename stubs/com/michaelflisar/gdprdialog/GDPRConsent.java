/*
 * Replacement for the GDPR dialog library, which is not served: the choices of its dialog.
 */
package com.michaelflisar.gdprdialog;

public enum GDPRConsent {
    NON_PERSONAL_CONSENT_ONLY,
    PERSONAL_CONSENT
}
