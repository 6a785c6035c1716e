/*
 * Supplies news items to a VerticalBannerView. createItemView inflates the row layout.
 * bindItemView fills the title and image from one AboutNewsBean and makes the row open
 * WebH5Activity with that item's id under "newsId".
 */
package com.galvavan.movie.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.modle.AboutNewsBean;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.view.activity.WebH5Activity;
import com.galvavan.movie.view.customview.VerticalBannerAdapter;
import com.galvavan.movie.view.customview.VerticalBannerView;

import java.util.List;

public class VerticalNewsAdapter extends VerticalBannerAdapter<AboutNewsBean> {
    private Context context;

    public VerticalNewsAdapter(List<AboutNewsBean> list, Context context) {
        super(list);
        this.context = context;
    }

    @Override
    public View createItemView(VerticalBannerView verticalBannerView) {
        // The row is inflated with a null parent, so the layout params of the layout's root are
        // not applied.
        return LayoutInflater.from(verticalBannerView.getContext()).inflate(R.layout.movie_details_vertical_item, null);
    }

    @Override
    public void bindItemView(View view, final AboutNewsBean itemData) {
        TextView textView = (TextView) view.findViewById(R.id.video_details_vertical_text);
        textView.setText(itemData.getTitle());

        ImageView imageView = (ImageView) view.findViewById(R.id.video_details_vertical_img);
        DeviceUtils.loadImageWithStyle(imageView, itemData.getImg_heng(), 1);

        // The listener captures this item's data. Binding the view to another item replaces the
        // listener with one for that item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the context given to the constructor.
                Intent toNewsDetails = new Intent(context, WebH5Activity.class);
                toNewsDetails.putExtra("newsId", itemData.getId());
                context.startActivity(toNewsDetails);
            }
        });
    }
}
