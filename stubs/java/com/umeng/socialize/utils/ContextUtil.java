// Stand-in for the Umeng share SDK (not served by Maven): the application context kept by
// UMShareAPI.get / UMConfigure.init.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static void setContext(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
