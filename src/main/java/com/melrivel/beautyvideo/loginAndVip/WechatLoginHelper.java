/*
 * Holds one WeChat SDK client, registered under the app id, in a static instance that each init
 * call replaces. getInstance gives null before init. A login starts with setCallback, which keeps
 * the callback and sends an auth request. The answer comes back later through handleIntent, and
 * onResp turns an auth answer's error code into one of the three callback methods.
 */
package com.melrivel.beautyvideo.loginAndVip;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Asks the WeChat app for an OAuth code when the callback is set; WXEntryActivity hands WeChat's
 * answer back through handleIntent.
 */
public class WechatLoginHelper implements IWXAPIEventHandler {

    private static WechatLoginHelper instance;

    private final IWXAPI api;
    private WechatLoginCallback callback;

    private WechatLoginHelper(Context context, String appId) {
        // The client is given the application context, not the caller's, since the helper lives in
        // a static field for the life of the process.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, false);
        api.registerApp(appId);
    }

    public static void init(Context context, String appId) {
        instance = new WechatLoginHelper(context, appId);
    }

    public static WechatLoginHelper getInstance() {
        return instance;
    }

    public void setCallback(WechatLoginCallback callback) {
        this.callback = callback;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        // When the SDK doesn't send the request, the callback hears onError at once and no answer
        // follows.
        if (!api.sendReq(req)) {
            callback.onError();
        }
    }

    /** Passes WeChat's answer in this intent to the SDK, which calls onResp. */
    public void handleIntent(Intent intent) {
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Answers to other request kinds, or answers that arrive before any login set a callback,
        // are dropped.
        if (!(resp instanceof SendAuth.Resp) || callback == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            callback.onCodeReceived(((SendAuth.Resp) resp).code);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onCancel();
        } else {
            callback.onError();
        }
    }

    public interface WechatLoginCallback {
        void onCodeReceived(String code);

        void onCancel();

        void onError();
    }
}
