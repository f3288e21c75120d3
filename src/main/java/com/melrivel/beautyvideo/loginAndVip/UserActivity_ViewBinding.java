/*
 * Connects UserActivity to its layout. It looks up the top bar and the five text labels by id, and
 * gives the renew button, the change-password entry and the logout button click listeners that all
 * call btnClick. btnClick then tells the three apart by view id. Every lookup is a required one,
 * so a missing id fails at binding time.
 */
package com.melrivel.beautyvideo.loginAndVip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.melrivel.beautyvideo.R;

public class UserActivity_ViewBinding implements Unbinder {
    public UserActivity_ViewBinding(final UserActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
        target.vipState = Utils.findRequiredViewAsType(source, R.id.vipState, "field 'vipState'", TextView.class);
        target.vipType = Utils.findRequiredViewAsType(source, R.id.vipType, "field 'vipType'", TextView.class);
        target.vipAvailableDays = Utils.findRequiredViewAsType(source, R.id.vipAvailableDays, "field 'vipAvailableDays'", TextView.class);
        View view;
        // continueVip is both a field and a click target. It is found once, cast to TextView for
        // the field, and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.continueVip, "field 'continueVip' and method 'btnClick'");
        target.continueVip = Utils.castView(view, R.id.continueVip, "field 'continueVip'", TextView.class);
        // Debouncing drops rapid repeat taps, so one double tap cannot open VipActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        // Stored uncast as a View, which is all showAccountInfo needs to hide it.
        view = Utils.findRequiredView(source, R.id.changePassword, "field 'changePassword' and method 'btnClick'");
        target.changePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        // The logout button is only a click target; no field keeps it.
        view = Utils.findRequiredView(source, R.id.loginOut, "method 'btnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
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
