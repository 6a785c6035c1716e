package com.galvavan.movie.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galvavan.movie.R;

import java.io.IOException;
import java.util.Locale;

/**
 * Video player view over the MediaPlayer that PlayerHolder shares: a thumb with a start button
 * and a traffic hint before it plays, a title bar and a control bar over the picture, full
 * screen, and a live mode without seeking. Only one view plays at a time.
 */
public class JCVideoPlayerStandard extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * States run NORMAL, PREPARING, PLAYING and PAUSE, then COMPLETE or ERROR; from any of those
     * last two, startVideo begins again. onRelease returns any state to NORMAL.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    /**
     * Set by a screen while it pauses the player, on the way to STATE_PAUSE.
     */
    public static final int STATE_PAUSING = 3;
    /**
     * Set by a screen while it resumes the player, on the way to STATE_PLAYING.
     */
    public static final int STATE_RESUMING = 4;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    /**
     * The player of a page.
     */
    public static final int SCREEN_NORMAL = 0;
    /**
     * A player in a list row: its title shows over the thumb.
     */
    public static final int SCREEN_LIST = 1;
    public static final int SCREEN_FULLSCREEN = 2;

    /**
     * While playing, the controls hide 3000 ms after they are shown. The bar and the times refresh
     * every 500 ms.
     */
    private static final int CONTROLS_HIDE_DELAY = 3000;
    private static final int PROGRESS_INTERVAL = 500;

    /**
     * Public and also set by screens, for STATE_PAUSING and STATE_RESUMING. Only
     * setUiWitStateAndScreen also updates the view.
     */
    public int state = STATE_NORMAL;
    int screen = SCREEN_NORMAL;

    public ViewGroup topContainer;
    public ViewGroup bottomContainer;
    public ImageView thumbImageView;

    private FrameLayout surfaceContainer;
    private VideoTextureView textureView;
    /**
     * Null until the texture is available and again after it is destroyed, so startVideo may hand
     * null to the player.
     */
    private Surface surface;
    private ImageView backButton;
    private ImageView startButton;
    private ImageView fullscreenButton;
    private ProgressBar loadingProgress;
    private TextView titleText;
    private TextView trafficHintText;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private SeekBar progressBar;

    /**
     * setUp compares url with equals to decide whether to keep a video playing. It is also the key
     * of the saved place when no id is set.
     */
    private String url;
    private String currentId;
    private boolean isLive;

    /**
     * Where the view sits when it is not full screen.
     */
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    /**
     * The screen mode to return to, SCREEN_NORMAL or SCREEN_LIST.
     */
    private int normalScreen;

    private final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            showControls(false);
        }
    };

    /**
     * Re-posts itself every PROGRESS_INTERVAL only while this view is playing the shared player.
     * Any other state or owner ends the loop.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PLAYING || !isCurrent()) {
                return;
            }
            MediaPlayer mediaPlayer = PlayerHolder.getInstance().mediaPlayer;
            int duration = mediaPlayer.getDuration();
            int position = mediaPlayer.getCurrentPosition();
            // Left alone while the user drags it
            if (!progressBar.isPressed()) {
                // Max is set on every tick, because the duration is known only once the player is
                // prepared.
                progressBar.setMax(duration);
                progressBar.setProgress(position);
                currentTimeText.setText(formatTime(position));
            }
            totalTimeText.setText(formatTime(duration));
            postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public JCVideoPlayerStandard(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.player_standard_layout, this);
        setBackgroundColor(Color.BLACK);
        surfaceContainer = (FrameLayout) findViewById(R.id.player_surface_container);
        thumbImageView = (ImageView) findViewById(R.id.player_thumb);
        topContainer = (ViewGroup) findViewById(R.id.player_top_container);
        bottomContainer = (ViewGroup) findViewById(R.id.player_bottom_container);
        backButton = (ImageView) findViewById(R.id.player_back);
        titleText = (TextView) findViewById(R.id.player_title);
        startButton = (ImageView) findViewById(R.id.player_start);
        trafficHintText = (TextView) findViewById(R.id.player_traffic_hint);
        loadingProgress = (ProgressBar) findViewById(R.id.player_loading);
        currentTimeText = (TextView) findViewById(R.id.player_current);
        progressBar = (SeekBar) findViewById(R.id.player_progress);
        totalTimeText = (TextView) findViewById(R.id.player_total);
        fullscreenButton = (ImageView) findViewById(R.id.player_fullscreen);

        // The texture view is added in code so it can be the VideoTextureView below, which keeps
        // the picture's aspect ratio.
        textureView = new VideoTextureView(context);
        textureView.setSurfaceTextureListener(this);
        surfaceContainer.addView(textureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        surfaceContainer.setOnClickListener(this);
        startButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        setUiWitStateAndScreen(STATE_NORMAL);
    }

    /**
     * Shows a video on its start screen. Setting up again the video this view plays keeps it
     * playing; another video stops it.
     *
     * @param screen SCREEN_NORMAL or SCREEN_LIST
     */
    public void setUp(String url, int screen, String title) {
        if (isCurrent()) {
            if (url != null && url.equals(this.url)) {
                return;
            }
            // A different url on the playing view: the release runs while this.url still holds the
            // old address, so the old place is saved under the old key.
            PlayerUtils.releaseAllVideos();
        }
        this.url = url;
        this.screen = screen;
        titleText.setText(title);
        setUiWitStateAndScreen(STATE_NORMAL);
    }

    /**
     * Plays the video set up, in place of any other that plays, from where it was last left.
     */
    public void startVideo() {
        PlayerHolder holder = PlayerHolder.getInstance();
        MediaPlayer mediaPlayer = holder.mediaPlayer;
        if (isCurrent()) {
            // Played again here (after the end or an error): stays full screen if it is
            mediaPlayer.reset();
        } else {
            // Ends the other view's play, saving its place, before this view takes the player.
            PlayerUtils.releaseAllVideos();
        }
        // This check comes after the release, so an empty address still stops whatever was
        // playing.
        if (TextUtils.isEmpty(url)) {
            showError();
            return;
        }
        // The owner is set before any listener can fire. Every callback checks isCurrent and
        // ignores a player this view no longer owns.
        holder.currentPlayer = this;
        PlayerHolder.currentUrl = url;
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        // Also takes the picture away from the view that played before, when this one has none yet
        mediaPlayer.setSurface(surface);
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException | RuntimeException e) {
            // setDataSource errors go through onError, which resets the player and shows the error
            // state.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        setUiWitStateAndScreen(STATE_PREPARING);
        // prepareAsync returns at once; onPrepared then seeks to the saved place and starts.
        mediaPlayer.prepareAsync();
    }

    /**
     * Sets the state alone; setUiWitStateAndScreen also shows it.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Sets the state and shows it, for the screen mode the view is in.
     */
    public void setUiWitStateAndScreen(int state) {
        this.state = state;
        // Only PLAYING and PAUSE show the picture. Every other state, PAUSING and RESUMING
        // included, covers it with the thumb.
        thumbImageView.setVisibility(state == STATE_PLAYING || state == STATE_PAUSE ? GONE : VISIBLE);
        loadingProgress.setVisibility(state == STATE_PREPARING ? VISIBLE : GONE);
        trafficHintText.setVisibility(state == STATE_NORMAL && trafficHintText.length() > 0 ? VISIBLE : GONE);
        startButton.setSelected(state == STATE_PLAYING);
        backButton.setVisibility(screen == SCREEN_FULLSCREEN ? VISIBLE : GONE);
        fullscreenButton.setSelected(screen == SCREEN_FULLSCREEN);
        if (state == STATE_NORMAL || state == STATE_COMPLETE) {
            progressBar.setProgress(0);
            currentTimeText.setText(formatTime(0));
        }
        setKeepScreenOn(state == STATE_PLAYING);
        // The loop is removed first so each call leaves at most one posted. Live streams never
        // start it.
        removeCallbacks(progressTask);
        if (state == STATE_PLAYING && !isLive) {
            post(progressTask);
        }
        // Controls show only in PAUSE. showControls still keeps the start button visible in the
        // idle states.
        showControls(state == STATE_PAUSE);
    }

    /**
     * Text shown under the start button before the video plays, e.g. the size it costs on mobile
     * data; "" shows none.
     */
    public void setTrafficHint(String hint) {
        trafficHintText.setText(hint);
        // hint must not be null, because length() is called on it.
        trafficHintText.setVisibility(state == STATE_NORMAL && hint.length() > 0 ? VISIBLE : GONE);
    }

    /**
     * A live stream has no length to seek in: the progress bar and the times are hidden, and no
     * place is kept.
     */
    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
        int visibility = isLive ? GONE : VISIBLE;
        currentTimeText.setVisibility(visibility);
        progressBar.setVisibility(visibility);
        totalTimeText.setVisibility(visibility);
    }

    /**
     * Id of the video shown, under which its place is kept; without one the address is used.
     */
    public void setCURRENT_ID(String id) {
        currentId = id;
    }

    /**
     * Back leaves full screen first.
     *
     * @return true when back was used here, false when the screen should handle it
     */
    public static boolean handleBackPressed() {
        JCVideoPlayerStandard player = PlayerHolder.getInstance().currentPlayer;
        if (player != null && player.screen == SCREEN_FULLSCREEN) {
            player.exitFullscreen();
            return true;
        }
        return false;
    }

    /**
     * Called by PlayerUtils when the shared player is taken from this view: keeps the place of a
     * video under way and goes back to the start screen.
     */
    void onRelease() {
        // PAUSING and RESUMING keep no place; only PLAYING and PAUSE do.
        if (!isLive && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            PlayerUtils.saveProgress(getContext(), videoKey(), PlayerHolder.getInstance().mediaPlayer.getCurrentPosition());
        }
        // Full screen is left first, so the reset below shows the normal screen mode.
        if (screen == SCREEN_FULLSCREEN) {
            exitFullscreen();
        }
        setUiWitStateAndScreen(STATE_NORMAL);
    }

    /**
     * Moves the view over the whole window. In a portrait window it is turned by rotation
     * degrees (90 or -90) so the picture fills the screen the long way.
     */
    void startFullscreen(int rotation) {
        // Needs an attached view whose context unwraps to an Activity.
        ViewGroup content = (ViewGroup) scanForActivity(getContext()).findViewById(android.R.id.content);
        // Parent, index, params and screen mode are saved so exitFullscreen can put the view back
        // in the same slot.
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalScreen = screen;
        normalParent.removeView(this);
        int width = content.getWidth();
        int height = content.getHeight();
        // In portrait the view is laid out with width and height swapped, then rotated about its
        // centre. For example, 1080x1920 content gives a 1920x1080 view that covers the screen.
        if (height > width) {
            setRotation(rotation);
            content.addView(this, new FrameLayout.LayoutParams(height, width, Gravity.CENTER));
        } else {
            content.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // IMMERSIVE_STICKY lets a swipe show the bars for a while without leaving this mode.
        scanForActivity(getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        screen = SCREEN_FULLSCREEN;
        setUiWitStateAndScreen(state);
    }

    /**
     * Puts the view back where it was before full screen.
     */
    void exitFullscreen() {
        ((ViewGroup) getParent()).removeView(this);
        // Rotation is cleared in every case, whether or not startFullscreen rotated the view.
        setRotation(0);
        // Needs a prior startFullscreen: normalParent is set only there and is cleared here.
        normalParent.addView(this, normalIndex, normalParams);
        normalParent = null;
        // SYSTEM_UI_FLAG_VISIBLE clears every flag, not only the ones that full screen set.
        scanForActivity(getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        screen = normalScreen;
        setUiWitStateAndScreen(state);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.player_start) {
            if (state == STATE_PLAYING) {
                PlayerHolder.getInstance().mediaPlayer.pause();
                setUiWitStateAndScreen(STATE_PAUSE);
            } else if (state == STATE_PAUSE) {
                PlayerHolder.getInstance().mediaPlayer.start();
                setUiWitStateAndScreen(STATE_PLAYING);
            } else if (state != STATE_PREPARING) {
                startVideo();
            }
        } else if (id == R.id.player_fullscreen) {
            if (screen == SCREEN_FULLSCREEN) {
                exitFullscreen();
            } else {
                // Always turned by 90 degrees in a portrait window.
                startFullscreen(90);
            }
        } else if (id == R.id.player_back) {
            exitFullscreen();
        } else if (id == R.id.player_surface_container) {
            // A tap on the picture shows or hides the controls
            if (state == STATE_PLAYING || state == STATE_PAUSE) {
                showControls(bottomContainer.getVisibility() != VISIBLE);
            }
        }
    }

    /**
     * The title bar, the control bar and the start button over the picture. Before and after
     * playing the start button always shows, and a list row shows its title.
     */
    private void showControls(boolean show) {
        removeCallbacks(hideControlsTask);
        // Idle means NORMAL, COMPLETE and ERROR, and also PAUSING and RESUMING.
        boolean idle = state != STATE_PLAYING && state != STATE_PAUSE && state != STATE_PREPARING;
        topContainer.setVisibility(show || idle && screen == SCREEN_LIST ? VISIBLE : GONE);
        bottomContainer.setVisibility(show ? VISIBLE : GONE);
        startButton.setVisibility(show || idle ? VISIBLE : GONE);
        // Controls hide on their own only while playing; in pause they stay.
        if (show && state == STATE_PLAYING) {
            postDelayed(hideControlsTask, CONTROLS_HIDE_DELAY);
        }
    }

    private void showError() {
        setUiWitStateAndScreen(STATE_ERROR);
        Toast.makeText(getContext(), R.string.player_error, Toast.LENGTH_SHORT).show();
    }

    private boolean isCurrent() {
        return PlayerHolder.getInstance().currentPlayer == this;
    }

    private String videoKey() {
        return currentId != null ? currentId : url;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!isCurrent()) {
            return;
        }
        if (!isLive) {
            int position = PlayerUtils.getSavedProgress(getContext(), videoKey());
            // Only a positive saved place seeks. A 0, which completion saves, starts from the
            // beginning.
            if (position > 0) {
                mp.seekTo(position);
            }
        }
        mp.start();
        setUiWitStateAndScreen(STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!isCurrent()) {
            return;
        }
        // Seen to the end: the next play starts from the beginning
        PlayerUtils.saveProgress(getContext(), videoKey(), 0);
        setUiWitStateAndScreen(STATE_COMPLETE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (!isCurrent()) {
            return false;
        }
        // Back to idle, so the shared player can be asked isPlaying() and used again
        mp.reset();
        showError();
        // Returning true tells MediaPlayer the error is handled, so onCompletion is not called
        // after it.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (!isCurrent()) {
            return;
        }
        // The texture view then measures itself to the picture's ratio.
        textureView.videoWidth = width;
        textureView.videoHeight = height;
        textureView.requestLayout();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        // Only the owner hands its surface to the shared player. Another view keeps its surface
        // until it plays.
        if (isCurrent()) {
            PlayerHolder.getInstance().mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is detached before the surface is released, so it never draws into a released
        // surface.
        if (isCurrent()) {
            PlayerHolder.getInstance().mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        // true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            currentTimeText.setText(formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        removeCallbacks(hideControlsTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (isCurrent() && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            // The seek waits for the finger to lift; dragging only moves the bar and the time
            // text.
            PlayerHolder.getInstance().mediaPlayer.seekTo(seekBar.getProgress());
            // Showing the controls restarts the hide delay that onStartTrackingTouch removed.
            showControls(true);
        }
    }

    private static String formatTime(int millis) {
        // Negative values count as 0. Below an hour the time is mm:ss, for example 65000 gives
        // "01:05". From an hour on it is h:mm:ss, for example 3725000 gives "1:02:05".
        int seconds = Math.max(millis, 0) / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static Activity scanForActivity(Context context) {
        // Unwraps ContextWrappers until an Activity turns up.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /**
     * Keeps the picture's aspect ratio inside the space it is given.
     */
    private static class VideoTextureView extends TextureView {

        int videoWidth;
        int videoHeight;

        VideoTextureView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Until the video size is known, the view fills all the space it is given.
            if (videoWidth > 0 && videoHeight > 0) {
                // The ratios are compared by cross-multiplying. A wider picture keeps the full
                // width and shrinks the height, a taller one the reverse. For example, a 1920x1080
                // video in a 1080x1080 space gives 1080x607.
                if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                } else {
                    width = height * videoWidth / videoHeight;
                }
            }
            setMeasuredDimension(width, height);
        }
    }
}
