/*
 * Holds at most one GroMore reward video ad for an activity. loadAdWithCallback destroys the
 * previous ad, creates one for the given unit with the requested orientation and loads it,
 * reporting to the load callback passed at construction. The print methods send the current ad's
 * load attempts or shown-ad info to AdInfoLog and log nothing before any load.
 */
package com.unity3d.player;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * Loads reward video ads with one load callback; each load replaces (and destroys) the previous ad.
 */
public class AdRewardManager {
    private final Activity mActivity;
    private final GMRewardedAdLoadCallback mGMRewardedAdLoadCallback;
    private GMRewardAd mGMRewardAd;

    public AdRewardManager(Activity activity, GMRewardedAdLoadCallback gmRewardedAdLoadCallback) {
        mActivity = activity;
        mGMRewardedAdLoadCallback = gmRewardedAdLoadCallback;
    }

    public GMRewardAd getGMRewardAd() {
        return mGMRewardAd;
    }

    /**
     * orientation: 1 vertical, 2 horizontal.
     */
    public void loadAdWithCallback(String adUnitId, int orientation) {
        destroy();
        mGMRewardAd = new GMRewardAd(mActivity, adUnitId);
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder().setOrientation(orientation).build();
        mGMRewardAd.loadAd(adSlot, mGMRewardedAdLoadCallback);
    }

    /**
     * The field keeps the destroyed ad until the next load replaces it, so getGMRewardAd still
     * returns it afterwards.
     */
    public void destroy() {
        if (mGMRewardAd != null) {
            mGMRewardAd.destroy();
        }
    }

    public void printLoadAdInfo() {
        AdInfoLog.printLoadInfo("reward", mGMRewardAd == null ? null : mGMRewardAd.getAdLoadInfoList(), false);
    }

    public void printLoadFailAdnInfo() {
        AdInfoLog.printLoadInfo("reward", mGMRewardAd == null ? null : mGMRewardAd.getAdLoadInfoList(), true);
    }

    public void printShowAdInfo() {
        AdInfoLog.printShowInfo("reward", mGMRewardAd == null ? null : mGMRewardAd.getShowEcpm());
    }
}
