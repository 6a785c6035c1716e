/*
 * Screen of activity listings filled by two network calls. One call supplies a featured offer
 * banner, a category label and a horizontal row of show entries. The other supplies a vertical
 * news list whose rows take one of three layouts by news type. initView builds the adapters and
 * starts the first load. Pull-to-refresh and the retry button both call loadData again, and only
 * the refresh path passes the flag that ends the indicator.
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
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityNewsData;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.RecruitData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.view.activity.WebH5Activity;
import com.galvavan.movie.view.adapter.CommonViewHolder;
import com.galvavan.movie.view.adapter.LayoutListAdapter;
import com.galvavan.movie.view.adapter.ViewTypeResolver;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;
import com.galvavan.movie.view.customview.refresh.OnRefreshListener;
import com.galvavan.movie.view.listener.OnItemClickListener;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * description:活动
 */
public class EnlightMainActivityFragment extends BaseFragment {
    /**
     * Filled by the generated view binding; these fields are null before binding and again after
     * unbind.
     */
    @BindView(R.id.main_activity_refresh)
    LottieRefreshView main_activity_refresh;
    @BindView(R.id.main_activity_fragment_offer_layout)
    LinearLayout main_activity_fragment_offer_layout;
    @BindView(R.id.main_activity_fragment_offer_title)
    TextView main_activity_fragment_offer_title;
    @BindView(R.id.main_activity_fragment_offer_img)
    ImageView main_activity_fragment_offer_img;
    @BindView(R.id.main_activity_fragment_subtitle)
    TextView main_activity_fragment_subtitle;
    @BindView(R.id.main_activity_fragment_trailer_recycler)
    RecyclerView main_activity_fragment_trailer_recycler;
    @BindView(R.id.main_activity_recyclerview)
    RecyclerView main_activity_recyclerview;
    @BindView(R.id.main_activity_category_name)
    TextView main_activity_category_name;  //分组显示

    @BindView(R.id.main_title_textview)
    TextView main_title_textview;
    @BindView(R.id.no_net_layout)
    RelativeLayout no_net_layout;
    @BindView(R.id.get_net_again)
    Button get_net_again;
    @BindView(R.id.main_title_rl)
    RelativeLayout main_title_rl;



    /**
     * Created in initView, while the loadData callbacks replace their contents, so initView must
     * run before any response arrives.
     */
    LayoutListAdapter<RecruitData.ListBean.ShowBean> showAdapter;
    LayoutListAdapter<ActivityNewsData.ListBean> newsAdapter;

    /**
     * Kept in a field so the banner click reads the first offer from the stored list when the
     * click happens.
     */
    List<RecruitData.ListBean.OfferBean> offerList;   //头部数据
    /**
     * Collects every request subscription from loadData so onDestroy can end them all at once; a
     * CompositeSubscription that has been unsubscribed also unsubscribes anything added to it
     * later.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();




    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_fragment_layout;
    }

    @Override
    protected void initView() {
        // Only pull-to-refresh is used, so onLoadMore below is left empty.
        main_activity_refresh.setCanLoad(false);  //不加载更多

        main_title_textview.setText("活动");


        LinearLayoutManager manager = new LinearLayoutManager(activity);
        // Horizontal orientation makes the show entries scroll sideways in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);  //水平方向
        main_activity_fragment_trailer_recycler.setLayoutManager(manager);
        showAdapter = new LayoutListAdapter<RecruitData.ListBean.ShowBean>(activity, R.layout.main_activity_fragment_show_layout) {
            @Override
            protected void bindHolder(CommonViewHolder holder, RecruitData.ListBean.ShowBean item, int position) {
                // Each row shows the first entry of its own item's nested activity list.
                holder.setText(R.id.main_activity_fragment_show_title, item.getActivity().get(0).getTitle());
                DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_activity_fragment_show_img),item.getActivity().get(0).getImg_heng(),1);
            }
        };
        main_activity_fragment_trailer_recycler.setAdapter(showAdapter);
        showAdapter.setListener(new OnItemClickListener() { //点击事件
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(activity, WebH5Activity.class);
                // The click opens the entry the clicked row shows.
                intent.putExtra("newsId",showAdapter.getItem(position).getActivity().get(0).getNews_id());
                activity.startActivity(intent);

            }
        });


        ViewTypeResolver<ActivityNewsData.ListBean> typeResolver = new ViewTypeResolver<ActivityNewsData.ListBean>() {
            //布局

            @Override
            public int getLayoutId(int viewType) {
                // Defaults to layout one, so types 0 and 1 share it and any unmatched type falls
                // back to it.
                int layoutId = R.layout.main_index_fragment_news_item_one;
                switch (viewType) {
                    case 0:
                        layoutId = R.layout.main_index_fragment_news_item_one;
                        break;
                    case 1:
                        layoutId = R.layout.main_index_fragment_news_item_one;
                        break;
                    case 2:
                        layoutId = R.layout.main_index_fragment_news_item_two;
                        break;
                    case 3:
                        layoutId = R.layout.main_index_fragment_news_item_three;
                        break;
                    default:
                        break;
                }
                return layoutId;
            }

            //条目类型
            @Override
            public int getItemType(int position, ActivityNewsData.ListBean item) {
                // News types other than "1", "2" and "3" map to 0, which bindHolder does not fill.
                // A null news type throws NullPointerException, because a string switch calls
                // hashCode.
                int type = 0;
                switch (item.getNews_type()) {
                    case "1":
                        type = 1;
                        break;
                    case "2":
                        type = 2;
                        break;
                    case "3":
                        type = 3;
                        break;
                    default:
                        break;
                }
                return type;
            }
        };
        newsAdapter = new LayoutListAdapter<ActivityNewsData.ListBean>(activity,typeResolver) {
            @Override
            protected void bindHolder(CommonViewHolder holder, ActivityNewsData.ListBean item, int position) {
                // Each case fills only the views of the layout its type selected; type "2" reads
                // three images, so its image list needs at least three entries.
                switch (item.getNews_type()) {
                    case "1":
                        holder.setText(R.id.main_index_fragment_news_item_one_title,item.getTitle());
                        DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_item_one_img),item.getImg_heng(),1);
                        break;
                    case "2":
                        holder.setText(R.id.main_index_fragment_news_item_two_title,item.getTitle());
                        DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_news_item_two_img_one),item.getApp_imgs().get(0),1);
                        DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_news_item_two_img_two),item.getApp_imgs().get(1),1);
                        DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_news_item_two_img_three),item.getApp_imgs().get(2),1);
                        break;

                    case "3":
                        holder.setText(R.id.main_index_fragment_news_item_three_title,item.getTitle());
                        DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_news_item_three_movie),item.getImg_heng(),1);
                        break;
                    default:
                        break;
                }
            }

        };
        newsAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(activity, WebH5Activity.class);
                // The news id and the web URL of the tapped row are both passed to the web page
                // screen.
                intent.putExtra("newsId",newsAdapter.getItem(position).getNews_id());
                intent.putExtra("newsUrl",newsAdapter.getItem(position).getWeb_url());
                activity.startActivity(intent);

            }
        });
        // The default LinearLayoutManager is vertical, so this list scrolls down while the show
        // row scrolls sideways.
        main_activity_recyclerview.setLayoutManager(new  LinearLayoutManager(activity));
        main_activity_recyclerview.setAdapter(newsAdapter);

        //刷新
        main_activity_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passing true lets the first request end the indicator on success or failure.
                loadData(true);
            }

            @Override
            public void onLoadMore() {
            }
        });

        //加载活动
        loadData(false);
    }

    /**
     * Starts two independent requests. Only the first one finishes the refresh, so the indicator
     * does not wait for the news list. Both are dropped when the fragment is destroyed.
     */
    public void loadData(final boolean refreshLayout) {
        // ApiSubscriber is used raw, so onNext receives Object and the cast below relies on this
        // request's response type.
        subscriptions.add(httpRequestApi.getRecruitData().
                compose(requestBase.<BaseData<RecruitData>>applyAsySchedulers())
                .subscribe(new ApiSubscriber(activity,false) {
                    @Override
                    public void onNext(Object o) {
                        handleData((BaseData<RecruitData>)o);
                    }

                    public void handleData(BaseData<RecruitData> response ) {

                       // Stored before the checks below; when a response has no offers, the banner
                       // views are left as they were.
                       offerList = response.getData().getList().getOffer();
                       List<RecruitData.ListBean.ShowBean> showBeanList = response.getData().getList().getShow();
                        //分类
                        showAdapter.replaceAll(showBeanList);
                        //分类名称
                        if (showBeanList.size() > 0)
                            main_activity_category_name.setText(showBeanList.get(0).getCategory_name());


                        //刷新
                        if (refreshLayout) {
                            // Ends the indicator as soon as the show list is applied, before the
                            // banner is filled.
                            main_activity_refresh.finishRefresh(true);
                        }

                        if(offerList!=null && offerList.size() >0){
                            main_activity_fragment_offer_layout.setVisibility(View.VISIBLE);
                            main_activity_fragment_offer_title.setText(offerList.get(0).getTitle());
                            DeviceUtils.loadImageWithStyle(main_activity_fragment_offer_img,offerList.get(0).getImg_heng(),1);
                            main_activity_fragment_subtitle.setText(offerList.get(0).getShort_title());

                            //点击跳转
                            main_activity_fragment_offer_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(EnlightMainActivityFragment.this.activity, WebH5Activity.class);
                                    intent.putExtra("newsId",offerList.get(0).getId());
                                    EnlightMainActivityFragment.this.activity.startActivity(intent);

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Keeps ApiSubscriber's own error handling, then ends a pending refresh as
                        // failed; initial and retry loads pass false and leave the indicator
                        // alone.
                        super.onError(e);
                        if (refreshLayout) {
                            main_activity_refresh.finishRefresh(false);
                        }
                    }
                }));




        //活动新闻
        subscriptions.add(httpRequestApi.getActivityNews().compose(requestBase.<BaseData<ActivityNewsData>>applyAsySchedulers())
                .subscribe(new ApiSubscriber(activity,false) {

                    // This subscriber does not override onError, so a failing news request never
                    // ends the refresh indicator.
                    @Override
                    public void onNext(Object o) {
                        handleData((BaseData<ActivityNewsData>)o);
                    }

                    public void handleData(BaseData<ActivityNewsData> newsDataBaseData) {
                        // Each response replaces the whole news list; there is no paging.
                        newsAdapter.replaceAll(newsDataBaseData.getData().getList());
                    }

                }));
    }

    @OnClick({R.id.get_net_again})
    public void commentListOnclick(View view){
        switch (view.getId()){
            case R.id.get_net_again:
                // Retrying passes false, so this path never ends the refresh indicator.
                loadData(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before super.onDestroy keeps late responses from reaching the adapters and
        // views after the fragment is gone.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
