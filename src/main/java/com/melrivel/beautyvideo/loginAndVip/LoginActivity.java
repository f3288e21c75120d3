/*
 * Signs the user in, either with an account and password against Bmob or through WeChat.
 * loginAction tells the buttons apart by view id. The password path calls loginWithAccount
 * directly. The WeChat path registers a callback, and the authorization code it receives drives
 * requestAccessToken, then fetchWechatUserInfo, then signUpWechatUser, which ends in
 * loginWithAccount with the WeChat openid as both username and password. A successful login clears
 * and refreshes VipManager. If the screen was opened with isBuy set and the user is not a VIP, it
 * opens VipActivity before closing.
 */
package com.melrivel.beautyvideo.loginAndVip;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.melrivel.beautyvideo.R;
import com.melrivel.beautyvideo.activty.PrivacyActivity;
import com.melrivel.beautyvideo.base.BaseActivity;
import com.melrivel.beautyvideo.loginAndVip.wechatpay.WechatLoginModel;
import com.melrivel.beautyvideo.loginAndVip.wechatpay.WechatUserInfo;
import com.rxjava.rxlife.RxLife;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rxhttp.wrapper.param.RxHttp;

public class LoginActivity extends BaseActivity {

    QMUITopBarLayout topBar;
    EditText account;
    EditText password;
    /**
     * Read from the "isBuy" intent extra, defaulting to false. Its only use is to decide whether a
     * successful login opens VipActivity.
     */
    private boolean fromBuy;
    /**
     * Created and registered with the app id in initViews.
     */
    IWXAPI wxApi;

    @Override
    protected int getLayoutId() {
        return R.layout.login_loginactivity;
    }

    @Override
    protected void initViews() {
        // The last argument turns off signature checking, and registerApp below is called with the
        // same app id.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        fromBuy = getIntent().getBooleanExtra("isBuy", false);
        topBar.setTitle("登录");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Handles the four ids bound in LoginActivity_ViewBinding. Any other id does nothing.
     */
    public void loginAction(View view) {
        switch (view.getId()) {
            case R.id.loginWechat:
                // The helper is initialised and given a callback. A received code starts the token
                // and profile requests below, while cancel or error only shows a toast.
                WechatLoginHelper.init(this, "YOUR_WECHAT_APP_ID");
                WechatLoginHelper.getInstance().setCallback(new WechatLoginHelper.WechatLoginCallback() {
                    @Override
                    public void onCodeReceived(String code) {
                        requestAccessToken(code);
                    }
                    @Override
                    public void onCancel() {
                        Toast.makeText(LoginActivity.this.context, "用户取消", Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onError() {
                        Toast.makeText(LoginActivity.this.context, "登录失败", Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.login:
                String account = this.account.getText().toString();
                String pass = password.getText().toString();
                // Only emptiness is checked here, account first and then password. The length
                // rules of RegisterActivity are not applied.
                if (account.isEmpty()) {
                    showTip(view, "请输入账号");
                    return;
                }
                if (pass.isEmpty()) {
                    showTip(view, "请输入密码");
                    return;
                }
                // This dialog is dismissed inside loginWithAccount's callback.
                showLoading("正在登录...");
                loginWithAccount(account, pass);
                break;
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.userRule:
                PrivacyActivity.start(this, 1);
                break;
        }
    }

    /**
     * Shared by the password form and the end of the WeChat flow.
     */
    private void loginWithAccount(String account, String password) {
        BmobUser.loginByAccount(account, password, new LogInListener<BmobUser>() {
            @Override
            public void done(BmobUser bmobUser, BmobException e) {
                hideLoading();
                if (e == null) {
                    // VipManager is cleared and refreshed right after login, before isVip() is
                    // read below.
                    VipManager.clear();
                    VipManager.refresh();
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    // For example, if the screen was opened with isBuy true and the user is not a
                    // VIP, VipActivity is started. Either way this screen finishes.
                    if (fromBuy && !VipManager.isVip()) {
                        startActivity(new Intent(context, VipActivity.class));
                    }
                    finish();
                } else {
                    // No clicked view reaches this callback, so tips are anchored on topBar.
                    if (e.getMessage().isEmpty())
                        showFailTip(topBar, "登录失败");
                    else
                        showErrorTip(topBar, e.getMessage());
                }
            }
        });
    }
    /**
     * Exchanges the WeChat authorization code for an openid and access token, then passes both to
     * fetchWechatUserInfo. A network or parse failure hides the loading dialog and shows a toast.
     */
    private void requestAccessToken(String code) {
        showLoading("正在登录...");
        String url = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code","YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code);
        RxHttp.get(url)
                .asClass(WechatLoginModel.class)
                .as(RxLife.asOnMain(this))
                .subscribe(tokenModel -> fetchWechatUserInfo(tokenModel.openid, tokenModel.access_token),
                        throwable -> {
                            hideLoading();
                            Toast.makeText(this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                        });
    }
    /**
     * Loads the WeChat profile for the openid with Chinese-language fields, and hands it to
     * signUpWechatUser on success.
     */
    private void fetchWechatUserInfo(String openId, String accessToken) {
        String url = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s&lang=zh_CN", accessToken, openId);
        RxHttp.get(url)
                .asClass(WechatUserInfo.class)
                .as(RxLife.asOnMain(this))
                .subscribe(userInfo -> {
                    // WeChat reports errors in the response body through errcode, so a non-empty
                    // errcode counts as failure even when the request itself succeeded. The
                    // loading dialog stays up on the success path, because signUpWechatUser and
                    // loginWithAccount continue with it.
                    if (userInfo.errcode != null && !userInfo.errcode.isEmpty()) {
                        Toast.makeText(this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                        hideLoading();
                    } else {
                        signUpWechatUser(userInfo);
                    }
                }, throwable -> {
                    hideLoading();
                    Toast.makeText(this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Creates a Bmob account from the WeChat profile, with the openid as both username and
     * password. nickName and loginType "wechat" are stored as well, and
     * UserActivity.showAccountInfo reads them. Both success and an already-existing account go on
     * to loginWithAccount.
     */
    private void signUpWechatUser(WechatUserInfo userInfo) {
        BmobUser registerUser = new BmobUser();
        registerUser.setUsername(userInfo.openid);
        registerUser.setPassword(userInfo.openid);
        registerUser.setValue("nickName",userInfo.nickname);
        registerUser.setValue("loginType",  "wechat");
        registerUser.signUp(new SaveListener<BmobUser>() {
            @Override
            public void done(BmobUser user, BmobException e) {
                if(e == null){
                    loginWithAccount(userInfo.openid, userInfo.openid);
                } else {
                    // Only the error path hides the dialog here. On success, loginWithAccount
                    // hides it.
                    hideLoading();
                    // 202: the account already exists, so log in with it
                    if(e.getErrorCode() == 202){
                        loginWithAccount(userInfo.openid, userInfo.openid);
                    } else {
                        // Any error code other than 202 ends the flow with a toast, and no login
                        // is attempted.
                        Toast.makeText(LoginActivity.this,"登录失败",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
