/*
 * Shared application constants: a version string, directory names, numeric-string type codes,
 * preference keys and a runtime debug flag. The directory names end with a slash so they can be
 * joined directly after APP_DIR. DATA_FILES_DIR is the only value computed at runtime.
 */
package com.galvavan.movie.common.config;

import android.os.Environment;

import com.galvavan.movie.common.utils.DeviceUtils;

public class AppConfig {
    /**
     * Kept as a String, not an int, so it can be concatenated or compared as text.
     */
    public static final String VERSION_CODE = "5";
    private final static int MODE_ONE = 1;
    private final static int MODE_TWO = 2;
    //Application的文件夹
    public static final String APP_DIR = "/enlight/";

    /**
     * Relative name meant to follow APP_DIR; the trailing slash allows direct concatenation.
     */
    public static final String CACHE_DIR = "cache/";

    public static final String USER_LOG_CACHE_DIR = "userLogCache/";

    public static final String CRASH_DIR = "crash/";

    public static final String DOWNLOAD_DIR = "download/";

    public static final String UPDATE_DIR = "update/";

    /**
     * The type codes are numeric strings "1" to "7", so compare them with equals, not ==.
     */
    public static final String TYPE_1 = "1";

    public static final String TYPE_2 = "2";

    public static final String TYPE_3 = "3";

    public static final String TYPE_4 = "4";

    public static final String TYPE_5 = "5";

    public static final String TYPE_6 = "6";

    public static final String TYPE_7 = "7";

    //是否允许改用户名
    public static final String CHANGE_USERNAME_ABLE = "change_username_able";
    //是否允许改用户密码
    public static final String CHANGE_PASSWORD_ABLE = "change_password_able";
    //是否允许手机消息提示按钮
    public static final String SETTINGS_SWITCH_ABLE = "settings_switch_able";
    //是否支持动态权限申请
    public static final String DYNAMIC_PERMISSIONS = "dynamic_permissions";
    //appKey
    public static final String APP_KEY = "YOUR_APP_KEY";
    //更新Type
    public static final String UPDATE_TYPE = "update";

    public static final String EMPTY_VALUE = "";

    public static final String BLANK_VALUE = "";

    public static final String DEFAULT_VALUE = "";

    public static final String UNSET_VALUE = "";

    public static final String NO_VALUE = "";

    //微信的渠道
    public static final String WEIXIN_CHANNEL = "MOBILE_WEIXIN";

    /**
     * Built once at class initialization from the platform data directory and the value
     * DeviceUtils.GetAppPackageName returns, so that method must already work the first time
     * AppConfig is touched.
     */
    public static final String DATA_FILES_DIR = Environment.getDataDirectory() + "/data/" + DeviceUtils.GetAppPackageName() + "/files/";

    //是否是调试模式
    public static boolean DEBUG_ENABLED = false;

}
