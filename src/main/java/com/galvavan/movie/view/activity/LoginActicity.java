/*
 * Runs the sign-in screen. Two text watchers keep trimmed copies of the account and password, and
 * they enable the login button only while both copies are non-empty. One click handler routes the
 * screen's tappable views. Phone login encrypts both inputs and posts them. Third-party login runs
 * the UMShareAPI authorization, then a platform-info lookup, then posts openid, site and encrypted
 * token. Both paths store the returned cookie in the static cookie field and share one loginParams
 * map. After that, fetchUserProfile uses that cookie to save a User row and two preference flags,
 * then closes the activity.
 */
package com.galvavan.movie.view.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.database.User;
import com.galvavan.movie.common.database.UserDao;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityLoginData;
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityPersonalData;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.ThreeLoginData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.utils.DesEncryptor;
import com.galvavan.movie.common.utils.PrefsUtil;
import com.galvavan.movie.common.view.BaseActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录Acticity
 */

public class LoginActicity extends BaseActivity {

    @BindView(R.id.login_back)
    ImageView login_back;
    @BindView(R.id.clean_account_edittext)
    ImageView clean_account_edittext;
    @BindView(R.id.clean_password_edittext)
    ImageView clean_password_edittext;
    @BindView(R.id.login_function)
    TextView login_function;
    @BindView(R.id.forget_password)
    TextView forget_password;
    @BindView(R.id.login_account_input)
    TextInputLayout login_account_input;
    @BindView(R.id.login_password_input)
    TextInputLayout login_password_input;
    @BindView(R.id.login_account_edittext)
    EditText login_account_edittext;
    @BindView(R.id.login_password_edittext)
    EditText login_password_edittext;
    @BindView(R.id.login_button)
    Button login_button;
    @BindView(R.id.title_rl)
    RelativeLayout title_rl;
    @BindView(R.id.three_login_qq_layout)
    RelativeLayout three_login_qq_layout;
    @BindView(R.id.three_login_vcat_layout)
    RelativeLayout three_login_vcat_layout;
    @BindView(R.id.three_login_sina_layout)
    RelativeLayout three_login_sina_layout;

    /**
     * Kept in step with the fields by the watchers. Both start empty rather than null, so the
     * length checks there can run before any typing.
     */
    private String accountInput = "";
    private String passwordInput = "";

    /**
     * Written by both login paths from getSetCookie(), and read by fetchUserProfile as the profile
     * request argument; being static it outlives this instance.
     */
    public static String cookie;//登录返回的cookie，作全局变量使用

    /**
     * Filled in authListener from the platform's "screen_name" key, whichever platform answered.
     */
    public static String nickname;//三方登录的昵称，作全局变量使用

    /**
     * Taken from "iconurl" for WEIXIN and QQ, and from "avatar_hd" in the remaining branch.
     */
    public static String avatarUrl;//三方登录的头像连接，作全局变量使用

    private UMShareAPI shareApi = null;

    /**
     * Assigned in loginOnclick just before doOauthVerify, one value per platform button.
     */
    private SHARE_MEDIA shareMedia = null;

    /**
     * Read from "openid" for WEIXIN and QQ and from "id" otherwise, then sent as the "openid"
     * request parameter.
     */
    private String openId;//三方登录的openId

    /**
     * Set to the platform string on a third-party click, and to "phone" only after a successful
     * phone login. fetchUserProfile copies it into the saved User row.
     */
    private String loginSite;//登录类型：qq、weixin、weibo或phone

    private String accessToken;//加密后的三方登录accessToken

    private Dialog loadingDialog;

    /**
     * Assigned in initialized; stays null until the activity has been set up.
     */
    public static LoginActicity instance = null;

    /**
     * Created once in setupInputWatchers and reused by both login requests; each request puts its
     * own keys into this same map.
     */
    private Map<String,String> loginParams;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_layout;
    }

    @Override
    protected void initialized() {
        instance = this;
        // login_function is routed to RegisterActivity in loginOnclick, so it is labelled with the
        // register text.
        login_function.setText(getResources().getString(R.string.main_tab_three_register_text));
        setupInputWatchers();
    }

    /**
     * Also creates loginParams and the UMShareAPI handle, so both exist only after initialized has
     * run. The button starts unclickable until both fields hold text.
     */
    private void setupInputWatchers() {
        loginParams = new HashMap<>();
        login_button.setFocusable(false);
        login_button.setClickable(false);
        shareApi = UMShareAPI.get(this);
        login_account_input.setHint(getResources().getString(R.string.phone_or_name));
        login_password_input.setHint(getResources().getString(R.string.password));
        login_account_edittext.addTextChangedListener(new TextWatcher() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The raw length decides which branch runs, but the stored copy is trimmed. Typing
                // "   " takes this branch, yet accountInput becomes empty and the button stays
                // disabled.
                if (s.length() > 0) {
                    accountInput = login_account_edittext.getText().toString().trim();
                    clean_account_edittext.setVisibility(View.VISIBLE);
                    // Both copies must be non-empty: account "a" with no password leaves the
                    // button disabled.
                    if (accountInput.length() > 0 && passwordInput.length() > 0) {
                        setLoginButtonEnabled(true);
                    } else {
                        setLoginButtonEnabled(false);
                    }
                } else {
                    // Also reached when the clear icon calls setText(""), since that change fires
                    // this watcher too.
                    accountInput = "";
                    clean_account_edittext.setVisibility(View.GONE);
                    setLoginButtonEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        login_password_edittext.addTextChangedListener(new TextWatcher() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the account watcher. Each watcher reads the other field's stored copy,
                // so typing in either order enables the button once both hold text.
                if (s.length() > 0) {
                    passwordInput = login_password_edittext.getText().toString().trim();
                    clean_password_edittext.setVisibility(View.VISIBLE);
                    if (accountInput.length() > 0 && passwordInput.length() > 0) {
                        setLoginButtonEnabled(true);
                    } else {
                        setLoginButtonEnabled(false);
                    }
                } else {
                    passwordInput = "";
                    clean_password_edittext.setVisibility(View.GONE);
                    setLoginButtonEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @OnClick({R.id.login_back, R.id.clean_account_edittext, R.id.clean_password_edittext, R.id.forget_password,
            R.id.login_button, R.id.three_login_sina_layout, R.id.three_login_vcat_layout, R.id.three_login_qq_layout,
            R.id.login_function})
    public void loginOnclick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.login_function:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.clean_account_edittext:
                // setText("") fires the account watcher, which resets accountInput and hides the
                // icon; the explicit disable here gives the same result.
                login_account_edittext.setText("");
                setLoginButtonEnabled(false);
                break;
            case R.id.clean_password_edittext:
                login_password_edittext.setText("");
                setLoginButtonEnabled(false);
                break;
            case R.id.forget_password:
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
            case R.id.login_button:
                login();
                break;
            case R.id.three_login_sina_layout:
                // No install check on this path, unlike the WEIXIN and QQ branches. shareMedia and
                // loginSite are set before doOauthVerify because the auth callbacks and
                // loginWithThirdParty read them later.
                DeviceUtils.showToast(getResources().getString(R.string.login_loading), false);
                shareMedia = SHARE_MEDIA.SINA;
                loginSite = "weibo";
                shareApi.doOauthVerify(this, shareMedia, authListener);
                break;
            case R.id.three_login_vcat_layout:
                // Authorization starts only if the client app is present; otherwise only a toast
                // is shown and no fields change.
                if (DeviceUtils.isWeixinInstalled(this)) {
                    DeviceUtils.showToast(getResources().getString(R.string.login_loading), false);
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    loginSite = "weixin";
                    shareApi.doOauthVerify(this, shareMedia, authListener);
                } else
                    DeviceUtils.showToast(getResources().getString(R.string.weixin_not_avilible), false);
                break;
            case R.id.three_login_qq_layout:
                if (DeviceUtils.isQqInstalled(this)) {
                    DeviceUtils.showToast(getResources().getString(R.string.login_loading), false);
                    shareMedia = SHARE_MEDIA.QQ;
                    loginSite = "qq";
                    shareApi.doOauthVerify(this, shareMedia, authListener);
                } else
                    DeviceUtils.showToast(getResources().getString(R.string.qq_not_avilible), false);
                break;
        }
    }


    /**
     * Encrypts both trimmed inputs into loginParams and sends userLogin on the schedulers from
     * applyAsySchedulers. onError shows login_failed after the base handling; handleResult decides
     * on the status field.
     */
    private void login() {
        loginParams.put("loginname", DesEncryptor.encrypt(accountInput, "YOUR_DES_KEY"));
        loginParams.put("password", DesEncryptor.encrypt(passwordInput, "YOUR_DES_KEY"));
        httpRequestApi.userLogin(loginParams)
                .compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber(this, false) {
                    @Override
                    public void onNext(Object data) {
                        handleResult((BaseData<ActivityLoginData>) data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DeviceUtils.showToast(getResources().getString(R.string.login_failed), false);
                    }

                    public void handleResult(BaseData<ActivityLoginData> data) {
                        // Only status 200 counts as success. Any other value shows the server's
                        // message and leaves the screen open.
                        if (data.getStatus() == 200) {
                            userCookie = data.getData().getSetCookie();
                            cookie = data.getData().getSetCookie();
                            // Must be set before fetchUserProfile, which stores loginSite in the
                            // User row.
                            loginSite = "phone";
                            DeviceUtils.showToast(getResources().getString(R.string.login_success), false);
                            fetchUserProfile();
                        } else {
                            DeviceUtils.showToast(data.getMsg(), false);
                        }
                    }
                });
    }


    /**
     * The null check skips work once unbind has set login_button to null. Clickability and
     * background drawable are always switched together, so the look matches the state.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setLoginButtonEnabled(boolean enabled) {
        if (login_button != null) {
            if (enabled) {
                login_button.setClickable(true);
                login_button.setBackground(ContextCompat.getDrawable(this, R.drawable.button_select));
            } else {
                login_button.setClickable(false);
                login_button.setBackground(ContextCompat.getDrawable(this, R.drawable.button_unselect));
            }
        }
    }

    /**
     * Called only after the platform-info callback has set openId and accessToken, with loginSite
     * set earlier by the click. It sends these as "openid", "site" and "token". There is no
     * onError override here, so transport errors get only ApiSubscriber's default handling.
     */
    private void loginWithThirdParty() {
        loginParams.put("openid",openId);
        loginParams.put("site",loginSite);
        loginParams.put("token",accessToken);
        httpRequestApi.threeLogin(loginParams)
                .compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber(this, false) {
                    @Override
                    public void onNext(Object data) {
                        handleResult((BaseData<ThreeLoginData>) data);
                    }

                    public void handleResult(BaseData<ThreeLoginData> data) {
                        // A non-200 status shows the generic login_failed text rather than the
                        // server message.
                        if (data.getStatus() == 200) {
                            //记录用户信息
                            userCookie = data.getData().getSetCookie();
                            cookie = data.getData().getSetCookie();
                            // The profile request is started before the success toast; the
                            // activity finishes only in that request's callback.
                            fetchUserProfile();
                            DeviceUtils.showToast(getResources().getString(R.string.login_success), false);
                        } else {
                            DeviceUtils.showToast(getResources().getString(R.string.login_failed), false);
                        }
                    }
                });
    }

    /**
     * Uses the static cookie, so it must follow a login that set it. On status 200 it builds a
     * User from username, an empty second argument, nickname, head url, cookie, phone, loginSite
     * and word, then inserts it. finish() is reached only on that success path; failures leave the
     * login screen showing.
     */
    private void fetchUserProfile() {
        httpRequestApi.getPersonalData(cookie)
                .compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber(this, false) {
                    @Override
                    public void onNext(Object data) {
                        handleResult((BaseData<ActivityPersonalData>) data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DeviceUtils.showToast("获取用户信息失败", false);
                    }

                    public void handleResult(BaseData<ActivityPersonalData> data) {
                        if (data.getStatus() == 200) {
                            UserDao.getInstance().insertUser(User.builder().build(data.getData().getUsername(), "",
                                    data.getData().getNickname(), data.getData().getHeadurl(),
                                    cookie, data.getData().getPhone(), loginSite,
                                    data.getData().getWord()));
                            // Both flags come from the profile response and are stored under fixed
                            // keys for later reads.
                            PrefsUtil.put("change_username_able", data.getData().isUpdateUserNameMax());
                            PrefsUtil.put("change_password_able", data.getData().getIssetPass());
                            finish();
                        } else {
                            DeviceUtils.showToast(data.getMsg(), false);
                        }
                    }
                });
    }

    /**
     * Runs in two stages. A completed authorization triggers getPlatformInfo, and only a completed
     * info lookup fills the fields and calls loginWithThirdParty. An error or cancel at either
     * stage shows a toast and stops the flow.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            shareApi.getPlatformInfo(LoginActicity.this, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    // Key names differ per platform. The else branch is the one reached when SINA
                    // authorization completes.
                    if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                        openId = data.get("openid");
                        nickname = data.get("screen_name");
                        avatarUrl = data.get("iconurl");
                        try {
                            // If encrypt throws, the trace is printed, accessToken keeps its
                            // previous value, and loginWithThirdParty still runs below.
                            accessToken = DesEncryptor.encrypt(data.get("accessToken"), "YOUR_DES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (platform.equals(SHARE_MEDIA.QQ)) {
                        openId = data.get("openid");
                        nickname = data.get("screen_name");
                        avatarUrl = data.get("iconurl");
                        try {
                            accessToken = DesEncryptor.encrypt(data.get("accessToken"), "YOUR_DES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        openId = data.get("id");
                        nickname = data.get("screen_name");
                        avatarUrl = data.get("avatar_hd");
                        try {
                            accessToken = DesEncryptor.encrypt(data.get("accessToken"), "YOUR_DES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after any branch, so each successful info lookup sends exactly one
                    // third-party login request.
                    loginWithThirdParty();
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    DeviceUtils.showToast(getResources().getString(R.string.license_failed), false);
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    DeviceUtils.showToast(getResources().getString(R.string.license_cancel), false);
                }
            });

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            DeviceUtils.showToast(getResources().getString(R.string.license_failed), false);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            DeviceUtils.showToast(getResources().getString(R.string.license_cancel), false);
        }
    };

    /**
     * Passes activity results on to UMShareAPI, which uses them to complete authorizations that
     * return through this activity and to call authListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareApi.onActivityResult(requestCode, resultCode, data);
    }
}
