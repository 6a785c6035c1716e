/*
 * Shuts the app down in a fixed order: cancels the app's notifications, calls exit() on the shared
 * global context, calls restartPackage with the app's own package name, then kills the current
 * process, so nothing placed after it runs.
 */
package com.galvavan.movie.common.utils;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;

import com.galvavan.movie.common.application.ApplicationData;

public class AppExitUtils {
	public static void exitApp() {
        Context context = ApplicationData.globalContext;
        NotificationManager nManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        nManager.cancelAll();
        ApplicationData.globalContext.exit();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.restartPackage(context.getPackageName());
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
