/*
 * Logs ad diagnostics under tag TMe for the ad managers: one line per load attempt with its
 * network name and error, only the attempts with a non-zero error code when failedOnly is set, and
 * one line naming the network and placement of a shown ad. Null input logs nothing.
 */
package com.unity3d.player;

import android.util.Log;

import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.List;

/**
 * Logs what the ad managers' print methods report: the load attempts and the network that showed.
 */
class AdInfoLog {
    private static final String TAG = "TMe";

    static void printLoadInfo(String kind, List<AdLoadInfo> infos, boolean failedOnly) {
        if (infos == null) {
            return;
        }
        for (AdLoadInfo info : infos) {
            // Example: with attempts whose codes are 0 and 3, a normal call logs both lines, while
            // failedOnly logs only the code 3 line.
            if (!failedOnly || info.getErrCode() != 0) {
                Log.d(TAG, kind + " load" + (failedOnly ? " fail" : "") + ": adn " + info.getAdnName() + ", errCode " + info.getErrCode() + ", errMsg " + info.getErrMsg());
            }
        }
    }

    static void printShowInfo(String kind, GMAdEcpmInfo ecpm) {
        if (ecpm != null) {
            Log.d(TAG, kind + " show: adn " + ecpm.getAdNetworkPlatformName() + ", placement " + ecpm.getAdNetworkRitId());
        }
    }
}
