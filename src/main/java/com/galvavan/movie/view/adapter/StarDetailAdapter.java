/*
 * Lays out a star's page as exactly four fixed rows: intro header, related videos, news and other
 * actors, all drawn from one BaseData response passed at construction rather than from the
 * inherited item list. The position picks the view type, and onCreateViewHolder builds the
 * matching custom view and keeps it in a field. onBindViewHolder then hands each view its slice of
 * the response along with the actor name.
 */
package com.galvavan.movie.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.galvavan.movie.common.retrofitnetwork.modle.ActicityStarData;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.view.adapter.base.BaseRecyclerAdapter;
import com.galvavan.movie.view.customview.MovieDetailsFilmView;
import com.galvavan.movie.view.customview.StarIntroView;
import com.galvavan.movie.view.customview.StarNewsView;
import com.galvavan.movie.view.customview.StarOtherActorsView;
import com.galvavan.movie.view.customview.StarTrailerView;

public class StarDetailAdapter extends BaseRecyclerAdapter<ActicityStarData> {
	private static final int TYPE_HEADER = 0; // 初始或头部的View
	private static final int TYPE_VIDEO = 1;
	private static final int TYPE_NEWS = 2;
	private static final int TYPE_ACTOR = 3;
	/**
	 * Optional; it is checked only when the header is bound, so it must be set before that bind
	 * for the header to respond to taps.
	 */
	private OnItemClickListener itemClickListener;
	/**
	 * These fields hold the latest custom view created for each type; each is overwritten if
	 * RecyclerView creates another holder of that type.
	 */
	private StarIntroView headerView;
	private MovieDetailsFilmView videoView;
	private StarNewsView newsView;
	private StarOtherActorsView actorView;
	private BaseData<ActicityStarData> data;
	private String actorName;
	/**
	 * Cached from the response each time the news row is bound.
	 */
	private String newsTotal;

	public StarDetailAdapter(Context context, BaseData<ActicityStarData> data, String actorName) {
		super(context);
		this.data = data;
		this.actorName = actorName;
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getItemViewType(int position) {
		// Rows 0 to 3 map one to one onto the four type constants; any other position falls back
		// to the header type, though getItemCount never yields one.
		int viewType = 0;
		if (position == 0) {
			viewType = TYPE_HEADER;
		} else if (position == 1) {
			viewType = TYPE_VIDEO;
		} else if (position == 2) {
			viewType = TYPE_NEWS;
		} else if (position == 3) {
			viewType = TYPE_ACTOR;
		}
		return viewType;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// A type outside the four constants leaves the holder null.
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
		case TYPE_HEADER:
			headerView = new StarIntroView(context);
			holder = new HeaderViewHolder(headerView);
			break;
		case TYPE_VIDEO:
			videoView = new MovieDetailsFilmView(context);
			holder = new VideoViewHolder(videoView);
			break;
		case TYPE_NEWS:
			newsView = new StarNewsView(context);
			holder = new NewsViewHolder(newsView);
			break;
		case TYPE_ACTOR:
			actorView = new StarOtherActorsView(context);
			holder = new InfoViewHolder(actorView);
			break;
		default:
			break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof HeaderViewHolder) {
			final HeaderViewHolder header = ((HeaderViewHolder) holder);
			// data and getData() must be non-null here and in every branch below, since each one
			// dereferences them without checking.
			header.view.setData(data.getData().getInfo());
			if (itemClickListener != null) {
				// The listener goes on the stored headerView field, the latest header created, and
				// reports the holder's itemView with the bound position.
				headerView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						itemClickListener.onItemClick(header.itemView, position);
					}
				});
			}
		} else if (holder instanceof DetailViewHolder) {
			((DetailViewHolder) holder).view.setData(data.getData());
		}else if (holder instanceof VideoViewHolder) {
			((VideoViewHolder) holder).view.setFilmData(data.getData().getVideo_actor(), actorName, "3");
		} else if (holder instanceof NewsViewHolder) {
			NewsViewHolder newsViewHolder = ((NewsViewHolder) holder);
			newsTotal = data.getData().getNews_total();
			newsViewHolder.view.setNewsData(data.getData().getNews_actor(), actorName, newsTotal);
		} else if (holder instanceof InfoViewHolder) {
			((InfoViewHolder) holder).view.setData(data.getData());
		}
	}

	@Override
	public int getItemCount() {

		// Fixed at four regardless of the items held by the base class, so add or replaceAll calls
		// do not change what this list shows.
		return 4;
	}

	protected class HeaderViewHolder extends RecyclerView.ViewHolder {
		public StarIntroView view;

		public HeaderViewHolder(StarIntroView view) {
			super(view);
			ButterKnife.bind(this, view);
			this.view = view;
		}
	}

	protected class DetailViewHolder extends RecyclerView.ViewHolder {
		public StarTrailerView view;

		public DetailViewHolder(StarTrailerView view) {
			super(view);
			ButterKnife.bind(this, view);
			this.view = view;
		}
	}
	
	protected class VideoViewHolder extends RecyclerView.ViewHolder {
		public MovieDetailsFilmView view;

		public VideoViewHolder(MovieDetailsFilmView view) {
			super(view);
			ButterKnife.bind(this, view);
			this.view = view;
		}
	}
	
	protected class NewsViewHolder extends RecyclerView.ViewHolder {
		public StarNewsView view;

		public NewsViewHolder(StarNewsView view) {
			super(view);
			ButterKnife.bind(this, view);
			this.view = view;
		}
	}
	
	protected class InfoViewHolder extends RecyclerView.ViewHolder {
		public StarOtherActorsView view;

		public InfoViewHolder(StarOtherActorsView view) {
			super(view);
			ButterKnife.bind(this, view);
			this.view = view;
		}
	}

	protected class ActorViewHolder extends RecyclerView.ViewHolder {
		public StarOtherActorsView view;

		public ActorViewHolder(StarOtherActorsView view) {
			super(view);
			ButterKnife.bind(this, view);
			this.view = view;
		}
	}

	/**
	 * Callback for header taps, receiving the tapped row's view and its adapter position.
	 */
	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}

}
