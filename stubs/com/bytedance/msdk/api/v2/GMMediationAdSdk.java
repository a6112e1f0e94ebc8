package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.adapter.util.Logger;

/**
 * Stand-in for GroMore's entry point. initialize keeps the app's configuration; ads load only
 * while the last one given carries an app id (an empty id counts as not initialized). There is
 * no runtime permission to ask for here.
 */
public final class GMMediationAdSdk {
    private static GMAdConfig sConfig;

    private GMMediationAdSdk() {
    }

    public static void initialize(Context context, GMAdConfig config) {
        sConfig = config;
        Logger.d("GroMore", "initialize app " + config.getAppId() + " in " + context.getPackageName());
    }

    public static void requestPermissionIfNecessary(Context context) {
    }

    /** Whether initialize ran with an app id. */
    public static boolean isInitialized() {
        return sConfig != null && !TextUtils.isEmpty(sConfig.getAppId());
    }
}
