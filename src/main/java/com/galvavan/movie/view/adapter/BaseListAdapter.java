/*
 * Generic RecyclerView adapter that keeps its own item list and leaves holder creation and binding
 * to subclasses through createHolder and bindHolder. RecyclerView first asks getItemViewType. It
 * then calls onCreateViewHolder, which forwards the stored layoutId, and onBindViewHolder, which
 * casts the holder to CommonViewHolder and passes the item at that position. Each mutator changes
 * the list first and then notifies the RecyclerView, most of them with a full refresh.
 */
package com.galvavan.movie.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * @param <T> 数据实体类
 * @param <H> Holder类型
 */
public abstract class BaseListAdapter<T, H extends CommonViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> items;//数据
    protected Context context;//上下文
    protected int layoutId;//在xml中的layoutId
    protected ViewTypeResolver<T> typeResolver;//viewType解析器

    public BaseListAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    /**
     * 构造器
     */
    public BaseListAdapter(Context context, int layoutId, List<T> items) {
        // The given list is copied, so later changes to the caller's list do not reach the
        // adapter, and the adapter's edits do not reach the caller. A null list starts the adapter
        // empty.
        this.items = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        this.context = context;
        this.layoutId = layoutId;
    }

    public BaseListAdapter(Context context, ViewTypeResolver<T> typeResolver) {
        this(context, typeResolver, null);
    }

    /**
     * This constructor leaves layoutId at 0, so subclasses built with it take their layouts from
     * the resolver.
     */
    public BaseListAdapter(Context context, ViewTypeResolver<T> typeResolver, List<T> items) {
        this.typeResolver = typeResolver;
        this.items = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
        this.context = context;
    }

    /**
     * 创建Holder，必须覆写的方法
     */
    protected abstract H createHolder(Context context, ViewGroup parent, int layoutId, int viewType);

    /**
     * 给holder填充数据，必须覆写的方法
     */
    protected abstract void bindHolder(CommonViewHolder holder, T item, int position);

    @Override
    public int getItemViewType(int position) {
        // double check
        if (position >= items.size()) {
            // A position past the end gets type 0. Otherwise the resolver decides, and without a
            // resolver every item gets type 1.
            return 0;
        }
        return typeResolver != null ? typeResolver.getItemType(position, getItem(position)) : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(context, parent, layoutId, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommonViewHolder) holder, getItem(position), position);
    }

    public T getItem(int position) {

        // Positions at or past the end return null instead of throwing; negative positions still
        // reach List.get.
        return (position >= items.size() ? null : items.get(position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public boolean isValidPosition(int position) {
        return position < items.size();
    }

    /**
     * 添加一个实体，并刷新绑定的ListView
     */
    public void add(T item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    /**
     * 在adapter尾部添加一列数据
     */
    public void addAll(List<T> itemList) {
        this.items.addAll(itemList);
        // The start is computed after addAll, so it is the old size. For example, with 3 items and
        // 2 appended, the size becomes 5 and the inserted range starts at 5 - 2 = 3 with a count
        // of 2.
        notifyItemRangeInserted(items.size() - itemList.size(), itemList.size());
    }

    /**
     * 替换一个实体
     */
    public void replace(T oldItem, T newItem) {
        set(items.indexOf(oldItem), newItem);
    }

    /**
     * 替换指定位置的实体
     */
    public void set(int location, T newItem) {
        this.items.set(location, newItem);
        notifyDataSetChanged();
    }

    /**
     * 删除一个实体
     */
    public void remove(T item) {
        this.items.remove(item);
        notifyDataSetChanged();
    }

    public void removeAt(int position){
        this.items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 替换所有的数据
     */
    public void replaceAll(List<T> data) {
        // Unlike the constructor, this copies the new data into the existing list instead of
        // storing the caller's list.
        this.items.clear();
        this.items.addAll(data);
        notifyDataSetChanged();
    }
}
