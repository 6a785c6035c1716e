/*
 * Connects LiveDetailsActivity to its layout. The constructor looks up the view for each @BindView
 * field and assigns it, and routes the share button's clicks to the activity's onClick. unbind
 * reverses this by nulling the fields and detaching the click listener, and it may run only once
 * per instance.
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

public class LiveDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private LiveDetailsActivity target;

    @UiThread
    public LiveDetailsActivity_ViewBinding(LiveDetailsActivity target) {
        // With no view given, lookups search the whole window through its decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveDetailsActivity_ViewBinding(LiveDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view is of another type; the string
        // names the field in that message.
        target.live_details_layout_live = Utils.findRequiredViewAsType(source, R.id.live_details_layout_live, "field 'live_details_layout_live'", JCVideoPlayerStandard.class);
        target.live_details_content = Utils.findRequiredViewAsType(source, R.id.live_details_content, "field 'live_details_content'", LinearLayout.class);
        target.live_details_live_name = Utils.findRequiredViewAsType(source, R.id.live_details_live_name, "field 'live_details_live_name'", TextView.class);
        target.live_details_play_frequency = Utils.findRequiredViewAsType(source, R.id.live_details_play_frequency, "field 'live_details_play_frequency'", TextView.class);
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
        View view;
        // The share view is kept in a field only so that unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.live_details_bottom_share, "method 'onClick'");
        shareView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // opens one share dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveDetailsActivity target = this.target;
        // A second call fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.live_details_layout_live = null;
        target.live_details_content = null;
        target.live_details_live_name = null;
        target.live_details_play_frequency = null;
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

        // Detaching the listener drops its reference to the activity, which the click handler
        // holds as target.
        shareView.setOnClickListener(null);
        shareView = null;
    }

    private View shareView;
}
