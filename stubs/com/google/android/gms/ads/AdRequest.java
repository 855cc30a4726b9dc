/*
 * Stand-in for Google Mobile Ads' AdRequest, which is not rebuilt here. It keeps its network
 * extras; no ad server is asked, so test devices change nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final Map<Class<?>, Bundle> mNetworkExtras;

    private AdRequest(Map<Class<?>, Bundle> networkExtras) {
        mNetworkExtras = networkExtras;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return mNetworkExtras.get(adapterClass);
    }

    static boolean isConnected(Context context) {
        final NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tells the listener, if any, how a load went: loaded with an active network, else a network
     * error.
     */
    static void answer(AdListener listener, boolean connected) {
        if (listener == null)
            return;
        if (connected)
            listener.onAdLoaded();
        else
            listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
    }

    public static class Builder {

        private final Map<Class<?>, Bundle> mNetworkExtras = new HashMap<>();

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            mNetworkExtras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new HashMap<>(mNetworkExtras));
        }

    }

}
