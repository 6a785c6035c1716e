/*
 * Connects a MeCollectionListActivity to its layout. The constructor looks up each required view
 * by id and stores it in the matching activity field. It also puts debounced click listeners on
 * the retry button and the title back button, and both forward to the activity's
 * collectionListOnclick. unbind reverses all of this by nulling the activity's view fields and
 * detaching both listeners, and it may run only once per binding.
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

public class MeCollectionListActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private MeCollectionListActivity target;

  /**
   * The retry view is kept here so unbind can still remove its click listener after the activity's
   * get_net_again field has been cleared.
   */
  private View getNetAgainView;

  private View mainTitleBackView;

  @UiThread
  public MeCollectionListActivity_ViewBinding(MeCollectionListActivity target) {
    // The search root is the window's decor view, so the activity's content view must already be
    // set before this constructor runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeCollectionListActivity_ViewBinding(final MeCollectionListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws instead of returning null when the id is absent or the view
    // has a different class, and the quoted text names the field in that error, so the layout and
    // these fields must stay in step.
    target.star_details_poster_recyclerview = Utils.findRequiredViewAsType(source, R.id.star_details_poster_recyclerview, "field 'star_details_poster_recyclerview'", RecyclerView.class);
    target.star_details_poster_refresh = Utils.findRequiredViewAsType(source, R.id.star_details_poster_refresh, "field 'star_details_poster_refresh'", LottieRefreshView.class);
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'no_data_layout'", RelativeLayout.class);
    target.no_net_layout = Utils.findRequiredViewAsType(source, R.id.no_net_layout, "field 'no_net_layout'", RelativeLayout.class);
    target.text_content = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'text_content'", TextView.class);
    target.main_title_textview = Utils.findRequiredViewAsType(source, R.id.main_title_textview, "field 'main_title_textview'", TextView.class);
    target.main_other_textview = Utils.findRequiredViewAsType(source, R.id.main_other_textview, "field 'main_other_textview'", TextView.class);
    // A single lookup serves both the field and the listener, so the listener lands on exactly the
    // view stored in get_net_again.
    view = Utils.findRequiredView(source, R.id.get_net_again, "field 'get_net_again' and method 'collectionListOnclick'");
    target.get_net_again = Utils.castView(view, R.id.get_net_again, "field 'get_net_again'", Button.class);
    getNetAgainView = view;
    // DebouncingOnClickListener ignores a click that comes too close after a previous one, so a
    // quick double tap on retry reaches collectionListOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collectionListOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_title_back, "field 'main_title_back' and method 'collectionListOnclick'");
    target.main_title_back = Utils.castView(view, R.id.main_title_back, "field 'main_title_back'", ImageView.class);
    mainTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collectionListOnclick(v);
      }
    });
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeCollectionListActivity target = this.target;
    // This guard turns a second unbind into an exception instead of quietly nulling the fields of
    // an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.star_details_poster_recyclerview = null;
    target.star_details_poster_refresh = null;
    target.no_data_layout = null;
    target.no_net_layout = null;
    target.text_content = null;
    target.main_title_textview = null;
    target.main_other_textview = null;
    target.get_net_again = null;
    target.main_title_back = null;
    target.title_rl = null;

    // Listeners are detached through the views kept in this binding, because the activity's own
    // fields were set to null just above.
    getNetAgainView.setOnClickListener(null);
    getNetAgainView = null;
    mainTitleBackView.setOnClickListener(null);
    mainTitleBackView = null;
  }
}
