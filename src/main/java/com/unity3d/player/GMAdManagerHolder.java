package com.unity3d.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/**
 * Sets up GroMore, the ad mediation, for the app; ads load only after init.
 */
public class GMAdManagerHolder {
    private static final String TAG = "TMe";

    /**
     * With direct_download_network_type_config, ads may download apps without asking on Wi-Fi and
     * mobile data; without it the SDK's default applies.
     */
    public static void init(Context context, String appID, String appName, String secureKey, boolean direct_download_network_type_config) {
        GMAdConfig.Builder builder = new GMAdConfig.Builder()
                .setAppId(appID)
                .setAppName(appName)
                .setSecureKey(secureKey);
        // When false, no network type is set and the SDK's default applies.
        if (direct_download_network_type_config) {
            builder.setDirectDownloadNetworkType(ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE);
        }
        // Managers must load only after this call.
        GMMediationAdSdk.initialize(context, builder.build());
        // The secure key is left out of the log.
        Log.d(TAG, "GroMore init, appID: " + appID + ", appName: " + appName);
    }
}
