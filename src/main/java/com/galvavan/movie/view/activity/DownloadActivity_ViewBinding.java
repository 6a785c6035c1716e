/*
 * Connects the annotated fields of DownloadActivity to the views of its layout and sends clicks on
 * the back icon to downloadOnclick. The constructor finds each view by id under a root view;
 * unbind clears those fields and removes the one click listener.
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

public class DownloadActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null means the bindings are already cleared.
   */
  private DownloadActivity target;

  /**
   * Only the back icon gets a listener, so it is the only view kept for unbind.
   */
  private View mainTitleBackView;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadActivity_ViewBinding(final DownloadActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type.
    target.download_main_recyclerview = Utils.findRequiredViewAsType(source, R.id.download_main_recyclerview, "field 'download_main_recyclerview'", RecyclerView.class);
    target.main_title_textview = Utils.findRequiredViewAsType(source, R.id.main_title_textview, "field 'main_title_textview'", TextView.class);
    target.main_other_textview = Utils.findRequiredViewAsType(source, R.id.main_other_textview, "field 'main_other_textview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_title_back, "field 'main_title_back' and method 'downloadOnclick'");
    target.main_title_back = Utils.castView(view, R.id.main_title_back, "field 'main_title_back'", ImageView.class);
    mainTitleBackView = view;
    // Rapid repeat taps are dropped by DebouncingOnClickListener before reaching downloadOnclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.downloadOnclick(v);
      }
    });
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'no_data_layout'", RelativeLayout.class);
    target.text_content = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'text_content'", TextView.class);
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.download_main_recyclerview = null;
    target.main_title_textview = null;
    target.main_other_textview = null;
    target.main_title_back = null;
    target.no_data_layout = null;
    target.text_content = null;
    target.title_rl = null;

    // The listener is removed so the view no longer points back to the activity.
    mainTitleBackView.setOnClickListener(null);
    mainTitleBackView = null;
  }
}
