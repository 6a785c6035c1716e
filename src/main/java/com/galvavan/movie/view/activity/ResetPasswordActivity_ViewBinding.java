/*
 * Fills ResetPasswordActivity's eleven view fields from a root view and gives each of five
 * clickable views a listener that calls resetOnclick with the clicked view. The one-argument
 * constructor takes the activity's decor view as root, so it must run after the content view is
 * set. Each clickable view is also kept in a field here so unbind can remove its listener after
 * the activity's fields are cleared.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;

/**
 * Binds ResetPasswordActivity's views and routes its five clickable views to resetOnclick.
 */
public class ResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind is refused because of this.
   */
  private ResetPasswordActivity target;
  private View loginBackView;
  private View cleanAccountView;
  private View cleanPasswordView;
  private View getCodeButtonView;
  private View resetPasswordButtonView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another type throws, and the message names
   * the field and the method it would feed. target is final because the five listeners capture it.
   */
  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The text inputs only fill fields and get no listener.
    target.reset_account_input = Utils.findRequiredViewAsType(source, R.id.reset_account_input, "field 'reset_account_input'", TextInputLayout.class);
    target.reset_code_input = Utils.findRequiredViewAsType(source, R.id.reset_code_input, "field 'reset_code_input'", TextInputLayout.class);
    target.reset_password_input = Utils.findRequiredViewAsType(source, R.id.reset_password_input, "field 'reset_password_input'", TextInputLayout.class);
    target.reset_account_edittext = Utils.findRequiredViewAsType(source, R.id.reset_account_edittext, "field 'reset_account_edittext'", EditText.class);
    target.reset_code_edittext = Utils.findRequiredViewAsType(source, R.id.reset_code_edittext, "field 'reset_code_edittext'", EditText.class);
    target.reset_password_edittext = Utils.findRequiredViewAsType(source, R.id.reset_password_edittext, "field 'reset_password_edittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_back, "field 'login_back' and method 'resetOnclick'");
    target.login_back = Utils.castView(view, R.id.login_back, "field 'login_back'", ImageView.class);
    loginBackView = view;
    // Debounced, so a burst of taps, such as on the submit or get-code button, reaches
    // resetOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_account_edittext, "field 'clean_account_edittext' and method 'resetOnclick'");
    target.clean_account_edittext = Utils.castView(view, R.id.clean_account_edittext, "field 'clean_account_edittext'", ImageView.class);
    cleanAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_password_edittext, "field 'clean_password_edittext' and method 'resetOnclick'");
    target.clean_password_edittext = Utils.castView(view, R.id.clean_password_edittext, "field 'clean_password_edittext'", ImageView.class);
    cleanPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetOnclick(v);
      }
    });
    // Attaching a click listener makes a view clickable, so any lock the activity sets with
    // setClickable(false) has to be applied after this binding.
    view = Utils.findRequiredView(source, R.id.get_code_button, "field 'get_code_button' and method 'resetOnclick'");
    target.get_code_button = Utils.castView(view, R.id.get_code_button, "field 'get_code_button'", Button.class);
    getCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_password_button, "field 'reset_password_button' and method 'resetOnclick'");
    target.reset_password_button = Utils.castView(view, R.id.reset_password_button, "field 'reset_password_button'", Button.class);
    resetPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // Checked before anything is cleared, so a second call changes nothing and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which its null checks in updateButtonState
    // and setGetCodeButtonEnabled rely on when late callbacks arrive.
    target.reset_account_input = null;
    target.reset_code_input = null;
    target.reset_password_input = null;
    target.reset_account_edittext = null;
    target.reset_code_edittext = null;
    target.reset_password_edittext = null;
    target.login_back = null;
    target.clean_account_edittext = null;
    target.clean_password_edittext = null;
    target.get_code_button = null;
    target.reset_password_button = null;

    // Removing each listener lets the views drop the anonymous classes that reference the
    // activity.
    loginBackView.setOnClickListener(null);
    loginBackView = null;
    cleanAccountView.setOnClickListener(null);
    cleanAccountView = null;
    cleanPasswordView.setOnClickListener(null);
    cleanPasswordView = null;
    getCodeButtonView.setOnClickListener(null);
    getCodeButtonView = null;
    resetPasswordButtonView.setOnClickListener(null);
    resetPasswordButtonView = null;
  }
}
