/*
 * Connects AccordingTextActicity's annotated fields to views found by id and routes taps on the
 * back image to accordingTextOnclick. The constructor must run after the activity's layout is in
 * place, since each lookup is required. unbind then reverses this once, nulling the fields and
 * detaching the one listener whose view it kept.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;

public class AccordingTextActicity_ViewBinding implements Unbinder {
  private AccordingTextActicity target;

  private View viewMainTitleBack;

  @UiThread
  public AccordingTextActicity_ViewBinding(AccordingTextActicity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content view
    // is reachable from here.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccordingTextActicity_ViewBinding(final AccordingTextActicity target, View source) {
    this.target = target;

    View view;
    target.main_title_textview = Utils.findRequiredViewAsType(source, R.id.main_title_textview, "field 'main_title_textview'", TextView.class);
    target.main_other_textview = Utils.findRequiredViewAsType(source, R.id.main_other_textview, "field 'main_other_textview'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // Found once and reused both for the typed field and for the listener, so unbind can later
    // detach it through viewMainTitleBack.
    view = Utils.findRequiredView(source, R.id.main_title_back, "field 'main_title_back' and method 'accordingTextOnclick'");
    target.main_title_back = Utils.castView(view, R.id.main_title_back, "field 'main_title_back'", ImageView.class);
    viewMainTitleBack = view;
    // DebouncingOnClickListener collapses taps that arrive in rapid succession before forwarding
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.accordingTextOnclick(v);
      }
    });
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccordingTextActicity target = this.target;
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_title_textview = null;
    target.main_other_textview = null;
    target.webView = null;
    target.main_title_back = null;
    target.title_rl = null;

    viewMainTitleBack.setOnClickListener(null);
    viewMainTitleBack = null;
  }
}
