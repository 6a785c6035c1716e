/*
 * Sets EnlightMainFragment's pager and indicator fields from views found by id, and sends
 * debounced clicks on the search view to onClick. The search view has no field, so the binding
 * keeps its own reference for detaching the listener in unbind. unbind also nulls the fields and
 * throws if it is called twice.
 */
package com.galvavan.movie.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.indicator.MagicIndicator;

public class EnlightMainFragment_ViewBinding implements Unbinder {
    private EnlightMainFragment target;

    private View mainIndexSearchView;

    @UiThread
    public EnlightMainFragment_ViewBinding(final EnlightMainFragment target, View source) {
        this.target = target;

        View view;
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
        // Throws if the layout has no search view, because the click method requires it.
        view = Utils.findRequiredView(source, R.id.main_index_search, "method 'onClick'");
        mainIndexSearchView = view;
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
        EnlightMainFragment target = this.target;
        // target is cleared right after this check, so the body runs at most once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.viewpager = null;
        target.magic_indicator = null;

        mainIndexSearchView.setOnClickListener(null);
        mainIndexSearchView = null;

    }
}
