/*
 * Connects EnlightMainLiveFragment's view fields to the views inside a layout root, and sends
 * debounced clicks on the retry button to liveItemOnclick. The constructor resolves each field by
 * id and casts it to the declared class. unbind nulls all of them and detaches the listener, and
 * it throws if called a second time.
 */
package com.galvavan.movie.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

public class EnlightMainLiveFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private EnlightMainLiveFragment target;

  /**
   * Held apart from target.get_net_again because unbind nulls that field before detaching the
   * listener.
   */
  private View getNetAgainView;

  @UiThread
  public EnlightMainLiveFragment_ViewBinding(final EnlightMainLiveFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view has another class. The quoted text names
    // the field in the error.
    target.commodity_recyclerview = Utils.findRequiredViewAsType(source, R.id.commodity_recyclerview, "field 'commodity_recyclerview'", RecyclerView.class);
    target.base_refresh_recyclerview = Utils.findRequiredViewAsType(source, R.id.base_refresh_recyclerview, "field 'base_refresh_recyclerview'", LottieRefreshView.class);
    target.main_title_textview = Utils.findRequiredViewAsType(source, R.id.main_title_textview, "field 'main_title_textview'", TextView.class);
    target.no_net_layout = Utils.findRequiredViewAsType(source, R.id.no_net_layout, "field 'no_net_layout'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.banner_viewGroup = Utils.findRequiredViewAsType(source, R.id.banner_viewGroup, "field 'banner_viewGroup'", LinearLayout.class);
    target.online_state_layout = Utils.findRequiredViewAsType(source, R.id.online_state_layout, "field 'online_state_layout'", LinearLayout.class);
    // The error text names both the field and liveItemOnclick, because this one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.get_net_again, "field 'get_net_again' and method 'liveItemOnclick'");
    target.get_net_again = Utils.castView(view, R.id.get_net_again, "field 'get_net_again'", Button.class);
    getNetAgainView = view;
    // The listener captures target and forwards filtered clicks to liveItemOnclick until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.liveItemOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnlightMainLiveFragment target = this.target;
    // A second call fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodity_recyclerview = null;
    target.base_refresh_recyclerview = null;
    target.main_title_textview = null;
    target.no_net_layout = null;
    target.viewpager = null;
    target.banner_viewGroup = null;
    target.online_state_layout = null;
    target.get_net_again = null;

    // Detaching the listener drops the view's path back to the fragment through the captured
    // target.
    getNetAgainView.setOnClickListener(null);
    getNetAgainView = null;
  }
}
