package com.pririrex.dashboard.util;

import android.content.Context;

/**
 * Holds the context of the activity in front for the app's helpers.
 */
public class VC {

    private static Context sContext;

    public static void init(Context context) {
        // Stores the application context, not the context passed in.
        sContext = context.getApplicationContext();
    }

}
