/*
 * setData rebuilds the row from the poster list of the data on each call. The constructor inflates
 * the section layout and keeps two views: the outer layout, whose visibility setData toggles, and
 * the inner row, which receives the pictures.
 */
package com.galvavan.movie.view.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityMovieDetailsData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.view.activity.PictureBrowserActivity;

import java.io.Serializable;

/**
 * 描述: 详情页剧照view: the film's pictures in a row that scrolls sideways; a picture opens the
 * picture browser at that picture. Hidden when the film has none.
 */
public class DetailCastView extends RelativeLayout {
    private LinearLayout castLayout;
    private LinearLayout castPictures;

    public DetailCastView(Context context) {
        this(context, null);
    }

    public DetailCastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.movie_details_cast_layout, this);
        castLayout = (LinearLayout) findViewById(R.id.cast_layout);
        castPictures = (LinearLayout) findViewById(R.id.cast_pictures);
    }

    public void setData(final ActivityMovieDetailsData data) {
        // Old pictures are removed first, so calling setData again replaces the row instead of
        // adding to it.
        castPictures.removeAllViews();
        if (data.getAboutPosters().size() == 0) {
            castLayout.setVisibility(GONE);
            return;
        }
        castLayout.setVisibility(VISIBLE);
        for (int i = 0; i < data.getAboutPosters().size(); i++) {
            ImageView picture = (ImageView) LayoutInflater.from(getContext())
                    .inflate(R.layout.movie_details_cast_item, castPictures, false);
            DeviceUtils.loadImageWithStyle(picture, data.getAboutPosters().get(i).getImg_fang(), 3);
            // Copied into a final so that each listener keeps its own index: the third picture
            // sends postion 2.
            final int position = i;
            picture.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole poster list goes as a Serializable extra, along with the index and
                    // type "movie".
                    getContext().startActivity(new Intent(getContext(), PictureBrowserActivity.class)
                            .putExtra("imgs", (Serializable) data.getAboutPosters())
                            .putExtra("postion", position).putExtra("type", "movie"));
                }
            });
            castPictures.addView(picture);
        }
    }
}
