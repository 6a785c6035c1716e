/*
 * Supplies items and item views to a VerticalBannerView. Subclasses create and bind the views,
 * while the adapter holds the data list and a single change observer, which setData notifies after
 * replacing the list.
 */
package com.galvavan.movie.view.customview;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * VerticalBannerView 的适配器，提供数据和条目视图。
 *
 * @param <T> VerticalBannerView的数据类型
 */
public abstract class VerticalBannerAdapter<T>
{
    private DataChangeListener observer;
    private List<T> data;

    public VerticalBannerAdapter(List<T> data)
    {
        this.data = data;
        // Only this constructor rejects null or empty input; getCount still returns 0 if a null
        // list is set through setData.
        if (data == null || data.isEmpty())
        {
            throw new RuntimeException("nothing to show");
        }
    }

    public VerticalBannerAdapter(T[] ts)
    {
        // Copies the array into a resizable ArrayList.
        this.data = new ArrayList<T>(Arrays.asList(ts));
    }

    public void setData(List<T> list)
    {
        this.data = list;
        // setObserver must have been called first, since notifyDataChanged calls the observer
        // without a null check.
        notifyDataChanged();
    }

    abstract public View createItemView(VerticalBannerView parent);

    abstract public void bindItemView(View view, T data);

    void setObserver(DataChangeListener observer)
    {
        this.observer = observer;
    }

    public int getCount()
    {
        return data == null ? 0 : data.size();
    }

    void notifyDataChanged()
    {
        observer.onDataChanged();
    }

    public T getItem(int position)
    {
        return data.get(position);
    }

    interface DataChangeListener
    {
        void onDataChanged();
    }

}
