/*
 * Links the fragment's two view fields to the views in its inflated layout and clears them again
 * when unbound. The constructor looks each view up by id and type, and unbind sets both fields
 * back to null.
 */
package com.galvavan.movie.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvavan.movie.R;

public class EnlightMainNewsFragment_ViewBinding implements Unbinder {
    private EnlightMainNewsFragment target;

    @UiThread
    public EnlightMainNewsFragment_ViewBinding(EnlightMainNewsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is missing from the layout or
        // the view has another type.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnlightMainNewsFragment target = this.target;
        // A second call to unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.tab_layout = null;
    }
}
