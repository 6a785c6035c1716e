/*
 * Connects EnlightMainMovieItemFragment's annotated fields to views in its inflated layout and
 * routes clicks on get_net_again to commentListOnclick. unbind clears every field and the click
 * listener; after that the fragment's view fields are null, which is why its search error handlers
 * check them before use.
 */
package com.galvavan.movie.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

public class EnlightMainMovieItemFragment_ViewBinding implements Unbinder {
  private EnlightMainMovieItemFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field has been cleared.
   */
  private View getNetAgainView;

  @UiThread
  public EnlightMainMovieItemFragment_ViewBinding(final EnlightMainMovieItemFragment target,
      View source) {
    this.target = target;

    // Each required lookup fails if the id is missing from the layout or the view has another
    // type.
    target.content_dispaly_recyclerview = Utils.findRequiredViewAsType(source, R.id.content_dispaly_recyclerview, "field 'content_dispaly_recyclerview'", RecyclerView.class);
    target.content_dispaly_refresh = Utils.findRequiredViewAsType(source, R.id.content_dispaly_refresh, "field 'content_dispaly_refresh'", LottieRefreshView.class);
    target.no_net_layout = Utils.findRequiredViewAsType(source, R.id.no_net_layout, "field 'no_net_layout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.get_net_again, "field 'get_net_again' and method 'commentListOnclick'");
    target.get_net_again = Utils.castView(view, R.id.get_net_again, "field 'get_net_again'", Button.class);
    getNetAgainView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap starts one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commentListOnclick(v);
      }
    });
    target.no_search_cotent = Utils.findRequiredViewAsType(source, R.id.no_search_cotent, "field 'no_search_cotent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnlightMainMovieItemFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_dispaly_recyclerview = null;
    target.content_dispaly_refresh = null;
    target.no_net_layout = null;
    target.get_net_again = null;
    target.no_search_cotent = null;

    getNetAgainView.setOnClickListener(null);
    getNetAgainView = null;
  }
}
