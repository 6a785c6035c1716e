/*
 * Drives the download list end to end under Robolectric, against the served sample video. Each
 * download test first starts a download from the first video's page. It then opens the list
 * through the main screen's tabs and checks three things against the bytes the server serves: the
 * row, the stored DownInfo record and the saved file. While the download button is clicked, IO
 * work is routed to the held TestScheduler. This keeps the request from running until
 * triggerActions, so a test can look at the row before the download starts. knowTheServedVideo
 * registers the address with the shadow media player before each test, and releaseTheIoScheduler
 * clears the IO hook after it.
 */
package com.galvavan.movie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvavan.movie.common.database.UserDao;
import com.galvavan.movie.common.retrofitnetwork.dowload.DownInfo;
import com.galvavan.movie.player.JCVideoPlayerStandard;
import com.galvavan.movie.player.PlayerHolder;
import com.galvavan.movie.view.MainIndexActivity;
import com.galvavan.movie.view.activity.DownloadActivity;
import com.galvavan.movie.view.activity.VideoDetailsActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import okio.Okio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The download list opened from the me tab, fed by a download started on the video page
 * and served by the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends AppTestCase {

    /**
     * The title that both the download row and the reopened video page must show for the first
     * video.
     */
    private static final String TITLE = "Red Harbor - Official Trailer";

    /** Holds the download's request back until triggerActions(), so the list can be seen before it runs. */
    private final TestScheduler held = new TestScheduler();
    /**
     * Address of the served sample video, set before each test; record() also uses it as the key
     * to look up the DownInfo.
     */
    private String video;

    @Before
    public void knowTheServedVideo() {
        // Built from the running server's base address, so it matches whatever address the
        // download request uses.
        video = server.baseUrl() + "video/sample.mp4";
        // Gives the shadow player a 60000 ms media length with no preparation delay for this
        // address, so the video page can prepare it when opened.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void releaseTheIoScheduler() {
        // Clearing the hook here also covers tests that fail between setting and clearing it, or
        // that leave a fresh TestScheduler installed on purpose.
        RxJavaHooks.setOnIOScheduler(null);
    }

    /** Taps the download button of the first video's page once the page knows the video's address. */
    private void downloadFirstVideo() {
        VideoDetailsActivity page = start(VideoDetailsActivity.class, VideoLiveTest.openFirstVideo());
        View button = page.findViewById(R.id.currency_bottom_download);
        // performClick fires listeners even on a disabled view, so this wait is what ensures the
        // page has the video's address before the click.
        waitFor("the video's address", button::isEnabled);
        // The hook is set only around the click, so only the work the click schedules lands on
        // held; anything scheduled afterwards runs normally.
        RxJavaHooks.setOnIOScheduler(scheduler -> held);
        button.performClick();
        RxJavaHooks.setOnIOScheduler(null);
        // The latest toast confirms the download was added to the list.
        assertEquals("已加入下载列表", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the download list from the me tab, as the user does. */
    private static ActivityController<DownloadActivity> openDownloads() {
        MainIndexActivity main = start(MainIndexActivity.class);
        // Switches to the tab holding the download entry and lets the looper run before the entry
        // is clicked.
        main.findViewById(R.id.main_tab_space).performClick();
        VideoLiveTest.idle(0);
        main.findViewById(R.id.main_tab_me_dowload).performClick();
        // The started intent is checked by class name, then built into a real activity; setup()
        // runs create, start and resume, and the returned controller can drive later lifecycle
        // steps.
        Intent intent = nextStarted();
        assertEquals(DownloadActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DownloadActivity.class, intent).setup();
    }

    private static View row(DownloadActivity list) {
        RecyclerView rows = list.findViewById(R.id.download_main_recyclerview);
        // Rows are bound after layout, so the holder at position 0 may not exist right after the
        // list opens.
        waitFor("the row", () -> rows.findViewHolderForAdapterPosition(0) != null);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int progress(View row) {
        return ((ProgressBar) row.findViewById(R.id.prb_down)).getProgress();
    }

    private DownInfo record() {
        // Queried fresh on each call, so state changes made by the download show up in later
        // reads.
        return UserDao.getInstance().queryDownInfo(video);
    }

    private byte[] served() throws IOException {
        // Reads the served bytes straight from the server, to compare them with the downloaded
        // file.
        try (InputStream in = new URL(video).openStream()) {
            return Okio.buffer(Okio.source(in)).readByteArray();
        }
    }

    @Test
    public void aDownloadedVideoShowsInTheListEndsFinishedAndOpensFromItsFile() throws Exception {
        downloadFirstVideo();
        DownloadActivity list = openDownloads().get();
        assertEquals(TITLE, text(row(list), R.id.tv_name));
        // The held request has not run yet, so the row still shows its connecting state.
        assertEquals("链接中...", text(row(list), R.id.tv_state));

        // Runs the held work, which starts the actual transfer.
        held.triggerActions();
        waitFor("the finished download", () -> "下载完成".equals(text(row(list), R.id.tv_state)));
        assertEquals(100, progress(row(list)));
        // Downloaded and total length both read 4.00 KB once the whole file has arrived.
        assertEquals("4.00 KB/4.00 KB", text(row(list), R.id.tv_down_length));
        assertEquals(DownInfo.STATE_FINISHED, record().getDownState());
        String file = record().getSavePath();
        // The saved file must match the served bytes exactly.
        assertArrayEquals(served(), Files.readAllBytes(new File(file).toPath()));

        // Tapping a finished row opens the video page on the local file instead of starting the
        // download again.
        row(list).findViewById(R.id.content_rl).performClick();
        Intent intent = nextStarted();
        assertEquals(VideoDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(file, intent.getStringExtra("localUrl"));
        assertEquals(TITLE, intent.getStringExtra("name"));
        // The saved file is a new data source, so it needs its own shadow media info before the
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(60000, 0));
        VideoDetailsActivity page = start(VideoDetailsActivity.class, intent);
        JCVideoPlayerStandard player = page.findViewById(R.id.video_details_player);
        waitFor("the file to play", () -> player.state == JCVideoPlayerStandard.STATE_PLAYING);
        assertEquals(file, PlayerHolder.currentUrl);
        assertEquals(TITLE, ((TextView) page.findViewById(R.id.video_details_title)).getText().toString());
        // When the page plays a local file, its bottom bar is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.video_details_bottom_bar).getVisibility());
    }

    @Test
    public void aRowPausesResumesAndIsDeletedWithItsRecord() throws Exception {
        downloadFirstVideo();
        ActivityController<DownloadActivity> controller = openDownloads();
        DownloadActivity list = controller.get();
        // The row is tapped before the held request runs, which pauses the download. The request
        // then runs against a paused download, so the record stays paused at 0 bytes.
        row(list).findViewById(R.id.content_rl).performClick();
        assertEquals("暂停中", text(row(list), R.id.tv_state));
        held.triggerActions();
        VideoLiveTest.idle(0);
        assertEquals(DownInfo.STATE_PAUSED, record().getDownState());
        assertEquals(0, record().getDownLength());

        // Back in the list after leaving it, the row alone follows its download, its progress as posted
        controller.pause().stop().restart().resume();
        assertEquals("0 KB/0 KB", text(row(list), R.id.tv_down_length));
        // A second tap on the paused row resumes it; the IO hook is cleared by now, so the
        // download runs without triggerActions.
        row(list).findViewById(R.id.content_rl).performClick();
        waitFor("the finished download", () -> "下载完成".equals(text(row(list), R.id.tv_state)));
        assertEquals("4.00 KB/4.00 KB", text(row(list), R.id.tv_down_length));
        assertEquals(DownInfo.STATE_FINISHED, record().getDownState());
        File file = new File(record().getSavePath());
        assertArrayEquals(served(), Files.readAllBytes(file.toPath()));

        // One delete tap removes the row, the database record and the saved file together.
        row(list).findViewById(R.id.delete).performClick();
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.download_main_recyclerview)).getAdapter().getItemCount());
        assertEquals(0, UserDao.getInstance().getCount());
        assertFalse(file.exists());
    }

    @Test
    public void aRowDeletedWhileDownloadingStopsItsDownloadAndTakesOneTapOnly() {
        downloadFirstVideo();
        DownloadActivity list = openDownloads().get();
        // The save path is read before deleting, because the record is gone afterwards.
        File file = new File(record().getSavePath());
        View delete = row(list).findViewById(R.id.delete);
        // Two taps in a row: the row is already gone after the first, and the second must change
        // nothing.
        delete.performClick();
        delete.performClick();
        // The held request runs only after the deletion, and must not bring back the record or
        // create the file.
        held.triggerActions();
        VideoLiveTest.idle(0);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.download_main_recyclerview)).getAdapter().getItemCount());
        assertEquals(0, UserDao.getInstance().getCount());
        assertFalse(file.exists());
    }

    @Test
    public void theDownloadButtonTakesNoTapBeforeTheVideosAddressIsKnown() {
        Intent intent = VideoLiveTest.openFirstVideo();
        // The IO work is held while the page starts, so its address request does not finish and
        // the button stays disabled.
        RxJavaHooks.setOnIOScheduler(scheduler -> held);
        VideoDetailsActivity page = start(VideoDetailsActivity.class, intent);
        RxJavaHooks.setOnIOScheduler(null);
        View button = page.findViewById(R.id.currency_bottom_download);
        // tap sends touch events, which a disabled view ignores, unlike performClick.
        tap(button);
        // No record is stored by the ignored tap.
        assertEquals(0, UserDao.getInstance().getCount());

        held.triggerActions();
        waitFor("the video's address", button::isEnabled);
        // A fresh TestScheduler that is never triggered keeps this download from running, so its
        // record stays in the waiting state.
        RxJavaHooks.setOnIOScheduler(scheduler -> new TestScheduler());
        tap(button);
        assertEquals(DownInfo.STATE_WAITING, record().getDownState());
    }

    /** A finger's tap, which a view takes only while enabled. */
    private static void tap(View view) {
        // A down and an up at the same time, both at (1, 1), make a click only if the view's own
        // enabled check lets the touches through.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        VideoLiveTest.idle(0);
    }

    @Test
    public void anEmptyListShowsTheEmptyPanel() {
        DownloadActivity list = openDownloads().get();
        // With no download records, the empty panel shows its message and the adapter holds no
        // rows.
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals("暂无下载内容", ((TextView) list.findViewById(R.id.text_content)).getText().toString());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.download_main_recyclerview)).getAdapter().getItemCount());
    }
}
