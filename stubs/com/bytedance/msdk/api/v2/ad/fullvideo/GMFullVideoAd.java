package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

/**
 * Stand-in for GroMore's full-screen video ad. A show of a ready ad plays it through at once:
 * shown, video complete, closed.
 */
public class GMFullVideoAd extends GMBaseAd {
    private GMFullVideoAdListener mListener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotFullVideo adSlot, GMFullVideoAdLoadCallback callback) {
        String what = "full video, orientation " + adSlot.getOrientation();
        load(what, callback::onFullVideoLoadFail, () -> {
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        });
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        mListener = listener;
    }

    public void showFullAd(Activity activity) {
        GMFullVideoAdListener listener = mListener;
        if (!startShow()) {
            if (listener != null) {
                listener.onFullVideoAdShowFail(notReady());
            }
            return;
        }
        // In this stub, show, video complete and closed all fire synchronously inside showFullAd;
        // GroMore plays the ad in its own screen and reports these later.
        if (listener != null) {
            listener.onFullVideoAdShow();
            listener.onVideoComplete();
            listener.onFullVideoAdClosed();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        mListener = null;
    }
}
