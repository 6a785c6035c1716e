/*
 * Two Robolectric tests drive the app's launch through LoadingActivity and check that it hands
 * over to MainIndexActivity. The first grants all three permissions up front, advances the main
 * looper so the loading screen can finish and create its download directory, then opens the intent
 * it started. It waits until the index tab's texts appear and only then draws the window to a
 * bitmap. The second grants only the camera and answers the permission request itself. Both take
 * the started intent from nextStarted and open the next screen with start.
 */
package com.galvavan.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.galvavan.movie.common.application.ApplicationData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.view.LoadingActivity;
import com.galvavan.movie.view.MainIndexActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app's start as the README runs it: the launcher opens the main screen, whose index tab fills
 * from the server replacement; a screenshot and the visible texts go to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestCase {

    @Test
    public void launcherOpensTheMainScreenWithTheIndexTabFilled() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationData);
        // These are the three permissions the second test shows the loading screen asking for, so
        // no request stands between it and the handover.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        LoadingActivity loading = start(LoadingActivity.class);
        // Advances the main looper by 300 ms of virtual time so work the loading screen posted
        // runs before isFinishing and the started intent are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(loading.isFinishing());
        assertTrue(new File(DeviceUtils.getEnlightDirPath() + "download/").isDirectory());
        Intent main = nextStarted();
        assertEquals(MainIndexActivity.class.getName(), main.getComponent().getClassName());

        MainIndexActivity activity = start(MainIndexActivity.class, main);
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        // The list is cleared on every check, so after the wait it holds exactly the decor's texts
        // at the moment both news strings were found; that list is what goes to start-texts.txt.
        waitFor("the index tab's news", () -> {
            texts.clear();
            texts(decor, texts);
            return texts.contains("Summer Picks") && texts.contains("Red Harbor tops the weekend box office");
        });
        // The fragment tagged "0" must be the one on screen when the main screen first opens.
        Fragment tab = activity.getFragmentManager().findFragmentByTag("0");
        assertTrue(tab.isVisible());

        File out = new File(System.getProperty("user.dir"), "target");
        out.mkdirs();
        // The bitmap takes the decor view's laid-out size; createBitmap throws on a zero width or
        // height, so the window must have been laid out by start.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, "start-screenshot.png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        Files.write(new File(out, "start-texts.txt").toPath(), texts, StandardCharsets.UTF_8);
    }

    @Test
    public void theStartAsksForThePermissionsNotYetGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LoadingActivity loading = start(LoadingActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(loading).getLastRequestedPermission();
        assertNotNull(asked);
        // Every permission is asked for, the already granted camera included, and in this order.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE),
                Arrays.asList(asked.requestedPermissions));
        // Even with the phone permission denied, the main screen must still follow after the same
        // 300 ms.
        loading.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(MainIndexActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
