package com.melrivel.beautyvideo.loginAndVip.wechatpay;

/**
 * The JSON of WeChat's /sns/userinfo; errcode is set when WeChat refuses.
 */
public class WechatUserInfo {

    public String openid;
    public String nickname;
    public String errcode;
}
