/*
 * Fills CommodityDetailsActivity's three view fields from a root view, the decor view when none is
 * given, and sends clicks on the title bar's back view to onBackClick. The back view has no field
 * in the activity, so it is looked up only for its click and kept here for unbind.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

/**
 * Binds CommodityDetailsActivity's views and its back-button click; unbind() undoes each step.
 */
public class CommodityDetailsActivity_ViewBinding implements Unbinder {
  private CommodityDetailsActivity target;

  private View backView;

  @UiThread
  public CommodityDetailsActivity_ViewBinding(CommodityDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityDetailsActivity_ViewBinding(final CommodityDetailsActivity target, View source
  ) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.base_refresh_recyclerview = Utils.findRequiredViewAsType(source, R.id.base_refresh_recyclerview, "field 'base_refresh_recyclerview'", LottieRefreshView.class);
    target.commodity_details_recyclerview = Utils.findRequiredViewAsType(source, R.id.commodity_details_recyclerview, "field 'commodity_details_recyclerview'", RecyclerView.class);
    target.main_title_textview = Utils.findRequiredViewAsType(source, R.id.main_title_textview, "field 'main_title_textview'", TextView.class);
    View view;
    // Required even though it fills no field; a layout without main_title_back fails here.
    view = Utils.findRequiredView(source, R.id.main_title_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityDetailsActivity target = this.target;
    // A second unbind throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.base_refresh_recyclerview = null;
    target.commodity_details_recyclerview = null;
    target.main_title_textview = null;

    // Clearing the listener releases the anonymous class that holds the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
