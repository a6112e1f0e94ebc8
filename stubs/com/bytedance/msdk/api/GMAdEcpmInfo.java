package com.bytedance.msdk.api;

/**
 * Stand-in for GroMore's ecpm info of a shown ad: the network that filled it and that network's
 * placement id.
 */
public class GMAdEcpmInfo {
    private final String mNetworkName;
    private final String mRitId;

    public GMAdEcpmInfo(String networkName, String ritId) {
        mNetworkName = networkName;
        mRitId = ritId;
    }

    public String getAdNetworkPlatformName() {
        return mNetworkName;
    }

    public String getAdNetworkRitId() {
        return mRitId;
    }
}
