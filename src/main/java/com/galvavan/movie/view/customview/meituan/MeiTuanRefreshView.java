/*
 * Refresh layout that, once inflated from XML, installs a MeiTuanHeader and a plain RefreshFooter.
 * Both objects are set as the visible header and footer and are also registered as the listeners
 * for their refresh states.
 */
package com.galvavan.movie.view.customview.meituan;

import android.content.Context;
import android.util.AttributeSet;

import com.galvavan.movie.view.customview.refresh.RefreshFooter;
import com.galvavan.movie.view.customview.refresh.RefreshLayout;

public class MeiTuanRefreshView extends RefreshLayout {
    /**
     * A view built in code gets no header or footer from this constructor, because onFinishInflate
     * runs only after XML inflation.
     */
    public MeiTuanRefreshView(Context context) {
        super(context);
    }

    public MeiTuanRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Setup waits for inflation to finish so the layout's own children are in place first.
        setupHeaderAndFooter();
    }

    public void setupHeaderAndFooter() {
        MeiTuanHeader header = new MeiTuanHeader(getContext());
        RefreshFooter footer = new RefreshFooter(getContext());
        setHeaderView(header);
        setFooterView(footer);
        setOnHeaderListener(header);
        setOnFooterListener(footer);
    }
}
