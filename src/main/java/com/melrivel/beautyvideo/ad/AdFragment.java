/*
 * Base fragment that turns ad-close events from EventBus into subclass callbacks. It subscribes
 * from onCreate to onDestroy, and each request method sets a flag before asking the AdManager
 * singleton to show an ad.
 */
package com.melrivel.beautyvideo.ad;

import android.os.Bundle;

import com.melrivel.beautyvideo.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends BaseFragment {

    /**
     * Cleared on the first matching close event, so each request fires the subclass hook at most
     * once.
     */
    private boolean isShowVideo = false;    // 是否播放广告
    private boolean isShowDialog = false;    // 是否播放广告

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void showVideoAd() {
        // The flag is set before the call because a close event posted on the main thread during
        // the call is delivered immediately.
        isShowVideo = true;
        AdManager.getInstance().setActivity(getActivity()).showVideoAd();
    }

    protected void loadDialogAd() {
        isShowDialog = true;
        AdManager.getInstance().setActivity(getActivity()).loadDialogAdNew();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event) {
        // Every registered AdFragment receives the event, so only the one that asked for a video
        // reacts.
        if (isShowVideo) {
            isShowVideo = false;
            fragmentAdClose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent event) {
        if (isShowDialog) {
            isShowDialog = false;
            fragmentAdDialogClose();
        }
    }

    protected abstract void fragmentAdClose();

    protected abstract void fragmentAdDialogClose();
}
