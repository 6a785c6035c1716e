/*
 * Shows one actor's videos as a paged vertical list. initialized() reads "actor_id" from the
 * intent, sets up the adapter and a scroll listener, then loads page 1. loadVideos() raises the
 * loading flag and requests one page; on success it records that page and the reported page count,
 * then appends the rows. The scroll listener asks for page + 1 only when no request is running,
 * more pages remain and the list cannot scroll further down, so loading, page and maxPage together
 * keep requests one after another. Tapping a row opens VideoDetailsActivity for that video; the
 * back view finishes.
 */
package com.galvavan.movie.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.ActicityStarData;
import com.galvavan.movie.common.retrofitnetwork.modle.ActorVideoData;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.view.adapter.CommonViewHolder;
import com.galvavan.movie.view.adapter.LayoutListAdapter;
import com.galvavan.movie.view.listener.OnItemClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * A star's works: the videos of the star in "actor_id", a page at a time as the list is scrolled
 * to its end; a row opens the video page.
 */
public class StarDetailsMovieActicity extends BaseActivity {
    @BindView(R.id.main_title_textview) TextView main_title_textview;
    @BindView(R.id.main_other_textview) TextView main_other_textview;
    @BindView(R.id.main_title_back) ImageView main_title_back;
    @BindView(R.id.main_star_recyclerview) RecyclerView main_star_recyclerview;
    @BindView(R.id.star_details_pic_layout) LinearLayout star_details_pic_layout;
    @BindView(R.id.title_rl) RelativeLayout title_rl;

    private String actorId;
    /**
     * Last page that loaded successfully. It is 0 until the first response, and with maxPage also
     * 0 the scroll listener cannot load anything before then.
     */
    private int page;
    private int maxPage;
    /**
     * True from the start of a request until its onNext or onError runs.
     */
    private boolean loading;
    private LayoutListAdapter<ActicityStarData.VideoActorBean> videoAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.star_details_movie_activity;
    }

    @Override
    protected void initialized() {
        main_title_textview.setText(R.string.films_star_works);
        main_other_textview.setVisibility(View.GONE);
        actorId = getIntent().getStringExtra("actor_id");
        videoAdapter = new LayoutListAdapter<ActicityStarData.VideoActorBean>(this, R.layout.star_details_movie_item) {
            @Override
            protected void bindHolder(CommonViewHolder holder, ActicityStarData.VideoActorBean itemData, int position) {
                holder.setText(R.id.star_details_movie_title, itemData.getTitle());
                DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.star_details_movie_image), itemData.getImg_heng(), 1);
            }
        };
        videoAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each video opened from here carries movieType "3" along with its id.
                startActivity(new Intent(StarDetailsMovieActicity.this, VideoDetailsActivity.class)
                        .putExtra("movieId", videoAdapter.getItem(position).getId())
                        .putExtra("movieType", "3"));
            }
        });
        main_star_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        main_star_recyclerview.setAdapter(videoAdapter);
        // onScrolled also fires after layout changes, so a first page too short to scroll can
        // trigger the next page as soon as its rows are added.
        main_star_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // At the end of the list the next page is asked for, one request at a time.
                if (!loading && page < maxPage && !recyclerView.canScrollVertically(1)) {
                    loadVideos(page + 1);
                }
            }
        });
        loadVideos(1);
    }

    private void loadVideos(final int nextPage) {
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("actor_id", actorId);
        params.put("page", nextPage + "");
        httpRequestApi.getActorVideos(params)
                .compose(requestBase.<BaseData<ActorVideoData>>applyAsySchedulers())
                .subscribe(new ApiSubscriber<BaseData<ActorVideoData>>(this, false) {
                    @Override
                    public void onNext(BaseData<ActorVideoData> data) {
                        // On success the flag clears first, then page moves to the requested one.
                        // maxPage is parsed from the response string: "4" allows scroll loads of
                        // pages 2 to 4.
                        loading = false;
                        page = nextPage;
                        maxPage = Integer.parseInt(data.getData().getMaxPage());
                        videoAdapter.addAll(data.getData().getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After a failure page is unchanged, so the next scroll to the end retries
                        // the same page.
                        loading = false;
                    }
                });
    }

    @OnClick(R.id.main_title_back)
    public void starDetailsOnclick(View view) {
        finish();
    }
}
