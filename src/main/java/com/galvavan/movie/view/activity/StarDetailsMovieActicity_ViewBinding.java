/*
 * Connects a StarDetailsMovieActicity to the views it declares and sends back-button clicks to its
 * starDetailsOnclick method. The one-argument constructor searches the activity's whole window,
 * and the two-argument constructor does the lookups. unbind undoes every assignment and detaches
 * the click listener, and it may run only once per binding.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;

public class StarDetailsMovieActicity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here means the bindings are already gone.
   */
  private StarDetailsMovieActicity target;

  /**
   * Kept separately because unbind nulls the target's fields but still has to remove this view's
   * listener.
   */
  private View backView;

  @UiThread
  public StarDetailsMovieActicity_ViewBinding(StarDetailsMovieActicity target) {
    // The decor view is the root of the window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StarDetailsMovieActicity_ViewBinding(final StarDetailsMovieActicity target, View source) {
    this.target = target;

    target.main_title_textview = Utils.findRequiredViewAsType(source, R.id.main_title_textview, "field 'main_title_textview'", TextView.class);
    target.main_other_textview = Utils.findRequiredViewAsType(source, R.id.main_other_textview, "field 'main_other_textview'", TextView.class);
    View view;
    // A required lookup throws when the id is absent, and the quoted description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.main_title_back, "field 'main_title_back' and method 'starDetailsOnclick'");
    target.main_title_back = Utils.castView(view, R.id.main_title_back, "field 'main_title_back'", ImageView.class);
    backView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, then forwards
    // the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.starDetailsOnclick(v);
      }
    });
    target.main_star_recyclerview = Utils.findRequiredViewAsType(source, R.id.main_star_recyclerview, "field 'main_star_recyclerview'", RecyclerView.class);
    target.star_details_pic_layout = Utils.findRequiredViewAsType(source, R.id.star_details_pic_layout, "field 'star_details_pic_layout'", LinearLayout.class);
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarDetailsMovieActicity target = this.target;
    // Calling unbind a second time fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_title_textview = null;
    target.main_other_textview = null;
    target.main_title_back = null;
    target.main_star_recyclerview = null;
    target.star_details_pic_layout = null;
    target.title_rl = null;

    // Detaching the listener drops its reference to the activity, because the anonymous class
    // captures target.
    backView.setOnClickListener(null);
    backView = null;
  }
}
