/*
 * Shows an actor's posters: one large first poster, then a grid of two-image columns tinted with a
 * colour taken from the first poster. setData stores the data and calls bindPosters. bindPosters
 * starts loadPaletteColor on a background thread, loads the large image, removes that poster from
 * the list and builds the columns from the rest. When the last column holds a single poster, it
 * carries a cover with the total count that opens the full poster screen. With no posters, the
 * poster section is hidden.
 */
package com.galvavan.movie.view.customview;

import android.content.Context;
import android.content.Intent;
import android.support.v7.graphics.Palette;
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
import com.galvavan.movie.view.activity.StarDetailsPosterActicity;

/**
 * 描述: 详情页海报view
 */

public class StarPosterView extends RelativeLayout {
    private GridLayout pictureGrid;
    private LinearLayout pictureLayout;
    private ImageView firstPoster;
    private ImageView coverImage;

    private ActicityStarData data;
    /**
     * Refers to the same object as data, so removing a poster through posterData also removes it
     * from data's list.
     */
    private ActicityStarData posterData;

    private int posterIndex;
    private int rowCount;
    /**
     * Written by the palette callback; each column takes the value held at the moment it is built.
     */
    private int bgColor;

    public StarPosterView(Context context) {
        this(context, null);
    }

    public StarPosterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarPosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.star_details_item_one, this);
        pictureGrid = (GridLayout) findViewById(R.id.star_details_picture_layout);
        pictureLayout = (LinearLayout) findViewById(R.id.star_details_pic_layout);
        firstPoster = (ImageView) findViewById(R.id.star_details_trailer_item_pic);
    }

    public void setData(ActicityStarData data) {
        if (data != null) {
            this.data = data;
            posterData = data;
            bindPosters(this.data);
        }
    }

    private void bindPosters(final ActicityStarData data) {
        // Must run before the removal below, so that it reads the first poster's address and not
        // the second one's.
        loadPaletteColor();
        if (data.getPoster_actor().size() > 0) {
            DeviceUtils.loadImageWithStyle(firstPoster, data.getPoster_actor().get(0).getImg_fang_big(), 3);
            // The first poster now sits in the large view, so the small columns are filled from
            // the remaining posters.
            posterData.getPoster_actor().remove(0);

            // Each column holds two posters, so rowCount is the remaining count divided by two,
            // rounded up. Example: 6 posters leave 5 after the removal, giving 5 / 2 + 1 = 3
            // columns; with only 1 poster, none remain and no column is built.
            if (posterData.getPoster_actor().size() % 2 == 0) {
                rowCount = posterData.getPoster_actor().size() / 2;
            } else {
                rowCount = posterData.getPoster_actor().size() / 2 + 1;
            }

            posterIndex = 0;
            for (int index = 0; index < rowCount; index++) {
                View picItemView = LayoutInflater.from(getContext()).inflate(R.layout.star_details_picture_item_small,
                        pictureGrid, false);
                TextView topText = (TextView) picItemView.findViewById(R.id.star_details_top_num);
                TextView bottomText = (TextView) picItemView.findViewById(R.id.star_details_bottom_num);
                ImageView topImage = (ImageView) picItemView.findViewById(R.id.star_details_pic_top);
                ImageView bottomImage = (ImageView) picItemView.findViewById(R.id.star_details_pic_bottom);
                LinearLayout picLayout = (LinearLayout) picItemView.findViewById(R.id.star_details_picture_item_small_layout);
                final RelativeLayout topCoverRelativeLayout = (RelativeLayout) picItemView.findViewById(R.id.star_details_top_cover);
                RelativeLayout bottomCoverRelativeLayout = (RelativeLayout) picItemView.findViewById(R.id.star_details_bottom_cover);

                // More than one poster left means a full column; otherwise this is the last column
                // and it holds a single poster. Example with 5 remaining: posterIndex 0 and 2 give
                // the pairs (0,1) and (2,3), and at 4 only one poster is left.
                if ((posterData.getPoster_actor().size() - posterIndex) > 1) {
                    DeviceUtils.loadImageWithStyle(topImage, posterData.getPoster_actor().get(posterIndex).getImg_fang(), 3);
                    DeviceUtils.loadImageWithStyle(bottomImage, posterData.getPoster_actor().get(posterIndex + 1).getImg_fang(), 3);
                } else {

                    DeviceUtils.loadImageWithStyle(topImage, posterData.getPoster_actor().get(posterIndex).getImg_fang(), 3);
                    // The cover text joins the common prefix, the total from getPoster_total and
                    // the unit suffix; tapping it opens the poster list with the actor's name and
                    // id.
                    topCoverRelativeLayout.setVisibility(VISIBLE);
                    topText.setText(getResources().getString(R.string.star_details_trailer_total_common)
                            + data.getPoster_total() + getResources().getString(R.string.star_details_trailer_total_zhang));

                    topCoverRelativeLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getContext().startActivity(new Intent(getContext(), StarDetailsPosterActicity.class)
                                    .putExtra("actor_name", data.getInfo().getName())
                                    .putExtra("actor_id", data.getInfo().getId())
                            );
                        }
                    });

                    // The empty bottom slot is hidden so the column shows only the single poster.
                    bottomImage.setVisibility(GONE);
                }

                posterIndex += 2;

                picLayout.setBackgroundColor(bgColor);

                pictureGrid.addView(picItemView);
            }

        } else {
            pictureLayout.setVisibility(GONE);
        }
    }

    /**
     * 制作一个线程去取色
     */
    private void loadPaletteColor() {
        // The bitmap is downloaded on a separate thread. The callback takes its colour from the
        // vibrant swatch, or falls back to setting_item_update when that is null. The first
        // poster's address is read here, before bindPosters removes that poster from the list.
        final String firstPosterUrl = data.getPoster_actor().size() > 0 ? data.getPoster_actor().get(0).getImg_fang_big() : null;
        Thread mThread = new Thread() {
            @Override
            public void run() {
                if (firstPosterUrl != null) {
                    Palette.from(DeviceUtils.downloadBitmap(firstPosterUrl))
                            .generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            Palette.Swatch vibrant = palette.getVibrantSwatch();
                            if (vibrant != null) {
                                // The chosen colour tints the whole picture layout and is also
                                // kept in bgColor for columns built later.
                                pictureLayout.setBackgroundColor(vibrant.getRgb());
                                bgColor = vibrant.getRgb();
                            } else {
                                pictureLayout.setBackgroundColor(getResources().getColor(R.color.setting_item_update));
                                bgColor = getResources().getColor(R.color.setting_item_update);
                            }
                        }
                    });
                } else {
                    // With no posters, the large poster view is hidden, on the UI thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            firstPoster.setVisibility(GONE);
                        }
                    });
                }
            }
        };
        mThread.start();
    }
}
