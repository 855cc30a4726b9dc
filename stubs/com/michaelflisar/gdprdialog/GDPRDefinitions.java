/*
 * Replacement for the GDPR dialog library, which is not served: the ad networks that the dialog
 * names.
 */
package com.michaelflisar.gdprdialog;

public class GDPRDefinitions {

    public static final String ADMOB = "AdMob";

}
