/*
 * Feeds news rows into a VerticalBannerView: createItemView inflates an empty row, and
 * bindItemView fills it with a bean's title and horizontal image and makes a tap open
 * WebH5Activity for that bean's id.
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

public class AboutNewsVerticalAdapter extends VerticalBannerAdapter<AboutNewsBean> {
	/**
	 * Used only to start WebH5Activity from the click handler.
	 */
	private Context context;
	public AboutNewsVerticalAdapter(List<AboutNewsBean> banners,Context context) {
		super(banners);
		this.context = context;
	}

	@Override
	public View createItemView(VerticalBannerView container) {
		// Inflated without a parent, so the row comes back unattached.
		return LayoutInflater.from(container.getContext()).inflate(R.layout.video_details_vertical_item, null);
	}

	@Override
	public void bindItemView(View view, final AboutNewsBean news) {
		((TextView) view.findViewById(R.id.video_details_vertical_text)).setText(news.getTitle());
		ImageView img = (ImageView) view.findViewById(R.id.video_details_vertical_img);
		DeviceUtils.loadImageWithStyle(img, news.getImg_heng(), 1);
		// The listener captures this call's bean, so rebinding a reused row replaces the listener
		// and a tap follows the newest data.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(context,WebH5Activity.class);
					intent.putExtra("newsId", news.getId());
					context.startActivity(intent);
			}
		});
	}
}
