/*
 * Shows a vertical list of playable videos of one movie type, fetched page by page from the list
 * API, or, in offline mode, the results of a movie search. initView builds the request maps, the
 * adapter and the scroll, click and refresh listeners, and unless offline starts loadVideoList;
 * onLoadMore then advances currentPage on the shared requestParams. Binding each row records its
 * video URL's position in playPositions, which the scroll listener matches against
 * PlayerHolder.currentUrl to release playback once that row leaves the screen. offline is read in
 * initView, so setOffline changes the startup path only when called before it.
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
import com.galvavan.movie.common.connectivity.RequestState;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.MovieData;
import com.galvavan.movie.common.retrofitnetwork.modle.VideoListData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.utils.Md5Util;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.player.JCVideoPlayerStandard;
import com.galvavan.movie.player.PlayerHolder;
import com.galvavan.movie.player.PlayerUtils;
import com.galvavan.movie.view.adapter.CommonViewHolder;
import com.galvavan.movie.view.adapter.LayoutListAdapter;
import com.galvavan.movie.view.activity.VideoDetailsActivity;
import com.galvavan.movie.view.listener.OnItemClickListener;
import com.galvavan.movie.view.customview.refresh.OnRefreshListener;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;
import com.galvavan.movie.view.customview.ShareDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 视频列表界面
 */
public class EnlightMainVideoFragment extends BaseFragment {

    @BindView(R.id.get_net_again)
    Button get_net_again;
    @BindView(R.id.no_search_cotent)
    TextView no_search_cotent;
    @BindView(R.id.main_video_recyclerview)
    RecyclerView main_video_recyclerview;

    @BindView(R.id.main_video_lottie)
    LottieRefreshView main_video_lottie;

    @BindView(R.id.no_net_layout)
    RelativeLayout no_net_layout;
    /**
     * Page last requested: loadVideoList resets it to 1, and onLoadMore increments it before
     * sending and decrements it when that request fails.
     */
    int currentPage = 1;//当前的页面
    /**
     * Parsed from the first-page response in loadVideoList.
     */
    int maxPage;
    LayoutListAdapter<MovieData.ListBean> videoAdapter;
    /**
     * Shared by the first-page and load-more requests; holds movietype plus a page entry that each
     * request overwrites.
     */
    Map<String, String> requestParams;
    /**
     * Carries movietype and, only when the host activity is a BaseActivity, the user cookie under
     * xkuc.
     */
    Map<String, String> extraParams;

    @Override
    protected int getLayoutId() {
        return R.layout.main_video_fragment_layout;
    }

    /**
     * Sent as movietype in list requests and passed as the movieType extra to the details screen.
     */
    String movieType = "3";

    /**
     * Filled by putSignedParams; its entries are overwritten on each call.
     */
    HashMap<String, String> signParams = new HashMap<>();

    private List<MovieData.ListBean> videoList;
    /**
     * Maps each bound video URL to its adapter position as a decimal string; if two rows share a
     * URL, the last one bound wins.
     */
    private Map<String, String> playPositions = new HashMap<>();
    /**
     * Adapter position of the row now playing; starts at 0 and keeps its previous value when the
     * current URL has no recorded position.
     */
    private int playingPosition = 0;

    @Override
    protected void initView() {

        extraParams = new HashMap<>();
        extraParams.put("movietype",movieType);
        if (activity instanceof BaseActivity) {
            extraParams.put("xkuc", BaseActivity.userCookie);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        main_video_recyclerview.setLayoutManager(layoutManager);

        ((SimpleItemAnimator) main_video_recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        requestParams = new HashMap<>();

        requestParams.put("movietype",movieType);

        // Offline, no page is fetched here and pull-to-refresh and load-more are turned off; the
        // list is then filled only by searchMovies.
        if (!offline)
            loadVideoList(false);
        else {
            main_video_lottie.setCanRefresh(false);
            main_video_lottie.setCanLoad(false);
        }

        videoAdapter = new LayoutListAdapter<MovieData.ListBean>(activity, R.layout.main_video_item) {
            @Override
            protected void bindHolder(CommonViewHolder holder, final MovieData.ListBean item, final int position) {
                // Runs on every bind, including when a recycled row is reused, so the player, hint
                // and share listener are set up again for this item each time.
                JCVideoPlayerStandard videoPlayerStandard = holder.getView(R.id.main_video_player);
                videoPlayerStandard.setUp(item.getVod_mp4(), JCVideoPlayerStandard.SCREEN_LIST, item.getTitle());
                RequestState requestState = DeviceUtils.getNetworkState();
                // When the network is enabled, status 0 shows the item's formatted size as a
                // traffic hint and any other status clears it; when it is not enabled the hint is
                // left as it was.
                if (requestState.getEnabled()) {
                    if (requestState.getStatus() == 0) {
                        videoPlayerStandard.setTrafficHint(DeviceUtils.formatFileSize(item.getSize()) + "流量");
                    } else {
                        videoPlayerStandard.setTrafficHint("");
                    }

                }
                // For example, binding the row at position 4 stores "4" under its MP4 URL, which
                // the scroll listener later parses back.
                playPositions.put(item.getVod_mp4(), "" + position);
                DeviceUtils.loadImageWithStyle(videoPlayerStandard.thumbImageView, item.getImg_heng(), 1);

                holder.setText(R.id.main_video_browse, item.getPlaycount() + DeviceUtils.getStringRes(R.string.browser_count));
                holder.setText(R.id.main_video_comment, item.getDuration());
                holder.getView(R.id.main_video_share_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    // The dialog gets the item's share title and image, with fixed content and URL
                    // strings.
                    new ShareDialog().show(activity, item.getShare().getTitle(),item.getShare().getImg(),"shareContent","shareUrl");
                    }
                });

            }

        };

        main_video_recyclerview.setAdapter(videoAdapter);

        main_video_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A URL never bound here makes get return null, and Integer.parseInt(null) throws
                // NumberFormatException, which is caught so playingPosition keeps its previous
                // value.
                if (PlayerHolder.currentUrl != null) {
                    try {
                        playingPosition = Integer.parseInt(playPositions.get(PlayerHolder.currentUrl));
                    } catch (NumberFormatException e) {

                    }

                }

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    // For example, with rows 3 to 6 visible and playingPosition 8, lastVisibleItem
                    // < 8 holds, so a playing video is released; with playingPosition 5 neither
                    // test holds and playback goes on.
                    int lastVisibleItem = linearManager.findLastVisibleItemPosition();
                    int firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                    // 正在播放的条目滑出可见范围时停止播放
                    if ((firstVisibleItem > playingPosition || lastVisibleItem < playingPosition) && PlayerHolder.getInstance().mediaPlayer.isPlaying()) {
                        PlayerUtils.releaseAllVideos();
                    }
                }
            }
        });

        videoAdapter.setListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                // The item's id is sent both as movieId and as videoId.
                Intent intent = new Intent(activity, VideoDetailsActivity.class);
                intent.putExtra("movieId",videoAdapter.getItem(position).getId());
                intent.putExtra("movieType",movieType);
                intent.putExtra("videoId",videoAdapter.getItem(position).getId());				
                startActivity(intent);

            }
        });

        main_video_lottie.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull refresh reloads page 1 and ends the refresh indicator on success.
                loadVideoList(true);
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request and is stepped back if the request fails.
                currentPage++;
                requestParams.put("page", "" + currentPage);
                // On success handleResult appends the page or ends paging; onError restores
                // currentPage.
                httpRequestApi.getVideoList(requestParams).compose(requestBase.applyAsySchedulers()).subscribe(new ApiSubscriber(activity, false) {

                    @Override
                    public void onNext(Object t) {
                        handleResult((BaseData<VideoListData>) t);
                    }

                    public void handleResult(BaseData<VideoListData> t) {
                        // A null response or an empty page ends paging: the indicator is finished
                        // and load-more stays off until loadVideoList turns it back on.
                        if (t == null || t.getData().getList().size() == 0) {
                            DeviceUtils.showToast(getResources().getString(R.string.no_more_dara), false);
                            main_video_lottie.finishLoadMore(true);
                            main_video_lottie.setCanLoad(false);
                        } else {
                            // Pages are appended in arrival order after the rows already shown.
                            videoAdapter.addAll(t.getData().getList());
                            main_video_lottie.finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        currentPage--;
                        // Reports a failed load to the refresh view; the next load-more asks for
                        // the same page again because currentPage was stepped back.
                        main_video_lottie.finishLoadMore(false);
                    }
                });
            }
        });
    }

     /**
      * Restarts paging: page 1 is requested, currentPage is reset and load-more is re-enabled in
      * case an empty page had turned it off. A non-null response replaces the whole adapter
      * content and shows the list; a null response or an error shows the no-network layout
      * instead. The refresh indicator is finished only when refresh is true, so the startup load
      * leaves it alone.
      */
     public void loadVideoList(final boolean refresh) {
        requestParams.put("page", "1");
        currentPage = 1;
        main_video_lottie.setCanLoad(true);
        httpRequestApi.getVideoList(requestParams).compose(requestBase.applyAsySchedulers()).subscribe(new ApiSubscriber(activity, false) {
            @Override
            public void onNext(Object t) {
                handleResult((BaseData<VideoListData>) t);
            }

            public void handleResult(BaseData<VideoListData> t) {
                if (t != null) {
                    // getMaxPage returns a string here; Integer.parseInt throws on a non-numeric
                    // value.
                    maxPage = Integer.parseInt(t.getData().getMaxPage());
                    videoList = t.getData().getList();
                    videoAdapter.replaceAll(videoList);
                    if (refresh)
                        main_video_lottie.finishRefresh(true);
                    no_net_layout.setVisibility(View.GONE);
                    main_video_lottie.setVisibility(View.VISIBLE);
                } else {
                    no_net_layout.setVisibility(View.VISIBLE);
                    main_video_lottie.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                no_net_layout.setVisibility(View.VISIBLE);
                main_video_lottie.setVisibility(View.GONE);
            }
        });
    }


    /**
     * The sign is the hex MD5 of the timestamp followed by Md5Util.signKey; the timestamp is also
     * stored as vid, movieType as id, and xkuc is set empty.
     */
    private void putSignedParams(String timeStamp, String movieType) {
        String sign = Md5Util.md5Hex(timeStamp + Md5Util.signKey);
        signParams.put("sign", sign);
        signParams.put("xkuc", "");
        signParams.put("vid", timeStamp);
        signParams.put("id", movieType);
    }

	/**
	 * Releases every player, but only while the shared media player is playing; otherwise it does
	 * nothing.
	 */
	public void pauseVideo() {
        if (PlayerHolder.getInstance().mediaPlayer.isPlaying()) {
            PlayerUtils.releaseAllVideos();
        }
    }

    @OnClick({R.id.get_net_again})
    public void commentListOnclick(View v) {
        // Only the retry button is routed to this handler.
        switch (v.getId()) {
            case R.id.get_net_again:

                // Online, the retry reloads page 1; offline, it repeats the last search key, cleared
                // first so that searchMovies does not drop it.
                if (!offline)
                    loadVideoList(true);
                else {
                    String lastKey = lastSearchKey;
                    lastSearchKey = "";
                    searchMovies(lastKey);
                }
                break;

            default:
                break;

        }
    }
    
    /**
     * Defaults to false, so the paged list is loaded on start.
     */
    boolean offline;

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /**
     * Key of the last search sent; searchMovies ignores a call with an identical key.
     */
    String lastSearchKey = "";

    /**
     * Returns at once when movieName equals the last key, so searching "abc" twice sends one
     * request. The key is stored before the request, so a failed search still blocks a repeat of
     * it until the retry button clears it. The request passes the literal type "3" rather than
     * reading movieType.
     */
    public void searchMovies(final String movieName) {
        if (lastSearchKey.equals(movieName)) {
            return;
        }
        lastSearchKey = movieName;
        httpRequestApi.searchMovie(movieName,"3").compose(requestBase.applyAsySchedulers()).subscribe(new ApiSubscriber(activity, false) {
            @Override
            public void onNext(Object t) {
                handleResult((BaseData<MovieData>) t);
            }

            public void handleResult(BaseData<MovieData> t) {
                // A non-null result replaces the whole list and hides both the no-results text and
                // the no-network layout.
                if (t != null) {
                    videoList = t.getData().getList();
                    videoAdapter.replaceAll(videoList);
                    videoAdapter.notifyDataSetChanged();
                    // Views are null-checked because the binding's unbind sets these fields to
                    // null.
                    if (no_search_cotent != null) {
                        no_search_cotent.setVisibility(View.GONE);
                    }
                    if (no_net_layout != null)
                        no_net_layout.setVisibility(View.GONE);
                    if (main_video_lottie != null) {
                        main_video_lottie.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null response shows the no-results text and hides the list, leaving the
                    // no-network layout as it was.
                    if (no_search_cotent != null) {
                        no_search_cotent.setVisibility(View.VISIBLE);
                    }
                    if (main_video_lottie != null) {
                        main_video_lottie.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Errors show the no-network layout, whose retry button repeats this search.
                if (no_net_layout != null)
                    no_net_layout.setVisibility(View.VISIBLE);
                if (main_video_lottie != null) {
                    main_video_lottie.setVisibility(View.GONE);
                }
            }
        });
    }
}
