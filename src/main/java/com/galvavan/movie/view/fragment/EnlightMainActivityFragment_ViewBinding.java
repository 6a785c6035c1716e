/*
 * Binds the fragment's annotated fields to views found in the inflated source view and routes the
 * retry button's clicks to commentListOnclick, then undoes all of it in unbind. The constructor
 * looks up each view by id and type and fails if one is missing or has the wrong type. unbind
 * clears every field, removes the click listener and nulls the target, so a second call throws.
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
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

public class EnlightMainActivityFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private EnlightMainActivityFragment target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View getNetAgainView;

  @UiThread
  public EnlightMainActivityFragment_ViewBinding(final EnlightMainActivityFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup must find a view of the given type; the quoted text names the field in the error
    // raised when it does not.
    target.main_activity_refresh = Utils.findRequiredViewAsType(source, R.id.main_activity_refresh, "field 'main_activity_refresh'", LottieRefreshView.class);
    target.main_activity_fragment_offer_layout = Utils.findRequiredViewAsType(source, R.id.main_activity_fragment_offer_layout, "field 'main_activity_fragment_offer_layout'", LinearLayout.class);
    target.main_activity_fragment_offer_title = Utils.findRequiredViewAsType(source, R.id.main_activity_fragment_offer_title, "field 'main_activity_fragment_offer_title'", TextView.class);
    target.main_activity_fragment_offer_img = Utils.findRequiredViewAsType(source, R.id.main_activity_fragment_offer_img, "field 'main_activity_fragment_offer_img'", ImageView.class);
    target.main_activity_fragment_subtitle = Utils.findRequiredViewAsType(source, R.id.main_activity_fragment_subtitle, "field 'main_activity_fragment_subtitle'", TextView.class);
    target.main_activity_fragment_trailer_recycler = Utils.findRequiredViewAsType(source, R.id.main_activity_fragment_trailer_recycler, "field 'main_activity_fragment_trailer_recycler'", RecyclerView.class);
    target.main_activity_recyclerview = Utils.findRequiredViewAsType(source, R.id.main_activity_recyclerview, "field 'main_activity_recyclerview'", RecyclerView.class);
    target.main_activity_category_name = Utils.findRequiredViewAsType(source, R.id.main_activity_category_name, "field 'main_activity_category_name'", TextView.class);
    target.main_title_textview = Utils.findRequiredViewAsType(source, R.id.main_title_textview, "field 'main_title_textview'", TextView.class);
    target.no_net_layout = Utils.findRequiredViewAsType(source, R.id.no_net_layout, "field 'no_net_layout'", RelativeLayout.class);
    // The button is looked up once as a plain View so the same instance serves the field, the
    // click listener and unbind.
    view = Utils.findRequiredView(source, R.id.get_net_again, "field 'get_net_again' and method 'commentListOnclick'");
    target.get_net_again = Utils.castView(view, R.id.get_net_again, "field 'get_net_again'", Button.class);
    getNetAgainView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.commentListOnclick(clicked);
      }
    });
    target.main_title_rl = Utils.findRequiredViewAsType(source, R.id.main_title_rl, "field 'main_title_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnlightMainActivityFragment target = this.target;
    // The second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.main_activity_refresh = null;
    target.main_activity_fragment_offer_layout = null;
    target.main_activity_fragment_offer_title = null;
    target.main_activity_fragment_offer_img = null;
    target.main_activity_fragment_subtitle = null;
    target.main_activity_fragment_trailer_recycler = null;
    target.main_activity_recyclerview = null;
    target.main_activity_category_name = null;
    target.main_title_textview = null;
    target.no_net_layout = null;
    target.get_net_again = null;
    target.main_title_rl = null;

    // Removing the listener drops the button's reference to the fragment held by the anonymous
    // listener.
    getNetAgainView.setOnClickListener(null);
    getNetAgainView = null;
  }
}
