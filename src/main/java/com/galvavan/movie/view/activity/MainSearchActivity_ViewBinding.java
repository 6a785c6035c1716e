/*
 * Connects MainSearchActivity to its layout. The constructor looks up the clear, search, pager and
 * tab views, assigns them to the activity's fields and routes clicks on the clear and cancel views
 * to searchOnclick. unbind reverses each step and may run only once.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;

public class MainSearchActivity_ViewBinding implements Unbinder {
  private MainSearchActivity target;

  private View cleanTextView;

  private View searchCancelView;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set or the required lookups fail.
   */
  @UiThread
  public MainSearchActivity_ViewBinding(MainSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainSearchActivity_ViewBinding(final MainSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, so a layout missing
    // this view breaks binding at once instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.clean_text, "field 'clean_text' and method 'searchOnclick'");
    target.clean_text = Utils.castView(view, R.id.clean_text, "field 'clean_text'", ImageView.class);
    cleanTextView = view;
    // Clicks pass through DebouncingOnClickListener, which drops repeat clicks that arrive in
    // quick succession before reaching searchOnclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchOnclick(v);
      }
    });
    target.search_edittext = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'search_edittext'", EditText.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    // The cancel view has no field in the activity; it is held here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.search_cancel_text, "method 'searchOnclick'");
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSearchActivity target = this.target;
    // Nulling target first makes a second unbind call throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clean_text = null;
    target.search_edittext = null;
    target.viewpager = null;
    target.tab_layout = null;

    cleanTextView.setOnClickListener(null);
    cleanTextView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
  }
}
