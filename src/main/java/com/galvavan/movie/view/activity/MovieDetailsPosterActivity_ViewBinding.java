/*
 * Binds the six view fields of MovieDetailsPosterActivity and routes taps on the back arrow to
 * starDetailsPosterOnclick through a debouncing listener. unbind may run only once: it nulls the
 * target, clears all six fields, then detaches the listener through the kept titleBackView
 * reference.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;

public class MovieDetailsPosterActivity_ViewBinding implements Unbinder {
  private MovieDetailsPosterActivity target;

  /**
   * Kept so that unbind can remove the back arrow listener after the activity field is nulled.
   */
  private View titleBackView;

  @UiThread
  public MovieDetailsPosterActivity_ViewBinding(MovieDetailsPosterActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieDetailsPosterActivity_ViewBinding(final MovieDetailsPosterActivity target, View source) {
    this.target = target;

    View view;
    target.main_title_textview = Utils.findRequiredViewAsType(source, R.id.main_title_textview, "field 'main_title_textview'", TextView.class);
    target.main_other_textview = Utils.findRequiredViewAsType(source, R.id.main_other_textview, "field 'main_other_textview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_title_back, "field 'main_title_back' and method 'starDetailsPosterOnclick'");
    target.main_title_back = Utils.castView(view, R.id.main_title_back, "field 'main_title_back'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.starDetailsPosterOnclick(v);
      }
    });
    // The tab layout and the pager are required: a missing id or a view of another class throws
    // here rather than leaving the field null.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.star_details_poster_viewpager = Utils.findRequiredViewAsType(source, R.id.star_details_poster_viewpager, "field 'star_details_poster_viewpager'", ViewPager.class);
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieDetailsPosterActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.main_title_textview = null;
    target.main_other_textview = null;
    target.main_title_back = null;
    target.tab_layout = null;
    target.star_details_poster_viewpager = null;
    target.title_rl = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
