/*
 * Binds MeCommentListActivity's view fields to views in its layout by id. Taps on the title back
 * button and the retry button go through debounced listeners to commentListOnclick. unbind clears
 * those fields, detaches both listeners, and throws if it is called a second time.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

public class MeCommentListActivity_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind, and null marks the binding as already released.
   */
  private MeCommentListActivity target;

  /**
   * Views that carry listeners are kept here so unbind can detach those listeners after the
   * activity's fields are nulled.
   */
  private View mainTitleBackView;

  private View getNetAgainView;

  @UiThread
  public MeCommentListActivity_ViewBinding(MeCommentListActivity target) {
    // The search starts from the window's decor view, so setContentView must have run before this
    // binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeCommentListActivity_ViewBinding(final MeCommentListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with a message naming the field if the id is absent or the
    // view's class does not match, so the layout ids and the activity's field types must agree.
    target.main_title_textview = Utils.findRequiredViewAsType(source, R.id.main_title_textview, "field 'main_title_textview'", TextView.class);
    target.main_other_textview = Utils.findRequiredViewAsType(source, R.id.main_other_textview, "field 'main_other_textview'", TextView.class);
    // The description names both the field and the handler because this single view backs both of
    // them.
    view = Utils.findRequiredView(source, R.id.main_title_back, "field 'main_title_back' and method 'commentListOnclick'");
    target.main_title_back = Utils.castView(view, R.id.main_title_back, "field 'main_title_back'", ImageView.class);
    mainTitleBackView = view;
    // Taps pass through DebouncingOnClickListener, which ignores a click that comes too soon after
    // another before the call reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commentListOnclick(v);
      }
    });
    target.base_recyclerview = Utils.findRequiredViewAsType(source, R.id.base_recyclerview, "field 'base_recyclerview'", RecyclerView.class);
    target.base_refresh_recyclerview = Utils.findRequiredViewAsType(source, R.id.base_refresh_recyclerview, "field 'base_refresh_recyclerview'", LottieRefreshView.class);
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'no_data_layout'", RelativeLayout.class);
    target.no_net_layout = Utils.findRequiredViewAsType(source, R.id.no_net_layout, "field 'no_net_layout'", RelativeLayout.class);
    target.text_content = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'text_content'", TextView.class);
    // The retry button is looked up once and that one view is used both for get_net_again and for
    // its click listener.
    view = Utils.findRequiredView(source, R.id.get_net_again, "field 'get_net_again' and method 'commentListOnclick'");
    target.get_net_again = Utils.castView(view, R.id.get_net_again, "field 'get_net_again'", Button.class);
    getNetAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commentListOnclick(v);
      }
    });
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeCommentListActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_title_textview = null;
    target.main_other_textview = null;
    target.main_title_back = null;
    target.base_recyclerview = null;
    target.base_refresh_recyclerview = null;
    target.no_data_layout = null;
    target.no_net_layout = null;
    target.text_content = null;
    target.get_net_again = null;
    target.title_rl = null;

    // The views kept in this binding are used here because the activity's matching fields were set
    // to null above.
    mainTitleBackView.setOnClickListener(null);
    mainTitleBackView = null;
    getNetAgainView.setOnClickListener(null);
    getNetAgainView = null;
  }
}
