/*
 * Fills EnlightMainMoviesFragment's viewpager and magic_indicator fields from its inflated layout,
 * each lookup failing if the id is missing or the view has another type. unbind nulls both fields,
 * and a second unbind throws because the first cleared target.
 */
package com.galvavan.movie.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.indicator.MagicIndicator;

public class EnlightMainMoviesFragment_ViewBinding implements Unbinder {
  private EnlightMainMoviesFragment target;

  @UiThread
  public EnlightMainMoviesFragment_ViewBinding(EnlightMainMoviesFragment target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_movies, "field 'viewpager'", ViewPager.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnlightMainMoviesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.magic_indicator = null;
  }
}
