/*
 * Connects WebH5Activity's annotated fields and click handler to the views in its layout. The
 * constructor finds each view by id, stores it in the activity's field, and routes the back
 * button's clicks to the activity's onClick. unbind reverses this by clearing the fields and the
 * listener. It keeps the activity and the back-button view so unbind can reach them, and unbind
 * works only once.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;

public class WebH5Activity_ViewBinding implements Unbinder {
  private WebH5Activity target;

  private View titleBackView;

  @UiThread
  public WebH5Activity_ViewBinding(WebH5Activity target) {
    // Uses the window's decor view as the root, so the lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebH5Activity_ViewBinding(final WebH5Activity target, View source) {
    this.target = target;

    // Fails with this description when the id is missing from the layout or the view is not the
    // expected type.
    target.web_h5 = Utils.findRequiredViewAsType(source, R.id.web_h5, "field 'web_h5'", WebView.class);
    target.main_title_textview = Utils.findRequiredViewAsType(source, R.id.main_title_textview, "field 'main_title_textview'", TextView.class);
    target.main_other_textview = Utils.findRequiredViewAsType(source, R.id.main_other_textview, "field 'main_other_textview'", TextView.class);
    View view;
    // The back view is looked up once and serves both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.main_title_back, "field 'main_title_back' and method 'onClick'");
    target.main_title_back = Utils.castView(view, R.id.main_title_back, "field 'main_title_back'", ImageView.class);
    // Kept here so unbind can still detach the listener after the activity's field is cleared.
    titleBackView = view;
    // The debouncing listener filters out rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    WebH5Activity target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_h5 = null;
    target.main_title_textview = null;
    target.main_other_textview = null;
    target.main_title_back = null;

    // Removing the listener drops the listener's reference to the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
