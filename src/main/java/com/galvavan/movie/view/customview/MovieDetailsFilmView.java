/*
 * Shows a horizontal strip of film cards, one per video entry, each opening the video details
 * screen when tapped. Every constructor ends in initView, which fixes card and image sizes from
 * the screen width and inflates the layout. setFilmData then stores the movie id and type that
 * every click sends, and either builds the cards or hides the section.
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
import com.galvavan.movie.common.retrofitnetwork.modle.ActicityStarData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.view.activity.VideoDetailsActivity;

import java.util.List;

/**
 * 影人作品控件
 */

public class MovieDetailsFilmView extends RelativeLayout {
    /**
     * Receives one inflated card per entry; setFilmData adds to it without removing earlier cards,
     * so each call appends.
     */
    private GridLayout filmGrid;

    private TextView movieCountText;
    private LinearLayout filmContainer;
    private float screenWidth;
    private int   smallMargin;
    private int   largeMargin;
    private int   itemWidth;
    private int   itemImageHeight;
    private String movieId;
    /**
     * Defaults to "1" until setFilmData supplies a value; the click handlers read this and movieId
     * at tap time, so a later setFilmData call changes where already-built cards lead.
     */
    private String movieType = "1";
    public MovieDetailsFilmView(Context context) {
        this(context, null);
    }

    public MovieDetailsFilmView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieDetailsFilmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        screenWidth = DeviceUtils.getScreenWidth();
        smallMargin = DeviceUtils.dpToPx(5);
        largeMargin = DeviceUtils.dpToPx(10);
        //item子控件的宽高
        itemWidth = (int) (screenWidth / 2) - DeviceUtils.dpToPx(20);
        // Image height is the card width times this factor, truncated; e.g. if the screen were
        // 1080 px and dpToPx(20) gave 60, itemWidth is 540 - 60 = 480 and the height is (int)
        // 272.19 = 272.
        itemImageHeight = (int) (itemWidth * 0.56707317f);
        LayoutInflater.from(getContext()).inflate(R.layout.movie_details_film_layout, this);
        filmGrid = (GridLayout) findViewById(R.id.movie_details_film_layout);
        filmContainer = (LinearLayout) findViewById(R.id.film_layout);

        movieCountText = (TextView) findViewById(R.id.movie_num);
    }

    public void setFilmData(List<ActicityStarData.VideoActorBean> filmList, String movieId, String movieType) {
        this.movieId = movieId;
        this.movieType = movieType;
        // An empty list hides the whole film container instead of showing an empty grid and a zero
        // count.
        if (filmList.size() != 0) {
            addFilmItems(filmList);
        } else {
            filmContainer.setVisibility(View.GONE);
        }
    }


    private void addFilmItems(final List<ActicityStarData.VideoActorBean> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.movie_details_film_item, filmGrid, false);

            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.width = itemWidth;
            // Margins give the strip wide outer edges and narrow gaps: with three items the first
            // gets largeMargin on the left, the second smallMargin on the left, and the third
            // smallMargin left plus largeMargin right. A single item only takes the first branch,
            // so it gets no right margin.
            if (i == 0) {
                layoutParams.setMargins(largeMargin, 0, 0, 0);
            } else if (i < dataList.size() - 1) {
                layoutParams.setMargins(smallMargin, 0, 0, 0);
            } else {
                layoutParams.setMargins(smallMargin, 0, largeMargin, 0);
            }
            itemView.setLayoutParams(layoutParams);

            TextView nameTxt = (TextView) itemView.findViewById(R.id.movie_details_item_name);
            ImageView picImg = (ImageView) itemView.findViewById(R.id.movie_details_item_pic);

            // The cast requires the picture's parent in the card layout to be a RelativeLayout.
            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) picImg.getLayoutParams();
            imgParams.height = itemImageHeight;
            imgParams.width = itemWidth;

            picImg.setLayoutParams(imgParams);
            // A final copy of the loop index lets the click handler look up this card's entry.
            final int finalI = i;

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), VideoDetailsActivity.class)
                            .putExtra("movieId",movieId)
                            .putExtra("movieType",movieType)
                            .putExtra("videoId",dataList.get(finalI).getId() ));
                }
            });
            nameTxt.setText(dataList.get(i).getTitle());
            DeviceUtils.loadImageWithStyle(picImg, dataList.get(i).getImg_heng_top(), 3);
            filmGrid.addView(itemView);
        }

        // Tapping the count opens the details screen for the first entry, which exists because
        // this method only runs for a non-empty list.
        movieCountText.setText(dataList.size() + "条");
        movieCountText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), VideoDetailsActivity.class)
                        .putExtra("movieId",movieId)
                        .putExtra("movieType",movieType)
                        .putExtra("videoId",dataList.get(0).getId()));
            }
        });

    }

}
