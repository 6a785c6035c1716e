/*
 * Startup screen that, on first launch, asks for storage, camera and phone-call permissions,
 * creates the app's working directories and then moves to the main screen. A stored flag, set once
 * the directories are made, lets later launches skip straight to the hand-off. Whether permissions
 * are granted or refused, the flow ends in the same 300 ms delayed start of the main activity.
 */
package com.galvavan.movie.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.galvavan.movie.R;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.utils.PrefsUtil;
import com.galvavan.movie.common.view.BaseActivity;

import java.io.File;

public class LoadingActivity extends BaseActivity {

    private static final int REQUEST_PERMISSIONS = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.loading_activity_layout;
    }

    @Override
    protected void initialized() {
        if (PrefsUtil.getBoolean("dynamic_permissions", false)) {
            goToMainDelayed();
        } else {
            askStoragePermissions();
        }
    }

    private void askStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Before Android M, permissions are granted at install, so only M and later check at
            // runtime; if any one of the three is missing, all three are requested together.
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, "android.permission.CAMERA")
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE")
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CAMERA", "android.permission.CALL_PHONE"}, REQUEST_PERMISSIONS);
            } else {
                createAppDirectories();
            }
        } else {
            createAppDirectories();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                // Both outcomes create the directories, so a refusal still reaches the main screen
                // and sets the flag, and this screen does not ask again on later launches.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createAppDirectories();
                } else {
                    createAppDirectories();
                }
                break;
        }
    }

    private void createAppDirectories() {
        File dir = new File(DeviceUtils.getEnlightDirPath());
        // The download path is the base path with "download/" appended directly, so the base is
        // expected to end with a separator. mkdirs also creates missing parents, and its result is
        // ignored.
        File downloadFile = new File(DeviceUtils.getEnlightDirPath() +"download/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!downloadFile.exists()) {
            downloadFile.mkdirs();
        }
        PrefsUtil.put("dynamic_permissions", true);
        goToMainDelayed();
    }

    private void goToMainDelayed() {
        // The Handler is bound to the calling thread's looper, here the main thread. finish
        // removes this screen so that Back from the main screen does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(LoadingActivity.this, MainIndexActivity.class));
                finish();
            }
        }, 300);
    }
}
