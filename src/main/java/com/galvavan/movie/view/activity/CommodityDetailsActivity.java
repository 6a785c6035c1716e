/*
 * Shows a two-column grid of products for the category passed in the intent, loaded page by page
 * from getCategoryProducts. loadPage fetches page 1 and replaces the list, both for the first load
 * and for pull-to-refresh; the refresh view's load-more callback fetches the next page and appends
 * it. The two paths share requestParams and currentPage, so a refresh always sends paging back to
 * page 1. Whether load-more is offered is set from maxPage after page 1, and an empty page turns
 * it off again.
 */
package com.galvavan.movie.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.ProductData;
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

/**
 * Lists one store category's products ("categoryId", titled "categoryName") in a two-column grid
 * with pull-to-refresh and paged load-more; a product opens ProductDestailActivity.
 */
public class CommodityDetailsActivity extends BaseActivity {

    @BindView(R.id.base_refresh_recyclerview)
    LottieRefreshView base_refresh_recyclerview;
    @BindView(R.id.commodity_details_recyclerview)
    RecyclerView commodity_details_recyclerview;
    @BindView(R.id.main_title_textview)
    TextView main_title_textview;

    private String categoryId = "";
    private String categoryName = "";
    private LayoutListAdapter<ProductData.ListBean> productAdapter;

    /**
     * Last page requested; raised before a load-more request and lowered again if that request
     * fails.
     */
    private int currentPage;
    /**
     * Page count from the last successful page-1 response; used only to decide whether load-more
     * starts enabled.
     */
    private int maxPage;

    /**
     * Reused by every request; page and categoryId are overwritten before each call.
     */
    Map<String, String> requestParams;

    @Override
    protected int getLayoutId() {
        return R.layout.commodity_details_activity_layout;
    }

    @Override
    protected void initialized() {
        // Two spans, matching the layout manager below, with a gap of view_size_10 between items.
        int itemSpacing = getResources().getDimensionPixelSize(R.dimen.view_size_10);
        commodity_details_recyclerview.addItemDecoration(new GridSpacingItemDecoration(2, itemSpacing, false));
        WrapContentGridLayoutManager mLayoutManager = new WrapContentGridLayoutManager(this, 2);
        ((SimpleItemAnimator) commodity_details_recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        commodity_details_recyclerview.setLayoutManager(mLayoutManager);

        initRecycler();
    }

    private void initRecycler() {
        // Both extras are optional; a missing one keeps the empty-string default, so the title can
        // be blank.
        if (getIntent().hasExtra("categoryId")) {
            categoryId = getIntent().getStringExtra("categoryId");
        }
        if (getIntent().hasExtra("categoryName")) {
            categoryName = getIntent().getStringExtra("categoryName");
        }
        main_title_textview.setText(categoryName);

        requestParams = new HashMap<>();

        productAdapter = new LayoutListAdapter<ProductData.ListBean>(this, R.layout.main_store_product) {
            @Override
            protected void bindHolder(CommonViewHolder holder, ProductData.ListBean feed, int pos) {
                DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_store_product_img), feed.getImg(), 3);
                holder.setText(R.id.main_store_product_name, feed.getTitle());
                holder.setText(R.id.main_store_product_price, feed.getPrice());
            }
        };

        commodity_details_recyclerview.setAdapter(productAdapter);
        productAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // pos indexes the adapter's current list, so the product sent is the one shown at
                // that position.
                startActivity(new Intent(CommodityDetailsActivity.this, ProductDestailActivity.class)
                        .putExtra("id", productAdapter.getItem(pos).getId())
                        .putExtra("productId", productAdapter.getItem(pos).getProductId()));
            }
        });

        base_refresh_recyclerview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(true);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request so the params carry the next page; with
                // page 1 loaded, this asks for page 2.
                currentPage++;
                requestParams.put("page", currentPage + "");
                requestParams.put("categoryId", categoryId);
                httpRequestApi.getCategoryProducts(requestParams).compose(requestBase.<BaseData<ProductData>>applyAsySchedulers()).subscribe(new ApiSubscriber<BaseData<ProductData>>(CommodityDetailsActivity.this, false) {

                    @Override
                    public void onNext(BaseData<ProductData> value) {
                        handleResponse(value);
                    }

                    public void handleResponse(BaseData<ProductData> result) {
                        // An empty page ends paging: load-more is switched off until the next
                        // refresh.
                        if (result.getData().getList().size() == 0) {
                            DeviceUtils.showToast(getResources().getString(R.string.no_more_dara), false);
                            base_refresh_recyclerview.finishLoadMore(true);
                            base_refresh_recyclerview.setCanLoad(false);
                        } else {
                            // Appends to the list, whereas loadPage replaces it.
                            productAdapter.addAll(result.getData().getList());
                            base_refresh_recyclerview.finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Rolls the page back so the next load-more asks for the same page again:
                        // a failed request for page 3 leaves currentPage at 2.
                        currentPage--;
                        base_refresh_recyclerview.finishLoadMore(false);
                    }
                });
            }
        });

        // The first load runs after the adapter and listeners are set; with false it does not
        // finish a refresh, since no refresh gesture is in progress.
        loadPage(false);
    }

    /**
     * Restarts at page 1 and replaces the whole list, so refresh and the first load behave the same.
     */
    private void loadPage(final boolean isRefresh) {
        // Resetting here also makes load-more restart from page 2 after a refresh.
        currentPage = 1;
        requestParams.put("page", currentPage + "");
        requestParams.put("categoryId", categoryId);
        httpRequestApi.getCategoryProducts(requestParams).compose(requestBase.<BaseData<ProductData>>applyAsySchedulers()).subscribe(new ApiSubscriber<BaseData<ProductData>>(this, false) {

            @Override
            public void onNext(BaseData<ProductData> value) {
                handleResponse(value);
            }

            public void handleResponse(BaseData<ProductData> result) {
                // On any other status the list and the load-more state stay as they were.
                if (result.getStatus() == 200) {
                    // maxPage arrives as text and is parsed as a decimal integer; "1" disables
                    // load-more and "3" enables it, which also undoes a setCanLoad(false) left by
                    // an earlier empty page.
                    maxPage = Integer.parseInt(result.getData().getMaxPage());
                    base_refresh_recyclerview.setCanLoad(maxPage > 1);
                    productAdapter.replaceAll(result.getData().getList());
                }
                // The refresh is finished as successful whenever a response arrives, whatever its
                // status.
                if (isRefresh) {
                    base_refresh_recyclerview.finishRefresh(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a pull-to-refresh has a spinner to stop; a failed first load leaves the
                // grid as it was.
                if (isRefresh) {
                    base_refresh_recyclerview.finishRefresh(false);
                }
            }
        });
    }

    /**
     * Wired to the title bar's back view by the view binding.
     */
    @OnClick(R.id.main_title_back)
    public void onBackClick(View v) {
        finish();
    }
}
