/*
 * Shows the signed-in user's profile and membership state, and offers renewing, logging out and
 * changing the password. initViews renders both parts from the cached current user. After
 * VipActivity returns RESULT_OK for request 100, refreshUserInfo fetches the user from Bmob and
 * renders them again. The VIP display depends on two user fields, vipType and vipDeadline; the
 * account display depends on loginType and nickName.
 */
package com.melrivel.beautyvideo.loginAndVip;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.melrivel.beautyvideo.R;
import com.melrivel.beautyvideo.base.BaseActivity;
import com.melrivel.beautyvideo.state.LoginState;

import java.util.Date;

public class UserActivity extends BaseActivity {

    QMUITopBarLayout topBar;
    TextView username;
    TextView nick;
    TextView vipState;
    TextView vipType;
    TextView vipAvailableDays;
    TextView continueVip;

    /**
     * Kept as a plain View so that showAccountInfo can hide it for WeChat accounts.
     */
    View changePassword;

    @Override
    protected int getLayoutId() {
        return R.layout.login_userinfoactivity;
    }


    @Override
    protected void initViews() {
        topBar.setTitle("个人中心");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both parts are drawn from locally cached user data. They are updated from the server
        // only through refreshUserInfo.
        showAccountInfo();
        showVipState();
    }

    /**
     * Called only from onActivityResult. It refetches the user, and on success draws both parts
     * again and refreshes VipManager. On failure it shows the error message on topBar.
     */
    private void refreshUserInfo() {
        showLoading("请稍后...");
        BmobUser.fetchUserInfo(new FetchUserInfoListener<BmobUser>() {
            @Override
            public void done(BmobUser o, BmobException e) {
                hideLoading();
                if (e == null) {
                    showVipState();
                    showAccountInfo();
                    VipManager.refresh();
                } else {
                    showFailTip(topBar, e.getMessage());
                }
            }
        });
    }

    private void showAccountInfo() {
        BmobUser user = BmobUser.getCurrentUser(BmobUser.class);
        // String.valueOf turns a missing loginType into "null", so accounts without the field fail
        // this check and fall through to the username branch.
        if("wechat".equals(String.valueOf(BmobUser.getObjectByKey("loginType")))){
            username.setText(String.valueOf(BmobUser.getObjectByKey("nickName")));
            nick.setText(String.valueOf(BmobUser.getObjectByKey("nickName")));
            // WeChat accounts use the openid as their password, set in
            // LoginActivity.signUpWechatUser, so the change-password entry is hidden for them.
            changePassword.setVisibility(View.GONE);
        }else {
            username.setText(user.getUsername());
            nick.setText(user.getUsername());
        }

    }

    private void showVipState() {
        Object deadlineObj = BmobUser.getObjectByKey("vipDeadline");
        Object typeObj = BmobUser.getObjectByKey("vipType");
        // Without a vipType, only the renew button is made visible, and the other labels keep
        // their layout text.
        if (typeObj == null) {
            continueVip.setVisibility(View.VISIBLE);
            return;
        }
        // -1 means a permanent membership, 0 none, anything else is the deadline in milliseconds
        long time ;
        // The deadline can arrive as either Integer or Long, and both are widened to long.
        if(deadlineObj instanceof Integer)
            time = (int)deadlineObj;
        else
            time = (long) deadlineObj;
        if (time==-1) {
            vipType.setText("永久会员");
            vipState.setText("已开通会员");
            vipAvailableDays.setText("长期");
            continueVip.setVisibility(View.GONE);
        } else if (time==0) {
            vipType.setText("普通用户");
            vipState.setText("未开通会员");
            vipAvailableDays.setText("0");
            continueVip.setVisibility(View.VISIBLE);
        } else {
            Date now = new Date();
            // A deadline already in the past is shown the same way as the 0 case.
            if (now.getTime() > time) {
                vipType.setText("普通用户");
                vipState.setText("未开通会员");
                vipAvailableDays.setText("0");
                continueVip.setVisibility(View.VISIBLE);
            } else {
                continueVip.setVisibility(View.GONE);
                vipState.setText("已开通会员");
                // Any type other than "month" is shown as the yearly label.
                String type = (String) typeObj;
                if(type.equals("month"))
                    vipType.setText("月度会员");
                else
                    vipType.setText("年度会员");
                // The remaining time is divided by VipActivity.DAY and rounded up, so any part of
                // a DAY counts as a full one. For example, 1.5 DAY left shows 2, and a remaining
                // 0.01 DAY shows 1.
                int days = (int) Math.ceil((time - now.getTime()) * 1.0 / VipActivity.DAY);
                vipAvailableDays.setText(String.valueOf(days));

            }
        }
    }

    /**
     * Dispatches on the three ids bound in UserActivity_ViewBinding.
     */
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.continueVip:
                // Request code 100 is the one onActivityResult matches before refreshing.
                startActivityForResult(new Intent(this, VipActivity.class),100);
                break;
            case R.id.loginOut:
                BmobUser.logOut();
                // After logOut, the shared LoginState.loggedOut flag is set to true and the screen
                // closes.
                LoginState.loggedOut=true;
                finish();
                Toast.makeText(this, "退出登录成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.changePassword:
                startActivity(new Intent(this,ChangePasswordActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold, so backing out of VipActivity without RESULT_OK causes no
        // refetch.
        if(resultCode==RESULT_OK && requestCode==100){
           refreshUserInfo();
        }
    }
}
