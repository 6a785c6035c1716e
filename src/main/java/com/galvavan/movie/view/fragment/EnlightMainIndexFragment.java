/*
 * Builds a home screen from one index request and keeps it refreshable. initView makes the first
 * load with loadData(false), and both pull-to-refresh and the retry button call loadData(true). On
 * success, loadData copies each section's list into fields, then rebuilds the banner, the
 * horizontal film, store and gossip lists and the typed news list. Each load creates new adapters
 * from those fields. Click handlers read the same fields or adapters and start detail activities,
 * passing ids as intent extras. A null response or an error hides the refresh view and shows the
 * no-network layout instead.
 */
package com.galvavan.movie.view.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.AppEwHomeStoreBean;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.IndexData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.utils.GlideBannerLoader;
import com.galvavan.movie.view.adapter.CommonViewHolder;
import com.galvavan.movie.view.adapter.LayoutListAdapter;
import com.galvavan.movie.view.adapter.ViewTypeResolver;
import com.galvavan.movie.view.activity.LiveDetailsActivity;
import com.galvavan.movie.view.activity.MovieDetailsListActivity;
import com.galvavan.movie.view.activity.WebH5Activity;
import com.galvavan.movie.view.activity.ProductDestailActivity;
import com.galvavan.movie.view.activity.StarDetailsActicity;
import com.galvavan.movie.view.activity.ThematicListActivity;
import com.galvavan.movie.view.activity.VideoDetailsActivity;
import com.galvavan.movie.view.listener.OnItemClickListener;
import com.galvavan.movie.view.customview.refresh.OnRefreshListener;
import com.galvavan.movie.view.customview.banner.Banner;
import com.galvavan.movie.view.customview.banner.listener.OnBannerItemClickListener;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields are bound from the layout by ButterKnife, so they can only be used after the
 * base class has bound the view, which is why initView and loadData use them freely.
 */
public class EnlightMainIndexFragment extends BaseFragment{
    @BindView(R.id.main_index_fragment_banner)
    Banner main_index_fragment_banner;  //顶部轮播图
    @BindView(R.id.main_index_fragment_gossip_recycler)
    RecyclerView main_index_fragment_gossip_recycler;  //明星八卦
    @BindView(R.id.main_index_fragment_newfilm_recycler)
    RecyclerView main_index_fragment_newfilm_recycler;  //影讯
    @BindView(R.id.main_index_fragment_news_recycler)
    RecyclerView main_index_fragment_news_recycler;  //影圈热点

    @BindView(R.id.main_store_special_img)
    ImageView main_store_special_img;          //兑换精选
    /**
     * Container for the whole store section; it is set visible only when the response carries at
     * least one store entry.
     */
    @BindView(R.id.main_index_fragment_store)
    LinearLayout main_index_fragment_store;
    @BindView(R.id.main_store_special_title)
    TextView main_store_special_title;
    @BindView(R.id.main_store_special_subtitle)
    TextView main_store_special_subtitle;
    @BindView(R.id.main_store_special_product)
    RecyclerView main_store_special_product;
    @BindView(R.id.main_store_special_past)
    RecyclerView main_store_special_past;

    @BindView(R.id.refreshview)
    LottieRefreshView refreshview;  //刷新控件
    @BindView(R.id.no_net_layout)
    RelativeLayout no_net_layout;  //处理无网络状态

    @BindView(R.id.get_net_again)
    Button get_net_again; //获取网络数据按钮


    /**
     * These section lists are replaced on every successful load and read later by click listeners,
     * so a click always indexes the list from the latest load.
     */
    private List<IndexData.ListBean.AppEwHomeFocusBean> focusList; //顶部轮播列表
    private List<IndexData.ListBean.AppEwHomeNewBean> newList; //影讯列表
    private List<IndexData.ListBean.AppEwHomeNewsBean> newsList;//影圈热点列表
    private List<IndexData.ListBean.AppEwHomeOfferBean> offerList;//特惠列表
    private List<IndexData.ListBean.AppEwHomeTrailerBean> trailerList; //预告片列表
    private List<IndexData.ListBean.AppEwHomeActorBean> actorList; //明星八卦列表
    private AppEwHomeStoreBean storeBean;  //兑换精选对象

    /**
     * Holds only the image URLs taken from focusList, in the same order, so a banner position is
     * also a valid index into focusList.
     */
    private List<String> bannerImages = new ArrayList<>();
    /**
     * Three adapters use the raw LayoutListAdapter type, so their getItem results must be cast.
     * actorAdapter is typed, so its getItem needs no cast.
     */
    LayoutListAdapter newFilmAdapter;
    LayoutListAdapter<IndexData.ListBean.AppEwHomeActorBean> actorAdapter;
    LayoutListAdapter storeProductAdapter;
    LayoutListAdapter storePastAdapter;


    int pageIndex;
    private int[] pageSizes;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public EnlightMainIndexFragment() {

    }


    /**
     * Supplies the layout resource for this fragment's view.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.main_index_fragment_layout;
    }

    /**
     * Sets up the screen once and starts the first data load.
     */
    @Override
    protected void initView() {
        //设置顶部轮播图占比
        main_index_fragment_banner.setScreenMode(0);
        // Turns off load-more, so the empty onLoadMore below is never needed; only pull-to-refresh
        // is active.
        refreshview.setCanLoad(false);
        // The first load passes false because no refresh animation is running yet that would need
        // finishing.
        loadData(false);
        refreshview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes true so that a successful load calls finishRefresh and stops the
                // pull-to-refresh animation.
                loadData(true);
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    /**
     * 获取首页所有数据
     */
    private void loadData(final boolean isRefresh) {
        // The request runs through applyAsySchedulers from requestBase, and the subscriber's
        // callbacks then update views directly.
        httpRequestApi.getIndexData()
                .compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber<BaseData<IndexData>>(activity, false) {
                    @Override
                    public void onNext(BaseData<IndexData> indexDataBaseData) {
                        // Only a null wrapper takes the else branch; the nested getData() and
                        // getList() results are used without checks.
                        if (indexDataBaseData != null) {
                            IndexData.ListBean bean = indexDataBaseData.getData().getList();
                            // The fields are reassigned here before any adapter is built, because
                            // the adapters and their click handlers below read these fields.
                            focusList = bean.getApp_ew_home_focus();
                            offerList = bean.getApp_ew_home_offer();
                            newList = bean.getApp_ew_home_new();
                            trailerList = bean.getApp_ew_home_trailer();

                            newsList = bean.getApp_ew_home_news();
                            actorList = bean.getApp_ew_home_actor();
                            // Only the first store entry is used. If the list is empty, storeBean
                            // keeps whatever value it already had.
                            if (bean.getApp_ew_home_store().size() >= 1) {
                                storeBean = bean.getApp_ew_home_store().get(0);
                            }


                            // Clearing first matters because bannerImages is a field that lives
                            // across loads; without it, a refresh would append a second copy of
                            // every image.
                            bannerImages.clear();
                            for (int i = 0; i < focusList.size(); i++) {
                                bannerImages.add(focusList.get(i).getImg());
                            }

                            /**
                             * 设置图片加载器
                             * 设置banner数据集合
                             * 设置是否允许自循环
                             */
                            main_index_fragment_banner.setImageLoader(new GlideBannerLoader());
                            main_index_fragment_banner.setImages(bannerImages, true);
                            // Start is called after the loader and images are set, so the banner
                            // runs with the new image list.
                            main_index_fragment_banner.start();
                            /**
                             * banner条目点击事件
                             */
                            main_index_fragment_banner.setOnBannerItemClickListener(new OnBannerItemClickListener() {
                                @Override
                                public void onItemClick(int position) {

                                    // The position indexes focusList directly, which works because
                                    // bannerImages was filled from focusList in the same order.
                                    IndexData.ListBean.AppEwHomeFocusBean itemClickBean = focusList.get(position);
                                    // Each recognised type opens its own screen. A type matching
                                    // none of the seven branches does nothing on click.
                                    String type = itemClickBean.getType();
                                    if (type.equals("news")) { //获取影圈资讯
                                        Intent intent = new Intent(activity, WebH5Activity.class);
                                        intent.putExtra("newsId", itemClickBean.getId());
                                        intent.putExtra("newsUrl", itemClickBean.getWeb_url());
                                        startActivity(intent);
                                    }
                                    //获取明星
                                    else if (type.equals("actor")) {
                                        startActivity(new Intent(activity, StarDetailsActicity.class).putExtra("actor_id", itemClickBean.getId()));
                                    }
                                    //获取电影
                                    else if (type.equals("movie")) {
                                        Intent intent = new Intent(activity, MovieDetailsListActivity.class);
                                        intent.putExtra("movieId", itemClickBean.getId());
                                        // MovieDetailsListActivity is told the content kind by a
                                        // string extra: movie sends "1", cartoon "2" and tv "4".
                                        // The short branch sends "3" to VideoDetailsActivity
                                        // instead.
                                        intent.putExtra("movieType", "1");
                                        startActivity(intent);
                                    }
                                    //获取短片
                                    else if (type.equals("short")) {
                                        Intent intent = new Intent(activity, VideoDetailsActivity.class);
                                        intent.putExtra("videoId", itemClickBean.getId());
                                        intent.putExtra("movieType", "3");
                                        startActivity(intent);
                                    }
                                    //跳转到直播详情
                                    else if (type.equals("live")) {
                                        // Live items pass their id under the plain key "id" and
                                        // send no movieType extra.
                                        Intent intent = new Intent(activity, LiveDetailsActivity.class);
                                        intent.putExtra("id", itemClickBean.getId());
                                        startActivity(intent);
                                    }
                                    //跳转到电视剧
                                    else if (type.equals("tv")) {
                                        Intent intent = new Intent(activity, MovieDetailsListActivity.class);
                                        intent.putExtra("movieId", itemClickBean.getId());
                                        intent.putExtra("movieType", "4");
                                        startActivity(intent);
                                    }
                                    //跳转到动漫
                                    else if (type.equals("cartoon")) {
                                        Intent intent = new Intent(activity, MovieDetailsListActivity.class);
                                        intent.putExtra("movieId", itemClickBean.getId());
                                        intent.putExtra("movieType", "2");
                                        startActivity(intent);
                                    }
                                }
                            });

                            //显示影讯
                            newFilmAdapter = new LayoutListAdapter<IndexData.ListBean.AppEwHomeNewBean>(activity, R.layout.main_index_fragment_gossip_item_layout) {

                                @Override
                                protected void bindHolder(CommonViewHolder holder, IndexData.ListBean.AppEwHomeNewBean appEwHomeNewBean, int position) {
                                    holder.setText(R.id.main_index_fragment_gossip_title, appEwHomeNewBean.getTitle());
                                    holder.setText(R.id.main_index_fragment_gossip_name, appEwHomeNewBean.getSubtitle());
                                    DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_gossip_img), appEwHomeNewBean.getImg(), 2);

                                }
                            };
                            //设置影讯布局样式水平
                            main_index_fragment_newfilm_recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                            main_index_fragment_newfilm_recycler.setAdapter(newFilmAdapter);
                            // The list is added after the adapter is attached, and its order gives
                            // the positions used by the click handler below.
                            newFilmAdapter.addAll(newList);
                            newFilmAdapter.setListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(activity, MovieDetailsListActivity.class);
                                    // Reads newList by adapter position rather than through
                                    // getItem. This works because the adapter holds exactly
                                    // newList, in order. The movieType extra comes from the item
                                    // itself, not from a fixed string as in the banner.
                                    intent.putExtra("movieId", newList.get(position).getId());
                                    intent.putExtra("movieType", newList.get(position).getMovietype());
                                    intent.putExtra("movieTitle", newList.get(position).getTitle());
                                    startActivity(intent);
                                }
                            });

                            //设置明星兑换精选
                            if (storeBean != null) {
                                // Nothing in this block runs when storeBean is null, so the
                                // section's visibility and adapters are then left as they were.
                                main_index_fragment_store.setVisibility(View.VISIBLE);
                                //显示精选
                                DeviceUtils.loadImageWithStyle(main_store_special_img, storeBean.getTop().getImg(), 1);
                                main_store_special_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, ThematicListActivity.class);
                                        // The top entry's id, image, title and subtitle are all
                                        // passed along. The past-items handler below sends the
                                        // same four extras, so both open the thematic screen the
                                        // same way.
                                        intent.putExtra("id", storeBean.getTop().getId());
                                        intent.putExtra("img", storeBean.getTop().getImg());
                                        intent.putExtra("title", storeBean.getTop().getTitle());
                                        intent.putExtra("subtitle", storeBean.getTop().getSubtitle());
                                        startActivity(intent);
                                    }
                                });
                                main_store_special_title.setText(storeBean.getTop().getTitle());
                                main_store_special_subtitle.setText(storeBean.getTop().getSubtitle());
                                //设置精选的产品布局水平
                                storeProductAdapter = new LayoutListAdapter<AppEwHomeStoreBean.TopBean.ProductBean>(activity, R.layout.main_index_store_product_item) {
                                    @Override
                                    protected void bindHolder(CommonViewHolder holder, AppEwHomeStoreBean.TopBean.ProductBean productSpecial, int position) {
                                        DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.product_img), productSpecial.getImg(), 1);
                                        holder.setText(R.id.product_synopsis, productSpecial.getTitle());
                                        holder.setText(R.id.product_price, productSpecial.getPrice());
                                    }
                                };
                                storeProductAdapter.setListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // The cast is needed because storeProductAdapter is
                                        // declared as a raw LayoutListAdapter, so getItem returns
                                        // Object.
                                        AppEwHomeStoreBean.TopBean.ProductBean bean = (AppEwHomeStoreBean.TopBean.ProductBean) storeProductAdapter.getItem(position);
                                        Intent intent = new Intent(activity, ProductDestailActivity.class);
                                        intent.putExtra("id", bean.getId());
                                        intent.putExtra("productId", bean.getProductId());
                                        startActivity(intent);
                                    }
                                });

                                main_store_special_product.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                                main_store_special_product.setAdapter(storeProductAdapter);
                                // The top entry's product list fills the horizontal product row;
                                // the past row below is filled from storeBean.getList().
                                storeProductAdapter.addAll(storeBean.getTop().getProduct());

                                //设置往期兑换精选产品
                                storePastAdapter = new LayoutListAdapter<AppEwHomeStoreBean.MovieProduct>(activity, R.layout.main_index_store_past_item) {
                                    @Override
                                    protected void bindHolder(CommonViewHolder holder, AppEwHomeStoreBean.MovieProduct movieProduct, int position) {
                                        DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_store_past_special_img), movieProduct.getImg(), 4);
                                        holder.setText(R.id.main_store_past_special_title, movieProduct.getTitle());
                                        holder.setText(R.id.main_store_past_special_subtitle, movieProduct.getSubtitle());
                                    }
                                };
                                storePastAdapter.setListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Same raw-type cast as the product handler. Each past
                                        // item opens ThematicListActivity with its own id, image,
                                        // title and subtitle.
                                        AppEwHomeStoreBean.MovieProduct bean = (AppEwHomeStoreBean.MovieProduct) storePastAdapter.getItem(position);
                                        Intent intent = new Intent(activity, ThematicListActivity.class);
                                        intent.putExtra("id", bean.getId());
                                        intent.putExtra("img", bean.getImg());
                                        intent.putExtra("title", bean.getTitle());
                                        intent.putExtra("subtitle", bean.getSubtitle());
                                        startActivity(intent);
                                    }
                                });

                                main_store_special_past.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                                main_store_special_past.setAdapter(storePastAdapter);
                                storePastAdapter.addAll(storeBean.getList());

                            }
                            //显示影圈热点资讯
                            //设置类型布局
                            ViewTypeResolver<IndexData.ListBean.AppEwHomeNewsBean> typeResolver = new ViewTypeResolver<IndexData.ListBean.AppEwHomeNewsBean>() {

                                @Override
                                public int getLayoutId(int viewType) {
                                    // Example: an item with news_type "2" gets view type 2 and is
                                    // inflated from the type-two layout.
                                    switch (viewType){
                                        case 1:
                                            return R.layout.main_index_fragment_news_item_one;
                                        case 2:
                                            return R.layout.main_index_fragment_news_item_two;
                                        case 3:
                                            return R.layout.main_index_fragment_news_item_three;
                                            default:
                                                return R.layout.main_index_fragment_news_item_one;
                                    }
                                }

                                @Override
                                public int getItemType(int position, IndexData.ListBean.AppEwHomeNewsBean appEwHomeNewsBean) {
                                    // getItemType maps news_type "1", "2" and "3" to view types 1
                                    // to 3 and any other value to 0. getLayoutId sends 0 to
                                    // the type-one layout, but bindHolder below has no branch for
                                    // such items, so those rows use the type-one layout with
                                    // nothing bound into it. A new news_type needs a case in all
                                    // three switches.
                                    switch (appEwHomeNewsBean.getNews_type()){
                                        case "1":
                                            return 1;
                                        case "2":
                                            return 2;
                                        case "3":
                                            return 3;
                                            default:
                                                return 0;
                                    }
                                }
                            };
                            // This adapter is built with the resolver instead of a single layout
                            // id, so each row's layout follows its news_type.
                            LayoutListAdapter newsAdapter = new LayoutListAdapter<IndexData.ListBean.AppEwHomeNewsBean>(activity,typeResolver) {
                                @Override
                                protected void bindHolder(CommonViewHolder holder, IndexData.ListBean.AppEwHomeNewsBean o, int position) {
                                    // The branches must match the layouts the resolver picked,
                                    // because each branch looks up view ids that exist only in its
                                    // own layout.
                                    switch(o.getNews_type()){
                                        case "1":
                                            holder.setText(R.id.main_index_fragment_news_item_one_title,o.getTitle());
                                            // The browse text is the server count followed by a
                                            // string resource; for example, a browser value of
                                            // "120" is shown before the browser_time text.
                                            holder.setText(R.id.main_index_fragment_news_item_one_browse,o.getBrowser()+ DeviceUtils.getStringRes(R.string.browser_time));
                                            // A comment count of exactly "0" shows the add date
                                            // followed by the release text. Any other value, such
                                            // as "5", shows that count followed by the
                                            // comment_count text. The same rule repeats in the
                                            // other two branches.
                                            if(o.getComment_count().equals("0")){
                                                holder.setText(R.id.main_index_fragment_news_item_one_comment,o.getApp_add_date()+ DeviceUtils.getStringRes(R.string.release));
                                            }else{
                                                holder.setText(R.id.main_index_fragment_news_item_one_comment,o.getComment_count()+ DeviceUtils.getStringRes(R.string.comment_count));
                                            }
                                            DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_item_one_img),o.getApp_img(),1);
                                            break;
                                        case "2":
                                            holder.setText(R.id.main_index_fragment_news_item_two_title,o.getTitle());
                                            holder.setText(R.id.main_index_fragment_news_item_two_browse,o.getBrowser()+ DeviceUtils.getStringRes(R.string.browser_time));
                                            if(o.getComment_count().equals("0")){
                                                holder.setText(R.id.main_index_fragment_news_item_two_comment,o.getApp_add_date()+ DeviceUtils.getStringRes(R.string.release));
                                            }else{
                                                holder.setText(R.id.main_index_fragment_news_item_two_comment,o.getComment_count()+ DeviceUtils.getStringRes(R.string.comment_count));
                                            }
                                            // Type-two rows read three images at indexes 0 to 2,
                                            // so app_imgs must hold at least three entries, or get
                                            // throws IndexOutOfBoundsException.
                                            DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_news_item_two_img_one),o.getApp_imgs().get(0),1);
                                            DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_news_item_two_img_two),o.getApp_imgs().get(1),1);
                                            DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_news_item_two_img_three),o.getApp_imgs().get(2),1);
                                            break;
                                        case "3":
                                            holder.setText(R.id.main_index_fragment_news_item_three_title,o.getTitle());
                                            holder.setText(R.id.main_index_fragment_news_item_three_browse,o.getBrowser()+ DeviceUtils.getStringRes(R.string.browser_time));
                                            if(o.getComment_count().equals("0")){
                                                holder.setText(R.id.main_index_fragment_news_item_three_comment,o.getApp_add_date()+ DeviceUtils.getStringRes(R.string.release));
                                            }else{
                                                holder.setText(R.id.main_index_fragment_news_item_three_comment,o.getComment_count()+ DeviceUtils.getStringRes(R.string.comment_count));
                                            }
                                            // Type-three rows show a single image from img_heng
                                            // rather than from app_img or app_imgs.
                                            DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_news_item_three_movie),o.getImg_heng(),1);
                                            break;
                                    }
                                }
                            };
                            //点击每一个item事件
                            newsAdapter.setListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(activity, WebH5Activity.class);
                                    // Opens the web screen with news_id. Banner news items instead
                                    // pass their own getId under the same newsId key.
                                    intent.putExtra("newsId", newsList.get(position).getNews_id());
                                    intent.putExtra("newsUrl", newsList.get(position).getWeb_url());
                                    startActivity(intent);
                                }
                            });
                            //将数据集合设置进去
                            main_index_fragment_news_recycler.setLayoutManager(new LinearLayoutManager(activity){
                                // This manager never scrolls vertically, so the news list cannot
                                // scroll by itself.
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            });
                            main_index_fragment_news_recycler.setAdapter(newsAdapter);
                            // Filled last, after the adapter and manager are attached, as in the
                            // other sections.
                            newsAdapter.addAll(newsList);

                            //显示明星八卦资讯
                            actorAdapter = new LayoutListAdapter<IndexData.ListBean.AppEwHomeActorBean>(activity, R.layout.main_index_fragment_gossip_item_layout) {
                                @Override
                                protected void bindHolder(CommonViewHolder holder, IndexData.ListBean.AppEwHomeActorBean appEwHomeActorBean, int position) {
                                    holder.setText(R.id.main_index_fragment_gossip_title, appEwHomeActorBean.getTitle());
                                    holder.setText(R.id.main_index_fragment_gossip_name, appEwHomeActorBean.get_$1());
                                    DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_gossip_img), appEwHomeActorBean.getImg(), 2);
                                }
                            };
                            // setOrientation is called with HORIZONTAL before the manager is attached to the
                            // gossip list.
                            LinearLayoutManager manager = new LinearLayoutManager(activity);
                            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            main_index_fragment_gossip_recycler.setLayoutManager(manager);
                            actorAdapter.setListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Passes both actor_id and actor_name. The banner's actor
                                    // branch sends only actor_id to the same activity.
                                    startActivity(new Intent(activity, StarDetailsActicity.class).putExtra("actor_id",actorAdapter.getItem(position).getId()).putExtra("actor_name",actorAdapter.getItem(position).getTitle()));
                                }
                            });
                            main_index_fragment_gossip_recycler.setAdapter(actorAdapter);
                            actorAdapter.addAll(actorList);

                            // Only refresh-triggered loads end the refresh animation; the first
                            // load from initView skips this.
                            if (isRefresh) {

                                refreshview.finishRefresh(true);

                            }
                            // On success the content comes back even after an earlier failure
                            // showed the no-network layout.
                            no_net_layout.setVisibility(View.GONE);
                            refreshview.setVisibility(View.VISIBLE);


                        } else {
                            // A null wrapper is handled like a network failure: the refresh view
                            // is hidden and the retry layout is shown.
                            no_net_layout.setVisibility(View.VISIBLE);
                            refreshview.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base ApiSubscriber handling runs first, then the views switch to the
                        // no-network state.
                        super.onError(throwable);
                        no_net_layout.setVisibility(View.VISIBLE);
                        refreshview.setVisibility(View.GONE);


                    }
                });

    }


    /**
     * 点击警告覆盖界面，重新获取数据事件
     */
    @OnClick({R.id.get_net_again})
    public void classifyOnclick(View view) {
        // The switch has one case only; any other view id routed here does nothing.
        switch (view.getId()) {
            case R.id.get_net_again:
                // Retrying passes true, so a successful retry also calls finishRefresh(true) on
                // the refresh view, which is then made visible again.
                loadData(true);
                break;
        }

    }


}
