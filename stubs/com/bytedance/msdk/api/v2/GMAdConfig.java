package com.bytedance.msdk.api.v2;

/**
 * Stand-in for GroMore's app configuration: the app id and name registered with the mediation,
 * its key and the network types (ConnectivityManager.TYPE_*) on which ads may download apps
 * without asking.
 */
public class GMAdConfig {
    private final String mAppId;
    private final String mAppName;
    private final String mSecureKey;
    private final int[] mDirectDownloadNetworkTypes;

    private GMAdConfig(Builder builder) {
        mAppId = builder.mAppId;
        mAppName = builder.mAppName;
        mSecureKey = builder.mSecureKey;
        mDirectDownloadNetworkTypes = builder.mDirectDownloadNetworkTypes;
    }

    public String getAppId() {
        return mAppId;
    }

    public static class Builder {
        private String mAppId;
        private String mAppName;
        private String mSecureKey;
        private int[] mDirectDownloadNetworkTypes = new int[0];

        public Builder setAppId(String appId) {
            mAppId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            mAppName = appName;
            return this;
        }

        public Builder setSecureKey(String secureKey) {
            mSecureKey = secureKey;
            return this;
        }

        public Builder setDirectDownloadNetworkType(int... networkTypes) {
            mDirectDownloadNetworkTypes = networkTypes;
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig(this);
        }
    }
}
