/*
 * Replacement for the GDPR dialog library, which is not served: where the user is.
 */
package com.michaelflisar.gdprdialog;

public enum GDPRLocation {
    IN_EAA_OR_UNKNOWN
}
