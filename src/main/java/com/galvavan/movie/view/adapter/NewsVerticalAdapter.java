/*
 * Same flow as the about-news adapter, but for actor news beans: createItemView inflates
 * movie_details_vertical_item, and bindItemView sets the title and image and makes a tap open
 * WebH5Activity with the bean's id under "newsId".
 */
package com.galvavan.movie.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.modle.ActicityStarData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.view.activity.WebH5Activity;
import com.galvavan.movie.view.customview.VerticalBannerAdapter;
import com.galvavan.movie.view.customview.VerticalBannerView;

import java.util.List;

public class NewsVerticalAdapter extends VerticalBannerAdapter<ActicityStarData.NewsActorBean> {
	private Context context;
	public NewsVerticalAdapter(List<ActicityStarData.NewsActorBean> banners,Context context) {
		super(banners);
		this.context = context;
	}

	@Override
	public View createItemView(VerticalBannerView container) {
		return LayoutInflater.from(container.getContext()).inflate(R.layout.movie_details_vertical_item, null);
	}

	/**
	 * Binding looks up video_details_vertical_text and video_details_vertical_img in a
	 * movie_details layout, so that layout must define both ids or binding throws a
	 * NullPointerException.
	 */
	@Override
	public void bindItemView(View view, final ActicityStarData.NewsActorBean news) {
		((TextView) view.findViewById(R.id.video_details_vertical_text)).setText(news.getTitle());
		ImageView img = (ImageView) view.findViewById(R.id.video_details_vertical_img);
		DeviceUtils.loadImageWithStyle(img, news.getImg_heng(), 1);
		// Each bind replaces the row's listener with one holding the current bean, so recycled
		// rows open the news they show.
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
