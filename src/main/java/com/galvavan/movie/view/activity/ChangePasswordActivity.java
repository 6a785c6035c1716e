/*
 * Screen for changing the account password. The first field takes the current password (its hint
 * is now_password) and the second takes the new one. Two text watchers keep password and
 * newPassword trimmed and enable submit only when both are non-blank. Submitting posts both values
 * with the saved cookie. On status 200 it sets the change_username_able preference, starts
 * LoginActicity, deletes the local user row and finishes PersonalDataActivity's instance and this
 * screen; otherwise a toast shows the server message or a generic failure.
 */
package com.galvavan.movie.view.activity;

import android.annotation.TargetApi;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.database.UserDao;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.utils.PrefsUtil;
import com.galvavan.movie.common.view.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.title_rl)
    RelativeLayout title_rl;
    @BindView(R.id.new_password_input)
    TextInputLayout new_password_input;
    @BindView(R.id.change_password_again_input)
    TextInputLayout change_password_again_input;
    @BindView(R.id.login_back)
    ImageView login_back;
    @BindView(R.id.clean_password_edittext)
    ImageView clean_password_edittext;
    @BindView(R.id.clean_password_again_edittext)
    ImageView clean_password_again_edittext;
    @BindView(R.id.new_password_edittext)
    EditText new_password_edittext;
    @BindView(R.id.new_password_again_edittext)
    EditText new_password_again_edittext;
    @BindView(R.id.change_password_button)
    Button change_password_button;
    /**
     * password holds the first field and newPassword the second. Each is reset to "" when its own
     * field empties, because the other field's watcher tests both.
     */
    private String password = "", newPassword = "";
    /**
     * Taken at setup: the cookie is sent with the request, and the user name selects the local row
     * deleted on success.
     */
    public static String savedCookie, savedUserName;
    private Map<String, String> requestParams;

    @Override
    protected int getLayoutId() {
        return R.layout.change_password_activity_layout;
    }

    @Override
    protected void initialized() {
        initViews();
    }

    private void initViews() {
        // Submit stays unclickable until both watchers have seen non-blank text.
        change_password_button.setClickable(false);
        new_password_input.setHint(getResources().getString(R.string.now_password));
        change_password_again_input.setHint(getResources().getString(R.string.new_password));
        requestParams = new HashMap<>();
        savedCookie = userCookie;
        savedUserName = userName;
        new_password_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // Only the changed field is re-read; the other field's value comes from its
                    // variable, which its own watcher last set.
                    password = new_password_edittext.getText().toString().trim();
                    clean_password_edittext.setVisibility(View.VISIBLE);
                    // Example: current "abc" with the second field empty leaves the button
                    // disabled; typing "x" in the second field makes its watcher see both lengths
                    // above zero and enable it.
                    if (password.length() > 0 && newPassword.length() > 0) {
                        updateButtonState(true);
                    } else {
                        updateButtonState(false);
                    }
                } else {
                    // Without this reset a cleared first field would keep its old value, and the
                    // second watcher could enable the button again.
                    password = "";
                    clean_password_edittext.setVisibility(View.GONE);
                    updateButtonState(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        new_password_again_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    newPassword = new_password_again_edittext.getText().toString().trim();
                    clean_password_again_edittext.setVisibility(View.VISIBLE);
                    // The same two-field test as the first watcher, so whichever field changes
                    // last decides the button state.
                    if (password.length() > 0 && newPassword.length() > 0) {
                        updateButtonState(true);
                    } else {
                        updateButtonState(false);
                    }
                } else {
                    // Mirrors the first watcher's reset so the first field's check does not see a
                    // stale new password.
                    newPassword = "";
                    clean_password_again_edittext.setVisibility(View.GONE);
                    updateButtonState(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @OnClick({R.id.login_back, R.id.change_password_button, R.id.clean_password_edittext, R.id.clean_password_again_edittext})
    public void changePasswordOnclick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.clean_password_edittext:
                // The empty text makes the watcher reset password and hide the icon; the next call
                // repeats the disable.
                new_password_edittext.setText("");
                updateButtonState(false);
                break;
            case R.id.clean_password_again_edittext:
                new_password_again_edittext.setText("");
                updateButtonState(false);
                break;
            case R.id.change_password_button:
                submitPasswordChange();
                break;
        }
    }

    private void submitPasswordChange() {
        // The map is reused, so each submit overwrites the same three keys with the current
        // trimmed values.
        requestParams.put("xkuc", savedCookie);
        requestParams.put("password", password);
        requestParams.put("newPassword", newPassword);
        httpRequestApi.changePassword(requestParams)
                .compose(requestBase.<Object>applyAsySchedulers())
                .subscribe(new ApiSubscriber(this, false) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseData) o);

                    }

                    public void handleResult(BaseData data) {
                        if (data.getStatus() == 200) {
                            // ChangeUsernameActivity writes the same preference key on its own
                            // success.
                            PrefsUtil.put("change_username_able", true);
                            // The login screen is started before this screen and
                            // PersonalDataActivity's instance are finished.
                            startActivity(new Intent(ChangePasswordActivity.this, LoginActicity.class));
                            // The stored user row is removed by the user name saved at setup.
                            UserDao.getInstance().deleteUser(savedUserName);
                            PersonalDataActivity.instance.finish();
                            DeviceUtils.showToast(getResources().getString(R.string.change_success), false);
                            finish();
                        } else {
                            // A non-200 status shows the server's message and keeps both fields
                            // for another attempt.
                            DeviceUtils.showToast(data.getMsg(), false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ApiSubscriber's handling runs first, then the generic failure toast.
                        super.onError(e);
                        DeviceUtils.showToast(getResources().getString(R.string.change_failed), false);
                    }
                });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateButtonState(boolean isSelect) {
        if (change_password_button != null) {
            if (isSelect) {
                change_password_button.setClickable(true);
                change_password_button.setBackground(ContextCompat.getDrawable(this, R.drawable.button_select));
            } else {
                change_password_button.setClickable(false);
                change_password_button.setBackground(ContextCompat.getDrawable(this, R.drawable.button_unselect));

            }
        }
    }
}
