/*
 * Refresh layout that builds its header and footer once it has been inflated from XML. Each of the
 * two objects is installed as the visible view and also registered as the listener for its own
 * refresh states.
 */
package com.galvavan.movie.view.customview.lottie;

import android.content.Context;
import android.util.AttributeSet;

import com.galvavan.movie.view.customview.refresh.RefreshLayout;

public class LottieRefreshView extends RefreshLayout {

    public LottieRefreshView(Context context) {
        this(context, null);
    }

    public LottieRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Calling super first means the layout's own XML children exist before the header and
        // footer are added.
        setupHeaderAndFooter();
    }

    public void setupHeaderAndFooter() {
        LottieRefreshHeader header = new LottieRefreshHeader(getContext());
        LottieRefreshFooter footer = new LottieRefreshFooter(getContext());
        setHeaderView(header);
        setFooterView(footer);
        // Registering the same objects as listeners lets the visible header and footer react to
        // pull and refresh state changes.
        setOnHeaderListener(header);
        setOnFooterListener(footer);
    }
}
