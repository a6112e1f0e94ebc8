package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for GroMore's request of a full-screen interstitial ad, which needs no settings here.
 */
public class GMAdSlotInterstitialFull {
    private GMAdSlotInterstitialFull() {
    }

    public static class Builder {
        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull();
        }
    }
}
