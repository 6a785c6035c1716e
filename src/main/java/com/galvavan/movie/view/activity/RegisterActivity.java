/*
 * Drives a phone-number sign-up screen. Four text watchers copy the trimmed phone, SMS code,
 * nickname and password into string fields. From those values they enable the register button only
 * when all four are non-empty, and the get-code button only when the phone input is exactly 11
 * characters long. Clicks go through registerOnclick to requestSmsCode or submitRegister. A
 * successful code request starts a 60-second countdown plus a delayed handler message that
 * re-enables the button. A successful registration saves the returned cookie and calls
 * loadUserInfo, which replaces the local user record and closes both this screen and the login
 * screen.
 */
package com.galvavan.movie.view.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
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
import com.galvavan.movie.common.utils.CaptchaCountDownTimer;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.utils.PrefsUtil;
import com.galvavan.movie.common.view.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
    /**
     * 注册
     */
    @BindView(R.id.register_account_input)
    TextInputLayout register_account_input;
    @BindView(R.id.register_code_input)
    TextInputLayout register_code_input;
    @BindView(R.id.register_nickname_input)
    TextInputLayout register_nickname_input;
    @BindView(R.id.register_password_input)
    TextInputLayout register_password_input;
    @BindView(R.id.register_account_edittext)
    EditText register_account_edittext;
    @BindView(R.id.register_code_edittext)
    EditText register_code_edittext;
    @BindView(R.id.register_nickname_edittext)
    EditText register_nickname_edittext;
    @BindView(R.id.register_password_edittext)
    EditText register_password_edittext;
    @BindView(R.id.use_terms) /**用户协议**/
            TextView use_terms;
    @BindView(R.id.privacy_agreement) /**隐私协议**/
            TextView privacy_agreement;
    @BindView(R.id.register_button) /** 注册**/
            Button register_button;
    @BindView(R.id.get_code_button) /** 获取验证码**/
            Button get_code_button;
    @BindView(R.id.login_back)
    ImageView login_back;
    @BindView(R.id.clean_account_edittext)
    ImageView clean_account_edittext;
    @BindView(R.id.clean_nickname_edittext)
    ImageView clean_nickname_edittext;
    @BindView(R.id.clean_password_edittext)
    ImageView clean_password_edittext;
    @BindView(R.id.title_rl)
    RelativeLayout title_rl;
    /**
     * Request parameters shared by requestSmsCode and submitRegister. The map is created in
     * initViews and reused rather than rebuilt, so the "act" key from a code request is still
     * present when submitRegister sends its request.
     */
    Map<String, String> params;
    /**
     * Trimmed copies of the four inputs, kept current by the text watchers. An empty string means
     * the field is blank, and every enable decision for the register button reads these copies,
     * not the EditTexts.
     */
    private String phone = "", smsCode = "", nickname = "", password = "";
    // Re-enables the get-code button once the countdown has elapsed
    private Handler codeTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled. requestSmsCode posts it 60000 ms after a successful send,
            // the same length as the countdown timer, to restore the enabled look.
            switch (msg.what) {
                case 1:
                    if (RegisterActivity.this != null) {
                        setGetCodeButtonEnabled(true);
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.register_activity_layout;
    }

    @Override
    protected void initialized() {
        initViews();
    }

    private void initViews() {
        // Must exist before any click reaches requestSmsCode or submitRegister, since both put
        // into it without a null check.
        params = new HashMap<>();
        // Both buttons start unclickable, and only the watchers and the countdown message turn
        // them back on.
        register_button.setClickable(false);
        get_code_button.setClickable(false);
        register_account_input.setHint(getResources().getString(R.string.write_phone));
        register_code_input.setHint(getResources().getString(R.string.code));
        register_nickname_input.setHint(getResources().getString(R.string.username));
        register_password_input.setHint(getResources().getString(R.string.password_limit));
        // Phone watcher: shows the clear icon while there is text, enables get-code only at
        // exactly 11 characters (10 or 12 disables it), and re-evaluates the register button.
        register_account_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // Trimmed, so input made only of spaces passes the length check on s but
                    // caches as "", which keeps the register button disabled.
                    phone = register_account_edittext.getText().toString().trim();
                    clean_account_edittext.setVisibility(View.VISIBLE);
                    // The length tested is the raw text, while phone holds the trimmed text. For
                    // example, ten digits plus a trailing space is 11 characters here and enables
                    // get-code, but phone then has 10.
                    if (s.length() == 11) {
                        setGetCodeButtonEnabled(true);
                    } else {
                        setGetCodeButtonEnabled(false);
                    }
                    // The same four-way check is repeated in every watcher: each watcher refreshes
                    // its own value, then reads the values the other three cached last.
                    if (phone.length() > 0 && smsCode.length() > 0 && nickname.length() > 0 && password.length() > 0) {
                        setRegisterButtonEnabled(true);
                    } else {
                        setRegisterButtonEnabled(false);
                    }
                } else {
                    // An empty phone clears the cached value, hides the clear icon and disables
                    // registration. The get-code state is left as the previous keystroke set it.
                    phone = "";
                    clean_account_edittext.setVisibility(View.GONE);
                    setRegisterButtonEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Code watcher: it follows the phone watcher's pattern but has no clear icon to show or
        // hide.
        register_code_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    smsCode = register_code_edittext.getText().toString().trim();
                    if (phone.length() > 0 && smsCode.length() > 0 && nickname.length() > 0 && password.length() > 0) {
                        setRegisterButtonEnabled(true);
                    } else {
                        setRegisterButtonEnabled(false);
                    }
                } else {
                    smsCode = "";
                    setRegisterButtonEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Nickname watcher, same pattern as the phone watcher, with its own clear icon.
        register_nickname_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    nickname = register_nickname_edittext.getText().toString().trim();
                    clean_nickname_edittext.setVisibility(View.VISIBLE);
                    if (phone.length() > 0 && smsCode.length() > 0 && nickname.length() > 0 && password.length() > 0) {
                        setRegisterButtonEnabled(true);
                    } else {
                        setRegisterButtonEnabled(false);
                    }
                } else {
                    nickname = "";
                    clean_nickname_edittext.setVisibility(View.GONE);
                    setRegisterButtonEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Password watcher, same pattern. A password of only spaces caches as empty and leaves
        // registration disabled.
        register_password_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    password = register_password_edittext.getText().toString().trim();
                    clean_password_edittext.setVisibility(View.VISIBLE);
                    if (phone.length() > 0 && smsCode.length() > 0 && nickname.length() > 0 && password.length() > 0) {
                        setRegisterButtonEnabled(true);
                    } else {
                        setRegisterButtonEnabled(false);
                    }
                } else {
                    password = "";
                    clean_password_edittext.setVisibility(View.GONE);
                    setRegisterButtonEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * One handler serves all eight clickable bound views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.clean_account_edittext, R.id.get_code_button, R.id.clean_password_edittext, R.id.clean_nickname_edittext, R.id.register_button,
            R.id.use_terms, R.id.privacy_agreement, R.id.login_back})
    public void registerOnclick(View view) {
        switch (view.getId()) {
            case R.id.login_back: {
                finish();
            }
            break;
            case R.id.clean_account_edittext: {
                // setText("") fires the account watcher's empty branch, which clears phone and
                // hides the icon. The explicit calls also disable get-code, which that branch does
                // not do.
                register_account_edittext.setText("");
                setRegisterButtonEnabled(false);
                setGetCodeButtonEnabled(false);
            }
            break;
            case R.id.clean_password_edittext: {
                // Clearing fires the password watcher, which resets the cached password and hides
                // its clear icon.
                register_password_edittext.setText("");
                setRegisterButtonEnabled(false);
            }
            break;
            case R.id.clean_nickname_edittext: {
                register_nickname_edittext.setText("");
                setRegisterButtonEnabled(false);
            }
            break;
            case R.id.get_code_button: {
                requestSmsCode();
            }
            break;
            case R.id.register_button: {
                submitRegister();
            }
            break;
            // Both agreement links open the same text screen. They differ only in the "title"
            // extra, which carries a localized string.
            case R.id.use_terms: {
                startActivity(new Intent(RegisterActivity.this, AccordingTextActicity.class)
                        .putExtra("title", getResources().getString(R.string.main_tab_me_setting_service_agreement)));
            }
            break;
            case R.id.privacy_agreement: {
                startActivity(new Intent(RegisterActivity.this, AccordingTextActicity.class)
                        .putExtra("title", getResources().getString(R.string.main_tab_me_setting_privacy_agreement)));
            }
            break;
        }
    }

    /**
     * 发送短信
     */
    private void requestSmsCode() {
        // phone comes from the watcher cache, and no length check is repeated here. "act" marks
        // this as a sign-up code request.
        params.put("phone", phone);
        params.put("act", "register");
        httpRequestApi.sendSmsCode(params).compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber(RegisterActivity.this, false) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseData) o);
                    }

                    public void handleResponse(BaseData response) {
                        // Only status 200 counts as success. Any other status shows the server's
                        // message and leaves the button clickable so the user can retry.
                        if (response.getStatus() == 200) {
                            DeviceUtils.showToast(getResources().getString(R.string.send_code_success), false);
                            setGetCodeButtonEnabled(false);
                            // The timer receives the button with a 60000 ms total and a 1000 ms
                            // step. The delayed message 1 re-enables the button after the same
                            // 60000 ms.
                            new CaptchaCountDownTimer(get_code_button, 60000, 1000).start();
                            codeTimerHandler.sendEmptyMessageDelayed(1, 60000);
                        } else {
                            DeviceUtils.showToast(response.getMsg(), false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The parent subscriber's error handling runs before the failure toast is
                        // shown.
                        super.onError(e);
                        DeviceUtils.showToast(getResources().getString(R.string.send_code_error), false);
                    }
                });
    }

    /**
     * 注册
     */
    private void submitRegister() {
        // All four values come from the watcher caches, so they are trimmed. The register button
        // only becomes clickable once all four are non-empty.
        params.put("phone", phone);
        params.put("username", nickname);
        params.put("password", password);
        params.put("smsCode", smsCode);
        httpRequestApi.register(params).compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber(RegisterActivity.this, false) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseData) o);
                    }

                    public void handleResponse(BaseData<ActivityLoginData> response) {
                        if (response.getStatus() == 200) {
                            DeviceUtils.showToast(getResources().getString(R.string.register_success), false);
                            // The cookie must be saved before loadUserInfo runs, because that call
                            // sends userCookie to fetch the profile. Swapping the two lines would
                            // send the previous value.
                            userCookie = response.getData().getSetCookie();
                            loadUserInfo();
                        } else {
                            DeviceUtils.showToast(response.getMsg(), false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DeviceUtils.showToast(getResources().getString(R.string.register_error), false);
                    }
                });
    }

    private void loadUserInfo() {
        httpRequestApi.getPersonalData(userCookie).compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber(RegisterActivity.this, false) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseData) o);
                    }

                    public void handleResponse(BaseData<ActivityPersonalData> response) {
                        if (response.getStatus() == 200) {
                            // Any existing record keyed by userName is deleted before a new one is
                            // inserted. The new record is built from the profile response with the
                            // saved cookie and the login type "phone".
                            UserDao.getInstance().deleteUser(userName);
                            UserDao.getInstance().insertUser(User.builder()
                                    .build(response.getData().getUsername(), ""
                                            , response.getData().getNickname()
                                            , response.getData().getHeadurl()
                                            , userCookie
                                            , response.getData().getPhone()
                                            , "phone"
                                            , response.getData().getWord()));
                            // Saves the profile's isUpdateUserNameMax flag as a boolean preference
                            // under "change_username_able".
                            PrefsUtil.put("change_username_able", response.getData().isUpdateUserNameMax());
                            // The login screen is finished through its static instance and then
                            // this screen is finished, so both close together. This requires
                            // LoginActicity.instance to be set at this point.
                            LoginActicity.instance.finish();
                            finish();
                        } else {
                            // Registration has already succeeded here. A failed profile fetch only
                            // shows a toast and leaves this screen open, with no record written.
                            DeviceUtils.showToast(getResources().getString(R.string.login_failed), false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DeviceUtils.showToast(getResources().getString(R.string.login_failed), false);
                    }
                });
    }

    /**
     * 设置注册是否可以点击
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setRegisterButtonEnabled(boolean isEnabled) {
        if (get_code_button != null) {
            // Clickability and background always change together, so the button's look matches
            // whether it accepts clicks.
            if (isEnabled) {
                register_button.setClickable(true);
                register_button.setBackground(ContextCompat.getDrawable(this, R.drawable.button_select));
            } else {
                register_button.setClickable(false);
                register_button.setBackground(ContextCompat.getDrawable(this, R.drawable.button_unselect));
            }
        }
    }

    /**
     * 设置验证码是否可以点击
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setGetCodeButtonEnabled(boolean isEnabled) {
        // Guards against the field being null, for example when the delayed countdown message
        // arrives after unbind has cleared the views.
        if (get_code_button != null) {
            if (isEnabled) {
                get_code_button.setClickable(true);
                get_code_button.setTextColor(getResources().getColor(R.color.white));
                get_code_button.setBackground(ContextCompat.getDrawable(this, R.drawable.get_code_bg_select));
            } else {
                get_code_button.setClickable(false);
                get_code_button.setTextColor(getResources().getColor(R.color.main_index_fragment_news_item_bottom_color));
                get_code_button.setBackground(ContextCompat.getDrawable(this, R.drawable.get_code_bg_unselect));
            }
        }
    }
}
