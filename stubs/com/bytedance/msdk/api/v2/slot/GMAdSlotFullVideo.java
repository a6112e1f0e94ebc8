package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for GroMore's request of a full-screen video ad: its orientation (1 vertical,
 * 2 horizontal).
 */
public class GMAdSlotFullVideo {
    private final int mOrientation;

    private GMAdSlotFullVideo(int orientation) {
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

        public GMAdSlotFullVideo build() {
            return new GMAdSlotFullVideo(mOrientation);
        }
    }
}
