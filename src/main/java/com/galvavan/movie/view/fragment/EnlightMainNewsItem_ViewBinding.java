/*
 * Links the news page's five view fields to the views in its layout and wires the retry button's
 * clicks to commentListOnclick. unbind clears the fields, detaches that click listener and drops
 * the binding's hold on the fragment. The constructor must run before the fragment touches any
 * bound view, and unbind may run only once.
 */
package com.galvavan.movie.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

public class EnlightMainNewsItem_ViewBinding implements Unbinder {
    private EnlightMainNewsItem target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View getNetAgainView;

    @UiThread
    public EnlightMainNewsItem_ViewBinding(final EnlightMainNewsItem target, View source) {
        this.target = target;

        target.main_news_refresh = Utils.findRequiredViewAsType(source, R.id.main_news_refresh, "field 'main_news_refresh'", LottieRefreshView.class);
        target.main_news_recyclerview = Utils.findRequiredViewAsType(source, R.id.main_news_recyclerview, "field 'main_news_recyclerview'", RecyclerView.class);
        target.no_net_layout = Utils.findRequiredViewAsType(source, R.id.no_net_layout, "field 'no_net_layout'", RelativeLayout.class);
        // The button is looked up once and used both to fill the field and to attach the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.get_net_again, "field 'get_net_again' and method 'commentListOnclick'");
        target.get_net_again = Utils.castView(view, R.id.get_net_again, "field 'get_net_again'", Button.class);
        getNetAgainView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first, so a double tap sends a single request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.commentListOnclick(clickedView);
            }
        });
        target.no_search_cotent = Utils.findRequiredViewAsType(source, R.id.no_search_cotent, "field 'no_search_cotent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnlightMainNewsItem target = this.target;
        // A second call to unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.main_news_refresh = null;
        target.main_news_recyclerview = null;
        target.no_net_layout = null;
        target.get_net_again = null;
        target.no_search_cotent = null;

        // Removing the listener ends the button's reference to the listener, which holds the
        // fragment.
        getNetAgainView.setOnClickListener(null);
        getNetAgainView = null;
    }
}
