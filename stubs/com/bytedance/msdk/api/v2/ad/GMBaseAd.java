package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for what GroMore's ad kinds share: one ad of a unit, loaded through the mediation, its
 * ready state, its load attempts and the ecpm info of its show. No ad network's SDK is part of
 * this build, so every request is filled by the mediation's own network, on which the app id of
 * the configuration is registered: "pangle".
 */
public abstract class GMBaseAd {
    protected static final String NETWORK = "pangle";
    private static final String TAG = "GroMore";
    protected final Activity mActivity;
    protected final String mAdUnitId;
    private final List<AdLoadInfo> mLoadInfos = new ArrayList<>();
    private boolean mReady;
    private boolean mDestroyed;
    private GMAdEcpmInfo mShowEcpm;

    protected GMBaseAd(Activity activity, String adUnitId) {
        mActivity = activity;
        mAdUnitId = adUnitId;
    }

    /**
     * Records the attempt, then on the main looper reports onFail (GroMore not initialized, or no
     * unit id) or makes the ad ready and runs onLoaded. Nothing is reported once destroyed.
     */
    protected void load(String what, Consumer<AdError> onFail, Runnable onLoaded) {
        AdError error = !GMMediationAdSdk.isInitialized() ? new AdError(40001, "GroMore is not initialized")
                : TextUtils.isEmpty(mAdUnitId) ? new AdError(40002, "ad unit id is empty") : null;
        mLoadInfos.add(error == null ? new AdLoadInfo(NETWORK, 0, "")
                : new AdLoadInfo(NETWORK, error.code, error.message));
        Logger.d(TAG, "load " + what + " " + mAdUnitId + ": " + (error == null ? NETWORK : error.message));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mDestroyed) {
                return;
            } else if (error != null) {
                onFail.accept(error);
            } else {
                mReady = true;
                onLoaded.run();
            }
        });
    }

    /** Starts a show of a ready ad, which then is no longer ready; false when it is not ready. */
    protected boolean startShow() {
        if (!mReady) {
            return false;
        }
        mReady = false;
        mShowEcpm = new GMAdEcpmInfo(NETWORK, mAdUnitId);
        return true;
    }

    protected static AdError notReady() {
        return new AdError(40003, "ad is not ready");
    }

    public boolean isReady() {
        return mReady;
    }

    public List<AdLoadInfo> getAdLoadInfoList() {
        return mLoadInfos;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return mShowEcpm;
    }

    public void destroy() {
        mDestroyed = true;
        mReady = false;
    }
}
