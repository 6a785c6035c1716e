/*
 * Wires SearchActivity's views for ButterKnife. The constructor looks up four required views under
 * the source root, stores them in the activity's fields, and gives the clear and back views
 * debouncing click listeners that both call searchOnclick. unbind() clears the fields and the
 * listeners and may run only once; a second call throws.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

/**
 * Binds SearchActivity's views and routes the back and clear clicks to searchOnclick; unbind()
 * undoes each step.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so that unbind() can remove its listener, because the back view has no field in the
   * activity.
   */
  private View backView;

  private View cleanTextView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no root given, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the message string names the
    // field and the method for that error.
    view = Utils.findRequiredView(source, R.id.clean_text, "field 'clean_text' and method 'searchOnclick'");
    target.clean_text = Utils.castView(view, R.id.clean_text, "field 'clean_text'", ImageView.class);
    cleanTextView = view;
    // Debounced: a click that arrives before the listener re-enables itself after the previous
    // click is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchOnclick(v);
      }
    });
    target.search_edittext = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'search_edittext'", EditText.class);
    target.base_refresh_recyclerview = Utils.findRequiredViewAsType(source, R.id.base_refresh_recyclerview, "field 'base_refresh_recyclerview'", LottieRefreshView.class);
    target.search_recyclerview = Utils.findRequiredViewAsType(source, R.id.search_recyclerview, "field 'search_recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.main_title_back, "method 'searchOnclick'");
    backView = view;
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
    SearchActivity target = this.target;
    // Guards against a second unbind, since by then the fields and saved views below have already
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clean_text = null;
    target.search_edittext = null;
    target.base_refresh_recyclerview = null;
    target.search_recyclerview = null;

    cleanTextView.setOnClickListener(null);
    cleanTextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
