/*
 * Stand-in for RxLife, which needs AndroidX lifecycle owners: ties a request of the k.f.i.r
 * stand-in to an activity, so nothing is delivered once the activity is finishing or destroyed.
 */
package com.rxjava.rxlife;

import android.app.Activity;

public class RxLife {

    private final Activity activity;

    private RxLife(Activity activity) {
        this.activity = activity;
    }

    public static RxLife a(Activity activity) {
        return new RxLife(activity);
    }

    public boolean isAlive() {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
