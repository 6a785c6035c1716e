/*
 * Connects RegisterActivity's view fields and its click handler to the views in its layout. The
 * constructor looks up each view by id in the source view, assigns it to the matching activity
 * field, and gives the eight clickable views a debouncing listener that forwards to
 * registerOnclick. It keeps each of those views so it can reach them later. unbind reverses this:
 * it nulls every field on the activity and detaches each stored listener. It may run only once.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, and that is how a second unbind is
   * detected.
   */
  private RegisterActivity target;

  /**
   * Clickable views are kept only so unbind can detach their listeners later. This field and the
   * seven below it hold one view each.
   */
  private View useTermsView;

  private View privacyAgreementView;

  private View registerButtonView;

  private View getCodeButtonView;

  private View loginBackView;

  private View cleanAccountView;

  private View cleanNicknameView;

  private View cleanPasswordView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into its typed field, stored and
    // given its listener.
    View view;
    // The description string names the field in the error raised when a required id is missing or
    // has the wrong type.
    target.register_account_input = Utils.findRequiredViewAsType(source, R.id.register_account_input, "field 'register_account_input'", TextInputLayout.class);
    target.register_code_input = Utils.findRequiredViewAsType(source, R.id.register_code_input, "field 'register_code_input'", TextInputLayout.class);
    target.register_nickname_input = Utils.findRequiredViewAsType(source, R.id.register_nickname_input, "field 'register_nickname_input'", TextInputLayout.class);
    target.register_password_input = Utils.findRequiredViewAsType(source, R.id.register_password_input, "field 'register_password_input'", TextInputLayout.class);
    target.register_account_edittext = Utils.findRequiredViewAsType(source, R.id.register_account_edittext, "field 'register_account_edittext'", EditText.class);
    target.register_code_edittext = Utils.findRequiredViewAsType(source, R.id.register_code_edittext, "field 'register_code_edittext'", EditText.class);
    target.register_nickname_edittext = Utils.findRequiredViewAsType(source, R.id.register_nickname_edittext, "field 'register_nickname_edittext'", EditText.class);
    target.register_password_edittext = Utils.findRequiredViewAsType(source, R.id.register_password_edittext, "field 'register_password_edittext'", EditText.class);
    // findRequiredView followed by castView lets the same lookup serve both the typed field and
    // the listener setup.
    view = Utils.findRequiredView(source, R.id.use_terms, "field 'use_terms' and method 'registerOnclick'");
    target.use_terms = Utils.castView(view, R.id.use_terms, "field 'use_terms'", TextView.class);
    useTermsView = view;
    // The debouncing listener calls doClick, which passes the clicked view on. All eight listeners
    // call the same registerOnclick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.registerOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_agreement, "field 'privacy_agreement' and method 'registerOnclick'");
    target.privacy_agreement = Utils.castView(view, R.id.privacy_agreement, "field 'privacy_agreement'", TextView.class);
    privacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.registerOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_button, "field 'register_button' and method 'registerOnclick'");
    target.register_button = Utils.castView(view, R.id.register_button, "field 'register_button'", Button.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.registerOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_code_button, "field 'get_code_button' and method 'registerOnclick'");
    target.get_code_button = Utils.castView(view, R.id.get_code_button, "field 'get_code_button'", Button.class);
    getCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.registerOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_back, "field 'login_back' and method 'registerOnclick'");
    target.login_back = Utils.castView(view, R.id.login_back, "field 'login_back'", ImageView.class);
    loginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.registerOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_account_edittext, "field 'clean_account_edittext' and method 'registerOnclick'");
    target.clean_account_edittext = Utils.castView(view, R.id.clean_account_edittext, "field 'clean_account_edittext'", ImageView.class);
    cleanAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.registerOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_nickname_edittext, "field 'clean_nickname_edittext' and method 'registerOnclick'");
    target.clean_nickname_edittext = Utils.castView(view, R.id.clean_nickname_edittext, "field 'clean_nickname_edittext'", ImageView.class);
    cleanNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.registerOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_password_edittext, "field 'clean_password_edittext' and method 'registerOnclick'");
    target.clean_password_edittext = Utils.castView(view, R.id.clean_password_edittext, "field 'clean_password_edittext'", ImageView.class);
    cleanPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.registerOnclick(clicked);
      }
    });
    // title_rl is bound without a click listener, so unbind only nulls it.
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above, even if the cleanup
    // below throws.
    this.target = null;

    // Every bound field is nulled, so the activity no longer holds these views after unbinding.
    target.register_account_input = null;
    target.register_code_input = null;
    target.register_nickname_input = null;
    target.register_password_input = null;
    target.register_account_edittext = null;
    target.register_code_edittext = null;
    target.register_nickname_edittext = null;
    target.register_password_edittext = null;
    target.use_terms = null;
    target.privacy_agreement = null;
    target.register_button = null;
    target.get_code_button = null;
    target.login_back = null;
    target.clean_account_edittext = null;
    target.clean_nickname_edittext = null;
    target.clean_password_edittext = null;
    target.title_rl = null;

    // Removing the listeners drops their references to target. Each stored view is then nulled so
    // this object holds no views either.
    useTermsView.setOnClickListener(null);
    useTermsView = null;
    privacyAgreementView.setOnClickListener(null);
    privacyAgreementView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    getCodeButtonView.setOnClickListener(null);
    getCodeButtonView = null;
    loginBackView.setOnClickListener(null);
    loginBackView = null;
    cleanAccountView.setOnClickListener(null);
    cleanAccountView = null;
    cleanNicknameView.setOnClickListener(null);
    cleanNicknameView = null;
    cleanPasswordView.setOnClickListener(null);
    cleanPasswordView = null;
  }
}
