package com.melrivel.beautyvideo.loginAndVip;

import cn.bmob.v3.BmobUser;

/**
 * Whether the logged-in user is a member: a vipType, and a vipDeadline of -1 or still ahead.
 */
public class VipManager {

    private static boolean vip = false;

    public static void clear() {
        vip = false;
    }

    public static void refresh() {
        Object deadline = BmobUser.getObjectByKey("vipDeadline");
        if (BmobUser.getObjectByKey("vipType") == null || !(deadline instanceof Number)) {
            vip = false;
            return;
        }
        long time = ((Number) deadline).longValue();
        vip = time == -1 || time > System.currentTimeMillis();
    }

    public static boolean isVip() {
        return vip;
    }
}
