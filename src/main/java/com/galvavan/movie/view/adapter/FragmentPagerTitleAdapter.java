/*
 * Pairs a list of fragments with a list of tab titles for a ViewPager; getItem and getPageTitle
 * index the two lists by the same page position, while the page count comes from the titles list.
 */
package com.galvavan.movie.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentPagerTitleAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentPagerTitleAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps an index at or past the end inside the list, e.g. 3 titles and position
        // 4 give title 1.
        return titles.get(position % titles.size());
    }

}
