/*
 * Fills ChangeUsernameActivity's view fields from a root view and routes clicks on the back arrow,
 * the clear icon and the submit button to the activity's changeNameOnclick. The one-argument
 * constructor uses the window's decor view as the root, so the activity's content view must
 * already be set when it runs. The three clickable views are kept in fields of their own because
 * unbind needs them after it has cleared the activity's fields.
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

/**
 * Binds the views and click handlers of ChangeUsernameActivity; unbind reverses it so the views no
 * longer point back at the activity.
 */
public class ChangeUsernameActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ChangeUsernameActivity target;

  private View loginBackView;
  private View cleanNameView;
  private View changeNameButtonView;

  @UiThread
  public ChangeUsernameActivity_ViewBinding(ChangeUsernameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws when the id is absent or the view has another type, and the
   * message names the field; target is final because the listeners below capture it.
   */
  @UiThread
  public ChangeUsernameActivity_ViewBinding(final ChangeUsernameActivity target, View source) {
    this.target = target;

    View view;
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
    target.change_name_input = Utils.findRequiredViewAsType(source, R.id.change_name_input, "field 'change_name_input'", TextInputLayout.class);
    target.change_name_edittext = Utils.findRequiredViewAsType(source, R.id.change_name_edittext, "field 'change_name_edittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_back, "field 'login_back' and method 'changeNameOnclick'");
    target.login_back = Utils.castView(view, R.id.login_back, "field 'login_back'", ImageView.class);
    loginBackView = view;
    // Debouncing drops clicks that follow too closely on a previous one, so a double tap calls
    // changeNameOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeNameOnclick(v);
      }
    });
    // All three listeners call the same method and pass it the clicked view.
    view = Utils.findRequiredView(source, R.id.clean_name_edittext, "field 'clean_name_edittext' and method 'changeNameOnclick'");
    target.clean_name_edittext = Utils.castView(view, R.id.clean_name_edittext, "field 'clean_name_edittext'", ImageView.class);
    cleanNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeNameOnclick(v);
      }
    });
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_name_button, "field 'change_name_button' and method 'changeNameOnclick'");
    target.change_name_button = Utils.castView(view, R.id.change_name_button, "field 'change_name_button'", Button.class);
    changeNameButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeNameOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeUsernameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second call hits the check above and throws.
    this.target = null;

    target.title_rl = null;
    target.change_name_input = null;
    target.change_name_edittext = null;
    target.login_back = null;
    target.clean_name_edittext = null;
    target.desc = null;
    target.title = null;
    target.change_name_button = null;

    // Removing the listeners lets the views drop the anonymous classes that hold target.
    loginBackView.setOnClickListener(null);
    loginBackView = null;
    cleanNameView.setOnClickListener(null);
    cleanNameView = null;
    changeNameButtonView.setOnClickListener(null);
    changeNameButtonView = null;
  }
}
