/*
 * Builds a four-tab pager in which each tab is an EnlightMainMovieItemFragment told by its
 * movietype argument what to list, with a tab strip above it. setupViewPager fills titles and
 * fragments in matching order and hands both to TabPagerAdapter. It then builds a CommonNavigator
 * whose adapter makes one title view per title and one line indicator. ViewPagerHelper.bind keeps
 * the strip and pager in step, and tapping a title moves the pager to that index. The indicator's
 * offset and width come from fields written while title views are built.
 */
package com.galvavan.movie.view.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import com.galvavan.movie.R;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.view.adapter.TabPagerAdapter;
import com.galvavan.movie.view.customview.indicator.MagicIndicator;
import com.galvavan.movie.view.customview.indicator.ViewPagerHelper;
import com.galvavan.movie.view.customview.indicator.navigator.CommonNavigator;
import com.galvavan.movie.view.customview.indicator.navigator.base.NavigatorAdapter;
import com.galvavan.movie.view.customview.indicator.navigator.base.IndicatorTitleView;
import com.galvavan.movie.view.customview.indicator.navigator.base.PagerIndicator;
import com.galvavan.movie.view.customview.indicator.navigator.indicators.LinePagerIndicator;
import com.galvavan.movie.view.customview.indicator.title.ScaleTransitionTextView;
import com.galvavan.movie.view.customview.indicator.title.PagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class EnlightMainMoviesFragment extends BaseFragment {
    @BindView(R.id.viewpager_movies)
    ViewPager viewpager;
    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> titles;
    private EnlightMainMovieItemFragment movieFragment;
    private EnlightMainMovieItemFragment animeFragment;
    private EnlightMainMovieItemFragment tvFragment;
    private EnlightMainMovieItemFragment starFragment;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    Bundle extras = new Bundle();

    @Override
    protected int getLayoutId() {
        return R.layout.main_frament_movies_layout;
    }

    @Override
    protected void initView() {
        setupViewPager();
    }

    private void setupViewPager() {
        // With four pages, a limit of 3 keeps the three tabs off screen alive from any position,
        // so no tab fragment is torn down while swiping.
        viewpager.setOffscreenPageLimit(3);
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // Titles and fragments are added in the same order, since title i labels fragment i in the
        // pager.
        titles.add("电影");
        titles.add("动漫");
        titles.add("剧集");
        titles.add("明星");
        //电影
        Bundle movieArgs = new Bundle();
        movieFragment = new EnlightMainMovieItemFragment();
        // The tabs differ only in movietype; the fourth tab's "5" makes the item fragment list
        // actors.
        movieArgs.putString("movietype", "1");
        movieFragment.setArguments(movieArgs);
        fragments.add(movieFragment);
        //动漫
        Bundle animeArgs = new Bundle();
        animeFragment = new EnlightMainMovieItemFragment();
        animeArgs.putString("movietype", "2");
        animeFragment.setArguments(animeArgs);
        fragments.add(animeFragment);
        //剧集
        Bundle tvArgs = new Bundle();
        tvFragment = new EnlightMainMovieItemFragment();
        tvArgs.putString("movietype", "4");
        tvFragment.setArguments(tvArgs);
        fragments.add(tvFragment);
        //明星
        Bundle starArgs = new Bundle();
        starFragment = new EnlightMainMovieItemFragment();
        starArgs.putString("movietype", "5");
        starFragment.setArguments(starArgs);
        fragments.add(starFragment);


        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        CommonNavigator commonNavigator;
        magic_indicator.setBackgroundColor(Color.WHITE);
        commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while titles is null, so the navigator builds no tabs.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IndicatorTitleView getTitleView(Context context, final int index) {
                PagerTitleView commonPagerTitleView = new ScaleTransitionTextView(context);
                commonPagerTitleView.setText(titles.get(index));
                commonPagerTitleView.setTextSize(20);
                commonPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // These fields are shared with getIndicator, which reads what the latest title
                // view stored, or 0 if none has been built.
                contentBottom = commonPagerTitleView.getContentBottom();
                contentWidth = commonPagerTitleView.getContentRight() - commonPagerTitleView.getContentLeft();
                commonPagerTitleView.setNormalColor(getResources().getColor(R.color.main_index_fragment_news_item_bottom_color));
                commonPagerTitleView.setSelectedColor(getResources().getColor(R.color.main_index_fragment_news_item_title_color));
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title's click moves the pager to its own page.
                        viewpager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(5);
                // The line sits 5 below the stored content bottom and takes the stored content
                // width.
                indicator.setYOffset(contentBottom + 5);
                indicator.setLineHeight(DeviceUtils.dpToPxWithContext(context, 3));
                indicator.setLineWidth(contentWidth);
                indicator.setColors(Color.parseColor("#FF4D4D"));

                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Every title gets the same weight.
                return 1.0f;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_indicator, viewpager);
    }

    /**
     * Written in getTitleView and read in getIndicator; both start at 0.
     */
    private int contentBottom;
    private int contentWidth;


}
