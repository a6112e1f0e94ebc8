package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/**
 * Stand-in for GroMore's banner ad. Once loaded its view has the slot's size; the first time that
 * view is attached to a window the banner counts as shown and its listener, if any, gets onAdShow.
 */
public class GMBannerAd extends GMBaseAd {
    private GMBannerAdListener mListener;
    private View mBannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        mListener = listener;
    }

    public void loadAd(GMAdSlotBanner adSlot, GMBannerAdLoadCallback callback) {
        load("banner " + adSlot.getWidth() + "x" + adSlot.getHeight(), callback::onAdFailedToLoad, () -> {
            float density = mActivity.getResources().getDisplayMetrics().density;
            // This stub's banner is a plain coloured View built locally, unlike GroMore, whose
            // banner view holds the creative the network returned.
            mBannerView = new View(mActivity);
            mBannerView.setBackgroundColor(Color.rgb(250, 200, 80));
            mBannerView.setLayoutParams(new ViewGroup.LayoutParams(Math.round(adSlot.getWidth() * density),
                    Math.round(adSlot.getHeight() * density)));
            mBannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (startShow() && mListener != null) {
                        mListener.onAdShow();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            callback.onAdLoaded();
        });
    }

    public View getBannerView() {
        return mBannerView;
    }

    @Override
    public void destroy() {
        super.destroy();
        mListener = null;
        mBannerView = null;
    }
}
