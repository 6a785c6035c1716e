/*
 * Screen where the logged-in user submits a new nickname. Setup copies the session values
 * inherited from BaseActivity into the static saved* fields. It also attaches a text watcher that
 * keeps newNickname and the submit button's enabled look in step with the input. A submit click
 * sends the nickname and the saved cookie through httpRequestApi. On a 200 status the local user
 * row keyed by the old user name is deleted, a rebuilt row is inserted, BaseActivity.userName is
 * updated and the screen closes; any other status or an error only shows a toast.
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
import com.galvavan.movie.common.view.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ChangeNicknameActivity extends BaseActivity {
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
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.change_name_button)
    Button change_name_button;
    /**
     * Trimmed input text, refreshed only while the field is non-empty; clearing the field does not
     * reset it.
     */
    private String newNickname = "";
    /**
     * Created once per screen; each submit overwrites the same two keys, so no stale keys build up
     * between attempts.
     */
    private Map<String, String> requestParams;
    // Copy of the logged-in user's profile taken when the screen opens
    public static String savedCookie, savedUserOneName, savedUserName, savedUserPic, savedPhone, savedSite, savedWorld;

    @Override
    protected int getLayoutId() {
        return R.layout.change_name_activity_layout;
    }

    @Override
    protected void initialized() {
        initViews();
    }

    private void initViews() {
        title.setText(getResources().getString(R.string.change_nickname));
        change_name_input.setHint(getResources().getString(R.string.new_nickname));
        requestParams = new HashMap<>();
        // The button starts unclickable and with no background swap; only the watcher or the clear
        // icon changes its state later.
        change_name_button.setClickable(false);
        // The success handler rebuilds the stored user from these copies, not from the live
        // BaseActivity fields.
        savedCookie = userCookie;
        savedUserOneName = userOneName;
        savedUserName = userName;
        savedUserPic = userPic;
        savedPhone = phone;
        savedWorld = world;
        savedSite = site;
        change_name_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Raw length decides the clear icon and trimmed length decides the button: typing
                // "  " gives length 2, so the icon shows, but trims to "", so the button stays
                // disabled.
                if (s.length() > 0) {
                    newNickname = change_name_edittext.getText().toString().trim();
                    clean_name_edittext.setVisibility(View.VISIBLE);
                    if (newNickname.length() > 0) {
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
                // Emptying the text fires onTextChanged with an empty sequence, which hides the
                // clear icon; the following call disables the button again.
                change_name_edittext.setText("");
                updateButtonState(false);
                break;
            case R.id.change_name_button:
                submitNicknameChange();
                break;
        }
    }

    private void submitNicknameChange() {
        // Both keys are rewritten right before sending, so a retry after a failure carries the
        // latest trimmed nickname.
        requestParams.put("nickname", newNickname);
        requestParams.put("xkuc", savedCookie);
        httpRequestApi.changeNickname(requestParams)
                .compose(requestBase.<Object>applyAsySchedulers())
                .subscribe(new ApiSubscriber(this, false) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseData) o);
                    }

                    public void handleResult(BaseData data) {
                        // Only status 200 counts as success; the body is cast to BaseData without
                        // a type check.
                        if (data.getStatus() == 200) {
                            // The row is deleted before the insert, keyed by the name it was
                            // stored under. The third build argument then carries the new
                            // nickname, and the second is an empty string.
                            UserDao.getInstance().deleteUser(savedUserName);
                            UserDao.getInstance().insertUser(User.builder().build(savedUserOneName, "", newNickname, savedUserPic, savedCookie, savedPhone, savedSite, BaseActivity.world));
                            // The shared static is updated so code reading BaseActivity.userName
                            // sees the new nickname after this screen finishes.
                            BaseActivity.userName = newNickname;
                            DeviceUtils.showToast(getResources().getString(R.string.change_success), false);
                            finish();
                        } else {
                            // On a non-200 status the server's message is shown and the screen
                            // stays open for another attempt.
                            DeviceUtils.showToast(data.getMsg(), false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ApiSubscriber's own error handling runs first, then the generic failure
                        // toast.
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
