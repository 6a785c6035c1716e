/*
 * Lays out a movie detail page as a fixed list of seven rows, each a custom view built in code
 * rather than inflated. Each position maps to one view type, and the view type decides which
 * custom view and holder to create. Binding checks the holder's class and passes that row its part
 * of the single BaseData<ActivityMovieDetailsData> given to the constructor, together with the
 * movie id and title. The data is never replaced, so every row draws from that one response.
 */
package com.galvavan.movie.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.galvavan.movie.common.retrofitnetwork.modle.ActicityStarData;
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityMovieDetailsData;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.view.adapter.base.BaseRecyclerAdapter;
import com.galvavan.movie.view.customview.BoxOfficeView;
import com.galvavan.movie.view.customview.BuyTicketView;
import com.galvavan.movie.view.customview.CommentView;
import com.galvavan.movie.view.customview.DetailCastView;
import com.galvavan.movie.view.customview.FilmListView;
import com.galvavan.movie.view.customview.IntroductionView;
import com.galvavan.movie.view.customview.NewsView;

public class MovieDetailsAdapter extends BaseRecyclerAdapter<ActicityStarData> {

    /**
     * Each of these view fields holds the view most recently created for its type by
     * onCreateViewHolder.
     */
    private BuyTicketView headerView;
    private BoxOfficeView bannerView;
    private IntroductionView infoView;
    private DetailCastView castView;

    /**
     * Each type value equals the row position it is used for, 0 to 6.
     */
    private static final int TYPE_BUY_TICKET = 0;
    private static final int TYPE_BOX_OFFICE = 1;
    private static final int TYPE_INTRODUCTION = 2;
    private static final int TYPE_CAST = 3;
    private static final int TYPE_FILM_LIST = 4;
    private static final int TYPE_NEWS = 5;
    private static final int TYPE_COMMENT = 6;

    private FilmListView recommendView;
    private NewsView newsView;
    private CommentView commentView;
    private BaseData<ActivityMovieDetailsData> data;
    private String movieId;
    private String movieTitle;
    private String totalNews;

    public MovieDetailsAdapter(Context context, BaseData<ActivityMovieDetailsData> data, String movieId, String movieTitle) {
        super(context);
        this.data = data;
        this.movieId = movieId;
        this.movieTitle = movieTitle;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside 0 to 6 would keep the default 0, the buy-ticket type. RecyclerView
        // only asks for positions below getItemCount, which is 7.
        int viewType = 0;
        if (position == 0) {
            viewType = TYPE_BUY_TICKET;//购票栏
        } else if (position == 1) {
            viewType = TYPE_BOX_OFFICE; //票房
        } else if (position == 2) {
            viewType = TYPE_INTRODUCTION; //简介
        } else if (position == 3) {
            viewType = TYPE_CAST; //剧照
        } else if (position == 4) {
            viewType = TYPE_FILM_LIST; //影片页
        } else if (position == 5) {
            viewType = TYPE_NEWS; //资讯
        } else if (position == 6) {
            viewType = TYPE_COMMENT; //点评
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null for any viewType other than the seven constants, and
        // getItemViewType only produces those.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            //购票栏
            case TYPE_BUY_TICKET:
                // The assignment inside the constructor call stores the new view in its field and
                // passes it as the holder's item view in one step.
                holder = new HeaderViewHolder(headerView = new BuyTicketView(context));
                break;
            //票房
            case TYPE_BOX_OFFICE:
                holder = new BannerViewHolder(bannerView = new BoxOfficeView(context));
                break;
            //简介
            case TYPE_INTRODUCTION:
                holder = new InfoViewHolder(infoView = new IntroductionView(context));
                break;
            //剧照
            case TYPE_CAST:
                holder = new CastViewHolder(castView = new DetailCastView(context));
                break;
            //影片列表
            case TYPE_FILM_LIST:
                holder = new RecommendViewHolder(recommendView = new FilmListView(context));
                break;
            //电影相关新闻
            case TYPE_NEWS:
                holder = new NewsViewHolder(newsView = new NewsView(context));
                break;
            //电影相关点评
            case TYPE_COMMENT:
                holder = new CommentViewHolder(commentView = new CommentView(context));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder's class instead of the position. This gives the same result
        // because each type has its own holder class.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).content.setData(data.getData());
        } else if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).content.setData(data.getData(), movieId);
        } else if (holder instanceof InfoViewHolder) {
            ((InfoViewHolder) holder).content.setData(data.getData());
        } else if (holder instanceof CastViewHolder) {
            ((CastViewHolder) holder).content.setData(data.getData());
        } else if (holder instanceof RecommendViewHolder) {
            ((RecommendViewHolder) holder).content.setData(data.getData().getAboutMovies(), movieTitle, movieId);
        } else if (holder instanceof NewsViewHolder) {
            // totalNews is kept in a field and passed along with the related news list and the
            // title.
            totalNews = data.getData().getTotalNews();
            ((NewsViewHolder) holder).content.setData(data.getData().getAboutNews(), movieTitle, totalNews);
        } else if (holder instanceof CommentViewHolder) {
            ((CommentViewHolder) holder).content.setData(data.getData(), movieTitle, movieId);
        }
    }


    @Override
    public int getItemCount() {
        // The row count is constant and does not depend on the data.
        return 7;
    }


    protected class HeaderViewHolder extends RecyclerView.ViewHolder {
        public BuyTicketView content;

        public HeaderViewHolder(BuyTicketView itemView) {
            super(itemView);
            // ButterKnife.bind binds the holder's annotated members against the item view. The
            // custom view itself is exposed as content for onBindViewHolder.
            ButterKnife.bind(this, itemView);
            content = itemView;
        }
    }

    protected class BannerViewHolder extends RecyclerView.ViewHolder {
        public BoxOfficeView content;

        public BannerViewHolder(BoxOfficeView itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            content = itemView;
        }
    }

    protected class InfoViewHolder extends RecyclerView.ViewHolder {
        public IntroductionView content;

        public InfoViewHolder(IntroductionView itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            content = itemView;
        }
    }

    protected class CastViewHolder extends RecyclerView.ViewHolder {
        public DetailCastView content;

        public CastViewHolder(DetailCastView itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            content = itemView;
        }
    }

    protected class RecommendViewHolder extends RecyclerView.ViewHolder {
        public FilmListView content;

        public RecommendViewHolder(FilmListView itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            content = itemView;
        }
    }

    protected class NewsViewHolder extends RecyclerView.ViewHolder {
        public NewsView content;

        public NewsViewHolder(NewsView itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            content = itemView;
        }
    }

    protected class CommentViewHolder extends RecyclerView.ViewHolder {
        public CommentView content;

        public CommentViewHolder(CommentView itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            content = itemView;
        }
    }
}
