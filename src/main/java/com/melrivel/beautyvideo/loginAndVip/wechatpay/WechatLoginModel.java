package com.melrivel.beautyvideo.loginAndVip.wechatpay;

/**
 * The JSON of WeChat's /sns/oauth2/access_token.
 */
public class WechatLoginModel {

    public String openid;
    public String access_token;
}
