/*
 * Connects LoginActivity to its layout. It looks up the top bar and the account and password
 * fields, then routes the login, register, user-rule and WeChat-login buttons to the single
 * loginAction method, which tells them apart by view id. Each lookup is a required one, so a
 * missing id fails at binding time.
 */
package com.melrivel.beautyvideo.loginAndVip;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.melrivel.beautyvideo.R;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'account'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'password'", EditText.class);
        View view;
        // The view variable is reused for each button. Only the click listener is attached, and no
        // field keeps the button.
        view = Utils.findRequiredView(source, R.id.login, "method 'loginAction'");
        // Debouncing drops rapid repeat taps, so one quick double tap cannot start two logins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginAction(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.register, "method 'loginAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginAction(v);
            }
        });
        // The user-rule link shares loginAction, which opens PrivacyActivity with argument 1.
        view = Utils.findRequiredView(source, R.id.userRule, "method 'loginAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginAction(v);
            }
        });
        // The WeChat button goes through the same loginAction, where it takes the loginWechat
        // case.
        view = Utils.findRequiredView(source, R.id.loginWechat, "method 'loginAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginAction(v);
            }
        });
    }

    /**
     * Nothing is released here, so the activity keeps its view references.
     */
    @Override
    public void unbind() {
    }
}
