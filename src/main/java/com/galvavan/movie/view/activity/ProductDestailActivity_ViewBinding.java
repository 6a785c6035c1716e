/*
 * Binds the product detail activity's banner, texts, recommended list, bottom bar and web view to
 * its fields. Taps on the return, buy, share and select views all go to the activity's single
 * onClick, which tells them apart by view id. unbind clears the fields and the four click
 * listeners, and it may run only once.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.banner.Banner;

public class ProductDestailActivity_ViewBinding implements Unbinder {
    private ProductDestailActivity target;

    /**
     * One field per clickable view, kept so unbind can remove each listener. None of these four
     * views is stored on the activity itself.
     */
    private View returnView;

    private View buyView;

    private View shareView;

    private View selectView;

    @UiThread
    public ProductDestailActivity_ViewBinding(ProductDestailActivity target) {
        // Uses the window's decor view, so the lookups cover the activity's whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductDestailActivity_ViewBinding(final ProductDestailActivity target, View source) {
        this.target = target;

        View view;
        // Each required view must exist under source with the stated type, or the lookup throws an
        // exception whose message names the quoted field.
        target.product_destail_banner = Utils.findRequiredViewAsType(source, R.id.product_destail_banner, "field 'product_destail_banner'", Banner.class);
        target.product_destail_name = Utils.findRequiredViewAsType(source, R.id.product_destail_name, "field 'product_destail_name'", TextView.class);
        target.product_destail_price = Utils.findRequiredViewAsType(source, R.id.product_destail_price, "field 'product_destail_price'", TextView.class);
        target.main_store_product_recommend = Utils.findRequiredViewAsType(source, R.id.main_store_product_recommend, "field 'main_store_product_recommend'", RecyclerView.class);
        target.product_details_bottom = Utils.findRequiredViewAsType(source, R.id.product_details_bottom, "field 'product_details_bottom'", LinearLayout.class);
        target.product_destail_select_text = Utils.findRequiredViewAsType(source, R.id.product_destail_select_text, "field 'product_destail_select_text'", TextView.class);
        target.product_destail_web = Utils.findRequiredViewAsType(source, R.id.product_destail_web, "field 'product_destail_web'", WebView.class);
        view = Utils.findRequiredView(source, R.id.product_destail_return_ll, "method 'onClick'");
        returnView = view;
        // The debouncing listener lets only one of a burst of rapid taps through, so a double tap
        // does not start buy twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.product_destail_buy, "method 'onClick'");
        buyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.product_destail_share, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.product_destail_select, "method 'onClick'");
        selectView = view;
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
        ProductDestailActivity target = this.target;
        // Calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.product_destail_banner = null;
        target.product_destail_name = null;
        target.product_destail_price = null;
        target.main_store_product_recommend = null;
        target.product_details_bottom = null;
        target.product_destail_select_text = null;
        target.product_destail_web = null;

        // Removing the listeners stops these views from calling onClick on an activity that has
        // been unbound.
        returnView.setOnClickListener(null);
        returnView = null;
        buyView.setOnClickListener(null);
        buyView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        selectView.setOnClickListener(null);
        selectView = null;
    }
}
