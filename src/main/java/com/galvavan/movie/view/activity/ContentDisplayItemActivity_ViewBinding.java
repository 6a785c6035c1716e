/*
 * Connects the annotated fields of ContentDisplayItemActivity to the views of its layout and
 * routes clicks on the back icon and the retry button to commentListOnclick. The constructor looks
 * up each view by id under a root view. unbind undoes this, clearing every field and both click
 * listeners.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class ContentDisplayItemActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null means the bindings have already been
   * cleared.
   */
  private ContentDisplayItemActivity target;

  /**
   * Kept so unbind can remove the click listeners set here.
   */
  private View mainTitleBackView;

  private View getNetAgainView;

  @UiThread
  public ContentDisplayItemActivity_ViewBinding(ContentDisplayItemActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContentDisplayItemActivity_ViewBinding(final ContentDisplayItemActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view has
    // another type.
    target.content_dispaly_recyclerview = Utils.findRequiredViewAsType(source, R.id.content_dispaly_recyclerview, "field 'content_dispaly_recyclerview'", RecyclerView.class);
    target.content_dispaly_refresh = Utils.findRequiredViewAsType(source, R.id.content_dispaly_refresh, "field 'content_dispaly_refresh'", LottieRefreshView.class);
    target.main_title_textview = Utils.findRequiredViewAsType(source, R.id.main_title_textview, "field 'main_title_textview'", TextView.class);
    target.main_other_textview = Utils.findRequiredViewAsType(source, R.id.main_other_textview, "field 'main_other_textview'", TextView.class);
    // Clickable views are found once, cast for the field, and kept as plain View for the listener.
    view = Utils.findRequiredView(source, R.id.main_title_back, "field 'main_title_back' and method 'commentListOnclick'");
    target.main_title_back = Utils.castView(view, R.id.main_title_back, "field 'main_title_back'", ImageView.class);
    mainTitleBackView = view;
    // DebouncingOnClickListener ignores rapid repeat taps and forwards to commentListOnclick,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commentListOnclick(v);
      }
    });
    target.no_net_layout = Utils.findRequiredViewAsType(source, R.id.no_net_layout, "field 'no_net_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.get_net_again, "field 'get_net_again' and method 'commentListOnclick'");
    target.get_net_again = Utils.castView(view, R.id.get_net_again, "field 'get_net_again'", Button.class);
    getNetAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commentListOnclick(v);
      }
    });
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentDisplayItemActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_dispaly_recyclerview = null;
    target.content_dispaly_refresh = null;
    target.main_title_textview = null;
    target.main_other_textview = null;
    target.main_title_back = null;
    target.no_net_layout = null;
    target.get_net_again = null;
    target.title_rl = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    mainTitleBackView.setOnClickListener(null);
    mainTitleBackView = null;
    getNetAgainView.setOnClickListener(null);
    getNetAgainView = null;
  }
}
