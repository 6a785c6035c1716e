/*
 * Shows a movie's related news in a vertical banner with a column of indicator dots and a count
 * label. For a non-empty list, setData keeps the list, movie id and count text, hands the news to
 * a VerticalNewsAdapter, starts the banner and builds one dot per item; an empty list hides the
 * section. A Runnable on a BannerHandler moves the selected dot every 2 seconds. It is posted from
 * bindNews and onAttachedToWindow and removed on detach, and it reads pointViews and newsList, so
 * it can run only after a non-empty list is bound. The count label opens VideoAboutNewsActivity
 * with the movie id.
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
import com.galvavan.movie.common.retrofitnetwork.modle.AboutNewsBean;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.view.activity.VideoAboutNewsActivity;
import com.galvavan.movie.view.adapter.VerticalNewsAdapter;
import com.galvavan.movie.view.customview.banner.BannerHandler;

import java.util.List;

public class NewsView extends RelativeLayout {

    private VerticalBannerView newsBanner;
    private ImageView[] pointViews;
    private LinearLayout newsLayout, pointLayout;
    private VerticalNewsAdapter newsAdapter;
    private List<AboutNewsBean> newsList;
    private String movieId, newsCount;
    private TextView newsCountText;
    /**
     * Counts timer ticks; the selected dot is currentIndex modulo the list size, and the counter
     * is not reset when new data is bound.
     */
    private int currentIndex = 0;

    public NewsView(Context context) {
        this(context, null);
    }

    public NewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.movie_details_news_layout, this);
        newsBanner = root.findViewById(R.id.vertical_banner);
        newsLayout = root.findViewById(R.id.news_layout);
        pointLayout = root.findViewById(R.id.point_layout);
        newsCountText = root.findViewById(R.id.news_num);
    }

    private BannerHandler bannerTimer = new BannerHandler();
    // Reschedules itself every 2 seconds and moves the selected indicator point along
    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // The task reposts itself before doing its work, so it keeps running until
            // removeCallbacks. With 3 items, after 4 ticks currentIndex is 4, and 4 % 3 = 1
            // selects the second dot.
            bannerTimer.postDelayed(autoScrollTask, 2000);
            currentIndex++;
            for (int j = 0; j < pointViews.length; j++) {
                pointViews[j].setImageResource(((currentIndex % newsList.size()) == j) ? R.drawable.movie_news_point_select : R.drawable.movie_news_point_unselect);
            }
        }
    };

    public void setData(List<AboutNewsBean> news, String movieId, String newsCount) {
        if (news.size() != 0) {
            this.newsList = news;
            this.movieId = movieId;
            this.newsCount = newsCount;
            bindNews(news);
        } else {
            newsLayout.setVisibility(View.GONE);
        }
    }

    @RequiresApi(api = 23)
    private void bindNews(List<AboutNewsBean> news) {
        if (news.size() >= 0) {
            newsAdapter = new VerticalNewsAdapter(news, getContext());
            newsBanner.setAdapter(newsAdapter);
            newsBanner.start();
            // Removing before posting keeps a single pending task even when setData is called
            // again.
            bannerTimer.removeCallbacks(autoScrollTask);
            bannerTimer.postDelayed(autoScrollTask, 2000);
            newsCountText.setText(newsCount + "条");
            newsCountText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    getContext().startActivity(new Intent(getContext(), VideoAboutNewsActivity.class).putExtra("id", movieId));
                }
            });
            // initPoints runs on the same thread right after the post, so pointViews is replaced
            // before the first tick fires.
            initPoints(news.size());
        }
    }
    

    private void initPoints(int size) {
        // The old dots are removed first. Each new dot is a 5dp square with a 5dp top margin, and
        // only index 0 starts selected.
        pointViews = new ImageView[size];
        pointLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView point = new ImageView(getContext());
            int margin = DeviceUtils.dpToPx(5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin, margin);
            layoutParams.setMargins(0, margin, 0, 0);
            point.setLayoutParams(layoutParams);
            pointViews[i] = point;
            pointViews[i].setImageResource(i == 0 ? R.drawable.movie_news_point_select : R.drawable.movie_news_point_unselect);
            pointLayout.addView(point);
        }
    }

    /**
     * The dots' timer runs only while the view is attached; once data was set it starts again
     * when the view comes back.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // pointViews is set only by initPoints, which runs only while binding a non-empty list, so
        // this check also ensures newsList is set when the task runs.
        if (pointViews != null) {
            bannerTimer.removeCallbacks(autoScrollTask);
            bannerTimer.postDelayed(autoScrollTask, 2000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing on detach stops the self-reposting task from ticking while the view is off
        // screen.
        bannerTimer.removeCallbacks(autoScrollTask);
    }
}
