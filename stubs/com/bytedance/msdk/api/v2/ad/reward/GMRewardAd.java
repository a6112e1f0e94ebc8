package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for GroMore's reward video ad. A show of a ready ad plays it through at once: shown,
 * video complete, a verified reward naming the network under "adnName", closed. The stand-in
 * never offers another ad, so the play-again listener is only kept.
 */
public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener mListener;
    private GMRewardedAdListener mPlayAgainListener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        String what = "reward video, orientation " + adSlot.getOrientation();
        load(what, callback::onRewardVideoLoadFail, () -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        mListener = listener;
    }

    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
        mPlayAgainListener = listener;
    }

    public void showRewardAd(Activity activity) {
        GMRewardedAdListener listener = mListener;
        if (!startShow()) {
            if (listener != null) {
                listener.onRewardedAdShowFail(notReady());
            }
            return;
        }
        if (listener == null) {
            return;
        }
        listener.onRewardedAdShow();
        listener.onVideoComplete();
        Map<String, Object> customData =
                Collections.singletonMap("adnName", getShowEcpm().getAdNetworkPlatformName());
        listener.onRewardVerify(new RewardItem() {
            @Override
            public boolean rewardVerify() {
                // This stub reports every reward as verified, unlike GroMore, where rewardVerify
                // gives the network's check of whether the reward was earned.
                return true;
            }

            @Override
            public Map<String, Object> getCustomData() {
                return customData;
            }
        });
        listener.onRewardedAdClosed();
    }

    @Override
    public void destroy() {
        super.destroy();
        mListener = null;
        mPlayAgainListener = null;
    }
}
