/*
 * Binds MovieDetailsOtherFragment's grid and refresh views by id and expected class. It fails at
 * bind time if either view is absent or of another type.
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

public class MovieDetailsOtherFragment_ViewBinding implements Unbinder {
  private MovieDetailsOtherFragment target;

  @UiThread
  public MovieDetailsOtherFragment_ViewBinding(MovieDetailsOtherFragment target, View source) {
    this.target = target;

    target.star_details_poster_recyclerview = Utils.findRequiredViewAsType(source, R.id.star_details_poster_recyclerview, "field 'star_details_poster_recyclerview'", RecyclerView.class);
    target.star_details_poster_refresh = Utils.findRequiredViewAsType(source, R.id.star_details_poster_refresh, "field 'star_details_poster_refresh'", LottieRefreshView.class);
  }

  /**
   * Nulls both fields, and only once. target is cleared before the fields, so any later call finds
   * it null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MovieDetailsOtherFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.star_details_poster_recyclerview = null;
    target.star_details_poster_refresh = null;
  }
}
