/*
 * Runs a download against a local HttpServer that can hold back the second half of the file, so
 * DownloadManager can be paused in the middle and resumed. The server records each Range header.
 * The download's record in UserDao shows its state, downloaded length and total length after each
 * step. startDown stores a DownInfo, and a listener on its id sees progress; pause cuts the
 * download at the half. Releasing the latch lets a second startDown ask for the rest from the
 * stored length, and the saved file must match the served bytes.
 */
package com.galvavan.movie.common.retrofitnetwork.dowload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvavan.movie.common.database.UserDao;
import com.galvavan.movie.common.retrofitnetwork.dowload.api.DownloadCallback;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * 64 KiB filled with i times 31 cut to a byte (i = 9 gives 279, stored as 23), so a misplaced
     * slice shows in the final comparison.
     */
    private static final byte[] CONTENT = new byte[64 * 1024];
    /**
     * 32768 bytes, the point where a whole-file answer stops and waits.
     */
    private static final int HALF = CONTENT.length / 2;

    private HttpServer server;
    private final List<String> ranges = new ArrayList<>();
    /**
     * Blocks the whole-file answer after its first half until the test or tearDown counts it down.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private UserDao dao;
    private String url;
    private File saveFile;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < CONTENT.length; i++) CONTENT[i] = (byte) (i * 31);
        // Serves the file from the asked offset; a whole-file request stops after the first half
        // until the test releases it, so the download can be paused in the middle.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/video.mp4", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            // "bytes=32768-" becomes 32768; a request without a Range header would throw here, so
            // every request must carry one.
            int from = Integer.parseInt(range.replace("bytes=", "").replace("-", ""));
            // 200 for the whole file and 206 for a range, with the remaining length as the body
            // size.
            exchange.sendResponseHeaders(from == 0 ? 200 : 206, CONTENT.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                if (from == 0) {
                    out.write(CONTENT, 0, HALF);
                    out.flush();
                    release.await();
                    out.write(CONTENT, HALF, CONTENT.length - HALF);
                } else {
                    out.write(CONTENT, from, CONTENT.length - from);
                }
            } catch (Exception ignored) {
                // the client went away: the download was paused
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/video.mp4";
        dao = UserDao.getInstance();
        saveFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "enlight/download/video.mp4");
    }

    @After
    public void tearDown() {
        // Counting down here frees a handler thread still waiting on the latch, so none stays
        // blocked after the test.
        release.countDown();
        server.stop(0);
    }

    private void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // Fails once 10 seconds pass; meanwhile the main looper is idled every 20 ms so
            // callbacks posted to it are delivered.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void downloadsPausesAndResumesFromItsLength() throws Exception {
        DownloadManager manager = DownloadManager.getInstance();
        List<Object> events = new ArrayList<>();
        DownInfo info = DownInfo.builder().initWithPaths(saveFile.getPath(), url, "video.mp4", "Trailer", "", "", "");
        manager.startDown(info);
        // startDown stores the record first, so it can be read back by URL and its id used for the
        // listener; exactly one record must exist.
        DownInfo stored = dao.queryDownInfo(url);
        assertEquals(1, dao.getCount());
        manager.setListener(stored.getId(), new DownloadCallback<DownInfo>() {
            @Override public void onStart() { }
            @Override public void onComplete() { }
            @Override public void onSuccess(DownInfo finished) { events.add(finished); }
            @Override public void onProgress(long progress, long maxProgress, int percent) { events.add(progress); }
            @Override public void onProgress(int percent) { }
            @Override public void onPause() { events.add("paused"); }
        });

        // A progress value of exactly HALF, boxed as a long to match the list, means the first
        // half is in and the server is blocked.
        waitFor("the first half", () -> events.contains((long) HALF));
        manager.pause(stored);
        DownInfo paused = dao.queryDownInfo(url);
        assertEquals(DownInfo.STATE_PAUSED, paused.getDownState());
        // The paused record keeps 32768 of 65536 bytes done, the offset the resume must ask from.
        assertEquals(HALF, paused.getDownLength());
        assertEquals(CONTENT.length, paused.getTotalLength());
        assertTrue(events.contains("paused"));

        // Releasing before the second startDown lets the old whole-file handler finish or end on
        // its closed client, while the new request takes the range branch.
        release.countDown();
        manager.startDown(paused);
        waitFor("the finished record", () -> dao.queryDownInfo(url).getDownState() == DownInfo.STATE_FINISHED);

        // Exactly two requests: the whole file, then the rest from byte 32768.
        assertEquals(Arrays.asList("bytes=0-", "bytes=" + HALF + "-"), ranges);
        DownInfo finished = dao.queryDownInfo(url);
        assertEquals(CONTENT.length, finished.getDownLength());
        assertArrayEquals(CONTENT, Files.readAllBytes(saveFile.toPath()));
        // The success callback may arrive after the record turns finished, so it is awaited
        // separately.
        waitFor("the success callback", () -> events.get(events.size() - 1) instanceof DownInfo);
        assertEquals(finished.getId(), ((DownInfo) events.get(events.size() - 1)).getId());
    }
}
