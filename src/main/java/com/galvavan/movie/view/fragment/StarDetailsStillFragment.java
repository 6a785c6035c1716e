/*
 * Shows an actor's stills in a three-column grid, requesting them twelve at a time with type "2"
 * from httpRequestApi.getActorPosters. onAttach reads the actor id from the host
 * StarDetailsPosterActicity before BaseSupportFragment calls initView, which configures the grid
 * and calls initListeners. loadPosters fetches the first page and replaces both the adapter
 * contents and stills. Pull-to-refresh repeats that load, and load-more appends further pages
 * until maxPage is reached. Tapping a still opens PictureBrowserActivity with the list and the
 * tapped position.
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
import com.galvavan.movie.view.customview.WrapContentGridLayoutManager;
import com.galvavan.movie.view.customview.refresh.OnRefreshListener;
import com.galvavan.movie.view.customview.GridSpacingItemDecoration;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;
import com.galvavan.movie.view.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarDetailsStillFragment extends BaseSupportFragment {

    @BindView(R.id.star_details_poster_recyclerview)
    RecyclerView star_details_poster_recyclerview;

    @BindView(R.id.star_details_poster_refresh)
    LottieRefreshView star_details_poster_refresh;
    private String actorId;
    private LayoutListAdapter adapter;
    /**
     * Page count parsed from the first-page response; load-more only advances while currentPage is
     * below it.
     */
    private int maxPage;

    private int currentPage = 1; // 当前页面
    /**
     * One map is reused for both requests; loadPosters clears it, so a page entry left by
     * load-more does not leak into a refresh.
     */
    Map<String, String> params;
    /**
     * Kept in step with the adapter's items so that the same list can be passed to the picture
     * browser.
     */
    List<UrlListBean> stills;
    StarDetailsPosterActicity posterActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.star_details_poster_viewpager_item;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires this fragment to be hosted by StarDetailsPosterActicity; any other
        // host fails here with ClassCastException.
        posterActivity = (StarDetailsPosterActicity) getActivity();
        actorId = posterActivity.getActorId();
    }

    @Override
    protected void initView() {
        // The same pixel spacing feeds a three-span decoration, and the layout manager below also
        // uses three spans, so the two counts match.
        int muginLeftAndRight = getResources().getDimensionPixelSize(R.dimen.view_size_5);
        RecyclerView.ItemDecoration itemDecoration = new GridSpacingItemDecoration(3, muginLeftAndRight, false);
        star_details_poster_recyclerview.addItemDecoration(itemDecoration);
        WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(getActivity(), 3);
        star_details_poster_recyclerview.setLayoutManager(layoutManager);
        star_details_poster_refresh.setVisibility(View.VISIBLE);
        initListeners();
    }

    private void initListeners() {
        params = new HashMap<>();
        stills = new ArrayList<>();
        // The request starts before adapter is assigned below, and its handler calls
        // adapter.replaceAll, so the assignment has to be in place by the time the response is
        // handled.
        loadPosters(false);
        adapter = new LayoutListAdapter<UrlListBean>(activity, R.layout.star_details_poster_recyclerview_item) {
            @Override
            protected void bindHolder(CommonViewHolder holder, UrlListBean model, int position) {
                // Each cell shows the item's getImg_fang image; the trailing 3 is passed straight
                // through to DeviceUtils.loadImageWithStyle.
                DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.star_details_poster_recyclerview_image), model.getImg_fang(), 3);
            }
        };
        star_details_poster_recyclerview.setAdapter(adapter);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // When the activity's atlas already holds stills, a copy of that list replaces the
                // locally paged one, so the positions opened in the browser index the atlas list.
                if (posterActivity.getAtlas() != null && posterActivity.getAtlas().getData_jz().getList().size() >= 1) {
                    stills = new ArrayList<>(posterActivity.getAtlas().getData_jz().getList());
                }
                // stills is always built as an ArrayList (in initListeners or just above), so the
                // Serializable cast succeeds; position indexes that list.
                startActivity(new Intent(getActivity(), PictureBrowserActivity.class)
                        .putExtra("imgs", (Serializable) stills)
                        .putExtra("postion", position)
                        .putExtra("type", "star")
                );
            }
        });
        star_details_poster_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads page one with animate true, so the refresh indicator
                // is finished on both success and failure.
                loadPosters(true);
            }

            @Override
            public void onLoadMore() {
                // This guard stops requests past the last page; with maxPage 3, pages 2 and 3 are
                // fetched and then load-more only ends the spinner.
                if (currentPage < maxPage) {
                    currentPage++;
                    // Parameters are rewritten on every call because loadPosters may have cleared
                    // the shared map; page carries the already incremented number.
                    params.put("actor_id", actorId);
                    params.put("type", "2");
                    params.put("page", currentPage + "");
                    params.put("pagesize", "12");
                    httpRequestApi.getActorPosters(params)
                            .compose(requestBase.applyAsySchedulers())
                            .subscribe(new ApiSubscriber(activity, false) {
                                @Override
                                public void onNext(Object o) {
                                    handleData((BaseData<ActivityStarPosterData>) o);
                                }

                                public void handleData(BaseData<ActivityStarPosterData> baseData) {
                                    // A null or empty response means no more items: the spinner
                                    // stops and load-more is switched off until the next
                                    // loadPosters re-enables it.
                                    if (baseData == null || baseData.getData().getList().size() == 0) {
                                        DeviceUtils.showToast(getResources().getString(R.string.no_more_dara), false);
                                        star_details_poster_refresh.finishLoadMore(true);
                                        star_details_poster_refresh.setCanLoad(false);
                                        return;
                                    }
                                    // New items go to both adapter and stills so that browser
                                    // positions keep matching grid positions.
                                    adapter.addAll(baseData.getData().getList());
                                    stills.addAll(baseData.getData().getList());
                                    star_details_poster_refresh.finishLoadMore(true);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // Rolls back the increment so the failed page is requested
                                    // again; a failure on page 3 leaves currentPage at 2, and the
                                    // next load-more retries page 3.
                                    currentPage--;
                                    star_details_poster_refresh.finishLoadMore(false);
                                }
                            });
                } else {
                    star_details_poster_refresh.finishLoadMore(true);
                }
            }
        });
    }

    /**
     * Loads the first page and resets paging. animate is false for the initial call from
     * initListeners and true from onRefresh, and only when it is true is the refresh indicator
     * finished.
     */
    private void loadPosters(boolean animate) {
        params.clear();
        params.put("actor_id", actorId);
        params.put("type", "2");
        // No page entry is sent here, only actor_id, type and pagesize; resetting currentPage to 1
        // makes the next load-more ask for page 2.
        currentPage = 1;
        params.put("pagesize", "12");
        star_details_poster_refresh.setCanLoad(true);//未置为true，置为false后再下拉加载无效
        httpRequestApi.getActorPosters(params)
                .compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber(activity, false) {
                    @Override
                    public void onNext(Object o) {
                        handleData((BaseData<ActivityStarPosterData>) o);
                    }

                    public void handleData(BaseData<ActivityStarPosterData> baseData) {
                        ActivityStarPosterData data = baseData.getData();
                        // maxPage comes from a string field, so a value that is not a number makes
                        // parseInt throw NumberFormatException.
                        maxPage = Integer.parseInt(data.getMaxPage());
                        if (maxPage > 1) {
                            star_details_poster_refresh.setCanLoad(true);
                        }
                        // Clearing first makes a refresh replace, rather than append to, whatever
                        // earlier pages had loaded.
                        stills.clear();
                        stills.addAll(data.getList());
                        adapter.replaceAll(data.getList());
                        if (animate) {
                            star_details_poster_refresh.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (animate) {
                            star_details_poster_refresh.finishRefresh(false);
                        }
                    }
                });
    }


}
