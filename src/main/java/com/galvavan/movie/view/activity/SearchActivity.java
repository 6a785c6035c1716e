/*
 * Runs a product search screen: pressing the keyboard's search action with non-blank text stores
 * it as keyword and calls search(), which requests page 1 and replaces the grid, turning load-more
 * on only when the response reports more than one page. Each load-more pull then increments
 * currentPage and requests the next page for the same keyword through the shared requestParams
 * map, appending results until an empty page turns load-more off. Both requests go through
 * httpRequestApi with requestBase's schedulers and an ApiSubscriber. The clear icon shows only
 * while the box holds text and empties it on click; the back view finishes the activity.
 */
package com.galvavan.movie.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Store product search: the keyword submitted from the search box gives the matching products in
 * a two-column grid with paged load-more; a product opens ProductDestailActivity.
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.clean_text)
    ImageView clean_text;
    @BindView(R.id.search_edittext)
    EditText search_edittext;
    @BindView(R.id.base_refresh_recyclerview)
    LottieRefreshView base_refresh_recyclerview;
    @BindView(R.id.search_recyclerview)
    RecyclerView search_recyclerview;

    /**
     * The last submitted keyword; load-more pages through its results.
     */
    private String keyword = "";
    /**
     * Backs the grid; search() swaps its whole contents and load-more appends to it, so the
     * position given to the click listener indexes this adapter's current items.
     */
    private LayoutListAdapter<ProductData.ListBean> productAdapter;

    /**
     * Page last requested: search() sets it to 1, each load-more raises it before sending, and a
     * failed load-more lowers it again so that a retry asks for the same page.
     */
    private int currentPage;
    /**
     * Page count from the latest page-1 response, read only in search() to decide whether
     * load-more starts enabled.
     */
    private int maxPage;

    /**
     * One map is reused by every request; each call overwrites both "page" and "keyword" before
     * sending, so search and load-more never send each other's values.
     */
    Map<String, String> requestParams;

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity_layout;
    }

    @Override
    protected void initialized() {
        // Spacing in pixels from the view_size_10 dimension, passed with the column count 2, which
        // matches the layout manager below.
        int itemSpacing = getResources().getDimensionPixelSize(R.dimen.view_size_10);
        search_recyclerview.addItemDecoration(new GridSpacingItemDecoration(2, itemSpacing, false));
        WrapContentGridLayoutManager mLayoutManager = new WrapContentGridLayoutManager(this, 2);
        ((SimpleItemAnimator) search_recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        search_recyclerview.setLayoutManager(mLayoutManager);

        requestParams = new HashMap<>();

        productAdapter = new LayoutListAdapter<ProductData.ListBean>(this, R.layout.main_store_product) {
            @Override
            protected void bindHolder(CommonViewHolder holder, ProductData.ListBean feed, int pos) {
                DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_store_product_img), feed.getImg(), 3);
                holder.setText(R.id.main_store_product_name, feed.getTitle());
                holder.setText(R.id.main_store_product_price, feed.getPrice());
            }
        };
        search_recyclerview.setAdapter(productAdapter);
        productAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Both the record id and the product id are passed; the item is looked up by its
                // adapter position at the time of the click.
                startActivity(new Intent(SearchActivity.this, ProductDestailActivity.class)
                        .putExtra("id", productAdapter.getItem(pos).getId())
                        .putExtra("productId", productAdapter.getItem(pos).getProductId()));
            }
        });

        // Only load-more is offered; a new search replaces the list.
        base_refresh_recyclerview.setCanRefresh(false);
        // Load-more starts off and is turned on only by a page-1 response that reports more than
        // one page.
        base_refresh_recyclerview.setCanLoad(false);
        base_refresh_recyclerview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request so that the map carries the next page; onError
                // undoes it.
                currentPage++;
                requestParams.put("page", currentPage + "");
                requestParams.put("keyword", keyword);
                httpRequestApi.searchProducts(requestParams).compose(requestBase.<BaseData<ProductData>>applyAsySchedulers()).subscribe(new ApiSubscriber<BaseData<ProductData>>(SearchActivity.this, false) {

                    @Override
                    public void onNext(BaseData<ProductData> value) {
                        handleResponse(value);
                    }

                    public void handleResponse(BaseData<ProductData> result) {
                        // An empty page ends paging until the next search.
                        if (result.getData().getList().size() == 0) {
                            DeviceUtils.showToast(getResources().getString(R.string.no_more_dara), false);
                            // finishLoadMore(true) closes the spinner on both branches; only the
                            // empty branch also stops further loading.
                            base_refresh_recyclerview.finishLoadMore(true);
                            base_refresh_recyclerview.setCanLoad(false);
                        } else {
                            productAdapter.addAll(result.getData().getList());
                            base_refresh_recyclerview.finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Rolling back keeps currentPage at the last page that loaded, so the next
                        // pull retries the failed one. Example: page 2 loaded, the pull asks for 3
                        // and fails, and currentPage returns to 2.
                        currentPage--;
                        base_refresh_recyclerview.finishLoadMore(false);
                    }
                });
            }
        });

        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the box holds text.
                if (s.length() > 0) {
                    clean_text.setVisibility(View.VISIBLE);
                } else {
                    clean_text.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for any other
                // action leaves it to the default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                // The input is trimmed, so text made only of spaces counts as empty and shows the
                // toast instead of searching.
                String input = search_edittext.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    DeviceUtils.showToast("请输入查询的关键字", false);
                } else {
                    keyword = input;
                    search();
                }
                // The keyboard is hidden after both outcomes, and returning true marks the action
                // as consumed.
                DeviceUtils.hideSoftInput(SearchActivity.this);
                return true;
            }
        });
    }

    /**
     * Searches the current keyword from page 1 and replaces the list; no match leaves it empty.
     */
    private void search() {
        // Restarting at 1 means the next load-more asks for page 2 of this keyword, whatever page
        // the previous keyword had reached.
        currentPage = 1;
        requestParams.put("page", currentPage + "");
        requestParams.put("keyword", keyword);
        httpRequestApi.searchProducts(requestParams).compose(requestBase.<BaseData<ProductData>>applyAsySchedulers()).subscribe(new ApiSubscriber<BaseData<ProductData>>(this, false) {

            @Override
            public void onNext(BaseData<ProductData> value) {
                handleResponse(value);
            }

            public void handleResponse(BaseData<ProductData> result) {
                // Only status 200 updates the screen. maxPage is parsed from a string: "3" turns
                // load-more on, while "1" keeps it off.
                if (result.getStatus() == 200) {
                    maxPage = Integer.parseInt(result.getData().getMaxPage());
                    base_refresh_recyclerview.setCanLoad(maxPage > 1);
                    // replaceAll drops the previous keyword's results, including any pages that
                    // were appended.
                    productAdapter.replaceAll(result.getData().getList());
                }
            }
        });
    }

    @OnClick({R.id.main_title_back, R.id.clean_text})
    public void searchOnclick(View v) {
        switch (v.getId()) {
            case R.id.main_title_back:
                finish();
                break;
            case R.id.clean_text:
                // Emptying the text fires onTextChanged with length 0, which hides this clear
                // icon.
                search_edittext.setText("");
                break;
        }
    }
}
