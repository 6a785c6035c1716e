/*
 * Robolectric tests that drive the account screens as a user does: they open the me tab, click
 * views, type into fields and wait for screens to finish. They then check what the tab shows,
 * which screen each click opens, which toasts appear and what the local user store holds. The
 * inherited server is seeded with users, read for SMS codes and inspected for received feedback.
 * Small helpers turn view ids into clicks, texts and opened intents, and most tests chain them, so
 * a change to what a helper returns reaches every test.
 */
package com.galvavan.movie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galvavan.movie.common.application.ApplicationData;
import com.galvavan.movie.common.config.ApiPaths;
import com.galvavan.movie.common.database.User;
import com.galvavan.movie.common.database.UserDao;
import com.galvavan.movie.common.utils.PrefsUtil;
import com.galvavan.movie.view.MainIndexActivity;
import com.galvavan.movie.view.activity.*;
import com.galvavan.movie.view.customview.SwitchView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The me tab and the account, run as a user runs them against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest extends AppTestCase {

    /**
     * Starts the main screen again on each call, switches to the tab, idles so the fragment
     * transaction runs, and then finds the fragment under tag "4". Because each call gives a fresh
     * view, tests call it again after the stored user changes to see the new state.
     */
    private static View meTab() {
        MainIndexActivity main = start(MainIndexActivity.class);
        main.findViewById(R.id.main_tab_space).performClick();
        idle();
        return main.getFragmentManager().findFragmentByTag("4").getView();
    }

    /**
     * Runs the tasks queued on the main looper, so posted clicks, fragment commits and callbacks
     * take effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Accepts an activity or a plain view, such as the me tab's, so click and text work on both;
     * an activity is searched from its decor view.
     */
    private static View root(Object screen) {
        return screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
    }

    /** Clicks (a view of a screen or a tab) and lets ButterKnife take the next click; gives the screen it opened. */
    private static Intent click(Object screen, int id) {
        // Reads nextStarted until it gives null, so the intent read after the click cannot be one
        // left over from earlier clicks.
        while (nextStarted() != null) {
            // screens opened before this click
        }
        root(screen).findViewById(id).performClick();
        idle();
        // Null when the click opened no screen, which the first test uses for the logged-in
        // nickname.
        return nextStarted();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Object screen, int id) {
        return ((TextView) root(screen).findViewById(id)).getText().toString();
    }

    /**
     * The first stored user, or null when none is stored; tests treat null as logged out.
     */
    private static User storedUser() {
        List<User> users = UserDao.getInstance().queryAll();
        return users.isEmpty() ? null : users.get(0);
    }

    /**
     * Compares class names of the intent's component and hands the intent back so it can go
     * straight into start; a null intent fails with an exception rather than an assertion.
     */
    private static Intent assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void waitForToast(String text) {
        waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs in on the login screen the logged-out me tab opens; it closes once the profile is stored. */
    private static void logIn(String account, String password) {
        // Needs a logged-out state: with a user stored, the nickname click opens nothing (see the
        // first test).
        LoginActicity login = start(LoginActicity.class, click(meTab(), R.id.three_login_nickname));
        type(login, R.id.login_account_edittext, account);
        type(login, R.id.login_password_edittext, password);
        click(login, R.id.login_button);
        waitFor("the login", login::isFinishing);
    }

    private static Intent clickItem(RecyclerView list, int position) {
        // Scrolling first makes the row bound, because findViewHolderForAdapterPosition gives null
        // for a position with no bound holder.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return nextStarted();
    }

    private static int count(Activity screen, int list) {
        // Counts the adapter's items, not the rows on screen.
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void meTabShowsTheUserAndItsEntriesOpenTheirScreensOrLogin() {
        View me = meTab();
        // Logged out: the nickname shows the sign-in prompt and the profile row is hidden.
        assertEquals("登录/注册", text(me, R.id.three_login_nickname));
        assertEquals(View.GONE, me.findViewById(R.id.personal_data).getVisibility());
        for (int entry : new int[] {R.id.main_space_fragment_user_img, R.id.three_login_nickname, R.id.three_login_msg,
                R.id.main_tab_me_collection, R.id.main_tab_me_comment, R.id.main_tab_me_feedback}) {
            // Every entry that needs an account opens the login screen instead.
            assertOpens(LoginActicity.class, click(me, entry));
        }
        assertOpens(DownloadActivity.class, click(me, R.id.main_tab_me_dowload));
        assertOpens(MeSettingActivity.class, click(me, R.id.main_tab_me_setting));
        assertOpens(AccordingTextActicity.class, click(me, R.id.main_tab_about_gx));
        click(me, R.id.main_tab_me_share);
        // Share opens a dialog rather than a screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A user put straight into the store; meTab is called again so the tab reads it.
        storeUser("demo", "Demo", "some-cookie");
        me = meTab();
        assertEquals("Demo", text(me, R.id.three_login_nickname));
        assertEquals("我很牛X，但是我不说", text(me, R.id.three_login_msg));
        assertOpens(PersonalDataActivity.class, click(me, R.id.personal_data));
        assertOpens(MeCollectionListActivity.class, click(me, R.id.main_tab_me_collection));
        assertOpens(MeCommentListActivity.class, click(me, R.id.main_tab_me_comment));
        assertOpens(MeFeedBackActivity.class, click(me, R.id.main_tab_me_feedback));
        assertEquals(null, click(me, R.id.three_login_nickname));
    }

    @Test
    public void registerWithTheSmsCodeLogOutAndLogInAgain() {
        LoginActicity login = start(LoginActicity.class, click(meTab(), R.id.three_login_nickname));
        RegisterActivity register = start(RegisterActivity.class, click(login, R.id.login_function));
        type(register, R.id.register_account_edittext, "13900000001");
        click(register, R.id.get_code_button);
        waitForToast("验证码已发送");
        // The code is read from the server for that number, so the test never hard-codes it.
        type(register, R.id.register_code_edittext, server.lastSmsCode("13900000001"));
        type(register, R.id.register_nickname_edittext, "newbie");
        type(register, R.id.register_password_edittext, "pass1234");
        click(register, R.id.register_button);
        waitFor("the registration", register::isFinishing);
        // Registering also finishes the login screen it was opened from.
        assertTrue(login.isFinishing());
        assertEquals("newbie", storedUser().getAccount());
        assertEquals("13900000001", storedUser().getPhone());
        assertEquals("newbie", text(meTab(), R.id.three_login_nickname));

        MeSettingActivity settings = start(MeSettingActivity.class, click(meTab(), R.id.main_tab_me_setting));
        click(settings, R.id.exit_account_number);
        // Leaving the account empties the local store.
        assertEquals(null, storedUser());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals("登录/注册", text(meTab(), R.id.three_login_nickname));

        logIn("newbie", "pass1234");
        assertEquals("newbie", storedUser().getAccount());
        // The account made by phone registration comes back from the server with origin "phone".
        assertEquals("phone", storedUser().getOrigin());
        assertEquals("newbie", text(meTab(), R.id.three_login_nickname));
    }

    /** Opens the login screen's forgot-password for an account with that phone and password, and asks for the code. */
    private static ResetPasswordActivity forgotPassword(LoginActicity login, String name, String phone, String password) {
        // The user record is built by concatenation without escaping, so the values must hold no
        // quote characters.
        server.addContent("users", "{\"id\": \"" + name + "\", \"username\": \"" + name + "\", \"password\": \"" + password
                + "\", \"phone\": \"" + phone + "\", \"nickname\": \"" + name + "\", \"word\": \"\", \"headurl\": \"\"}");
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, assertOpens(ResetPasswordActivity.class, click(login, R.id.forget_password)));
        type(reset, R.id.reset_account_edittext, phone);
        click(reset, R.id.get_code_button);
        waitForToast("验证码已发送");
        // After sending, the code button stays disabled during its countdown.
        assertFalse(reset.findViewById(R.id.get_code_button).isClickable());
        return reset;
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndTheNewOneSignsIn() {
        LoginActicity login = start(LoginActicity.class, click(meTab(), R.id.three_login_nickname));
        ResetPasswordActivity reset = forgotPassword(login, "forgetful", "13900000009", "oldpass1");
        type(reset, R.id.reset_password_edittext, "newpass2");
        // A new password without a code still leaves the reset button disabled.
        assertFalse(reset.findViewById(R.id.reset_password_button).isClickable());
        type(reset, R.id.reset_code_edittext, server.lastSmsCode("13900000009"));
        click(reset, R.id.reset_password_button);
        waitFor("the reset", reset::isFinishing);
        assertEquals("密码已重置，请登录", ShadowToast.getTextOfLatestToast());

        // Signing in with the old password is refused and the new one works, showing that the
        // server changed it.
        type(login, R.id.login_account_edittext, "forgetful");
        type(login, R.id.login_password_edittext, "oldpass1");
        click(login, R.id.login_button);
        waitForToast("Wrong account or password");
        type(login, R.id.login_password_edittext, "newpass2");
        click(login, R.id.login_button);
        waitFor("the login", login::isFinishing);
        assertEquals("forgetful", storedUser().getAccount());
    }

    @Test
    public void aWrongResetCodeIsRefusedAndTheOldPasswordStillSignsIn() {
        LoginActicity login = start(LoginActicity.class, click(meTab(), R.id.three_login_nickname));
        ResetPasswordActivity reset = forgotPassword(login, "unsure", "13900000008", "oldpass1");
        type(reset, R.id.reset_password_edittext, "newpass2");
        // Chooses a code sure to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(reset, R.id.reset_code_edittext, server.lastSmsCode("13900000008").equals("000000") ? "111111" : "000000");
        // All fields are filled, so the button is enabled and the refusal has to come from the
        // server.
        assertTrue(reset.findViewById(R.id.reset_password_button).isClickable());
        click(reset, R.id.reset_password_button);
        waitForToast("Wrong verification code");
        assertFalse(reset.isFinishing());

        click(reset, R.id.login_back);
        type(login, R.id.login_account_edittext, "unsure");
        type(login, R.id.login_password_edittext, "oldpass1");
        click(login, R.id.login_button);
        waitFor("the login", login::isFinishing);
        assertEquals("unsure", storedUser().getAccount());
    }

    @Test
    public void profileChangesShowOnTheMeTabAndOnTheServer() throws Exception {
        // Granted up front so the avatar steps can reach the camera and storage without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn("movielover", "secret88");
        Intent open = click(meTab(), R.id.personal_data);
        // The profile stays below the screens it opens: paused, then resumed
        ActivityController<PersonalDataActivity> below = Robolectric.buildActivity(PersonalDataActivity.class, open).setup();
        PersonalDataActivity profile = below.get();
        assertEquals("movielover", text(profile, R.id.user_name));
        // The phone number is shown masked, and with a phone set, the phone row cannot be clicked.
        assertEquals("138****0002", text(profile, R.id.phone));
        assertEquals("已设置", text(profile, R.id.password));
        assertFalse(profile.findViewById(R.id.phone_number_layout).isClickable());

        ChangeNicknameActivity nickname = start(ChangeNicknameActivity.class, click(profile, R.id.change_nickname_layout));
        below.pause();
        type(nickname, R.id.change_name_edittext, "Film Fan");
        click(nickname, R.id.change_name_button);
        waitFor("the new nickname", nickname::isFinishing);
        below.resume();
        assertEquals("Film Fan", text(profile, R.id.nickname));
        // The user name row is clickable until a name change has been made.
        assertTrue(profile.findViewById(R.id.change_username_layout).isClickable());
        ChangeUsernameActivity username = start(ChangeUsernameActivity.class, click(profile, R.id.change_username_layout));
        below.pause();
        type(username, R.id.change_name_edittext, "filmfan");
        click(username, R.id.change_name_button);
        waitFor("the new user name", username::isFinishing);
        below.resume();
        assertEquals("filmfan", text(profile, R.id.user_name));
        assertFalse(profile.findViewById(R.id.change_username_layout).isClickable()); // once only

        EditText sign = profile.findViewById(R.id.up_sign);
        sign.setText("Weekend cinephile");
        // The signature is sent by the keyboard's done action rather than by a button.
        sign.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor("the signature", () -> "Weekend cinephile".equals(storedUser().getWorld()));

        // The avatar: a gallery picture comes back through TakePhoto, compressed, and is uploaded
        click(profile, R.id.main_space_fragment_user_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // An 800 by 600 red JPEG stands in as the gallery picture and is served under a content
        // Uri for the screen to read.
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        shadowOf(profile.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(jpeg.toByteArray()));
        // The profile is stopped while the picker is out and restarted after the result, as when
        // returning from another app.
        below.pause().stop();
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        below.restart().resume();
        // The wait ends when the stored portrait stops being an http address.
        waitFor("the uploaded avatar", () -> !storedUser().getPortrait().startsWith("http"));
        // ... or taken: the camera writes the picture through the app's FileProvider
        String picked = storedUser().getPortrait();
        click(profile, R.id.main_space_fragment_user_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
        ShadowActivity.IntentForResult take = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
        Uri output = take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera gets a content Uri, not a file path, to write its picture to.
        assertEquals("content", output.getScheme());
        try (OutputStream camera = profile.getContentResolver().openOutputStream(output)) {
            camera.write(jpeg.toByteArray());
        }
        below.pause().stop();
        shadowOf(profile).receiveResult(take.intent, Activity.RESULT_OK, null);
        below.restart().resume();
        waitFor("the photo taken", () -> !storedUser().getPortrait().equals(picked));
        // The bytes of the file the stored portrait now names, compared later with the server's
        // copy.
        byte[] uploaded = Files.readAllBytes(new File(storedUser().getPortrait()).toPath());


        // A new password signs the user out; signing in with it brings everything back from the server
        ChangePasswordActivity password = start(ChangePasswordActivity.class, assertOpens(ChangePasswordActivity.class, click(profile, R.id.change_password)));
        type(password, R.id.new_password_edittext, "secret88");
        type(password, R.id.new_password_again_edittext, "newpass9");
        password.findViewById(R.id.change_password_button).performClick();
        waitFor("the new password", password::isFinishing);
        // A password change opens login, finishes the profile and empties the store.
        assertOpens(LoginActicity.class, nextStarted());
        assertTrue(profile.isFinishing());
        assertEquals(null, storedUser());

        // The new user name and password sign in, so both changes reached the server.
        logIn("filmfan", "newpass9");
        assertEquals("filmfan", storedUser().getAccount());
        try (InputStream in = new URL(storedUser().getPortrait()).openStream()) {
            // The portrait downloaded from the server must match the uploaded bytes exactly.
            assertArrayEquals(uploaded, in.readAllBytes());
        }
        View me = meTab();
        assertEquals("Film Fan", text(me, R.id.three_login_nickname));
        assertEquals("Weekend cinephile", text(me, R.id.three_login_msg));
    }

    @Test
    public void thirdPartySignInReachesThreeLoginAndItsUserBindsAPhone() {
        // Registers two packages with the shadow package manager for the first two sign-in buttons
        // to find.
        for (String app : new String[] {"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        int[] buttons = {R.id.three_login_vcat_layout, R.id.three_login_qq_layout, R.id.three_login_sina_layout};
        String[] sites = {"weixin", "qq", "weibo"};
        // Each of the three buttons signs in from a logged-out me tab.
        for (int i = 0; i < 3; i++) {
            LoginActicity login = start(LoginActicity.class, click(meTab(), R.id.three_login_nickname));
            click(login, buttons[i]);
            waitFor("the sign-in with " + sites[i], login::isFinishing);
            assertEquals(sites[i], storedUser().getOrigin());
            // The message argument shows the stored name if the prefix check fails.
            assertTrue(storedUser().getName(), storedUser().getName().startsWith(sites[i] + " user"));
            // The first two users are deleted so the next pass starts logged out; the third is
            // kept for binding.
            if (i < 2) UserDao.getInstance().deleteUser(storedUser().getName());
        }

        // The Weibo user has no phone: the profile's phone row opens binding, with the SMS code
        PersonalDataActivity profile = start(PersonalDataActivity.class, click(meTab(), R.id.personal_data));
        // A user without a phone gets the bind prompt in place of the number.
        assertEquals("请绑定手机号", text(profile, R.id.can_not_modification));
        BindpPhoneActivity bind = start(BindpPhoneActivity.class, click(profile, R.id.phone_number_layout));
        type(bind, R.id.bind_phone_edittext, "13900000002");
        click(bind, R.id.get_code_button);
        waitForToast("验证码已发送");
        type(bind, R.id.bind_code_edittext, server.lastSmsCode("13900000002"));
        click(bind, R.id.bind_phone_button);
        waitFor("the bound phone", bind::isFinishing);
        assertEquals("13900000002", storedUser().getPhone());
        // Deleting locally and signing in again with the same button brings the phone back, so the
        // binding is held by the server.
        UserDao.getInstance().deleteUser(storedUser().getName());
        LoginActicity login = start(LoginActicity.class, click(meTab(), R.id.three_login_nickname));
        click(login, R.id.three_login_sina_layout);
        waitFor("the sign-in again", login::isFinishing);
        assertEquals("13900000002", storedUser().getPhone());
    }

    @Test
    public void aStoredUserWithoutAPhoneIsAskedToBindOne() {
        // Inserted straight into the database, bypassing the server, with empty strings and a null
        // among the builder's arguments.
        ApplicationData.globalContext.databaseUtil.insertUser(User.builder().build("guest", "", "Guest", "", "some-cookie", null, "weibo", ""));
        PersonalDataActivity profile = start(PersonalDataActivity.class);
        assertEquals("请绑定手机号", text(profile, R.id.can_not_modification));
        assertTrue(profile.findViewById(R.id.phone_number_layout).isClickable());
    }

    @Test
    public void myListsAskForAFailedPageAgainAndRefreshAfterAFailedRefresh() {
        server.addContent("users", "{\"id\": \"lister\", \"username\": \"lister\", \"password\": \"lists11\", \"phone\": \"13900000011\"}");
        logIn("lister", "lists11");
        // Eleven items each, one more than the first page of 10, so a second page holds exactly 1.
        for (String id : new String[] {"101", "102", "103", "111", "112", "121", "122", "131", "132", "133", "134"}) {
            Map<String, String> params = new HashMap<>();
            params.put("xkuc", storedUser().getToken());
            params.put("type", "1");
            params.put("id", id);
            params.put("mapping_id", id);
            params.put("content", "On " + id);
            // Blocking until each call finishes ensures all items exist before the lists open.
            ApplicationData.globalContext.getHttpRequestApi().addCollection(params).toBlocking().first();
            ApplicationData.globalContext.getHttpRequestApi().addComment(params).toBlocking().first();
        }
        Activity[] screens = {start(MeCollectionListActivity.class, click(meTab(), R.id.main_tab_me_collection)),
                start(MeCommentListActivity.class, click(meTab(), R.id.main_tab_me_comment))};
        int[] lists = {R.id.star_details_poster_recyclerview, R.id.base_recyclerview};
        String[] paths = {ApiPaths.GET_FAVS_PATH, ApiPaths.MY_COMMENT_LIST_PATH};
        for (int i = 0; i < 2; i++) {
            Activity screen = screens[i];
            int list = lists[i];
            String path = paths[i];
            waitFor("page 1", () -> count(screen, list) == 10);
            // The first load-more runs inside failing; the plain pull after it must still bring
            // page 2, so the failed page is asked for again.
            failing(() -> FilmsStarsTest.pull(screen.findViewById(list), true));
            FilmsStarsTest.pull(screen.findViewById(list), true);
            waitFor("page 2", () -> count(screen, list) == 11);
            // A refresh that fails shows the retry view, and its button loads page 1 again.
            failing(() -> FilmsStarsTest.pull(screen.findViewById(list), false));
            click(screen, R.id.get_net_again);
            waitFor("page 1 again", () -> count(screen, list) == 10);
            // Requests to the path are counted before the last pull, and the wait needs the count
            // to grow, proving that the pull refreshed.
            long asked = requests(path);
            FilmsStarsTest.pull(screen.findViewById(list), false);
            waitFor("the refresh", () -> requests(path) > asked);
        }
    }

    @Test
    public void settingsShowAndClearTheCacheAndKeepTheMobileDataSwitch() throws Exception {
        // 3 MiB of zeros in the cache directory sets what the size text must show.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        Files.write(junk.toPath(), new byte[3 * 1024 * 1024]);
        Intent open = click(meTab(), R.id.main_tab_me_setting);
        MeSettingActivity settings = start(MeSettingActivity.class, open);
        // The second decimal can be any digit, so other small cache files do not break the match.
        assertTrue(text(settings, R.id.clean_cache), text(settings, R.id.clean_cache).matches("3\\.0\\d M"));
        assertEquals("当前版本：2.4.0", text(settings, R.id.app_version));
        // Logged out, the leave-account button is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.exit_account_number).getVisibility());

        SwitchView mobileData = settings.findViewById(R.id.switch_view);
        assertFalse(mobileData.isOpened());
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap that turns the switch on.
        mobileData.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        mobileData.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(PrefsUtil.getBoolean("settings_switch_able", false));
        // A new settings screen reads the stored switch as on.
        assertTrue(((SwitchView) start(MeSettingActivity.class, open).findViewById(R.id.switch_view)).isOpened());
        // Brought back after its process was killed, the screen takes its saved state from a parcel.
        Bundle saved = new Bundle();
        Robolectric.buildActivity(MeSettingActivity.class, open).setup().saveInstanceState(saved);
        // The saved state goes through a real Parcel, as it would after the process was killed.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        parcel.setDataPosition(0);
        MeSettingActivity restored = Robolectric.buildActivity(MeSettingActivity.class, open).setup(parcel.readBundle(getClass().getClassLoader())).get();
        assertTrue(((SwitchView) restored.findViewById(R.id.switch_view)).isOpened());

        click(settings, R.id.main_tab_me_setting_clean);
        // Runs the delayed tasks of the clean-up before waiting for the emptied size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("the cleared cache", () -> "0 KB".equals(text(settings, R.id.clean_cache)));
        assertEquals("缓存清理完成", ShadowToast.getTextOfLatestToast());
        // The junk file itself is deleted, not just hidden from the size.
        assertFalse(junk.exists());
    }

    @Test
    public void feedbackReachesTheServer() {
        logIn("demo", "demo123");
        MeFeedBackActivity feedback = start(MeFeedBackActivity.class, click(meTab(), R.id.main_tab_me_feedback));
        type(feedback, R.id.me_feedback_content, "Please add subtitles");
        click(feedback, R.id.main_other_textview);
        waitFor("the answer", feedback::isFinishing);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        String sent = server.feedback().get(server.feedback().size() - 1);
        // The last feedback the server received must carry the sender id u1 and the typed text.
        assertTrue(sent, sent.contains("\"user\":\"u1\"") && sent.contains("Please add subtitles"));
    }

    @Test
    public void theFourTextPagesLoadTheirHtmlAssets() throws Exception {
        MeSettingActivity settings = start(MeSettingActivity.class, click(meTab(), R.id.main_tab_me_setting));
        List<Intent> pages = new ArrayList<>(Arrays.asList(click(meTab(), R.id.main_tab_about_gx),
                click(settings, R.id.main_tab_me_setting_privacy_agreement), click(settings, R.id.main_tab_me_setting_service_agreement)));
        // The fourth text page is opened from a product detail screen started with its id extras.
        pages.add(click(start(ProductDestailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProductDestailActivity.class)
                .putExtra("id", "701").putExtra("productId", "9701")), R.id.product_destail_return_ll));
        String[] titles = {"关于我们", "隐私协议", "使用协议", "协议"};
        String[] assets = {"waterpaper.html", "privacyProtocol.html", "disclaimer.html", "returngoods.html"};
        for (int i = 0; i < 4; i++) {
            AccordingTextActicity page = start(AccordingTextActicity.class, pages.get(i));
            assertEquals(titles[i], text(page, R.id.main_title_textview));
            // Each page loads its asset by file URL, and the asset must exist as a complete HTML
            // file.
            assertEquals("file:///android_asset/" + assets[i], shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
            try (InputStream in = page.getAssets().open(assets[i])) {
                assertTrue(assets[i], new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("</html>"));
            }
        }
    }

    @Test
    public void aCollectedAndCommentedFilmShowsInMyListsWhoseEntriesOpenByType() {
        logIn("demo", "demo123");
        MeCollectionListActivity collections = start(MeCollectionListActivity.class, click(meTab(), R.id.main_tab_me_collection));
        // The demo account starts with no collections, so the empty view shows.
        waitFor("no collections yet", () -> collections.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);

        // My comments on a live show's replay, a news item and a film, newest first
        MeCommentListActivity comments = start(MeCommentListActivity.class, click(meTab(), R.id.main_tab_me_comment));
        // Three comments are already on the server; each row opens the screen for its item type.
        waitFor("my comments", () -> count(comments, R.id.base_recyclerview) == 3);
        RecyclerView list = comments.findViewById(R.id.base_recyclerview);
        assertOpens(LiveBackDetailsActivity.class, clickItem(list, 0));
        assertEquals("301", assertOpens(WebH5Activity.class, clickItem(list, 1)).getStringExtra("newsId"));
        Intent film = assertOpens(MovieDetailsListActivity.class, clickItem(list, 2));
        assertEquals("101", film.getStringExtra("movieId"));

        MovieDetailsListActivity page = start(MovieDetailsListActivity.class, film);
        waitFor("the film", () -> ((RecyclerView) page.findViewById(R.id.main_movie_recyclerview)).getAdapter() != null);
        // Collecting and commenting from the film page, each confirmed by its toast.
        click(page, R.id.currency_bottom_collection);
        waitForToast("Added to favourites");
        type(page, R.id.currency_details_bottom_realy, "Saw it twice.");
        click(page, R.id.currency_details_bottom_button);
        waitForToast("Comment posted");

        MeCollectionListActivity collected = start(MeCollectionListActivity.class, click(meTab(), R.id.main_tab_me_collection));
        waitFor("the collected film", () -> count(collected, R.id.star_details_poster_recyclerview) == 1);
        assertEquals("Red Harbor", text(collected, R.id.star_details_movie_title));
        // The collected entry reopens the film with its id and type.
        Intent again = assertOpens(MovieDetailsListActivity.class, clickItem(collected.findViewById(R.id.star_details_poster_recyclerview), 0));
        assertEquals("101", again.getStringExtra("movieId"));
        assertEquals("1", again.getStringExtra("movieType"));

        MeCommentListActivity commented = start(MeCommentListActivity.class, click(meTab(), R.id.main_tab_me_comment));
        waitFor("the new comment", () -> count(commented, R.id.base_recyclerview) == 4);
        // findViewById gives the first matching row, which is the newest comment since the list is
        // newest first.
        assertEquals("Saw it twice.", text(commented, R.id.comment_list_item_desc));
        assertOpens(MovieDetailsListActivity.class, clickItem(commented.findViewById(R.id.base_recyclerview), 0));
    }

    @Test
    public void wrongPasswordEmptyFieldsAndTheSmsButtonFollowTheCodesRules() {
        LoginActicity login = start(LoginActicity.class, click(meTab(), R.id.three_login_nickname));
        type(login, R.id.login_account_edittext, "demo");
        // The login button stays disabled until both fields are filled.
        assertFalse(login.findViewById(R.id.login_button).isClickable());
        type(login, R.id.login_password_edittext, "wrong");
        assertTrue(login.findViewById(R.id.login_button).isClickable());
        click(login, R.id.login_button);
        waitForToast("Wrong account or password");
        assertFalse(login.isFinishing());
        assertEquals(null, storedUser());

        RegisterActivity register = start(RegisterActivity.class, click(login, R.id.login_function));
        View code = register.findViewById(R.id.get_code_button);
        // Ten- and twelve-digit numbers leave the code button disabled; only eleven digits enable
        // it.
        for (String phone : new String[] {"1390000000", "139000000033"}) {
            type(register, R.id.register_account_edittext, phone);
            assertFalse(phone, code.isClickable());
        }
        type(register, R.id.register_account_edittext, "13900000003");
        assertTrue(code.isClickable());
        click(register, R.id.get_code_button);
        waitForToast("验证码已发送");
        assertFalse(code.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Thirty seconds in, the button still shows its countdown text; after 61 seconds in all,
        // it is enabled again.
        assertTrue(text(register, R.id.get_code_button), text(register, R.id.get_code_button).endsWith("s后重试"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(code.isClickable());
        type(register, R.id.register_code_edittext, server.lastSmsCode("13900000003"));
        type(register, R.id.register_nickname_edittext, "someone");
        assertFalse(register.findViewById(R.id.register_button).isClickable()); // no password yet

        // Gives the password screen a logged-in user to act for.
        storeUser("demo", "Demo", "some-cookie");
        ChangePasswordActivity password = start(ChangePasswordActivity.class);
        type(password, R.id.new_password_edittext, "demo123");
        type(password, R.id.new_password_again_edittext, "newpass9");
        type(password, R.id.new_password_again_edittext, "");
        type(password, R.id.new_password_edittext, "demo1234");
        assertFalse(password.findViewById(R.id.change_password_button).isClickable()); // the new one was cleared

        MeFeedBackActivity feedback = start(MeFeedBackActivity.class, click(meTab(), R.id.main_tab_me_feedback));
        // Feedback made only of spaces is refused with a toast, and the screen stays open.
        type(feedback, R.id.me_feedback_content, "   ");
        click(feedback, R.id.main_other_textview);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }
}
