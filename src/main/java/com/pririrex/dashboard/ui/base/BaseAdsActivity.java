package com.pririrex.dashboard.ui.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.afollestad.assent.AssentActivity;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.michaelflisar.gdprdialog.GDPR;
import com.michaelflisar.gdprdialog.GDPRConsent;
import com.michaelflisar.gdprdialog.GDPRConsentState;
import com.michaelflisar.gdprdialog.GDPRDefinitions;
import com.michaelflisar.gdprdialog.GDPRLocation;
import com.michaelflisar.gdprdialog.GDPRSetup;
import com.michaelflisar.gdprdialog.helper.GDPRPreperationData;
import com.pririrex.dashboard.R;
import com.pririrex.dashboard.config.Config;
import com.pririrex.dashboard.util.VC;

/**
 * Base for activities that show a banner and an interstitial ad and collect GDPR consent; each ad
 * type is skipped when its configured unit id is empty.
 */
public abstract class BaseAdsActivity extends AssentActivity implements GDPR.IGDPRCallback
{
    /**
     * Read by newAdRequest; a missing value counts as no personalized consent.
     */
    private static final String PERSONALIZED_CONSENT_PREF = "personalized_consent";
    /**
     * Written by updateGDPRconsent only; nothing in this class reads it back.
     */
    private static final String IS_UNDER_EEA_PREF = "is_under_eea";

    // bound by BaseAdsActivity$$ViewBinder (optional view)
    ViewGroup mAdViewContainer;

    private AdView mAdMobAdView;
    private InterstitialAd mAdMobInterstitialAd;

    /**
     * True between onResume and onPause, so the consent dialog is only opened while the activity
     * is in front.
     */
    private boolean mIsVisible;
    private boolean mShowInterstitialAdOnResume;
    private boolean mShouldShowGDPRrequest;

    /**
     * Runs after onCreate, so the view binding has already set mAdViewContainer when the banner
     * setup checks it.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        setupBannerAds();
        setupInterstitialAds();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mIsVisible = true;

        // Repeated on every resume so these helpers point at the activity now in front.
        VC.init(this);
        Config.setContext(this);

        if (mAdMobAdView != null)
        {
            mAdMobAdView.resume();
        }

        // The flag is cleared before showing, so a request from showInterstitialAdOnResume fires
        // once even if no ad is loaded yet.
        if (mShowInterstitialAdOnResume)
        {
            mShowInterstitialAdOnResume = false;
            showInterstitialAd();
        }

        // Picks up a dialog that showGDPRrequest postponed while the activity was hidden.
        if (mShouldShowGDPRrequest)
        {
            showGDPRrequest();
            mShouldShowGDPRrequest = false;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mIsVisible = false;

        if (mAdMobAdView != null)
        {
            mAdMobAdView.pause();
        }

        // Ads are released only when the activity is really going away (finishing, or destroyed to
        // be recreated as on a rotation), not on an ordinary pause.
        if (isFinishing() || isChangingConfigurations())
        {
            if (mAdMobInterstitialAd != null)
            {
                // Dropping the listener stops a later close event from reloading an ad for a
                // finished activity.
                mAdMobInterstitialAd.setAdListener(null);
                mAdMobInterstitialAd = null;
            }

            destroyBannerAds();
        }
    }

    @Override
    public void onConsentInfoUpdate(GDPRConsentState consentState, boolean success)
    {
        // On failure the stored consent flag is left as it was.
        if (!success)
        {
            // client stopped the consent request process OR failed to update consent state
            return;
        }

        // set consent state in admob (show no personalized or personalized ads)
        boolean consentPersonalAds = consentState.getConsent() == GDPRConsent.PERSONAL_CONSENT;
        // Stored with the consent SDK and in preferences, because ad requests read only the
        // preference.
        ConsentInformation.getInstance(this).setConsentStatus(consentPersonalAds ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED);

        // save consent state in preference - will get accessed while creating ad requests ...
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean(PERSONALIZED_CONSENT_PREF, consentPersonalAds)
                .apply();
    }

    /**
     * The dialog is opened by updateGDPRconsent or showGDPRrequest instead of from this callback.
     */
    @Override
    public void onConsentNeedsToBeRequested(GDPRPreperationData preparationData)
    {
        // nothing to do here - we manually start the gdpr request later if required here!
    }

    /*
     * Public API
     */

    /**
     * Shows an interstitial ad on the next resume
     */
    public void showInterstitialAdOnResume()
    {
        // Only sets a flag; the ad is shown by the next onResume.
        mShowInterstitialAdOnResume = true;
    }

    /**
     * Shows an interstitial ad if one was loaded. Returns whether an ad could be shown.
     * Ad gets reloaded after it was closed
     */
    public boolean showInterstitialAd()
    {
        // Returns false when no interstitial unit id is configured or the ad has not finished
        // loading.
        if (mAdMobInterstitialAd != null)
        {
            if (mAdMobInterstitialAd.isLoaded())
            {
                // The listener is set at show time so closing the ad loads the next one; load
                // failures are ignored and no retry is made.
                mAdMobInterstitialAd.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdClosed()
                    {
                        mAdMobInterstitialAd.loadAd(newAdRequest().build());
                    }

                    @Override
                    public void onAdLoaded() { }

                    @Override
                    public void onAdFailedToLoad(int errorCode) { }

                    @Override
                    public void onAdOpened() { }
                });
                mAdMobInterstitialAd.show();

                return true;
            }
        }

        return false;
    }

    /**
     * Updates the gdpr consent data connecting to Google's EEA API. A GDPR request will be shown if required.
     */
    protected void updateGDPRconsent()
    {
        // Kept so the anonymous listener can reach the activity as a Context.
        final BaseAdsActivity thisActivity = this;
        String publisherId = Config.get().googleAdMobPublisherId();

        // Without a publisher id no consent lookup is made and the stored preferences stay as they
        // were.
        if(TextUtils.isEmpty(publisherId))
        {
            return;
        }

        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        consentInformation.requestConsentInfoUpdate(new String[] { publisherId }, new ConsentInfoUpdateListener()
        {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus)
            {
                // Note: only EU users get asked for GDPR consent, else the user will see normal ads...
                SharedPreferences.Editor shared = PreferenceManager.getDefaultSharedPreferences(thisActivity).edit();
                // An unknown location is treated the same as being in the EEA, so those users are
                // asked too.
                boolean isEea = ConsentInformation.getInstance(thisActivity).isRequestLocationInEeaOrUnknown();
                if (isEea)
                {
                    // save state in preference
                    shared.putBoolean(IS_UNDER_EEA_PREF, true).apply();

                    // start consent request?
                    if (consentStatus == ConsentStatus.UNKNOWN)
                    {
                        // The Handler binds to the thread running this callback, and
                        // showGDPRrequest waits for the next resume if the activity is hidden when
                        // the delay ends.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                showGDPRrequest();
                            }
                        }, 5000); // show consent form after 5 seconds delay
                    }
                    else
                    {
                        // status is already known - remember state for ad requests ...
                        shared.putBoolean(PERSONALIZED_CONSENT_PREF, consentStatus == ConsentStatus.PERSONALIZED).apply();
                    }
                }
                else
                {
                    // not in the EEA - save state in preference
                    shared.putBoolean(IS_UNDER_EEA_PREF, false).apply();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription)
            {
                // User's consent status failed to update.
                Toast.makeText(thisActivity, getString(R.string.couldnt_update_consent_status, errorDescription), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows a gdpr request form
     */
    public void showGDPRrequest()
    {
        // The request is deferred rather than dropped; onResume shows it later.
        if (!mIsVisible)
        {
            // activity isn't visible - wait till next resume ...
            mShouldShowGDPRrequest = true;
            return;
        }

        GDPRSetup setup = new GDPRSetup(GDPRDefinitions.ADMOB);
        setup = setup.withPrivacyPolicy(getString(R.string.privacy_policy_url));
        // Force selection makes the user pick an option before the dialog closes.
        setup = setup.withForceSelection(true);
        GDPR.getInstance().showDialog(this, setup, GDPRLocation.IN_EAA_OR_UNKNOWN);
    }

    /*
     * Private helper functions
     */

    private void setupBannerAds()
    {
        String bannerAdUnitId = Config.get().googleAdMobBannerAdUnitId();

        // Activities whose layout has no ad container never create a banner.
        if (!TextUtils.isEmpty(bannerAdUnitId) && mAdViewContainer != null)
        {
            mAdMobAdView = new AdView(this);
            mAdMobAdView.setAdSize(AdSize.SMART_BANNER);
            mAdMobAdView.setAdUnitId(bannerAdUnitId);
            mAdMobAdView.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    // The container shows only the banner once an ad has loaded and is emptied
                    // when a load fails.
                    mAdViewContainer.removeAllViews();
                    mAdViewContainer.addView(mAdMobAdView);
                }

                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    mAdViewContainer.removeAllViews();
                }
            });

            mAdMobAdView.loadAd(newAdRequest().build());
        }
    }

    private void setupInterstitialAds()
    {
        String interstitialAdUnitId = Config.get().googleAdMobInterstitialAdUnitId();

        if (!TextUtils.isEmpty(interstitialAdUnitId))
        {
            mAdMobInterstitialAd = new InterstitialAd(this);
            mAdMobInterstitialAd.setAdUnitId(interstitialAdUnitId);
            mAdMobInterstitialAd.loadAd(newAdRequest().build());
        }
    }

    /**
     * The container is emptied first so the view is detached before it is destroyed.
     */
    private void destroyBannerAds()
    {
        if (mAdViewContainer != null)
        {
            mAdViewContainer.removeAllViews();
        }

        // The field is cleared before destroy so later pause or resume calls skip the released
        // view.
        AdView adMobAdView = mAdMobAdView;
        mAdMobAdView = null;

        if (adMobAdView != null)
        {
            adMobAdView.setAdListener(null);
            adMobAdView.destroy();
        }
    }

    /**
     * Each call reads the stored consent again, so requests built later follow the latest consent.
     */
    private AdRequest.Builder newAdRequest()
    {
        AdRequest.Builder builder = new AdRequest.Builder();

        Bundle bundle = new Bundle();
        boolean isPersonalizedAdConsent = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PERSONALIZED_CONSENT_PREF, false);
        if (!isPersonalizedAdConsent)
        {
            bundle.putString("npa", "1");
        }
        builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);

        // Hashed Ids of the development phones
        // You can obtain the device id by looking at the logcat
        builder.addTestDevice("239373FE4786B96291C6E76E1BCF4101");
        builder.addTestDevice("884D9D5A02EDEFB2DA4E9006524FD738");

        return builder;
    }

}
