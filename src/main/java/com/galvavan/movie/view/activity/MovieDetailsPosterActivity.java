/*
 * Shows a movie's poster screen: four tabs, each a fragment in a ViewPager, under a title bar
 * whose second text is hidden. The movie id comes from the "movie_id" extra and feeds a network
 * request for atlas data; getMovieId and getAtlas hand both values to callers. The request is
 * asynchronous and the tabs are built right after it is sent. Because of that, atlas is null until
 * onNext runs, and any reader must allow for that.
 */
package com.galvavan.movie.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.AtlasBean;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.view.adapter.FragmentPagerTitleAdapter;
import com.galvavan.movie.view.fragment.MovieDetailsAllFragment;
import com.galvavan.movie.view.fragment.MovieDetailsOtherFragment;
import com.galvavan.movie.view.fragment.MovieDetailsPosterFragment;
import com.galvavan.movie.view.fragment.MovieDetailsStillFragment;

import java.util.ArrayList;
import java.util.List;

public class MovieDetailsPosterActivity extends BaseActivity {

    @BindView(R.id.main_title_textview)                 TextView     main_title_textview;//标题控件
    @BindView(R.id.main_other_textview)                 TextView     main_other_textview;//标题第二个控件
    @BindView(R.id.main_title_back)                     ImageView    main_title_back;    //返回控件
    @BindView(R.id.tab_layout)                          TabLayout tab_layout;
    @BindView(R.id.star_details_poster_viewpager)       ViewPager    star_details_poster_viewpager;
    @BindView(R.id.title_rl)                            RelativeLayout  title_rl;       //顶部布局

    private FragmentPagerTitleAdapter pagerAdapter;
    private List<String> tabTitles;                 // tab名的列表
    private List<Fragment> fragments;            //放入fragment的数组泛型

    private MovieDetailsAllFragment allFragment;
    private MovieDetailsPosterFragment posterFragment;
    private MovieDetailsStillFragment stillFragment;
    private MovieDetailsOtherFragment otherFragment;
    /**
     * Null until the atlas request delivers; then it holds the response's data.
     */
    private AtlasBean atlas;
    /**
     * Null when the intent has no "movie_id" extra; the request is still sent in that case.
     */
    private String movieId;
    private String extraText;

    @Override
    protected int getLayoutId() {
        return R.layout.star_details_poster_activity;
    }

    @Override
    protected void initialized() {
        main_title_textview.setText(getResources().getString(R.string.movie_poster));//设置标题
        if (getIntent().hasExtra("movie_id")) {
            movieId = getIntent().getStringExtra("movie_id");
        }
        //隐藏标题第二个控件
        main_other_textview.setVisibility(View.GONE);
        setupContent();
    }

    /**
     * Sends the atlas request first, then builds the titles and fragments at once without waiting
     * for the reply.
     */
    private void setupContent() {

        //图集数据
        httpRequestApi.getMovieAtlas("2", movieId)
                .compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber<BaseData<AtlasBean>>(this, false) {
                    @Override
                    public void onNext(BaseData<AtlasBean> starData) {

                        setAtlasData(starData);
                    }

                    // Only onNext can call this method, since the anonymous subscriber's type
                    // cannot be named elsewhere; it stores starData.getData() into the activity's
                    // atlas field.
                    public void setAtlasData(BaseData<AtlasBean> starData) {
                        atlas = starData.getData();

                    }
                });

        //加载fragment
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();

        // Titles and fragments are paired by index: 0 all, 1 poster, 2 still, 3 other. The adapter
        // receives both lists, so a new tab needs an entry in each list at the same position.
        tabTitles.add(getResources().getString(R.string.star_details_poster_text_all));
        tabTitles.add(getResources().getString(R.string.star_details_poster_text_poster));
        tabTitles.add(getResources().getString(R.string.star_details_poster_text_still));
        tabTitles.add(getResources().getString(R.string.star_details_poster_text_other));

        allFragment = new MovieDetailsAllFragment();
        fragments.add(allFragment);
        posterFragment = new MovieDetailsPosterFragment();
        fragments.add(posterFragment);
        stillFragment = new MovieDetailsStillFragment();
        fragments.add(stillFragment);
        otherFragment = new MovieDetailsOtherFragment();
        fragments.add(otherFragment);


        // Posted so that it runs after setupContent returns, when the tabs added by the loop below
        // exist in the strip.
        tab_layout.post(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.setTabStripMargins(tab_layout, 20, 20, 0);
            }
        });

        // Each title becomes a tab. setupWithViewPager at the end rebuilds the tabs from the
        // adapter's page titles, so the adapter decides the final labels.
        for (int i = 0;
             i < tabTitles.size();
             i++) {
            tab_layout.addTab(tab_layout.newTab().setText(tabTitles.get(i)));//添加选项卡
        }
        //固定模式，选项卡平分tablayout的宽度
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        pagerAdapter = new FragmentPagerTitleAdapter(getSupportFragmentManager(), fragments, tabTitles);
        star_details_poster_viewpager.setAdapter(pagerAdapter);
        star_details_poster_viewpager.setCurrentItem(0);
        // With four pages, a limit of 3 keeps every other page alive on either side of the current
        // one, so no fragment is destroyed while switching tabs.
        star_details_poster_viewpager.setOffscreenPageLimit(3);//保留fragment的数量
        //指定当页面滚动时使用tablayout，用作viewpager
        star_details_poster_viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
        //连接viewpager
        tab_layout.setupWithViewPager(star_details_poster_viewpager);
    }

    public String getMovieId() {
        return movieId;
    }

    public AtlasBean getAtlas() {
        return atlas;
    }

    /**
     * 设置点击事件
     */
    @OnClick({ R.id.main_title_back})
    public void starDetailsPosterOnclick(View view) {
        // Only the back arrow is bound to this method, and it closes the screen.
        switch (view.getId()) {
            case R.id.main_title_back:
                finish();
                break;
        }
    }
}
