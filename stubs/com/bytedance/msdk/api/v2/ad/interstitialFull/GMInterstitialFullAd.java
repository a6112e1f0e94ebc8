package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/**
 * Stand-in for GroMore's full-screen interstitial ad. A show of a ready ad plays it through at
 * once: shown, video complete, closed.
 */
public class GMInterstitialFullAd extends GMBaseAd {
    private GMInterstitialFullAdListener mListener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
        load("interstitial full", callback::onInterstitialFullLoadFail, () -> {
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        GMInterstitialFullAdListener listener = mListener;
        if (!startShow()) {
            if (listener != null) {
                listener.onInterstitialFullShowFail(notReady());
            }
            return;
        }
        // In this stub, show, video complete and closed all fire synchronously inside showAd;
        // GroMore plays the ad in its own screen and reports these later.
        if (listener != null) {
            listener.onInterstitialFullShow();
            listener.onVideoComplete();
            listener.onInterstitialFullClosed();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        mListener = null;
    }
}
