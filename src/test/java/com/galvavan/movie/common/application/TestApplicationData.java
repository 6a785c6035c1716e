package com.galvavan.movie.common.application;

import android.content.pm.ApplicationInfo;

/**
 * The app's Application under Robolectric, which picks a "Test" class beside the manifest's one.
 * Robolectric's host leaves ApplicationInfo.nativeLibraryDir unset, where a device always sets it
 * (ApplicationData derives the player library paths from it); everything else is ApplicationData's.
 */
public class TestApplicationData extends ApplicationData {
    @Override
    public ApplicationInfo getApplicationInfo() {
        ApplicationInfo info = super.getApplicationInfo();
        if (info.nativeLibraryDir == null) {
            info.nativeLibraryDir = info.dataDir + "/lib";
        }
        return info;
    }
}
