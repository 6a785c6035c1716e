/*
 * Shows one actor's pictures of request type 3 in a three-column grid, with pull-to-refresh,
 * load-more and a tap that opens the full-screen picture browser. The actor id comes from the host
 * activity in onAttach. initView prepares the grid and calls initData, which sends the page-1
 * request before it creates the adapter and the listeners. loadData resets the page to 1 and
 * replaces the grid's contents, while onLoadMore requests the next page and appends to it. Both
 * share the params map, and pictures holds the list the browser receives.
 */
package com.galvavan.movie.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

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
import com.galvavan.movie.view.customview.GridSpacingItemDecoration;
import com.galvavan.movie.view.customview.WrapContentGridLayoutManager;
import com.galvavan.movie.view.customview.refresh.OnRefreshListener;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarDetailsPhotoFragment extends BaseSupportFragment{

    @BindView(R.id.star_details_poster_recyclerview)
    RecyclerView star_details_poster_recyclerview;
    @BindView(R.id.star_details_poster_refresh)
    LottieRefreshView star_details_poster_refresh;

    StarDetailsPosterActicity posterActivity;
    private LayoutListAdapter adapter;
    /**
     * Current page; loadData resets it to 1 and each load-more raises it by one, lowering it again
     * only when the request fails.
     */
    private int page = 1;
    private String actorId;
    /**
     * One map serves every request from this fragment; loadData clears it before writing the
     * page-1 values.
     */
    Map<String,String> params;
    /**
     * Pictures passed to the browser; its contents follow the adapter until a tap replaces it with
     * a copy of the activity's list.
     */
    List<UrlListBean> pictures;
    /**
     * Page count parsed from the first-page response.
     */
    private int maxPage;


    @Override
    protected int getLayoutId() {
        return R.layout.star_details_poster_viewpager_item;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a StarDetailsPosterActicity makes this cast throw ClassCastException;
        // the actor id is captured once for all later requests.
        posterActivity = (StarDetailsPosterActicity) getActivity();
        actorId = posterActivity.getActorId();
    }


    @Override
    protected void initView() {
        int spacing = getResources().getDimensionPixelSize(R.dimen.view_size_5);
        // Three columns, the same count the layout manager below is built with.
        star_details_poster_recyclerview.addItemDecoration(new GridSpacingItemDecoration(3, spacing, false));
        WrapContentGridLayoutManager wrapContentGridLayoutManager = new WrapContentGridLayoutManager(getActivity(), 3);
        star_details_poster_recyclerview.setLayoutManager( wrapContentGridLayoutManager);
        star_details_poster_refresh.setVisibility(View.VISIBLE);
        initData();
    }

    private void initData() {
        params = new HashMap<>();
        pictures = new ArrayList<>();
        // The collections are created first because the request and its handler fill both of them.
        loadData(false);
        adapter = new LayoutListAdapter<UrlListBean>(activity, R.layout.star_details_poster_recyclerview_item) {
            @Override
            protected void bindHolder(CommonViewHolder holder, UrlListBean data, int postion) {
                ImageView starIV = holder.getImageView(R.id.star_details_poster_recyclerview_image);
                DeviceUtils.loadImageWithStyle(starIV, data.getImg_fang(), 3);
            }
        };
        star_details_poster_recyclerview.setAdapter(adapter);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // If the activity's "xz" list is non-empty a copy of it replaces the paged list,
                // and that list is what the browser then shows at pos.
                if (posterActivity.getAtlas() != null && posterActivity.getAtlas().getData_xz().getList().size() >=1) {
                    pictures = new ArrayList<>(posterActivity.getAtlas().getData_xz().getList());
                }
                // pictures is always an ArrayList in this class, which is what makes the
                // Serializable cast valid for the intent extra.
                startActivity(new Intent(getActivity(), PictureBrowserActivity.class)
                        .putExtra("imgs", (Serializable) pictures)
                        .putExtra("postion", pos)
                        .putExtra("type", "star"));
            }
        });
        star_details_poster_refresh.setOnRefreshListener(new OnRefreshListener() {
            /** 刷新 **/
            @Override
            public void onRefresh() {
                // Refreshing reuses the first-page path, which resets page to 1 and re-enables
                // load-more.
                loadData(true);
            }
            /** 加载更多 **/
            @Override
            public void onLoadMore() {
                // page is raised before the request and stays raised even when the page comes back
                // empty; it goes back only when the request fails.
                page++;
                params.put("actor_id", actorId);
                // This fragment always sends type 3 with the same endpoint; the page size of 12
                // gives four rows in the three-column grid.
                params.put("type", "3");
                params.put("page", page + "");
                params.put("pagesize", "12");
                httpRequestApi.getStarPosterData(params).compose(requestBase.applyAsySchedulers()).subscribe(new ApiSubscriber(activity,false) {
                    @Override
                    public void onNext(Object o) {
                        handleData((BaseData<ActivityStarPosterData>) o);
                    }
                    public void handleData(BaseData<ActivityStarPosterData> data) {
                        // An empty or null response stops paging: the spinner finishes
                        // successfully and load-more is disabled until the next refresh.
                        if (data == null || data.getData().getList().size() == 0) {
                            DeviceUtils.showToast(getResources().getString(R.string.no_more_dara), false);
                            star_details_poster_refresh.finishLoadMore(true);
                            star_details_poster_refresh.setCanLoad(false);
                            return;
                        }
                        // Appending to both the adapter and pictures keeps grid positions and
                        // browser positions aligned.
                        adapter.addAll(data.getData().getList());
                        pictures.addAll(data.getData().getList());
                        star_details_poster_refresh.finishLoadMore(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The rollback lets the next attempt fetch the same page, and
                        // finishLoadMore(false) tells the refresh view the load failed.
                        page--;
                        star_details_poster_refresh.finishLoadMore(false);
                    }
                });
            }
        });
    }

    private void loadData(final boolean refresh) {
        // Clearing removes values written by earlier load-more calls before page 1 is requested.
        params.clear();
        params.put("actor_id", actorId);
        params.put("type", "3");
        page = 1;
        params.put("page", page + "");
        params.put("pagesize", "12");
        // Set before the request, so after a refresh paging can resume even if an earlier empty
        // page had disabled it.
        star_details_poster_refresh.setCanLoad(true);
        httpRequestApi.getStarPosterData(params).compose(requestBase.applyAsySchedulers()).subscribe(new ApiSubscriber(activity,false) {
            @Override
            public void onNext(Object o) {
                handleData((BaseData<ActivityStarPosterData>) o);
            }

            public void handleData(BaseData<ActivityStarPosterData> data) {
                // parseInt throws NumberFormatException for a non-numeric maxPage.
                maxPage = Integer.parseInt(data.getData().getMaxPage());
                // Load-more is already on from before the request, so with maxPage 1 it stays on
                // and the first empty load-more response turns it off.
                if (maxPage > 1)
                    star_details_poster_refresh.setCanLoad(true);
                // pictures may be the copy taken by the click handler; clearing and refilling
                // gives it the page-1 items in either case.
                pictures.clear();
                pictures.addAll(data.getData().getList());
                // The adapter is given pictures itself rather than the response list, so both
                // start from the same contents.
                adapter.replaceAll(pictures);
                if (refresh)
                    star_details_poster_refresh.finishRefresh(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a refresh started by the user has a spinner to finish; on the initial load
                // the error handling is left to ApiSubscriber.
                if (refresh)
                    star_details_poster_refresh.finishRefresh(false);
            }
        });
    }

}
