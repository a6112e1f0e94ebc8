package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/**
 * Loads full-screen interstitial ads with one load callback; each load replaces (and destroys) the
 * previous ad.
 */
public class AdInterstitialFullManager {
    private static final String TAG = "TMe";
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
        if (mGMInterstitialFullAd != null) {
            mGMInterstitialFullAd.destroy();
        }
        mGMInterstitialFullAd = new GMInterstitialFullAd(mActivity, adUnitId);
        mGMInterstitialFullAd.loadAd(new GMAdSlotInterstitialFull.Builder().build(), mGMInterstitialFullAdLoadCallback);
    }

    public void printLoadAdInfo() {
        if (mGMInterstitialFullAd == null) {
            return;
        }
        for (AdLoadInfo info : mGMInterstitialFullAd.getAdLoadInfoList()) {
            Log.d(TAG, "interstitial load: adn " + info.getAdnName() + ", errCode " + info.getErrCode() + ", errMsg " + info.getErrMsg());
        }
    }

    public void printLoadFailAdnInfo() {
        if (mGMInterstitialFullAd == null) {
            return;
        }
        for (AdLoadInfo info : mGMInterstitialFullAd.getAdLoadInfoList()) {
            if (info.getErrCode() != 0) {
                Log.d(TAG, "interstitial load fail: adn " + info.getAdnName() + ", errCode " + info.getErrCode() + ", errMsg " + info.getErrMsg());
            }
        }
    }

    public void printSHowAdInfo() {
        GMAdEcpmInfo ecpm = mGMInterstitialFullAd == null ? null : mGMInterstitialFullAd.getShowEcpm();
        if (ecpm != null) {
            Log.d(TAG, "interstitial show: adn " + ecpm.getAdNetworkPlatformName() + ", placement " + ecpm.getAdNetworkRitId());
        }
    }
}
