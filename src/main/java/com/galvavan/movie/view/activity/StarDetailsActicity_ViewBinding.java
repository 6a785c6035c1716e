/*
 * Connects StarDetailsActicity's layout to its fields: each view is found under the source root,
 * checked for its type, and assigned. Three of them, the back, collection and share views, also
 * get debouncing listeners that all call the same starDetailsOnclick. Those three views are also
 * kept here so that unbind() can detach their listeners. unbind() nulls every field it set and
 * removes the three listeners; it works once and throws on a second call.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;

/**
 * Binds the actor detail screen. The back, collection and share views forward clicks to
 * starDetailsOnclick.
 */
public class StarDetailsActicity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null means the bindings have already been
   * released.
   */
  private StarDetailsActicity target;

  private View titleBackView;

  private View collectionView;

  private View shareView;

  @UiThread
  public StarDetailsActicity_ViewBinding(StarDetailsActicity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StarDetailsActicity_ViewBinding(final StarDetailsActicity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView then throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.main_title_back, "field 'main_title_back' and method 'starDetailsOnclick'");
    target.main_title_back = Utils.castView(view, R.id.main_title_back, "field 'main_title_back'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.starDetailsOnclick(v);
      }
    });
    target.main_title_textview = Utils.findRequiredViewAsType(source, R.id.main_title_textview, "field 'main_title_textview'", TextView.class);
    target.main_star_recyclerview = Utils.findRequiredViewAsType(source, R.id.main_star_recyclerview, "field 'main_star_recyclerview'", RecyclerView.class);
    target.star_details_pic_layout = Utils.findRequiredViewAsType(source, R.id.star_details_pic_layout, "field 'star_details_pic_layout'", LinearLayout.class);
    // Bound as an ImageView; if the layout element has another type, findRequiredViewAsType throws
    // during binding.
    target.star_details_trailer_item_pic = Utils.findRequiredViewAsType(source, R.id.star_details_trailer_item_pic, "field 'star_details_trailer_item_pic'", ImageView.class);
    target.star_details_pic_horizontal = Utils.findRequiredViewAsType(source, R.id.star_details_pic_horizontal, "field 'star_details_pic_horizontal'", HorizontalScrollView.class);
    target.star_details_picture_layout = Utils.findRequiredViewAsType(source, R.id.star_details_picture_layout, "field 'star_details_picture_layout'", GridLayout.class);
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
    // The id and the field names differ here: the layout's currency_bottom_collection view fills
    // iv_bottom_collection.
    view = Utils.findRequiredView(source, R.id.currency_bottom_collection, "field 'iv_bottom_collection' and method 'starDetailsOnclick'");
    target.iv_bottom_collection = Utils.castView(view, R.id.currency_bottom_collection, "field 'iv_bottom_collection'", ImageView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.starDetailsOnclick(v);
      }
    });
    // Likewise, the currency_bottom_share view fills iv_bottom_share; the local view is reused for
    // each lookup that also needs a listener.
    view = Utils.findRequiredView(source, R.id.currency_bottom_share, "field 'iv_bottom_share' and method 'starDetailsOnclick'");
    target.iv_bottom_share = Utils.castView(view, R.id.currency_bottom_share, "field 'iv_bottom_share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.starDetailsOnclick(v);
      }
    });
    // The field star_details_bottom_edit is filled from the currency_details_bottom_edit id.
    target.star_details_bottom_edit = Utils.findRequiredViewAsType(source, R.id.currency_details_bottom_edit, "field 'star_details_bottom_edit'", EditText.class);
    target.currency_details_comment_bottom_realy = Utils.findRequiredViewAsType(source, R.id.currency_details_comment_bottom_realy, "field 'currency_details_comment_bottom_realy'", RelativeLayout.class);
    // This id is separate from currency_details_comment_bottom_realy above, and it must resolve to
    // an EditText.
    target.currency_details_bottom_realy = Utils.findRequiredViewAsType(source, R.id.currency_details_bottom_realy, "field 'currency_details_bottom_realy'", EditText.class);
    target.currency_details_bottom_count = Utils.findRequiredViewAsType(source, R.id.currency_details_bottom_count, "field 'currency_details_bottom_count'", TextView.class);
    target.currency_details_bottom_button = Utils.findRequiredViewAsType(source, R.id.currency_details_bottom_button, "field 'currency_details_bottom_button'", Button.class);
    // Every lookup in this constructor is required, so the first missing or mistyped view aborts
    // binding and leaves the later fields unset.
    target.main_other_textview = Utils.findRequiredViewAsType(source, R.id.main_other_textview, "field 'main_other_textview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarDetailsActicity target = this.target;
    // A second unbind fails here, before it reaches the listener views, which are already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields stops the activity from holding views after the binding is released.
    target.main_title_back = null;
    target.main_title_textview = null;
    target.main_star_recyclerview = null;
    target.star_details_pic_layout = null;
    target.star_details_trailer_item_pic = null;
    target.star_details_pic_horizontal = null;
    target.star_details_picture_layout = null;
    target.title_rl = null;
    target.iv_bottom_collection = null;
    target.iv_bottom_share = null;
    target.star_details_bottom_edit = null;
    target.currency_details_comment_bottom_realy = null;
    target.currency_details_bottom_realy = null;
    target.currency_details_bottom_count = null;
    target.currency_details_bottom_button = null;
    target.main_other_textview = null;

    // Removing each listener drops the view's reference to the target, and then the saved view
    // itself is released.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
