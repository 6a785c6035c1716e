/*
 * Shows a movie's images as a three-column grid, loaded twelve at a time from getMoviePosterList
 * with type "1", and opens the picture browser at a tapped image. onAttach reads the movie id from
 * the host activity. initView sets up the grid and calls initData, which starts the first load and
 * then builds the adapter and listeners. Pull-to-refresh runs loadData again, and load-more
 * advances page and appends the result. Both request paths share the params map, the page counter
 * and dataList, and dataList mirrors the adapter so the browser gets the same images in the same
 * order.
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
 * @Description:电影相册-海报-fragment
 */
public class MovieDetailsPosterFragment extends BaseSupportFragment {


    @BindView(R.id.star_details_poster_recyclerview)
    RecyclerView star_details_poster_recyclerview;
    @BindView(R.id.star_details_poster_refresh)
    LottieRefreshView star_details_poster_refresh;

    /**
     * Next page to request. loadData resets it to 1, and onLoadMore raises it before each request
     * and lowers it again if that request fails.
     */
    private int page = 1;
    private String movieId;

    /**
     * Request parameters reused across calls: loadData clears and refills the map, while
     * onLoadMore only overwrites the same four keys.
     */
    Map<String, String> params;
    /**
     * Images passed to the picture browser. loadData clears and refills it, and each load-more
     * page is appended, so it stays in step with the adapter.
     */
    List<UrlListBean> dataList;

    private LayoutListAdapter adapter;
    MovieDetailsPosterActivity posterActivity;
    /**
     * Page count parsed from the first-page response; it is only compared with 1 to decide whether
     * load-more is allowed.
     */
    private int maxPage;

    @Override
    protected int getLayoutId() {
        return R.layout.star_details_poster_viewpager_item;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MovieDetailsPosterActivity, or this cast throws ClassCastException.
        // movieId is read here so it is set before initView builds any request.
        posterActivity = (MovieDetailsPosterActivity) getActivity();
        movieId = posterActivity.getMovieId();
    }

    @Override
    protected void initView() {
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.view_size_5);
        // The decoration's span count of 3 matches the three columns of the layout manager set
        // below.
        star_details_poster_recyclerview.addItemDecoration(new GridSpacingItemDecoration(3, dimensionPixelSize, false));
        final WrapContentGridLayoutManager manager = new WrapContentGridLayoutManager(getActivity(), 3);
        star_details_poster_recyclerview.setLayoutManager(manager);
        star_details_poster_refresh.setVisibility(View.VISIBLE);
        initData();
    }

    private void initData() {
        params = new HashMap<>();
        dataList = new ArrayList<>();
        // The first load starts before adapter exists, and its handler calls adapter.replaceAll,
        // so the response must arrive after initData assigns adapter below.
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
                // When the activity's atlas has any image in its "all" list, the browser gets a copy
                // of the activity's poster list instead of the paged list.
                if (posterActivity.getAtlas() != null && posterActivity.getAtlas().getData_all().getList().size() >= 1) {
                    dataList = new ArrayList<>(posterActivity.getAtlas().getData_hb().getList());
                }
                // dataList is always an ArrayList in this class, so the Serializable cast holds.
                // The list goes under "imgs" and the tapped index under the key spelled "postion",
                // and the receiving activity must use the same keys.
                startActivity(new Intent(getActivity(), PictureBrowserActivity.class)
                        .putExtra("imgs", (Serializable) dataList)
                        .putExtra("postion", position)
                        .putExtra("type", "movie"));
            }
        });
        star_details_poster_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes through loadData, which resets page to 1 and replaces the list
                // instead of appending to it.
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                // Increment first so the request asks for the next page; after the first load page
                // is 1, so this requests page 2.
                page++;
                // The map is not cleared here. These puts overwrite the keys loadData set, so id,
                // type and pagesize match the first-page request.
                params.put("id", movieId);
                params.put("type", "1");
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
                                // A null response or an empty page means there is nothing more to
                                // load. The load-more indicator is closed as successful, and
                                // load-more stays off until loadData turns it back on.
                                if (data == null || data.getData().getList().size() == 0) {
                                    DeviceUtils.showToast(getResources().getString(R.string.no_more_dara), false);
                                    star_details_poster_refresh.finishLoadMore(true);
                                    star_details_poster_refresh.setCanLoad(false);

                                } else {
                                    // The same page is appended to both the adapter and dataList,
                                    // so grid positions keep matching indices in the list sent to
                                    // the browser.
                                    adapter.addAll(data.getData().getList());
                                    dataList.addAll(data.getData().getList());
                                    star_details_poster_refresh.finishLoadMore(true);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Undo the increment so the next load-more asks for the same page
                                // again; if page 2 fails, page drops back to 1 and the retry
                                // requests 2.
                                page--;
                                star_details_poster_refresh.finishLoadMore(false);
                            }
                        });

            }
        });
    }

    private void loadData(final boolean isRefresh) {
        // Clearing first removes any keys left by earlier calls before the first-page parameters
        // are written.
        params.clear();
        params.put("id", movieId);
        params.put("type", "1");
        page = 1;
        params.put("page", page + "");
        params.put("pagesize", "12");
        // Load-more is turned on before the request, so a no-more-data state set by onLoadMore
        // does not survive a refresh.
        star_details_poster_refresh.setCanLoad(true);
        httpRequestApi.getMoviePosterList(params)
                .compose(requestBase.<BaseData<ActivityMoviePosterData>>applyAsySchedulers())
                .subscribe(new ApiSubscriber(activity, false) {

                    @Override
                    public void onNext(Object baseData) {
                        handleResult((BaseData<ActivityMoviePosterData>) baseData);
                    }

                    public void handleResult(BaseData<ActivityMoviePosterData> data) {
                        // getMaxPage returns a string, and parseInt throws NumberFormatException
                        // if it is not a plain integer.
                        maxPage = Integer.parseInt(data.getData().getMaxPage());
                        if (maxPage > 1) {
                            star_details_poster_refresh.setCanLoad(true);
                        }
                        // Clearing before adding makes a refresh replace the mirrored list,
                        // matching replaceAll on the adapter.
                        dataList.clear();
                        dataList.addAll(data.getData().getList());
                        adapter.replaceAll(data.getData().getList());
                        // Only a pull-to-refresh started the refresh indicator, so the initial
                        // load (isRefresh false) leaves it alone.
                        if (isRefresh) {
                            star_details_poster_refresh.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the current list is kept. Only a refresh has an indicator to
                        // close, and it is closed as unsuccessful.
                        if (isRefresh) {
                            star_details_poster_refresh.finishRefresh(false);
                        }
                    }
                });
    }

}
