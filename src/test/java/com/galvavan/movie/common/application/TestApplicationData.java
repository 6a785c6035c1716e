package com.galvavan.movie.common.application;

import android.content.pm.ApplicationInfo;

import com.galvavan.movie.common.database.UserDao;

import java.lang.reflect.Field;

/**
 * The app's Application under Robolectric, which picks a "Test" class beside the manifest's one.
 * Each test is a fresh start of the app: the user store is opened again on this test's files.
 * Robolectric's host leaves ApplicationInfo.nativeLibraryDir unset, where a device always sets it
 * (ApplicationData derives the player library paths from it); everything else is ApplicationData's.
 */
public class TestApplicationData extends ApplicationData {
    @Override
    public void onCreate() {
        try {
            // UserDao keeps a static instance across tests; clearing it makes onCreate open the
            // store again on this test's files.
            Field instance = UserDao.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        ApplicationInfo info = super.getApplicationInfo();
        // Set only when unset; e.g. dataDir "/data/app" gives "/data/app/lib".
        if (info.nativeLibraryDir == null) {
            info.nativeLibraryDir = info.dataDir + "/lib";
        }
        return info;
    }
}
