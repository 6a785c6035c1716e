/*
 * Binds the picture browser activity's view pager, caption text and back image to its fields, and
 * sends taps on the back image to backOnclick. unbind undoes each of these steps, so the activity
 * no longer holds the views.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;

public class PictureBrowserActivity_ViewBinding implements Unbinder {
    private PictureBrowserActivity target;

    /**
     * Kept apart from target.back so unbind can still remove the click listener after the
     * activity's field has been cleared.
     */
    private View backView;

    @UiThread
    public PictureBrowserActivity_ViewBinding(PictureBrowserActivity target) {
        // The decor view is the root of the whole window, so every id is looked up across the
        // activity's full layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PictureBrowserActivity_ViewBinding(final PictureBrowserActivity target, View source) {
        this.target = target;

        View view;
        target.picture_browser_viewpager = Utils.findRequiredViewAsType(source, R.id.picture_browser_viewpager, "field 'picture_browser_viewpager'", ViewPager.class);
        target.picture_browser_text = Utils.findRequiredViewAsType(source, R.id.picture_browser_text, "field 'picture_browser_text'", TextView.class);
        // The back view is fetched once as a plain View and then cast, so the same instance serves
        // as the field and carries the click listener.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'backOnclick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backOnclick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PictureBrowserActivity target = this.target;
        // A second unbind call fails here rather than clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.picture_browser_viewpager = null;
        target.picture_browser_text = null;
        target.back = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
