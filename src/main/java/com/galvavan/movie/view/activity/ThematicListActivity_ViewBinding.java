/*
 * Connects a ThematicListActivity to its refresh view, grid, header image and text fields, and
 * routes back-button clicks to thematicListOnclick. The back button gets no field, only the click
 * binding. unbind clears the fields and the listener and may run only once.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

public class ThematicListActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks that the bindings were already released.
   */
  private ThematicListActivity target;

  /**
   * The only reference to the back button, since the activity declares no field for it.
   */
  private View backView;

  @UiThread
  public ThematicListActivity_ViewBinding(ThematicListActivity target) {
    // Lookups start at the window's decor view, covering the entire activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThematicListActivity_ViewBinding(final ThematicListActivity target, View source
  ) {
    this.target = target;

    // Assigned before initialized runs, which uses these views immediately.
    target.base_refresh_recyclerview = Utils.findRequiredViewAsType(source, R.id.base_refresh_recyclerview, "field 'base_refresh_recyclerview'", LottieRefreshView.class);
    target.thematic_recyclerview = Utils.findRequiredViewAsType(source, R.id.thematic_recyclerview, "field 'thematic_recyclerview'", RecyclerView.class);
    target.thematic_pic = Utils.findRequiredViewAsType(source, R.id.thematic_pic, "field 'thematic_pic'", ImageView.class);
    target.thematic_title = Utils.findRequiredViewAsType(source, R.id.thematic_title, "field 'thematic_title'", TextView.class);
    target.thematic_subtitle = Utils.findRequiredViewAsType(source, R.id.thematic_subtitle, "field 'thematic_subtitle'", TextView.class);
    View view;
    // Bound for its click method only, so no cast to a view type is needed.
    view = Utils.findRequiredView(source, R.id.main_title_back, "method 'thematicListOnclick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.thematicListOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThematicListActivity target = this.target;
    // A repeated unbind throws rather than touching an activity whose bindings are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.base_refresh_recyclerview = null;
    target.thematic_recyclerview = null;
    target.thematic_pic = null;
    target.thematic_title = null;
    target.thematic_subtitle = null;

    // Clearing the listener drops the captured activity reference held by the anonymous class.
    backView.setOnClickListener(null);
    backView = null;
  }
}
