/*
 * Shows the locally stored account's profile. The user can change the signature in place and the
 * avatar by camera or gallery, while other rows open separate screens. loadUserInfo copies the
 * first stored User into fields and views, both in initialized and again on every onResume. The
 * signature and avatar requests, on a 200 status, each call deleteUser with the nickname and
 * insert a User rebuilt from the fields. TakePhoto is built lazily and fed the activity's
 * creation, state, result and permission callbacks; its takeSuccess starts the avatar upload.
 */
package com.galvavan.movie.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvavan.movie.R;
import com.galvavan.movie.common.database.User;
import com.galvavan.movie.common.database.UserDao;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.utils.PrefsUtil;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.view.customview.PhotoPickDialog;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalDataActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.title_rl)
    RelativeLayout title_rl;
    @BindView(R.id.phone_number_layout)
    RelativeLayout phone_number_layout;
    @BindView(R.id.change_password_layout)
    RelativeLayout change_password_layout;
    @BindView(R.id.change_username_layout)
    RelativeLayout change_username_layout;
    @BindView(R.id.change_nickname_layout)
    LinearLayout change_nickname_layout;
    @BindView(R.id.up_sign_layout)
    LinearLayout up_sign_layout;

    @BindView(R.id.login_back)
    ImageView login_back;
    @BindView(R.id.main_space_fragment_user_img)
    ImageView main_space_fragment_user_img;
    @BindView(R.id.change_password)
    TextView change_password;
    @BindView(R.id.password)
    TextView password;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.can_not_modification)
    TextView can_not_modification;
    @BindView(R.id.up_sign)
    EditText up_sign;

    /**
     * Built by getTakePhoto from onCreate; avatarOptionsListener reads the field directly and
     * relies on that having happened.
     */
    private TakePhoto takePhoto;
    /**
     * Set by invoke when a permission check answers WAIT, then handed to PermissionManager in
     * onRequestPermissionsResult so it can act on the waiting call.
     */
    private InvokeParam pendingInvokeParam;
    private Dialog photoDialog;

    /**
     * Static reference to the most recently initialized instance, set in initialized.
     */
    public static PersonalDataActivity instance = null;
    private String username;
    private String avatarPath;
    private String userNickname;
    private String signature;
    /**
     * signature holds the stored value; editedSignature holds the text submitted on IME Done and
     * reaches the store only on a 200 answer, while signature keeps the old text until the next
     * loadUserInfo.
     */
    private String editedSignature;
    private String phoneNumber;
    /**
     * Filled from the "change_password_able" preference; only the exact string "true" switches the
     * password row's text.
     */
    public String passwordEncrypted;
    /**
     * Sent as the "xkuc" parameter when saving the signature and as the first argument of the
     * avatar upload.
     */
    public static String userToken;
    public static String loginSite;
    private List<User> userList;

    /**
     * Recreated on every loadUserInfo; submitSignature puts "sign" and "xkuc" into it before each
     * request.
     */
    private Map<String,String> requestParams;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_data_activity_layout;
    }

    /**
     * getTakePhoto runs before super.onCreate, so takePhoto exists and has its saved state before
     * anything later in creation uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Camera and gallery results come back here; TakePhoto turns them into takeSuccess, takeFail
     * or takeCancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The raw grant result is turned into a permission type, then PermissionManager is given
        // the call saved by invoke.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, pendingInvokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The TakePhotoImpl is wrapped in a proxy whose calls go through invoke first, so
            // permission checks happen before capture or gallery picking.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed file, compression having been switched on by applyCompressConfig, becomes
        // the avatar path and is uploaded at once.
        avatarPath = result.getImage().getCompressPath();
        uploadAvatar();
    }

    /**
     * A failed or cancelled pick does nothing; the shown avatar and the stored row stay as they
     * were.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Any result is returned as is; only WAIT also keeps invokeParam for the permission
        // callback.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.pendingInvokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void initialized() {
        instance = this;
        loadUserInfo();
    }

    /**
     * Handles the two buttons of the photo dialog: it closes the dialog, prepares a target file
     * and compression, then starts capture or gallery picking.
     */
    private View.OnClickListener avatarOptionsListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (photoDialog != null && photoDialog.isShowing()) {
                photoDialog.dismiss();
            }
            // The capture target is named by the current time in milliseconds, e.g. 1700000000000
            // gives userLog/1700000000000.jpg under the app directory; missing folders are created
            // first.
            File file = new File(DeviceUtils.getEnlightDirPath(), "/userLog/" + System.currentTimeMillis() + ".jpg");
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            Uri imageUri = Uri.fromFile(file);
            // Compression is set before either choice, so both camera and gallery results arrive
            // compressed in takeSuccess.
            applyCompressConfig(takePhoto);
            // Any other clicked id only closes the dialog.
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    takePhoto.onPickFromCapture(imageUri);
                    break;
                case R.id.btn_pick_photo:
                    takePhoto.onPickFromGallery();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reads the first stored User into the fields and pushes them into the views; because it also
     * runs on every onResume, each call rebuilds requestParams and sets a new editor listener.
     */
    private void loadUserInfo() {
        passwordEncrypted = PrefsUtil.getString("change_password_able", "");
        userList = new ArrayList<>();
        userList.clear();
        userList = UserDao.getInstance().queryAll();
        // With no stored row every string becomes empty, and the checks below then leave the name
        // and nickname views as they were.
        if (userList.size() > 0) {
            username = userList.get(0).getAccount();
            userNickname = userList.get(0).getName();
            avatarPath = userList.get(0).getPortrait();
            phoneNumber = userList.get(0).getPhone();
            // Token and login site are static, so other code can read them without holding this
            // activity.
            userToken = userList.get(0).getToken();
            loginSite = userList.get(0).getOrigin();
            signature = userList.get(0).getWorld();
        } else {
            username = "";
            userNickname = "";
            avatarPath = "";
            phoneNumber = "";
            signature = "";
            loginSite = "";
            userToken = "";
        }
        requestParams = new HashMap<>();

        if (username != null && !username.equals("")) {
            user_name.setText(username);
        }
        if (userNickname != null && !userNickname.equals("")) {
            nickname.setText(userNickname);
        }

        // An empty stored signature shows a fixed placeholder text; a null one falls to the else
        // branch.
        if (signature != null && signature.equals("")) {
            up_sign.setText("\u6211\u5f88\u725bX\uff0c\u4f46\u662f\u6211\u4e0d\u8bf4");
        } else {
            up_sign.setText(signature);
        }

        // No phone (none, or too short to be a number) leaves the row clickable so a number can be
        // bound; once bound it is locked.
        if (phoneNumber == null || phoneNumber.length() < 11) {
            can_not_modification.setText("\u8bf7\u7ed1\u5b9a\u624b\u673a\u53f7");
            phone_number_layout.setClickable(true);
        } else {
            // Masks the middle digits: 12345678901 gives 123****8901, keeping characters 0 to 2
            // and 7 to 10 and dropping any beyond the eleventh.
            phone.setText(phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11));
            can_not_modification.setText(getResources().getString(R.string.can_not_modification));
            phone_number_layout.setClickable(false);
        }
        Glide.with(this).load(avatarPath).into(main_space_fragment_user_img);

        // A true "change_username_able" preference locks the user name row; false or missing
        // leaves it clickable.
        if (PrefsUtil.getBoolean("change_username_able", false)){
            change_username_layout.setClickable(false);
        }else {
            change_username_layout.setClickable(true);
        }

        // Any other value leaves the password text as the layout set it.
        if (passwordEncrypted != null && passwordEncrypted.equals("true")){
            password.setText(getResources().getString(R.string.cryptograph_password));
        }

        // Only IME_ACTION_DONE acts: it submits the typed text, takes focus away from the field
        // and hides the keyboard. Returning false leaves the action unconsumed.
        up_sign.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        editedSignature = up_sign.getText().toString();
                        submitSignature();
                        up_sign.setFocusable(false);
                        DeviceUtils.hideSoftInput(PersonalDataActivity.this);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Sends the edited signature with the token, using the requestParams map from the latest
     * loadUserInfo, so that must have run first.
     */
    private void submitSignature() {
        requestParams.put("sign",editedSignature);
        requestParams.put("xkuc",userToken);
        httpRequestApi.updateSign(requestParams).compose(requestBase.applyAsySchedulers()).subscribe(new ApiSubscriber(this, false) {
            @Override
            public void onNext(Object t) {
                handleData((BaseData) t);
            }

            private void handleData(BaseData data) {
                if (data.getStatus() == 200) {
                    DeviceUtils.showToast("\u4e0a\u4f20\u6210\u529f", false);
                    UserDao.getInstance().deleteUser(userNickname);
                    // The row is rebuilt from the current fields with editedSignature in place of
                    // signature.
                    UserDao.getInstance().insertUser(User.builder().build(username, "", userNickname, avatarPath, userToken, phoneNumber, loginSite, editedSignature));
                } else {
                    DeviceUtils.showToast("\u4e0a\u4f20\u5931\u8d25", false);
                }
            }

            // Errors get only the base subscriber's handling; no extra toast here.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Whether the phone and user name rows accept clicks is set in loadUserInfo, so a locked row
     * does not reach this switch.
     */
    @OnClick({R.id.main_space_fragment_user_img, R.id.change_username_layout,
            R.id.change_nickname_layout, R.id.phone_number_layout, R.id.change_password, R.id.login_back})
    public void personalDataOnclick(View v) {
        switch (v.getId()) {
            case R.id.main_space_fragment_user_img:
                // The dialog is kept so avatarOptionsListener can dismiss it when a choice is
                // made.
                photoDialog = PhotoPickDialog.show(PersonalDataActivity.this, avatarOptionsListener);
                break;
            case R.id.change_username_layout:
                startActivity(new Intent(PersonalDataActivity.this, ChangeUsernameActivity.class));
                break;
            case R.id.change_nickname_layout:
                startActivity(new Intent(PersonalDataActivity.this, ChangeNicknameActivity.class));
                break;
            case R.id.phone_number_layout:
                    startActivity(new Intent(PersonalDataActivity.this, BindpPhoneActivity.class));
                break;
            case R.id.change_password:
                    startActivity(new Intent(PersonalDataActivity.this, ChangePasswordActivity.class));
                break;
            case R.id.login_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void applyCompressConfig(TakePhoto takePhoto) {
        // Limits are 200 * 1024 = 204800 bytes and 500 pixels; the raw file is kept alongside the
        // compressed one.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(200 * 1024)
                .setMaxPixel(500)
                .enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(config, true);
    }

    private void uploadAvatar() {
        // Kept apart: returning from the picker runs onResume, which reloads avatarPath from the store.
        final String uploadedPath = avatarPath;
        // The form part is named "file" and carries the full local path as its file name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(avatarPath));
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", avatarPath, requestFile);
        httpRequestApi.uploadHeadImage(userToken, body).compose(requestBase.applyAsySchedulers()).subscribe(new ApiSubscriber(this, false) {
            @Override
            public void onNext(Object t) {
                handleData((BaseData) t);
            }

            private void handleData(BaseData data) {
                // Only a 200 status updates the shown avatar and the stored row; any other status
                // just shows the server's message.
                if (data.getStatus() == 200) {
                    avatarPath = uploadedPath;
                    Glide.with(PersonalDataActivity.this).load(avatarPath).into(main_space_fragment_user_img);
                    UserDao.getInstance().deleteUser(userNickname);
                    UserDao.getInstance().insertUser(User.builder().build(username, "", userNickname, avatarPath, userToken, phoneNumber, loginSite, signature));
                    DeviceUtils.showToast(data.getMsg(), false);
                } else
                    DeviceUtils.showToast(data.getMsg(), false);
            }

            @Override
            public void onError(Throwable e) {
                // After the base handling, a save-failed toast is shown; avatar and store are left
                // unchanged.
                super.onError(e);
                DeviceUtils.showToast(getResources().getString(R.string.save_failed), false);
            }
        });
    }

    /**
     * Reloading here shows changes saved by the screens opened from personalDataOnclick when the
     * user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
    }

}
