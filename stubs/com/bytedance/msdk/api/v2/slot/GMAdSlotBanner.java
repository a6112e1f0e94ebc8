package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for GroMore's request of a banner ad: the banner's width and height in dp.
 */
public class GMAdSlotBanner {
    private final int mWidth;
    private final int mHeight;

    private GMAdSlotBanner(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public static class Builder {
        private int mWidth;
        private int mHeight;

        public Builder setImageAdSize(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public GMAdSlotBanner build() {
            return new GMAdSlotBanner(mWidth, mHeight);
        }
    }
}
