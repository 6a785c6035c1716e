/*
 * Connects a StarDetailsPosterActicity to its title bar, tab layout and pager fields, and routes
 * back-button clicks to starDetailsPosterOnclick. The constructors assign every view the activity
 * uses in initContent. unbind reverses the assignments and removes the listener, and a second call
 * throws.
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

public class StarDetailsPosterActicity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that unbinding has already happened.
   */
  private StarDetailsPosterActicity target;

  /**
   * Held here because the target's back-button field is nulled before the listener is removed.
   */
  private View backView;

  @UiThread
  public StarDetailsPosterActicity_ViewBinding(StarDetailsPosterActicity target) {
    // Searches from the window's decor view, so any view in the activity's content can be matched
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StarDetailsPosterActicity_ViewBinding(final StarDetailsPosterActicity target, View source
  ) {
    this.target = target;

    target.main_title_textview = Utils.findRequiredViewAsType(source, R.id.main_title_textview, "field 'main_title_textview'", TextView.class);
    target.main_other_textview = Utils.findRequiredViewAsType(source, R.id.main_other_textview, "field 'main_other_textview'", TextView.class);
    View view;
    // Missing ids fail immediately with an exception naming this field and the click method.
    view = Utils.findRequiredView(source, R.id.main_title_back, "field 'main_title_back' and method 'starDetailsPosterOnclick'");
    target.main_title_back = Utils.castView(view, R.id.main_title_back, "field 'main_title_back'", ImageView.class);
    backView = view;
    // Clicks are debounced before the activity's handler runs, so a rapid double tap does not call
    // finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.starDetailsPosterOnclick(v);
      }
    });
    // These must be set before initialized runs, because initContent uses tab_layout and the pager
    // directly.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.star_details_poster_viewpager = Utils.findRequiredViewAsType(source, R.id.star_details_poster_viewpager, "field 'star_details_poster_viewpager'", ViewPager.class);
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarDetailsPosterActicity target = this.target;
    // Guards against a second unbind, which would otherwise null fields of an activity no longer
    // bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_title_textview = null;
    target.main_other_textview = null;
    target.main_title_back = null;
    target.tab_layout = null;
    target.star_details_poster_viewpager = null;
    target.title_rl = null;

    // Removing the listener breaks the reference from the view back to the activity held by the
    // anonymous class.
    backView.setOnClickListener(null);
    backView = null;
  }
}
