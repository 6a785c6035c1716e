// Stand-in for the Umeng share SDK (not served by Maven): sign-in answers at once through the
// UMAuthListener given, as a platform that hands back an identity for the platform asked
// (uid/id, openid, name/screen_name, accessToken built from the platform's name).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTH = 0;
    private static final int ACTION_INFO = 2;
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_AUTH, identity(platform));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_INFO, identity(platform));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Map<String, String> identity(SHARE_MEDIA platform) {
        String name = platform.name().toLowerCase();
        Map<String, String> data = new HashMap<String, String>();
        data.put("uid", name + "_uid");
        data.put("id", name + "_uid");
        data.put("openid", name + "_openid");
        data.put("name", name + "_user");
        data.put("screen_name", name + "_user");
        data.put("iconurl", "");
        data.put("avatar_hd", "");
        data.put("accessToken", name + "_token");
        return data;
    }
}
