/*
 * Creates a new Bmob account from an account name and password entered twice. registerAction
 * handles both the register button and the user-rule link. Registration runs only after local
 * checks pass. After a successful sign-up the new user is logged out and the screen closes, so the
 * user then signs in on LoginActivity.
 */
package com.melrivel.beautyvideo.loginAndVip;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.melrivel.beautyvideo.R;
import com.melrivel.beautyvideo.activty.PrivacyActivity;
import com.melrivel.beautyvideo.base.BaseActivity;

public class RegisterActivity extends BaseActivity {


    QMUITopBarLayout topBar;
    EditText account;
    EditText password;
    EditText password1;

    @Override
    protected int getLayoutId() {
        return R.layout.login_registeractivity;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("注册");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Dispatches on the two ids bound in RegisterActivity_ViewBinding: userRule opens
     * PrivacyActivity, and register runs the checks and the sign-up.
     */
    public void registerAction(View view) {
        switch (view.getId()) {
            case R.id.userRule:
                PrivacyActivity.start(this, 1);
                break;
            case R.id.register:
                String account = this.account.getText().toString();
                String password = this.password.getText().toString();
                String password1 = this.password1.getText().toString();
                // Checks stop at the first failure, in this order: account empty, account under 6
                // characters, password empty, password under 6 characters, confirmation different.
                // For example, account "abcde" (5 characters) is rejected; with a valid account,
                // password "123456" against confirmation "123457" fails at the last check.
                if (account.isEmpty()) {
                    showTip(view, "请输入账号");
                    return;
                }
                if(account.length()<6){
                    showTip(view,"账号的长度不能少于6个字符");
                    return;
                }
                if (password.isEmpty()) {
                    showTip(view, "请输入密码");
                    return;
                }
                if(password.length()<6){
                    showTip(view,"密码的长度不能少于6个字符");
                    return;
                }
                if(!password.equals(password1)){
                    showTip(view,"密码不一致");
                    return;
                }
                showLoading("请稍后...");
                // Only the username and password are set, with no loginType.
                // UserActivity.showAccountInfo therefore treats these accounts as password
                // accounts and keeps the change-password entry visible.
                BmobUser registerUser = new BmobUser();

                registerUser.setUsername(account);
                registerUser.setPassword(password);

                registerUser.signUp(new SaveListener<BmobUser>() {
                    @Override
                    public void done(BmobUser o, BmobException e) {
                        hideLoading();
                        if (e == null) {
                            // The new account is logged out at once, so the app is not left signed
                            // in as it. The user then logs in through LoginActivity.
                            BmobUser.logOut();
                            Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // 202: the account already exists
                            if (e.getErrorCode() == 202) {
                                showFailTip(view, "账号已存在");
                            } else {
                                if(e.getMessage().isEmpty()){
                                    showFailTip(view, "注册失败");
                                }else{
                                    showFailTip(view,  e.getMessage());
                                }
                            }
                        }
                    }
                });

                break;
        }
    }
}
