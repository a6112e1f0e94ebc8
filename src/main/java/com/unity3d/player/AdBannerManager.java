/*
 * Holds at most one GroMore banner for an activity. loadAdWithCallback destroys the previous
 * banner, creates a new one for the ad unit, attaches the stored listener and loads it with a slot
 * sized in dp, reporting to the stored load callback. The print methods pass the current banner's
 * load attempts or shown-ad info to AdInfoLog and log nothing before the first load, since they
 * then pass null.
 */
package com.unity3d.player;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/**
 * Loads banner ads with one load callback and one banner listener (which may be null); each load
 * replaces (and destroys) the previous ad.
 */
public class AdBannerManager {
    private final Activity mActivity;
    private final GMBannerAdLoadCallback mGMBannerAdLoadCallback;
    private final GMBannerAdListener mGMBannerAdListener;
    private GMBannerAd mGMBannerAd;

    public AdBannerManager(Activity activity, GMBannerAdLoadCallback gmBannerAdLoadCallback, GMBannerAdListener gmBannerAdListener) {
        mActivity = activity;
        mGMBannerAdLoadCallback = gmBannerAdLoadCallback;
        mGMBannerAdListener = gmBannerAdListener;
    }

    public GMBannerAd getBannerAd() {
        return mGMBannerAd;
    }

    /**
     * width and height: the banner's size in dp.
     */
    public void loadAdWithCallback(String adUnitId, int width, int height) {
        destroy();
        mGMBannerAd = new GMBannerAd(mActivity, adUnitId);
        // The listener given at construction may be null, in which case the banner is loaded with
        // no event listener.
        mGMBannerAd.setAdBannerListener(mGMBannerAdListener);
        GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder().setImageAdSize(width, height).build();
        mGMBannerAd.loadAd(adSlot, mGMBannerAdLoadCallback);
    }

    /**
     * The field keeps the destroyed banner until the next load replaces it, so getBannerAd still
     * returns it afterwards.
     */
    public void destroy() {
        if (mGMBannerAd != null) {
            mGMBannerAd.destroy();
        }
    }

    public void printLoadAdInfo() {
        AdInfoLog.printLoadInfo("banner", mGMBannerAd == null ? null : mGMBannerAd.getAdLoadInfoList(), false);
    }

    public void printLoadFailAdnInfo() {
        AdInfoLog.printLoadInfo("banner", mGMBannerAd == null ? null : mGMBannerAd.getAdLoadInfoList(), true);
    }

    public void printShowAdInfo() {
        AdInfoLog.printShowInfo("banner", mGMBannerAd == null ? null : mGMBannerAd.getShowEcpm());
    }
}
