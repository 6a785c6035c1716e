/*
 * Makes BaseListAdapter create CommonViewHolder rows. The layout comes from the resolver when one
 * is set, otherwise from the single layoutId. Every holder gets the adapter's item click listener,
 * and subclasses still supply bindHolder.
 */
package com.galvavan.movie.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import com.galvavan.movie.view.listener.OnItemClickListener;

/**
 * 通过不同的Layout布局生成ViewHolder的Adapter。
 */
public abstract class LayoutListAdapter<T> extends BaseListAdapter<T, CommonViewHolder> {

    private OnItemClickListener listener;

    /**
     * The listener is read only when a holder is created, so holders made before this call keep
     * the earlier listener.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public LayoutListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public LayoutListAdapter(Context context, int layoutId, List<T> items) {
        super(context, layoutId, items);
    }

    public LayoutListAdapter(Context context, ViewTypeResolver<T> typeResolver) {
        super(context, typeResolver);
    }

    public LayoutListAdapter(Context context, ViewTypeResolver<T> typeResolver, List<T> items) {
        super(context, typeResolver, items);
    }

    @Override
    protected CommonViewHolder createHolder(Context context, ViewGroup parent, int layoutId, int viewType) {
        CommonViewHolder holder;
        // With a resolver, the layoutId argument is ignored and the viewType from getItemViewType
        // chooses the layout.
        if (typeResolver != null) {//解析器不为null
            holder = CommonViewHolder.create(context, parent, typeResolver.getLayoutId(viewType), listener);
        } else {//直接取xml文件
            holder = CommonViewHolder.create(context, parent, layoutId, listener);
        }
        return holder;
    }

}
