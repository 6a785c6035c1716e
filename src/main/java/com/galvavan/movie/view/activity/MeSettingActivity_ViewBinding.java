/*
 * Looks up every view that MeSettingActivity declares with @BindView, writes each one into the
 * activity's package-private fields, and keeps its own references to the five clickable views. The
 * one-argument constructor searches the whole window through the decor view, so it works only
 * after the activity's content view is set. unbind may run only once. It clears the activity
 * fields first, then uses the kept references to detach the click listeners, because the activity
 * fields are already null by then.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.SwitchView;

/**
 * Binds the settings views and routes clicks on five of them to settingOnclick, then undoes all
 * of this in unbind().
 */
public class MeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; a null value is how unbind detects a second
   * call.
   */
  private MeSettingActivity target;

  /**
   * Kept apart from the target's fields so that unbind can still reach these views after those
   * fields are nulled.
   */
  private View titleBackView;

  private View exitAccountView;

  private View cleanView;

  private View privacyAgreementView;

  private View serviceAgreementView;

  @UiThread
  public MeSettingActivity_ViewBinding(MeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeSettingActivity_ViewBinding(final MeSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the source or the view has another
    // type; the quoted description becomes the text of that error.
    target.main_title_textview = Utils.findRequiredViewAsType(source, R.id.main_title_textview, "field 'main_title_textview'", TextView.class);
    target.main_other_textview = Utils.findRequiredViewAsType(source, R.id.main_other_textview, "field 'main_other_textview'", TextView.class);
    target.app_version = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'app_version'", TextView.class);
    target.is_update = Utils.findRequiredViewAsType(source, R.id.is_update, "field 'is_update'", TextView.class);
    target.clean_cache = Utils.findRequiredViewAsType(source, R.id.clean_cache, "field 'clean_cache'", TextView.class);
    target.clean_cache_text = Utils.findRequiredViewAsType(source, R.id.clean_cache_text, "field 'clean_cache_text'", TextView.class);
    // Clickable views are first fetched without a type so that the same View can be stored for
    // unbind and given a listener; castView then checks the type for the activity field.
    view = Utils.findRequiredView(source, R.id.main_title_back, "field 'main_title_back' and method 'settingOnclick'");
    target.main_title_back = Utils.castView(view, R.id.main_title_back, "field 'main_title_back'", ImageView.class);
    titleBackView = view;
    // DebouncingOnClickListener ignores taps that come too close together, so fast double taps
    // cause a single settingOnclick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_account_number, "field 'exit_account_number' and method 'settingOnclick'");
    target.exit_account_number = Utils.castView(view, R.id.exit_account_number, "field 'exit_account_number'", Button.class);
    exitAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingOnclick(v);
      }
    });
    // switch_view and title_rl get no click listener; the switch gets its own state listener in
    // MeSettingActivity.setupViews.
    target.switch_view = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switch_view'", SwitchView.class);
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.main_tab_me_setting_clean, "field 'main_tab_me_setting_clean' and method 'settingOnclick'");
    target.main_tab_me_setting_clean = Utils.castView(view, R.id.main_tab_me_setting_clean, "field 'main_tab_me_setting_clean'", RelativeLayout.class);
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_me_setting_privacy_agreement, "field 'main_tab_me_setting_privacy_agreement' and method 'settingOnclick'");
    target.main_tab_me_setting_privacy_agreement = Utils.castView(view, R.id.main_tab_me_setting_privacy_agreement, "field 'main_tab_me_setting_privacy_agreement'", RelativeLayout.class);
    privacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_me_setting_service_agreement, "field 'main_tab_me_setting_service_agreement' and method 'settingOnclick'");
    target.main_tab_me_setting_service_agreement = Utils.castView(view, R.id.main_tab_me_setting_service_agreement, "field 'main_tab_me_setting_service_agreement'", RelativeLayout.class);
    serviceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field before clearing anything makes a repeated
    // unbind throw rather than clear twice.
    MeSettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling all thirteen fields drops the activity's view references; any use of them after
    // unbind meets null.
    target.main_title_textview = null;
    target.main_other_textview = null;
    target.app_version = null;
    target.is_update = null;
    target.clean_cache = null;
    target.clean_cache_text = null;
    target.main_title_back = null;
    target.exit_account_number = null;
    target.switch_view = null;
    target.title_rl = null;
    target.main_tab_me_setting_clean = null;
    target.main_tab_me_setting_privacy_agreement = null;
    target.main_tab_me_setting_service_agreement = null;

    // Setting the listener to null breaks each view's link to its anonymous listener, which holds
    // target.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    exitAccountView.setOnClickListener(null);
    exitAccountView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
    privacyAgreementView.setOnClickListener(null);
    privacyAgreementView = null;
    serviceAgreementView.setOnClickListener(null);
    serviceAgreementView = null;
  }
}
