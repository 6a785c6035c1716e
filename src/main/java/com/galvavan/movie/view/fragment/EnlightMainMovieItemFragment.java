/*
 * Shows one grid of either movies or, when the movietype argument is "5", actors, loaded page by
 * page from the server into a three-column RecyclerView inside a pull-to-refresh view. initView
 * picks the adapter from movietype and loads page 1 unless loading was disabled. It also wires
 * refresh to reload page 1 and load-more to append the next page. The shared params map carries
 * movietype, pagesize and page to every list request, and the page field tracks the last page
 * asked for. search replaces the list with results, a network listener lives from onResume to
 * onPause, and failed or null first loads swap the list for a retry layout.
 */
package com.galvavan.movie.view.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.receiver.NetworkBroadcastReceiver;
import com.galvavan.movie.common.receiver.NetworkListener;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.ActorData;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.MovieData;
import com.galvavan.movie.common.connectivity.RequestState;
import com.galvavan.movie.common.utils.PrefsUtil;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.player.PlayerHolder;
import com.galvavan.movie.view.adapter.CommonViewHolder;
import com.galvavan.movie.view.adapter.LayoutListAdapter;
import com.galvavan.movie.view.activity.MovieDetailsListActivity;
import com.galvavan.movie.view.activity.StarDetailsActicity;
import com.galvavan.movie.view.customview.WrapContentGridLayoutManager;
import com.galvavan.movie.view.customview.refresh.OnRefreshListener;
import com.galvavan.movie.view.customview.GridSpacingItemDecoration;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;
import com.galvavan.movie.view.listener.OnItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance serves one tab: initView reads movietype from the arguments, so they must be set
 * before the view is built, as EnlightMainMoviesFragment does.
 */
public class EnlightMainMovieItemFragment extends BaseFragment {
    @BindView(R.id.content_dispaly_recyclerview)
    RecyclerView content_dispaly_recyclerview;
    /**
     * Shared request parameters: movietype and pagesize are set once in initView, and page is
     * rewritten by each page-1 load and each load-more, so every list request sends the current
     * page.
     */
    Map<String, String> params;
    LayoutListAdapter<MovieData.ListBean> movieAdapter;
    LayoutListAdapter<ActorData.ListBean> actorAdapter;
    @BindView(R.id.get_net_again)
    Button get_net_again;
    /**
     * Parsed from a page-1 response; it only decides whether load-more is switched on, and
     * load-more later stops on an empty page, not at this count.
     */
    int maxPage;
    String movieType;
    /**
     * Set through setLoadDisabled; it is read in initView and by the retry button, so it must be
     * set before the view is created to stop the first load.
     */
    boolean isLoadDisabled;
    @BindView(R.id.content_dispaly_refresh)
    LottieRefreshView content_dispaly_refresh;
    /**
     * The last full list handed to the adapter, replaced by each page-1 load or search; appended
     * pages go only to the adapter.
     */
    private List<MovieData.ListBean> movieList;
    private List<ActorData.ListBean> actorList;
    @BindView(R.id.no_net_layout)
    RelativeLayout no_net_layout;
    @Override
    protected int getLayoutId() {
        return R.layout.video_content_display_layout;
    }

    @Override
    protected void initView() {
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.view_size_8);
        // The span count of 3 here matches the layout manager's span count below.
        content_dispaly_recyclerview.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, false));
        WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(activity, 3);
        ((SimpleItemAnimator) content_dispaly_recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        content_dispaly_recyclerview.setLayoutManager(layoutManager);
        // Load-more starts off and is switched on only once a page-1 response reports maxPage
        // above 1.
        content_dispaly_refresh.setCanLoad(false);
        params = new HashMap<>();
        movieType = getArguments().getString("movietype");
        params.put("movietype", movieType);
        // Twelve items per page fill four rows of the three-column grid.
        params.put("pagesize", "12");
        // type "5" lists actors instead of movies
        if (movieType.equals("5")) {
            actorAdapter = new LayoutListAdapter<ActorData.ListBean>(activity, R.layout.content_display_item_layout) {
                @Override
                protected void bindHolder(CommonViewHolder holder, ActorData.ListBean o, int position) {
                    holder.setText(R.id.content_dispaly_item_text, o.getName());
                    DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.content_display_item_img), o.getPic(), 2);
                }
            };
            content_dispaly_recyclerview.setAdapter(actorAdapter);
            // With loading disabled the list stays empty until search fills it, and both the
            // refresh and load-more gestures are turned off.
            if (!isLoadDisabled) {
                loadActors(false);
            } else {
                content_dispaly_refresh.setCanRefresh(false);
                content_dispaly_refresh.setCanLoad(false);
            }

            actorAdapter.setListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The clicked actor's id and name go to the details screen under actor_id and
                    // actor_name.
                    startActivity(new Intent(activity, StarDetailsActicity.class).putExtra("actor_id", actorAdapter.getItem(position).getId()).putExtra("actor_name", actorAdapter.getItem(position).getName()));
                }
            });
        } else {
            movieAdapter = new LayoutListAdapter<MovieData.ListBean>(activity, R.layout.content_display_item_layout) {
                @Override
                protected void bindHolder(CommonViewHolder holder, MovieData.ListBean o, int position) {
                    holder.setText(R.id.content_dispaly_item_text, o.getTitle());
                    DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.content_display_item_img), o.getImg_shu(), 2);

                }
            };

            content_dispaly_recyclerview.setAdapter(movieAdapter);
            if (!isLoadDisabled) {
                loadMovies(false);
            } else {
                content_dispaly_refresh.setCanRefresh(false);
                content_dispaly_refresh.setCanLoad(false);
            }
            movieAdapter.setListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The details screen gets the clicked movie's id, type and title.
                    Intent i = new Intent(activity, MovieDetailsListActivity.class);
                    i.putExtra("movieId", movieAdapter.getItem(position).getId());
                    i.putExtra("movieType", movieAdapter.getItem(position).getType());
                    i.putExtra("movieTitle", movieAdapter.getItem(position).getTitle());
                    startActivity(i);
                }
            });

        }
        // Refresh reloads page 1 and passes true so the refresh spinner is stopped on success.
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
                // The page is raised before the request and lowered again on failure, so a failed
                // load-more asks for the same page on the next try.
                page += 1;
                // Example: after a page-1 load page is 1, so the first load-more sends page 2 and
                // the next sends page 3.
                params.put("page", "" + page);
                if (movieType.equals("5")) {
                    httpRequestApi.getActorList(params)
                            .compose(requestBase.applyAsySchedulers())
                            .subscribe(new ApiSubscriber<BaseData<ActorData>>(activity, false) {
                                @Override
                                public void onNext(BaseData<ActorData> actorDataBaseData) {
                                    handleResponse(actorDataBaseData);
                                }

                                public void handleResponse(BaseData<ActorData> actorDataBaseData) {
                                    // A null response or an empty list means no further page: a
                                    // toast shows, the load-more spinner stops and load-more is
                                    // switched off until a page-1 load turns it on again.
                                    if (actorDataBaseData == null || actorDataBaseData.getData().getList().size() == 0) {
                                        DeviceUtils.showToast(getResources().getString(R.string.no_more_dara), false);
                                        content_dispaly_refresh.finishLoadMore(true);
                                        content_dispaly_refresh.setCanLoad(false);
                                    } else {
                                        // addAll appends, so earlier pages stay in the grid.
                                        actorAdapter.addAll(actorDataBaseData.getData().getList());

                                        content_dispaly_refresh.finishLoadMore(true);
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    super.onError(throwable);
                                    page -= 1;
                                    content_dispaly_refresh.finishLoadMore(false);
                                }
                            });
                } else {
                    httpRequestApi.getMovieList(params)
                            .compose(requestBase.applyAsySchedulers())
                            .subscribe(new ApiSubscriber<BaseData<MovieData>>(activity, false) {
                                @Override
                                public void onNext(BaseData<MovieData> movieDataBaseData) {

                                    handleResponse(movieDataBaseData);
                                }

                                public void handleResponse(BaseData<MovieData> movieDataBaseData) {
                                    // Same end-of-list handling as the actor branch, keyed on an
                                    // empty list.
                                    if (movieDataBaseData.getData().getList().size() == 0) {
                                        DeviceUtils.showToast(getResources().getString(R.string.no_more_dara), false);
                                        content_dispaly_refresh.finishLoadMore(true);
                                        content_dispaly_refresh.setCanLoad(false);
                                    } else {
                                        movieAdapter.addAll(movieDataBaseData.getData().getList());
                                        content_dispaly_refresh.finishLoadMore(true);

                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    super.onError(throwable);
                                    page -= 1;
                                    content_dispaly_refresh.finishLoadMore(false);
                                }
                            });

                }
            }
        });


    }
    private NetworkBroadcastReceiver networkReceiver;
    /**
     * Empty and without a super call, so visibility hints from the pager start nothing here;
     * loading happens in initView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }
//网络监听
    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is made on each resume and unregistered in onPause, so each registration
        // is paired with one unregistration.
        networkReceiver = new NetworkBroadcastReceiver();
        networkReceiver.setNetworkListener(new NetworkListener() {
            @Override
            public void onNetworkChanged(RequestState requestState) {
                // The preference defaults to false when unset, which leaves the toast allowed.
                boolean settingSwitchAble = PrefsUtil.getBoolean("settings_switch_able", false);
                // The toast needs all four conditions: the state enabled, status 0, the preference
                // off, and the shared player playing.
                if (requestState.getEnabled() && requestState.getStatus() == 0
                        && !settingSwitchAble && PlayerHolder.getInstance().mediaPlayer.isPlaying()) {
                    //弹出吐丝
                    DeviceUtils.showToast(DeviceUtils.getStringRes(R.string.video_no_wifi_tip), false);
                }
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the receiver registered in the last onResume, so no network callbacks arrive
        // while the fragment is paused.
        getActivity().unregisterReceiver(networkReceiver);
    }

    /**
     * Resets to page 1 and replaces the whole list; refresh is true for user refreshes, which also
     * need the spinner stopped.
     */
    private void loadMovies(boolean refresh) {
        // Both the params entry and the page field go back to 1, so a later load-more asks for
        // page 2.
        params.put("page", "1");
        page = 1;
        httpRequestApi.getMovieList(params)
                .compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber<BaseData<MovieData>>(activity, false) {
                    @Override
                    public void onNext(BaseData<MovieData> movieDataBaseData) {
                        handleResponse(movieDataBaseData);
                    }

                    public void handleResponse(BaseData<MovieData> movieDataBaseData) {

                        // A null response is treated like a failure and shows the retry layout in
                        // place of the list.
                        if (movieDataBaseData != null) {
                            // maxPage arrives as a string; for example "3" turns load-more on,
                            // while "1" leaves it as it was.
                            maxPage = Integer.parseInt(movieDataBaseData.getData().getMaxPage());
                            if (maxPage > 1) {
                                content_dispaly_refresh.setCanLoad(true);
                            }
                            movieList = movieDataBaseData.getData().getList();
                            // replaceAll drops every appended page, matching the reset of page to
                            // 1.
                            movieAdapter.replaceAll(movieList);
                            // Only refreshes from the gesture or the retry button pass true; the
                            // first load from initView has no spinner to stop.
                            if (refresh) {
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
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On error the list is hidden and the retry layout shown, so the user can
                        // start the load again.
                        no_net_layout.setVisibility(View.VISIBLE);
                        content_dispaly_refresh.setVisibility(View.GONE);
                    }


                });
    }

    /**
     * Same page-1 flow as loadMovies, using the actor endpoint and the actor adapter.
     */
    private void loadActors(boolean refresh) {
        params.put("page", "1");
        page = 1;
        httpRequestApi.getActorList(params)
                .compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber<BaseData<ActorData>>(activity, false) {
                    @Override
                    public void onNext(BaseData<ActorData> actorDataBaseData) {
                        handleResponse(actorDataBaseData);
                    }

                    public void handleResponse(BaseData<ActorData> actorDataBaseData) {
                        if (actorDataBaseData != null) {
                            maxPage = Integer.parseInt(actorDataBaseData.getData().getMaxPage());
                            if (maxPage > 1) {
                                content_dispaly_refresh.setCanLoad(true);
                            }
                            actorList = actorDataBaseData.getData().getList();
                            actorAdapter.replaceAll(actorList);

                            if (refresh) {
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
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        no_net_layout.setVisibility(View.VISIBLE);
                        content_dispaly_refresh.setVisibility(View.GONE);
                    }
                });
    }


    @BindView(R.id.no_search_cotent)
    TextView no_search_cotent;
    @OnClick({R.id.get_net_again})
    public void commentListOnclick(View view) {
        switch (view.getId()) {
            case R.id.get_net_again:
                // In search-only mode the retry repeats the search, with keyword cleared first so
                // that search does not drop it.
                if (isLoadDisabled) {
                    String lastKeyword = keyword;
                    keyword = "";
                    search(lastKeyword);
                } else if (movieType.equals("5")) {
                    // Outside search mode, retry reloads page 1 with refresh true for this tab's
                    // type.
                    loadActors(true);
                } else {
                    loadMovies(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before initView to stop the first load; after that it only changes what the
     * retry button does.
     */
    public void setLoadDisabled(boolean loadDisabled) {
        this.isLoadDisabled = loadDisabled;
    }

    /**
     * Last page asked for; starts at 1, is reset to 1 by each page-1 load, and is raised by each
     * load-more.
     */
    int page = 1;
    /**
     * Last keyword searched; search ignores a keyword equal to it.
     */
    String keyword = "";
    /**
     * Needs movieType and the adapters from initView, so it must run after the view is built.
     * Example: search("a") twice sends one request, then search("b") sends another.
     */
    public void search(String keyword) {
        if (!this.keyword.equals(keyword)) {
            this.keyword = keyword;
            if (movieType.equals("5")) {
                // Search results replace the list and are not paged, so load-more is turned off.
                httpRequestApi.searchActors(keyword, "6")
                        .compose(requestBase.applyAsySchedulers())
                        .subscribe(new ApiSubscriber<BaseData<ActorData>>(activity, false) {
                            @Override
                            public void onNext(BaseData<ActorData> actorDataBaseData) {
                                handleResponse(actorDataBaseData);
                            }

                            public void handleResponse(BaseData<ActorData> actorDataBaseData) {
                                // A null response shows no_search_cotent in place of the list and
                                // leaves the retry layout as it was.
                                if (actorDataBaseData != null) {
                                    actorList = actorDataBaseData.getData().getList();
                                    actorAdapter.replaceAll(actorList);
                                    content_dispaly_refresh.setCanLoad(false);
                                    no_net_layout.setVisibility(View.GONE);
                                    no_search_cotent.setVisibility(View.GONE);
                                    content_dispaly_refresh.setVisibility(View.VISIBLE);

                                } else {
                                    no_search_cotent.setVisibility(View.VISIBLE);
                                    content_dispaly_refresh.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                // The views are unbound, and so null, once the screen is gone.
                                if (no_net_layout != null)
                                    no_net_layout.setVisibility(View.VISIBLE);
                                if (content_dispaly_refresh != null)
                                    content_dispaly_refresh.setVisibility(View.GONE);
                            }
                        });
            } else {
                // Movie search; results replace the list and load-more is switched off, as in the
                // actor branch.
                httpRequestApi.searchMovies(keyword, "1")
                        .compose(requestBase.applyAsySchedulers())
                        .subscribe(new ApiSubscriber<BaseData<MovieData>>(activity, false) {
                            public void onNext(BaseData<MovieData> movieDataBaseData) {
                                handleResponse(movieDataBaseData);
                            }

                            public void handleResponse(BaseData<MovieData> movieDataBaseData) {
                                if (movieDataBaseData != null) {
                                    movieList = movieDataBaseData.getData().getList();
                                    movieAdapter.replaceAll(movieList);
                                    content_dispaly_refresh.setCanLoad(false);
                                    no_net_layout.setVisibility(View.GONE);
                                    no_search_cotent.setVisibility(View.GONE);
                                    content_dispaly_refresh.setVisibility(View.VISIBLE);

                                } else {
                                    no_search_cotent.setVisibility(View.VISIBLE);
                                    content_dispaly_refresh.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // Here the views are changed before super.onError, while the other
                                // handlers call super first. They are null once the screen is gone.
                                if (no_net_layout != null)
                                    no_net_layout.setVisibility(View.VISIBLE);
                                if (content_dispaly_refresh != null)
                                    content_dispaly_refresh.setVisibility(View.GONE);
                                super.onError(throwable);
                            }
                        });
            }
        }
    }
}
