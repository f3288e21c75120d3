package com.melrivel.beautyvideo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.melrivel.beautyvideo.loginAndVip.WechatLoginHelper;

/**
 * WeChat's SDK hands its answers to this activity only; it passes them to WechatLoginHelper.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (WechatLoginHelper.getInstance() != null) {
            WechatLoginHelper.getInstance().handleIntent(getIntent());
        }
        finish();
    }
}
