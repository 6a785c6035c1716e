/*
 * Drives the password-reset form: three text watchers copy trimmed input into phone, smsCode and
 * password and recompute which buttons may be pressed, and resetOnclick dispatches every click.
 * Asking for a code calls sendSmsCode with act "reset"; on success the get-code button is locked
 * by a 60 s countdown timer and a delayed handler message that unlocks it. Submitting sends the
 * three values to resetPassword and closes the screen on status 200. Both requests fill the shared
 * params map, and clickability holds each button's lock while swapped background drawables show
 * it.
 */
package com.galvavan.movie.view.activity;

import android.annotation.TargetApi;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.utils.CaptchaCountDownTimer;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.view.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Forgotten password: the account's phone, the SMS code sent to it and a new password reset the
 * password without a login, then the screen returns to the login screen below it.
 */
public class ResetPasswordActivity extends BaseActivity {
    /**
     * 重置密码
     */
    @BindView(R.id.reset_account_input)
    TextInputLayout reset_account_input;
    @BindView(R.id.reset_code_input)
    TextInputLayout reset_code_input;
    @BindView(R.id.reset_password_input)
    TextInputLayout reset_password_input;
    @BindView(R.id.reset_account_edittext)
    EditText reset_account_edittext;
    @BindView(R.id.reset_code_edittext)
    EditText reset_code_edittext;
    @BindView(R.id.reset_password_edittext)
    EditText reset_password_edittext;
    /**
     * Clickable only while phone, code and password are all non-empty; see updateButtonState.
     */
    @BindView(R.id.reset_password_button)
    Button reset_password_button;
    @BindView(R.id.get_code_button) /** 获取验证码**/
            Button get_code_button;
    @BindView(R.id.login_back)
    ImageView login_back;
    @BindView(R.id.clean_account_edittext)
    ImageView clean_account_edittext;
    @BindView(R.id.clean_password_edittext)
    ImageView clean_password_edittext;
    /**
     * Shared by the code request and the reset, as on the register screen.
     */
    Map<String, String> params;
    /**
     * Trimmed copies of the three inputs; submit is allowed only while all are non-empty.
     */
    private String phone = "", smsCode = "", password = "";
    // Re-enables the get-code button once the countdown has elapsed
    private Handler codeTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one handled; it is posted 60000 ms after a code is sent,
            // matching the countdown's length.
            if (msg.what == 1) {
                setGetCodeButtonEnabled(true);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.reset_password_activity_layout;
    }

    @Override
    protected void initialized() {
        initViews();
    }

    private void initViews() {
        params = new HashMap<>();
        // Both buttons start locked: all inputs are empty, and 0 characters is not the 11 the
        // get-code button needs.
        reset_password_button.setClickable(false);
        get_code_button.setClickable(false);
        reset_account_input.setHint(getResources().getString(R.string.write_phone));
        reset_code_input.setHint(getResources().getString(R.string.code));
        reset_password_input.setHint(getResources().getString(R.string.new_password));
        reset_account_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed for the request, while the 11-character test below counts the raw text,
                // spaces included.
                phone = s.toString().trim();
                // The clear icon shows only while there is text; tapping it sets "", which runs
                // this watcher again and locks both buttons.
                clean_account_edittext.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // The code can be asked for only at 11 characters, as on the register screen.
                setGetCodeButtonEnabled(s.length() == 11);
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        reset_code_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty code counts; its length is not checked here.
                smsCode = s.toString().trim();
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        reset_password_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same trimming and clear-icon rule as the phone field, without a length test.
                password = s.toString().trim();
                clean_password_edittext.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.login_back, R.id.clean_account_edittext, R.id.clean_password_edittext, R.id.get_code_button,
            R.id.reset_password_button})
    public void resetOnclick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.clean_account_edittext:
                // Setting empty text goes through the field's watcher, which resets the stored
                // value and both button states.
                reset_account_edittext.setText("");
                break;
            case R.id.clean_password_edittext:
                reset_password_edittext.setText("");
                break;
            case R.id.get_code_button:
                requestSmsCode();
                break;
            case R.id.reset_password_button:
                submitReset();
                break;
        }
    }

    /**
     * 发送短信
     */
    private void requestSmsCode() {
        // put overwrites phone and act; keys left by an earlier submitReset stay in the shared map
        // and are sent with this request too.
        params.put("phone", phone);
        params.put("act", "reset");
        httpRequestApi.sendSmsCode(params).compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber(ResetPasswordActivity.this, false) {
                    @Override
                    public void onNext(Object o) {
                        BaseData response = (BaseData) o;
                        // Status 200 locks the button and starts two clocks of the same length:
                        // the countdown timer, handed the button, runs for 60000 ms in 1000 ms
                        // steps, and message 1 unlocks the button after the same 60000 ms.
                        if (response.getStatus() == 200) {
                            DeviceUtils.showToast(getResources().getString(R.string.send_code_success), false);
                            setGetCodeButtonEnabled(false);
                            new CaptchaCountDownTimer(get_code_button, 60000, 1000).start();
                            codeTimerHandler.sendEmptyMessageDelayed(1, 60000);
                        } else {
                            // Any other status shows the server's message and leaves the button
                            // clickable for another try.
                            DeviceUtils.showToast(response.getMsg(), false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ApiSubscriber's own error handling runs before this screen's toast.
                        super.onError(e);
                        DeviceUtils.showToast(getResources().getString(R.string.send_code_error), false);
                    }
                });
    }

    /**
     * 重置密码
     */
    private void submitReset() {
        // Sends the trimmed values the watchers stored, not a fresh read of the fields.
        params.put("phone", phone);
        params.put("smsCode", smsCode);
        params.put("password", password);
        httpRequestApi.resetPassword(params).compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber(ResetPasswordActivity.this, false) {
                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so the value arrives as Object and is cast to
                        // BaseData.
                        BaseData response = (BaseData) o;
                        if (response.getStatus() == 200) {
                            // The login screen below takes the new password.
                            DeviceUtils.showToast(getResources().getString(R.string.reset_success), false);
                            finish();
                        } else {
                            // On failure the screen stays open with its inputs, so they can be
                            // corrected and sent again.
                            DeviceUtils.showToast(response.getMsg(), false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DeviceUtils.showToast(getResources().getString(R.string.change_failed), false);
                    }
                });
    }

    /**
     * TargetApi marks the use of View.setBackground, which needs API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateButtonState() {
        // Does nothing once the button field has been cleared.
        if (reset_password_button != null) {
            // With a phone and password typed but no code the result is false, so the button stays
            // unclickable and shows the unselected background.
            boolean isEnabled = phone.length() > 0 && smsCode.length() > 0 && password.length() > 0;
            reset_password_button.setClickable(isEnabled);
            reset_password_button.setBackground(ContextCompat.getDrawable(this,
                    isEnabled ? R.drawable.button_select : R.drawable.button_unselect));
        }
    }

    /**
     * 设置验证码是否可以点击
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setGetCodeButtonEnabled(boolean isEnabled) {
        // Skips the work once the views are unbound, when the delayed message comes late.
        if (get_code_button != null) {
            // Clickability is the lock; the text colour and background only show its state.
            get_code_button.setClickable(isEnabled);
            get_code_button.setTextColor(getResources().getColor(isEnabled ? R.color.white : R.color.main_index_fragment_news_item_bottom_color));
            get_code_button.setBackground(ContextCompat.getDrawable(this,
                    isEnabled ? R.drawable.get_code_bg_select : R.drawable.get_code_bg_unselect));
        }
    }
}
