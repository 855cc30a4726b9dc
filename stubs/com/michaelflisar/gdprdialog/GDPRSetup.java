/*
 * Replacement for the GDPR dialog library, which is not served: what the dialog shows and whether
 * it may be dismissed without a choice.
 */
package com.michaelflisar.gdprdialog;

public class GDPRSetup {

    final String[] networks;

    String privacyPolicyUrl;

    boolean forceSelection;

    public GDPRSetup(String... networks) {
        this.networks = networks;
    }

    public GDPRSetup withPrivacyPolicy(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
        return this;
    }

    public GDPRSetup withForceSelection(boolean forceSelection) {
        this.forceSelection = forceSelection;
        return this;
    }

}
