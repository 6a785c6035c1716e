/*
 * Builds one card per new-movie bean for a ViewPager, filling in the title, subtitle and a poster
 * sized from the screen width; taps on the poster are forwarded with the page position to an
 * optional OnItemClickListener.
 */
package com.galvavan.movie.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.modle.IndexData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.view.listener.OnItemClickListener;

import java.util.List;

/**
 * Pager of new movie cards; each page is inflated and added to the pager, and removed as the
 * view it was.
 */
public class IndexNewMovieAdapter extends PagerAdapter {
    Context context;
    List<IndexData.ListBean.AppEwHomeNewBean> items;
    private OnItemClickListener itemClickListener;
    public IndexNewMovieAdapter(Context context,List<IndexData.ListBean.AppEwHomeNewBean> items) {
        this.context = context;
        this.items = items;
    }
    public int getCount() {
        return items.size();
    }
    /**
     * instantiateItem returns the page view itself as its key, so an identity comparison is
     * enough.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        String imgUrl = items.get(position).getImg();
        String title = items.get(position).getTitle();
        String subtitle = items.get(position).getSubtitle();
        View view = View.inflate(context, R.layout.main_index_fragment_newmovie_item,null);
        ImageView img = (ImageView) view.findViewById(R.id.main_index_fragment_newmovie_img);
        TextView titleView = (TextView) view.findViewById(R.id.main_index_fragment_newmovie_title);
        TextView subTitleView = (TextView) view.findViewById(R.id.main_index_fragment_newmovie_subtitle);
        // Null or empty strings leave whatever text the layout defines.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        if(!TextUtils.isEmpty(subtitle)){
            subTitleView.setText(subtitle);
        }
        // The cast holds only while the image's parent in this layout is a LinearLayout; any other
        // parent throws a ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
        // The width times 3/8 is truncated to an int, then scaled by 1.34 and truncated again; a
        // 1080-pixel screen gives 405, then 542.
        layoutParams.height =(int) ((int) (DeviceUtils.getScreenWidth()*3.0f/8.0f)*1.34);
        img.setLayoutParams(layoutParams);
        DeviceUtils.loadImageWithStyle(img,imgUrl,  2);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the pages are built still
                // receives clicks; position is the page index fixed when this card was created.
                if(itemClickListener!=null)
                    itemClickListener.onItemClick(v,position);
            }
        });
        container.addView(view);//添加页卡
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, since that view is also the key.
        container.removeView((View) object);
    }
    public void setOnItemClickListener (OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
