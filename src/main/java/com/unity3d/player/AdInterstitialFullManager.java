/*
 * Holds at most one GroMore full-screen interstitial for an activity. Each loadAdWithCallback
 * destroys the previous ad, creates one for the given unit and loads it with a default slot,
 * reporting to the single load callback passed at construction. The print methods hand the current
 * ad's load attempts or shown-ad info to AdInfoLog and log nothing before the first load.
 */
package com.unity3d.player;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/**
 * Loads full-screen interstitial ads with one load callback; each load replaces (and destroys) the
 * previous ad.
 */
public class AdInterstitialFullManager {
    private final Activity mActivity;
    private final GMInterstitialFullAdLoadCallback mGMInterstitialFullAdLoadCallback;
    private GMInterstitialFullAd mGMInterstitialFullAd;

    public AdInterstitialFullManager(Activity activity, GMInterstitialFullAdLoadCallback gmInterstitialFullAdLoadCallback) {
        mActivity = activity;
        mGMInterstitialFullAdLoadCallback = gmInterstitialFullAdLoadCallback;
    }

    public GMInterstitialFullAd getGMInterstitialFullAd() {
        return mGMInterstitialFullAd;
    }

    public void loadAdWithCallback(String adUnitId) {
        // The previous ad is released only here, when a new load replaces it.
        if (mGMInterstitialFullAd != null) {
            mGMInterstitialFullAd.destroy();
        }
        mGMInterstitialFullAd = new GMInterstitialFullAd(mActivity, adUnitId);
        // The slot is built with no options, so the SDK's defaults for this ad type apply.
        mGMInterstitialFullAd.loadAd(new GMAdSlotInterstitialFull.Builder().build(), mGMInterstitialFullAdLoadCallback);
    }

    public void printLoadAdInfo() {
        AdInfoLog.printLoadInfo("interstitial", mGMInterstitialFullAd == null ? null : mGMInterstitialFullAd.getAdLoadInfoList(), false);
    }

    public void printLoadFailAdnInfo() {
        AdInfoLog.printLoadInfo("interstitial", mGMInterstitialFullAd == null ? null : mGMInterstitialFullAd.getAdLoadInfoList(), true);
    }

    public void printShowAdInfo() {
        AdInfoLog.printShowInfo("interstitial", mGMInterstitialFullAd == null ? null : mGMInterstitialFullAd.getShowEcpm());
    }
}
