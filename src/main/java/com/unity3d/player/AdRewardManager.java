package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * Loads reward video ads with one load callback; each load replaces (and destroys) the previous ad.
 */
public class AdRewardManager {
    private static final String TAG = "TMe";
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
    public void laodAdWithCallback(String adUnitId, int orientation) {
        destroy();
        mGMRewardAd = new GMRewardAd(mActivity, adUnitId);
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder().setOrientation(orientation).build();
        mGMRewardAd.loadAd(adSlot, mGMRewardedAdLoadCallback);
    }

    public void destroy() {
        if (mGMRewardAd != null) {
            mGMRewardAd.destroy();
        }
    }

    public void printLoadAdInfo() {
        if (mGMRewardAd == null) {
            return;
        }
        for (AdLoadInfo info : mGMRewardAd.getAdLoadInfoList()) {
            Log.d(TAG, "reward load: adn " + info.getAdnName() + ", errCode " + info.getErrCode() + ", errMsg " + info.getErrMsg());
        }
    }

    public void printLoadFailAdnInfo() {
        if (mGMRewardAd == null) {
            return;
        }
        for (AdLoadInfo info : mGMRewardAd.getAdLoadInfoList()) {
            if (info.getErrCode() != 0) {
                Log.d(TAG, "reward load fail: adn " + info.getAdnName() + ", errCode " + info.getErrCode() + ", errMsg " + info.getErrMsg());
            }
        }
    }

    public void printSHowAdInfo() {
        GMAdEcpmInfo ecpm = mGMRewardAd == null ? null : mGMRewardAd.getShowEcpm();
        if (ecpm != null) {
            Log.d(TAG, "reward show: adn " + ecpm.getAdNetworkPlatformName() + ", placement " + ecpm.getAdNetworkRitId());
        }
    }
}
