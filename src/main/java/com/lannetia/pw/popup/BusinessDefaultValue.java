/*
 * Fixed timings in milliseconds, each computed in long arithmetic, for example 5 * 60 * 1000L =
 * 300000 for the cooldown and 10 * 1000L = 10000 for the load poll.
 */
package com.lannetia.pw.popup;

/**
 * 业务默认值.
 */
public class BusinessDefaultValue {

    /**
     * 红包冷却时间, 5分钟.
     */
    public static long getCountDownTimeInMills() {
        return 5 * 60 * 1000L;
    }

    /**
     * 广告加载轮询间隔, 10秒.
     */
    public static long getPollAdLoadTimeInMills() {
        return 10 * 1000L;
    }

    /**
     * 广告失效轮询间隔, 60秒.
     */
    public static long getPollAdInvalidTimeInMills() {
        return 60 * 1000L;
    }

    /**
     * 解锁屏幕后延时抖动, 1秒.
     */
    public static long getUnlockScreenShakeDelayTimeInMills() {
        return 1000L;
    }
}
