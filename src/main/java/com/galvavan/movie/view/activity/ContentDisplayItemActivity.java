/*
 * Shows a three-column grid filled from one of two paginated list requests, chosen by the
 * movietype extra: actor entries when it is "5", movie entries otherwise. initialized builds the
 * grid, the shared requestParams map and the adapter for the chosen branch, then calls loadActors
 * or loadMovies for page 1. Those loaders reset page and turn load-more on when the reply reports
 * more than one page. Pull-to-refresh and the retry button rerun the same loader, while load-more
 * raises page and appends the next reply. Every request reuses requestParams, so whatever page
 * entry was written last is the one the next call sends.
 */
package com.galvavan.movie.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.ActorData;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.MovieData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.view.adapter.CommonViewHolder;
import com.galvavan.movie.view.adapter.LayoutListAdapter;
import com.galvavan.movie.view.listener.OnItemClickListener;
import com.galvavan.movie.view.customview.GridSpacingItemDecoration;
import com.galvavan.movie.view.customview.WrapContentGridLayoutManager;
import com.galvavan.movie.view.customview.refresh.OnRefreshListener;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：按类型分页展示影视列表，类型为 "5" 时展示演员列表
 */

public class ContentDisplayItemActivity extends BaseActivity {

    @BindView(R.id.content_dispaly_recyclerview)
    RecyclerView content_dispaly_recyclerview;
    @BindView(R.id.content_dispaly_refresh)
    LottieRefreshView content_dispaly_refresh;
    /**
     * Last page requested: the loaders set it to 1 and onLoadMore raises it before each request,
     * so after two successful load-mores it is 3.
     */
    int page = 1;
    /**
     * Read from each first-page reply and used only to decide whether load-more is enabled;
     * onLoadMore does not compare page against it, so paging ends when a reply brings an empty
     * list.
     */
    int maxPage;
    @BindView(R.id.main_title_textview)
    TextView main_title_textview;
    @BindView(R.id.main_other_textview)
    TextView main_other_textview;
    @BindView(R.id.main_title_back)
    ImageView main_title_back;
    @BindView(R.id.no_net_layout)
    RelativeLayout no_net_layout;
    @BindView(R.id.get_net_again)
    Button get_net_again;
    @BindView(R.id.title_rl)
    RelativeLayout title_rl;
    /**
     * Hold the list from the last first-page reply; pages appended by load-more go only into the
     * adapter.
     */
    private List<MovieData.ListBean> movieList;
    private List<ActorData.ListBean> actorList;
    /**
     * Only the adapter matching movieType is created in initialized; the other stays null.
     */
    LayoutListAdapter<MovieData.ListBean> movieAdapter;
    LayoutListAdapter<ActorData.ListBean> actorAdapter;
    /**
     * Shared by every request: movietype and pagesize are set once in initialized, and page is
     * overwritten before each call.
     */
    Map<String, String> requestParams;
    String movieType;

    @Override
    protected int getLayoutId() {
        return R.layout.video_content_display_layout;
    }

    @Override
    protected void initialized() {
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.view_size_5);
        // Three columns here match the span count of the layout manager created on the next line.
        content_dispaly_recyclerview.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, false));
        WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(this, 3);
        ((SimpleItemAnimator) content_dispaly_recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        content_dispaly_recyclerview.setLayoutManager(layoutManager);
        // Load-more starts off and is switched on only by a first-page reply whose maxPage is
        // above 1.
        content_dispaly_refresh.setCanLoad(false);
        requestParams = new HashMap<>();
        // movieType fixes the request, adapter and click target for the whole life of the screen,
        // and is also sent as a request parameter.
        movieType = getIntent().getStringExtra("movietype");
        main_title_textview.setText(getIntent().getStringExtra("titlename"));
        requestParams.put("movietype", movieType);
        // Every page request, first or appended, asks for 12 items.
        requestParams.put("pagesize", "12");

        // 类型 "5" 表示演员列表，其余为影视列表
        if (movieType.equals("5")) {
            // Each actor cell shows the actor name and loads the pic URL into the cell image with
            // style 2.
            actorAdapter = new LayoutListAdapter<ActorData.ListBean>(this, R.layout
                    .content_display_item_layout) {
                @Override
                protected void bindHolder(CommonViewHolder holder, ActorData.ListBean itemData, int position) {
                    holder.setText(R.id.content_dispaly_item_text, itemData.getName());
                    ImageView imageView = holder.getImageView(R.id.content_display_item_img);
                    DeviceUtils.loadImageWithStyle(imageView, itemData.getPic(), 2);
                }
            };
            content_dispaly_recyclerview.setAdapter(actorAdapter);
            // The first load passes false, so finishRefresh is not called for it.
            loadActors(false);
            actorAdapter.setListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Name and id are read from the adapter, so actors appended by load-more open
                    // correctly too.
                    startActivity(new Intent(ContentDisplayItemActivity.this, StarDetailsActicity.class)
                            .putExtra("actor_id", actorAdapter.getItem(position).getId())
                            .putExtra("actor_name", actorAdapter.getItem(position).getName()));
                }
            });
        } else {
            // Each movie cell shows the title and loads the img_shu URL into the cell image with
            // style 2.
            movieAdapter = new LayoutListAdapter<MovieData.ListBean>(this, R.layout
                    .content_display_item_layout) {
                @Override
                protected void bindHolder(CommonViewHolder holder, MovieData.ListBean itemData, int position) {
                    holder.setText(R.id.content_dispaly_item_text, itemData.getTitle());
                    ImageView imageView = holder.getImageView(R.id.content_display_item_img);
                    DeviceUtils.loadImageWithStyle(imageView, itemData.getImg_shu(), 2);
                }
            };
            content_dispaly_recyclerview.setAdapter(movieAdapter);
            loadMovies(false);
            movieAdapter.setListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(ContentDisplayItemActivity.this, VideoDetailsActivity.class);
                    intent.putExtra("movieId", movieAdapter.getItem(position).getId());
                    // The same type that chose this list is passed on to the detail screen.
                    intent.putExtra("movieType", movieType);
                    startActivity(intent);
                }
            });
        }
        // A refresh reloads page 1 through the matching loader with isRefresh true, so the loader
        // closes the refresh indicator on success.
        content_dispaly_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (movieType.equals("5")) {
                    loadActors(true);
                } else {
                    loadMovies(true);
                }
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request and lowered again if the request fails,
                // so the next try asks for the same page.
                page++;
                // For example, the first load-more after a page-1 load sends page "2".
                requestParams.put("page", page + "");
                if (movieType.equals("5")) {
                    // Same request as loadActors, but the reply is appended instead of replacing
                    // the list.
                    httpRequestApi.getActorList(requestParams)
                            .compose(requestBase.applyAsySchedulers())
                            .subscribe(new ApiSubscriber(ContentDisplayItemActivity.this, false) {
                                @Override
                                public void onNext(Object baseData) {
                                    handleActorResult((BaseData<ActorData>) baseData);
                                }

                                public void handleActorResult(BaseData<ActorData> baseData) {
                                    // A non-empty list is appended; a null reply or an empty list
                                    // counts as the end: a toast is shown and load-more stays off
                                    // until a first-page load turns it back on.
                                    if (baseData != null && baseData.getData().getList().size() != 0) {
                                        actorAdapter.addAll(baseData.getData().getList());
                                        content_dispaly_refresh.finishLoadMore(true);
                                    } else {
                                        DeviceUtils.showToast(getResources().getString(R.string.no_more_dara), false);
                                        content_dispaly_refresh.finishLoadMore(true);
                                        content_dispaly_refresh.setCanLoad(false);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    page--;
                                    // finishLoadMore(false) closes the indicator as failed while
                                    // load-more stays enabled, so the user can pull again for the
                                    // same page.
                                    content_dispaly_refresh.finishLoadMore(false);
                                }
                            });
                } else {
                    // Movie counterpart of the actor branch above, with the same append,
                    // end-of-list and rollback handling.
                    httpRequestApi.getMovieList(requestParams)
                            .compose(requestBase.applyAsySchedulers())
                            .subscribe(new ApiSubscriber(ContentDisplayItemActivity.this, false) {
                                @Override
                                public void onNext(Object baseData) {
                                    handleMovieResult((BaseData<MovieData>) baseData);
                                }

                                public void handleMovieResult(BaseData<MovieData> baseData) {
                                    if (baseData != null && baseData.getData().getList().size() != 0) {
                                        movieAdapter.addAll(baseData.getData().getList());
                                        content_dispaly_refresh.finishLoadMore(true);
                                    } else {
                                        DeviceUtils.showToast(getResources().getString(R.string.no_more_dara), false);
                                        content_dispaly_refresh.finishLoadMore(true);
                                        content_dispaly_refresh.setCanLoad(false);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    page--;
                                    content_dispaly_refresh.finishLoadMore(false);
                                }
                            });
                }
            }
        });
    }

    /**
     * Loads page 1 of movies and replaces the whole grid; used for the first show, pull-to-refresh
     * and the retry button. Resetting page here makes the next load-more ask for page 2 again.
     */
    private void loadMovies(boolean isRefresh) {
        requestParams.put("page", "1");
        page = 1;
        httpRequestApi.getMovieList(requestParams).compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber(ContentDisplayItemActivity.this, false) {
                    @Override
                    public void onNext(Object objectData) {
                        handleMovieResult((BaseData<MovieData>) objectData);
                    }

                    public void handleMovieResult(BaseData<MovieData> baseData) {
                        if (baseData != null) {
                            // maxPage comes as a string and is parsed; for example "4" turns
                            // load-more on, while "1" leaves it as it was.
                            maxPage = Integer.parseInt(baseData.getData().getMaxPage());
                            if (maxPage > 1) {
                                content_dispaly_refresh.setCanLoad(true);
                            }
                            movieList = baseData.getData().getList();
                            // replaceAll drops any pages appended earlier, so after a refresh the
                            // grid holds page 1 only.
                            movieAdapter.replaceAll(movieList);
                            // Refresh and retry pass true; the first load passes false and skips
                            // this.
                            if (isRefresh) {
                                content_dispaly_refresh.finishRefresh(true);
                            }
                            // A good reply hides the retry layout that an earlier failure may have
                            // shown.
                            no_net_layout.setVisibility(View.GONE);
                            content_dispaly_refresh.setVisibility(View.VISIBLE);
                        } else {
                            // A null reply is shown the same way as a failed request.
                            no_net_layout.setVisibility(View.VISIBLE);
                            content_dispaly_refresh.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the list area is hidden and the retry layout with its button is
                        // shown.
                        no_net_layout.setVisibility(View.VISIBLE);
                        content_dispaly_refresh.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Actor counterpart of loadMovies, with the same page reset, maxPage check, list replacement
     * and error display.
     */
    private void loadActors(boolean isRefresh) {
        requestParams.put("page", "1");
        page = 1;
        httpRequestApi.getActorList(requestParams).compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber(ContentDisplayItemActivity.this, false) {
                    @Override
                    public void onNext(Object objectData) {
                        handleActorResult((BaseData<ActorData>) objectData);
                    }

                    public void handleActorResult(BaseData<ActorData> baseData) {
                        if (baseData != null) {
                            maxPage = Integer.parseInt(baseData.getData().getMaxPage());
                            if (maxPage > 1) {
                                content_dispaly_refresh.setCanLoad(true);
                            }
                            actorList = baseData.getData().getList();
                            actorAdapter.replaceAll(actorList);
                            if (isRefresh) {
                                content_dispaly_refresh.finishRefresh(true);
                            }
                            no_net_layout.setVisibility(View.GONE);
                            content_dispaly_refresh.setVisibility(View.VISIBLE);
                        } else {
                            no_net_layout.setVisibility(View.VISIBLE);
                            content_dispaly_refresh.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        no_net_layout.setVisibility(View.VISIBLE);
                        content_dispaly_refresh.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Back closes the screen; retry reloads page 1 of the current type with isRefresh true.
     */
    @OnClick({R.id.main_title_back, R.id.get_net_again})
    public void commentListOnclick(View v) {
        switch (v.getId()) {
            case R.id.main_title_back:
                finish();
                break;
            case R.id.get_net_again:
                if (movieType.equals("5")) {
                    loadActors(true);
                } else {
                    loadMovies(true);
                }
                break;
        }
    }
}
