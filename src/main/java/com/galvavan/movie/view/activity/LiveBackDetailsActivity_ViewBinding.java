/*
 * Connects LiveBackDetailsActivity's views and share click through ButterKnife. The constructor
 * looks up each required view by id inside the source view, assigns it to the matching field of
 * the target, and routes share clicks to target.onClick. unbind reverses this by clearing every
 * field and the click listener. The one-argument constructor uses the window's decor view as the
 * source. unbind may run only once per binding, because a second call throws.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;
import com.galvavan.movie.player.JCVideoPlayerStandard;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

public class LiveBackDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null marks the bindings as already cleared.
     */
    private LiveBackDetailsActivity target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View shareButton;

    @UiThread
    public LiveBackDetailsActivity_ViewBinding(LiveBackDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveBackDetailsActivity_ViewBinding(final LiveBackDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.live_details_layout_live = Utils.findRequiredViewAsType(source, R.id.live_details_layout_live, "field 'live_details_layout_live'", JCVideoPlayerStandard.class);
        target.live_details_content = Utils.findRequiredViewAsType(source, R.id.live_details_content, "field 'live_details_content'", LinearLayout.class);
        target.live_details_live_name = Utils.findRequiredViewAsType(source, R.id.live_details_live_name, "field 'live_details_live_name'", TextView.class);
        target.live_details_fragment_comment_count = Utils.findRequiredViewAsType(source, R.id.live_details_fragment_comment_count, "field 'live_details_fragment_comment_count'", TextView.class);
        target.live_details_fragment_no_comment = Utils.findRequiredViewAsType(source, R.id.live_details_fragment_no_comment, "field 'live_details_fragment_no_comment'", LinearLayout.class);
        target.live_details_fragment_comment_recycler = Utils.findRequiredViewAsType(source, R.id.live_details_fragment_comment_recycler, "field 'live_details_fragment_comment_recycler'", RecyclerView.class);
        target.live_details_start = Utils.findRequiredViewAsType(source, R.id.live_details_start, "field 'live_details_start'", RecyclerView.class);
        target.live_details_comment_refresh = Utils.findRequiredViewAsType(source, R.id.live_details_comment_refresh, "field 'live_details_comment_refresh'", LottieRefreshView.class);
        target.live_details_bottom_edit = Utils.findRequiredViewAsType(source, R.id.live_details_bottom_edit, "field 'live_details_bottom_edit'", EditText.class);
        target.currency_details_comment_bottom_realy = Utils.findRequiredViewAsType(source, R.id.currency_details_comment_bottom_realy, "field 'currency_details_comment_bottom_realy'", RelativeLayout.class);
        target.currency_details_bottom_realy = Utils.findRequiredViewAsType(source, R.id.currency_details_bottom_realy, "field 'currency_details_bottom_realy'", EditText.class);
        target.currency_details_bottom_count = Utils.findRequiredViewAsType(source, R.id.currency_details_bottom_count, "field 'currency_details_bottom_count'", TextView.class);
        target.currency_details_bottom_button = Utils.findRequiredViewAsType(source, R.id.currency_details_bottom_button, "field 'currency_details_bottom_button'", Button.class);
        target.live_details_play_frequency = Utils.findRequiredViewAsType(source, R.id.live_details_play_frequency, "field 'live_details_play_frequency'", TextView.class);
        // Only the share view has a click binding; the description string names onClick for the
        // error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.live_details_bottom_share, "method 'onClick'");
        shareButton = view;
        // DebouncingOnClickListener drops click events that arrive in quick succession before they
        // reach target.onClick.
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
        LiveBackDetailsActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a later unbind call is rejected even though the local copy
        // is still used below.
        this.target = null;

        target.live_details_layout_live = null;
        target.live_details_content = null;
        target.live_details_live_name = null;
        target.live_details_fragment_comment_count = null;
        target.live_details_fragment_no_comment = null;
        target.live_details_fragment_comment_recycler = null;
        target.live_details_start = null;
        target.live_details_comment_refresh = null;
        target.live_details_bottom_edit = null;
        target.currency_details_comment_bottom_realy = null;
        target.currency_details_bottom_realy = null;
        target.currency_details_bottom_count = null;
        target.currency_details_bottom_button = null;
        target.live_details_play_frequency = null;

        // Removes the listener so the share view no longer calls back into the activity.
        shareButton.setOnClickListener(null);
        shareButton = null;
    }
}
