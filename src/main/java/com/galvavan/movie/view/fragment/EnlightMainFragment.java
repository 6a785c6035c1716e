/*
 * Builds the main screen's four tabs: a ViewPager holding four page fragments, with a
 * MagicIndicator strip of tab titles. titles and fragments are parallel lists, so the title at
 * index i labels the page at index i. The video page sits at index 2 and is paused whenever
 * another page is selected. The navigator adapter creates one title view per tab and a single line
 * indicator, and ViewPagerHelper.bind keeps the indicator in step with the pager. A click on the
 * search view opens MainSearchActivity.
 */
package com.galvavan.movie.view.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.view.activity.MainSearchActivity;
import com.galvavan.movie.view.adapter.TabPagerAdapter;
import com.galvavan.movie.view.customview.indicator.MagicIndicator;
import com.galvavan.movie.view.customview.indicator.ViewPagerHelper;
import com.galvavan.movie.view.customview.indicator.navigator.CommonNavigator;
import com.galvavan.movie.view.customview.indicator.navigator.base.IndicatorTitleView;
import com.galvavan.movie.view.customview.indicator.navigator.base.NavigatorAdapter;
import com.galvavan.movie.view.customview.indicator.navigator.base.PagerIndicator;
import com.galvavan.movie.view.customview.indicator.navigator.indicators.LinePagerIndicator;
import com.galvavan.movie.view.customview.indicator.title.PagerTitleView;
import com.galvavan.movie.view.customview.indicator.title.ScaleTransitionTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */

public class EnlightMainFragment extends BaseFragment {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    /**
     * Same order as fragments. The navigator reads its size and its entries by tab position.
     */
    private List<String> titles;
    private List<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;  //viewpager适配器
    private EnlightMainIndexFragment indexFragment;                     //推荐页面
    private EnlightMainNewsItem newsFragment;                   //新闻页面
    private EnlightMainActivityItem activityFragment;           //活动页面
    private EnlightMainVideoFragment videoFragment;                  //视频

    /**
     * Written by getTitleView and read by getIndicator. If getIndicator runs before any title view
     * has been built, both are still 0.
     */
    private int indicatorBottom;        //标题文字内容的底部位置
    private int indicatorWidth;         //文字占有的长度 底部指示器的长度

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_layout;
    }

    @Override
    protected void initView() {
        setupViews();
    }

    /**
     * 设置Views
     */
    private void setupViews() {
        //设置Tab
        viewpager.setOffscreenPageLimit(3);
        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        titles.add("推荐");
        titles.add("新闻");
        titles.add("视频");
        titles.add("福利");

        indexFragment = new EnlightMainIndexFragment();
        newsFragment = new EnlightMainNewsItem();
        videoFragment = new EnlightMainVideoFragment();
        activityFragment = new EnlightMainActivityItem();

        // This order must match titles. Index 2 is the video page that onPageSelected checks.
        fragments.add(indexFragment);
        fragments.add(newsFragment);
        fragments.add(videoFragment);
        fragments.add(activityFragment);

        // The pages belong to this fragment's child manager, so they come back with its view.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 2 is videoFragment's index in fragments. Selecting any other tab pauses the
                // video, so reordering the lists means changing this number too.
                if (position != 2) {
                    videoFragment.pauseVideo();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        magic_indicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while titles is null, which gives an empty strip instead of a crash.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IndicatorTitleView getTitleView(Context context, final int position) {
                PagerTitleView simplePagerTitleView = new ScaleTransitionTextView(context);
                simplePagerTitleView.setText(titles.get(position));
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // These values overwrite the shared fields for every tab. With four titles of
                // different widths, the indicator takes the measurements of whichever title view
                // was built last.
                indicatorBottom = simplePagerTitleView.getContentBottom();
                indicatorWidth = simplePagerTitleView.getContentRight() - simplePagerTitleView.getContentLeft();
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_index_fragment_news_item_bottom_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_index_fragment_news_item_title_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is final and captured per title, so each title switches the
                        // pager to its own page.
                        viewpager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(5);
                indicator.setYOffset(indicatorBottom + 5);
                // Converts 3 dp to pixels for this context's screen density, so the line has the
                // same physical thickness across screens.
                indicator.setLineHeight(DeviceUtils.dpToPxWithContext(context, 3.0));
                // The fixed width comes from the text measured in getTitleView.
                indicator.setLineWidth(indicatorWidth);
                indicator.setColors(Color.parseColor("#FF4D4D"));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }

        });
        magic_indicator.setNavigator(commonNavigator);
        // Links pager movement to the indicator. Title clicks drive the other direction through
        // setCurrentItem.
        ViewPagerHelper.bind(magic_indicator, viewpager);

    }

    /**
     * 跳转到搜索
     *
     * @param v 搜索按钮
     */
    @OnClick({R.id.main_index_search})
    public void onClick(View v) {
        // Only the search view is routed to this method, through the binding class.
        switch (v.getId()) {
            case R.id.main_index_search:
                //启动搜索界面
                startActivity(new Intent(activity, MainSearchActivity.class));
                break;
        }
    }
}
