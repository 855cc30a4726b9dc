/*
 * Stand-in for Google Mobile Ads' banner AdView, which is not rebuilt here: a load answers on the
 * main looper, failing with no active network; the banner is a plain solid bar with a word on it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private AdListener mAdListener;

    private AdRequest mAdRequest;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF1565C0);
    }

    public void setAdSize(AdSize adSize) {
        // The size argument is ignored, leaving a 50 dp minimum; a real smart banner's height
        // follows screen height.
        setMinHeight(Math.round(50 * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * The request of the last load, for tests.
     */
    public AdRequest getAdRequest() {
        return mAdRequest;
    }

    public void loadAd(AdRequest adRequest) {
        mAdRequest = adRequest;
        final boolean connected = AdRequest.isConnected(getContext());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdRequest.answer(mAdListener, connected);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

}
