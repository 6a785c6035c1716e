/*
 * Adapter for star poster data that inherits the list handling and change notifications of
 * BaseRecyclerAdapter; its holder creation and binding overrides contain no logic of their own.
 */
package com.galvavan.movie.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galvavan.movie.common.retrofitnetwork.modle.ActivityStarPosterData;
import com.galvavan.movie.view.adapter.base.BaseRecyclerAdapter;

public class StarPosterAdapter extends BaseRecyclerAdapter<ActivityStarPosterData> {

	public StarPosterAdapter(Context context) {
		super(context);
		// Repeats the assignment the base constructor already made.
		this.context = context;

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		
	}
}
