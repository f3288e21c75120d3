/*
 * Shows one fixed legal text under a top bar whose left button closes the screen. start stores the
 * kind in the intent's "type" extra, and initViews reads it back once to pick both the title and
 * the body string.
 */
package com.melrivel.beautyvideo.activty;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.melrivel.beautyvideo.R;
import com.melrivel.beautyvideo.base.BaseActivity;

/**
 * Type 1 shows the user agreement, any other type the privacy policy.
 */
public class PrivacyActivity extends BaseActivity {

    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, PrivacyActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initViews() {
        // A missing extra counts as 1, so an intent started without start, and with no extras,
        // shows the user agreement.
        boolean agreement = getIntent().getIntExtra("type", 1) == 1;
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle(getString(agreement ? R.string.user_agreement_title : R.string.privacy_policy_title));
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(view -> finish());
        TextView text = findViewById(R.id.privacyText);
        text.setText(agreement ? R.string.user_agreement : R.string.privacy_policy);
    }
}
