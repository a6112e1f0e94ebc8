/*
 * Reward callbacks to C#: network and placement shown, or closed unrewarded.
 */
package com.yx.push2;

public interface MyRewardListener {
    void showAD(String adNetworkName, String placementId);
    void CloseAdNoReward();
}
