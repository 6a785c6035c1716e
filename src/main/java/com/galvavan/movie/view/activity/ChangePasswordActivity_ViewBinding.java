/*
 * Ties ChangePasswordActivity's nine annotated fields and its click method to the views of a
 * layout. The constructor looks up and type-checks each view by id and assigns it to the target.
 * The back icon, both clear icons and the submit button get listeners that forward to
 * changePasswordOnclick, and each of those four views is kept so its listener can be removed
 * later. unbind clears the target's fields and those listeners; calling it twice throws.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null doubles as the marker that bindings are already cleared.
   */
  private ChangePasswordActivity target;

  private View loginBackView;
  private View cleanPasswordView;
  private View cleanPasswordAgainView;
  private View changePasswordButtonView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // The decor view is the search root, so the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is absent or the view has another type, and the
    // quoted text names the field in that failure.
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
    target.new_password_input = Utils.findRequiredViewAsType(source, R.id.new_password_input, "field 'new_password_input'", TextInputLayout.class);
    target.change_password_again_input = Utils.findRequiredViewAsType(source, R.id.change_password_again_input, "field 'change_password_again_input'", TextInputLayout.class);
    target.new_password_edittext = Utils.findRequiredViewAsType(source, R.id.new_password_edittext, "field 'new_password_edittext'", EditText.class);
    target.new_password_again_edittext = Utils.findRequiredViewAsType(source, R.id.new_password_again_edittext, "field 'new_password_again_edittext'", EditText.class);
    // All four clickable views route to changePasswordOnclick.
    view = Utils.findRequiredView(source, R.id.login_back, "field 'login_back' and method 'changePasswordOnclick'");
    // The untyped view stays in a local so the same object can be saved for unbind and given a
    // listener.
    target.login_back = Utils.castView(view, R.id.login_back, "field 'login_back'", ImageView.class);
    loginBackView = view;
    // The debouncing listener collapses rapid repeat taps into one changePasswordOnclick call, and
    // that method dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePasswordOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_password_edittext, "field 'clean_password_edittext' and method 'changePasswordOnclick'");
    target.clean_password_edittext = Utils.castView(view, R.id.clean_password_edittext, "field 'clean_password_edittext'", ImageView.class);
    cleanPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePasswordOnclick(v);
      }
    });
    // The second clear icon forwards to the same method, which empties new_password_again_edittext
    // for this id.
    view = Utils.findRequiredView(source, R.id.clean_password_again_edittext, "field 'clean_password_again_edittext' and method 'changePasswordOnclick'");
    target.clean_password_again_edittext = Utils.castView(view, R.id.clean_password_again_edittext, "field 'clean_password_again_edittext'", ImageView.class);
    cleanPasswordAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePasswordOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password_button, "field 'change_password_button' and method 'changePasswordOnclick'");
    // Whether taps reach this listener also depends on the activity's setClickable calls, which
    // its text watchers drive.
    target.change_password_button = Utils.castView(view, R.id.change_password_button, "field 'change_password_button'", Button.class);
    changePasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePasswordOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A repeat unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields lets the activity's null checks on the button skip work
    // after unbind.
    target.title_rl = null;
    target.new_password_input = null;
    target.change_password_again_input = null;
    target.new_password_edittext = null;
    target.new_password_again_edittext = null;
    target.login_back = null;
    target.clean_password_edittext = null;
    target.clean_password_again_edittext = null;
    target.change_password_button = null;

    // Listeners are removed before the stored views are dropped, so none of them still reaches the
    // activity.
    loginBackView.setOnClickListener(null);
    loginBackView = null;
    cleanPasswordView.setOnClickListener(null);
    cleanPasswordView = null;
    cleanPasswordAgainView.setOnClickListener(null);
    cleanPasswordAgainView = null;
    changePasswordButtonView.setOnClickListener(null);
    changePasswordButtonView = null;
  }
}
