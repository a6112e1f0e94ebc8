/*
 * Holds at most one GroMore full-screen video ad for an activity. Each loadAdWithCallback destroys
 * the previous ad, creates one for the given unit with the requested orientation and loads it,
 * reporting to the single load callback passed at construction. The print methods hand the current
 * ad's load attempts or shown-ad info to AdInfoLog and log nothing before the first load.
 */
package com.unity3d.player;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

/**
 * Loads full-screen video ads with one load callback; each load replaces (and destroys) the
 * previous ad.
 */
public class AdFullVideoManager {
    private final Activity mActivity;
    private final GMFullVideoAdLoadCallback mGMFullVideoAdLoadCallback;
    private GMFullVideoAd mGMFullVideoAd;

    public AdFullVideoManager(Activity activity, GMFullVideoAdLoadCallback gmFullVideoAdLoadCallback) {
        mActivity = activity;
        mGMFullVideoAdLoadCallback = gmFullVideoAdLoadCallback;
    }

    public GMFullVideoAd getFullVideoAd() {
        return mGMFullVideoAd;
    }

    /**
     * orientation: 1 vertical, 2 horizontal.
     */
    public void loadAdWithCallback(String adUnitId, int orientation) {
        // The previous ad is released only here, when a new load replaces it.
        if (mGMFullVideoAd != null) {
            mGMFullVideoAd.destroy();
        }
        mGMFullVideoAd = new GMFullVideoAd(mActivity, adUnitId);
        GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder().setOrientation(orientation).build();
        mGMFullVideoAd.loadAd(adSlot, mGMFullVideoAdLoadCallback);
    }

    public void printLoadAdInfo() {
        AdInfoLog.printLoadInfo("full video", mGMFullVideoAd == null ? null : mGMFullVideoAd.getAdLoadInfoList(), false);
    }

    public void printLoadFailAdnInfo() {
        AdInfoLog.printLoadInfo("full video", mGMFullVideoAd == null ? null : mGMFullVideoAd.getAdLoadInfoList(), true);
    }

    public void printShowAdInfo() {
        AdInfoLog.printShowInfo("full video", mGMFullVideoAd == null ? null : mGMFullVideoAd.getShowEcpm());
    }
}
