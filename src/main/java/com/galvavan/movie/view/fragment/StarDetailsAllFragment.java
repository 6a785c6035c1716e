/*
 * Shows an actor's images as a three-column grid, paged twelve at a time from getStarPosterList
 * with actor_id and type "0", and opens the picture browser with type "star" at a tapped image.
 * onAttach reads the actor id from the host activity. initView sets up the grid, turns load-more
 * off and calls initData, which starts the first load before building the adapter and listeners.
 * Refresh reloads page 1 through loadData, and load-more appends the next page. The params map,
 * page counter and dataList are shared by these paths, with dataList mirroring the adapter for the
 * browser.
 */
package com.galvavan.movie.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityStarPosterData;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.UrlListBean;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.view.adapter.CommonViewHolder;
import com.galvavan.movie.view.adapter.LayoutListAdapter;
import com.galvavan.movie.view.activity.PictureBrowserActivity;
import com.galvavan.movie.view.activity.StarDetailsPosterActicity;
import com.galvavan.movie.view.listener.OnItemClickListener;
import com.galvavan.movie.view.customview.WrapContentGridLayoutManager;
import com.galvavan.movie.view.customview.GridSpacingItemDecoration;
import com.galvavan.movie.view.customview.refresh.OnRefreshListener;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:明星相册-全部-fragment
 */
public class StarDetailsAllFragment extends BaseSupportFragment {


    @BindView(R.id.star_details_poster_recyclerview)
    RecyclerView star_details_poster_recyclerview;
    @BindView(R.id.star_details_poster_refresh)
    LottieRefreshView star_details_poster_refresh;

    /**
     * Next page to request. loadData resets it to 1, and onLoadMore raises it before each request
     * and lowers it when that request fails.
     */
    private int page = 1;
    /**
     * Holds the actor id from the host activity; sent as "actor_id".
     */
    private String actorId;

    /**
     * Reused for every request. loadData clears and refills it, and onLoadMore overwrites the same
     * four keys.
     */
    Map<String, String> params;
    /**
     * List given to the picture browser. It is replaced by loadData and extended by each load-more
     * page so it matches the adapter.
     */
    List<UrlListBean> dataList;

    private LayoutListAdapter adapter;
    StarDetailsPosterActicity starPosterActivity;
    /**
     * Taken from the first-page response; only a value above 1 is acted on.
     */
    private int maxPage;

    @Override
    protected int getLayoutId() {
        return R.layout.star_details_poster_viewpager_item;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a StarDetailsPosterActicity, or this cast throws ClassCastException.
        // actorId is read here so it is set before initView starts a request.
        starPosterActivity = (StarDetailsPosterActicity) getActivity();
        actorId = starPosterActivity.getActorId();
    }

    @Override
    protected void initView() {
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.view_size_5);
        // The span count of 3 matches the three columns of the layout manager below.
        star_details_poster_recyclerview.addItemDecoration(new GridSpacingItemDecoration(3, dimensionPixelSize, false));
        final WrapContentGridLayoutManager manager = new WrapContentGridLayoutManager(getActivity(), 3);
        star_details_poster_recyclerview.setLayoutManager(manager);
        star_details_poster_refresh.setVisibility(View.VISIBLE);
        // Load-more starts off here, but loadData turns it on again right away, before its request
        // is sent.
        star_details_poster_refresh.setCanLoad(false);
        initData();
    }

    private void initData() {
        params = new HashMap<>();
        dataList = new ArrayList<>();
        // The first load starts before adapter is assigned, and its handler uses adapter, so the
        // response must arrive after initData completes.
        loadData(false);
        adapter = new LayoutListAdapter<UrlListBean>(activity, R.layout.star_details_poster_recyclerview_item) {
            @Override
            protected void bindHolder(CommonViewHolder holder, UrlListBean s, int postion) {
                DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.star_details_poster_recyclerview_image), s.getImg_fang(), 3);
            }
        };
        star_details_poster_recyclerview.setAdapter(adapter);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // With a non-empty atlas "all" list, the browser gets a copy of that full list
                // instead of the paged one.
                if (starPosterActivity.getAtlas() != null && starPosterActivity.getAtlas().getData_all().getList().size() >= 1) {
                    dataList = new ArrayList<>(starPosterActivity.getAtlas().getData_all().getList());
                }
                // dataList is always an ArrayList here, so the Serializable cast holds. The
                // browser receives the list, the tapped index under "postion", and "star" as the
                // type.
                startActivity(new Intent(getActivity(), PictureBrowserActivity.class)
                        .putExtra("imgs", (Serializable) dataList)
                        .putExtra("postion", position)
                        .putExtra("type", "star"));
            }
        });
        star_details_poster_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1 and replaces the grid instead of appending to it.
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                // Advance before requesting; after the first load page is 1, so this requests page
                // 2.
                page++;
                // params keeps the values loadData wrote; these puts only overwrite them, so
                // actor_id, type and pagesize match the first-page request.
                params.put("actor_id", actorId);
                params.put("type", "0");
                params.put("page", page + "");
                params.put("pagesize", "12");
                httpRequestApi.getStarPosterList(params)
                        .compose(requestBase.<BaseData<ActivityStarPosterData>>applyAsySchedulers())
                        .subscribe(new ApiSubscriber(activity, false) {

                            @Override
                            public void onNext(Object baseData) {
                                handleResult((BaseData<ActivityStarPosterData>) baseData);
                            }

                            public void handleResult(BaseData<ActivityStarPosterData> data) {
                                // A null response or an empty list ends paging. The load-more
                                // indicator closes as successful and load-more is disabled until
                                // loadData runs again.
                                if (data == null || data.getData().getList().size() == 0) {
                                    DeviceUtils.showToast(getResources().getString(R.string.no_more_dara), false);
                                    star_details_poster_refresh.finishLoadMore(true);
                                    star_details_poster_refresh.setCanLoad(false);

                                } else {
                                    // Appending the same items to both the adapter and dataList
                                    // keeps tap positions valid as indices into the browser list.
                                    adapter.addAll(data.getData().getList());
                                    dataList.addAll(data.getData().getList());
                                    star_details_poster_refresh.finishLoadMore(true);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Revert so the next attempt asks for the same page; if page 2
                                // fails, page returns to 1 and a retry requests 2.
                                page--;
                                star_details_poster_refresh.finishLoadMore(false);
                            }
                        });

            }
        });
    }

    private void loadData(final boolean isRefresh) {
        // Start from an empty map so no stale keys remain before the first-page parameters are
        // written.
        params.clear();
        params.put("actor_id", actorId);
        params.put("type", "0");
        page = 1;
        params.put("page", page + "");
        params.put("pagesize", "12");
        // Turn load-more back on, undoing initView's setCanLoad(false) or a no-more-data state
        // from an earlier load-more.
        star_details_poster_refresh.setCanLoad(true);
        httpRequestApi.getStarPosterList(params)
                .compose(requestBase.<BaseData<ActivityStarPosterData>>applyAsySchedulers())
                .subscribe(new ApiSubscriber(activity, false) {

                    @Override
                    public void onNext(Object baseData) {
                        handleResult((BaseData<ActivityStarPosterData>) baseData);
                    }

                    public void handleResult(BaseData<ActivityStarPosterData> data) {
                        // getMaxPage returns a string, and parseInt throws NumberFormatException
                        // unless it holds a plain integer.
                        maxPage = Integer.parseInt(data.getData().getMaxPage());
                        if (maxPage > 1) {
                            star_details_poster_refresh.setCanLoad(true);
                        }
                        // dataList is cleared and refilled with the same list that replaceAll puts
                        // into the adapter, so the two stay equal.
                        dataList.clear();
                        dataList.addAll(data.getData().getList());
                        adapter.replaceAll(data.getData().getList());
                        // Only a pull-to-refresh has an indicator to close; the initial call
                        // passes false.
                        if (isRefresh) {
                            star_details_poster_refresh.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The current items are left untouched, and an active refresh indicator is
                        // closed as failed.
                        if (isRefresh) {
                            star_details_poster_refresh.finishRefresh(false);
                        }
                    }
                });
    }
}
