/*
 * Binds the activity's annotated fields to views, routes its four click targets to onClick, and
 * undoes both in unbind. The one-argument constructor looks views up in the window's decor view,
 * and the two-argument one takes any root. Each lookup is required, so a view missing from the
 * layout fails the constructor with the field name in the message. Clicks go through debouncing
 * listeners, and the clickable views are kept in fields so unbind can take their listeners off.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;
import com.galvavan.movie.player.JCVideoPlayerStandard;
import com.galvavan.movie.view.customview.CommentView;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind finds it null and throws.
     */
    private VideoDetailsActivity target;

    /**
     * Held only so unbind can remove their listeners; back and share have no field of their own in
     * the activity.
     */
    private View backView;
    private View collectionView;
    private View shareView;
    private View downloadView;

    @UiThread
    public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
        // Uses the decor view so that any view in the window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoDetailsActivity_ViewBinding(final VideoDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.main_title_textview = Utils.findRequiredViewAsType(source, R.id.main_title_textview, "field 'main_title_textview'", TextView.class);
        target.video_details_player = Utils.findRequiredViewAsType(source, R.id.video_details_player, "field 'video_details_player'", JCVideoPlayerStandard.class);
        target.video_details_title = Utils.findRequiredViewAsType(source, R.id.video_details_title, "field 'video_details_title'", TextView.class);
        target.video_details_comment = Utils.findRequiredViewAsType(source, R.id.video_details_comment, "field 'video_details_comment'", CommentView.class);
        target.video_details_bottom_bar = Utils.findRequiredViewAsType(source, R.id.video_details_bottom_bar, "field 'video_details_bottom_bar'", LinearLayout.class);
        target.currency_details_bottom_edit = Utils.findRequiredViewAsType(source, R.id.currency_details_bottom_edit, "field 'currency_details_bottom_edit'", EditText.class);
        // Collection and download are each looked up once for both the field and the click:
        // findRequiredView first, then castView to ImageView.
        view = Utils.findRequiredView(source, R.id.currency_bottom_collection, "field 'iv_bottom_collection' and method 'onClick'");
        target.iv_bottom_collection = Utils.castView(view, R.id.currency_bottom_collection, "field 'iv_bottom_collection'", ImageView.class);
        collectionView = view;
        // All four listeners call the same target.onClick, which tells the taps apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.currency_bottom_download, "field 'iv_bottom_download' and method 'onClick'");
        target.iv_bottom_download = Utils.castView(view, R.id.currency_bottom_download, "field 'iv_bottom_download'", ImageView.class);
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.currency_details_comment_bottom_realy = Utils.findRequiredViewAsType(source, R.id.currency_details_comment_bottom_realy, "field 'currency_details_comment_bottom_realy'", RelativeLayout.class);
        target.currency_details_bottom_realy = Utils.findRequiredViewAsType(source, R.id.currency_details_bottom_realy, "field 'currency_details_bottom_realy'", EditText.class);
        target.currency_details_bottom_count = Utils.findRequiredViewAsType(source, R.id.currency_details_bottom_count, "field 'currency_details_bottom_count'", TextView.class);
        target.currency_details_bottom_button = Utils.findRequiredViewAsType(source, R.id.currency_details_bottom_button, "field 'currency_details_bottom_button'", Button.class);
        // Back and share are bound for clicks only, with no activity field.
        view = Utils.findRequiredView(source, R.id.main_title_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.currency_bottom_share, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDetailsActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are, so any later unbind throws.
        this.target = null;

        // Fields are nulled so the activity no longer holds its views after unbind.
        target.main_title_textview = null;
        target.video_details_player = null;
        target.video_details_title = null;
        target.video_details_comment = null;
        target.video_details_bottom_bar = null;
        target.currency_details_bottom_edit = null;
        target.iv_bottom_collection = null;
        target.iv_bottom_download = null;
        target.currency_details_comment_bottom_realy = null;
        target.currency_details_bottom_realy = null;
        target.currency_details_bottom_count = null;
        target.currency_details_bottom_button = null;

        // Each click view loses its listener and is then dropped, so no further clicks reach the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
        collectionView.setOnClickListener(null);
        collectionView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
    }
}
