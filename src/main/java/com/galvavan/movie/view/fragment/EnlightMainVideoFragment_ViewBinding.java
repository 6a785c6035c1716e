/*
 * Binds the video fragment's five view fields and the retry button's click handler to an inflated
 * layout, and undoes that in unbind. The constructor looks each view up by id and keeps the retry
 * button so unbind can detach its listener; unbind nulls every field and may run only once.
 */
package com.galvavan.movie.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

public class EnlightMainVideoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses null to detect a second call.
   */
  private EnlightMainVideoFragment target;

  private View getNetAgainView;

  @UiThread
  public EnlightMainVideoFragment_ViewBinding(final EnlightMainVideoFragment target, View source) {
    this.target = target;

    View view;
    target.main_video_recyclerview = Utils.findRequiredViewAsType(source, R.id.main_video_recyclerview, "field 'main_video_recyclerview'", RecyclerView.class);
    target.main_video_lottie = Utils.findRequiredViewAsType(source, R.id.main_video_lottie, "field 'main_video_lottie'", LottieRefreshView.class);
    target.no_net_layout = Utils.findRequiredViewAsType(source, R.id.no_net_layout, "field 'no_net_layout'", RelativeLayout.class);
    // The quoted text names the field and method in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.get_net_again, "field 'get_net_again' and method 'commentListOnclick'");
    target.get_net_again = Utils.castView(view, R.id.get_net_again, "field 'get_net_again'", Button.class);
    getNetAgainView = view;
    // Butter Knife's debouncing listener drops further clicks that arrive while one is being
    // handled, then forwards to commentListOnclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commentListOnclick(v);
      }
    });
    target.no_search_cotent = Utils.findRequiredViewAsType(source, R.id.no_search_cotent, "field 'no_search_cotent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnlightMainVideoFragment target = this.target;
    // A second unbind fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_video_recyclerview = null;
    target.main_video_lottie = null;
    target.no_net_layout = null;
    target.get_net_again = null;
    target.no_search_cotent = null;

    // Detaching the listener stops the button from keeping the fragment reachable.
    getNetAgainView.setOnClickListener(null);
    getNetAgainView = null;
  }
}
