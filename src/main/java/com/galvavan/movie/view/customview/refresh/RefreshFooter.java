/*
 * A centred LinearLayout that inflates its layout into itself and switches one TextView between
 * three string resources as RefreshLayout reports pulling, releasing and loading.
 */
package com.galvavan.movie.view.customview.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvavan.movie.R;

/**
 * Footer of a RefreshLayout: a line of text telling what a pull up does.
 */
public class RefreshFooter extends LinearLayout {

    private TextView stateText;

    public RefreshFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Attached to this view, so the text view can be found right after.
        LayoutInflater.from(context).inflate(R.layout.refresh_footer, this, true);
        stateText = (TextView) findViewById(R.id.refresh_footer_text);
    }

    public void onPulling() {
        stateText.setText(R.string.refresh_footer_pull);
    }

    public void onReleasing() {
        stateText.setText(R.string.refresh_footer_release);
    }

    public void onLoading() {
        stateText.setText(R.string.refresh_footer_loading);
    }
}
