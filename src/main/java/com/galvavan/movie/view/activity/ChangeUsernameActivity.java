/*
 * Screen where the user submits a new user name. It mirrors the nickname screen: setup snapshots
 * the session values, a watcher keeps newUsername and the submit button in step, and the submit
 * sends the name with the saved cookie. On a 200 status the local user row is replaced with
 * newUsername in the first build slot, the change_username_able preference is set,
 * BaseActivity.userOneName is updated and the screen closes. Other statuses or an error only show
 * a toast.
 */
package com.galvavan.movie.view.activity;

import android.annotation.TargetApi;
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
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.utils.PrefsUtil;
import com.galvavan.movie.common.view.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ChangeUsernameActivity extends BaseActivity {
    @BindView(R.id.title_rl)
    RelativeLayout title_rl;
    @BindView(R.id.change_name_input)
    TextInputLayout change_name_input;
    @BindView(R.id.change_name_edittext)
    EditText change_name_edittext;
    @BindView(R.id.login_back)
    ImageView login_back;
    @BindView(R.id.clean_name_edittext)
    ImageView clean_name_edittext;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.change_name_button)
    Button change_name_button;
    /**
     * Trimmed input, updated only while the field has text; emptying the field does not reset it.
     */
    private String newUsername = "";
    /**
     * Reused across submits; the two keys are overwritten each time.
     */
    private Map<String, String> requestParams;
    // Copy of the logged-in user's profile taken when the screen opens
    public static String savedCookie, savedUserOneName, savedUserName, savedUserPic, savedPhone, savedSite, savedWorld;

    @Override
    protected int getLayoutId() {
        return R.layout.change_username_activity_layout;
    }

    @Override
    protected void initialized() {
        initViews();

    }

    private void initViews() {
        title.setText(getResources().getString(R.string.change_username));
        // The explanatory text is set from resources at setup.
        desc.setText(getResources().getString(R.string.change_username_only_one));
        change_name_input.setHint(getResources().getString(R.string.new_username));
        requestParams = new HashMap<>();
        // The button starts unclickable; only the watcher or the clear icon changes that.
        change_name_button.setClickable(false);
        // The success handler rebuilds the stored user from these copies.
        savedCookie = userCookie;
        savedUserOneName = userOneName;
        savedUserName = userName;
        savedUserPic = userPic;
        savedPhone = phone;
        savedSite = site;
        savedWorld = world;
        change_name_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Raw length controls the clear icon and trimmed length controls the button: " a "
                // trims to "a" and enables it, while "   " shows the icon but leaves the button
                // disabled.
                if (s.length() > 0) {
                    newUsername = change_name_edittext.getText().toString().trim();
                    clean_name_edittext.setVisibility(View.VISIBLE);
                    if (newUsername.length() > 0) {
                        updateButtonState(true);

                    } else {
                        updateButtonState(false);
                    }
                } else {
                    clean_name_edittext.setVisibility(View.GONE);
                    updateButtonState(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.login_back, R.id.change_name_button, R.id.clean_name_edittext})
    public void changeNameOnclick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.clean_name_edittext:
                // Emptying the text makes the watcher hide the icon; the following call disables
                // the button again.
                change_name_edittext.setText("");
                updateButtonState(false);
                break;
            case R.id.change_name_button:
                submitUsernameChange();
                break;
        }
    }

    private void submitUsernameChange() {
        // Keys are rewritten right before sending, so a retry carries the latest trimmed name.
        requestParams.put("username", newUsername);
        requestParams.put("xkuc", savedCookie);
        httpRequestApi.changeUsername(requestParams)
                .compose(requestBase.<Object>applyAsySchedulers())
                .subscribe(new ApiSubscriber(this, false) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseData) o);

                    }

                    public void handleResult(BaseData data) {
                        // Only status 200 is success; the response is cast to BaseData unchecked.
                        if (data.getStatus() == 200) {
                            // The old row is removed by the saved user name before the replacement
                            // row is inserted.
                            UserDao.getInstance().deleteUser(savedUserName);
                            // The new name goes in the first slot, where the nickname screen puts
                            // savedUserOneName, and the third slot keeps savedUserName, which is
                            // the slot the nickname screen fills with the new nickname.
                            UserDao.getInstance().insertUser(User.builder().build(newUsername, "", savedUserName, savedUserPic, savedCookie, savedPhone, savedSite, savedWorld));
                            // ChangePasswordActivity writes the same key on its own success.
                            PrefsUtil.put("change_username_able", true);
                            // The shared static is updated so later readers of
                            // BaseActivity.userOneName see the new name.
                            BaseActivity.userOneName = newUsername;
                            DeviceUtils.showToast(getResources().getString(R.string.change_success), false);
                            finish();
                        } else {
                            // A non-200 status shows the server's message and leaves the screen
                            // open.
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
        if (change_name_button != null) {
            if (isSelect) {
                change_name_button.setClickable(true);
                change_name_button.setBackground(ContextCompat.getDrawable(this, R.drawable.button_select));

            } else {
                change_name_button.setClickable(false);
                change_name_button.setBackground(ContextCompat.getDrawable(this, R.drawable.button_unselect));

            }
        }
    }
}
