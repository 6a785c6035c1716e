/*
 * Static helpers around the shared ApplicationData.globalContext: device and app information,
 * storage paths, screen and unit conversion, keyboard control, network state, Glide image loading,
 * toasts, tab strip styling, JSON parsing and navigation by page type. Many methods read system
 * services or resources from that global context, so it must be set before they run. Lookups that
 * can fail mostly catch the exception and return an empty string, zero or null instead of
 * throwing. startPageByType starts the main screen and, for types 2 to 7, a target screen above
 * it.
 */
package com.galvavan.movie.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galvavan.movie.R;
import com.galvavan.movie.common.application.ApplicationData;
import com.galvavan.movie.common.connectivity.RequestState;
import com.galvavan.movie.view.MainIndexActivity;
import com.galvavan.movie.view.activity.LiveDetailsActivity;
import com.galvavan.movie.view.activity.MovieDetailsListActivity;
import com.galvavan.movie.view.activity.WebH5Activity;
import com.galvavan.movie.view.activity.VideoDetailsActivity;
import com.galvavan.movie.view.customview.BlurTransformation;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

public class DeviceUtils {

    public static String enabledFlag = "false";
    public static String cachedValue = "";

    public static String GetAppPackageName() {
        return ApplicationData.globalContext.getPackageName();
    }

    public static int GetColor(int colorId) {
        int color = ContextCompat.getColor(ApplicationData.globalContext, colorId);
        return color;
    }

    public static String getStringRes(int strResId) {
        String get = ApplicationData.globalContext.getString(strResId);
        return get;
    }

    /**
     * Reads versionName from the package manager for this app's own package; on any failure it
     * returns an empty string.
     */
    public static String GetAppVersionName() {
        String version = "";
        try {
            PackageInfo packageInfo = ApplicationData.globalContext.getPackageManager().getPackageInfo(GetAppPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Flips the soft keyboard between shown and hidden through toggleSoftInput, using the global
     * context rather than a specific view.
     */
    public static void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) ApplicationData.globalContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.isActive();
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Chooses external storage when it is mounted and writable, otherwise the app's files folder,
     * and appends /enlight/ either way. From API 23 writability is judged by the runtime
     * WRITE_EXTERNAL_STORAGE permission, below that by canWrite on the storage root. For example,
     * with an external path of /sdcard and permission granted the result is /sdcard/enlight/; the
     * trailing slash lets callers append names directly, as CacheUtils does with cache/.
     */
    public static String getEnlightDirPath() {
        String rootDir = "";
        if (Build.VERSION.SDK_INT >= 23) {
            rootDir = (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState()) && ContextCompat.checkSelfPermission(ApplicationData.globalContext,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) ? GetExternalStoragePath() + "/enlight/"
                    : GetDataFilesPath() + "/enlight/";
        } else {
            rootDir = (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState()) && Environment.getExternalStorageDirectory().canWrite()) ? GetExternalStoragePath() + "/enlight/"
                    : GetDataFilesPath() + "/enlight/";
        }

        return rootDir;
    }

    public static String GetExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static String GetDataFilesPath() {
        // Joins the data directory with /data/<package>/files/ as strings, giving a path that ends
        // in a slash.
        return Environment.getDataDirectory() + "/data/" + GetAppPackageName() + "/files/";
    }

    /**
     * Same choice as the pre-API-23 branch of getEnlightDirPath, but it checks only canWrite on
     * every API level and adds no subfolder.
     */
    public static String getStorageRootPath() {
        return (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()) && Environment
                .getExternalStorageDirectory().canWrite()) ? GetExternalStoragePath()
                : GetDataFilesPath();
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        return ApplicationData.globalContext.getApplicationContext().getResources()
                .getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        return ApplicationData.globalContext.getApplicationContext().getResources()
                .getDisplayMetrics().heightPixels;
    }

    /**
     * Like getDeviceModel and the telephony and Wi-Fi getters below, returns an empty string
     * rather than null when the value is missing or reading it throws.
     */
    public static String getOsVersion() {
        try {
            String str = Build.VERSION.RELEASE;
            if (str != null)
                return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getDeviceModel() {
        try {
            String str = Build.MODEL;
            if (str != null)
                return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Any exception from the telephony service, such as a SecurityException when phone-state
     * permission is not granted, is caught and yields an empty string.
     */
    public static String getDeviceId() {
        try {
            TelephonyManager tm = (TelephonyManager) ApplicationData.globalContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String str = tm.getDeviceId();
            if (str != null)
                return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getSubscriberId() {
        try {
            TelephonyManager tm = (TelephonyManager) ApplicationData.globalContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String str = tm.getSubscriberId();
            if (str != null)
                return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the MAC address from the current Wi-Fi connection info; a null service, info or
     * address ends in an empty string.
     */
    public static String getMacAddress() {
        try {
            WifiManager wifi = (WifiManager) ApplicationData.globalContext
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String str = info.getMacAddress();
            if (str != null)
                return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getBlankString() {
        return "";
    }

    /**
     * Fills a RequestState from the active network: enabled is true only when a network is
     * available and connected. For Wi-Fi, status is 1, loading false and token the type name. For
     * other networks status is 0 and token the extra info; if a default proxy host exists, loading
     * is true, sessionId holds the host and retryCount the port. An exception leaves the state
     * partly filled, and it is still returned.
     */
    public static RequestState getNetworkState() {
        RequestState state = new RequestState();
        try {
            ConnectivityManager connMgr = (ConnectivityManager) ApplicationData.globalContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
                state.setEnabled(true);
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    state.setLoading(false);
                    state.setToken(netInfo.getTypeName());
                    state.setStatus(1);
                } else {
                    state.setStatus(0);
                    String proxyHost = android.net.Proxy.getDefaultHost();
                    if (proxyHost != null) {
                        state.setLoading(true);
                        state.setSessionId(proxyHost);
                        state.setRetryCount(android.net.Proxy.getDefaultPort());
                    } else {
                        state.setLoading(false);
                    }
                    state.setToken(netInfo.getExtraInfo());
                }
            } else {
                state.setEnabled(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Draws a value from 0 to 999,999,999 and zero-pads it to ten digits, so the first digit is
     * always 0: 12345 becomes 0000012345.
     */
    public static String generateRandomNumber() {
        DecimalFormat df = new DecimalFormat("0000000000");
        Random rnd = new Random();
        return df.format(rnd.nextInt(1000000000));
    }

    /**
     * thumbnail(0.1f) makes Glide show a tenth-size version of the same image first, replaced by
     * the full image when it is ready.
     */
    public static void loadImage(ImageView image, String url) {
        float thumbnailSize = 0.1f;
        Glide.with(ApplicationData.globalContext).load(url).thumbnail(thumbnailSize).into(image);
    }

    /**
     * Types 1 to 3 center-crop and round the corners by 10 pixels, differing only in the
     * placeholder drawable shown while loading. Type 4 center-crops then blurs with radius 20 and
     * caches both source and result on disk. Type 5 center-crops into a circle with no
     * placeholder. Any other type starts no load, leaving the view as it was.
     */
    public static void loadImageWithStyle(final ImageView imageView, String src, int type) {
        switch (type) {
            case 1:
                //图片加载后剪切为圆角矩形
                Glide.with(ApplicationData.globalContext).load(src).asBitmap().centerCrop().placeholder(R.drawable.enlight_default_wide_load_img).into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(ApplicationData.globalContext.getResources(), resource);
                        d.setCornerRadius(10.0f);
                        imageView.setImageDrawable(d);
                    }
                });
                break;
            case 2:
                //图片加载后剪切为圆角矩形
                Glide.with(ApplicationData.globalContext).load(src).asBitmap().centerCrop().placeholder(R.drawable.enlight_default_long_load_img).into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(ApplicationData.globalContext.getResources(), resource);
                        d.setCornerRadius(10.0f);
                        imageView.setImageDrawable(d);
                    }
                });
                break;
            case 3:
                //图片加载后剪切为圆角矩形
                Glide.with(ApplicationData.globalContext).load(src).asBitmap().centerCrop().placeholder(R.drawable.enlight_default_square_load_img).into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(ApplicationData.globalContext.getResources(), resource);
                        d.setCornerRadius(10.0f);
                        imageView.setImageDrawable(d);
                    }
                });
                break;
            case 4:
                //模糊化
                Glide.with(ApplicationData.globalContext)
                        .load(src)
                        .transform(new BitmapTransformation[]{new CenterCrop(ApplicationData.globalContext), new BlurTransformation(ApplicationData.globalContext, 20)})
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
                break;
            case 5://圆形
                Glide.with(ApplicationData.globalContext).load(src).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(ApplicationData.globalContext.getResources(), resource);
                        d.setCircular(true);
                        imageView.setImageDrawable(d);
                    }
                });
                break;
        }

    }

    /**
     * The toast uses the application context, so it can be shown without an activity at hand.
     */
    public static void showToast(String text, boolean longTime) {
        if (longTime) {
            Toast.makeText(ApplicationData.globalContext, text, Toast.LENGTH_LONG).show();

        } else {
            Toast.makeText(ApplicationData.globalContext, text, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Truncates toward zero, whereas dpToPxWithContext rounds: 3dp at density 1.5 is 4.5 pixels,
     * giving 4 here and 5 there.
     */
    public static int dpToPx(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, ApplicationData.globalContext.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Inverse of the dp conversion without rounding, e.g. 30 pixels at density 1.5 gives 20.0 dp.
     */
    public static float pxToDp(Context context, float value) {
        return value / (context.getResources().getDisplayMetrics().density);
    }

    public static float pxToSp(Context context, float value) {
        return value / (context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Adds 0.5 before the cast so positive results round to the nearest pixel.
     */
    public static int dpToPxWithContext(Context context, double value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * Blocking HTTP download decoded with BitmapFactory; Android rejects network access on the
     * main thread, so it must run on a worker thread. Returns null for a malformed URL, an I/O
     * error, or data that cannot be decoded.
     */
    public static Bitmap downloadBitmap(String url) {
        URL fileUrl = null;
        Bitmap bmp = null;
        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (fileUrl == null) {
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bmp;
    }

    //隐藏键盘
    public static void hideSoftInput(Context context) {
        // The context must be an Activity, since it is cast to read the focused view; with no
        // focused view nothing happens.
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = ((Activity) context).getCurrentFocus();
            if (v != null)
                imm.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //显示键盘
    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 检测设备中是否安装QQ
     */
    public static boolean isQqInstalled(Context context) {
        // Scans every installed package and returns true at the first name matching either of the
        // two QQ package names, ignoring case; otherwise false.
        boolean ret = false;
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager
                .getInstalledPackages(0);
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                String packageName = installedPackages.get(i).packageName;
                if (packageName.equalsIgnoreCase("com.tencent.qqlite")
                        || packageName.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return ret;

    }

    /**
     * 检测设备中是否安装微信
     */
    public static boolean isWeixinInstalled(Context context) {
        // Same scan as isQqInstalled, but with one package name compared case-sensitively.
        boolean ret = false;
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager
                .getInstalledPackages(0);
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                String packageName = installedPackages.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return ret;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; if the identifier is not found
     * (0), the height is 0.
     */
    public static int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = ApplicationData.globalContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = ApplicationData.globalContext.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Parses the string as a long, so non-numeric or null input throws NumberFormatException. The
     * #.0 pattern keeps one decimal and drops a leading zero: 512 gives 512.0B, 1536 gives 1.5K,
     * and 0 gives .0B.
     */
    public static String formatFileSize(String size1) {
        String fileSizeString = "";
        Long fileSize = Long.valueOf(size1);

        DecimalFormat df = new DecimalFormat("#.0");
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "K";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "G";
        }
        return fileSizeString;
    }


    /**
     * Reaches TabLayout's private mTabStrip field by reflection; getDeclaredField searches only
     * the exact runtime class, so a subclass of TabLayout, or a TabLayout without that field,
     * makes the method return having changed nothing. Each tab loses its padding and gets equal
     * width (weight 1, width 0) with the given margins.
     */
    public static void setTabStripMargins(TabLayout tabs, final int leftMarginDp, final int rightMarginDp, final int bottomMarginDp) {
        Class<?> cls = tabs.getClass();
        Field field;//TabStrip
        try {
            field = cls.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }
        field.setAccessible(true);
        LinearLayout linearLayout;//TabStrip
        try {
            linearLayout = (LinearLayout) field.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }
        // Margins are converted with the system display metrics rather than the app's resources,
        // e.g. 8dp at density 2 becomes 16 pixels, truncated.
        int dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftMarginDp, Resources.getSystem().getDisplayMetrics());
        int dip2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightMarginDp, Resources.getSystem().getDisplayMetrics());
        int dip3 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomMarginDp, Resources.getSystem().getDisplayMetrics());
        for (int j2 = 0; j2 < linearLayout.getChildCount(); j2++) {
            View tabView = linearLayout.getChildAt(j2);
            tabView.setPadding(0, 0, 0, 0);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = dip;
            params.rightMargin = dip2;
            params.bottomMargin = dip3;
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }
    }

    public static <T> T fromJson(String data, Class<T> clz) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Gson deserialization; a malformed JSON string surfaces as an unchecked exception to the
        // caller.
        return gson.fromJson(data, clz);
    }

    /**
     * dtype : 1 首页
     * 2 新闻
     * 3 影视单品
     * 4 影视详情
     * 5 电影榜单
     * 6 电影快讯
     * 7 直播
     * 0 其他
     *
     * @param dtype     页面类型
     * @param videoName 影片标题
     * @param movieType 影片类型
     * @param id        目标页面的id
     */
    public static void startPageByType(String dtype, String videoId, String videoName, String movieType, String id) {
        // Every intent is built before dtype is checked, and each carries FLAG_ACTIVITY_NEW_TASK
        // because it is started from the application context rather than an activity.
        Intent mainIntent = new Intent(ApplicationData.globalContext, MainIndexActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent newsIntent = new Intent(ApplicationData.globalContext, WebH5Activity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("newsId", id);
        // The same id is sent under both "videoId" and "movieId"; the videoId parameter carries
        // only the web address of type 6.
        Intent videoIntent = new Intent(ApplicationData.globalContext, VideoDetailsActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("videoId", id)
                .putExtra("movieType",movieType)
                .putExtra("movieId",id);
        Intent movieListIntent = new Intent(ApplicationData.globalContext, MovieDetailsListActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("movieId",id)
                .putExtra("movieType",movieType)
                .putExtra("movieTitle",videoName);
        // The outer Intent copies the inner one, so liveIntent carries the same component, flag and "id"
        // extra.
        Intent liveIntent = new Intent(new Intent(ApplicationData.globalContext, LiveDetailsActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("id",id));

        // dtype must not be null. Types 2 to 7 start the main screen and the target together with
        // startActivities, so the target sits on top and back returns to the main screen; 3 and 4
        // both open video details. Type 1, 20 and any other value open only the main screen.
        if (dtype.equals("1")) {
            ApplicationData.globalContext.startActivity(mainIntent);
        } else if (dtype.equals("2")) {
            Intent[] intenArray = {mainIntent, newsIntent};
            ApplicationData.globalContext.startActivities(intenArray);
        } else if (dtype.equals("3")) {
            Intent[] intenArray = {mainIntent, videoIntent};
            ApplicationData.globalContext.startActivities(intenArray);
        } else if (dtype.equals("4")) {
            Intent[] intenArray = {mainIntent, videoIntent};
            ApplicationData.globalContext.startActivities(intenArray);
        } else if (dtype.equals("5")) {
            Intent[] intenArray = {mainIntent, movieListIntent};
            ApplicationData.globalContext.startActivities(intenArray);
        } else if (dtype.equals("6")) {
            // putExtra changes newsIntent itself and returns it, so here the news screen gets both
            // newsId and the newsUrl taken from videoId.
            Intent[] intenArray = {mainIntent, newsIntent.putExtra("newsUrl", videoId)};
            ApplicationData.globalContext.startActivities(intenArray);
        } else if (dtype.equals("7")) {
            Intent[] intenArray = {mainIntent, liveIntent};
            ApplicationData.globalContext.startActivities(intenArray);
        }else if (dtype.equals("20")) {
            ApplicationData.globalContext.startActivity(new Intent(ApplicationData.globalContext,
                    MainIndexActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            ApplicationData.globalContext.startActivity(new Intent(ApplicationData.globalContext,
                    MainIndexActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
