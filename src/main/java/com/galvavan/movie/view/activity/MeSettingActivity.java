/*
 * Shows the settings screen: app version, an update label, cache size, a saved on/off switch, and
 * a logout button that is visible only when a login cookie is present. initialized fills the title
 * and switch, then setupViews fills the rest and calls loadUserInfo, which copies the static login
 * fields of BaseActivity. All taps arrive at settingOnclick. Clearing the cache runs in stages: a
 * Runnable delayed by 2 seconds starts a Timer, and the timer's first tick messages cleanHandler
 * on the UI thread. The handler then deletes both cache folders, cancels the timer and resets the
 * labels.
 */
package com.galvavan.movie.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.database.UserDao;
import com.galvavan.movie.common.utils.CacheUtils;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.utils.PrefsUtil;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.view.customview.SwitchView;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class MeSettingActivity extends BaseActivity {

    /**
     * The bound fields are package-private because MeSettingActivity_ViewBinding, in the same
     * package, assigns them directly.
     */
    @BindView(R.id.main_title_textview)                 TextView        main_title_textview;
    @BindView(R.id.main_other_textview)                 TextView        main_other_textview;
    @BindView(R.id.app_version)                         TextView        app_version;        //版本号
    @BindView(R.id.is_update)                           TextView        is_update;          //是否更新
    @BindView(R.id.clean_cache)                         TextView        clean_cache;        //缓存大小
    @BindView(R.id.clean_cache_text)                    TextView        clean_cache_text;   //清理缓存
    @BindView(R.id.main_title_back)                     ImageView       main_title_back;    //返回
    @BindView(R.id.exit_account_number)                 Button          exit_account_number;//退出账号
    @BindView(R.id.switch_view)                         SwitchView      switch_view;        //设置开关
    @BindView(R.id.title_rl)                            RelativeLayout  title_rl;
    @BindView(R.id.main_tab_me_setting_clean)           RelativeLayout  main_tab_me_setting_clean;  //清除缓存
    @BindView(R.id.main_tab_me_setting_privacy_agreement)   RelativeLayout  main_tab_me_setting_privacy_agreement;//隐私协议
    @BindView(R.id.main_tab_me_setting_service_agreement)   RelativeLayout  main_tab_me_setting_service_agreement;//使用协议
    /**
     * cleanCache sets this to true, and the updateCacheText call inside cleanCache sets it back to
     * false, so it is true only while that call runs.
     */
    private boolean cleaning = false;

    private String versionName;
    private String userName;
    private String userCookie;

    @Override
    protected int getLayoutId() {
        return R.layout.me_setting_activity;
    }

    @Override
    protected void initialized() {
        main_title_textview.setText(getResources().getString(R.string.main_tab_me_setting_text));
        main_other_textview.setVisibility(View.GONE);

        // The switch state lives in preferences under "settings_switch_able"; with no stored value
        // the switch starts closed.
        switch_view.setOpened(PrefsUtil.getBoolean("settings_switch_able", false));//得到开关开启和关闭的状态
        setupViews();           //初始化控件方法
    }

    private void setupViews() {
        try {
            // If the package lookup fails, versionName stays null and the version label shows the
            // prefix followed by "null".
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        app_version.setText(getResources().getString(R.string.main_tab_me_setting_version) + versionName);
        // Only the exact string "true" in DeviceUtils.enabledFlag selects the first label and
        // color; any other value selects the second.
        if (DeviceUtils.enabledFlag.equals("true")) {
            is_update.setText(getResources().getString(R.string.main_tab_me_setting_update));
            is_update.setTextColor(getResources().getColor(R.color.setting_item_update));//设置内容字体颜色
        } else {
            is_update.setText(getResources().getString(R.string.main_tab_me_setting_update_new));
            is_update.setTextColor(getResources().getColor(R.color.main_index_fragment_news_item_bottom_color));//设置内容字体颜色
        }
        try {
            // If measuring the cache throws, the exception is printed and clean_cache keeps its
            // current text.
            clean_cache.setText(CacheUtils.getTotalCacheSize(this));//设置缓存大小
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each callback both moves the switch to the new state and stores it, so the saved
        // preference matches the drawn switch.
        switch_view.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onOpened(SwitchView view) {
                view.setOpenedAnimated(true);
                PrefsUtil.put("settings_switch_able", true);
            }

            @Override
            public void onClosed(SwitchView view) {
                view.setOpenedAnimated(false);
                PrefsUtil.put("settings_switch_able", false);
            }
        });
        loadUserInfo();//加载用户信息
    }

    /**
     * 得到用户信息
     */
    private void loadUserInfo() {
        userName = BaseActivity.userName;
        userCookie = BaseActivity.userCookie;
        // An empty cookie hides the logout button; any other value shows it.
        if (userCookie.equals("")) {
            exit_account_number.setVisibility(View.GONE);
        } else {
            exit_account_number.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击事件方法调用
     */
    @OnClick({ R.id.main_title_back, R.id.main_tab_me_setting_clean, R.id.main_tab_me_setting_privacy_agreement,R.id.main_tab_me_setting_service_agreement,
            R.id.exit_account_number })
    public void settingOnclick(View view) {
        switch (view.getId()) {
            case R.id.main_title_back:
                finish();
                break;
            case R.id.main_tab_me_setting_clean:
                // When the cache label equals the settings title string, there is nothing to
                // clean: only a toast is shown and no timer starts.
                if (clean_cache.getText().toString().trim().equals(getResources().getString(R.string.main_tab_me_setting_text))) {
                    DeviceUtils.showToast(getResources().getString(R.string.no_clean_cache), false);
                } else {
                    main_tab_me_setting_clean.setEnabled(true);
                    clean_cache_text.setText(getResources().getString(R.string.cleaning_cache_now));

                    // cleanHandler was created on the UI thread, so this post delays the start by
                    // 2000 ms without blocking. The Timer then ticks on its own background thread,
                    // which is why each tick only sends message 1 and does not touch views.
                    cleanHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cleanTimer = new Timer();
                            cleanTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    cleanHandler.sendEmptyMessage(1);
                                }
                            }, 0, 1000);
                        }
                    }, 2000);
                }
                break;
            case R.id.main_tab_me_setting_privacy_agreement://隐私协议
                startActivity(new Intent(this, AccordingTextActicity.class).putExtra("title", getResources().getString(R.string.main_tab_me_setting_privacy_agreement)));
                break;
            case R.id.main_tab_me_setting_service_agreement://服务协议
                startActivity(new Intent(this, AccordingTextActicity.class).putExtra("title", getResources().getString(R.string.main_tab_me_setting_service_agreement)));
                break;
            // Removes the stored record for the name copied in loadUserInfo, then closes the
            // screen; the static BaseActivity fields are not changed here.
            case R.id.exit_account_number:
                UserDao.getInstance().deleteUser(userName);
                DeviceUtils.showToast(getResources().getString(R.string.exit_success), false);
                finish();
                break;
        }
    }

    private Timer cleanTimer;
    Handler cleanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 triggers one full clean: both folders deleted, the row disabled, the timer
            // cancelled so later ticks stop, and the size label set to the zero-size string.
            if (msg.what == 1) {
                cleanCache();//清除缓存
                main_tab_me_setting_clean.setEnabled(false);
                cleanTimer.cancel();
                clean_cache.setText(getResources().getString(R.string.clean_cache_0));
            }
        }
    };

    /**
     * 清除缓存
     */
    private void cleanCache() {
        // Both the internal and the external cache folders are removed before the labels change.
        CacheUtils.deleteFolder(getCacheDir());
        CacheUtils.deleteFolder(getExternalCacheDir());
        cleaning = true;
        updateCacheText(true, clean_cache_text);
    }

    /**
     * 显示清理完成或缓存大小
     */
    private void updateCacheText(boolean clean, TextView cacheView) {
        // With clean true, cacheView is clean_cache_text when called from cleanCache, so that view
        // is set twice and ends with the main_tab_me_setting_clean string. The toast confirms the
        // clean and cleaning is reset.
        if (clean) {
            cacheView.setText(getResources().getString(R.string.main_tab_me_setting_text));
            clean_cache_text.setText(getResources().getString(R.string.main_tab_me_setting_clean));
            DeviceUtils.showToast(getResources().getString(R.string.clean_cache_ok), false);
            cleaning = false;
        } else {
            // With clean false, the two folder sizes are summed and shown in MB with two decimals
            // from 1,048,576 bytes up, otherwise in whole KB. For example, 1,572,864 bytes gives
            // "1.50MB", 512,000 bytes gives 500KB by integer division, and 1,000 bytes gives 0KB.
            try {
                long cacheSize = CacheUtils.getDirectorySize(getCacheDir());
                cacheSize += CacheUtils.getDirectorySize(getExternalCacheDir());
                if (cacheSize >= 1 * 1024 * 1024) {
                    cacheView.setText(new DecimalFormat("0.00").format(cacheSize / (1024 * 1024f)) + "MB");
                } else {
                    cacheView.setText(cacheSize / 1024 + "KB");
                }
            } catch (Exception e) {
                Log.e("clean cache", e.getMessage());
            }
        }
    }
}
