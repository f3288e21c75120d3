/*
 * Connects ChangePasswordActivity to its layout. It looks up the top bar and the three password
 * fields by id and writes them into the activity's package-visible fields, then routes the edit
 * button's click to editAction. Each lookup is a required one, so a layout missing any of these
 * ids fails at binding time.
 */
package com.melrivel.beautyvideo.loginAndVip;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.melrivel.beautyvideo.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'password'", EditText.class);
        target.password1 = Utils.findRequiredViewAsType(source, R.id.et_pass1, "field 'password1'", EditText.class);
        target.password2 = Utils.findRequiredViewAsType(source, R.id.et_pass2, "field 'password2'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.edit, "method 'editAction'");
        // The debouncing listener ignores rapid repeat taps, so a double tap cannot start two
        // password updates at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editAction(v);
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
