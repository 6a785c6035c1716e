/*
 * Builds a two-page screen with a news list page and an activity page, each a child fragment,
 * shown in a ViewPager under a TabLayout strip. initView runs setupTabs, which fills a title list
 * and a fragment list in matching order, hands both to a TabPagerAdapter on the child fragment
 * manager, and links the pager and the tabs so that swiping and tapping stay in step.
 * adjustTabPadding is a separate helper that uses reflection to reach each tab's text view and
 * narrow the tab to the width of its text.
 */
package com.galvavan.movie.view.fragment;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvavan.movie.R;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.view.adapter.TabPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 启蒙主页新闻分类
 */

public class EnlightMainNewsFragment extends BaseFragment {

    /**
     * Parallel to tabTitles: the fragment at index i is the page for the title at index i, so both
     * lists must be filled in the same order.
     */
    private List<Fragment> fragments;
    private List<String> tabTitles;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    private TabPagerAdapter pagerAdapter;
    /**
     * Kept so the two child pages stay reachable after they are handed to the adapter.
     */
    private EnlightMainNewsItem newsItem;
    private EnlightMainActivityItem activityItem;


    @Override
    protected int getLayoutId() {
        return R.layout.main_news_fragment_layout;
    }

    @Override
    protected void initView() {
        setupTabs();
    }

    private void setupTabs() {
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();

        // Posted to the UI queue so the margins are applied later, once the TabLayout holds its
        // tab views; called directly here, the strip could still be empty.
        tab_layout.post(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.setTabStripMargins(tab_layout,10,10,-20);
            }
        });
        tabTitles.add(getResources().getString(R.string.star_details_poster_text_news));
        tabTitles.add(getResources().getString(R.string.star_details_poster_text_activity));

        // The news page is added first and the activity page second, matching the order of the two
        // titles above.
        newsItem = new EnlightMainNewsItem();
        fragments.add(newsItem);
        activityItem = new EnlightMainActivityItem();
        fragments.add(activityItem);
        // Adds one tab per title: two tabs here.
        for (int i = 0; i < tabTitles.size(); i++) {
            tab_layout.addTab(tab_layout.newTab().setText(tabTitles.get(i)));
        }
        // MODE_FIXED gives every tab an equal share of the strip width, with no scrolling.
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        // The child fragment manager makes the two pages owned by this fragment, so they follow
        // its lifecycle.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, tabTitles);

        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
        // setupWithViewPager rebuilds the tabs from the adapter's page titles and keeps the
        // selected tab and the current page in sync.
        tab_layout.setupWithViewPager(viewpager);
    }

    /**
     * Narrows every tab in tabLayout to its text width plus 10dp on each side; the work is posted
     * so it runs after the tabs exist.
     */
    public void adjustTabPadding(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Child 0 of a TabLayout is its internal strip, which holds one view per tab.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int back_padding =DeviceUtils.dpToPxWithContext(tabLayout.getContext(),10.0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        // shrink each tab to the width of its text so the indicator matches the text
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        // The field is private, so access has to be forced before it can be read.
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Clearing the tab's padding makes the width set below the whole width of
                        // the tab.
                        tabView.setPadding(0, 0, 0, 0);
                        int width = mTextView.getWidth();
                        // A text view that has not been laid out yet reports width 0; measure(0,
                        // 0) passes UNSPECIFIED specs, so the measured width is the text's natural
                        // width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        // The same margin on both sides keeps a gap of 20dp between neighbouring
                        // tabs.
                        params.leftMargin = back_padding;
                        params.rightMargin = back_padding;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
