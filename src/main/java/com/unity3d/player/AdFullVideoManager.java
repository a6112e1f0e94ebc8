package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

/**
 * Loads full-screen video ads with one load callback; each load replaces (and destroys) the
 * previous ad.
 */
public class AdFullVideoManager {
    private static final String TAG = "TMe";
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
    public void laodAdWithCallback(String adUnitId, int orientation) {
        if (mGMFullVideoAd != null) {
            mGMFullVideoAd.destroy();
        }
        mGMFullVideoAd = new GMFullVideoAd(mActivity, adUnitId);
        GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder().setOrientation(orientation).build();
        mGMFullVideoAd.loadAd(adSlot, mGMFullVideoAdLoadCallback);
    }

    public void printLoadAdInfo() {
        if (mGMFullVideoAd == null) {
            return;
        }
        for (AdLoadInfo info : mGMFullVideoAd.getAdLoadInfoList()) {
            Log.d(TAG, "full video load: adn " + info.getAdnName() + ", errCode " + info.getErrCode() + ", errMsg " + info.getErrMsg());
        }
    }

    public void printLoadFailAdnInfo() {
        if (mGMFullVideoAd == null) {
            return;
        }
        for (AdLoadInfo info : mGMFullVideoAd.getAdLoadInfoList()) {
            if (info.getErrCode() != 0) {
                Log.d(TAG, "full video load fail: adn " + info.getAdnName() + ", errCode " + info.getErrCode() + ", errMsg " + info.getErrMsg());
            }
        }
    }

    public void printSHowAdInfo() {
        GMAdEcpmInfo ecpm = mGMFullVideoAd == null ? null : mGMFullVideoAd.getShowEcpm();
        if (ecpm != null) {
            Log.d(TAG, "full video show: adn " + ecpm.getAdNetworkPlatformName() + ", placement " + ecpm.getAdNetworkRitId());
        }
    }
}
