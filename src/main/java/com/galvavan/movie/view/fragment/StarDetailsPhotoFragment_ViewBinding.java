/*
 * Connects StarDetailsPhotoFragment to its inflated layout and disconnects it again. The
 * constructor resolves the RecyclerView and the LottieRefreshView by id into the fragment's
 * package-visible fields; findRequiredViewAsType fails when a view is absent or of another type.
 * unbind clears both fields and is allowed only once for each binding instance.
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

public class StarDetailsPhotoFragment_ViewBinding implements Unbinder {
  private StarDetailsPhotoFragment target;

  @UiThread
  public StarDetailsPhotoFragment_ViewBinding(StarDetailsPhotoFragment target, View source) {
    this.target = target;

    target.star_details_poster_recyclerview = Utils.findRequiredViewAsType(source, R.id.star_details_poster_recyclerview, "field 'star_details_poster_recyclerview'", RecyclerView.class);
    target.star_details_poster_refresh = Utils.findRequiredViewAsType(source, R.id.star_details_poster_refresh, "field 'star_details_poster_refresh'", LottieRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarDetailsPhotoFragment target = this.target;
    // Once target is nulled, any further unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.star_details_poster_recyclerview = null;
    target.star_details_poster_refresh = null;
  }
}
