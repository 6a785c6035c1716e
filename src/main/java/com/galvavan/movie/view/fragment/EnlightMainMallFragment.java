/*
 * Builds the mall tab: a four-column category grid, a featured special with a horizontal product
 * strip, a horizontal strip of past specials, and a two-column list of recommended products that
 * pages on load-more. loadStoreData chains the store request into the first product-list request
 * with flatMap. It fills the grid, banner and both horizontal adapters from the store response
 * before the product page is requested. currentPage, maxPage and requestParams are shared between
 * loadStoreData, which resets them, and the load-more callback, which advances them before calling
 * loadMoreProducts to append later pages. When the first load fails, the content is hidden behind
 * a no-network layout whose retry button reruns the whole load.
 */
package com.galvavan.movie.view.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.AppEwHomeStoreBean;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.ProductData;
import com.galvavan.movie.common.retrofitnetwork.modle.StoreData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.view.adapter.CommonViewHolder;
import com.galvavan.movie.view.adapter.LayoutListAdapter;
import com.galvavan.movie.view.activity.AllClassificationActivity;
import com.galvavan.movie.view.activity.CommodityDetailsActivity;
import com.galvavan.movie.view.activity.ProductDestailActivity;
import com.galvavan.movie.view.activity.SearchActivity;
import com.galvavan.movie.view.activity.ThematicListActivity;
import com.galvavan.movie.view.listener.OnItemClickListener;
import com.galvavan.movie.view.customview.WrapContentGridLayoutManager;
import com.galvavan.movie.view.customview.GridSpacingItemDecoration;
import com.galvavan.movie.view.customview.refresh.OnRefreshListener;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class EnlightMainMallFragment extends BaseFragment {
    @BindView(R.id.main_title_textview)
    TextView main_title_textview;
    @BindView(R.id.no_net_layout)
    RelativeLayout no_net_layout;
    @BindView(R.id.get_net_again)
    Button get_net_again;
    @BindView(R.id.main_title_rl)
    RelativeLayout main_title_rl;

    @BindView(R.id.main_store_special_img)
    ImageView main_store_special_img;
    @BindView(R.id.mall_search)
    ImageView mall_search;
    @BindView(R.id.main_store_special_title)
    TextView main_store_special_title;
    @BindView(R.id.main_store_special_subtitle)
    TextView main_store_special_subtitle;
    @BindView(R.id.main_store_special_product)
    RecyclerView main_store_special_product;
    @BindView(R.id.main_store_special_past)
    RecyclerView main_store_special_past;
    //配置grid，放置店铺分类
    @BindView(R.id.main_store_top_grid)
    GridLayout main_store_top_grid;
    @BindView(R.id.main_store_product_recommend)
    RecyclerView main_store_product_recommend;
    @BindView(R.id.refreshview)
    LottieRefreshView refreshview;
    /**
     * Holds the entry from the latest store response; the banner's click listener reads this field
     * when tapped, so it always uses the last loaded values.
     */
    private AppEwHomeStoreBean homeStoreBean;
    /**
     * Full category list from the last store response; setShowName on the eighth entry also
     * changes the object held here.
     */
    private List<StoreData.CategoryBean> categories;

    /**
     * Created once in initView and reused by every reload, which only swaps their contents; they
     * are raw types, so items come back as Object and click handlers cast them.
     */
    LayoutListAdapter topProductAdapter;
    LayoutListAdapter specialPastAdapter;
    LayoutListAdapter recommendAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.main_mall_fragment_layout;
    }

    /**
     * Sets up all three lists and the refresh callbacks, then starts the first load; load-more
     * stays off until a product page reports more than one page.
     */
    @Override
    protected void initView() {
        refreshview.setCanLoad(false);
        main_title_textview.setText("商城");
        mall_search.setVisibility(View.VISIBLE);
        // The decoration is given a span count of 2, the same as the layout manager below, so its
        // spacing matches the two-column grid.
        int spacing=getResources().getDimensionPixelSize(R.dimen.view_size_12);
        main_store_product_recommend.addItemDecoration(new GridSpacingItemDecoration(2,spacing,false));
        WrapContentGridLayoutManager manager=new WrapContentGridLayoutManager(activity,2);
        ((SimpleItemAnimator) main_store_product_recommend.getItemAnimator()).setSupportsChangeAnimations(false);
        main_store_product_recommend.setLayoutManager(manager);
        // Rows for the featured special's horizontal strip, filled from the banner entry's product
        // list in loadStoreData.
        topProductAdapter = new LayoutListAdapter<AppEwHomeStoreBean.TopBean.ProductBean>(activity, R.layout.main_index_store_product_item) {
            @Override
            protected void bindHolder(CommonViewHolder holder, AppEwHomeStoreBean.TopBean.ProductBean bean, int position) {
                DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.product_img), bean.getImg(), 3);
                holder.setText(R.id.product_synopsis, bean.getTitle());
                holder.setText(R.id.product_price, bean.getPrice());
            }
        };
        topProductAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The cast matches the type the adapter was filled with in loadStoreData.
                AppEwHomeStoreBean.TopBean.ProductBean bean= (AppEwHomeStoreBean.TopBean.ProductBean) topProductAdapter.getItem(position);
                Intent intent=new Intent(activity,ProductDestailActivity.class);
                // The detail screen gets both the row id and the product id, the same two extras
                // the recommended list sends.
                intent.putExtra("id",bean.getId());
                intent.putExtra("productId",bean.getProductId());
                startActivity(intent);
            }
        });
        main_store_special_product.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
        main_store_special_product.setAdapter(topProductAdapter);
        // Rows for the past-specials strip, filled from the list of the same home-store entry.
        specialPastAdapter = new LayoutListAdapter<AppEwHomeStoreBean.MovieProduct>(activity, R.layout.main_index_store_past_item) {
            @Override
            protected void bindHolder(CommonViewHolder holder, AppEwHomeStoreBean.MovieProduct product, int position) {
                DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_store_past_special_img), product.getImg(), 4);
                holder.setText(R.id.main_store_past_special_title,product.getTitle());
                holder.setText(R.id.main_store_past_special_subtitle,product.getSubtitle());
            }
        };
        specialPastAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AppEwHomeStoreBean.MovieProduct product= (AppEwHomeStoreBean.MovieProduct) specialPastAdapter.getItem(position);
                // A past special opens the same list screen as the banner, with the same four
                // extras.
                Intent intent=new Intent(activity,ThematicListActivity.class);
                intent.putExtra("id",product.getId());
                intent.putExtra("img",product.getImg());
                intent.putExtra("title",product.getTitle());
                intent.putExtra("subtitle",product.getSubtitle());
                startActivity(intent);
            }
        });
        main_store_special_past.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
        main_store_special_past.setAdapter(specialPastAdapter);
        // Filled by replaceAll on the first product page and by addAll on every later page.
        recommendAdapter=new LayoutListAdapter<ProductData.ListBean>(activity,R.layout.main_store_product) {
            @Override
            protected void bindHolder(CommonViewHolder holder, ProductData.ListBean bean, int position) {
                DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_store_product_img), bean.getImg(), 3);
                holder.setText(R.id.main_store_product_name,bean.getTitle());
                holder.setText(R.id.main_store_product_price,bean.getPrice());
            }
        };
        recommendAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ProductData.ListBean bean= (ProductData.ListBean) recommendAdapter.getItem(position);
                Intent intent=new Intent(activity,ProductDestailActivity.class);
                intent.putExtra("id",bean.getId());
                intent.putExtra("productId",bean.getProductId());
                startActivity(intent);
            }
        });
        main_store_product_recommend.setAdapter(recommendAdapter);
        //初始化页面进行商城数据读取
        loadStoreData(false);
        // Pull-to-refresh reloads everything through the same path as the first load, with the
        // spinner turned on.
        refreshview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadStoreData(true);
            }

            @Override
            public void onLoadMore() {
                // Paging stops at maxPage, taken from the first product response; loadStoreData
                // resets currentPage to 1.
                if (currentPage<maxPage){
                    // With currentPage 1 and maxPage 3, this asks for page 2; the page number is
                    // written into the shared map so the request carries it.
                    currentPage+=1;
                    requestParams.put("page",currentPage+"");
                    loadMoreProducts(requestParams);
                }else {
                    // Past the last page the load-more spinner is simply closed and reported as
                    // successful.
                    refreshview.finishLoadMore(true);
                }
            }
        });
    }

    /**
     * Rebuilds the store sections from a fresh request. The category grid is emptied and all three
     * adapters are replaced, so a refresh or retry shows the new rows in place of the old ones.
     */
    private void loadStoreData(boolean refresh) {
        //加载下面的店铺首页消息
        requestParams=new HashMap<>();
        // Paging starts over on every reload; the new map has no page key, so the first product
        // request sends no page parameter.
        currentPage=1;
        // The store request runs first and flatMap returns the product request, so the product
        // page is only requested after the store data has been applied, and a failure in either
        // reaches the same onError.
        httpRequestApi.getStoreData().compose(requestBase.applyAsySchedulers())
                .flatMap(new Func1<BaseData<StoreData>, Observable<BaseData<ProductData>>>() {
                    @Override
                    public Observable<BaseData<ProductData>> call(BaseData<StoreData> storeDataBaseData) {
                        categories=storeDataBaseData.getData().getCategory();
                        if (refreshview.getVisibility()==View.GONE){
                            refreshview.setVisibility(View.VISIBLE);
                        }
                        // Emptying the grid before adding cells stops repeated loads from stacking
                        // duplicate cells.
                        main_store_top_grid.setColumnCount(4);
                        main_store_top_grid.removeAllViews();
                        List<StoreData.CategoryBean> categoryBeensList=new ArrayList<>();
                        //分类多于8个时只显示前7个，第8格作为全部分类入口
                        if (categories.size()>=8){
                            categoryBeensList.addAll(categories.subList(0,7));
                            // The eighth category is used only to carry the label; its click opens
                            // the all-categories screen, so its own id is never sent.
                            StoreData.CategoryBean bean=categories.get(7);
                            bean.setShowName("全部分类");
                            categoryBeensList.add(bean);
                        }else {
                            categoryBeensList.addAll(categories);
                        }
                        for (int i = 0; i < categoryBeensList.size(); i++) {
                            // Copied into finals so the anonymous click listener can capture them.
                            final int index=i;
                            final StoreData.CategoryBean category=categoryBeensList.get(i);
                            final View view= LayoutInflater.from(activity).inflate(R.layout.main_store_top_item, null);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Index 7 exists only when the list was capped above, so it is
                                    // always the relabeled all-categories cell.
                                    if (index==7) {
                                        startActivity(new Intent(activity,AllClassificationActivity.class));
                                    }else {
                                        startActivity(new Intent(activity,CommodityDetailsActivity.class).putExtra("categoryId",category.getId()).putExtra("categoryName",category.getShowName()));
                                    }
                                }
                            });
                            final TextView textView=(TextView) view.findViewById(R.id.main_store_top_text);
                            final ImageView imageView=(ImageView) view.findViewById(R.id.main_store_top_img);
                            textView.setText(category.getShowName());
                            // A fixed drawable is set first, then the remote image is requested
                            // for the same view.
                            imageView.setImageResource(R.drawable.login_three_qq);
                            DeviceUtils.loadImageWithStyle(imageView,category.getImageUrl(), 3);
                            //行列
                            GridLayout.Spec rowSpec = GridLayout.spec((i / 4), 1f);
                            GridLayout.Spec colSpec = GridLayout.spec(i % 4, 1f);
                            GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, colSpec);
                            // Only cells in the first row get a bottom margin, which puts a gap
                            // between the two rows.
                            if ((i/4)==0){
                                params.bottomMargin=getResources().getDimensionPixelSize(R.dimen.view_size_2);
                            }
                            // Only the second column (i=1 or i=5) gets left and right margins.
                            if ((i%4)==1){
                                params.leftMargin=getResources().getDimensionPixelSize(R.dimen.view_size_2);
                                params.rightMargin=getResources().getDimensionPixelSize(R.dimen.view_size_2);
                            }
                            params.setGravity(Gravity.CENTER);
                            main_store_top_grid.addView(view, params);
                        }
                        // Only the first entry of the home-store list is used.
                        homeStoreBean=storeDataBaseData.getData().getApp_ew_home_store().get(0);
                        DeviceUtils.loadImageWithStyle(main_store_special_img,homeStoreBean.getTop().getImg(), 1);
                        main_store_special_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent=new Intent(activity,ThematicListActivity.class);
                                intent.putExtra("id",homeStoreBean.getTop().getId());
                                intent.putExtra("img",homeStoreBean.getTop().getImg());
                                intent.putExtra("title",homeStoreBean.getTop().getTitle());
                                intent.putExtra("subtitle",homeStoreBean.getTop().getSubtitle());
                                startActivity(intent);
                            }
                        });
                        main_store_special_title.setText(homeStoreBean.getTop().getTitle());
                        main_store_special_subtitle.setText(homeStoreBean.getTop().getSubtitle());
                        topProductAdapter.replaceAll(homeStoreBean.getTop().getProduct());
                        specialPastAdapter.replaceAll(homeStoreBean.getList());
                        // Showing the content and hiding the no-network layout here lets a
                        // successful retry undo what onError set.
                        refreshview.setVisibility(View.VISIBLE);
                        no_net_layout.setVisibility(View.GONE);
                        // Turns the refresh indicator on for user-triggered reloads; the product
                        // page's arrival finishes it.
                        if (refresh)
                            refreshview.setRefreshing(true);
                        // The observable returned here is what the subscriber receives, so onNext
                        // gets the product page, not the store data.
                        return httpRequestApi.getProductList(requestParams)
                                .compose(requestBase.<BaseData<ProductData>>applyAsySchedulers());
                    }
                })
                .subscribe(new ApiSubscriber(activity,false) {
                               @Override
                               public void onNext(Object o) {
                                   // The subscriber is untyped, so the product page arrives as
                                   // Object and is cast.
                                   handleProductPage((BaseData<ProductData>) o);

                               }

                               public void handleProductPage(BaseData<ProductData> data){
                                   // maxPage arrives as a string; parseInt throws
                                   // NumberFormatException if it is not a number.
                                   maxPage=Integer.parseInt(data.getData().getMaxPage());
                                   // Load-more is turned on only when there is more than one page;
                                   // with maxPage 1 it stays as initView left it.
                                   if (maxPage>1)
                                       refreshview.setCanLoad(true);
                                   recommendAdapter.replaceAll(data.getData().getList());
                                   // Ends the spinner started by the pull gesture or by
                                   // setRefreshing(true).
                                   refreshview.finishRefresh(true);
                               }

                               @Override
                               public void onError(Throwable error) {
                                   super.onError(error);
                                   no_net_layout.setVisibility(View.VISIBLE);
                                   refreshview.setVisibility(View.GONE);
                               }
                           }

                );


    }
    /**
     * Last page requested by load-more; reset to 1 by each full load.
     */
    int currentPage=1;
    /**
     * Total pages, taken from the first product response of the latest full load.
     */
    int maxPage;
    /**
     * Query map shared by the first product request and every load-more request; replaced by each
     * full load.
     */
    Map<String,String> requestParams;
    /**
     * Requests one more product page with the given map and appends it to the recommended list.
     */
    private void loadMoreProducts(Map<String,String> map){
        httpRequestApi.getProductList(map).compose(requestBase.applyAsySchedulers()).subscribe(new ApiSubscriber(activity,false) {
            @Override
            public void onNext(Object o) {
                handleMoreProducts((BaseData<ProductData>) o);
            }

            public void handleMoreProducts(BaseData<ProductData> data){

                // A null or empty page ends paging: a toast is shown, the spinner closes and
                // load-more is turned off.
                if (data==null||data.getData().getList().size()==0){
                    DeviceUtils.showToast(getResources().getString(R.string.no_more_dara),false);
                    refreshview.finishLoadMore(true);
                    refreshview.setCanLoad(false);
                }else {
                    // Later pages are appended after the rows already shown, never replacing them.
                    recommendAdapter.addAll(data.getData().getList());
                    refreshview.finishLoadMore(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Undoes the increment made in onLoadMore so the next pull asks for the same page
                // again; finishLoadMore(false) reports the failure.
                currentPage--;
                refreshview.finishLoadMore(false);
            }
        });

    }

    /**
     * The view binding calls this for both the search icon and the retry button; the view id picks
     * the action.
     */
    @OnClick({R.id.mall_search,R.id.get_net_again})
    public void classifyOnclick(View view) {
        switch (view.getId()) {
            case R.id.mall_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.get_net_again:
                // Retry takes the same path as pull-to-refresh, so it also replaces whatever
                // content is already there.
                loadStoreData(true);
                break;
        }
    }





}
