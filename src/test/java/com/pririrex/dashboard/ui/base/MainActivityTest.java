/*
 * Tests the ad-showing base activity through MainActivity: that the launcher opens it with its ad
 * container bound, the view binding, the banner's life in the container, interstitial showing and
 * reloading, and the consent flow that decides whether ad requests ask for non-personalised ads.
 * Network loss is simulated by clearing the active network, which makes later ad loads and consent
 * lookups fail.
 */
package com.pririrex.dashboard.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pririrex.dashboard.R;
import com.pririrex.dashboard.ui.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static ActivityController<MainActivity> launch() {
        // setup runs create, start, post-create and resume; idling then runs the messages they
        // posted.
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private void goOffline() {
        // With no active network info, ad and consent requests made afterwards fail.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static Bundle bannerExtras(BaseAdsActivity activity) {
        // Reads the request of the banner, the container's only child, and its extras for
        // AdMobAdapter, where the "npa" key marks a non-personalised request.
        final AdRequest request = ((AdView) activity.mAdViewContainer.getChildAt(0)).getAdRequest();
        return request.getNetworkExtrasBundle(AdMobAdapter.class);
    }

    @Test
    public void launcherOpensMainActivityWithTheContainerBound() {
        final Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        final BaseAdsActivity activity = launch().get();
        assertSame(activity.findViewById(R.id.ad_view_container), activity.mAdViewContainer);
    }

    @Test
    public void viewBinderBindsTheOptionalContainerAndUnbindsOnce() {
        final BaseAdsActivity activity = launch().get();
        // A second bind gets its own Unbinder: unbind clears the field, and unbinding again throws
        // IllegalStateException.
        final Unbinder unbinder = ButterKnife.bind(activity);
        assertNotNull(activity.mAdViewContainer);
        unbinder.unbind();
        assertNull(activity.mAdViewContainer);
        try {
            unbinder.unbind();
            fail();
        } catch (IllegalStateException expected) {
        }

        // With a layout that lacks the container, the bind still succeeds and leaves the field
        // null, because that binding is optional.
        activity.setContentView(new FrameLayout(activity));
        ButterKnife.bind(activity);
        assertNull(activity.mAdViewContainer);
    }

    @Test
    public void bannerShowsInTheContainerIsEmptiedOnFailureAndOnFinish() {
        final ActivityController<MainActivity> controller = launch();
        final BaseAdsActivity activity = controller.get();
        final AdView banner = (AdView) activity.mAdViewContainer.getChildAt(0);
        assertEquals(1, activity.mAdViewContainer.getChildCount());

        goOffline();
        // Loading offline fails, and the failure empties the container.
        banner.loadAd(new AdRequest.Builder().build());
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.mAdViewContainer.getChildCount());

        activity.mAdViewContainer.addView(banner);
        // Once the banner is put back, pausing a finishing activity removes it again.
        activity.finish();
        controller.pause();
        assertEquals(0, activity.mAdViewContainer.getChildCount());
    }

    @Test
    public void interstitialShowsOnceLoadedAndIsReloadedAfterClosing() {
        final ActivityController<MainActivity> controller = launch();
        final BaseAdsActivity activity = controller.get();
        // Each show succeeds because a new interstitial is loaded after the previous one closes;
        // idling delivers that reload.
        assertTrue(activity.showInterstitialAd());
        ShadowLooper.idleMainLooper();
        assertTrue(activity.showInterstitialAd());
        ShadowLooper.idleMainLooper();

        // Shown at the next resume: with no network its reload fails, so none is left to show.
        activity.showInterstitialAdOnResume();
        controller.pause();
        // Going offline between pause and resume makes the reload that follows the showing fail.
        goOffline();
        controller.resume();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.showInterstitialAd());
        // A fresh launch while offline also has none loaded.
        assertFalse(launch().get().showInterstitialAd());
    }

    @Test
    public void consentLookupOpensTheDialogFiveSecondsLaterWhenVisible() {
        final ActivityController<MainActivity> controller = launch();
        // At four seconds the lookup has not opened the dialog; a pause then carries the clock
        // past five seconds with no dialog, and resuming shows the one held back.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        controller.pause();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        controller.resume();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void consentLookupStoresAKnownStatusAndToastsAFailure() {
        // A stored PERSONALIZED status means no dialog after five seconds and banner requests
        // without the npa extra.
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
        launch();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(bannerExtras(launch().get()).getString("npa"));

        // Offline, the failed lookup shows a toast built from couldnt_update_consent_status and
        // the error text.
        goOffline();
        launch();
        assertEquals(app.getString(R.string.couldnt_update_consent_status, "No network connection"),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogChoiceDecidesWhetherLaterRequestsAreNonPersonalised() {
        // With no stored choice, requests carry npa set to "1", and the dialog cannot be
        // cancelled, so the user has to pick a button.
        assertEquals("1", bannerExtras(launch().get()).getString("npa"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());

        // Accepting removes npa from later requests, and five more seconds after a new launch
        // bring no new dialog, since the latest one is still the first.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(bannerExtras(launch().get()).getString("npa"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
