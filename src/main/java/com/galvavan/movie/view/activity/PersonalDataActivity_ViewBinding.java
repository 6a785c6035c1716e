/*
 * Binds PersonalDataActivity's annotated fields to views looked up by id in a given view tree,
 * casting each to its declared type. The six click targets are found as plain Views, cast into the
 * activity's field, kept in private fields and given a debouncing listener. ButterKnife's Utils
 * lookups throw when an id is missing or the view has the wrong type, so the layout must contain
 * all fifteen ids. unbind works once: it clears target first, and a second call throws.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;

/**
 * Binds the views of PersonalDataActivity; six of them send clicks to personalDataOnclick, and unbind
 * undoes all of it.
 */
public class PersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is what marks the bindings as cleared.
   */
  private PersonalDataActivity target;

  /**
   * These six fields keep the click targets themselves, so unbind can remove their listeners after
   * the activity's fields are nulled.
   */
  private View phoneNumberLayoutView;

  private View changeUsernameLayoutView;

  private View changeNicknameLayoutView;

  private View loginBackView;

  private View changePasswordView;

  private View userImgView;

  /**
   * Searches the window's decor view, so the activity's content must already be set when this
   * runs, or the required lookups fail.
   */
  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    // Reused for each of the six click targets in turn.
    View view;
    // Views without a click handler are looked up and cast in one call; the quoted text names the
    // field in the error thrown when lookup fails.
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
    // Click targets are looked up as plain Views so the same object can be cast for the activity
    // field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.phone_number_layout, "field 'phone_number_layout' and method 'personalDataOnclick'");
    target.phone_number_layout = Utils.castView(view, R.id.phone_number_layout, "field 'phone_number_layout'", RelativeLayout.class);
    phoneNumberLayoutView = view;
    // Each listener captures target, so the handler runs on the activity passed to this
    // constructor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.personalDataOnclick(v);
      }
    });
    target.change_password_layout = Utils.findRequiredViewAsType(source, R.id.change_password_layout, "field 'change_password_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.change_username_layout, "field 'change_username_layout' and method 'personalDataOnclick'");
    target.change_username_layout = Utils.castView(view, R.id.change_username_layout, "field 'change_username_layout'", RelativeLayout.class);
    changeUsernameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.personalDataOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_nickname_layout, "field 'change_nickname_layout' and method 'personalDataOnclick'");
    target.change_nickname_layout = Utils.castView(view, R.id.change_nickname_layout, "field 'change_nickname_layout'", LinearLayout.class);
    changeNicknameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.personalDataOnclick(v);
      }
    });
    target.up_sign_layout = Utils.findRequiredViewAsType(source, R.id.up_sign_layout, "field 'up_sign_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_back, "field 'login_back' and method 'personalDataOnclick'");
    target.login_back = Utils.castView(view, R.id.login_back, "field 'login_back'", ImageView.class);
    loginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.personalDataOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_space_fragment_user_img, "field 'main_space_fragment_user_img' and method 'personalDataOnclick'");
    target.main_space_fragment_user_img = Utils.castView(view, R.id.main_space_fragment_user_img, "field 'main_space_fragment_user_img'", ImageView.class);
    userImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.personalDataOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password, "field 'change_password' and method 'personalDataOnclick'");
    target.change_password = Utils.castView(view, R.id.change_password, "field 'change_password'", TextView.class);
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.personalDataOnclick(v);
      }
    });
    // The remaining text and edit views need no handler, so only the activity field is set.
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.can_not_modification = Utils.findRequiredViewAsType(source, R.id.can_not_modification, "field 'can_not_modification'", TextView.class);
    target.up_sign = Utils.findRequiredViewAsType(source, R.id.up_sign, "field 'up_sign'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target has been set to null.
    PersonalDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity finds null.
    target.title_rl = null;
    target.phone_number_layout = null;
    target.change_password_layout = null;
    target.change_username_layout = null;
    target.change_nickname_layout = null;
    target.up_sign_layout = null;
    target.login_back = null;
    target.main_space_fragment_user_img = null;
    target.change_password = null;
    target.password = null;
    target.phone = null;
    target.nickname = null;
    target.user_name = null;
    target.can_not_modification = null;
    target.up_sign = null;

    // Removing the listeners drops the views' references to the captured activity.
    phoneNumberLayoutView.setOnClickListener(null);
    phoneNumberLayoutView = null;
    changeUsernameLayoutView.setOnClickListener(null);
    changeUsernameLayoutView = null;
    changeNicknameLayoutView.setOnClickListener(null);
    changeNicknameLayoutView = null;
    loginBackView.setOnClickListener(null);
    loginBackView = null;
    userImgView.setOnClickListener(null);
    userImgView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
  }
}
