/*
 * Finds each view the fragment needs in the inflated root and assigns it to the matching field,
 * failing with the quoted field description if an id is missing or of the wrong type. The retry
 * button and the search icon also get click listeners that forward to classifyOnclick, and those
 * views are kept so unbind can detach the listeners. unbind nulls every field and listener and can
 * run only once per binding.
 */
package com.galvavan.movie.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

public class EnlightMainMallFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the binding was already
   * released.
   */
  private EnlightMainMallFragment target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor; getNetAgainView
   * below has the same role.
   */
  private View mallSearchView;

  private View getNetAgainView;

  @UiThread
  public EnlightMainMallFragment_ViewBinding(final EnlightMainMallFragment target, View source) {
    this.target = target;

    View view;
    target.main_title_textview = Utils.findRequiredViewAsType(source, R.id.main_title_textview, "field 'main_title_textview'", TextView.class);
    target.no_net_layout = Utils.findRequiredViewAsType(source, R.id.no_net_layout, "field 'no_net_layout'", RelativeLayout.class);
    // The view is found as a plain View first so one reference serves the field cast, the listener
    // and the stored copy; the message names both the field and the method for a missing-id error.
    view = Utils.findRequiredView(source, R.id.get_net_again, "field 'get_net_again' and method 'classifyOnclick'");
    target.get_net_again = Utils.castView(view, R.id.get_net_again, "field 'get_net_again'", Button.class);
    getNetAgainView = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeated taps before calling doClick,
    // so one burst of taps reaches classifyOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.classifyOnclick(v);
      }
    });
    target.main_title_rl = Utils.findRequiredViewAsType(source, R.id.main_title_rl, "field 'main_title_rl'", RelativeLayout.class);
    target.main_store_special_img = Utils.findRequiredViewAsType(source, R.id.main_store_special_img, "field 'main_store_special_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mall_search, "field 'mall_search' and method 'classifyOnclick'");
    target.mall_search = Utils.castView(view, R.id.mall_search, "field 'mall_search'", ImageView.class);
    mallSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.classifyOnclick(v);
      }
    });
    target.main_store_special_title = Utils.findRequiredViewAsType(source, R.id.main_store_special_title, "field 'main_store_special_title'", TextView.class);
    target.main_store_special_subtitle = Utils.findRequiredViewAsType(source, R.id.main_store_special_subtitle, "field 'main_store_special_subtitle'", TextView.class);
    target.main_store_special_product = Utils.findRequiredViewAsType(source, R.id.main_store_special_product, "field 'main_store_special_product'", RecyclerView.class);
    target.main_store_special_past = Utils.findRequiredViewAsType(source, R.id.main_store_special_past, "field 'main_store_special_past'", RecyclerView.class);
    target.main_store_top_grid = Utils.findRequiredViewAsType(source, R.id.main_store_top_grid, "field 'main_store_top_grid'", GridLayout.class);
    target.main_store_product_recommend = Utils.findRequiredViewAsType(source, R.id.main_store_product_recommend, "field 'main_store_product_recommend'", RecyclerView.class);
    target.refreshview = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'refreshview'", LottieRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnlightMainMallFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_title_textview = null;
    target.no_net_layout = null;
    target.get_net_again = null;
    target.main_title_rl = null;
    target.main_store_special_img = null;
    target.mall_search = null;
    target.main_store_special_title = null;
    target.main_store_special_subtitle = null;
    target.main_store_special_product = null;
    target.main_store_special_past = null;
    target.main_store_top_grid = null;
    target.main_store_product_recommend = null;
    target.refreshview = null;

    // The listeners capture the fragment through the final target parameter; removing them means
    // the views no longer hold a reference to it.
    getNetAgainView.setOnClickListener(null);
    getNetAgainView = null;
    mallSearchView.setOnClickListener(null);
    mallSearchView = null;
  }
}
