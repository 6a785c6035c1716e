/*
 * Generic pager base that keeps a list of items and builds each page through createPageView, which
 * by default yields a blank View; pages act as their own keys, added on instantiate and removed on
 * destroy.
 */
package com.galvavan.movie.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ListPagerAdapter<T> extends PagerAdapter {
    private List<T> items = new ArrayList<>();

    public ListPagerAdapter() {
    }

    public ListPagerAdapter(List<T> items) {
        setItems(items);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // A null argument is ignored and the previous list is kept, so items never becomes null.
        if (items != null)
            this.items = items;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    /**
     * Assumes the container is a ViewPager; any other container type fails the cast.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createPageView(container, position);
        container.addView(view);
        return view;
    }

    public View createPageView(ViewGroup container, int position) {

        // Override this to build a real page for the position.
        return new View(container.getContext());
    }

    public T getItem(int index) {
        return items.get(index);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }
}
