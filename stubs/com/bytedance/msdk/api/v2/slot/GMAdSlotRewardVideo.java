package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for GroMore's request of a reward video ad: its orientation (1 vertical, 2 horizontal).
 */
public class GMAdSlotRewardVideo {
    private final int mOrientation;

    private GMAdSlotRewardVideo(int orientation) {
        mOrientation = orientation;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public static class Builder {
        private int mOrientation = 1;

        public Builder setOrientation(int orientation) {
            mOrientation = orientation;
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo(mOrientation);
        }
    }
}
