package com.pririrex.dashboard.ui;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.pririrex.dashboard.R;
import com.pririrex.dashboard.config.Config;
import com.pririrex.dashboard.ui.base.BaseAdsActivity;

/**
 * The app's main screen.
 */
public class MainActivity extends BaseAdsActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Nothing in super.onCreate may read Config, because its context is only set on the next
        // line.
        super.onCreate(savedInstanceState);
        // The base class reads the ad unit ids in onPostCreate, before the first onResume.
        Config.setContext(this);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        updateGDPRconsent();
    }
}
