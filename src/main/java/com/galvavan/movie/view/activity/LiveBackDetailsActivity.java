/*
 * Shows one live item's details with its playback video, a horizontal list of stars and a paged
 * comment list with a pop-up comment box. initialized wires the input box, both adapters and the
 * load-more listener, then calls loadData, which fetches the details, chains a signed video
 * request off that result to start playback, and separately fetches the first comment page.
 * onResume and onPause work as a pair: they register and unregister the network receiver and the
 * accelerometer listener, and they pause and resume the shared player through its state field.
 * page, commentParams and commentAdapter are shared by the first load and every later load-more
 * request.
 */
package com.galvavan.movie.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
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
import com.galvavan.movie.common.retrofitnetwork.modle.VideoData;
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
import com.galvavan.movie.view.customview.ShareDialog;
import com.galvavan.movie.view.customview.refresh.OnRefreshListener;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * httpRequestApi, requestBase, userCookie, userPic, userName, randomComment and addComment are
 * used here without being declared in this class, so they come from BaseActivity.
 */
public class LiveBackDetailsActivity extends BaseActivity {

    @BindView(R.id.live_details_bottom_edit)
    EditText live_details_bottom_edit;

    @BindView(R.id.live_details_layout_live)
    JCVideoPlayerStandard live_details_layout_live;
    @BindView(R.id.live_details_content)
    LinearLayout live_details_content;
    @BindView(R.id.live_details_live_name)
    TextView live_details_live_name;
    @BindView(R.id.live_details_fragment_comment_count)
    TextView live_details_fragment_comment_count;
    @BindView(R.id.live_details_fragment_no_comment)
    LinearLayout live_details_fragment_no_comment;
    @BindView(R.id.live_details_fragment_comment_recycler)
    RecyclerView live_details_fragment_comment_recycler;
    @BindView(R.id.live_details_start)
    RecyclerView live_details_start;
    @BindView(R.id.live_details_comment_refresh)
    LottieRefreshView live_details_comment_refresh;
    /**
     * Overlay holding the second input box; the keyboard listener shows it while the keyboard is
     * up and hides it again afterwards.
     */
    @BindView(R.id.currency_details_comment_bottom_realy)
    RelativeLayout currency_details_comment_bottom_realy;
    @BindView(R.id.currency_details_bottom_realy)
    EditText currency_details_bottom_realy;
    @BindView(R.id.currency_details_bottom_count)
    TextView currency_details_bottom_count;
    @BindView(R.id.currency_details_bottom_button)
    Button currency_details_bottom_button;
    @BindView(R.id.live_details_play_frequency)
    TextView live_details_play_frequency;

    /**
     * The listener is registered on the accelerometer in onResume and removed in onPause.
     */
    SensorManager sensorManager;
    SensorEventListener sensorListener;


    /**
     * videoParams is filled by putSignedParams. commentParams gets id, page, type and xkuc in
     * loadData, and onLoadMore reuses it, overwriting only page.
     */
    HashMap<String, String> videoParams = new HashMap<>();
    HashMap<String, String> commentParams = new HashMap<>();

    LayoutListAdapter<LiveDetailsData.StarsBean> starsAdapter;
    LayoutListAdapter<CommentData.ListBean> commentAdapter;
    /**
     * page starts at 1 for the first comment request; maxPage comes from that first response and
     * decides whether load-more is turned on.
     */
    int page = 1;
    int maxPage;

    /**
     * The share fields start empty so the share dialog can open before the details arrive;
     * loadData fills them from the details response.
     */
    String shareTitle = "";
    String shareImg = "";
    String shareUrl = "";
    String shareDesc = "";

    /**
     * Taken from the "movieId" intent extra and used as the details request id, the comment list
     * id and the target of addComment.
     */
    String movieId;
    String backId;
    String title;
    String pic;
    String videoUrl;
    String cover;
    String director;
    String genre;
    String region;
    String language;
    private Dialog shareDialog;
    private NetworkBroadcastReceiver networkReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.live_back_details_main_layout;
    }

    @Override
    protected void initialized() {
        // Copies whatever hint live_details_bottom_edit holds after randomComment has run on it,
        // so both input boxes show the same hint.
        randomComment(live_details_bottom_edit);
        currency_details_bottom_realy.setHint(live_details_bottom_edit.getHint());
        // Both gestures start disabled; load-more is enabled later, and only when the first
        // comment page reports a maxPage above 1.
        live_details_comment_refresh.setCanLoad(false);
        live_details_comment_refresh.setCanRefresh(false);
        movieId = getIntent().getStringExtra("movieId");
        KeyboardHelper.setKeyboardListener(this, new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShow(int heightDifference) {
                currency_details_comment_bottom_realy.setVisibility(View.VISIBLE);
                currency_details_bottom_realy.findFocus();
                currency_details_bottom_realy.requestFocus();
            }

            @Override
            public void onKeyboardHide(int heightDifference) {
                currency_details_comment_bottom_realy.setVisibility(View.GONE);
            }
        });
        currency_details_bottom_realy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The counter shows 300 minus the current length, so 120 typed characters show
                // 180. At exactly 300 characters a toast appears as well.
                if (s.length() == 300) {
                    DeviceUtils.showToast(DeviceUtils.getStringRes(R.string.exceed_count_text), false);
                    currency_details_bottom_count.setText((300 - s.length()) + "字");
                } else {
                    currency_details_bottom_count.setText((300 - s.length()) + "字");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        currency_details_bottom_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is captured before the box is cleared below, so the refresh callback
                // appends what was typed even if it runs after the clear. The type "7" matches the
                // type sent with the comment list request.
                final String s = currency_details_bottom_realy.getText().toString();
                addComment(currency_details_bottom_realy.getText().toString(), movieId, "7", new Refreshable() {
                    @Override
                    public void refresh() {
                        live_details_fragment_comment_recycler.setVisibility(View.VISIBLE);
                        live_details_fragment_no_comment.setVisibility(View.GONE);
                        // A successful post is not reloaded from the server. A local entry with
                        // the current user's avatar and nickname and a fixed relative time is
                        // appended, and the count becomes the adapter's new total.
                        CommentData.ListBean data = new CommentData.ListBean();
                        data.setAddtime(getString(R.string.comment_one_minute));
                        data.setAvatar(userPic);
                        data.setNickname(userName);
                        data.setContent(s);
                        commentAdapter.add(data);
                        live_details_fragment_comment_count.setText(commentAdapter.getItemCount() + "");
                    }
                });
                currency_details_bottom_realy.setText("");
                DeviceUtils.toggleKeyboard();
            }
        });
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new PlayerUtils.SensorListener(null);
        // Binds each star's image and name into main_live_start_item.
        starsAdapter = new LayoutListAdapter<LiveDetailsData.StarsBean>(this, R.layout.main_live_start_item) {
            @Override
            protected void bindHolder(CommonViewHolder holder, LiveDetailsData.StarsBean data, int position) {
                DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.item_star_img), data.getImg(), 5);
                holder.setText(R.id.item_star_name, data.getName());

            }
        };
        commentAdapter = new LayoutListAdapter<CommentData.ListBean>(this, R.layout.video_details_comment_item) {
            @Override
            protected void bindHolder(CommonViewHolder holder, CommentData.ListBean data, int position) {
                holder.setText(R.id.video_details_comment_username, data.getNickname());
                holder.setText(R.id.video_details_comment_text, data.getContent());
                holder.setText(R.id.video_details_comment_time, data.getAddtime());
                DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.video_details_comment_img), data.getAvatar(), 5);
            }
        };
        live_details_start.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        live_details_start.setAdapter(starsAdapter);
        // 评论列表
        live_details_fragment_comment_recycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        live_details_fragment_comment_recycler.setAdapter(commentAdapter);

        // Runs after both adapters are attached, because the responses add their items straight
        // into them.
        loadData();

        live_details_comment_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Page is bumped before the request and rolled back if it fails, so the next try
                // asks for the same page.
                page++;
                // The id, type and xkuc entries put into commentParams by loadData are sent again
                // with the new page number.
                commentParams.put("page", page + "");
                httpRequestApi.getComments(commentParams).
                        compose(requestBase.applyAsySchedulers()).subscribe(new ApiSubscriber(LiveBackDetailsActivity.this, false) {
                    @Override
                    public void onNext(Object o) {
                        showComments((BaseData<CommentData>) o);
                    }

                    public void showComments(BaseData<CommentData> data) {
                        // An empty page ends paging: load-more is switched off for the rest of
                        // this screen and the toast tells the user there is nothing more.
                        if (data == null || data.getData().getList().size() == 0) {
                            DeviceUtils.showToast(LiveBackDetailsActivity.this.getResources().getString(R.string.no_more_dara), false);
                            live_details_comment_refresh.finishLoadMore(true);
                            live_details_comment_refresh.setCanLoad(false);
                            return;
                        }
                        commentAdapter.addAll(data.getData().getList());
                        // The count shows the adapter's running total, not the page size, so a
                        // 20-item first page followed by a 20-item second page shows 40, locally
                        // posted comments included.
                        if (commentAdapter.getItemCount() > 0) {
                            live_details_fragment_comment_count.setText(commentAdapter.getItemCount() + "");
                            live_details_fragment_comment_recycler.setVisibility(View.VISIBLE);
                        } else {
                            live_details_fragment_comment_count.setText("0");
                            live_details_fragment_no_comment.setVisibility(View.VISIBLE);
                        }
                        live_details_comment_refresh.finishLoadMore(true);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        page--;
                        live_details_comment_refresh.finishLoadMore(false);
                    }
                });
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is created on each resume and unregistered in onPause, so every
        // registration has a matching removal.
        networkReceiver = new NetworkBroadcastReceiver();
        networkReceiver.setNetworkListener(new NetworkListener() {
            @Override
            public void onNetworkChanged(RequestState state) {
                // With status 0 and the settings_switch_able preference off, the only action is a
                // toast, shown while the player is playing. Any other status on an enabled network
                // resumes a paused player, and a disabled network does nothing.
                boolean openflow = PrefsUtil.getBoolean("settings_switch_able", false);
                if (state.getEnabled()) {
                    if (state.getStatus() == 0 && !openflow) {
                        if (PlayerHolder.getInstance().mediaPlayer.isPlaying()) {
                            DeviceUtils.showToast(DeviceUtils.getStringRes(R.string.video_no_wifi_tip), false);
                        }
                        return;
                    } else {
                        // STATE_PAUSE is the paused state set in onPause; on a usable network the
                        // controls are hidden and playback resumes through STATE_RESUMING to STATE_PLAYING.
                        if (live_details_layout_live.state == JCVideoPlayerStandard.STATE_PAUSE) {
                            live_details_layout_live.topContainer.setVisibility(View.GONE);
                            live_details_layout_live.bottomContainer.setVisibility(View.GONE);
                            live_details_layout_live.setState(JCVideoPlayerStandard.STATE_RESUMING);
                            PlayerHolder.getInstance().mediaPlayer.start();
                            live_details_layout_live.setUiWitStateAndScreen(JCVideoPlayerStandard.STATE_PLAYING);
                        }
                        return;
                    }
                }
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);

        // On return to the screen a paused player is resumed straight away, whatever the network
        // state.
        if (live_details_layout_live.state == JCVideoPlayerStandard.STATE_PAUSE) {
            live_details_layout_live.setState(JCVideoPlayerStandard.STATE_RESUMING);
            PlayerHolder.getInstance().mediaPlayer.start();
            live_details_layout_live.setUiWitStateAndScreen(JCVideoPlayerStandard.STATE_PLAYING);
        }

        // Sensor events arrive at the normal rate only while the screen is resumed.
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with registerReceiver in onResume. The pause must happen here so that onResume
        // finds STATE_PAUSE.
        unregisterReceiver(networkReceiver);
        // Pauses only when playing, moving through STATE_PAUSING to STATE_PAUSE, which onResume
        // then looks for.
        if (live_details_layout_live.state == JCVideoPlayerStandard.STATE_PLAYING) {
            live_details_layout_live.setState(JCVideoPlayerStandard.STATE_PAUSING);
            PlayerHolder.getInstance().mediaPlayer.pause();
            live_details_layout_live.setUiWitStateAndScreen(JCVideoPlayerStandard.STATE_PAUSE);
        }

        sensorManager.unregisterListener(sensorListener);
    }

    @Override
    public void onBackPressed() {
        // The back press leaves the screen only when the player's static handler reports that it
        // did not consume it.
        if (!JCVideoPlayerStandard.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared player is released once the screen is destroyed.
        PlayerUtils.release();
    }

    @OnClick(R.id.live_details_bottom_share)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_details_bottom_share:
                // The dialog gets the share values as they are at click time, which are empty
                // strings until the details response has arrived.
                shareDialog = new ShareDialog().show(this, shareTitle, shareImg, shareDesc, shareUrl);
                break;
        }
    }

    private void loadData() {

        // flatMap turns the details response into the video request. The details are applied to
        // the views first, then the video observable is returned, so the subscriber below only
        // ever receives video data.
        httpRequestApi.getLiveDetails(movieId).
                compose(requestBase.applyAsySchedulers()).flatMap(new Func1<BaseData<LiveDetailsData>, Observable<BaseData<VideoData>>>() {
            @Override
            public Observable<BaseData<VideoData>> call(BaseData<LiveDetailsData> data) {
                live_details_content.setVisibility(View.VISIBLE);
                LiveDetailsData livedata = data.getData();
                live_details_play_frequency.setText(livedata.getOnlinePeople() + "人观看过");
                shareTitle = livedata.getShareTilte();
                shareImg = livedata.getShareImg();
                shareUrl = livedata.getShareUrl();
                shareDesc = livedata.getShareDesc();
                backId = livedata.getBackId();
                title = livedata.getTitle();
                live_details_live_name.setText(livedata.getTitle());
                starsAdapter.addAll(livedata.getStars());
                // Must run before getVideos is called, because that request reads videoParams.
                putSignedParams(livedata.getBackVid(), backId);
                return httpRequestApi.getVideos(videoParams).compose(requestBase.applyAsySchedulers());
            }
        }).subscribe(new ApiSubscriber(this, false) {
            @Override
            public void onNext(Object o) {
                showVideo((BaseData<VideoData>) o);
            }

            public void showVideo(BaseData<VideoData> data) {
                pic = data.getData().getPic();
                List<VideoData.VideosBean> videos = data.getData().getVideos();
                if (videos != null && videos.size() > 0) {
                    // Takes the first entry at every level: the first video, its first CDN and the
                    // first MP4 list item. When videos is null or empty, videoUrl keeps its
                    // previous value.
                    videoUrl = videos.get(0).getCdns().get(0).getMp4().getList().get(0).getUrl();
                }
                live_details_layout_live.setUp(videoUrl, JCVideoPlayerStandard.SCREEN_NORMAL, title);
                DeviceUtils.loadImageWithStyle(live_details_layout_live.thumbImageView, pic, 1);
                live_details_layout_live.startVideo();
            }
        });

        // 评论列表
        commentParams.put("id", movieId);
        commentParams.put("page", page + "");
        commentParams.put("type", "7");
        commentParams.put("xkuc", userCookie);
        httpRequestApi.getComments(commentParams).
                compose(requestBase.applyAsySchedulers()).subscribe(new ApiSubscriber(this, false) {
            @Override
            public void onNext(Object o) {
                showComments((BaseData<CommentData>) o);
            }

            public void showComments(BaseData<CommentData> data) {
                // maxPage arrives as a string; "3", for example, parses to 3 and enables
                // load-more, while "1" leaves it off.
                maxPage = Integer.parseInt(data.getData().getMaxPage());
                if (maxPage > 1) {
                    live_details_comment_refresh.setCanLoad(true);
                }
                if (data.getData().getList().size() > 0) {
                    // The count here is the size of the first page only.
                    live_details_fragment_comment_count.setText(data.getData().getList().size() + "");
                    live_details_fragment_comment_recycler.setVisibility(View.VISIBLE);
                    commentAdapter.addAll(data.getData().getList());
                } else {
                    live_details_fragment_comment_count.setText("0");
                    live_details_fragment_no_comment.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void putSignedParams(String vid,String liveId) {
        // The signature is the hex MD5 of vid followed directly by Md5Util.signKey. xkuc is sent
        // empty here, while the comment requests send userCookie.
        videoParams.put("sign", Md5Util.md5Hex(vid + Md5Util.signKey));
        videoParams.put("xkuc", "");
        videoParams.put("vid", vid);
        videoParams.put("id", liveId);
    }
}
