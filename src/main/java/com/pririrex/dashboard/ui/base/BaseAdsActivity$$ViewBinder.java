/*
 * Binds the activity's optional ad container view when bind is called, and clears it again when
 * unbind is called on the returned unbinder, which holds the target until then.
 */
package com.pririrex.dashboard.ui.base;

import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.dashboard.R;

public class BaseAdsActivity$$ViewBinder<T extends BaseAdsActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends BaseAdsActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Optional lookup: a layout without this view leaves the field null, and setupBannerAds then
      // skips banner ads.
      target.mAdViewContainer = finder.findOptionalViewAsType(source, R.id.ad_view_container, "field 'mAdViewContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because the first call nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mAdViewContainer = null;

      this.target = null;
    }
  }
}
