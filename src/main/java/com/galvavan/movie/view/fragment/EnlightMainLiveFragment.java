/*
 * Runs the live tab. It has a ViewPager banner of online rooms with dot indicators and timed
 * auto-scrolling, and a two-column grid of live items with pull-to-refresh and paged loading.
 * initView builds the grid and calls setupBannerAndList. That method creates the shared request
 * parameters, fires the banner and list requests, starts the scroll timer and registers a touch
 * listener with the hosting BaseActivity. Refresh, the retry button and the first load all call
 * the same two loaders. loadLiveList resets the page to 1, while onLoadMore advances it in the
 * same requestParams map. Touches and lifecycle callbacks pause and resume the banner timer.
 */
package com.galvavan.movie.view.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.LiveData;
import com.galvavan.movie.common.retrofitnetwork.modle.OnlineStateBean;
import com.galvavan.movie.common.utils.AdjustableScroller;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.view.activity.LiveBackDetailsActivity;
import com.galvavan.movie.view.activity.LiveDetailsActivity;
import com.galvavan.movie.view.adapter.CommonViewHolder;
import com.galvavan.movie.view.adapter.LayoutListAdapter;
import com.galvavan.movie.view.adapter.ListPagerAdapter;
import com.galvavan.movie.view.listener.OnItemClickListener;
import com.galvavan.movie.view.customview.GridSpacingItemDecoration;
import com.galvavan.movie.view.customview.WrapContentGridLayoutManager;
import com.galvavan.movie.view.customview.refresh.OnRefreshListener;
import com.galvavan.movie.view.customview.banner.BannerHandler;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnlightMainLiveFragment extends BaseFragment {

    @BindView(R.id.commodity_recyclerview)
    RecyclerView commodity_recyclerview;
    @BindView(R.id.base_refresh_recyclerview)
    LottieRefreshView base_refresh_recyclerview;
    @BindView(R.id.main_title_textview)
    TextView main_title_textview;
    @BindView(R.id.no_net_layout)
    RelativeLayout no_net_layout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.banner_viewGroup)
    LinearLayout banner_viewGroup;// 显示圆点的ViewGroup

    @BindView(R.id.online_state_layout)
    LinearLayout online_state_layout;

    @BindView(R.id.get_net_again)
    Button get_net_again;


    /**
     * Last non-empty room list from loadOnlineState. Page creation, page clicks and indicator
     * selection all index into it modulo its size.
     */
    private List<OnlineStateBean.ListBean> bannerList;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Overwritten by every createPageView call, so it holds the most recently created page, which
     * the ViewPager may not be showing.
     */
    private View currentBannerView;

    /**
     * Shared by loadLiveList and onLoadMore. Only the "page" key is written here, as a decimal
     * string.
     */
    private Map<String, String> requestParams;
    private int page = 1;
    /**
     * Parsed from the list response. It is used only to decide whether loading more is allowed.
     */
    private int maxPage;

    private boolean isLoadingMore, isFirstLoad = false;
    private boolean isRunning = true;

    private LayoutListAdapter<LiveData.ListBean> liveAdapter;
    private int spanCount;
    private boolean includeEdge;
    private int itemSpacing;

    @Override
    protected int getLayoutId() {
        return R.layout.main_live_fragment_layout;
    }

    @Override
    protected void initView() {

        // Must match the column count given to WrapContentGridLayoutManager below. Otherwise the
        // spacing decoration and the grid disagree.
        spanCount = 2;
        includeEdge = false;
        // Resolved from a dimension resource into pixels before the decoration uses it.
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.view_size_10);

        commodity_recyclerview.addItemDecoration(new GridSpacingItemDecoration(spanCount, itemSpacing, includeEdge));
        WrapContentGridLayoutManager manager = new WrapContentGridLayoutManager(activity, 2);
        commodity_recyclerview.setLayoutManager(manager);
        setupBannerAndList();
        // Each grid cell shows the item's image and title.
        liveAdapter = new LayoutListAdapter<LiveData.ListBean>(activity, R.layout.main_live_item) {
            @Override
            protected void bindHolder(CommonViewHolder holder, LiveData.ListBean itemData, int position) {
                DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_live_item_img), itemData.getImg(), 1);
                holder.setText(R.id.main_live_item_title, itemData.getTitle());
            }
        };
        commodity_recyclerview.setAdapter(liveAdapter);

        liveAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Opens LiveBackDetailsActivity for the tapped item, passing its id under
                // "movieId".
                startActivity(new Intent(activity, LiveBackDetailsActivity.class).putExtra("movieId", liveAdapter.getItem(position).getId()));
            }
        });


        base_refresh_recyclerview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both loaders restart from scratch. Only loadLiveList, called with true, ends the
                // refresh animation.
                loadOnlineState();
                loadLiveList(true);
            }

            // The page is incremented before the request and is rolled back if the request
            // fails.
            @Override
            public void onLoadMore() {
                page++;
                requestParams.put("page", page + "");
                httpRequestApi.getLiveList(requestParams)
                        .compose(requestBase.applyAsySchedulers())
                        .subscribe(new ApiSubscriber(activity, false) {
                            @Override
                            public void onNext(Object liveListEntity) {
                                handleData((BaseData<LiveData>) liveListEntity);
                            }


                            public void handleData(BaseData<LiveData> e) {
                                // A null body or an empty page leaves page at its incremented
                                // value. It shows the no-more-data toast and turns off loading
                                // more. Example: with maxPage 2, the second load-more sets page to
                                // 3, gets nothing and disables loading. A refresh later resets
                                // page to 1 and re-enables loading through loadLiveList.
                                if (e != null && e.getData().getList().size() != 0) {
                                    liveAdapter.addAll(e.getData().getList());
                                    // Both branches end the load-more animation as a success. Only
                                    // the empty case also stops further loads.
                                    base_refresh_recyclerview.finishLoadMore(true);
                                } else {
                                    DeviceUtils.showToast(getResources().getString(R.string.no_more_dara), false);
                                    base_refresh_recyclerview.finishLoadMore(true);
                                    base_refresh_recyclerview.setCanLoad(false);
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                page--;
                                base_refresh_recyclerview.finishLoadMore(false);
                            }

                        });
            }
        });

    }

    private void setupBannerAndList() {
        // Created before either loader runs because loadLiveList and onLoadMore both write "page"
        // into this map.
        this.requestParams = new HashMap<>();
        main_title_textview.setText(getResources().getString(R.string.main_index_live_text));

        loadOnlineState();
        loadLiveList(true);

        // The timer starts now, 2000 ms per step. Banner pages may still be empty until
        // loadOnlineState answers.
        startAutoScroll();
        // Each page change then animates over 300 ms, well inside the 2000 ms auto-scroll
        // interval. After this, the touch listener is registered so touches anywhere in the
        // activity can pause the banner.
        setScrollDuration(300);
        ((BaseActivity) getActivity()).registerMyTouchListener(touchListener);

    }


    // Swaps the ViewPager's private scroller so the page switch duration can be set.
    private void setScrollDuration(int millisecond) {
        try {
            // Reaches ViewPager's private scroller by reflection. If the field lookup or set
            // fails, the exception is printed and the ViewPager keeps its default scroller and
            // speed.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            AdjustableScroller mScroller = new AdjustableScroller(viewpager.getContext(), new AccelerateInterpolator());
            field.set(viewpager, mScroller);
            // The duration is set on the instance already installed, so it takes effect for later
            // page changes.
            mScroller.setDuration(millisecond);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void loadOnlineState() {
        // Loads the online-room list that feeds the banner pager and its indicator dots.
        httpRequestApi.getOnlineState()
                .compose(requestBase.<BaseData<OnlineStateBean>>applyAsySchedulers())
                .subscribe(new ApiSubscriber(activity, false) {
                    @Override
                    public void onNext(Object bannerListEntity) {
                        handleData((BaseData<OnlineStateBean>) bannerListEntity);
                    }

                    // On failure the whole banner area is hidden instead of showing stale or empty
                    // pages; a later result with rooms shows it again.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        online_state_layout.setVisibility(View.GONE);
                    }

                    public void handleData(BaseData<OnlineStateBean> e) {
                        // Any status other than 200 changes nothing, so the banner keeps its
                        // earlier visibility, adapter and dots.
                        if (e.getStatus() == 200) {
                            if (e.getData().getList().size() > 0) {
                                bannerList = e.getData().getList();
                                online_state_layout.setVisibility(View.VISIBLE);
                                // A fresh adapter is made for each result. Its count is
                                // Integer.MAX_VALUE, so the banner appears endless.
                                viewpager.setAdapter(bannerAdapter = new BannerPagerAdapter(bannerList));
                                // Dots are rebuilt from the same list size the adapter and the
                                // page listener use, so indicatorViews.length equals
                                // bannerList.size().
                                initIndicators(bannerList.size());
                                viewpager.setOnPageChangeListener(pageChangeListener);
                                // Starts at virtual position 0, which maps to room 0. Since there
                                // is no position below 0, the user cannot swipe back from the
                                // first page.
                                viewpager.setCurrentItem(0);
                            } else {
                                online_state_layout.setVisibility(View.GONE);
                            }
                        }
                    }

                });

    }

    private void loadLiveList(final boolean isRefresh) {
        // Every call starts over from page 1. This overwrites any higher "page" value left by
        // onLoadMore.
        page = 1;
        requestParams.put("page", page + "");
        httpRequestApi.getLiveList(requestParams)
                .compose(requestBase.<BaseData<LiveData>>applyAsySchedulers())
                .subscribe(new ApiSubscriber(activity, false) {
                    @Override
                    public void onNext(Object liveListEntity) {
                        handleData((BaseData<LiveData>) liveListEntity);
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed list request shows the retry layout in place of the list. The
                        // retry button calls both loaders again.
                        no_net_layout.setVisibility(View.VISIBLE);
                        base_refresh_recyclerview.setVisibility(View.GONE);
                    }

                    public void handleData(BaseData<LiveData> e) {
                        if (e.getStatus() == 200) {
                            // maxPage arrives as a string. For example, "3" enables loading more
                            // and "1" disables it.
                            maxPage = Integer.parseInt(e.getData().getMaxPage());
                            if (maxPage > 1) {
                                base_refresh_recyclerview.setCanLoad(true);
                            } else {
                                base_refresh_recyclerview.setCanLoad(false);
                            }

                            // The same layout that a network error shows also serves as the empty
                            // state when the first page has no items.
                            if (e.getData().getList().size() > 0) {
                                no_net_layout.setVisibility(View.GONE);
                                base_refresh_recyclerview.setVisibility(View.VISIBLE);
                            } else {
                                no_net_layout.setVisibility(View.VISIBLE);
                                base_refresh_recyclerview.setVisibility(View.GONE);
                            }


                            // Replaces the grid's contents even when the list is empty, which
                            // clears items from earlier pages.
                            liveAdapter.replaceAll(e.getData().getList());
                        }
                        // Runs after any delivered response, even one with a non-200 status. The
                        // refresh animation therefore ends without the list changing.
                        if (isRefresh) {
                            base_refresh_recyclerview.finishRefresh(true);
                        }

                    }

                });
    }


    @OnClick({R.id.get_net_again})
    public void liveItemOnclick(View v) {
        // Only the retry button is bound to this handler, so every other id falls through.
        switch (v.getId()) {
            case R.id.get_net_again:
                loadOnlineState();
                loadLiveList(true);
                break;
            default:
                break;
        }
    }


    /**
     * Receives touch events from the activity this fragment registers with. Down or move cancels
     * the pending scroll. Up, cancel or outside posts it again with a full 2000 ms delay.
     * autoScrollEnabled is never set to false in this class.
     */
    BaseActivity.MyTouchListener touchListener = new BaseActivity.MyTouchListener() {
        @Override
        public void onTouch(MotionEvent ev) {
            if (autoScrollEnabled) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        stopAutoScroll();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_OUTSIDE:
                        startAutoScroll();
                        break;
                }
            }
        }
    };

    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Maps the virtual page to a dot. For example, with 3 rooms, position 7 gives 7 % 3 =
            // 1, so the second dot is highlighted.
            for (int i = 0; i < indicatorViews.length; i++) {
                indicatorViews[i].setImageResource(position % bannerList.size() == i ?
                        R.drawable.main_index_fragement_indicator_select : R.drawable.main_index_fragement_indicator_unselect);
            }
        }
    };


    /**
     * Posts and removes the single autoScrollTask that advances the banner.
     */
    private BannerHandler autoScrollHelper = new BannerHandler();
    private boolean autoScrollEnabled = true;// 控制是否自动滚动,默认打开

    /**
     * The task reposts itself before advancing, so it repeats every 2000 ms until removeTask
     * cancels it.
     */
    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            autoScrollHelper.postTaskDelayed(autoScrollTask, 2000L);
            // Moves forward one virtual page. The adapter's modulo wraps this back to the first
            // room after the last one.
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        }
    };

    private ImageView[] indicatorViews;   //定义指示器的数组

    private void initIndicators(int size) {
        // Replaced on every banner load, so the page listener always reads the array built for the
        // current list.
        indicatorViews = new ImageView[size];

        // 先移除已有的Views
        banner_viewGroup.removeAllViews();
        for (int i = 0; i < size; i++) {
            // 圆点指示器
            ImageView view = new ImageView(getActivity());
            // Each dot is 15 dp converted to pixels. The side margins of 5 are raw pixels, not dp.
            int boder = DeviceUtils.dpToPx(15.0F);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(boder, boder);
            params.setMargins(5, 0, 5, 0);

            view.setLayoutParams(params);
            indicatorViews[i] = view;
            // 默认首页被选中
            if (i == 0) {
                // The first dot starts selected, matching setCurrentItem(0) in loadOnlineState.
                indicatorViews[i].setImageResource(R.drawable.main_index_fragement_indicator_select);
            } else {
                indicatorViews[i].setImageResource(R.drawable.main_index_fragement_indicator_unselect);
            }
            banner_viewGroup.addView(view);
        }

    }

    private class BannerPagerAdapter extends ListPagerAdapter<OnlineStateBean.ListBean> {

        public BannerPagerAdapter(List<OnlineStateBean.ListBean> items) {
            super(items);
        }

        @Override
        public int getCount() {
            // A null or empty list gives no pages. Any other list gives Integer.MAX_VALUE virtual
            // pages, which createPageView folds back onto the real items.
            return (getItems() == null || getItems().size() <= 0) ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public View createPageView(ViewGroup container, int position) {
            // Folds the virtual position onto a real item. For example, with 4 rooms, position 9
            // gives index 1.
            final int index = position % getItems().size();

            // Reads bannerList, which is the list passed to this adapter's constructor when
            // loadOnlineState created it.
            final OnlineStateBean.ListBean item = bannerList.get(index);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            currentBannerView = inflater.inflate(R.layout.live_banner_item, null);

            ImageView banner_pic = (ImageView) currentBannerView.findViewById(R.id.banner_pic);
            TextView live_title = (TextView) currentBannerView.findViewById(R.id.live_title);
            TextView live_watch_num = (TextView) currentBannerView.findViewById(R.id.live_watch_num);
            DeviceUtils.loadImageWithStyle(banner_pic, item.getImg(), 1);
            live_title.setText(item.getTitle());
            // Shows the room's online viewer count followed by a fixed label.
            live_watch_num.setText(item.getOnline_people() + "人正在观看");


            currentBannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens LiveDetailsActivity for the room at the captured index, passing its id
                    // under "id".
                    startActivity(new Intent(activity, LiveDetailsActivity.class).putExtra("id", bannerList.get(index).getId()));
                }
            });
            return currentBannerView;
        }
    }

    public void startAutoScroll() {
        // Removing first keeps at most one pending task. Calling start twice, as happens with
        // initView and then onResume, does not double the scroll speed.
        autoScrollHelper.removeTask(autoScrollTask);
        autoScrollHelper.postTaskDelayed(autoScrollTask, 2000L);
    }

    public void stopAutoScroll() {
        autoScrollHelper.removeTask(autoScrollTask);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts the timer whenever the fragment becomes visible again.
        startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the timer while the fragment is not visible, so pages do not advance in the
        // background.
        stopAutoScroll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initView registers the listener again when the view is made anew.
        ((BaseActivity) getActivity()).unRegisterMyTouchListener(touchListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any task posted after onStop, so nothing advances the pager once the fragment is
        // destroyed.
        stopAutoScroll();
    }


}
