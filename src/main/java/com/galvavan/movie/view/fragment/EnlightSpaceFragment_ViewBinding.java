/*
 * Looks up the views of EnlightSpaceFragment's layout, stores them in its fields and sends their
 * clicks to the fragment, following ButterKnife's Unbinder contract. The constructor finds each
 * required view under source and casts it to the field's type. For eleven of those views it also
 * keeps a private reference and installs a debounced listener that calls target.meOnclick with the
 * clicked view. unbind later clears both the target's fields and those listeners. It works only
 * once; a second call throws.
 */
package com.galvavan.movie.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.CircleImageView;

public class EnlightSpaceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private EnlightSpaceFragment target;

  /**
   * This and the ten view fields below duplicate the target's fields. unbind nulls the target's
   * fields before it detaches listeners, so these references are the only way left to reach the
   * clickable views.
   */
  private View viewThreeLoginNickname;

  private View viewThreeLoginMsg;

  private View viewPersonalData;

  private View viewUserImg;

  private View viewFeedback;

  private View viewSetting;

  private View viewComment;

  private View viewCollection;

  private View viewDownload;

  private View viewShare;

  private View viewAboutGx;

  @UiThread
  public EnlightSpaceFragment_ViewBinding(final EnlightSpaceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent from source, using the
    // quoted field and method description in the message. A layout missing any of these views
    // therefore fails at bind time.
    view = Utils.findRequiredView(source, R.id.three_login_nickname, "field 'three_login_nickname' and method 'meOnclick'");
    // castView also throws IllegalStateException, with the same kind of message, if the found view
    // is not a TextView.
    target.three_login_nickname = Utils.castView(view, R.id.three_login_nickname, "field 'three_login_nickname'", TextView.class);
    viewThreeLoginNickname = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes it. The debouncing base class drops clicks that arrive before it re-enables
    // itself on a later main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.meOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_login_msg, "field 'three_login_msg' and method 'meOnclick'");
    target.three_login_msg = Utils.castView(view, R.id.three_login_msg, "field 'three_login_msg'", TextView.class);
    viewThreeLoginMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.meOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_data, "field 'personal_data' and method 'meOnclick'");
    target.personal_data = Utils.castView(view, R.id.personal_data, "field 'personal_data'", TextView.class);
    viewPersonalData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.meOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_space_fragment_user_img, "field 'main_space_fragment_user_img' and method 'meOnclick'");
    // This view is cast to CircleImageView rather than TextView. The field's declared type in the
    // fragment must accept it.
    target.main_space_fragment_user_img = Utils.castView(view, R.id.main_space_fragment_user_img, "field 'main_space_fragment_user_img'", CircleImageView.class);
    viewUserImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.meOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_me_feedback, "field 'main_tab_me_feedback' and method 'meOnclick'");
    target.main_tab_me_feedback = Utils.castView(view, R.id.main_tab_me_feedback, "field 'main_tab_me_feedback'", LinearLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.meOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_me_setting, "field 'main_tab_me_setting' and method 'meOnclick'");
    target.main_tab_me_setting = Utils.castView(view, R.id.main_tab_me_setting, "field 'main_tab_me_setting'", LinearLayout.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.meOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_me_comment, "field 'main_tab_me_comment' and method 'meOnclick'");
    target.main_tab_me_comment = Utils.castView(view, R.id.main_tab_me_comment, "field 'main_tab_me_comment'", LinearLayout.class);
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.meOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_me_collection, "field 'main_tab_me_collection' and method 'meOnclick'");
    target.main_tab_me_collection = Utils.castView(view, R.id.main_tab_me_collection, "field 'main_tab_me_collection'", LinearLayout.class);
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.meOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_me_dowload, "field 'main_tab_me_dowload' and method 'meOnclick'");
    // This row is cast to RelativeLayout, unlike the LinearLayout rows around it. If the layout
    // changes this view's type, the cast fails at bind time.
    target.main_tab_me_dowload = Utils.castView(view, R.id.main_tab_me_dowload, "field 'main_tab_me_dowload'", RelativeLayout.class);
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.meOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_me_share, "field 'main_tab_me_share' and method 'meOnclick'");
    target.main_tab_me_share = Utils.castView(view, R.id.main_tab_me_share, "field 'main_tab_me_share'", LinearLayout.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.meOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_about_gx, "field 'main_tab_about_gx' and method 'meOnclick'");
    target.main_tab_about_gx = Utils.castView(view, R.id.main_tab_about_gx, "field 'main_tab_about_gx'", LinearLayout.class);
    viewAboutGx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.meOnclick(v);
      }
    });
    // me_layout is bound as a field only. It gets no listener and no private reference, so unbind
    // just nulls it.
    target.me_layout = Utils.findRequiredViewAsType(source, R.id.me_layout, "field 'me_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnlightSpaceFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so a second call stops at the null check above. Without this
    // it would fail with a NullPointerException on the already-null listener fields.
    this.target = null;

    // Nulling these means the fragment no longer holds its views once they are unbound.
    target.three_login_nickname = null;
    target.three_login_msg = null;
    target.personal_data = null;
    target.main_space_fragment_user_img = null;
    target.main_tab_me_feedback = null;
    target.main_tab_me_setting = null;
    target.main_tab_me_comment = null;
    target.main_tab_me_collection = null;
    target.main_tab_me_dowload = null;
    target.main_tab_me_share = null;
    target.main_tab_about_gx = null;
    target.me_layout = null;

    // Removing each listener drops its captured reference to the fragment. The private reference
    // is cleared after that.
    viewThreeLoginNickname.setOnClickListener(null);
    viewThreeLoginNickname = null;
    viewThreeLoginMsg.setOnClickListener(null);
    viewThreeLoginMsg = null;
    viewPersonalData.setOnClickListener(null);
    viewPersonalData = null;
    viewUserImg.setOnClickListener(null);
    viewUserImg = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewAboutGx.setOnClickListener(null);
    viewAboutGx = null;
  }
}
