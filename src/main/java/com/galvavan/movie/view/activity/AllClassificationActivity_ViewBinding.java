/*
 * Binds AllClassificationActivity's five view fields by id and sends taps on the back and search
 * images to classificationOnclick. Both clickable views are also kept in fields of their own, so
 * unbind can remove their listeners after nulling the activity's fields. unbind may run only once;
 * a second call throws.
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

public class AllClassificationActivity_ViewBinding implements Unbinder {
  private AllClassificationActivity target;

  private View viewAllClassificationBack;

  private View viewAllClassificationSearch;

  @UiThread
  public AllClassificationActivity_ViewBinding(AllClassificationActivity target) {
    // Searching from the decor view means the activity's layout must already be set, because each
    // lookup here is required and fails on a missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllClassificationActivity_ViewBinding(final AllClassificationActivity target, View source
      ) {
    this.target = target;

    View view;
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
    // One lookup per clickable view serves both the typed field and the listener. The message
    // names the field and the method for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.all_classification_back, "field 'all_classification_back' and method 'classificationOnclick'");
    target.all_classification_back = Utils.castView(view, R.id.all_classification_back, "field 'all_classification_back'", ImageView.class);
    viewAllClassificationBack = view;
    // Debounced, so taps arriving in rapid succession are collapsed before reaching
    // classificationOnclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.classificationOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_classification_search, "field 'all_classification_search' and method 'classificationOnclick'");
    target.all_classification_search = Utils.castView(view, R.id.all_classification_search, "field 'all_classification_search'", ImageView.class);
    viewAllClassificationSearch = view;
    // Uses the same handler as back; classificationOnclick tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.classificationOnclick(v);
      }
    });
    target.all_classification_title = Utils.findRequiredViewAsType(source, R.id.all_classification_title, "field 'all_classification_title'", TextView.class);
    target.classification_recyclerview = Utils.findRequiredViewAsType(source, R.id.classification_recyclerview, "field 'classification_recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllClassificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_rl = null;
    target.all_classification_back = null;
    target.all_classification_search = null;
    target.all_classification_title = null;
    target.classification_recyclerview = null;

    // The kept view references are the only way left to reach these views once the activity fields
    // are null, which is why they are stored separately.
    viewAllClassificationBack.setOnClickListener(null);
    viewAllClassificationBack = null;
    viewAllClassificationSearch.setOnClickListener(null);
    viewAllClassificationSearch = null;
  }
}
