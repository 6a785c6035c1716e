/*
 * Connects LoginActicity's annotated fields and click handler to the inflated layout. The
 * constructor looks up fourteen views by id and casts each to its field type. For the nine
 * tappable ones it also installs a debouncing listener that calls loginOnclick, and it keeps that
 * view in a private field. unbind reverses all of this: it nulls every target field, removes each
 * stored listener and drops the references. A second call to unbind throws.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;

public class LoginActicity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null value here to detect a repeated
     * call.
     */
    private LoginActicity target;

    /**
     * Kept only so unbind can remove the listeners. Names do not always match ids, for example
     * vcatLayoutView holds three_login_vcat_layout.
     */
    private View loginBackView;
    private View cleanAccountView;
    private View forgetPasswordView;
    private View loginFunctionView;
    private View qqLayoutView;
    private View vcatLayoutView;
    private View cleanPasswordView;
    private View loginButtonView;
    private View sinaLayoutView;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set.
     * Any id missing under that root makes findRequiredView throw.
     */
    @UiThread
    public LoginActicity_ViewBinding(LoginActicity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActicity_ViewBinding(final LoginActicity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the exception thrown when the id is missing or
        // the cast fails.
        view = Utils.findRequiredView(source, R.id.login_back, "field 'login_back' and method 'loginOnclick'");
        target.login_back = Utils.castView(view, R.id.login_back, "field 'login_back'", ImageView.class);
        loginBackView = view;
        // DebouncingOnClickListener filters rapid repeat taps before calling doClick. Every
        // listener here forwards to the same loginOnclick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clean_account_edittext, "field 'clean_account_edittext' and method 'loginOnclick'");
        target.clean_account_edittext = Utils.castView(view, R.id.clean_account_edittext, "field 'clean_account_edittext'", ImageView.class);
        cleanAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clean_password_edittext, "field 'clean_password_edittext' and method 'loginOnclick'");
        target.clean_password_edittext = Utils.castView(view, R.id.clean_password_edittext, "field 'clean_password_edittext'", ImageView.class);
        cleanPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_function, "field 'login_function' and method 'loginOnclick'");
        target.login_function = Utils.castView(view, R.id.login_function, "field 'login_function'", TextView.class);
        loginFunctionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_password, "field 'forget_password' and method 'loginOnclick'");
        target.forget_password = Utils.castView(view, R.id.forget_password, "field 'forget_password'", TextView.class);
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginOnclick(v);
            }
        });
        // These five views get no click binding. findRequiredViewAsType finds and casts in one
        // step, and no reference is kept since there is no listener to remove.
        target.login_account_input = Utils.findRequiredViewAsType(source, R.id.login_account_input, "field 'login_account_input'", TextInputLayout.class);
        target.login_password_input = Utils.findRequiredViewAsType(source, R.id.login_password_input, "field 'login_password_input'", TextInputLayout.class);
        target.login_account_edittext = Utils.findRequiredViewAsType(source, R.id.login_account_edittext, "field 'login_account_edittext'", EditText.class);
        target.login_password_edittext = Utils.findRequiredViewAsType(source, R.id.login_password_edittext, "field 'login_password_edittext'", EditText.class);
        // The listener is attached whatever the button's current state; the activity later
        // switches it with setClickable through setLoginButtonEnabled.
        view = Utils.findRequiredView(source, R.id.login_button, "field 'login_button' and method 'loginOnclick'");
        target.login_button = Utils.castView(view, R.id.login_button, "field 'login_button'", Button.class);
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginOnclick(v);
            }
        });
        target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.three_login_qq_layout, "field 'three_login_qq_layout' and method 'loginOnclick'");
        target.three_login_qq_layout = Utils.castView(view, R.id.three_login_qq_layout, "field 'three_login_qq_layout'", RelativeLayout.class);
        qqLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.three_login_vcat_layout, "field 'three_login_vcat_layout' and method 'loginOnclick'");
        target.three_login_vcat_layout = Utils.castView(view, R.id.three_login_vcat_layout, "field 'three_login_vcat_layout'", RelativeLayout.class);
        vcatLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.three_login_sina_layout, "field 'three_login_sina_layout' and method 'loginOnclick'");
        target.three_login_sina_layout = Utils.castView(view, R.id.three_login_sina_layout, "field 'three_login_sina_layout'", RelativeLayout.class);
        sinaLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginOnclick(v);
            }
        });
    }

    /**
     * Must run on a live binding; the fields it clears are the ones the activity's methods read.
     */
    @Override
    @CallSuper
    public void unbind() {
        LoginActicity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else means any later call hits the guard above.
        this.target = null;

        // After this, activity code that touches these views sees null, which is why
        // setLoginButtonEnabled checks login_button.
        target.login_back = null;
        target.clean_account_edittext = null;
        target.clean_password_edittext = null;
        target.login_function = null;
        target.forget_password = null;
        target.login_account_input = null;
        target.login_password_input = null;
        target.login_account_edittext = null;
        target.login_password_edittext = null;
        target.login_button = null;
        target.title_rl = null;
        target.three_login_qq_layout = null;
        target.three_login_vcat_layout = null;
        target.three_login_sina_layout = null;

        // Each listener is removed before its reference is dropped, so the views can no longer
        // call loginOnclick on the old target.
        loginBackView.setOnClickListener(null);
        loginBackView = null;
        cleanAccountView.setOnClickListener(null);
        cleanAccountView = null;
        cleanPasswordView.setOnClickListener(null);
        cleanPasswordView = null;
        loginFunctionView.setOnClickListener(null);
        loginFunctionView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        qqLayoutView.setOnClickListener(null);
        qqLayoutView = null;
        vcatLayoutView.setOnClickListener(null);
        vcatLayoutView = null;
        sinaLayoutView.setOnClickListener(null);
        sinaLayoutView = null;
    }
}
