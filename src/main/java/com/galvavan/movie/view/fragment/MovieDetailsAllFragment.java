/*
 * Shows one movie's posters in a three-column grid, with pull-to-refresh, paged load-more, and a
 * full-screen browser on tap. onAttach reads the movie id from the hosting
 * MovieDetailsPosterActivity. initView sets up the grid and then calls setupAdapter, which sends
 * the first request and wires the adapter and listeners. Refresh reloads page 1 and replaces the
 * items. Load-more asks for the next page of 12 with type "0" and appends it. posterList is kept
 * in step with the adapter's items, so the browser receives them as one list.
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
import com.galvavan.movie.view.customview.WrapContentGridLayoutManager;
import com.galvavan.movie.view.customview.GridSpacingItemDecoration;
import com.galvavan.movie.view.customview.refresh.OnRefreshListener;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;
import com.galvavan.movie.view.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MovieDetailsAllFragment extends BaseSupportFragment {
    @BindView(R.id.star_details_poster_recyclerview)
    RecyclerView star_details_poster_recyclerview;

    @BindView(R.id.star_details_poster_refresh)
    LottieRefreshView star_details_poster_refresh;

    /**
     * Host activity, cast in onAttach. If the fragment is attached to any other activity type,
     * that cast throws ClassCastException.
     */
    MovieDetailsPosterActivity posterActivity;

    Map<String, String> requestParams;

    /**
     * Page count parsed from each page-1 response. It only decides whether load-more is switched
     * on.
     */
    private int maxPage;
    List<UrlListBean> posterList;
    private String movieId;
    /**
     * 1-based number of the page last requested. loadPosters resets it to 1, load-more increments
     * it before requesting, and a failed load-more rolls it back.
     */
    private int currentPage = 1;


    private LayoutListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.star_details_poster_viewpager_item;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        posterActivity = (MovieDetailsPosterActivity) getActivity();
        // Stored here so every request map built later already carries the movie id.
        movieId = posterActivity.getMovieId();

    }

    @Override
    protected void initView() {
        // Cells are spaced view_size_5 pixels apart. The same span count, 3, is given to the
        // decoration and to the layout manager.
        int widthSpacing = getResources().getDimensionPixelSize(R.dimen.view_size_5);
        star_details_poster_recyclerview.addItemDecoration(new GridSpacingItemDecoration(3, widthSpacing, false));
        WrapContentGridLayoutManager mLayoutManager = new WrapContentGridLayoutManager(getActivity(), 3);
        star_details_poster_recyclerview.setLayoutManager(mLayoutManager);
        star_details_poster_refresh.setVisibility(View.VISIBLE);
        setupAdapter();
    }

    private void setupAdapter() {
        // The map and list have to exist before loadPosters runs, because it clears the map and
        // its response refills the list.
        requestParams = new HashMap<>();
        posterList = new ArrayList<>();
        loadPosters(false);
        adapter = new LayoutListAdapter<UrlListBean>(activity, R.layout.star_details_poster_recyclerview_item) {

            @Override
            protected void bindHolder(CommonViewHolder holder, UrlListBean data, int position) {
                // Each cell shows the poster's getImg_fang image.
                DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.star_details_poster_recyclerview_image), data.getImg_fang(), 3);
            }

        };
        star_details_poster_recyclerview.setAdapter(adapter);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // When the activity's atlas list is not empty a copy of it replaces posterList, so
                // the browser then opens the atlas list rather than the loaded pages.
                if (posterActivity.getAtlas() != null && posterActivity.getAtlas().getData_all().getList().size() >= 1) {
                    posterList = new ArrayList<>(posterActivity.getAtlas().getData_all().getList());
                }
                // posterList is only ever assigned an ArrayList in this class, so the Serializable
                // cast holds. The browser gets the whole list plus the tapped position.
                startActivity(new Intent(getActivity(), PictureBrowserActivity.class).putExtra("imgs", (Serializable) posterList).putExtra("postion", position).putExtra("type", "movie"));
            }
        });
        star_details_poster_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPosters(true);
            }

            @Override
            public void onLoadMore() {
                // Paging continues from the last page. For example, after the initial page 1, the
                // first load-more asks for page 2. The puts overwrite the same four keys
                // loadPosters set.
                currentPage++;
                requestParams.put("id", movieId);
                requestParams.put("type", "0");
                requestParams.put("page", currentPage + "");
                requestParams.put("pagesize", "12");
                httpRequestApi.getMoviePosters(requestParams)
                        .compose(requestBase.applyAsySchedulers())
                        .subscribe(new ApiSubscriber(activity, false) {
                            @Override
                            public void onNext(Object o) {
                                handleData((BaseData<ActivityMoviePosterData>) o);
                            }

                            public void handleData(BaseData<ActivityMoviePosterData> posterData) {
                                // A null body or an empty page ends paging. A toast reports that
                                // there is no more data, the load-more spinner finishes as
                                // successful, and setCanLoad(false) blocks further load-more until
                                // loadPosters switches it back on.
                                if (posterData == null || posterData.getData().getList().size() == 0) {
                                    DeviceUtils.showToast(getResources().getString(R.string.no_more_dara), false);
                                    star_details_poster_refresh.finishLoadMore(true);
                                    star_details_poster_refresh.setCanLoad(false);
                                } else {
                                    // New items go to both the adapter and posterList, so a tap on
                                    // a later cell still indexes the matching image in the list
                                    // sent to the browser.
                                    adapter.addAll(posterData.getData().getList());
                                    posterList.addAll(posterData.getData().getList());
                                    star_details_poster_refresh.finishLoadMore(true);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Rolling back keeps the next attempt on the same page. For
                                // example, with page 2 loaded, a failed request for page 3 resets
                                // the counter to 2, so the next load-more asks for 3 again.
                                currentPage--;
                                star_details_poster_refresh.finishLoadMore(false);
                            }
                        });
            }
        });
    }


    private void loadPosters(final boolean isRefresh) {
        // Clearing the map drops any leftover page value. The setCanLoad(true) call below
        // re-enables load-more in case an earlier empty page switched it off.
        requestParams.clear();
        requestParams.put("id", movieId);
        requestParams.put("type", "0");
        currentPage = 1;
        requestParams.put("page", currentPage+"");
        requestParams.put("pagesize", "12");
        star_details_poster_refresh.setCanLoad(true);
        httpRequestApi.getMoviePosters(requestParams)
                .compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber(activity, false) {
                    @Override
                    public void onNext(Object o) {
                        handleData((BaseData<ActivityMoviePosterData>) o);
                    }

                    public void handleData(BaseData<ActivityMoviePosterData> posterData) {
                        maxPage = Integer.parseInt(posterData.getData().getMaxPage());
                        if (maxPage > 1) {
                            star_details_poster_refresh.setCanLoad(true);
                        }
                        // The list is cleared and refilled with the same page the adapter receives
                        // through replaceAll, so after a refresh both hold only page 1.
                        posterList.clear();
                        posterList.addAll(posterData.getData().getList());
                        adapter.replaceAll(posterData.getData().getList());
                        // Only a pull-to-refresh starts the refresh animation, so only that path
                        // finishes it. The first load from setupAdapter passes false.
                        if (isRefresh) {
                            star_details_poster_refresh.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed pull-to-refresh still ends its animation, reported as
                        // unsuccessful. The items already shown are left as they were.
                        if (isRefresh) {
                            star_details_poster_refresh.finishRefresh(false);
                        }
                    }
                });
    }

}
