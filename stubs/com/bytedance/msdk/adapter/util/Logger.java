package com.bytedance.msdk.adapter.util;

import android.util.Log;

/**
 * Stand-in for GroMore's logger: a debug log line.
 */
public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
