/*
 * Shows the user's collection as a vertical, pull-to-refresh list with paging. loadCollections
 * always requests page 1 and replaces the list, switching between the list, an empty-state layout
 * and a no-network layout. onLoadMore requests the following page and appends it. Both share
 * requestParams and the cookie taken from userCookie, and currentPage tracks the last page fetched
 * so load-more knows what to ask for next. Tapping a row opens a detail screen chosen by the
 * item's type code, and the retry button rebuilds everything through setupList.
 */
package com.galvavan.movie.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityCollectionListData;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.view.adapter.CommonViewHolder;
import com.galvavan.movie.view.adapter.LayoutListAdapter;
import com.galvavan.movie.view.customview.refresh.OnRefreshListener;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;
import com.galvavan.movie.view.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeCollectionListActivity extends BaseActivity {

    @BindView(R.id.get_net_again)
    Button get_net_again;
    @BindView(R.id.main_other_textview)
    TextView main_other_textview;
    @BindView(R.id.main_title_back)
    ImageView main_title_back;
    @BindView(R.id.main_title_textview)
    TextView main_title_textview;
    @BindView(R.id.no_data_layout)
    RelativeLayout no_data_layout;
    @BindView(R.id.no_net_layout)
    RelativeLayout no_net_layout;

    @BindView(R.id.star_details_poster_recyclerview)
    RecyclerView star_details_poster_recyclerview;
    @BindView(R.id.star_details_poster_refresh)
    LottieRefreshView star_details_poster_refresh;

    @BindView(R.id.title_rl)
    RelativeLayout title_rl;
    @BindView(R.id.text_content)
    TextView text_content;

    /**
     * currentPage starts at 1 and every full load resets it to 1; only loadCollections sets
     * maxPage.
     */
    private int  maxPage, currentPage = 1;

    /**
     * 网络请求参数*/
    Map<String, String> requestParams;
    /**
     * 网络请求返回结果*/
    List<ActivityCollectionListData.ListBean> collectionList;
    private LayoutListAdapter<ActivityCollectionListData.ListBean> collectionAdapter;//用户收藏的适配器
    /**
     * Taken from userCookie in setupList and sent as xkuc on every request; it stays the same
     * until setupList runs again.
     */
    private String cookie;

    @Override
    protected int getLayoutId() {
        return R.layout.collection_viewpager_item;
    }

    /**
     * The list gets its vertical layout manager here, before setupList attaches the adapter.
     */
    @Override
    protected void initialized() {
        main_title_textview.setText(getResources().getString(R.string.main_tab_collection_text));
        main_other_textview.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        star_details_poster_recyclerview.setLayoutManager(linearLayoutManager);
        setupList();
    }

    /**
     * Creates fresh request params and a fresh backing list, starts the page-1 load, then builds
     * the adapter, the click handler and the refresh listener. Running it again, as the retry
     * button does, replaces all of these rather than reusing them.
     */
    private void setupList() {
        requestParams = new HashMap<>();
        collectionList = new ArrayList<>();
        cookie = userCookie;
        loadCollections(false);

        collectionAdapter = new LayoutListAdapter<ActivityCollectionListData.ListBean>(MeCollectionListActivity.this, R.layout.star_details_movie_item) {
            @Override
            protected void bindHolder(CommonViewHolder holder, ActivityCollectionListData.ListBean item, int position) {
                holder.setText(R.id.star_details_movie_time, item.getDuration());
                holder.setText(R.id.star_details_movie_title, item.getTitle());
                // Type codes pick the label resource: 1 film, 2 comic, 3 video, 4 serial, 5 news,
                // 6 actor. Any other code sets no label text on the row.
                if(item.getType().equals("1")){
                    holder.setText(R.id.star_details_movie_play_num, getResources().getString(R.string.main_index_film_text));
                }else if(item.getType().equals("2")){
                    holder.setText(R.id.star_details_movie_play_num, getResources().getString(R.string.main_index_comic_text));
                }else if(item.getType().equals("3")){
                    holder.setText(R.id.star_details_movie_play_num, getResources().getString(R.string.main_index_video_text));
                }else if(item.getType().equals("4")){
                    holder.setText(R.id.star_details_movie_play_num, getResources().getString(R.string.main_index_serial));
                }else if(item.getType().equals("5")){
                    holder.setText(R.id.star_details_movie_play_num, getResources().getString(R.string.star_details_poster_text_news));
                }else if(item.getType().equals("6")){
                    holder.setText(R.id.star_details_movie_play_num, getResources().getString(R.string.star_details_poster_text_actor));
                }
                  /*设置图片*/
                DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.star_details_movie_image), item.getImg_heng(),1);
            }
        };
        star_details_poster_recyclerview.setAdapter(collectionAdapter);

        // Routes by the same type codes. Codes 1, 2 and 4 open MovieDetailsListActivity with id,
        // type and title. Code 3 opens VideoDetailsActivity with id and type. Code 5 opens
        // WebH5Activity with only newsId. Code 6 opens StarDetailsActicity with actor id and name.
        // Other codes do nothing.
        collectionAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(collectionAdapter.getItem(position).getType().equals("1")){
                    startActivity(new Intent(MeCollectionListActivity.this, MovieDetailsListActivity.class)
                            .putExtra("movieId", collectionAdapter.getItem(position).getMapping_id())
                            .putExtra("movieType",collectionAdapter.getItem(position).getType())
                            .putExtra("movieTitle",collectionAdapter.getItem(position).getTitle()));
                }else if(collectionAdapter.getItem(position).getType().equals("2")){
                    startActivity(new Intent(MeCollectionListActivity.this, MovieDetailsListActivity.class)
                            .putExtra("movieId", collectionAdapter.getItem(position).getMapping_id())
                            .putExtra("movieType",collectionAdapter.getItem(position).getType())
                            .putExtra("movieTitle",collectionAdapter.getItem(position).getTitle()));
                }else if(collectionAdapter.getItem(position).getType().equals("3")){//视频点击进入视频详情
                    startActivity(new Intent(MeCollectionListActivity.this, VideoDetailsActivity.class)
                            .putExtra("movieId",collectionAdapter.getItem(position).getMapping_id())
                            .putExtra("movieType",collectionAdapter.getItem(position).getType()));
                }else if(collectionAdapter.getItem(position).getType().equals("4")){
                    startActivity(new Intent(MeCollectionListActivity.this, MovieDetailsListActivity.class)
                            .putExtra("movieId", collectionAdapter.getItem(position).getMapping_id())
                            .putExtra("movieType",collectionAdapter.getItem(position).getType())
                            .putExtra("movieTitle",collectionAdapter.getItem(position).getTitle()));
                }else if(collectionAdapter.getItem(position).getType().equals("5")){
                    startActivity(new Intent(MeCollectionListActivity.this, WebH5Activity.class)
                            .putExtra("newsId", collectionAdapter.getItem(position).getMapping_id()));
                }else if(collectionAdapter.getItem(position).getType().equals("6")){
                    startActivity(new Intent(MeCollectionListActivity.this, StarDetailsActicity.class)
                            .putExtra("actor_id",collectionAdapter.getItem(position).getMapping_id())
                            .putExtra("actor_name",collectionAdapter.getItem(position).getTitle()));
                }
            }
        });

        star_details_poster_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reuses the full load, which resets to page 1. It passes true so
                // the refresh indicator is closed when the request ends.
                loadCollections(true);
            }
            @Override
            public void onLoadMore() {
                // The page moves forward before the request and back in onError, so a failed load
                // retries the same page. After page 1, currentPage becomes 2; if that fails it
                // returns to 1, and the next attempt asks for page 2 again.
                currentPage++;
                requestParams.put("xkuc", cookie);
                requestParams.put("type", "all");
                // Overwrites the "1" that the last full load left in the shared map.
                requestParams.put("page", currentPage + "");
                httpRequestApi.getCollectionList(requestParams)
                                .compose(requestBase.<BaseData<ActivityCollectionListData>>applyAsySchedulers())
                                .subscribe(new ApiSubscriber<BaseData<ActivityCollectionListData>>(MeCollectionListActivity.this, false) {
                                    @Override
                                    public void onNext(BaseData<ActivityCollectionListData> result) {
                                        handleData(result);
                                    }

                                    public void handleData(BaseData<ActivityCollectionListData> activityCollectionListDataBaseData) {
                                        // A null result or an empty page ends paging: the
                                        // load-more indicator closes as successful, and
                                        // setCanLoad(false) stops further requests until a full
                                        // load with maxPage above 1 turns loading back on. maxPage
                                        // is not checked here, so paging stops only on an empty
                                        // page.
                                        if(activityCollectionListDataBaseData==null||activityCollectionListDataBaseData.getData().getList().size()==0){
                                            DeviceUtils.showToast(getResources().getString(R.string.no_more_dara),false);
                                            star_details_poster_refresh.finishLoadMore(true);
                                            star_details_poster_refresh.setCanLoad(false);
                                        }else{
                                            // Later pages are appended to the adapter only;
                                            // collectionList holds just the first page.
                                            collectionAdapter.addAll(activityCollectionListDataBaseData.getData().getList());
                                            star_details_poster_refresh.finishLoadMore(true);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        currentPage--;
                                        star_details_poster_refresh.finishLoadMore(false);
                                    }
                                });
            }
        });
    }

    /**
     * 加载用户收藏列表
     */
    private void loadCollections(final boolean isReFreshed) {
        // Always fetches page 1 and resets currentPage, so later load-more calls continue from
        // page 2. isReFreshed is true only for pull-to-refresh, where the refresh indicator must
        // be closed. It is false for the first load and for retry.
        requestParams.put("page", 1 + "");
        currentPage = 1;
        requestParams.put("xkuc", cookie);
        requestParams.put("type", "all");
        httpRequestApi.getCollectionList(requestParams)
                        .compose(requestBase.<BaseData<ActivityCollectionListData>>applyAsySchedulers())
                        .subscribe(new ApiSubscriber<BaseData<ActivityCollectionListData>>(MeCollectionListActivity.this, false) {
                            @Override
                            public void onNext(BaseData<ActivityCollectionListData> result) {
                                handleData(result);
                            }

                            public void handleData(BaseData<ActivityCollectionListData> activityCollectionListDataBaseData) {
                                if(activityCollectionListDataBaseData!=null){
                                    // maxPage arrives as a string and is parsed here. Loading more
                                    // is enabled only when there is more than one page: "3"
                                    // enables it, while "1" leaves the previous setting as it was.
                                    maxPage = Integer.parseInt(activityCollectionListDataBaseData.getData().getMaxPage());
                                    if(maxPage>1){//最大页数大于1是设置可以加载更多
                                        star_details_poster_refresh.setCanLoad(true);
                                    }
                                    // Cleared and refilled so it mirrors page 1 exactly, then
                                    // passed to replaceAll, which drops any pages that load-more
                                    // appended.
                                    collectionList.clear();
                                    collectionList.addAll(activityCollectionListDataBaseData.getData().getList());
                                    // An empty first page hides the list and the no-network layout
                                    // and shows the empty-state text; otherwise only the list is
                                    // shown.
                                    if (collectionList.size() == 0) {
                                        no_data_layout.setVisibility(View.VISIBLE);
                                        text_content.setText(getResources().getString(R.string.no_collection_content));
                                        no_net_layout.setVisibility(View.GONE);
                                        star_details_poster_refresh.setVisibility(View.GONE);
                                    } else {
                                        no_data_layout.setVisibility(View.GONE);
                                        no_net_layout.setVisibility(View.GONE);
                                        star_details_poster_refresh.setVisibility(View.VISIBLE);
                                    }
                                    collectionAdapter.replaceAll(collectionList);                               // 更新数据
                                    if(isReFreshed ){
                                        star_details_poster_refresh.finishRefresh(true);
                                    }
                                }else{
                                    // A null result is treated like an empty collection, not like
                                    // a network failure.
                                    no_data_layout.setVisibility(View.VISIBLE);
                                    no_net_layout.setVisibility(View.GONE);
                                    text_content.setText(getResources().getString(R.string.no_collection_content));
                                    star_details_poster_refresh.setVisibility(View.GONE);
                                    if(isReFreshed){
                                        star_details_poster_refresh.finishRefresh(true);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                // Any error shows the no-network layout with its retry button and
                                // hides the list and the empty state. The refresh indicator is
                                // closed as failed only for pull-to-refresh.
                                no_net_layout.setVisibility(View.VISIBLE);
                                no_data_layout.setVisibility(View.GONE);
                                star_details_poster_refresh.setVisibility(View.GONE);
                                if(isReFreshed){
                                    star_details_poster_refresh.finishRefresh(false);
                                }
                            }
                        });
    }

    /**
     * Retry reruns setupList, which rebuilds params, adapter and listeners and sends the page-1
     * load again with isReFreshed false.
     */
    @OnClick({R.id.main_title_back,R.id.get_net_again})
    public void collectionListOnclick(View view) {
        switch (view.getId()) {
            case R.id.main_title_back:
                finish();
                break;
            case R.id.get_net_again:
                setupList();
                break;
        }
    }
}
