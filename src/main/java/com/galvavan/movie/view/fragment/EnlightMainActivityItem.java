/*
 * Shows a refreshable list of news items. initView builds a RecyclerView whose adapter picks one
 * of three item layouts from each item's news_type, then starts a first load. loadData sends two
 * requests: the news response replaces the whole adapter list, and the recruit response is what
 * ends a pull-to-refresh. Tapping an item opens WebH5Activity with that item's id and web URL. The
 * retry button reruns loadData without the refresh flag.
 */
package com.galvavan.movie.view.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityNewsData;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.RecruitData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.view.adapter.CommonViewHolder;
import com.galvavan.movie.view.adapter.LayoutListAdapter;
import com.galvavan.movie.view.adapter.ViewTypeResolver;
import com.galvavan.movie.view.activity.WebH5Activity;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;
import com.galvavan.movie.view.customview.refresh.OnRefreshListener;
import com.galvavan.movie.view.listener.OnItemClickListener;

public class EnlightMainActivityItem extends BaseFragment{
    @BindView(R.id.main_activity_refresh)
    LottieRefreshView main_activity_refresh;
    @BindView(R.id.main_activity_recyclerview)
    RecyclerView main_activity_recyclerview;
    @BindView(R.id.no_net_layout)
    RelativeLayout no_net_layout;
    @BindView(R.id.get_net_again)
    Button get_net_again;
    /**
     * Holds the news list. replaceAll in loadData swaps its contents, and the click listener reads
     * items back from it by adapter position.
     */
    LayoutListAdapter<ActivityNewsData.ListBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_item_layout;
    }

    @Override
    protected void initView() {
        // Only pull-to-refresh is used, so the load-more path is switched off and onLoadMore below
        // does nothing.
        main_activity_refresh.setCanLoad(false);
        // getItemType and getLayoutId work as a pair. news_type "1", "2" and "3" map to types 1, 2
        // and 3, and any other value maps to 0. getLayoutId then sends 2 and 3 to their own
        // layouts and every other type, 0 and 1 included, to layout one. For example, news_type
        // "5" gives type 0 and layout one.
        ViewTypeResolver<ActivityNewsData.ListBean> typeResolver = new ViewTypeResolver<ActivityNewsData.ListBean>() {
            @Override
            public int getLayoutId(int viewType) {
                int layoutId = R.layout.main_index_fragment_news_item_one;
                switch (viewType) {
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

            @Override
            public int getItemType(int position, ActivityNewsData.ListBean item) {
                int itemType = 0;
                switch (item.getNews_type()) {
                    case "1":
                        itemType = 1;
                        break;
                    case "2":
                        itemType = 2;
                        break;
                    case "3":
                        itemType = 3;
                        break;
                }
                return itemType;
            }
        };


        adapter = new LayoutListAdapter<ActivityNewsData.ListBean>(activity, typeResolver) {
            @Override
            protected void bindHolder(CommonViewHolder holder, ActivityNewsData.ListBean item, int position) {
                // Switches on the same news_type strings as getItemType. An item with another
                // value, such as "5", is shown in layout one but none of its views are filled.
                switch (item.getNews_type()) {
                    case "1":
                        //资讯适用该布局和图片
                        holder.setText(R.id.main_index_fragment_news_item_one_title, item.getTitle());
                        // Only a comment count of exactly "0" shows the add date with the release
                        // suffix. Any other string, "00" included, is shown as a count.
                        // getComment_count() must not be null here.
                        if (item.getComment_count().equals("0")) {
                            holder.setText(R.id.main_index_fragment_news_item_one_browse, item.getApp_add_date() + DeviceUtils.getStringRes(R.string.release));
                        } else {
                            holder.setText(R.id.main_index_fragment_news_item_one_browse, item.getComment_count() + DeviceUtils.getStringRes(R.string.comment_count));
                        }
                        DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_item_one_img), item.getImg_heng(), 1);
                        break;
                    case "2":

                        //资讯适用该布局和图片
                        holder.setText(R.id.main_index_fragment_news_item_two_title, item.getTitle());
                        holder.setText(R.id.main_index_fragment_news_item_two_browse, item.getBrowser() + DeviceUtils.getStringRes(R.string.browser_time));
                        if (item.getComment_count().equals("0")) {
                            holder.setText(R.id.main_index_fragment_news_item_two_comment, item.getApp_add_date() + DeviceUtils.getStringRes(R.string.release));
                        } else {
                            holder.setText(R.id.main_index_fragment_news_item_two_comment, item.getComment_count() + DeviceUtils.getStringRes(R.string.comment_count));
                        }
                        //获取相关图片
                        DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_news_item_two_img_one), item.getApp_imgs().get(0), 1);
                        // With the calls around it, this reads indexes 0, 1 and 2 of
                        // getApp_imgs(), so a type-2 item needs at least three image entries.
                        DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_news_item_two_img_two), item.getApp_imgs().get(1), 1);
                        DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_news_item_two_img_three), item.getApp_imgs().get(2), 1);

                        break;
                    case "3":

                        //资讯适用该布局和图片
                        holder.setText(R.id.main_index_fragment_news_item_three_title, item.getTitle());
                        holder.setText(R.id.main_index_fragment_news_item_three_browse, item.getBrowser() + DeviceUtils.getStringRes(R.string.browser_time));
                        if (item.getComment_count().equals("0")) {
                            holder.setText(R.id.main_index_fragment_news_item_three_comment, item.getApp_add_date() + DeviceUtils.getStringRes(R.string.release));
                        } else {
                            holder.setText(R.id.main_index_fragment_news_item_three_comment, item.getComment_count() + DeviceUtils.getStringRes(R.string.comment_count));
                        }
                        // Type 3 reuses getImg_heng(), the same image that type 1 shows.
                        DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_news_item_three_movie), item.getImg_heng(), 1);
                        break;
                }
            }
        };

        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(activity, WebH5Activity.class);
                // Both extras are read at click time from the item at the clicked position, so
                // they match the list as it stands after the latest replaceAll.
                intent.putExtra("newsId", adapter.getItem(position).getNews_id());
                intent.putExtra("newsUrl", adapter.getItem(position).getWeb_url());
                activity.startActivity(intent);
            }
        });
        main_activity_recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        main_activity_recyclerview.setAdapter(adapter);
        // A pull calls loadData(true). The true flag is what lets the recruit response finish the
        // refresh animation.
        main_activity_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The first load passes false, so it never calls finishRefresh.
        loadData(false);
    }

    /**
     * Fires two independent requests, and nothing orders them, so the list update and the end of
     * the refresh can happen in either order. Each subscriber overrides only onNext, so what
     * happens on an error is left to ApiSubscriber.
     */
    public void loadData(final boolean refresh) {
        httpRequestApi.getRecruitData()
                .compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber(activity, false){

                    @Override
                    public void onNext(Object o) {
                        // The cast to BaseData is unchecked. Its type argument is assumed from the
                        // request and is only tested when the data's fields are read.
                        handleData((BaseData)o);
                    }

                    public void handleData(BaseData<RecruitData> baseData){
                        baseData.getData().getList().getShow();


                        // refresh is captured from the enclosing call, so only pulls from the
                        // refresh view end the animation here.
                        if (refresh) {
                            main_activity_refresh.finishRefresh(true);
                        }
                    }
                });



        httpRequestApi.getActivityNews().compose(requestBase.applyAsySchedulers()).subscribe(new ApiSubscriber(activity, false) {
            @Override
            public void onNext(Object o) {
                handleData((BaseData) o);
            }

            public void handleData(BaseData<ActivityNewsData> baseData) {
                // Replaces the whole list rather than appending, so a repeated load does not
                // duplicate items.
                adapter.replaceAll(baseData.getData().getList());
            }
        });


    }

    @OnClick({R.id.get_net_again})
    public void commentListOnclick(View view) {
        // The retry button reloads the same way as the first load, with refresh set to false.
        switch (view.getId()) {
            case R.id.get_net_again:
                loadData(false);
                break;
        }
    }
}
