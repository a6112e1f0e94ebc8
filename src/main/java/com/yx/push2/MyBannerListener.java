/*
 * Notifies C# when showBannerAd2 adds a banner view to the screen.
 */
package com.yx.push2;

public interface MyBannerListener {
    void showAD();
}
