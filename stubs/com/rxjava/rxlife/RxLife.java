/*
 * Stand-in for RxLife, which needs AndroidX lifecycle owners: ties a request of the RxHttp
 * stand-in to an activity, so nothing is delivered once the activity is finishing or destroyed.
 */
package com.rxjava.rxlife;

import android.app.Activity;

public class RxLife {

    private final Activity activity;

    private RxLife(Activity activity) {
        this.activity = activity;
    }

    public static RxLife asOnMain(Activity activity) {
        return new RxLife(activity);
    }

    public boolean isAlive() {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
