/*
 * Lets a signed-in user change their password. ChangePasswordActivity_ViewBinding fills the three
 * input fields and sends the submit button's click to editAction. editAction checks the input
 * locally and only then asks Bmob to update the current user's password. Failures stay on this
 * screen as tips, and success closes it with a toast.
 */
package com.melrivel.beautyvideo.loginAndVip;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.melrivel.beautyvideo.R;
import com.melrivel.beautyvideo.base.BaseActivity;

public class ChangePasswordActivity extends BaseActivity {


    /**
     * Filled by ChangePasswordActivity_ViewBinding. password holds the old password, password1 the
     * new one and password2 its confirmation.
     */
    QMUITopBarLayout topBar;
    EditText password;
    EditText password1;
    EditText password2;

    @Override
    protected int getLayoutId() {
        return R.layout.login_changepasswordactivity;
    }


    @Override
    protected void initViews() {
        topBar.setTitle("修改密码");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Checks stop at the first failure: old password empty, new password empty, new password
     * shorter than 6 characters, then confirmation not equal to the new password. For example
     * "abc12" (5 characters) is rejected, while "abc123" passes if password2 is also exactly
     * "abc123".
     */
    public void editAction(View view){
        String pass = password.getText().toString();
        String pass1 = password1.getText().toString();
        String pass2 = password2.getText().toString();
        if(pass.isEmpty()){
            showTip(view,"请输入旧密码");
            return;
        }
        if(pass1.isEmpty()){
            showTip(view,"请输入新密码");
            return;
        }
        if (pass1.length()<6){
            showTip(view,"新密码的长度不能少于6个字符");
            return;
        }
        if(!pass2.equals(pass1)){
            showTip(view,"密码不一致");
            return;
        }
        showLoading("请稍后...");
        // The old password is the first argument and the new one the second.
        BmobUser.updateCurrentUserPassword(pass, pass1, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                // The loading dialog opened above is dismissed first, so both the success and the
                // failure branch clear it.
                hideLoading();
                if(e==null){
                    Toast.makeText(ChangePasswordActivity.this,"密码修改成功",Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    // An empty server message falls back to a generic failure tip; otherwise the
                    // message itself is shown as an error tip.
                    if(e.getMessage().isEmpty()){
                        showFailTip(view,"密码修改失败");
                    }else
                        showErrorTip(view,e.getMessage());
                }
            }
        });

    }

}
