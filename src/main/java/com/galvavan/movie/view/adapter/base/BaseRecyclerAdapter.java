/*
 * Generic RecyclerView adapter that owns a list of items and pairs each mutation with the matching
 * notify call so the view refreshes; subclasses supply holder creation and binding.
 */
package com.galvavan.movie.view.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	protected Context context;

	protected List<T> items;

	public BaseRecyclerAdapter(Context context) {
		this.context = context;
		items = new ArrayList<T>();
	}

	public List<T> getItems() {
		return items;
	}

	public void add(final T item) {
		if (item != null) {
			// Appending at items.size() puts the item last, so the reported index is the new size
			// minus one, e.g. a list of 4 grows to 5 and reports index 4.
			items.add(items.size(), item);
			notifyItemInserted(items.size() - 1);
		}
	}

	public void addAll(final List<T> items) {
		if (items != null) {
			this.items.addAll(items);
			this.notifyDataSetChanged();
		}
	}

	public boolean containsAll(List<T> items) {
		return this.items.containsAll(items);
	}

	public void set(final T item, int index) {
		// A null item is ignored; an out-of-range index throws before any notification is sent.
		if (item != null) {
			this.items.set(index, item);
			notifyItemChanged(index);
		}
	}

	public void replaceAll(List<T> items) {
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
			this.notifyDataSetChanged();
		}
	}

	public void remove(int index) {
		// An out-of-range index throws here, before notifyItemRemoved runs.
		this.items.remove(index);
		notifyItemRemoved(index);
	}

	public void clear() {
		this.items.clear();
		this.notifyDataSetChanged();
	}

	public void bindItem(int type, RecyclerView.ViewHolder container, int index, T item) {
	}

	public T getItem(int index) {
		return items.get(index);
	}

	@Override
	public int getItemCount() {
		// The constructor always sets items, so the null branch only matters if a subclass
		// reassigns the protected field.
		return (items == null ? 0 : items.size());
	}
}
