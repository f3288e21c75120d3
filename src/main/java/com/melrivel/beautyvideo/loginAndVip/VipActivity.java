/*
 * The screen buys a plan through PaymentService, then writes the plan name and its end time onto
 * the logged-in Bmob user and saves it. Without a logged-in user, it opens LoginActivity with
 * isBuy set and closes itself. A saved purchase refreshes VipManager and returns RESULT_OK, so the
 * screen that asked can redraw. Any failure leaves the result unset.
 */
package com.melrivel.beautyvideo.loginAndVip;

import android.content.Intent;

import cn.bmob.v3.BmobUser;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.melrivel.beautyvideo.R;
import com.melrivel.beautyvideo.base.BaseActivity;

import payment.PaymentService;

/**
 * Sells the memberships UserActivity shows; a permanent one has vipDeadline -1.
 */
public class VipActivity extends BaseActivity {

    /**
     * Milliseconds in a day, 86 400 000. It is a long, so days * DAY in buy is computed in long
     * and 365 days, about 3.15e10 ms, doesn't overflow int.
     */
    static final long DAY = 1000L * 3600 * 24;

    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.login_vipactivity;
    }

    @Override
    protected void initViews() {
        topBar = findViewById(R.id.topbar);
        topBar.setTitle("开通会员");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(view -> finish());
        findViewById(R.id.vipMonth).setOnClickListener(view -> buy("month", 30));
        findViewById(R.id.vipYear).setOnClickListener(view -> buy("year", 365));
        findViewById(R.id.vipForever).setOnClickListener(view -> buy("forever", -1));
    }

    private void buy(String type, int days) {
        BmobUser user = BmobUser.getCurrentUser(BmobUser.class);
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class).putExtra("isBuy", true));
            finish();
            return;
        }
        showLoading("请稍后...");
        // The loading dialog stays up across both the payment and the save, and each outcome hides
        // it.
        PaymentService.pay(this, type, paid -> {
            if (!paid) {
                hideLoading();
                showFailTip(topBar, "支付未完成");
                return;
            }
            user.setValue("vipType", type);
            // Month, for example: bought at time t, it ends at t + 30 * 86 400 000 = t + 2 592 000
            // 000 ms.
            user.setValue("vipDeadline", days == -1 ? -1L : System.currentTimeMillis() + days * DAY);
            user.update(e -> {
                hideLoading();
                if (e == null) {
                    VipManager.refresh();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showFailTip(topBar, e.getMessage());
                }
            });
        });
    }
}
