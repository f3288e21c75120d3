/*
 * Connects RegisterActivity to its layout. It looks up the top bar, the account field and the two
 * password fields, and routes both the register button and the user-rule link to registerAction.
 * Each lookup is a required one, so a missing id fails at binding time.
 */
package com.melrivel.beautyvideo.loginAndVip;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.melrivel.beautyvideo.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'account'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'password'", EditText.class);
        target.password1 = Utils.findRequiredViewAsType(source, R.id.et_pass1, "field 'password1'", EditText.class);
        View view;
        // The register button has no field of its own; only the debounced listener keeps it.
        view = Utils.findRequiredView(source, R.id.register, "method 'registerAction'");
        // Debouncing drops rapid repeat taps, so a double tap cannot send two sign-up requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.registerAction(v);
            }
        });
        // The user-rule link shares registerAction, which tells it apart by its id.
        view = Utils.findRequiredView(source, R.id.userRule, "method 'registerAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.registerAction(v);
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
