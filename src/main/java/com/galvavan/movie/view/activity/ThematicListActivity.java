/*
 * Shows the products of one topic in a two-column grid with pull-to-refresh and paged load-more.
 * initialized sets up the grid, and initRecycler reads the topic id, header image, title and
 * subtitle from the intent, loads page 1, and attaches the adapter and listeners. loadPage resets
 * to page 1 and replaces the list and header, while onLoadMore advances currentPage and appends.
 * Both paths share requestParams and currentPage. Tapping a product opens ProductDestailActivity
 * with that item's id and productId.
 */
package com.galvavan.movie.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.ThematicListData;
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
import java.util.Map;

public class ThematicListActivity extends BaseActivity {

    @BindView(R.id.base_refresh_recyclerview)
    LottieRefreshView base_refresh_recyclerview;
    @BindView(R.id.thematic_recyclerview)
    RecyclerView thematic_recyclerview;
    @BindView(R.id.thematic_pic)
    ImageView thematic_pic;
    @BindView(R.id.thematic_title)
    TextView thematic_title;
    @BindView(R.id.thematic_subtitle)
    TextView thematic_subtitle;

    /**
     * Empty defaults remain when the intent lacks the matching extra, so setText and the request
     * receive empty strings instead of null.
     */
    private String imgUrl = "";
    private String title = "";
    private String subtitle = "";
    private String topicId = "";
    private LayoutListAdapter<ThematicListData.ListBean> productAdapter;

    private int spanCount;
    private boolean includeEdge;
    private int itemSpacing;
    /**
     * The last page requested: 1 after a refresh, then raised by each load-more.
     */
    private int currentPage;
    /**
     * Set only from a page-1 response, where it decides whether load-more is enabled.
     */
    private int maxPage;

    /**
     * One shared map reused by every request; each call overwrites its "page" and "topicId"
     * entries.
     */
    Map<String, String> requestParams;

    @Override
    protected int getLayoutId() {
        return R.layout.thematic_list_activity_layout;
    }

    @Override
    protected void initialized() {
        // Must match the two columns given to the layout manager, or the spacing decoration would
        // misplace gaps.
        spanCount = 2;
        includeEdge = false;
        // Converted to pixels from a dimension resource, and applied between items but not at the
        // outer edges.
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.view_size_10);

        thematic_recyclerview.addItemDecoration(new GridSpacingItemDecoration(spanCount, itemSpacing, includeEdge));
        // Two columns, matching spanCount; change animations are then turned off so that rebinding
        // an item does not cross-fade.
        WrapContentGridLayoutManager mLayoutManager = new WrapContentGridLayoutManager(this, 2);
        ((SimpleItemAnimator) thematic_recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        thematic_recyclerview.setLayoutManager(mLayoutManager);

        initRecycler();
    }

    private void initRecycler() {
        // Every extra is optional; a missing one keeps the empty default set on the field.
        if (getIntent().hasExtra("id")) {
            topicId = getIntent().getStringExtra("id");
        }
        if (getIntent().hasExtra("img")) {
            imgUrl = getIntent().getStringExtra("img");
        }
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        if (getIntent().hasExtra("subtitle")) {
            subtitle = getIntent().getStringExtra("subtitle");
        }

        requestParams = new HashMap<>();

        // The request is started before productAdapter is assigned, so its handler relies on the
        // response arriving after initRecycler finishes.
        loadPage(true);


        productAdapter = new LayoutListAdapter<ThematicListData.ListBean>(this, R.layout.main_store_product) {
            @Override
            protected void bindHolder(CommonViewHolder holder, ThematicListData.ListBean feed, int pos) {
                // Each cell shows the image, the title and the user price prefixed with a yuan
                // sign, for example "¥ 59".
                DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_store_product_img), feed.getImg(), 3);
                holder.setText(R.id.main_store_product_name, feed.getTitle());
                holder.setText(R.id.main_store_product_price, "¥ " + feed.getUserPrice());
            }
        };

        thematic_recyclerview.setAdapter(productAdapter);
        productAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // The position comes from the adapter, so it indexes the current, possibly
                // appended, item list.
                startActivity(new Intent(ThematicListActivity.this, ProductDestailActivity.class)
                        .putExtra("id", productAdapter.getItem(pos).getId())
                        .putExtra("productId", productAdapter.getItem(pos).getProductId()));
            }
        });

        base_refresh_recyclerview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 and replaces everything loaded so far.
                loadPage(true);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request and rolled back if the request fails.
                currentPage++;
                // Example: right after a refresh currentPage is 1, so this first load-more asks
                // for page 2.
                requestParams.put("page", currentPage + "");
                requestParams.put("topicId", topicId);
                httpRequestApi.getThematicList(requestParams).compose(requestBase.<BaseData<ThematicListData>>applyAsySchedulers()).subscribe(new ApiSubscriber<BaseData<ThematicListData>>(ThematicListActivity.this, false) {

                    @Override
                    public void onNext(BaseData<ThematicListData> value) {
                        handleResponse(value);
                    }

                    public void handleResponse(BaseData<ThematicListData> result) {
                        // A null result or an empty list is treated as the end: a toast is shown
                        // and further load-more is disabled.
                        if (result == null || result.getData().getList().size() == 0) {
                            DeviceUtils.showToast(getResources().getString(R.string.no_more_dara), false);
                            base_refresh_recyclerview.finishLoadMore(true);
                            base_refresh_recyclerview.setCanLoad(false);
                        } else {
                            // Appends to the items already loaded, unlike the refresh path, which
                            // replaces them.
                            productAdapter.addAll(result.getData().getList());
                            base_refresh_recyclerview.finishLoadMore(true);
                        }
                        if (result != null && result.getStatus() == 200) {
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoing the increment makes the next load-more retry the same page. For
                        // example, a failed page 3 leaves currentPage at 2, so the next attempt
                        // asks for 3 again.
                        currentPage--;
                        base_refresh_recyclerview.finishLoadMore(false);
                    }
                });
            }
        });

    }

    private void loadPage(final boolean isRefresh) {
        // Resetting here means a refresh always restarts paging, whatever load-more had reached.
        currentPage = 1;
        requestParams.put("page", currentPage + "");
        requestParams.put("topicId", topicId);
        httpRequestApi.getThematicList(requestParams).compose(requestBase.<BaseData<ThematicListData>>applyAsySchedulers()).subscribe(new ApiSubscriber<BaseData<ThematicListData>>(this, false) {

            @Override
            public void onNext(BaseData<ThematicListData> value) {
                handleResponse(value);
            }

            public void handleResponse(BaseData<ThematicListData> result) {

                // Only a 200 status updates the screen; any other status leaves the list, header
                // and indicators unchanged.
                if (result.getStatus() == 200) {
                    // The server sends the page count as a string; for example "3" enables
                    // load-more, while "1" disables it.
                    maxPage = Integer.parseInt(result.getData().getMaxPage());
                    if (maxPage > 1) {
                        base_refresh_recyclerview.setCanLoad(true);
                    } else {
                        base_refresh_recyclerview.setCanLoad(false);
                    }
                    // An empty first page hides the whole refresh view rather than showing an
                    // empty grid.
                    if (result.getData().getList().size() > 0) {
                        base_refresh_recyclerview.setVisibility(View.VISIBLE);
                    } else {
                        base_refresh_recyclerview.setVisibility(View.GONE);
                    }

                    // The header is filled only after a successful response, not when the extras
                    // are read.
                    thematic_title.setText(title);
                    thematic_subtitle.setText(subtitle);
                    DeviceUtils.loadImageWithStyle(thematic_pic, imgUrl, 1);
                    // replaceAll discards any pages appended by earlier load-more calls.
                    productAdapter.replaceAll(result.getData().getList());
                    if (isRefresh) {
                        base_refresh_recyclerview.finishRefresh(true);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure only the refresh indicator is closed; paging state and list contents
                // stay as they were.
                if (isRefresh) {
                    base_refresh_recyclerview.finishRefresh(false);
                }
            }
        });
    }

    @OnClick(R.id.main_title_back)
    public void thematicListOnclick(View v) {
        switch (v.getId()) {
            case R.id.main_title_back:
                finish();
                break;
            default:
                break;
        }
    }
}
