package com.huawei.hms.ads.identifier;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Stand-in for Huawei's ads identifier client. The device's advertising id is its
 * Settings.Secure ANDROID_ID here; a device without one has no advertising id.
 */
public class AdvertisingIdClient {
    /**
     * Blocking call; throws IOException when the device has no advertising id.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            throw new IOException("no advertising id on this device");
        }
        return new Info(id, false);
    }

    /**
     * The advertising id and whether the user limited ad tracking.
     */
    public static class Info {
        private final String id;
        private final boolean limitAdTracking;

        Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
