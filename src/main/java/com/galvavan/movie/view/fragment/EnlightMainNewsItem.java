/*
 * Shows a list of news cards inside a pull-to-refresh LottieRefreshView, with one of three card
 * layouts chosen by each item's news_type. It works in one of two modes, fixed by refreshDisabled
 * when initView runs. In feed mode loadNews loads the first page and onLoadMore appends later
 * pages. In search mode pull gestures are off and only searchNews fills the list. requestParams,
 * page and keyword are shared between these paths: loadNews builds the parameter map that
 * onLoadMore extends, and keyword stops a search from being repeated. A null response or a failed
 * request swaps the list for no_net_layout, whose retry button reloads or searches again,
 * depending on the mode.
 */
package com.galvavan.movie.view.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.NewsData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.view.adapter.CommonViewHolder;
import com.galvavan.movie.view.adapter.LayoutListAdapter;
import com.galvavan.movie.view.adapter.ViewTypeResolver;
import com.galvavan.movie.view.activity.WebH5Activity;
import com.galvavan.movie.view.listener.OnItemClickListener;
import com.galvavan.movie.view.customview.refresh.OnRefreshListener;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class EnlightMainNewsItem extends BaseFragment{
    @BindView(R.id.no_net_layout)
    RelativeLayout no_net_layout;
    @BindView(R.id.get_net_again)
    Button get_net_again;
    @BindView(R.id.no_search_cotent)
    TextView no_search_cotent;
    @BindView(R.id.main_news_recyclerview)
    RecyclerView main_news_recyclerview;
    @BindView(R.id.main_news_refresh)
    LottieRefreshView main_news_refresh;
    /**
     * Holds the items on screen; replaceAll swaps the whole list, addAll appends to it.
     */
    LayoutListAdapter<NewsData.ListBean> newsAdapter;
    /**
     * Created by loadNews with only movietype; onLoadMore adds "page" to the same map. Feed mode
     * calls loadNews before it installs the listener, so the map exists before the first
     * load-more.
     */
    Map<String, String> requestParams;
    /**
     * Number of the last page requested. The first request sends no page key. After two load-mores
     * page is 3 and the map holds "3"; a pull-to-refresh builds a new map and sets page back to 1.
     */
    int page = 1;
    int maxPage;
    /**
     * initView reads this once, so it only changes pull behaviour if set before then; the retry
     * button reads it on every click.
     */
    boolean refreshDisabled;
    /**
     * Starts empty, so searchNews("") does nothing until some other text has been searched.
     */
    String keyword = "";
    List<NewsData.ListBean> newsList;

    @Override
    protected int getLayoutId() {
        return R.layout.main_news_item_layout;
    }

    @Override
    protected void initView() {

        // Maps each item to a view type and each view type to a card layout, so the adapter can
        // inflate the right layout per row.
        ViewTypeResolver<NewsData.ListBean> typeResolver = new ViewTypeResolver<NewsData.ListBean>() {
            @Override
            public int getLayoutId(int viewType) {
                // Used for any view type other than 1 to 3.
                int layout = R.layout.main_index_fragment_news_item_one;
                switch (viewType) {
                    case 1:
                        layout = R.layout.main_index_fragment_news_item_one;
                        break;
                    case 2:
                        layout = R.layout.main_index_fragment_news_item_two;
                        break;
                    case 3:
                        layout = R.layout.main_index_fragment_news_item_three;
                        break;
                }
                return layout;
            }

            @Override
            public int getItemType(int position, NewsData.ListBean item) {
                // A news_type other than "1" to "3" gives type 0, which uses the type 1 layout,
                // and bindHolder then binds no fields for it.
                int type = 0;
                // news_type must not be null: a switch on a null String throws
                // NullPointerException.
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
                }
                return type;
            }
        };
        // Fills a card by news_type. All three cards show title and view count. The comment line
        // shows the add date plus the release text when comment_count is "0", otherwise the count
        // plus the comment text, e.g. "12" plus that text.
        newsAdapter = new LayoutListAdapter<NewsData.ListBean>(activity, typeResolver) {
            @Override
            protected void bindHolder(CommonViewHolder holder, NewsData.ListBean listBean, int position) {
                switch (listBean.getNews_type()) {
                    case "1":
                        holder.setText(R.id.main_index_fragment_news_item_one_title, listBean.getTitle());
                        // comment_count is compared as text, so only the exact string "0" selects
                        // the date line.
                        if (listBean.getComment_count().equals("0")) {
                            holder.setText(R.id.main_index_fragment_news_item_one_comment, listBean.getApp_add_date() + DeviceUtils.getStringRes(R.string.release));
                        } else {
                            holder.setText(R.id.main_index_fragment_news_item_one_comment, listBean.getComment_count() + DeviceUtils.getStringRes(R.string.comment_count));
                        }
                        holder.setText(R.id.main_index_fragment_news_item_one_browse, listBean.getBrowser() + DeviceUtils.getStringRes(R.string.browser_time));
                        DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_item_one_img), listBean.getImg_heng(), 1);
                        break;
                    case "2":
                        holder.setText(R.id.main_index_fragment_news_item_two_title, listBean.getTitle());
                        holder.setText(R.id.main_index_fragment_news_item_two_browse, listBean.getBrowser() + DeviceUtils.getStringRes(R.string.browser_time));
                        if (listBean.getComment_count().equals("0")) {
                            holder.setText(R.id.main_index_fragment_news_item_two_comment, listBean.getApp_add_date() + DeviceUtils.getStringRes(R.string.release));
                        } else {
                            holder.setText(R.id.main_index_fragment_news_item_two_comment, listBean.getComment_count() + DeviceUtils.getStringRes(R.string.comment_count));
                        }
                        // Type 2 cards read app_imgs at indexes 0 to 2, so such an item needs at
                        // least three image entries.
                        DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_news_item_two_img_one), listBean.getApp_imgs().get(0), 1);
                        DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_news_item_two_img_two), listBean.getApp_imgs().get(1), 1);
                        DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_news_item_two_img_three), listBean.getApp_imgs().get(2), 1);
                        break;
                    case "3":
                        holder.setText(R.id.main_index_fragment_news_item_three_title, listBean.getTitle());
                        holder.setText(R.id.main_index_fragment_news_item_three_browse, listBean.getBrowser() + DeviceUtils.getStringRes(R.string.browser_time));
                        if (listBean.getComment_count().equals("0")) {
                            holder.setText(R.id.main_index_fragment_news_item_three_comment, listBean.getApp_add_date() + DeviceUtils.getStringRes(R.string.release));
                        } else {
                            holder.setText(R.id.main_index_fragment_news_item_three_comment, listBean.getComment_count() + DeviceUtils.getStringRes(R.string.comment_count));
                        }
                        DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_index_fragment_news_item_three_movie), listBean.getImg_heng(), 1);
                        break;
                }
            }
        };

        // A tap opens WebH5Activity with the tapped item's id and web URL, read from the adapter
        // at the clicked position.
        newsAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(activity, WebH5Activity.class);
                intent.putExtra("newsId", newsAdapter.getItem(position).getId());
                intent.putExtra("newsUrl", newsAdapter.getItem(position).getWeb_url());
                startActivity(intent);
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((SimpleItemAnimator) main_news_recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        main_news_recyclerview.setLayoutManager(layoutManager);
        main_news_recyclerview.setAdapter(newsAdapter);

        // Search mode: no feed is loaded here, and rows arrive only through searchNews.
        if (refreshDisabled) {
            main_news_refresh.setCanRefresh(false);
            main_news_refresh.setCanLoad(false);
        } else {
            // The first load passes false, so it does not try to end a refresh animation that was
            // never started.
            loadNews(false);
            main_news_refresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadNews(true);
                }

                @Override
                public void onLoadMore() {
                    // page is raised before the request goes out and is rolled back if the
                    // request fails.
                    page++;
                    // The page number goes into the shared map as a string, alongside movietype.
                    requestParams.put("page", page + "");
                    httpRequestApi.getNewsList(requestParams).compose(requestBase.applyAsySchedulers()).subscribe(new ApiSubscriber(activity, false) {
                        @Override
                        public void onNext(Object baseData) {
                            handleNews((BaseData<NewsData>) baseData);
                        }

                        public void handleNews(BaseData<NewsData> baseData) {
                            // A null response or an empty page ends paging: a toast is shown and
                            // load-more stays off until the next loadNews turns it back on.
                            if (baseData != null && baseData.getData().getList().size() != 0) {
                                newsAdapter.addAll(baseData.getData().getList());
                                main_news_refresh.finishLoadMore(true);
                            } else {
                                DeviceUtils.showToast(getResources().getString(R.string.no_more_dara), false);
                                main_news_refresh.finishLoadMore(true);
                                main_news_refresh.setCanLoad(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Example: page 2 is loaded, a pull-up raises page to 3, the request
                            // fails and page drops back to 2, so the next pull-up asks for page 3
                            // again.
                            page--;
                            main_news_refresh.finishLoadMore(false);
                        }
                    });
                }
            });
        }
    }

    /**
     * Reloads the feed from page 1. It resets the map, page and load-more before the request, and
     * replaces the whole list on success. isReFresh only decides whether the refresh animation is
     * ended.
     */
    public void loadNews(final boolean isReFresh) {
        requestParams = new HashMap<>();
        requestParams.put("movietype", "1");
        page = 1;
        main_news_refresh.setCanLoad(true);
        httpRequestApi.getNewsList(requestParams).compose(requestBase.applyAsySchedulers()).subscribe(new ApiSubscriber(activity, false) {
            @Override
            public void onNext(Object baseData) {
                handleNewsList((BaseData<NewsData>) baseData);
            }

            public void handleNewsList(BaseData<NewsData> baseData) {
                if (baseData != null) {
                    // maxPage comes from the response as a string and is parsed here.
                    maxPage = Integer.parseInt(baseData.getData().getMaxPage());
                    if (maxPage > 1) {
                        main_news_refresh.setCanLoad(true);
                    }

                    newsList = baseData.getData().getList();
                    // Replacing, not appending, drops any pages loaded earlier by onLoadMore.
                    newsAdapter.replaceAll(newsList);
                    if (isReFresh) {
                        main_news_refresh.finishRefresh(true);
                    }
                    no_net_layout.setVisibility(View.GONE);
                    main_news_refresh.setVisibility(View.VISIBLE);
                } else {
                    // A null response is handled the same way as a failed request: the retry
                    // layout takes the list's place.
                    no_net_layout.setVisibility(View.VISIBLE);
                    main_news_refresh.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                no_net_layout.setVisibility(View.VISIBLE);
                main_news_refresh.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Switches to search mode when passed true; call before initView runs.
     */
    public void setRefreshDisabled(boolean refreshDisabled) {
        this.refreshDisabled = refreshDisabled;
    }

    //搜索文章//
    public void searchNews(String str) {
        // A search runs only when the text differs from the last search.
        if (!keyword.equals(str)) {
            // keyword is updated before the response arrives, so the same text sent again while
            // that search is pending, or after it failed, is ignored.
            keyword = str;
                // Search results replace the whole list and are not paged, since search mode
                // installs no load-more listener.
                httpRequestApi.getSearchNews(keyword, "5").compose(requestBase.applyAsySchedulers()).subscribe(new ApiSubscriber(activity, false) {
                    @Override
                    public void onNext(Object baseData) {
                        handleSearchResult((BaseData<NewsData>) baseData);
                    }

                    public void handleSearchResult(BaseData<NewsData> baseData) {
                        // A non-null response shows the list even when it holds no items.
                        if (baseData != null) {
                            newsList = baseData.getData().getList();
                            newsAdapter.replaceAll(newsList);
                            newsAdapter.notifyDataSetChanged();
                            no_net_layout.setVisibility(View.GONE);
                            no_search_cotent.setVisibility(View.GONE);
                            main_news_refresh.setVisibility(View.VISIBLE);
                        } else {
                            // Only no_search_cotent and the list change here; no_net_layout keeps
                            // whatever visibility it had.
                            no_search_cotent.setVisibility(View.VISIBLE);
                            main_news_refresh.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The views are unbound, and so null, once the screen is gone.
                        if (no_net_layout != null)
                            no_net_layout.setVisibility(View.VISIBLE);
                        if (main_news_refresh != null)
                            main_news_refresh.setVisibility(View.GONE);
                    }
                });
        }
    }

    @OnClick({R.id.get_net_again})
    public void commentListOnclick(View view) {
        switch (view.getId()) {
            //点击重新加载
            case R.id.get_net_again:
                // With refresh enabled the retry button reloads the feed; otherwise it repeats the
                // search, with keyword cleared first so that searchNews does not drop it.
                if (!refreshDisabled) {
                    loadNews(true);
                    break;
                }
                // The text is saved before keyword is cleared, so the same search can be sent
                // again.
                String lastKeyword = keyword;
                keyword = "";
                searchNews(lastKeyword);
                break;
        }
    }
}
