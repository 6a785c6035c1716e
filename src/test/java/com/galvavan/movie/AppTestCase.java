package com.galvavan.movie;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.MovieServer;

import butterknife.internal.DebouncingOnClickListener;

import com.galvavan.movie.common.application.ApplicationData;
import com.galvavan.movie.common.database.User;
import com.galvavan.movie.player.PlayerUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the screen tests: the server replacement runs on 127.0.0.1 for the test class and the
 * app, started by Robolectric as Android starts it, is pointed at it with api.base.url and shop.base.url.
 */
public abstract class AppTestCase {

    protected static MovieServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, so the two properties can only be set after
        // the server has started and reports its address.
        server = MovieServer.start(0);
        // Set before any test starts a screen, because the app finds the server only through these
        // properties.
        System.setProperty("api.base.url", server.baseUrl());
        System.setProperty("shop.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared so that no later test class starts with this class's address.
        System.clearProperty("api.base.url");
        System.clearProperty("shop.base.url");
        server.stop();
    }

    @Before
    public void releasePlayers() {
        // Each test starts with no player left over from the test before.
        PlayerUtils.releaseAllVideos();
    }

    /**
     * ButterKnife takes a click only after its posted re-enable ran; a test that ends right after a
     * click loses that post with the main looper, so each test starts with clicks taken again.
     */
    @Before
    public void enableClicks() throws ReflectiveOperationException {
        // The flag is static, which is why setBoolean is given a null target.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(String what, BooleanSupplier done) {
        // The deadline is wall-clock time, because the looper only moves when this loop idles it.
        // It is checked before each turn, so a condition that never holds fails the test instead
        // of hanging it.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives the threads answering requests time to run between looper turns.
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last turn runs whatever the condition's change posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The next screen the app asked Android to open, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A finger drag across a view from height y, dy further down (up for a negative dy), in ten moves. */
    public static void drag(View view, float y, float dy) {
        // Every event shares down time t. With dy -1500, the moves reach y-150, y-300 … y-1500 at
        // t+16 … t+160, and the up comes at t+200.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Does the step while the server fails every request (503), until the app has shown the failure's toast. */
    public static void failing(Runnable step) {
        // The count is taken first, so only a toast shown after the step counts.
        int toasts = ShadowToast.shownToastCount();
        server.setUnavailable(true);
        try {
            step.run();
            waitFor("the failure's toast", () -> ShadowToast.shownToastCount() > toasts);
        } finally {
            // In finally, so the server answers again even when the wait times out.
            server.setUnavailable(false);
        }
    }

    /** How many requests to that path (an ApiPaths value) the server has answered. */
    public static long requests(String path) {
        // The spaces on both sides keep a path that starts with another path's name from being
        // counted for it.
        return server.log().stream().filter(line -> line.contains(" /" + path + " ")).count();
    }

    /** Stores a signed-in user as the login screen does, with the cookie the server handed out. */
    public static void storeUser(String account, String name, String cookie) {
        // Only the account, name and cookie come from the caller; the other fields are fixed
        // values.
        ApplicationData.globalContext.databaseUtil.insertUser(
                User.builder().build(account, "", name, "", cookie, "13800000000", "phone", ""));
    }

    /** Every visible text under a view, for checks of what a screen shows. */
    public static void texts(View view, List<String> into) {
        // An INVISIBLE or GONE view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are not collected.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
    }
}
