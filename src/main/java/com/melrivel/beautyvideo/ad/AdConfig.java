/*
 * Exposes fixed ad identifiers through static getters, and holds public static flags and counters
 * that any class can read and overwrite at runtime. The identifiers are private constants
 * reachable only through the getters, while the flags and counters are unsynchronized process-wide
 * state.
 */
package com.melrivel.beautyvideo.ad;

public class AdConfig {

    private static final String AD_APP_ID = "YOUR_AD_APP_ID";
    private static final String SplashCodeId = "YOUR_SPLASH_CODE_ID";
    private static final String DialogCodeId = "YOUR_DIALOG_CODE_ID";
    private static final String VideoCodeId = "YOUR_VIDEO_CODE_ID";
    private static final String BannerCodeId = "YOUR_BANNER_CODE_ID";

    public static String getAdAppId() {
        return AD_APP_ID;
    }

    public static String getSplashCodeId() {
        return SplashCodeId;
    }

    public static String getDialogCodeId() {
        return DialogCodeId;
    }

    public static String getVideoCodeId() {
        return VideoCodeId;
    }

    public static String getBannerCodeId() {
        return BannerCodeId;
    }

    public static boolean adDisable = false;//广告插件是否失效

    public static boolean isShowAd = true;//是否开启广告

    /**
     * Starts at zero, and nothing in this class changes it.
     */
    public static int showDialogAdCount = 0;

    public static int dialogAdAmount = 3;//显示dialog广告的数量

    /**
     * Starts at zero, and nothing in this class changes it.
     */
    public static int showVideoCount = 0;

    public static int rewardAmount = 4;//奖励视频的数量
}
