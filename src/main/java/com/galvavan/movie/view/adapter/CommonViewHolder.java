/*
 * Generic RecyclerView holder that finds child views of one inflated item by id and caches them.
 * Its chainable setters return the holder, so a bindHolder can set several fields in one
 * expression. A click anywhere on the item view is forwarded to an OnItemClickListener together
 * with the holder's adapter position. create inflates the layout into the parent without attaching
 * it, and LayoutListAdapter builds its holders through it.
 */
package com.galvavan.movie.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavan.movie.view.listener.OnItemClickListener;

public class CommonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Maps a view id to the view found under rootView. findView fills it lazily, so each id is
     * searched in the hierarchy only once per holder.
     */
    private SparseArray<View> views;
    public View rootView;
    private Context context;//上下文
    private int layoutId;//layout的id

    private OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CommonViewHolder(Context context, View rootView, int layoutId, OnItemClickListener clickListener) {
        super(rootView);
        this.rootView = rootView;
        this.context = context;
        this.layoutId = layoutId;
        views = new SparseArray<>();
        this.clickListener = clickListener;
        // The holder itself is the root's click listener, and onClick reads clickListener at tap
        // time, so setClickListener can swap the listener after creation.
        rootView.setOnClickListener(this);
    }

    /**
     * 只有ViewHolder来创建
     */
    static CommonViewHolder create(Context context, ViewGroup parent, int layoutId, OnItemClickListener clickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the item view itself. The parent is
        // passed only so the layout's root layout params are resolved.
        View itemView = inflater.inflate(layoutId, parent, false);
        return new CommonViewHolder(context, itemView, layoutId, clickListener);
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException at
     * the caller's assignment, not here. An id not found under rootView stores null, which the
     * next call treats as a miss and searches again.
     */
    protected <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 返回item的layoutId
     */
    public int getLayoutId() {
        return layoutId;
    }

    // ---------------- views method --------------------

    /**
     * 获取指定viewId的View
     */
    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    /**
     * 使用系统提供的Linkify给指定的textView添加链接属性
     */
    public CommonViewHolder linkify(int viewId) {
        TextView view = findView(viewId);
        // Linkify.ALL scans the text the view holds now and turns web addresses, email addresses,
        // phone numbers and map addresses into links, so call this after setText.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * 给指定viewId的view设置tag
     */
    public CommonViewHolder setTag(int viewId, Object tag) {
        View view = findView(viewId);
        view.setTag(tag);
        return this;
    }

    /**
     * 同上
     */
    public CommonViewHolder setTagWithKey(int viewId, int key, Object tag) {
        View view = findView(viewId);
        // View.setTag with a key throws IllegalArgumentException unless the key is an id resource
        // declared by the application.
        view.setTag(key, tag);
        return this;
    }

    /**
     * 设置checkBox、radioButton、checkedTextView是否被check
     */
    public CommonViewHolder setChecked(int viewId, boolean checked) {
        // The found view must implement Checkable, such as CheckBox, RadioButton or
        // CheckedTextView, or the cast fails.
        Checkable view = findView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * 为ListView、GridView、Spinner设置adapter
     */
    public CommonViewHolder setAdapter(int viewId, Adapter adapter) {
        // The found view must be an AdapterView, such as ListView, GridView or Spinner.
        AdapterView view = findView(viewId);
        view.setAdapter(adapter);
        return this;
    }

    // ---------------- 常用的事件接口 ---------------------

    /**
     * 为指定viewId的view设置点击事件
     */
    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * 为指定viewId的view设置触摸事件
     */
    public CommonViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = findView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    /**
     * 为指定viewId的view设置长按事件
     */
    public CommonViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    // ---------------------- 常用的View的属性 --------------------

    /**
     * 设置View的显示和隐藏，View.VISIBLE(true)，View.GONE(false)
     */
    public CommonViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // Hiding uses GONE rather than INVISIBLE, so the hidden view also gives up its space in
        // the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 为textView设置文本内容
     */
    public CommonViewHolder setText(int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setTextColor(int viewId, int color) {
        TextView textView = findView(viewId);
        textView.setTextColor(color);
        return this;
    }

    public CommonViewHolder setTextColorRes(int viewId, int color) {
        TextView textView = findView(viewId);
        // Here color is a color resource id that is resolved through the context's resources.
        // setTextColor itself takes an already resolved ARGB value, which is what
        // setTextColor(int, int) above expects.
        textView.setTextColor(context.getResources().getColor(color));
        return this;
    }

    /**
     * 为View设置背景颜色
     */
    public CommonViewHolder setBackgroundColor(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * 为View设置背景资源
     */
    public CommonViewHolder setBackgroundResource(int viewId, int resourceId) {
        View view = findView(viewId);
        view.setBackgroundResource(resourceId);
        return this;
    }

    /**
     * 为ImageView设置ImageResource
     */
    public CommonViewHolder setImageResource(int viewId, int resourceId) {
        ImageView imageView = findView(viewId);
        imageView.setImageResource(resourceId);
        return this;
    }

    /**
     * 为指定viewId的ImageView设置图片
     */
    public CommonViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = findView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 为指定viewId的imageView设置图片
     */
    public CommonViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView imageView = findView(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    public ImageView getImageView(int viewId) {
        return findView(viewId);
    }

    /**
     * 使用这种方法需要注意的是，在部分低端机器上不支持，在android sdk版本11以上才支持
     */
    @SuppressLint("NewApi")
    public CommonViewHolder setAlpha(int viewId, float value) {
        // View.setAlpha exists from API 11, so older versions take the animation branch.
        if (Build.VERSION.SDK_INT >= 11) {
            findView(viewId).setAlpha(value);
        } else {
            // Use a AlphaAnimation with a 0 duration that will persistent
            // until it will be canceled.
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being
            // removed or before a layout pass, and the listener receives that value unchanged.
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
