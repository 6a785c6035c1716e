/*
 * Lists news items for an id passed in the intent, with pull-to-refresh and load-more. loadNews(n)
 * subscribes to requestNews(id, n), the single request that a subclass overrides
 * (StarAboutNewsActivity swaps in the actor query), so the paging and display code is shared. Page
 * 1, whether from the first load or a refresh, replaces the adapter's rows and may rebuild
 * rowBinder, while higher pages are appended. page then records the loaded page, and load-more
 * stays on only while it is below the reported maxPage. Each row is drawn by handing it to
 * rowBinder.
 */
package com.galvavan.movie.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.AboutNewsBean;
import com.galvavan.movie.common.retrofitnetwork.modle.AboutNewsData;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.view.adapter.AboutNewsVerticalAdapter;
import com.galvavan.movie.view.adapter.CommonViewHolder;
import com.galvavan.movie.view.adapter.LayoutListAdapter;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;
import com.galvavan.movie.view.customview.refresh.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * News about the film in "id", paged, with refresh and load more; a row opens the news page.
 */
public class VideoAboutNewsActivity extends BaseActivity {
    @BindView(R.id.title_rl) RelativeLayout title_rl;
    @BindView(R.id.main_title_back) ImageView main_title_back;
    @BindView(R.id.main_title_textview) TextView main_title_textview;
    @BindView(R.id.main_other_textview) TextView main_other_textview;
    @BindView(R.id.about_news_refresh) LottieRefreshView about_news_refresh;
    @BindView(R.id.about_news_recyclerview) RecyclerView about_news_recyclerview;

    /**
     * Read once from the "id" extra and passed to every request.
     */
    private String id;
    /**
     * Last page loaded. Load-more asks for page + 1, and onNext sets it only after success.
     */
    private int page;
    private LayoutListAdapter<AboutNewsBean> newsAdapter;
    /**
     * Binds a row's title and picture and makes the row open the news page.
     */
    private AboutNewsVerticalAdapter rowBinder;

    @Override
    protected int getLayoutId() {
        return R.layout.about_news_activity_layout;
    }

    @Override
    protected void initialized() {
        main_title_textview.setText(R.string.films_about_news);
        main_other_textview.setVisibility(View.GONE);
        id = getIntent().getStringExtra("id");
        newsAdapter = new LayoutListAdapter<AboutNewsBean>(this, R.layout.about_news_item_layout) {
            @Override
            protected void bindHolder(CommonViewHolder holder, AboutNewsBean itemData, int position) {
                // Hands the row to rowBinder, which loadNews sets when page 1 returns rows.
                rowBinder.bindItemView(holder.rootView, itemData);
            }
        };
        about_news_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        about_news_recyclerview.setAdapter(newsAdapter);
        // Load-more starts off until the first response shows that more pages remain.
        about_news_refresh.setCanLoad(false);
        about_news_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNews(1);
            }

            @Override
            public void onLoadMore() {
                loadNews(page + 1);
            }
        });
        loadNews(1);
    }

    /**
     * The request of this screen: the film's news by its "id".
     */
    protected Observable<BaseData<AboutNewsData>> requestNews(String id, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("page", page + "");
        return httpRequestApi.getMovieNewsList(params);
    }

    private void loadNews(final int nextPage) {
        requestNews(id, nextPage)
                .compose(requestBase.<BaseData<AboutNewsData>>applyAsySchedulers())
                .subscribe(new ApiSubscriber<BaseData<AboutNewsData>>(this, false) {
                    @Override
                    public void onNext(BaseData<AboutNewsData> data) {
                        // Page 1 replaces the list, later pages are appended; load more stays on
                        // while pages are left.
                        if (nextPage == 1) {
                            if (data.getData().getList().size() > 0) {
                                // rowBinder is rebuilt only from a non-empty page 1; an empty page
                                // 1 keeps any earlier binder.
                                rowBinder = new AboutNewsVerticalAdapter(data.getData().getList(), VideoAboutNewsActivity.this);
                            }
                            newsAdapter.replaceAll(data.getData().getList());
                            about_news_refresh.finishRefresh(true);
                        } else {
                            newsAdapter.addAll(data.getData().getList());
                            about_news_refresh.finishLoadMore(true);
                        }
                        // Set after the rows are in place. A failed request leaves it unchanged,
                        // so the next load-more retries that page.
                        page = nextPage;
                        // Example: page 2 with a maxPage of "3" keeps load-more on; page 3 with
                        // "3" turns it off.
                        about_news_refresh.setCanLoad(page < Integer.parseInt(data.getData().getMaxPage()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Both spinners are closed, because the failed request could have come
                        // from either a refresh or a load-more.
                        about_news_refresh.finishRefresh(true);
                        about_news_refresh.finishLoadMore(true);
                    }
                });
    }

    @OnClick(R.id.main_title_back)
    public void aboutNewsOnclick(View view) {
        finish();
    }
}
