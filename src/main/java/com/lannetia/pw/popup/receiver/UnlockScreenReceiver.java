/*
 * Reacts to the user unlocking the device (ACTION_USER_PRESENT) by scheduling a shake animation
 * through PopWindowUnityBridge. dymReg registers one shared instance at runtime and dymUnReg
 * removes it, with isDymReg as the static guard. That instance's tag reads "dynamic"; other
 * instances keep "static". Each unlock cancels any pending shake and posts a new one after the
 * configured delay, so quick repeated unlocks produce a single shake.
 */
package com.lannetia.pw.popup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.lannetia.pw.popup.BusinessDefaultValue;
import com.lannetia.pw.popup.PopWindowUnityBridge;

public class UnlockScreenReceiver extends BroadcastReceiver {

    // 动态 静态
    private String tag = "static";
    private static UnlockScreenReceiver usReceiver;
    private static boolean isDymReg;
    private static IntentFilter filter;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Registers one shared instance unless it is already registered; dymUnReg clears the guard.
     * The shared filter keeps the action once, however often it is added.
     */
    public synchronized static void dymReg(Context ctx) {
        if (isDymReg) {
            return;
        }
        if (usReceiver == null) {
            usReceiver = new UnlockScreenReceiver();
        }
        usReceiver.setTag("dynamic");
        if (filter == null) {
            filter = new IntentFilter();
        }
        filter.addAction(Intent.ACTION_USER_PRESENT);

        ctx.registerReceiver(usReceiver, filter);

        isDymReg = true;
    }

    public synchronized static void dymUnReg(Context ctx) {
        // Returns when nothing is registered, so a second call, or a call before dymReg, never
        // reaches unregisterReceiver, which throws for an unregistered receiver.
        if (!isDymReg || usReceiver == null) {
            return;
        }
        ctx.unregisterReceiver(usReceiver);
        isDymReg = false;
    }

    private Handler handler;
    // One Runnable, so removeCallbacks finds the pending shake.
    private final Runnable shake = PopWindowUnityBridge::playShakeAnim;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only user-present intents go on; a null intent or any other action returns at once.
        if (intent == null || !Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            return;
        }
        // Created lazily on the delivering thread. For runtime registration without a handler,
        // that is the main thread.
        if (handler == null) {
            handler = new Handler();
        }
        // No shake is scheduled while the bridge is uninitialised or a countdown runs, and any
        // shake already pending is left as it was.
        if (PopWindowUnityBridge.isIsInit() && !PopWindowUnityBridge.isCountingDown()) {
            handler.removeCallbacks(shake);
            // For example, if the delay were 3000 ms and unlocks came at 0 s and 1 s, the first
            // post is removed and one shake plays at 4 s.
            handler.postDelayed(shake, BusinessDefaultValue.getUnlockScreenShakeDelayTimeInMills());
        }
    }
}
