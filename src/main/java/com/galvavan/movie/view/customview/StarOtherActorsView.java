/*
 * Lays out a grid of other-actor cards, and tapping a card opens that actor's details screen.
 * initView computes the card sizes from the screen width once. setData passes the data to
 * bindOtherActors, which sets the divider from the video list and inflates one card per entry in
 * the other-actor list. An empty other-actor list hides the section instead.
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
import com.galvavan.movie.view.activity.StarDetailsActicity;

/**
 * 描述: 详情页Actors view
 */

public class StarOtherActorsView extends RelativeLayout {
    private GridLayout gridLayout;
    private LinearLayout otherLayout;
    private ImageView line;

    private ActicityStarData data;

    private float screenWidth;
    private int itemMargin;
    private int itemWidth;
    private int itemHeight;

    public StarOtherActorsView(Context context) {
        this(context, null);
    }

    public StarOtherActorsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarOtherActorsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        screenWidth = DeviceUtils.getScreenWidth();
        itemMargin = DeviceUtils.dpToPx(10);
        // Three cards share a row: width is a third of the screen minus 10 dp, and height is width
        // times 1.3611112. Example at 1080 px wide with 3 px per dp: 360 − 30 = 330 px wide, and
        // 330 × 1.3611112 ≈ 449 px tall.
        itemWidth = (int) (screenWidth / 3) - DeviceUtils.dpToPx(10);
        itemHeight = (int) (itemWidth * 1.3611112F);

        LayoutInflater.from(getContext()).inflate(R.layout.star_details_item_four, this);
        gridLayout = (GridLayout) findViewById(R.id.star_details_other_layout);
        otherLayout = (LinearLayout) findViewById(R.id.star_other_layout);
        line = (ImageView) findViewById(R.id.line);
    }

    public void setData(ActicityStarData data) {
        if (data != null) {
            this.data = data;
            bindOtherActors(this.data);
        }
    }

    private void bindOtherActors(final ActicityStarData data) {
        // The divider line shows only when the video list exists and is non-empty.
        if (data.getVideo_actor() != null) {
            if (data.getVideo_actor().size() == 0) {
                line.setVisibility(GONE);
            } else {
                line.setVisibility(VISIBLE);
            }
        } else {
            line.setVisibility(GONE);
        }

        if ((data != null) & (data.getOther_actor().size() > 0)) {
            for (int index = 0; index < data.getOther_actor().size(); index++) {
                View otherItemView = LayoutInflater.from(getContext()).inflate(R.layout.star_details_item_three_item,
                        gridLayout, false);

                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
                // Only the first two cards get a right margin of itemMargin; from the third card
                // on, the margins are zero.
                if (index < 2) {
                    layoutParams.setMargins(0, 0, itemMargin, 0);
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                }

                // The loop index is copied into a final local so the click listener can read the
                // actor at that position.
                final int position=index;
                otherItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getContext().startActivity(new Intent(getContext(), StarDetailsActicity.class)
                                .putExtra("actor_name", data.getOther_actor().get(position).getName())
                                .putExtra("actor_id", data.getOther_actor().get(position).getId())
                        );

                    }
                });


                otherItemView.setLayoutParams(layoutParams);

                TextView nameText = (TextView) otherItemView.findViewById(R.id.star_details_trailer_item_name);
                ImageView pic = (ImageView) otherItemView.findViewById(R.id.star_details_trailer_item_pic);
                nameText.setText(data.getOther_actor().get(index).getName());

                DeviceUtils.loadImageWithStyle(pic, data.getOther_actor().get(index).getImg(), 2);

                // Cards are added after any cards already in the grid, in list order.
                gridLayout.addView(otherItemView);
            }
        } else {
            otherLayout.setVisibility(GONE);
        }
    }
}
