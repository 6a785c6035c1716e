/*
 * Connects a MainIndexActivity instance to the views of its layout and later releases them. The
 * constructor looks up each required view by id and stores it in the activity's fields. It also
 * gives five tab views a click listener that forwards to the activity's onTabClick. unbind then
 * nulls those fields and removes the listeners. Construction must come after the activity's
 * content view is set, because the required lookups fail otherwise, and unbind may run only once
 * per instance.
 */
package com.galvavan.movie.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.EnlightTabHost;

public class MainIndexActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private MainIndexActivity target;

  /**
   * Kept apart from the activity's own field so that unbind can still remove the listener after
   * that field has been nulled; the same holds for the four fields below.
   */
  private View viewMainTabIndex;

  private View viewMainTabNews;

  private View viewMainTabMall;

  private View viewMainTabLive;

  private View viewMainTabSpace;

  @UiThread
  public MainIndexActivity_ViewBinding(MainIndexActivity target) {
    // Uses the window's decor view as the lookup root, so any id in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainIndexActivity_ViewBinding(final MainIndexActivity target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted description if the id is missing or has the
    // wrong type, so a layout change shows up at bind time rather than as a later null.
    target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.main_tab_index, "field 'main_tab_index' and method 'onTabClick'");
    target.main_tab_index = view;
    viewMainTabIndex = view;
    // The debouncing listener drops a click that arrives before the previous click's handling has
    // been released, so a quick double tap calls onTabClick once. All five tabs share this
    // handler, and the activity tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_news, "field 'main_tab_news' and method 'onTabClick'");
    target.main_tab_news = view;
    viewMainTabNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_mall, "field 'main_tab_mall' and method 'onTabClick'");
    target.main_tab_mall = view;
    viewMainTabMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_live, "field 'main_tab_live' and method 'onTabClick'");
    target.main_tab_live = view;
    viewMainTabLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_space, "field 'main_tab_space' and method 'onTabClick'");
    target.main_tab_space = view;
    viewMainTabSpace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    target.main_tab_index_lottie = Utils.findRequiredViewAsType(source, R.id.main_tab_index_lottie, "field 'main_tab_index_lottie'", LottieAnimationView.class);
    target.main_tab_index_img = Utils.findRequiredViewAsType(source, R.id.main_tab_index_img, "field 'main_tab_index_img'", ImageView.class);
    target.main_tab_news_lottie = Utils.findRequiredViewAsType(source, R.id.main_tab_news_lottie, "field 'main_tab_news_lottie'", LottieAnimationView.class);
    target.main_tab_news_img = Utils.findRequiredViewAsType(source, R.id.main_tab_news_img, "field 'main_tab_news_img'", ImageView.class);
    target.main_tab_video_lottie = Utils.findRequiredViewAsType(source, R.id.main_tab_video_lottie, "field 'main_tab_video_lottie'", LottieAnimationView.class);
    target.main_tab_video_img = Utils.findRequiredViewAsType(source, R.id.main_tab_video_img, "field 'main_tab_video_img'", ImageView.class);
    target.main_tab_live_lottie = Utils.findRequiredViewAsType(source, R.id.main_tab_live_lottie, "field 'main_tab_live_lottie'", LottieAnimationView.class);
    target.main_tab_live_img = Utils.findRequiredViewAsType(source, R.id.main_tab_live_img, "field 'main_tab_live_img'", ImageView.class);
    target.main_tab_space_lottie = Utils.findRequiredViewAsType(source, R.id.main_tab_space_lottie, "field 'main_tab_space_lottie'", LottieAnimationView.class);
    target.main_tab_space_img = Utils.findRequiredViewAsType(source, R.id.main_tab_space_img, "field 'main_tab_space_img'", ImageView.class);
    // The tab host is found through the platform id android.R.id.tabhost rather than an app id.
    target.mTabhost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabhost'", EnlightTabHost.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainIndexActivity target = this.target;
    // A second call fails fast instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the instance counts as unbound even if a later step throws.
    this.target = null;

    target.main_layout = null;
    target.main_tab_index = null;
    target.main_tab_news = null;
    target.main_tab_mall = null;
    target.main_tab_live = null;
    target.main_tab_space = null;
    target.main_tab_index_lottie = null;
    target.main_tab_index_img = null;
    target.main_tab_news_lottie = null;
    target.main_tab_news_img = null;
    target.main_tab_video_lottie = null;
    target.main_tab_video_img = null;
    target.main_tab_live_lottie = null;
    target.main_tab_live_img = null;
    target.main_tab_space_lottie = null;
    target.main_tab_space_img = null;
    target.mTabhost = null;

    // The anonymous listeners hold the activity, so removing them from the views drops that
    // reference along with the field references cleared above.
    viewMainTabIndex.setOnClickListener(null);
    viewMainTabIndex = null;
    viewMainTabNews.setOnClickListener(null);
    viewMainTabNews = null;
    viewMainTabMall.setOnClickListener(null);
    viewMainTabMall = null;
    viewMainTabLive.setOnClickListener(null);
    viewMainTabLive = null;
    viewMainTabSpace.setOnClickListener(null);
    viewMainTabSpace = null;
  }
}
