/*
 * Shows one live broadcast: a video player, its title, the star list, the viewer count and a paged
 * comment list with an input for new comments. initialized wires the views and listeners, reads
 * the live id from the intent and calls loadLiveDetails. That method chains the details request
 * into a signed VOD request that starts playback, and separately fetches the first comment page,
 * which later load-more calls continue. A handler polls the online count every ten seconds until
 * onDestroy. onResume and onPause pair up the network receiver, the accelerometer listener and a
 * pause and resume of the shared media player, so each registration in one must be matched in the
 * other.
 */
package com.galvavan.movie.view.activity;

import android.app.Dialog;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.config.Refreshable;
import com.galvavan.movie.common.connectivity.RequestState;
import com.galvavan.movie.common.receiver.NetworkBroadcastReceiver;
import com.galvavan.movie.common.receiver.NetworkListener;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.CommentData;
import com.galvavan.movie.common.retrofitnetwork.modle.LiveDetailsData;
import com.galvavan.movie.common.retrofitnetwork.modle.LiveVodData;
import com.galvavan.movie.common.retrofitnetwork.modle.OnlineData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.utils.Md5Util;
import com.galvavan.movie.common.utils.PrefsUtil;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.player.JCVideoPlayerStandard;
import com.galvavan.movie.player.PlayerHolder;
import com.galvavan.movie.player.PlayerUtils;
import com.galvavan.movie.view.adapter.CommonViewHolder;
import com.galvavan.movie.view.adapter.LayoutListAdapter;
import com.galvavan.movie.view.helper.KeyboardHelper;
import com.galvavan.movie.view.customview.refresh.OnRefreshListener;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;
import com.galvavan.movie.view.customview.ShareDialog;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public class LiveDetailsActivity extends BaseActivity {
    @BindView(R.id.live_details_layout_live)
    JCVideoPlayerStandard live_details_layout_live;
    @BindView(R.id.live_details_content)
    LinearLayout live_details_content;
    @BindView(R.id.live_details_live_name)
    TextView live_details_live_name;
    @BindView(R.id.live_details_play_frequency)
    TextView live_details_play_frequency;

    @BindView(R.id.live_details_fragment_comment_count)
    TextView live_details_fragment_comment_count;//评论数量
    @BindView(R.id.live_details_fragment_no_comment)
    LinearLayout live_details_fragment_no_comment;//没有评论
    @BindView(R.id.live_details_fragment_comment_recycler)
    RecyclerView live_details_fragment_comment_recycler;//评论列表
    @BindView(R.id.live_details_start)
    RecyclerView live_details_start;//主题明星列表
    @BindView(R.id.live_details_comment_refresh)
    LottieRefreshView live_details_comment_refresh;//刷新加载更多


    //底部编辑框
    @BindView(R.id.live_details_bottom_edit)
    EditText live_details_bottom_edit;

    /**
     * Overlay bar that is visible only while the soft keyboard is up; it holds the real input box,
     * the remaining-characters counter and the send button.
     */
    @BindView(R.id.currency_details_comment_bottom_realy)
    RelativeLayout currency_details_comment_bottom_realy;
    @BindView(R.id.currency_details_bottom_realy)
    EditText currency_details_bottom_realy;
    @BindView(R.id.currency_details_bottom_count)
    TextView currency_details_bottom_count;
    @BindView(R.id.currency_details_bottom_button)
    Button currency_details_bottom_button;
    LayoutListAdapter<LiveDetailsData.StarsBean> starAdapter;
    LayoutListAdapter<CommentData.ListBean> commentAdapter;
    /**
     * Parameters for the VOD request; addSignParams fills them once the details response arrives.
     */
    HashMap<String, String> signParams = new HashMap<>();
    /**
     * Shared by the first comment load and every load-more. Load-more only replaces "page", so it
     * depends on loadLiveDetails having already put id, type and xkuc.
     */
    HashMap<String, String> commentParams = new HashMap<>();
    int page = 1;//评论当前页码
    /**
     * Parsed from the first comment response and used only to decide whether load-more is switched
     * on.
     */
    int maxPage;
    /**
     * Read from the intent extra "id" in initialized and passed unchanged into the details, VOD,
     * comment and online-count requests.
     */
    String liveId;
    /**
     * A new instance is created and registered in each onResume and unregistered in onPause.
     */
    private NetworkBroadcastReceiver networkReceiver;
    private Dialog shareDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.live_details_main_layout;
    }

    /**
     * The share fields start as empty strings and are filled from the details response, so sharing
     * before that response arrives passes empty strings to ShareDialog.
     */
    String shareTitle = "";
    String shareImg = "";
    String shareUrl = "";
    String shareDesc = "";
    /**
     * Obtained in initialized; onResume and onPause both depend on it having been set there.
     */
    SensorManager sensorManager;
    /**
     * Created on the thread that builds the activity, so posted runnables run on that thread;
     * onDestroy also uses it to cancel the poll.
     */
    Handler handler = new Handler();


    //轮询获取在线人数
    Runnable onlinePollTask = new Runnable() {
        @Override
        public void run() {
            loadOnlineCount();
            handler.postDelayed(this, 10 * 1000);
        }
    };
    SensorEventListener sensorListener;

    @Override
    protected void initialized() {
        // The overlay input copies its hint from the bottom edit after randomComment has run on
        // that edit, so this order matters.
        randomComment(live_details_bottom_edit);
        currency_details_bottom_realy.setHint(live_details_bottom_edit.getHint());
        handler.postDelayed(onlinePollTask, 500);
        // The bottom edit only brings up the keyboard. Text is typed into the overlay box, which
        // is shown and focused while the keyboard is visible and hidden together with it.
        KeyboardHelper.setKeyboardListener(LiveDetailsActivity.this, new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShow(int height) {
                currency_details_comment_bottom_realy.setVisibility(View.VISIBLE);
                currency_details_bottom_realy.findFocus();
                currency_details_bottom_realy.requestFocus();
            }

            @Override
            public void onKeyboardHide(int height) {
                currency_details_comment_bottom_realy.setVisibility(View.GONE);
            }
        });
        currency_details_bottom_realy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows 300 minus the length, so 120 typed characters give "180字";
                // reaching exactly 300 also shows a toast.
                if (s.length() == 300) {
                    DeviceUtils.showToast(DeviceUtils.getStringRes(R.string.exceed_count_text), false);
                    currency_details_bottom_count.setText(300 - s.length() + "字");
                } else {
                    currency_details_bottom_count.setText(300 - s.length() + "字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        currency_details_bottom_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before the box is cleared below, so the callback still has it
                // whenever it runs.
                String content = currency_details_bottom_realy.getText().toString();
                // Type "7" is the same value loadLiveDetails uses for the comment request. The
                // callback adds a local entry with a fixed "one minute" time and the user's avatar
                // and name instead of reloading the list, then sets the count to the adapter's
                // item count.
                addComment(currency_details_bottom_realy.getText().toString(), liveId, "7", new Refreshable() {
                    @Override
                    public void refresh() {
                        live_details_fragment_comment_recycler.setVisibility(View.VISIBLE);
                        live_details_fragment_no_comment.setVisibility(View.GONE);
                        CommentData.ListBean commentBean = new CommentData.ListBean();
                        commentBean.setAddtime(getString(R.string.comment_one_minute));
                        commentBean.setAvatar(userPic);
                        commentBean.setNickname(userName);
                        commentBean.setContent(content);
                        commentAdapter.add(commentBean);
                        live_details_fragment_comment_count.setText(commentAdapter.getItemCount() + "");
                    }
                });
                currency_details_bottom_realy.setText("");
                DeviceUtils.toggleKeyboard();
            }
        });
        // Both stay off until the first comment response reports more than one page;
        // pull-to-refresh is never switched on.
        live_details_comment_refresh.setCanLoad(false);
        live_details_comment_refresh.setCanRefresh(false);
        // setIsLive and setCURRENT_ID configure the player before loadLiveDetails gives it a URL.
        live_details_layout_live.setIsLive(true);
        liveId = getIntent().getStringExtra("id");
        live_details_layout_live.setCURRENT_ID(liveId);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Only created here; it is registered for the accelerometer in onResume and unregistered
        // in onPause.
        sensorListener = new PlayerUtils.SensorListener(null);
        // Stars are laid out horizontally, each with its image and name, and the list is filled
        // once from the details response.
        starAdapter = new LayoutListAdapter<LiveDetailsData.StarsBean>(this, R.layout.main_live_start_item) {
            @Override
            protected void bindHolder(CommonViewHolder holder, LiveDetailsData.StarsBean item, int position) {
                DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.item_star_img), item.getImg(), 5);
                holder.setText(R.id.item_star_name, item.getName());
            }
        };
        // Rows come both from server pages and from the local entry added after a comment is sent.
        commentAdapter = new LayoutListAdapter<CommentData.ListBean>(this, R.layout.video_details_comment_item) {
            @Override
            protected void bindHolder(CommonViewHolder holder, CommentData.ListBean item, int position) {
                holder.setText(R.id.video_details_comment_username, item.getNickname());
                holder.setText(R.id.video_details_comment_text, item.getContent());
                holder.setText(R.id.video_details_comment_time, item.getAddtime());
                DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.video_details_comment_img), item.getAvatar(), 5);
            }
        };
        live_details_start.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        live_details_start.setAdapter(starAdapter);
        // The comment list does not scroll by itself; the refresh view around it pulls up for
        // more.
        live_details_fragment_comment_recycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        live_details_fragment_comment_recycler.setAdapter(commentAdapter);
        // Starts the details, VOD and first comment requests; it must come after both adapters are
        // attached because its callbacks fill them.
        loadLiveDetails();
        live_details_comment_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request and lowered again on error, so a failed page
                // is requested again next time. For example, if page 2 fails, page goes back to 1
                // and the next pull asks for 2 again.
                page++;
                commentParams.put("page", page + "");
                httpRequestApi.getComments(commentParams)
                        .compose(requestBase.applyAsySchedulers())
                        .subscribe(new ApiSubscriber(LiveDetailsActivity.this, false) {
                            @Override
                            public void onNext(Object o) {
                                handleMoreComments((BaseData<CommentData>) o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                page--;
                                live_details_comment_refresh.finishLoadMore(false);
                            }
                        });
            }

            // An empty page is treated as the end of the list: load-more is finished and switched
            // off. Ordinary pages finish the load-more too.
            public void handleMoreComments(BaseData<CommentData> moreComment) {
                if (moreComment != null && moreComment.getData().getList().size() != 0) {
                    commentAdapter.addAll(moreComment.getData().getList());
                    if (commentAdapter.getItemCount() > 0) {
                        live_details_fragment_comment_count.setText(commentAdapter.getItemCount() + "");
                        live_details_fragment_comment_recycler.setVisibility(View.VISIBLE);
                    } else {
                        live_details_fragment_comment_count.setText("0");
                        live_details_fragment_no_comment.setVisibility(View.VISIBLE);
                    }
                    live_details_comment_refresh.finishLoadMore(true);
                } else {
                    DeviceUtils.showToast(getResources().getString(R.string.no_more_dara), false);
                    live_details_comment_refresh.finishLoadMore(true);
                    live_details_comment_refresh.setCanLoad(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume builds and registers a fresh receiver. onPause must unregister it, because
        // unregisterReceiver throws for a receiver that is not registered.
        networkReceiver = new NetworkBroadcastReceiver();
        networkReceiver.setNetworkListener(new NetworkListener() {
            @Override
            public void onNetworkChanged(RequestState requestState) {
                // Read on every change so the current setting applies; it defaults to false.
                boolean switchAble = PrefsUtil.getBoolean("settings_switch_able", false);
                // Nothing happens when the network is reported as disabled.
                if (requestState.getEnabled()) {
                    // Status 0 with the setting off only warns while playing. Any other enabled
                    // network resumes the player if it is in STATE_PAUSE, the state onPause sets when
                    // it pauses.
                    if (requestState.getStatus() == 0 && !switchAble) {
                        if (PlayerHolder.getInstance().mediaPlayer.isPlaying())
                            DeviceUtils.showToast(DeviceUtils.getStringRes(R.string.video_no_wifi_tip), false);
                    } else if (live_details_layout_live.state == JCVideoPlayerStandard.STATE_PAUSE) {
                        // The top and bottom controls are hidden before resuming, which the resume
                        // in onResume does not do.
                        live_details_layout_live.topContainer.setVisibility(View.GONE);
                        live_details_layout_live.bottomContainer.setVisibility(View.GONE);
                        live_details_layout_live.setState(JCVideoPlayerStandard.STATE_RESUMING);
                        PlayerHolder.getInstance().mediaPlayer.start();
                        live_details_layout_live.setUiWitStateAndScreen(JCVideoPlayerStandard.STATE_PLAYING);
                    }
                }
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
        // Undoes the pause made in onPause. The states set here mirror the ones set there
        // and must stay in step with them.
        if (live_details_layout_live.state == JCVideoPlayerStandard.STATE_PAUSE) {
            live_details_layout_live.setState(JCVideoPlayerStandard.STATE_RESUMING);
            PlayerHolder.getInstance().mediaPlayer.start();
            live_details_layout_live.setUiWitStateAndScreen(JCVideoPlayerStandard.STATE_PLAYING);
        }
        // Registered here and removed in onPause, so the accelerometer is only listened to while
        // the activity is in the foreground.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        unregisterReceiver(networkReceiver);
        // Only a playing video is paused. The STATE_PAUSE set here is what onResume and the
        // network listener check before resuming.
        if (live_details_layout_live.state == JCVideoPlayerStandard.STATE_PLAYING) {
            live_details_layout_live.setState(JCVideoPlayerStandard.STATE_PAUSING);
            PlayerHolder.getInstance().mediaPlayer.pause();
            live_details_layout_live.setUiWitStateAndScreen(JCVideoPlayerStandard.STATE_PAUSE);
        }
        sensorManager.unregisterListener(sensorListener);
    }

    @Override
    public void onBackPressed() {
        // When the static handleBackPressed() returns true, the player has handled back, so the
        // activity stays open.
        if (!JCVideoPlayerStandard.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the online poll so it no longer runs after the activity is gone.
        if (handler != null)
            handler.removeCallbacks(onlinePollTask);
        PlayerUtils.release();
    }

    /**
     * Only the share button is routed to this method, through LiveDetailsActivity_ViewBinding.
     */
    @OnClick({R.id.live_details_bottom_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_details_bottom_share://分享
                shareDialog = new ShareDialog().show(this, shareTitle, shareImg, shareDesc, shareUrl);
                break;
        }
    }

    private void loadLiveDetails() {
        // The details and VOD requests run in sequence through flatMap, because the VOD call needs
        // liveVid from the details and its signature is built from it before the request is made.
        httpRequestApi.getLiveDetails(liveId)
                .compose(requestBase.applyAsySchedulers())
                .flatMap(new Func1<Object, Observable<BaseData<LiveVodData>>>() {
                    @Override
                    public Observable<BaseData<LiveVodData>> call(Object liveDetailsResponse) {
                        return toVodRequest((BaseData<LiveDetailsData>) liveDetailsResponse);
                    }

                    public Observable<BaseData<LiveVodData>> toVodRequest(BaseData<LiveDetailsData> responseDetails) {
                        // Besides building the next request, this step fills the page: it shows
                        // the content, stores the share fields, shows the title, adds the stars
                        // and sets the player state from the details status.
                        live_details_content.setVisibility(View.VISIBLE);
                        LiveDetailsData liveDetailsData = responseDetails.getData();
                        shareTitle = liveDetailsData.getShareTilte();
                        shareImg = liveDetailsData.getShareImg();
                        shareUrl = liveDetailsData.getShareUrl();
                        shareDesc = liveDetailsData.getShareDesc();

                        live_details_live_name.setText(liveDetailsData.getTitle());
                        starAdapter.addAll(liveDetailsData.getStars());
                        addSignParams(liveDetailsData.getLiveVid(), liveId);
                        // The raw status number from the details becomes the player state, which
                        // onPause and onResume compare against the JCVideoPlayerStandard state
                        // constants.
                        live_details_layout_live.setState( liveDetailsData.getStatus());

                        return httpRequestApi.getLiveVod(signParams).compose(requestBase.applyAsySchedulers());
                    }
                }).subscribe(new ApiSubscriber(this, false) {
            @Override
            public void onNext(Object o) {
                handleVod((BaseData<LiveVodData>) o);
            }

            public void handleVod(BaseData<LiveVodData> liveVodResponse) {
                // Only the first video's play URL is used. With a null or empty list, nothing is
                // set up and the player does not start.
                if (liveVodResponse.getData().getVideos() != null) {
                    if (liveVodResponse.getData().getVideos().size() >= 1) {
                        String url = liveVodResponse.getData().getVideos().get(0).getPlayUrl();
                        String title = liveVodResponse.getData().getTitle();
                        live_details_layout_live.setUp(url, JCVideoPlayerStandard.SCREEN_NORMAL, title);
                        live_details_layout_live.startVideo();
                    }
                }
            }
        });
        // The comment request runs alongside the details chain, not after it; these four entries
        // stay in commentParams for every later load-more.
        commentParams.put("id", liveId);
        commentParams.put("type", "7");
        commentParams.put("page", "" + page);
        commentParams.put("xkuc", BaseActivity.userCookie);
        httpRequestApi.getComments(commentParams)
                .compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber(LiveDetailsActivity.this, false) {
                    @Override
                    public void onNext(Object o) {
                        handleInitialComments((BaseData<CommentData>) o);
                    }

                    public void handleInitialComments(BaseData<CommentData> comment) {
                        // maxPage arrives as a string: "3" switches load-more on, while "1" leaves
                        // it off.
                        maxPage = Integer.parseInt(comment.getData().getMaxPage());
                        if (maxPage > 1) {
                            live_details_comment_refresh.setCanLoad(true);
                        }
                        if (comment.getData().getList().size() > 0) {
                            // The count shown is the size of this first page, not a total.
                            live_details_fragment_comment_count.setText(comment.getData().getList().size() + "");
                            live_details_fragment_comment_recycler.setVisibility(View.VISIBLE);
                            commentAdapter.addAll(comment.getData().getList());
                        } else {
                            live_details_fragment_comment_count.setText("0");
                            live_details_fragment_no_comment.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void loadOnlineCount() {
        httpRequestApi.getOnlineCount(liveId)
                .compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber(this, false) {
                    @Override
                    public void onNext(Object o) {
                        handleOnline((BaseData<OnlineData>) o);
                    }

                    public void handleOnline(BaseData<OnlineData> online) {
                        // Shows the server's count followed by "人正在观看", replaced on each poll.
                        String onlinePeople = online.getData().getOnlinePeople();
                        live_details_play_frequency.setText(onlinePeople + "人正在观看");
                    }
                });
    }

    private void addSignParams(String liveVid, String liveId) {
        // The signature is the MD5 hex of liveVid followed by Md5Util.signKey; liveId is sent but
        // is not part of it. Each call replaces the earlier values for these four keys in the same
        // map.
        String sign = Md5Util.md5Hex(liveVid + Md5Util.signKey);
        signParams.put("sign", sign);
        signParams.put("xkuc", "");
        signParams.put("liveVid", liveVid);
        signParams.put("liveId", liveId);
    }
}
