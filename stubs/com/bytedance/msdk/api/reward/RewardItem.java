package com.bytedance.msdk.api.reward;

import java.util.Map;

/**
 * Stand-in for GroMore's reward of a watched ad: whether it was verified, and the network's
 * data ("adnName" names the network).
 */
public interface RewardItem {
    boolean rewardVerify();

    Map<String, Object> getCustomData();
}
