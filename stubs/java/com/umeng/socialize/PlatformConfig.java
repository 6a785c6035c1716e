// Stand-in for the Umeng share SDK (not served by Maven): platform keys are accepted and not used,
// since the stand-in signs in and shares without the platforms' services.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
