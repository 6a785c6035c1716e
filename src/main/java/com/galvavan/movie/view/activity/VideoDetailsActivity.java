/*
 * Drives a single video page from its intent extras to playback. initialized wires the comment box
 * and then takes one of two paths: a local file plays at once, or loadData requests the details.
 * The details fill the title, share fields, collect state and comments, and then a signed address
 * request runs. Its first address goes to the player and turns on the download button. onResume
 * and onPause pause or restart the shared media player and register or remove the accelerometer
 * listener in pairs. The download tap builds its record from fields that loading filled: videoUrl,
 * title, pic and details.
 */
package com.galvavan.movie.view.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.config.AppConfig;
import com.galvavan.movie.common.config.Refreshable;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.dowload.DownInfo;
import com.galvavan.movie.common.retrofitnetwork.dowload.DownloadManager;
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityMovieDetailsData;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.VideoData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.utils.Md5Util;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.player.JCVideoPlayerStandard;
import com.galvavan.movie.player.PlayerHolder;
import com.galvavan.movie.player.PlayerUtils;
import com.galvavan.movie.view.customview.CommentView;
import com.galvavan.movie.view.customview.ShareDialog;
import com.galvavan.movie.view.helper.KeyboardHelper;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Page of one video: plays it, with its title, comments and comment bar, collect, share and
 * download. Opened with videoId (or only movieId, which then is the video's own id) and
 * movieType, or from the download list with localUrl and name, which plays the downloaded file.
 */
public class VideoDetailsActivity extends BaseActivity {

    /**
     * Title bar text; both paths set it to the same title as video_details_title.
     */
    @BindView(R.id.main_title_textview)
    TextView main_title_textview;
    @BindView(R.id.video_details_player)
    JCVideoPlayerStandard video_details_player;
    @BindView(R.id.video_details_title)
    TextView video_details_title;
    @BindView(R.id.video_details_comment)
    CommentView video_details_comment;
    @BindView(R.id.video_details_bottom_bar)
    LinearLayout video_details_bottom_bar;
    @BindView(R.id.currency_details_bottom_edit)
    EditText currency_details_bottom_edit;
    @BindView(R.id.currency_bottom_collection)
    ImageView iv_bottom_collection;
    @BindView(R.id.currency_bottom_download)
    ImageView iv_bottom_download;
    @BindView(R.id.currency_details_comment_bottom_realy)
    RelativeLayout currency_details_comment_bottom_realy;
    @BindView(R.id.currency_details_bottom_realy)
    EditText currency_details_bottom_realy;
    @BindView(R.id.currency_details_bottom_count)
    TextView currency_details_bottom_count;
    @BindView(R.id.currency_details_bottom_button)
    Button currency_details_bottom_button;

    /**
     * Set in initialized and registered only between onResume and onPause, so accelerometer events
     * reach the listener only while the page is in front.
     */
    SensorManager sensorManager;
    SensorEventListener sensorListener;

    /**
     * Both maps live as long as the page and are filled by put, so filling them again overwrites
     * the same keys instead of adding new ones.
     */
    HashMap<String, String> requestParams = new HashMap<>();
    HashMap<String, String> videoParams = new HashMap<>();

    /**
     * The id that the requests, the comment list, the player and the download file name all go by.
     */
    String videoId;
    String movieType;
    String title;
    String pic;
    /**
     * Null until showVideo finds an address; the download button stays disabled until that same
     * moment.
     */
    String videoUrl;
    ActivityMovieDetailsData details;
    /**
     * True only when the details report collect as "1"; it flips each time a collect tap's
     * operation calls back, and it is passed as the current state on the next tap.
     */
    boolean collected = false;

    /**
     * Empty until the details arrive, so a share tap before that opens the dialog with empty
     * strings.
     */
    String shareTitle = "";
    String shareImg = "";
    String shareContent = "";
    String shareUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.video_details_main_layout;
    }

    @Override
    protected void initialized() {
        // Takes taps once the address is known (showVideo); android:enabled in the layout is read
        // by text views only
        iv_bottom_download.setEnabled(false);
        // The reply box takes whatever hint the bottom edit has after randomComment has run.
        randomComment(currency_details_bottom_edit);
        currency_details_bottom_realy.setHint(currency_details_bottom_edit.getHint());
        movieType = getIntent().getStringExtra("movieType");
        // Openers from a film send the video's id as videoId and the film's as movieId; the others
        // send the video's id as movieId alone.
        videoId = getIntent().getStringExtra("videoId");
        if (videoId == null) {
            videoId = getIntent().getStringExtra("movieId");
        }
        // The reply panel follows the keyboard: it is shown with focus in the reply box while the
        // keyboard is up, and gone when the keyboard closes.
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
                // The counter shows the characters left out of 300, e.g. 280 typed shows 20; the
                // toast fires only when the length is exactly 300.
                if (s.length() == 300) {
                    DeviceUtils.showToast(DeviceUtils.getStringRes(R.string.exceed_count_text), false);
                }
                currency_details_bottom_count.setText((300 - s.length()) + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        currency_details_bottom_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the reply text for this video; the box is cleared and the keyboard toggled
                // right after the call, without waiting for its result.
                addComment(currency_details_bottom_realy.getText().toString(), videoId, movieType, new Refreshable() {
                    @Override
                    public void refresh() {
                        // Loads the comments again, the new one among them
                        video_details_comment.setData(details, videoId, movieType);
                    }
                });
                currency_details_bottom_realy.setText("");
                DeviceUtils.toggleKeyboard();
            }
        });
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Built with null; this same listener object is registered in onResume and removed in
        // onPause.
        sensorListener = new PlayerUtils.SensorListener(null);

        String localUrl = getIntent().getStringExtra("localUrl");
        if (localUrl != null) {
            // A downloaded file plays from disk; without an id there are no comments or bar
            title = getIntent().getStringExtra("name");
            main_title_textview.setText(title);
            video_details_title.setText(title);
            video_details_comment.setData(null, null, null);
            video_details_bottom_bar.setVisibility(View.GONE);
            video_details_player.setUp(localUrl, JCVideoPlayerStandard.SCREEN_NORMAL, title);
            video_details_player.startVideo();
        } else {
            // The id reaches the player before loading starts, so it is in place before showVideo
            // calls setUp and startVideo.
            video_details_player.setCURRENT_ID(videoId);
            loadData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Plays on a video paused by leaving the page
        if (video_details_player.state == JCVideoPlayerStandard.STATE_PAUSE) {
            video_details_player.setState(JCVideoPlayerStandard.STATE_RESUMING);
            PlayerHolder.getInstance().mediaPlayer.start();
            video_details_player.setUiWitStateAndScreen(JCVideoPlayerStandard.STATE_PLAYING);
        }
        // Registered on each resume and removed on each pause, keeping the two in step.
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirror of onResume: only a playing video is paused, and the paused state set here is
        // what onResume looks for.
        if (video_details_player.state == JCVideoPlayerStandard.STATE_PLAYING) {
            video_details_player.setState(JCVideoPlayerStandard.STATE_PAUSING);
            PlayerHolder.getInstance().mediaPlayer.pause();
            video_details_player.setUiWitStateAndScreen(JCVideoPlayerStandard.STATE_PAUSE);
        }
        sensorManager.unregisterListener(sensorListener);
    }

    @Override
    public void onBackPressed() {
        // When handleBackPressed returns true, the player takes the press and the page stays open.
        if (!JCVideoPlayerStandard.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, as the page goes.
        PlayerUtils.release();
    }

    @OnClick({R.id.main_title_back, R.id.currency_bottom_collection, R.id.currency_bottom_share, R.id.currency_bottom_download})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_title_back:
                finish();
                break;
            case R.id.currency_bottom_collection:
                // collectionOperation gets the state from before the tap; when it calls refresh
                // the flag flips, so the next tap sends the new state.
                collectionOperation(videoId, movieType, collected, iv_bottom_collection, new Refreshable() {
                    @Override
                    public void refresh() {
                        collected = !collected;
                    }
                });
                break;
            case R.id.currency_bottom_share:
                new ShareDialog().show(this, shareTitle, shareImg, shareContent, shareUrl);
                break;
            case R.id.currency_bottom_download:
                // Enabled once the address is known; the record made here is what the download
                // list shows, and a finished one opens this page again with localUrl
                String name = videoId + ".mp4";
                // For example, videoId 42 saves as 42.mp4 in the download folder, so downloading
                // the same video again uses the same path.
                String savePath = DeviceUtils.getEnlightDirPath() + AppConfig.DOWNLOAD_DIR + name;
                DownInfo info = DownInfo.builder().initWithPaths(savePath, videoUrl, name, title, pic, "",
                        details.getPubdate());
                DownloadManager.getInstance().startDown(info);
                DeviceUtils.showToast(getString(R.string.video_details_download_start), false);
                break;
        }
    }

    private void loadData() {
        // The details request is keyed movietype, id and xkuc, with the user's cookie in xkuc.
        requestParams.put("movietype", movieType);
        requestParams.put("id", videoId);
        requestParams.put("xkuc", userCookie);
        // As on the replay page, the address request is chained after the details and signed
        httpRequestApi.getMovieDetails(requestParams)
                .compose(requestBase.applyAsySchedulers())
                .flatMap(new Func1<BaseData<ActivityMovieDetailsData>, Observable<BaseData<VideoData>>>() {
                    @Override
                    public Observable<BaseData<VideoData>> call(BaseData<ActivityMovieDetailsData> data) {
                        // details is kept for the comment view and for the download record, which
                        // reads its pubdate.
                        details = data.getData();
                        title = details.getTitle();
                        main_title_textview.setText(title);
                        video_details_title.setText(title);
                        shareTitle = details.getShare().getTitle();
                        shareImg = details.getShare().getImg();
                        shareContent = details.getShare().getContent();
                        shareUrl = details.getShare().getUrl();
                        // Only "1" marks the video collected; any other value leaves the default
                        // false and the icon unselected.
                        if ("1".equals(details.getCollect())) {
                            collected = true;
                            iv_bottom_collection.setSelected(collected);
                        }
                        video_details_comment.setData(details, videoId, movieType);
                        // The video's id serves as both vid and id of the address request.
                        putSignedParams(videoId, videoId);
                        return httpRequestApi.getVideos(videoParams).compose(requestBase.applyAsySchedulers());
                    }
                }).subscribe(new ApiSubscriber(this, false) {
            @Override
            public void onNext(Object o) {
                // onNext receives the reply of the chained address request, which is the type the
                // cast names.
                showVideo((BaseData<VideoData>) o);
            }

            public void showVideo(BaseData<VideoData> data) {
                pic = data.getData().getPic();
                List<VideoData.VideosBean> videos = data.getData().getVideos();
                // The first address of the first video is played, as on the replay page
                if (videos != null && videos.size() > 0) {
                    // Takes the first CDN of the first video and the first entry of its mp4 list;
                    // the download button is enabled only here.
                    videoUrl = videos.get(0).getCdns().get(0).getMp4().getList().get(0).getUrl();
                    iv_bottom_download.setEnabled(true);
                }
                video_details_player.setUp(videoUrl, JCVideoPlayerStandard.SCREEN_NORMAL, title);
                // The picture from the address reply becomes the player's thumbnail and also the
                // picture stored in the download record.
                DeviceUtils.loadImageWithStyle(video_details_player.thumbImageView, pic, 1);
                video_details_player.startVideo();
            }
        });
    }

    /**
     * Signed as the replay page signs: the MD5 hex of vid followed by Md5Util.signKey.
     */
    private void putSignedParams(String vid, String id) {
        // For example, vid 42 signs the MD5 hex of "42" followed by signKey; xkuc is sent empty
        // here, unlike in the details request.
        videoParams.put("sign", Md5Util.md5Hex(vid + Md5Util.signKey));
        videoParams.put("xkuc", "");
        videoParams.put("vid", vid);
        videoParams.put("id", id);
    }
}
