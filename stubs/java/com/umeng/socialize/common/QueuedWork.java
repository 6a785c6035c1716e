// Stand-in for the Umeng share SDK (not served by Maven): the thread-pool switch the app sets; the
// stand-in runs everything on the caller's thread anyway.
package com.umeng.socialize.common;

public class QueuedWork {
    public static boolean isUseThreadPool = true;
}
