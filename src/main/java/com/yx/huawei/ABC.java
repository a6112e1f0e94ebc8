/*
 * Fetches the device's HMS advertising ID on a lazily started background thread and passes it to
 * Unity through the HuaWei object's GetIdResult method. getId is the entry point that schedules
 * the work. getId_ does the blocking lookup and yields null when no info is returned or an
 * IOException occurs.
 */
package com.yx.huawei;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;

public class ABC {
    private static final String TAG = "TTTAAG";
    HandlerThread handlerThread = new HandlerThread("sss");
    Handler handler;

    /**
     * Guards the one-time creation of the worker thread and its handler on the first getId call.
     */
    boolean isInit = false;
    private void init(Context c){
        handlerThread = new HandlerThread("slaver");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        isInit = true;
    }

    /**
     * Shared instance, so every caller reuses the same worker thread.
     */
    public static ABC instance = new ABC();

    public void getId(Context c){
        Log.d(TAG, "getId()11 called with: c = [" + c + "]");
        if (!isInit){
            Log.d(TAG, "getId()22 called with: c = [" + c + "]");
            init(c);
        }
        // Each request is queued on the worker looper, so lookups run one after another, off the
        // calling thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "getId- run()11 called");
                UnityPlayer.UnitySendMessage("HuaWei", "GetIdResult", getId_(c));
                Log.d(TAG, "getId- run()22 called");
            }
        });
    }

    public String getId_(Context c) {
        try {
            Log.d(TAG, "getId_()11 called with: c = [" + c + "]");
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(c.getApplicationContext());
            Log.d(TAG, "getId_()22 called with: c = [" + c + "]" + "  info "+info);
            if (info != null) {
                Log.i("TAG", "getAdvertisingIdInfo id=" + info.getId() + ", isLimitAdTrackingEnabled=" + info.isLimitAdTrackingEnabled());
            } else {
                return null;
            }
            return info.getId();
        } catch (IOException e) {
            Log.i(TAG, "getAdvertisingIdInfo Exception: " +e.toString());
        }
        return  null;
    }
}
