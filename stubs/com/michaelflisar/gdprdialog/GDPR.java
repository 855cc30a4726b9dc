/*
 * Replacement for the GDPR dialog library, which is not served: a dialog that names the ad
 * networks, links the privacy policy and hands the user's choice to the activity.
 */
package com.michaelflisar.gdprdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.michaelflisar.gdprdialog.helper.GDPRPreperationData;

/**
 * Both buttons call onConsentInfoUpdate with success true; the location argument is ignored, and
 * when forceSelection is false a dismissal without a button press calls back nothing. Nothing in
 * this stub calls onConsentNeedsToBeRequested.
 */
public class GDPR {

    public interface IGDPRCallback {

        void onConsentInfoUpdate(GDPRConsentState consentState, boolean success);

        void onConsentNeedsToBeRequested(GDPRPreperationData preparationData);

    }

    private static final GDPR INSTANCE = new GDPR();

    public static GDPR getInstance() {
        return INSTANCE;
    }

    public <T extends Activity & IGDPRCallback> void showDialog(final T activity, GDPRSetup setup,
                                                                GDPRLocation location) {
        final SpannableString message = new SpannableString("We and our partners ("
                + TextUtils.join(", ", setup.networks)
                + ") show ads. Do you allow personalised ads?\n\nPrivacy policy: " + setup.privacyPolicyUrl);
        Linkify.addLinks(message, Linkify.WEB_URLS);

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Your privacy")
                .setMessage(message)
                .setCancelable(!setup.forceSelection)
                .setPositiveButton("Personalised ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        activity.onConsentInfoUpdate(new GDPRConsentState(GDPRConsent.PERSONAL_CONSENT), true);
                    }
                })
                .setNegativeButton("Non-personalised ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        activity.onConsentInfoUpdate(
                                new GDPRConsentState(GDPRConsent.NON_PERSONAL_CONSENT_ONLY), true);
                    }
                })
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

}
