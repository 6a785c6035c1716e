/*
 * Sets up the process when the application starts. It resolves the data, files and native-library
 * directories into static fields and has a ModuleManager write MV3Plugin.ini into the files
 * directory. It then loads the native player libraries, choosing between two loaders by that same
 * path check. Next it wires the shared download, database and HTTP API objects, plus share and
 * push SDKs whose notification clicks open a page chosen by a pushed jump type. It also keeps live
 * activities by class name so exit() can finish them all and end the process.
 */
package com.galvavan.movie.common.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.talmerex.MediaPlayer.ModuleManager;
import com.galvavan.movie.common.database.UserDao;
import com.galvavan.movie.common.retrofitnetwork.RequestBase;
import com.galvavan.movie.common.retrofitnetwork.api.HttpRequestApi;
import com.galvavan.movie.common.retrofitnetwork.dowload.DownloadManager;
import com.galvavan.movie.common.retrofitnetwork.modle.PushBean;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.player.PlayerUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.common.QueuedWork;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ApplicationData extends Application {
    /**
     * These static paths and the arm64 flag stay unset until getCurAppDir runs from copyPlayerIni,
     * and both native loaders read them.
     */
    private static String _strFileDir = null;  //应用程序的文件目录
    private static String _strLibsDir = null;  //应用程序的Library目录
    private static String _strArm64LibsDir = null;  //应用程序的Library目录
    private static boolean _isArm64 = false;
    private static boolean _bOuputLog = true;
    public UserDao databaseUtil;

    /**
     * The return value is not used by copyPlayerIni, which calls this only to fill the static
     * fields. For a dataDir of "/data/data/pkg", _strLibsDir becomes "/data/data/pkg/lib/".
     */
    private String getCurAppDir() {
        ApplicationInfo applicationInfo = getApplicationInfo();
        _strLibsDir = applicationInfo.dataDir;
        _strFileDir = super.getBaseContext().getFilesDir().getAbsolutePath();
        _strArm64LibsDir = applicationInfo.nativeLibraryDir;
        // The arm64 test must run before the trailing slash is appended, since "…/arm64/" would no
        // longer end with "arm64".
        _isArm64 = _strArm64LibsDir.endsWith("arm64");
        _strArm64LibsDir = _strArm64LibsDir + "/";
        if (false == _strLibsDir.endsWith("/")) {
            _strLibsDir = _strLibsDir + "/";
        }
        _strLibsDir = _strLibsDir + "lib/";
        if (false == _strFileDir.endsWith("/")) {
            _strFileDir = _strFileDir + "/";
        }
        if (false == _strFileDir.endsWith("/")) {
            _strFileDir = _strFileDir + "/";
        }

        return getApplicationInfo().dataDir;
    }

    /**
     * The files directory is created if missing; if mkdirs fails, the ini file is silently not
     * written. The plugin list holds Integer.MAX_VALUE and the decoder list holds one type, and
     * both are passed unchanged to ModuleManager before it queries modules. The lib directory
     * scanned for the config is the nativeLibraryDir path on arm64, otherwise dataDir plus "lib/".
     */
    private void copyPlayerIni() {
        getCurAppDir();
        ArrayList<Integer> pluginType = new ArrayList<Integer>();
        pluginType.add(Integer.MAX_VALUE);
        ArrayList<Integer> videoDecoderType = new ArrayList<Integer>();
        videoDecoderType.add(1885432940);
        ModuleManager moduleManager = new ModuleManager(null, pluginType, videoDecoderType);
        moduleManager.QueryRequiredModules();
        File file = new File(_strFileDir);
        boolean bCreateDirOK = true;
        if (!file.exists()) {
            if (!file.mkdirs()) {
                bCreateDirOK = false;
            }
        }
        if (bCreateDirOK) {
            if (_isArm64) {
                moduleManager.GenerateConfigFile(_strArm64LibsDir, _strFileDir + "MV3Plugin.ini");
            } else {
                moduleManager.GenerateConfigFile(_strLibsDir, _strFileDir + "MV3Plugin.ini");
            }
        }
    }

    /**
     * Loads by short name through the system library path, so no directory field is needed. Each
     * load has its own try, so a missing library is skipped silently and the remaining ones are
     * still attempted in this fixed order.
     */
    private static void LoadLibrarayArm64() {
        try {
            System.loadLibrary("mv3_platform");
        } catch (UnsatisfiedLinkError e) {
        }

        try {
            System.loadLibrary("mv3_common");
        } catch (UnsatisfiedLinkError e) {
        }

        try {
            System.loadLibrary("mv3_mpplat");
        } catch (UnsatisfiedLinkError e) {
        }

        try {
            System.loadLibrary("mv3_playerbase");
        } catch (UnsatisfiedLinkError e) {
        }
        try {
            System.loadLibrary("mv3_jni");
        } catch (UnsatisfiedLinkError e) {
        }
    }

    /**
     * Needs _strLibsDir already filled by getCurAppDir; otherwise every path starts with "null".
     * Each failed load is swallowed, as in the arm64 loader.
     */
    private static void LoadLibraray() {
        // Loads the player libraries by absolute path from the app's lib directory
        try {
            System.load(_strLibsDir + "libmv3_platform.so");
        } catch (UnsatisfiedLinkError e) {

        }
        try {
            System.load(_strLibsDir + "libmv3_common.so");
        } catch (UnsatisfiedLinkError e) {
        }
        try {
            System.load(_strLibsDir + "libmv3_mpplat.so");
        } catch (UnsatisfiedLinkError e) {
        }
        try {
            System.load(_strLibsDir + "libmv3_playerbase.so");
        } catch (UnsatisfiedLinkError e) {
        }
        // On API 14 or later the "_4.0" JNI build is loaded; older releases get the plain
        // libmv3_jni.so.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                System.load(_strLibsDir + "libmv3_jni_4.0.so");
            } catch (UnsatisfiedLinkError e) {
            }
        } else {
            try {
                System.load(_strLibsDir + "libmv3_jni.so");
            } catch (UnsatisfiedLinkError e) {
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here makes secondary dex classes available before onCreate and
        // before any ContentProvider is created.
        MultiDex.install(this);
    }

    /**
     * Static handle to the running application. It is null until onCreate reaches the assignment
     * below.
     */
    public static ApplicationData globalContext;
    /**
     * 内容持久化存放位置
     */
    public static String softwareRotoPath;

    public ApplicationData() {
    }

    @Override
    public void onCreate() {
        // 程序创建的时候执行
        super.onCreate();
        MultiDex.install(this);
        // Must come before the loader choice, because it sets _isArm64 and the library directory
        // the loaders use.
        copyPlayerIni();
        if (_isArm64) {
            LoadLibrarayArm64();
        } else {
            LoadLibraray();
        }
        globalContext = this;
        DownloadManager.init(this);
        databaseUtil = UserDao.getInstance();
        requestBase = RequestBase.getInstance();
        // These two fields back getRequestBase and getHttpRequestApi; callers before onCreate see
        // null.
        httpRequestApi = requestBase.createReq(HttpRequestApi.class);
        QueuedWork.isUseThreadPool = false;
        // 友盟捆绑转发sdk
        UMShareAPI.get(this);

        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "", UMConfigure.DEVICE_TYPE_PHONE, "");

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        // Registration results are only logged under the "myToken" tag; on failure the two strings
        // are concatenated without a separator.
        PushAgent instance = PushAgent.getInstance(this);
        //注册推送服务，每次调用register方法都会回调该接口
        instance.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.d("myToken", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.d("myToken", s + s1);
            }
        });

        instance.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {

                // Only the last extra entry survives the loop. Its value is parsed as the PushBean
                // JSON; a message without extras, or without a jump type, counts as an unknown type.
                value = null;
                for (Map.Entry<String, String> entry : uMessage.extra.entrySet()) {
                    key = entry.getKey();
                    value = entry.getValue();
                }
                PushBean pushBean = DeviceUtils.fromJson(value, PushBean.class);
                String jumpType = pushBean == null ? null : pushBean.getJumpType();
                // Opens the page that matches the pushed jump type
                if ("1".equals(jumpType)) {
                    // Arguments by type: "2" and "7" pass only nid, "3" and "4" add type, "5" also
                    // adds title, "6" passes the web URL alone, and "1" and "20" pass nothing.
                    DeviceUtils.startPageByType("1", "", "", "", "");
                } else if ("2".equals(jumpType)) {
                    DeviceUtils.startPageByType("2", "", "", "", pushBean.getNid());
                } else if ("3".equals(jumpType)) {
                    DeviceUtils.startPageByType("3", "", "", pushBean.getType(), pushBean.getNid());
                } else if ("4".equals(jumpType)) {
                    DeviceUtils.startPageByType("4", "", "", pushBean.getType(), pushBean.getNid());
                } else if ("5".equals(jumpType)) {
                    DeviceUtils.startPageByType("5", "", pushBean.getTitle(), pushBean.getType(), pushBean.getNid());
                } else if ("6".equals(jumpType)) {
                    DeviceUtils.startPageByType("6", pushBean.getWebUrl(), "", "", "");
                } else if ("7".equals(jumpType)) {
                    DeviceUtils.startPageByType("7", "", "", "", pushBean.getNid());
                } else if ("20".equals(jumpType)) {
                    DeviceUtils.startPageByType("20", "", "", "", "");
                } else {
                    // Unknown, missing or unparsable jump types fall back to the same page as type
                    // "1".
                    DeviceUtils.startPageByType("1", "", "", "", "");
                }

            }
        });


    }

    public RequestBase getRequestBase() {
        return requestBase;
    }

    public HttpRequestApi getHttpRequestApi() {
        return httpRequestApi;
    }

    /**
     * 首先在定义出一个集合用于保存Activity的实例
     */
    private final HashMap<String, SoftReference<Activity>> activityMaps = new HashMap<String, SoftReference<Activity>>();

    /**
     * 然后在提供一个public方法，用于将Activity添加到集合当中
     */
    public void addActivityToMap(Activity act) {
        // Keyed by class name, so adding a second instance of the same activity class replaces the
        // first entry. Soft references let the garbage collector reclaim activities, which exit()
        // then skips.
        activityMaps.put(act.getClass().getName(), new SoftReference<Activity>(
                act));
    }

    public void removeActivity(Activity activity) {
        // Removes by class name, so it drops the stored entry even if that entry holds a different
        // instance of the same class.
        activityMaps.remove(activity.getClass().getName());
    }

    public boolean isEmpty() {
        return activityMaps.isEmpty();
    }

    /**
     * 定义一个退出方法，用于将程序中所有活动的Activity全部销毁掉
     */
    public void exit() {
        // Entries whose soft reference was cleared are skipped; only still-reachable activities
        // are finished.
        for (Map.Entry<String, SoftReference<Activity>> entry : activityMaps.entrySet()) {
            SoftReference<Activity> softReference = entry.getValue();
            Activity activity = softReference.get();
            if (activity != null) {
                activity.finish();
            }
        }
        activityMaps.clear();
        PlayerUtils.saveString(this, "");
        // Ends the process right after the activities are told to finish, so they do not return to
        // normal lifecycle handling.
        System.exit(0);
    }

    private RequestBase requestBase;
    private HttpRequestApi httpRequestApi;

    /**
     * Written by the push click handler. value is reset to null on each click and ends up holding
     * the last extra value; key ends up holding its name.
     */
    private String key, value;
}
