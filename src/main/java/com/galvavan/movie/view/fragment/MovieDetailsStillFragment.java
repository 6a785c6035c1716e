/*
 * Shows a movie's images as a three-column grid, paged twelve at a time from getMoviePosterList
 * with type "2", and opens the picture browser at a tapped image. The movie id comes from the host
 * activity in onAttach. initView configures the grid and hands off to initData, which starts the
 * first load and then wires up the adapter, tap handling and refresh listeners. A refresh reloads
 * page 1 through loadData, and load-more requests the next page and appends it. The params map,
 * page counter and dataList are shared by both paths, and dataList tracks the adapter's contents
 * for the browser.
 */
package com.galvavan.movie.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityMoviePosterData;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.UrlListBean;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.view.adapter.CommonViewHolder;
import com.galvavan.movie.view.adapter.LayoutListAdapter;
import com.galvavan.movie.view.activity.MovieDetailsPosterActivity;
import com.galvavan.movie.view.activity.PictureBrowserActivity;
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
 * @Description:电影相册-剧照-fragment
 */
public class MovieDetailsStillFragment extends BaseSupportFragment {


    @BindView(R.id.star_details_poster_recyclerview)
    RecyclerView star_details_poster_recyclerview;
    @BindView(R.id.star_details_poster_refresh)
    LottieRefreshView star_details_poster_refresh;
    /**
     * Next page to request. loadData sets it back to 1, and onLoadMore raises it before a request
     * and lowers it again on failure.
     */
    private int page = 1;
    private String movieId;

    /**
     * Parameters shared by both requests. loadData empties and refills the map, and onLoadMore
     * overwrites the same four keys in place.
     */
    Map<String, String> params;
    /**
     * List sent to the picture browser. It is refilled by loadData and extended by each load-more
     * page, mirroring the adapter.
     */
    List<UrlListBean> dataList;

    private LayoutListAdapter adapter;
    MovieDetailsPosterActivity posterActivity;
    /**
     * Parsed from the first page's response and only compared with 1 to enable load-more.
     */
    private int maxPage;

    @Override
    protected int getLayoutId() {
        return R.layout.star_details_poster_viewpager_item;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a MovieDetailsPosterActivity makes this cast throw
        // ClassCastException. Reading movieId here means it is set before any request is built.
        posterActivity = (MovieDetailsPosterActivity) getActivity();
        movieId = posterActivity.getMovieId();
    }

    @Override
    protected void initView() {
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.view_size_5);
        // The span count of 3 here matches the three-column layout manager below.
        star_details_poster_recyclerview.addItemDecoration(new GridSpacingItemDecoration(3, dimensionPixelSize, false));
        final WrapContentGridLayoutManager manager = new WrapContentGridLayoutManager(getActivity(), 3);
        star_details_poster_recyclerview.setLayoutManager(manager);
        star_details_poster_refresh.setVisibility(View.VISIBLE);
        initData();
    }

    private void initData() {
        params = new HashMap<>();
        dataList = new ArrayList<>();
        // The first request starts before adapter is assigned, and its handler calls
        // adapter.replaceAll, so the result must be delivered after initData finishes.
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
                // If the atlas "all" list is non-empty, the browser receives a copy of the
                // activity's stills list rather than the paged list.
                if (posterActivity.getAtlas() != null && posterActivity.getAtlas().getData_all().getList().size() >= 1) {
                    dataList = new ArrayList<>(posterActivity.getAtlas().getData_jz().getList());
                }
                // dataList is only ever assigned ArrayList instances, so the Serializable cast
                // holds. The receiving activity must read the same "imgs", "postion" and "type"
                // keys.
                startActivity(new Intent(getActivity(), PictureBrowserActivity.class)
                        .putExtra("imgs", (Serializable) dataList)
                        .putExtra("postion", position)
                        .putExtra("type", "movie"));
            }
        });
        star_details_poster_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 and replaces the grid's contents.
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                // Raise page before building the request; after the initial load page is 1, so
                // this asks for page 2.
                page++;
                // These puts replace the values loadData stored, keeping id, type and pagesize the
                // same as the first-page request.
                params.put("id", movieId);
                params.put("type", "2");
                params.put("page", page + "");
                params.put("pagesize", "12");
                httpRequestApi.getMoviePosterList(params)
                        .compose(requestBase.<BaseData<ActivityMoviePosterData>>applyAsySchedulers())
                        .subscribe(new ApiSubscriber(activity, false) {

                            @Override
                            public void onNext(Object baseData) {
                                handleResult((BaseData<ActivityMoviePosterData>) baseData);
                            }

                            public void handleResult(BaseData<ActivityMoviePosterData> data) {
                                // A null response or an empty page means nothing is left. The
                                // indicator is closed as successful and load-more is disabled
                                // until the next loadData.
                                if (data == null || data.getData().getList().size() == 0) {
                                    DeviceUtils.showToast(getResources().getString(R.string.no_more_dara), false);
                                    star_details_poster_refresh.finishLoadMore(true);
                                    star_details_poster_refresh.setCanLoad(false);

                                } else {
                                    // The adapter and dataList receive the same items in the same
                                    // order, so a tapped position indexes the matching image.
                                    adapter.addAll(data.getData().getList());
                                    dataList.addAll(data.getData().getList());
                                    star_details_poster_refresh.finishLoadMore(true);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Undo the increment so the retry asks for the same page; a failed
                                // page 3 sets page back to 2, and the next load-more requests 3
                                // again.
                                page--;
                                star_details_poster_refresh.finishLoadMore(false);
                            }
                        });

            }
        });
    }

    private void loadData(final boolean isRefresh) {
        // Clearing first removes leftovers from earlier calls before the first-page parameters are
        // written.
        params.clear();
        params.put("id", movieId);
        params.put("type", "2");
        page = 1;
        params.put("page", page + "");
        params.put("pagesize", "12");
        // Load-more is turned on again, since a previous empty page may have turned it off.
        star_details_poster_refresh.setCanLoad(true);
        httpRequestApi.getMoviePosterList(params)
                .compose(requestBase.<BaseData<ActivityMoviePosterData>>applyAsySchedulers())
                .subscribe(new ApiSubscriber(activity, false) {

                    @Override
                    public void onNext(Object baseData) {
                        handleResult((BaseData<ActivityMoviePosterData>) baseData);
                    }

                    public void handleResult(BaseData<ActivityMoviePosterData> data) {
                        // getMaxPage returns a string, so a non-numeric value makes parseInt throw
                        // NumberFormatException.
                        maxPage = Integer.parseInt(data.getData().getMaxPage());
                        if (maxPage > 1) {
                            star_details_poster_refresh.setCanLoad(true);
                        }
                        // Clearing keeps dataList equal to the adapter, which replaceAll resets
                        // below.
                        dataList.clear();
                        dataList.addAll(data.getData().getList());
                        adapter.replaceAll(data.getData().getList());
                        // The initial load (isRefresh false) never started the refresh indicator,
                        // so only a refresh closes it.
                        if (isRefresh) {
                            star_details_poster_refresh.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The existing items stay in place, and a refresh indicator is closed as
                        // failed.
                        if (isRefresh) {
                            star_details_poster_refresh.finishRefresh(false);
                        }
                    }
                });
    }
}
