/*
 * Binds VideoAboutNewsActivity's six view fields from the source root. Binding fails at once if
 * any id is missing or has the wrong type. Back clicks are debounced and forwarded to
 * aboutNewsOnclick. unbind() releases the fields and the listener once; calling it again throws.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

/**
 * Binds the news list screen (also StarAboutNewsActivity, its subclass); the back view forwards
 * clicks to aboutNewsOnclick.
 */
public class VideoAboutNewsActivity_ViewBinding implements Unbinder {
  private VideoAboutNewsActivity target;

  /**
   * Kept only so that unbind() can detach the click listener it set.
   */
  private View backView;

  @UiThread
  public VideoAboutNewsActivity_ViewBinding(VideoAboutNewsActivity target) {
    // The one-argument form searches the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoAboutNewsActivity_ViewBinding(final VideoAboutNewsActivity target, View source) {
    this.target = target;

    View view;
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
    // Found first as a plain view, so the same reference can take the listener after castView has
    // checked that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.main_title_back, "field 'main_title_back' and method 'aboutNewsOnclick'");
    target.main_title_back = Utils.castView(view, R.id.main_title_back, "field 'main_title_back'", ImageView.class);
    backView = view;
    // Debounced: a click that arrives before the listener re-enables itself after the previous one
    // is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aboutNewsOnclick(v);
      }
    });
    target.main_title_textview = Utils.findRequiredViewAsType(source, R.id.main_title_textview, "field 'main_title_textview'", TextView.class);
    target.main_other_textview = Utils.findRequiredViewAsType(source, R.id.main_other_textview, "field 'main_other_textview'", TextView.class);
    target.about_news_refresh = Utils.findRequiredViewAsType(source, R.id.about_news_refresh, "field 'about_news_refresh'", LottieRefreshView.class);
    target.about_news_recyclerview = Utils.findRequiredViewAsType(source, R.id.about_news_recyclerview, "field 'about_news_recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAboutNewsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title_rl = null;
    target.main_title_back = null;
    target.main_title_textview = null;
    target.main_other_textview = null;
    target.about_news_refresh = null;
    target.about_news_recyclerview = null;

    // Detaching the listener drops the view's reference to the activity, which the anonymous class
    // holds.
    backView.setOnClickListener(null);
    backView = null;
  }
}
