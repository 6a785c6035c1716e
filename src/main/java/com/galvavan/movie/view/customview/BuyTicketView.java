/*
 * Fills a ticket section from movie details: the title, a release line, and a click handler on the
 * buy button. The handler starts WebH5Activity with the details' buy URL under the "newsUrl"
 * extra. setData either binds the details or hides the whole section when they are null. The URL
 * is stored in buyUrl during binding and read later by onClick.
 */
package com.galvavan.movie.view.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityMovieDetailsData;
import com.galvavan.movie.view.activity.WebH5Activity;

/**
 * Movie detail section with title, release text and a button that opens the purchase link in
 * WebH5Activity.
 */
public class BuyTicketView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout buyTicketLayout;
    private TextView movieTitle, movieTime;
    private Button buyTicketButton;
    private String buyUrl;
    private ActivityMovieDetailsData movieDetails;

    public BuyTicketView(Context context) {
        this(context, null);
    }

    public BuyTicketView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyTicketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.movie_details_buy_ticket_layout, this);
        buyTicketLayout = root.findViewById(R.id.buy_ticket_layout);
        movieTitle = root.findViewById(R.id.movie_title);
        movieTime = root.findViewById(R.id.movie_time);
        buyTicketButton = root.findViewById(R.id.buy_ticket);
    }

    public void setData(ActivityMovieDetailsData movieDetails) {
        if (movieDetails != null) {
            this.movieDetails = movieDetails;
            bindData(this.movieDetails);
        } else {
            buyTicketLayout.setVisibility(View.GONE);
        }
    }

    private void bindData(ActivityMovieDetailsData movieDetails) {
        movieTitle.setText(movieDetails.getTitle());
        // Status "0" shows the pubdate followed by "上映". Any other status shows the bare pubdate
        // in the main_index_fragment_news_item_bottom_color color. equals is called on the status,
        // so it must be non-null.
        if (movieDetails.getStatus().equals("0")) {
            movieTime.setText(movieDetails.getPubdate() + "上映");

        } else {
            movieTime.setText(movieDetails.getPubdate());
            movieTime.setTextColor(getResources().getColor(R.color.main_index_fragment_news_item_bottom_color));
        }

        buyUrl = movieDetails.getBuy();
        // The listener is attached only after buyUrl is set, so the button has no click handling
        // until non-null details have been bound.
        buyTicketButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.buy_ticket:
                // The view is its own listener, so the id check picks out the buy button; the URL
                // travels under the key "newsUrl".
                getContext().startActivity(new Intent(getContext(), WebH5Activity.class).putExtra("newsUrl",buyUrl));
            default:
                break;

        }
    }
}
