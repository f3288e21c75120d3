/*
 * Drives the login, registration, user centre, password, VIP and WeChat login screens end to end
 * under Robolectric. Accounts are kept in memory, and a local WechatApiServer has its URL put in
 * place of the WeChat API base. Toasts and started intents are read through Robolectric shadows.
 * Each next screen is built directly from the intent its predecessor started, so a test follows a
 * real navigation path without an activity stack.
 */
package com.melrivel.beautyvideo.loginAndVip;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import com.melrivel.beautyvideo.R;
import com.melrivel.beautyvideo.activty.PrivacyActivity;
import com.melrivel.beautyvideo.state.LoginState;
import com.melrivel.beautyvideo.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI.Token;
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import payment.PaymentService;
import wechat.WechatApiServer;

/** The account and VIP screens; each test makes its own accounts, as the accounts stand-in keeps them all. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndVipTest {

    private static final String PASSWORD = "secret1";

    /**
     * Made on the first setUp and kept for every later test of this class.
     */
    private static WechatApiServer server;

    @Before
    public void setUp() throws Exception {
        // Each test begins with nobody logged in, since the current user would otherwise carry
        // over from the test before.
        BmobUser.logOut();
        if (server == null) {
            server = new WechatApiServer(0);
        }
        // Reset before every test because the failure test points this property at a port with
        // nothing listening.
        System.setProperty("wechat.api.base", server.url());
    }

    @After
    public void idle() {
        // Drains main-looper work a test left queued so it can't run inside the next test.
        shadowOf(getMainLooper()).idle();
    }

    /** Signs up an account with these key-value pairs, logged out; returns its name. */
    private static String account(Object... values) {
        BmobUser user = new BmobUser();
        // nanoTime keeps names unique, since accounts outlive each test.
        user.setUsername("user" + System.nanoTime());
        user.setPassword(PASSWORD);
        // values alternates keys and values: account("vipType", "month", "vipDeadline", t) sets
        // two fields. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < values.length; i += 2) {
            user.setValue((String) values[i], values[i + 1]);
        }
        // Signing up also logs the account in, hence the logOut that follows.
        user.signUp((u, e) -> assertNull(e));
        BmobUser.logOut();
        return user.getUsername();
    }

    private static void login(String name) {
        // The listener runs before loginByAccount returns, so the account is current when login
        // returns, and a failed assertNull fails the test.
        BmobUser.loginByAccount(name, PASSWORD, (u, e) -> assertNull(e));
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start, resume and visible, so initViews has filled the views before
        // the test reads them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling lets work the click posted to the main looper, such as tips from callbacks,
        // finish before the test reads results.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Fills ids[i] with texts[i]. texts may be longer than ids, so the expected tip at the end of
     * a case row is never typed.
     */
    private static void type(Activity activity, String[] texts, int... ids) {
        for (int i = 0; i < ids.length; i++) {
            ((TextView) activity.findViewById(ids[i])).setText(texts[i]);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String title(Activity activity) {
        ViewGroup topBar = activity.findViewById(R.id.topbar);
        // The title is taken to be the top bar's last child; anything but a TextView there throws
        // ClassCastException.
        return ((TextView) topBar.getChildAt(topBar.getChildCount() - 1)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent next(Activity activity) {
        // Removes and returns the oldest started intent not yet read, so repeated calls walk
        // forward through what the activity started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The login screen's account and password fields, in the order of each case row.
     */
    private static final int[] LOGIN = {R.id.et_account, R.id.et_pass};

    @Test
    public void eachScreenShowsItsTitleAndItsBackButtonClosesIt() {
        login(account());
        // titles[i] belongs to screens[i]. PrivacyActivity started with no intent falls back to
        // type 1, the user agreement.
        String[] titles = {"登录", "注册", "个人中心", "修改密码", "开通会员", "用户协议"};
        Class<?>[] screens = {LoginActivity.class, RegisterActivity.class, UserActivity.class,
                ChangePasswordActivity.class, VipActivity.class, PrivacyActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = start(screens[i].asSubclass(Activity.class), null);
            assertEquals(titles[i], title(screen));
            // Every screen gives its left back button the id topbar_right_btn, so one click covers
            // them all.
            click(screen, R.id.topbar_right_btn);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void loginTellsWhatIsMissingOrWrongThenLogsIn() {
        String name = account();
        LoginActivity screen = start(LoginActivity.class, null);
        // All cases are typed, one over another, on the same screen: empty account, empty
        // password, a wrong password, then the right one. tips[i] is the toast case i must give.
        String[][] cases = {{"", ""}, {name, ""}, {name, "wrong11"}, {name, PASSWORD}};
        String[] tips = {"请输入账号", "请输入密码", "username or password incorrect.", "登录成功"};
        for (int i = 0; i < cases.length; i++) {
            // The screen must stay open through every failure; only the last case may finish it.
            assertFalse(screen.isFinishing());
            type(screen, cases[i], LOGIN);
            click(screen, R.id.login);
            // The third tip is the login error's own message, shown as it comes from the accounts
            // back end.
            assertEquals(tips[i], toast());
        }
        assertTrue(screen.isFinishing());
        assertEquals(name, BmobUser.getCurrentUser(BmobUser.class).getUsername());
    }

    @Test
    public void registerChecksItsFieldsAndTakenNamesThenTheAccountLogsIn() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.register);
        // The registration screen is built from the intent the login screen's register button
        // started.
        RegisterActivity screen = start(RegisterActivity.class, next(login));
        String name = "new" + System.nanoTime();
        // Rows hold the account, the password, the repeated password and the expected tip. They
        // check in turn: an empty account, an account under 6 characters, an empty password, a
        // password under 6, a mismatch, a name already taken by account(), then success.
        String[][] cases = {{"", "", "", "请输入账号"}, {"abc", "", "", "账号的长度不能少于6个字符"},
                {name, "", "", "请输入密码"}, {name, "abc", "abc", "密码的长度不能少于6个字符"},
                {name, PASSWORD, "other11", "密码不一致"}, {account(), PASSWORD, PASSWORD, "账号已存在"},
                {name, PASSWORD, PASSWORD, "注册成功"}};
        for (String[] c : cases) {
            type(screen, c, R.id.et_account, R.id.et_pass, R.id.et_pass1);
            click(screen, R.id.register);
            assertEquals(c[3], toast());
        }
        assertTrue(screen.isFinishing());
        // A successful registration leaves nobody logged in, and the closing login proves the
        // account was saved with this password.
        assertNull(BmobUser.getCurrentUser(BmobUser.class));
        login(name);
    }

    @Test
    public void userRuleOpensTheAgreementFromLoginAndRegister() {
        // Both screens are built before the loop, and each must open the agreement from its
        // userRule view.
        for (Activity screen : new Activity[]{start(LoginActivity.class, null), start(RegisterActivity.class, null)}) {
            click(screen, R.id.userRule);
            PrivacyActivity privacy = start(PrivacyActivity.class, next(screen));
            assertEquals("用户协议", title(privacy));
            // The started intent must make PrivacyActivity choose the agreement for both its title
            // and its body.
            assertEquals(privacy.getString(R.string.user_agreement), text(privacy, R.id.privacyText));
        }
    }

    @Test
    public void userCentreShowsTheAccountAndEachVipState() {
        long now = System.currentTimeMillis(), day = 24 * 3600 * 1000L;
        // Rows hold vipType, vipDeadline, then the expected type label, state and days left; null
        // means an account with no VIP fields. A deadline one second short of 30 or 365 days must
        // still show 30 or 365. A past deadline, or 0, counts as no membership. Here -1 is stored
        // as an Integer, where VipActivity stores a Long; VipManager accepts any Number.
        Object[][] cases = {{null, null, "普通用户", "未开通会员", "0"},
                {"month", now + 30 * day - 1000, "月度会员", "已开通会员", "30"},
                {"year", now + 365 * day - 1000, "年度会员", "已开通会员", "365"},
                {"forever", -1, "永久会员", "已开通会员", "长期"},
                {"month", now - day, "普通用户", "未开通会员", "0"}, {"month", 0, "普通用户", "未开通会员", "0"}};
        for (Object[] c : cases) {
            String name = c[0] == null ? account() : account("vipType", c[0], "vipDeadline", c[1]);
            login(name);
            UserActivity screen = start(UserActivity.class, null);
            String[] shown = {text(screen, R.id.username), text(screen, R.id.nick), text(screen, R.id.vipType),
                    text(screen, R.id.vipState), text(screen, R.id.vipAvailableDays)};
            assertArrayEquals(new Object[]{name, name, c[2], c[3], c[4]}, shown);
            // The renew button must be hidden exactly when the state reads as a member.
            assertEquals(c[3].equals("已开通会员"), screen.findViewById(R.id.continueVip).getVisibility() == View.GONE);
        }
    }

    @Test
    public void logOutLeavesNobodyLoggedIn() {
        login(account());
        UserActivity screen = start(UserActivity.class, null);
        click(screen, R.id.loginOut);
        assertNull(BmobUser.getCurrentUser(BmobUser.class));
        // Logging out must also set the app-wide LoginState flag.
        assertTrue(LoginState.loggedOut);
        assertEquals("退出登录成功", toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheOldPassword() {
        String name = account();
        login(name);
        UserActivity user = start(UserActivity.class, null);
        click(user, R.id.changePassword);
        ChangePasswordActivity screen = start(ChangePasswordActivity.class, next(user));
        // Rows hold the old password, the new one, the repeated new one and the expected tip. They
        // check an empty old password, an empty new one, a new one under 6 characters, a mismatch,
        // a wrong old password, then success.
        String[][] cases = {{"", "", "", "请输入旧密码"}, {PASSWORD, "", "", "请输入新密码"},
                {PASSWORD, "abc", "abc", "新密码的长度不能少于6个字符"}, {PASSWORD, "newpass1", "other11", "密码不一致"},
                {"wrong11", "newpass1", "newpass1", "old password incorrect."}, {PASSWORD, "newpass1", "newpass1", "密码修改成功"}};
        for (String[] c : cases) {
            type(screen, c, R.id.et_pass, R.id.et_pass1, R.id.et_pass2);
            click(screen, R.id.edit);
            assertEquals(c[3], toast());
        }
        assertTrue(screen.isFinishing());
        // Afterwards the old password gets error 101, the code for a wrong password, while the new
        // one logs in.
        BmobUser.loginByAccount(name, PASSWORD, (u, e) -> assertEquals(101, e.getErrorCode()));
        BmobUser.loginByAccount(name, "newpass1", (u, e) -> assertNull(e));
    }

    /** Only tests make the payment service answer paid. */
    @Implements(PaymentService.class)
    public static class PaidPayment {
        @Implementation
        protected static void pay(Activity activity, String plan, PaymentService.Callback callback) {
            callback.onResult(true);
        }
    }

    /** Logs a new account in and buys the month plan from its user centre; returns the user centre. */
    private static UserActivity buyMonth() {
        login(account());
        UserActivity user = start(UserActivity.class, null);
        click(user, R.id.continueVip);
        // The renew button must start VipActivity for a result, with request code 100.
        IntentForResult request = shadowOf(user).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        VipActivity vip = start(VipActivity.class, request.intent);
        click(vip, R.id.vipMonth);
        // The result is fed back to the user centre by hand, as there is no activity stack. An
        // unpaid buy never calls setResult, so its code stays RESULT_CANCELED.
        shadowOf(user).receiveResult(request.intent, shadowOf(vip).getResultCode(), null);
        return user;
    }

    @Test
    public void anUnpaidPlanChangesNothing() {
        UserActivity user = buyMonth();
        assertEquals("支付未完成", toast());
        // VipActivity returns before setValue when unpaid, so the account gains no vipType.
        assertNull(BmobUser.getObjectByKey("vipType"));
        assertEquals("普通用户", text(user, R.id.vipType));
    }

    @Test
    @Config(shadows = PaidPayment.class, instrumentedPackages = "payment")
    public void aPaidMonthShowsInTheUserCentre() {
        UserActivity user = buyMonth();
        assertEquals("月度会员", text(user, R.id.vipType));
        assertEquals("已开通会员", text(user, R.id.vipState));
        assertEquals("30", text(user, R.id.vipAvailableDays));
        assertEquals(View.GONE, user.findViewById(R.id.continueVip).getVisibility());
        assertTrue(VipManager.isVip());
    }

    @Test
    public void loggedOutAPlanOpensLoginToBuyThenVipAgain() {
        String name = account();
        // Nobody is logged in here: setUp logged out, and account() logs out after signing up.
        VipActivity vip = start(VipActivity.class, null);
        click(vip, R.id.vipYear);
        Intent intent = next(vip);
        assertTrue(intent.getBooleanExtra("isBuy", false));
        LoginActivity login = start(LoginActivity.class, intent);
        type(login, new String[]{name, PASSWORD}, LOGIN);
        click(login, R.id.login);
        // With isBuy set, a successful login must lead on to VipActivity.
        assertEquals(VipActivity.class.getName(), next(login).getComponent().getClassName());
    }

    /** Clicks "loginWechat", plays the absent WeChat app's answer, and waits for the screen's last tip. */
    private static void loginWechat(LoginActivity login, int errCode, String code, String tip) throws Exception {
        // Clearing toasts keeps the wait below from matching a tip left by an earlier call.
        ShadowToast.reset();
        click(login, R.id.loginWechat);
        Intent request = next(login);
        // The auth request must go out as an intent for WeChat's package, carrying the asked
        // scope.
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));
        // Builds the answer WeChat would send: an auth response with the given error and code,
        // packed into a bundle addressed to this app's WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = login.getPackageName();
        answer.targetClassName = WXEntryActivity.class.getName();
        answer.content = "weixin://sendresp";
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        answer.bundle.putString(Token.WX_TOKEN_KEY, Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.send(login, answer);
        // The answer is delivered by building WXEntryActivity from the intent send started, which
        // hands it to WechatLoginHelper; the entry screen must finish itself.
        assertTrue(start(WXEntryActivity.class, next(login)).isFinishing());
        // The code exchange finishes off the main thread, so the loop sleeps and idles up to 100
        // times, 50 ms apart, about 5 s, until the expected tip shows.
        for (int i = 0; i < 100 && !tip.equals(toast()); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(tip, toast());
    }

    @Test
    public void aPersonSignsUpThenLogsInAgain() throws Exception {
        // A new nickname each run means the first pass must create the account and the second must
        // find it.
        String nickname = "微信用户" + System.nanoTime();
        for (int i = 0; i < 2; i++) {
            BmobUser.logOut();
            LoginActivity login = start(LoginActivity.class, null);
            // issueCode gives the server a fresh code for this nickname on each pass.
            loginWechat(login, ErrCode.ERR_OK, server.issueCode(nickname), "登录成功");
            assertTrue(login.isFinishing());
        }
        assertEquals("wechat", BmobUser.getObjectByKey("loginType"));
        UserActivity user = start(UserActivity.class, null);
        assertEquals(nickname, text(user, R.id.username));
        // Change password must be hidden for this WeChat account.
        assertEquals(View.GONE, user.findViewById(R.id.changePassword).getVisibility());
    }

    @Test
    public void aCancelledRefusedOrUnreachableLoginFails() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        loginWechat(login, ErrCode.ERR_USER_CANCEL, null, "用户取消");
        // The server never issued "unknown", so the exchange fails and the general failure tip
        // shows.
        loginWechat(login, ErrCode.ERR_OK, "unknown", "登录失败，请重试");
        // Binding port 0 picks a free port; once the socket closes at the end of the block,
        // nothing listens there, so the next exchange can't connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("wechat.api.base", "http://127.0.0.1:" + closed.getLocalPort());
        }
        loginWechat(login, ErrCode.ERR_OK, server.issueCode("小红"), "登录失败，请重试");
        // No failed WeChat login may close the login screen.
        assertFalse(login.isFinishing());
    }
}
