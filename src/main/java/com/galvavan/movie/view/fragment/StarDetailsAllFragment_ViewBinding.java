/*
 * Attaches StarDetailsAllFragment's recycler view and refresh view fields to views found by id
 * under a root view, and sets them back to null when unbound.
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

public class StarDetailsAllFragment_ViewBinding implements Unbinder {
  private StarDetailsAllFragment target;

  @UiThread
  public StarDetailsAllFragment_ViewBinding(StarDetailsAllFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a
    // mismatch shows up during binding.
    target.star_details_poster_recyclerview = Utils.findRequiredViewAsType(source, R.id.star_details_poster_recyclerview, "field 'star_details_poster_recyclerview'", RecyclerView.class);
    target.star_details_poster_refresh = Utils.findRequiredViewAsType(source, R.id.star_details_poster_refresh, "field 'star_details_poster_refresh'", LottieRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarDetailsAllFragment target = this.target;
    // target is set to null after the first unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.star_details_poster_recyclerview = null;
    target.star_details_poster_refresh = null;
  }
}
