/*
 * Wires BindpPhoneActivity's seven view fields to views found by id and routes taps on the clear
 * icon, get-code button, bind button and back view to mOnclick. Each of the four clickable views
 * is held in its own field, so unbind can detach its listener after nulling the activity's fields.
 * The back view only has a click binding, so no activity field is set for it. unbind is allowed
 * once; a second call throws.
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

public class BindpPhoneActivity_ViewBinding implements Unbinder {
  private BindpPhoneActivity target;

  private View viewCleanAccountEdittext;

  private View viewGetCodeButton;

  private View viewBindPhoneButton;

  private View viewLoginBack;

  @UiThread
  public BindpPhoneActivity_ViewBinding(BindpPhoneActivity target) {
    // The decor view is the search root, so the activity's layout must be set first; each required
    // lookup fails on a missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindpPhoneActivity_ViewBinding(final BindpPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.bind_phone_input = Utils.findRequiredViewAsType(source, R.id.bind_phone_input, "field 'bind_phone_input'", TextInputLayout.class);
    target.bind_code_input = Utils.findRequiredViewAsType(source, R.id.bind_code_input, "field 'bind_code_input'", TextInputLayout.class);
    target.bind_phone_edittext = Utils.findRequiredViewAsType(source, R.id.bind_phone_edittext, "field 'bind_phone_edittext'", EditText.class);
    target.bind_code_edittext = Utils.findRequiredViewAsType(source, R.id.bind_code_edittext, "field 'bind_code_edittext'", EditText.class);
    // Fetched once and reused for the typed field, the kept reference and the listener.
    view = Utils.findRequiredView(source, R.id.clean_account_edittext, "field 'clean_account_edittext' and method 'mOnclick'");
    target.clean_account_edittext = Utils.castView(view, R.id.clean_account_edittext, "field 'clean_account_edittext'", ImageView.class);
    viewCleanAccountEdittext = view;
    // All four listeners forward to mOnclick, which chooses the action from the view id.
    // Debouncing collapses taps that arrive in rapid succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_code_button, "field 'get_code_button' and method 'mOnclick'");
    target.get_code_button = Utils.castView(view, R.id.get_code_button, "field 'get_code_button'", Button.class);
    viewGetCodeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_phone_button, "field 'bind_phone_button' and method 'mOnclick'");
    target.bind_phone_button = Utils.castView(view, R.id.bind_phone_button, "field 'bind_phone_button'", Button.class);
    viewBindPhoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mOnclick(v);
      }
    });
    // The message names only the method because this view has no field in the activity.
    view = Utils.findRequiredView(source, R.id.login_back, "method 'mOnclick'");
    viewLoginBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindpPhoneActivity target = this.target;
    // target is cleared before the fields, so this check catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bind_phone_input = null;
    target.bind_code_input = null;
    target.bind_phone_edittext = null;
    target.bind_code_edittext = null;
    target.clean_account_edittext = null;
    target.get_code_button = null;
    target.bind_phone_button = null;

    // Detaching goes through the kept views because the activity fields that point at them are
    // already null. viewLoginBack never had an activity field.
    viewCleanAccountEdittext.setOnClickListener(null);
    viewCleanAccountEdittext = null;
    viewGetCodeButton.setOnClickListener(null);
    viewGetCodeButton = null;
    viewBindPhoneButton.setOnClickListener(null);
    viewBindPhoneButton = null;
    viewLoginBack.setOnClickListener(null);
    viewLoginBack = null;
  }
}
