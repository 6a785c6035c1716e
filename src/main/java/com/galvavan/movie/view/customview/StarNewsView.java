/*
 * Shows a vertical banner of news items, a count label and a column of dots that follow the
 * banner. setNewsData stores the list, actor id and count, then setupBanner builds the adapter,
 * starts the banner, draws one dot per item and schedules autoScrollTask. That task reposts itself
 * every 2000 ms and moves the selected dot. The attach and detach callbacks stop and restart it,
 * and they share bannerHandler and currentIndex with it.
 */
package com.galvavan.movie.view.customview;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.RequiresApi;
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
import com.galvavan.movie.view.activity.StarAboutNewsActivity;
import com.galvavan.movie.view.adapter.NewsVerticalAdapter;
import com.galvavan.movie.view.customview.banner.BannerHandler;

import java.util.List;

/**
 * 描述: 详情页新闻view
 */
public class StarNewsView extends RelativeLayout {
    private VerticalBannerView bannerView;
    private LinearLayout pointLayout;
    private TextView newsNumText;
    private LinearLayout newsLayout;

    private List<ActicityStarData.NewsActorBean> newsList;
    private NewsVerticalAdapter adapter;
    private String actorId;
    private String newsCount;

    public StarNewsView(Context context) {
        this(context, null);
    }

    public StarNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.movie_details_news_layout, this);
        bannerView = (VerticalBannerView) findViewById(R.id.vertical_banner);
        newsLayout = (LinearLayout) findViewById(R.id.news_layout);
        pointLayout = (LinearLayout) findViewById(R.id.point_layout);
        newsNumText = (TextView) findViewById(R.id.news_num);
    }

    /**
     * An empty list hides the whole news section and leaves the fields unset, so pointViews stays
     * null and onAttachedToWindow schedules nothing.
     */
    public void setNewsData(List<ActicityStarData.NewsActorBean> newslist, String actorId, String newsCount) {
        if (newslist.size() != 0) {
            this.newsList = newslist;
            this.actorId = actorId;
            this.newsCount = newsCount;
            setupBanner(newslist);
        } else {
            newsLayout.setVisibility(GONE);
        }
    }

    private BannerHandler bannerHandler = new BannerHandler();

    @RequiresApi(api = 23)
    private void setupBanner(List<ActicityStarData.NewsActorBean> data) {
        if (data.size() >= 0) {
            adapter = new NewsVerticalAdapter(data, getContext());
            bannerView.setAdapter(adapter);
            bannerView.start();
            // Removing the task before posting it keeps a single timer when data is set more than
            // once.
            bannerHandler.removeTask(autoScrollTask);
            bannerHandler.postTaskDelayed(autoScrollTask, 2000);
            // The count label opens the related-news screen and passes the stored actorId as extra
            // "id".
            newsNumText.setText(newsCount + "条");
            newsNumText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(),
                            StarAboutNewsActivity.class).putExtra("id", actorId));
                }
            });
            setupPoints(data.size());
        }
    }


    private ImageView[] pointViews;
    /**
     * Counts timer ticks without wrapping; the selected dot is currentIndex modulo the list size.
     */
    private int currentIndex;

    /**
     * Rebuilds the dots from scratch: old ones are removed, each new dot is a 5 dp square with a 5
     * dp top margin, and only the first starts selected.
     */
    private void setupPoints(int count) {
        pointViews = new ImageView[count];
        pointLayout.removeAllViews();
        for (int index = 0; index < count; ++index) {
            ImageView imageView = new ImageView(getContext());
            int dpToPx = DeviceUtils.dpToPx(5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx, dpToPx);
            layoutParams.setMargins(0, dpToPx, 0, 0);
            imageView.setLayoutParams(layoutParams);
            pointViews[index] = imageView;
            pointViews[index].setImageResource(index == 0 ? R.drawable.movie_news_point_select
                    : R.drawable.movie_news_point_unselect);
            pointLayout.addView(imageView);
        }
    }

    /**
     * 自动滚动
     */
    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Posting the next run first keeps the timer going every 2000 ms; it ends only when
            // onDetachedFromWindow or setupBanner removes the task.
            bannerHandler.postTaskDelayed(autoScrollTask, 2000);
            // Example: with 3 news items, after the fourth tick currentIndex is 4 and 4 % 3 = 1,
            // so only the second dot is selected.
            currentIndex++;
            for (int index = 0; index < pointViews.length; ++index) {
                pointViews[index].setImageResource((currentIndex %
                        newsList.size()) != index ? R.drawable.movie_news_point_unselect
                        : R.drawable.movie_news_point_select);
            }
        }
    };

    /**
     * The dots' timer runs only while the view is attached; once data was set it starts again
     * when the view comes back.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pointViews != null) {
            bannerHandler.removeTask(autoScrollTask);
            bannerHandler.postTaskDelayed(autoScrollTask, 2000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the dot timer while the view is off screen.
        bannerHandler.removeTask(autoScrollTask);
    }
}
