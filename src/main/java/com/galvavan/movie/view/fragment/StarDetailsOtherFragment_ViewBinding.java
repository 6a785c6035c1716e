/*
 * Connects StarDetailsOtherFragment to its inflated layout and disconnects it again. The
 * constructor looks up the RecyclerView and the LottieRefreshView by id and writes them straight
 * into the fragment's package-visible fields; ButterKnife's findRequiredViewAsType fails if a view
 * is missing or has the wrong type. unbind nulls those fields and may run only once per binding.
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

public class StarDetailsOtherFragment_ViewBinding implements Unbinder {
  private StarDetailsOtherFragment target;

  @UiThread
  public StarDetailsOtherFragment_ViewBinding(StarDetailsOtherFragment target, View source) {
    this.target = target;

    target.star_details_poster_recyclerview = Utils.findRequiredViewAsType(source, R.id.star_details_poster_recyclerview, "field 'star_details_poster_recyclerview'", RecyclerView.class);
    target.star_details_poster_refresh = Utils.findRequiredViewAsType(source, R.id.star_details_poster_refresh, "field 'star_details_poster_refresh'", LottieRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarDetailsOtherFragment target = this.target;
    // A second unbind finds target already null and throws, so unbinding twice surfaces as a
    // lifecycle error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.star_details_poster_recyclerview = null;
    target.star_details_poster_refresh = null;
  }
}
