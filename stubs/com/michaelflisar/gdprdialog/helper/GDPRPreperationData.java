/*
 * Replacement for the GDPR dialog library, which is not served: what its consent check found.
 */
package com.michaelflisar.gdprdialog.helper;

public class GDPRPreperationData {
}
