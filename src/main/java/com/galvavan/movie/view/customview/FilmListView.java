/*
 * Builds a horizontal row of related film cards in a GridLayout from a list of AboutMoviesBean.
 * Sizes are computed once at construction from the screen width: each card is half the screen
 * minus 20dp wide, and its poster keeps a fixed height-to-width ratio. setData stores the movie id
 * and type, then either inflates one card per film or hides the section for an empty list. Each
 * card, and the count label, opens VideoDetailsActivity with the movie id, the type and a video
 * id.
 */
package com.galvavan.movie.view.customview;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.modle.AboutMoviesBean;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.view.activity.VideoDetailsActivity;

import java.util.List;

public class FilmListView extends RelativeLayout {
    private float screenWidth;
    private int smallMargin;
    private int largeMargin;
    private GridLayout filmGrid;
    private int itemWidth;
    private int posterHeight;
    private LinearLayout filmLayout;
    private TextView movieNumText;
    private String movieId;
    /**
     * Starts as "1", but setData always overwrites it with the value passed in.
     */
    private String movieType = "1";

    public FilmListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public FilmListView(Context context) {
        this(context, null);
    }

    public FilmListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        screenWidth = DeviceUtils.getScreenWidth();
        smallMargin = DeviceUtils.dpToPx(5);
        largeMargin = DeviceUtils.dpToPx(10);
        // Worked example: on a 1080px wide screen where dpToPx(20) is 60, itemWidth is 540 - 60 =
        // 480.
        itemWidth = (int) (screenWidth / 2) - DeviceUtils.dpToPx(20);
        // With itemWidth 480 the poster height is (int)(480 * 0.56707317f) = 272, with the
        // fraction truncated.
        posterHeight = (int) (itemWidth * 0.56707317f);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.movie_details_film_layout, this);
        filmGrid = root.findViewById(R.id.movie_details_film_layout);
        filmLayout = root.findViewById(R.id.film_layout);
        movieNumText = root.findViewById(R.id.movie_num);

    }

    public void setData(List<AboutMoviesBean> films, String movieId, String movieType) {
        this.movieId = movieId;
        this.movieType = movieType;
        // films must be non-null, since size() is called before any check.
        if (films.size() != 0) {
            bindFilms(films);
        } else {
            filmLayout.setVisibility(View.GONE);
        }
    }

    private void bindFilms(final List<AboutMoviesBean> films) {
        for (int i = 0; i < films.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.movie_details_film_item, filmGrid, false);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.width = itemWidth;
            // The first card gets a 10dp left margin, middle cards 5dp left, and the last card 5dp
            // left plus 10dp right. With three films the margins are 10, 5 and 5+10. With one film
            // only the first branch runs, so that card has no right margin.
            if (i == 0) {
                layoutParams.setMargins(largeMargin, 0, 0, 0);
            } else if (i < films.size() - 1) {
                layoutParams.setMargins(smallMargin, 0, 0, 0);
            } else {
                layoutParams.setMargins(smallMargin, 0, largeMargin, 0);
            }
            view.setLayoutParams(layoutParams);
            TextView text = view.findViewById(R.id.movie_details_item_name);
            ImageView img = view.findViewById(R.id.movie_details_item_pic);
            // The cast to RelativeLayout.LayoutParams requires the poster's parent in
            // movie_details_film_item to be a RelativeLayout.
            RelativeLayout.LayoutParams param = (LayoutParams) img.getLayoutParams();
            param.height = posterHeight;
            param.width = itemWidth;
            img.setLayoutParams(param);
            // Copied to a final local so the anonymous listener can read this card's index.
            final int finalI = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    getContext().startActivity(new Intent(getContext(), VideoDetailsActivity.class)
                            .putExtra("movieId", movieId)
                            .putExtra("movieType", movieType)
                            .putExtra("videoId", films.get(finalI).getId()));
                }
            });
            text.setText(films.get(i).getTitle());
            DeviceUtils.loadImageWithStyle(img, films.get(i).getImg_heng_top(), 3);
            // Cards are appended and the grid is not cleared here, so each setData call adds its
            // films after any already shown.
            filmGrid.addView(view);
        }
        movieNumText.setText(films.size() + "条");
        // The count label opens the first film's details; films is non-empty here because
        // bindFilms runs only for a non-empty list.
        movieNumText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(new Intent(getContext(), VideoDetailsActivity.class)
                        .putExtra("movieId", movieId)
                        .putExtra("movieType", movieType)
                        .putExtra("videoId", films.get(0).getId()));
            }
        });
    }
}
