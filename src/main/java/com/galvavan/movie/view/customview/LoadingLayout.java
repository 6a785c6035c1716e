/*
 * Header view that switches one label between three texts as the pull gesture moves, and shows a
 * refresh time below it that the caller sets. The constructor inflates the header layout into
 * itself and keeps both text views.
 */
package com.galvavan.movie.view.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvavan.movie.R;

/**
 * Header of PullToRefreshBase: a label telling what releasing does now, and the time of the last
 * refresh under it.
 */
public class LoadingLayout extends LinearLayout {

    private TextView headerText;
    private TextView timeText;
    private String pullLabel;
    private String refreshingLabel;
    private String releaseLabel;

    public LoadingLayout(Context context, int mode, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, true);
        headerText = (TextView) findViewById(R.id.pull_to_refresh_text);
        timeText = (TextView) findViewById(R.id.pull_to_refresh_time);
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        // reset shows the pull label as soon as the view is built.
        reset();
    }

    public void reset() {
        headerText.setText(pullLabel);
    }

    public void pullToRefresh() {
        headerText.setText(pullLabel);
    }

    public void releaseToRefresh() {
        headerText.setText(releaseLabel);
    }

    public void refreshing() {
        headerText.setText(refreshingLabel);
    }

    public void setRefreshTime(String time) {
        timeText.setText(time);
    }

    /**
     * The setters only store the text; it appears on the next call that shows that state.
     */
    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
    }

    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    /**
     * Both texts take the same colour.
     */
    public void setTextColor(int color) {
        headerText.setTextColor(color);
        timeText.setTextColor(color);
    }
}
