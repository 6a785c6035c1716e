/*
 * Binds MeFeedBackActivity's fields to the views in its layout by id. Clicks on the send text and
 * on the back button go through debounced listeners to feedbackOnclick. unbind nulls the fields,
 * detaches both listeners, and refuses to run twice.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;

public class MeFeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  private MeFeedBackActivity target;

  /**
   * The send text view is kept so unbind can detach its listener after main_other_textview is
   * nulled.
   */
  private View mainOtherTextView;

  private View mainTitleBackView;

  @UiThread
  public MeFeedBackActivity_ViewBinding(MeFeedBackActivity target) {
    // Views are found under the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeFeedBackActivity_ViewBinding(final MeFeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.main_title_textview = Utils.findRequiredViewAsType(source, R.id.main_title_textview, "field 'main_title_textview'", TextView.class);
    // main_other_textview is both a field and the send button, so it is looked up once and that
    // same view receives the listener.
    view = Utils.findRequiredView(source, R.id.main_other_textview, "field 'main_other_textview' and method 'feedbackOnclick'");
    target.main_other_textview = Utils.castView(view, R.id.main_other_textview, "field 'main_other_textview'", TextView.class);
    mainOtherTextView = view;
    // The debounced listener ignores a click that comes too soon after another, so a quick double
    // tap sends feedback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedbackOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_title_back, "field 'main_title_back' and method 'feedbackOnclick'");
    target.main_title_back = Utils.castView(view, R.id.main_title_back, "field 'main_title_back'", ImageView.class);
    mainTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedbackOnclick(v);
      }
    });
    target.me_feedback_content = Utils.findRequiredViewAsType(source, R.id.me_feedback_content, "field 'me_feedback_content'", EditText.class);
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFeedBackActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing fields of an already
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_title_textview = null;
    target.main_other_textview = null;
    target.main_title_back = null;
    target.me_feedback_content = null;
    target.title_rl = null;

    // Listeners are removed through the views held here, because the activity's fields were just
    // set to null.
    mainOtherTextView.setOnClickListener(null);
    mainOtherTextView = null;
    mainTitleBackView.setOnClickListener(null);
    mainTitleBackView = null;
  }
}
