/*
 * Connects EnlightMainIndexFragment's view fields to the views inside a layout root, and sends
 * debounced clicks on the retry button to the fragment's classifyOnclick. The constructor looks up
 * each field by resource id and casts it to the declared class. unbind reverses this by nulling
 * every field and detaching the click listener. unbind can run only once: it clears target and
 * throws if target is already null.
 */
package com.galvavan.movie.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.banner.Banner;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

public class EnlightMainIndexFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can null the fragment's fields. Null after unbind means the bindings are
   * cleared.
   */
  private EnlightMainIndexFragment target;

  /**
   * Kept apart from target.get_net_again, which unbind nulls first, so the listener can still be
   * detached at the end of unbind.
   */
  private View getNetAgainView;

  @UiThread
  public EnlightMainIndexFragment_ViewBinding(final EnlightMainIndexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.main_index_fragment_banner = Utils.findRequiredViewAsType(source, R.id.main_index_fragment_banner, "field 'main_index_fragment_banner'", Banner.class);
    target.main_index_fragment_newfilm_recycler = Utils.findRequiredViewAsType(source, R.id.main_index_fragment_newfilm_recycler, "field 'main_index_fragment_newfilm_recycler'", RecyclerView.class);
    target.main_index_fragment_news_recycler = Utils.findRequiredViewAsType(source, R.id.main_index_fragment_news_recycler, "field 'main_index_fragment_news_recycler'", RecyclerView.class);
    target.main_index_fragment_gossip_recycler = Utils.findRequiredViewAsType(source, R.id.main_index_fragment_gossip_recycler, "field 'main_index_fragment_gossip_recycler'", RecyclerView.class);
    target.refreshview = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'refreshview'", LottieRefreshView.class);
    target.no_net_layout = Utils.findRequiredViewAsType(source, R.id.no_net_layout, "field 'no_net_layout'", RelativeLayout.class);
    // Fetched as a plain View first so the same reference can be cast into the field, stored for
    // unbind and given the click listener. The message names both the field and the handler
    // method.
    view = Utils.findRequiredView(source, R.id.get_net_again, "field 'get_net_again' and method 'classifyOnclick'");
    target.get_net_again = Utils.castView(view, R.id.get_net_again, "field 'get_net_again'", Button.class);
    getNetAgainView = view;
    // The anonymous listener captures target, so it keeps the fragment reachable until unbind
    // removes it. DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.classifyOnclick(v);
      }
    });
    target.main_store_special_img = Utils.findRequiredViewAsType(source, R.id.main_store_special_img, "field 'main_store_special_img'", ImageView.class);
    target.main_store_special_title = Utils.findRequiredViewAsType(source, R.id.main_store_special_title, "field 'main_store_special_title'", TextView.class);
    target.main_store_special_subtitle = Utils.findRequiredViewAsType(source, R.id.main_store_special_subtitle, "field 'main_store_special_subtitle'", TextView.class);
    target.main_store_special_product = Utils.findRequiredViewAsType(source, R.id.main_store_special_product, "field 'main_store_special_product'", RecyclerView.class);
    target.main_store_special_past = Utils.findRequiredViewAsType(source, R.id.main_store_special_past, "field 'main_store_special_past'", RecyclerView.class);
    target.main_index_fragment_store = Utils.findRequiredViewAsType(source, R.id.main_index_fragment_store, "field 'main_index_fragment_store'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnlightMainIndexFragment target = this.target;
    // A second unbind call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_index_fragment_banner = null;
    target.main_index_fragment_newfilm_recycler = null;
    target.main_index_fragment_news_recycler = null;
    target.main_index_fragment_gossip_recycler = null;
    target.refreshview = null;
    target.no_net_layout = null;
    target.get_net_again = null;
    target.main_store_special_img = null;
    target.main_store_special_title = null;
    target.main_store_special_subtitle = null;
    target.main_store_special_product = null;
    target.main_store_special_past = null;
    target.main_index_fragment_store = null;

    // Detaching the listener releases its captured fragment reference held by the view.
    getNetAgainView.setOnClickListener(null);
    getNetAgainView = null;
  }
}
