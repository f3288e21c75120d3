/*
 * Wraps the ad network in a lazily made singleton whose constructor initialises the network once
 * with the app id. The two show methods share one gate that reads the global switches and the
 * per-kind counters in AdConfig. setActivity must be called before a show, because the network is
 * handed whatever activity was stored last.
 */
package com.melrivel.beautyvideo.ad;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

import adnetwork.AdNetwork;

/**
 * Shows ads by AdConfig; posts the close event when the ad closes, or at once when none may show.
 */
public class AdManager {

    private static AdManager instance;
    private Activity activity;

    private AdManager() {
        AdNetwork.init(AdConfig.getAdAppId());
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void showVideoAd() {
        // The counter grows only when the ad was really requested, so a refused show uses up none
        // of the allowance. For example, with rewardAmount 3, counts 0, 1 and 2 pass, and the
        // fourth call only posts the event.
        if (show(AdConfig.showVideoCount < AdConfig.rewardAmount, AdConfig.getVideoCodeId(), new ADCloseEvent())) {
            AdConfig.showVideoCount++;
        }
    }

    public void loadDialogAdNew() {
        if (show(AdConfig.showDialogAdCount < AdConfig.dialogAdAmount, AdConfig.getDialogCodeId(), new ADDialogCloseEvent())) {
            AdConfig.showDialogAdCount++;
        }
    }

    private boolean show(boolean belowAmount, String codeId, Object closeEvent) {
        if (!AdConfig.isShowAd || AdConfig.adDisable || !belowAmount) {
            EventBus.getDefault().post(closeEvent);
            return false;
        }
        // The same event object is posted later, from the network's close callback, so the caller
        // hears exactly one event on this path as well.
        AdNetwork.show(activity, codeId, () -> EventBus.getDefault().post(closeEvent));
        return true;
    }
}
