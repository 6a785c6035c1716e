/*
 * Lists an actor's film trailers in a grid and links to the actor's full film list. initView sizes
 * the cards from the screen width. setData calls bindTrailers, which writes the total label, keeps
 * the actor id and inflates one clickable card per video, and then registers this view as the
 * click listener for the header area. Tapping a card opens that video, and tapping the header
 * opens the film list for the stored actorId. An empty video list hides the trailer section.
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
import com.galvavan.movie.view.activity.StarDetailsMovieActicity;
import com.galvavan.movie.view.activity.VideoDetailsActivity;

/**
 * 描述: 详情页电影预告view
 */

public class StarTrailerView extends RelativeLayout implements View.OnClickListener {
    private TextView totalText;
    private GridLayout trailerGrid;
    private RelativeLayout trailerView;
    private LinearLayout trailerLayout;

    private ActicityStarData data;
    private String actorId;

    private float screenWidth;
    private int itemMargin;
    private int itemWidth;
    private int itemHeight;


    public StarTrailerView(Context context) {
        this(context, null);
    }

    public StarTrailerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarTrailerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        screenWidth = DeviceUtils.getScreenWidth();
        itemMargin = DeviceUtils.dpToPx(10);
        // Two cards fit across: width is half the screen minus 20 dp, and the picture height is
        // width times 0.56707317. Example at 1080 px with 3 px per dp: 540 − 60 = 480 px wide, and
        // 480 × 0.56707317 ≈ 272 px tall.
        itemWidth = (int) (screenWidth / 2) - DeviceUtils.dpToPx(20);
        itemHeight = (int) (itemWidth * 0.56707317F);

        LayoutInflater.from(getContext()).inflate(R.layout.star_details_item_three, this);
        totalText = (TextView) findViewById(R.id.star_details_trailer_total);
        trailerGrid = (GridLayout) findViewById(R.id.star_details_trailer_layout);
        trailerView = (RelativeLayout) findViewById(R.id.star_trailer_view);
        trailerLayout = (LinearLayout) findViewById(R.id.star_trailer_layout);
    }

    public void setData(ActicityStarData data) {
        if (data != null) {
            this.data = data;
            bindTrailers(this.data);

            trailerView.setOnClickListener(this);
        }
    }

    private void bindTrailers(final ActicityStarData data) {
        totalText.setText(data.getVideo_total() + getResources().getString(R.string.star_details_trailer_total));

        // Kept in a field because the header click handler in onClick reads it later.
        actorId = data.getInfo().getId();

        if ((data != null) & (data.getVideo_actor().size() > 0)) {
            for (int i = 0; i < data.getVideo_actor().size(); i++) {
                View trailerItemView = LayoutInflater.from(getContext()).inflate(R.layout.star_details_item_three_item,
                        trailerGrid, false);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                layoutParams.width = itemWidth;
                // The card is 20 dp taller than its picture, which leaves room for the title; at 3
                // px per dp that is 272 + 60 = 332 px.
                layoutParams.height = itemHeight + DeviceUtils.dpToPx(20);

                // Every card has a left margin of itemMargin; only the last also gets a right
                // margin, so the row ends with the same gap it starts with.
                if (i < (data.getVideo_actor().size() - 1)) {
                    layoutParams.setMargins(itemMargin, 0, 0, 0);
                } else {
                    layoutParams.setMargins(itemMargin, 0, itemMargin, 0);
                }

                trailerItemView.setLayoutParams(layoutParams);
                TextView nameText = (TextView) trailerItemView.findViewById(R.id.star_details_trailer_item_name);
                ImageView pic = (ImageView) trailerItemView.findViewById(R.id.star_details_trailer_item_pic);
                // The picture is resized to the computed width and height; the cast to
                // RelativeLayout.LayoutParams relies on the picture's parent in that item layout
                // being a RelativeLayout.
                RelativeLayout.LayoutParams picLayoutParams = (LayoutParams) pic.getLayoutParams();
                picLayoutParams.height = itemHeight;
                picLayoutParams.width = itemWidth;
                pic.setLayoutParams(picLayoutParams);
                final int position = i;
                trailerItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The video screen receives the clicked video's id as "movieId" and the
                        // fixed type "3".
                        getContext().startActivity(new Intent(getContext(), VideoDetailsActivity.class)
                                .putExtra("movieId", data.getVideo_actor().get(position).getId())
                                .putExtra("movieType", "3")
                        );
                    }
                });

                nameText.setText(data.getVideo_actor().get(i).getTitle());
                DeviceUtils.loadImageWithStyle(pic, data.getVideo_actor().get(i).getImg_heng(), 1);

                trailerGrid.addView(trailerItemView);
            }
        } else {
            trailerLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header view is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.star_trailer_view:
                getContext().startActivity(new Intent(getContext(), StarDetailsMovieActicity.class)
                        .putExtra("actor_id", actorId)
                .putExtra("type","gone"));
                break;
        }
    }
}
