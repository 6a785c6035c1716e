/*
 * Connects StarDetailsStillFragment's two view fields to views in the inflated layout and clears
 * them again. The constructor looks up each id in source and checks the view's type. unbind nulls
 * the fields and drops the target, so a second unbind throws.
 */
package com.galvavan.movie.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

public class StarDetailsStillFragment_ViewBinding implements Unbinder {
  private StarDetailsStillFragment target;

  @UiThread
  public StarDetailsStillFragment_ViewBinding(StarDetailsStillFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has a
    // different type.
    target.star_details_poster_recyclerview = Utils.findRequiredViewAsType(source, R.id.star_details_poster_recyclerview, "field 'star_details_poster_recyclerview'", RecyclerView.class);
    target.star_details_poster_refresh = Utils.findRequiredViewAsType(source, R.id.star_details_poster_refresh, "field 'star_details_poster_refresh'", LottieRefreshView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    StarDetailsStillFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.star_details_poster_recyclerview = null;
    target.star_details_poster_refresh = null;
  }
}
