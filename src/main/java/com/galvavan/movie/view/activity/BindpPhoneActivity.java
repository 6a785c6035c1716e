/*
 * Lets a signed-in user attach a phone number to the account with a code sent by text message. Two
 * text watchers track the phone and code inputs and switch the get-code and bind buttons between
 * clickable and greyed states. Get-code needs an 11-character phone entry, and bind needs both
 * fields non-empty. Tapping get-code sends the code and locks that button for 60 seconds. Tapping
 * bind submits the phone, the code and the session cookie; on success it rewrites the locally
 * stored user with the new phone and closes the screen.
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
import com.galvavan.movie.common.database.User;
import com.galvavan.movie.common.database.UserDao;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.utils.CaptchaCountDownTimer;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.view.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class BindpPhoneActivity extends BaseActivity {

    /**
     * Created in initViews and reused by sendCode and bindPhone, so after a code request the bind
     * request also carries the "phone" and "act" entries.
     */
    Map<String, String> params;

    @BindView(R.id.bind_phone_input)
    TextInputLayout bind_phone_input;
    @BindView(R.id.bind_code_input)
    TextInputLayout bind_code_input;
    @BindView(R.id.bind_phone_edittext)
    EditText bind_phone_edittext;
    @BindView(R.id.bind_code_edittext)
    EditText bind_code_edittext;
    @BindView(R.id.clean_account_edittext)
    ImageView clean_account_edittext;
    @BindView(R.id.get_code_button)
    Button get_code_button;
    @BindView(R.id.bind_phone_button)
    Button bind_phone_button;

    /**
     * Trimmed copies of the inputs, updated by the watchers. They start empty so the length checks
     * work before any typing.
     */
    private String phone = "";
    private String code = "";


    @Override
    protected int getLayoutId() {
        return R.layout.bind_phone_layout;
    }

    @Override
    protected void initialized() {
        initViews();
    }

    private void initViews() {
        // The bind button starts non-clickable; only the watchers turn it on.
        bind_phone_button.setClickable(false);
        params = new HashMap<>();
        bind_phone_input.setHint(getResources().getString(R.string.write_phone));
        bind_code_input.setHint(getResources().getString(R.string.code));
        bind_phone_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty input caches the trimmed phone, shows the clear icon and recomputes
                // both buttons. The 11-character test uses the raw text, so leading or trailing
                // spaces count toward the length.
                if (s.length() > 0) {
                    phone = bind_phone_edittext.getText().toString().trim();
                    clean_account_edittext.setVisibility(View.VISIBLE);
                    if (s.length() == 11) {
                        setGetCodeButtonEnabled(true);
                    } else {
                        setGetCodeButtonEnabled(false);
                    }
                    if (phone.length() > 0 && code.length() > 0) {
                        setBindButtonEnabled(true);
                    } else {
                        setBindButtonEnabled(false);
                    }
                } else {
                    // Emptied input hides the clear icon and disables binding. The get-code button
                    // is left as it was here; the clear icon's handler greys it separately.
                    clean_account_edittext.setVisibility(View.GONE);
                    setBindButtonEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        bind_code_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code field only affects the bind button; the phone value comes from the
                // other watcher's cached copy.
                if (s.length() > 0) {
                    code = bind_code_edittext.getText().toString().trim();
                    if (phone.length() > 0 && code.length() > 0) {
                        setBindButtonEnabled(true);
                    } else {
                        setBindButtonEnabled(false);
                    }
                } else {
                    setBindButtonEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 绑定手机号
     */
    @SuppressWarnings("unchecked")
    private void bindPhone() {
        // These go into the shared map. userCookie and the other user fields used below are
        // inherited from BaseActivity.
        params.put("loginPhone", phone);
        params.put("xkuc", userCookie);
        params.put("smsCode", code);
        httpRequestApi.bindPhone(params).compose(requestBase.applyAsySchedulers()).subscribe(new ApiSubscriber(this, false) {
            @Override
            public void onNext(Object o) {
                onResult((BaseData) o);
            }

            public void onResult(BaseData baseData) {
                if (baseData.getStatus() == 200) {
                    // Deleting before inserting replaces the record stored under userName with one
                    // built from the same session values plus the new phone.
                    UserDao.getInstance().deleteUser(userName);
                    UserDao.getInstance().insertUser(User.builder().build(userOneName, "", userName, userPic, userCookie, phone, site, world));
                    DeviceUtils.showToast(baseData.getMsg(), false);
                    finish();
                } else {
                    DeviceUtils.showToast(baseData.getMsg(), false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // super.onError runs first, then a fixed bind-failure toast is shown.
                DeviceUtils.showToast("绑定失败", false);
            }
        });
    }


    @OnClick({R.id.clean_account_edittext, R.id.get_code_button, R.id.bind_phone_button, R.id.login_back})
    public void mOnclick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.clean_account_edittext:
                // Setting empty text also fires the phone watcher's empty branch. The two calls
                // after it also grey out the get-code button.
                bind_phone_edittext.setText("");
                setBindButtonEnabled(false);
                setGetCodeButtonEnabled(false);
                break;
            case R.id.get_code_button:
                sendCode();
                break;
            case R.id.bind_phone_button:
                bindPhone();
                break;
        }
    }

    /**
     * 发送验证码
     */
    @SuppressWarnings("unchecked")
    private void sendCode() {
        // The phone sent is the last value cached by the watcher; "act" is sent as given.
        params.put("phone", phone);
        params.put("act", "1");
        httpRequestApi.sendSmsCode(params).compose(requestBase.applyAsySchedulers()).subscribe(new ApiSubscriber(this, false) {
            @Override
            public void onNext(Object o) {
                onResult((BaseData) o);
            }

            public void onResult(BaseData baseData) {
                if (baseData.getStatus() == 200) {
                    DeviceUtils.showToast(getResources().getString(R.string.send_code_success), false);
                    // The button is greyed at once so it cannot be tapped again while the 60 000
                    // ms countdown runs on it in 1 000 ms steps.
                    setGetCodeButtonEnabled(false);
                    new CaptchaCountDownTimer(get_code_button, 60 * 1000, 1000).start();
                    // Message 1, posted after the same 60 000 ms, re-enables the button once the
                    // countdown ends.
                    handler.sendEmptyMessageDelayed(1, 60 * 1000);
                } else {
                    DeviceUtils.showToast(baseData.getMsg(), false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DeviceUtils.showToast(getResources().getString(R.string.send_code_error), false);
            }
        });
    }

    /**
     * Built without a Looper argument while the activity object is constructed, so messages are
     * handled on the thread that created the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is acted on; other messages are ignored.
            switch (msg.what) {
                case 1:
                    if (BindpPhoneActivity.this != null) {
                        setGetCodeButtonEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBindButtonEnabled(boolean enabled) {
        // Does nothing after unbind, which nulls get_code_button. Otherwise it toggles
        // clickability and swaps the background drawable.
        if (get_code_button != null) {
            if (enabled) {
                bind_phone_button.setClickable(true);
                bind_phone_button.setBackground(ContextCompat.getDrawable(this, R.drawable.button_select));
            } else {
                bind_phone_button.setClickable(false);
                bind_phone_button.setBackground(ContextCompat.getDrawable(this, R.drawable.button_unselect));
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setGetCodeButtonEnabled(boolean enabled) {
        // Follows the same pattern as setBindButtonEnabled but also swaps the text color.
        // Clickability, not the enabled flag, is what blocks taps.
        if (get_code_button != null) {
            if (enabled) {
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
