/*
 * Stand-in for Google Mobile Ads' InterstitialAd, which is not rebuilt here: a load answers on the
 * main looper, failing with no active network; show() opens the ad and closes it at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Context mContext;

    private AdListener mAdListener;

    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    /**
     * The ID is ignored in this stub, unlike the real class, which throws in loadAd when none was
     * set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void loadAd(AdRequest adRequest) {
        final boolean connected = AdRequest.isConnected(mContext);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoaded = connected;
                AdRequest.answer(mAdListener, connected);
            }
        });
    }

    public void show() {
        if (!mLoaded)
            return;
        mLoaded = false;
        if (mAdListener != null)
            mAdListener.onAdOpened();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null)
                    mAdListener.onAdClosed();
            }
        });
    }

}
