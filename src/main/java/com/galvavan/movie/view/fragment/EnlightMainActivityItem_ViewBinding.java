/*
 * Connects the views of EnlightMainActivityItem to its fields and its retry click. The constructor
 * finds each view by id in source, requires it to exist and to have the field's type, and routes
 * retry-button clicks through a DebouncingOnClickListener to commentListOnclick. unbind reverses
 * this: it nulls the fields and removes the click listener.
 */
package com.galvavan.movie.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

public class EnlightMainActivityItem_ViewBinding implements Unbinder {
    private EnlightMainActivityItem target;

    /**
     * Kept so that unbind can remove the listener even after the target's button field has been
     * nulled.
     */
    private View getNetAgainView;

    @UiThread
    public EnlightMainActivityItem_ViewBinding(final EnlightMainActivityItem target, View source) {
        this.target = target;

        View view;
        target.main_activity_refresh = Utils.findRequiredViewAsType(source, R.id.main_activity_refresh, "field 'main_activity_refresh'", LottieRefreshView.class);
        target.main_activity_recyclerview = Utils.findRequiredViewAsType(source, R.id.main_activity_recyclerview, "field 'main_activity_recyclerview'", RecyclerView.class);
        target.no_net_layout = Utils.findRequiredViewAsType(source, R.id.no_net_layout, "field 'no_net_layout'", RelativeLayout.class);
        // One view serves both the field and the click method, so it is found once and then cast
        // to Button.
        view = Utils.findRequiredView(source, R.id.get_net_again, "field 'get_net_again' and method 'commentListOnclick'");
        target.get_net_again = Utils.castView(view, R.id.get_net_again, "field 'get_net_again'", Button.class);
        getNetAgainView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap starts a
        // single reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commentListOnclick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EnlightMainActivityItem target = this.target;
        // Clearing target first makes a second unbind throw instead of running again on nulled
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.main_activity_refresh = null;
        target.main_activity_recyclerview = null;
        target.no_net_layout = null;
        target.get_net_again = null;

        getNetAgainView.setOnClickListener(null);
        getNetAgainView = null;

    }
}
